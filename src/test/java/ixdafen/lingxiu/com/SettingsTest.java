/*
 * Drives the settings-area screens under Robolectric through the helpers inherited from AppTest,
 * checking both what each screen shows and what the backend store holds afterwards. Every test
 * builds the screens it needs. The two tests about the offline watch share loginWatched: it logs
 * in, runs the service that MainActivity requested, and lets 30 seconds of main-looper time pass
 * with no offline dialog. Any dialog seen later therefore comes from the scenario itself.
 * offlineNotice reads only the latest dialog Robolectric recorded, so it means something only once
 * the dialog of interest is the newest one.
 */
package ixdafen.lingxiu.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import ixdafen.lingxiu.com.service.ForceOfflineService;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.AboutActivity;
import ixdafen.lingxiu.com.view.activity.FeedbackActivity;
import ixdafen.lingxiu.com.view.activity.HelpActivity;
import ixdafen.lingxiu.com.view.activity.HelpDetilActivity;
import ixdafen.lingxiu.com.view.activity.LoginActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.MoreSettingsActivity;
import ixdafen.lingxiu.com.view.activity.NoticeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and its screens, log out, push notices, forced offline. */
public class SettingsTest extends AppTest {

    @Test
    public void settingsShowHotlineAndVersionAndClearCache() throws Exception {
        // The cache file is made before the screen opens so that clear_cache has something to
        // remove. The assert guards createNewFile, which returns false when the file already
        // exists.
        File cached = new File(app.getCacheDir(), "img.tmp");
        assertTrue(cached.createNewFile());
        MoreSettingsActivity settings = start(MoreSettingsActivity.class);
        // The hotline label carries a trailing space, while the dial intent checked below uses the
        // bare number.
        waitUntil("hotline", () -> text(settings, R.id.tv_tel).equals("4000000000 "));
        // The version reply arrives after the screen starts, so the label is polled rather than
        // read once.
        waitUntil("update check", () -> text(settings, R.id.tv_updata).equals("暂无更新"));
        click(settings, R.id.clear_cache);
        // Checked straight after the click with no waiting, so the deletion has to happen inside
        // the click handling itself.
        assertFalse(cached.exists());
        click(settings, R.id.kefurexian);
        // getNextStartedActivity pops the recorded intent; no dialer runs under Robolectric.
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void newerServerVersionOffersTheDownload() throws Exception {
        // The stored yhbanben value is raised to "2" before the screen starts, so the update check
        // reports a newer version.
        backend.store().data.getAsJsonObject("aboutUs").addProperty("yhbanben", "2");
        MoreSettingsActivity settings = start(MoreSettingsActivity.class);
        waitUntil("update check", () -> text(settings, R.id.tv_updata).equals("发现新版本"));
        click(settings, R.id.updata);
        // Confirming the update dialog is what leads to the download intent below.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the path is checked, so the test does not depend on the backend's host.
        assertTrue(view.getDataString().endsWith("/download/yonghuduan.apk"));
    }

    @Test
    public void helpListSearchAndArticle() throws Exception {
        HelpActivity help = start(HelpActivity.class);
        ListView list = (ListView) help.findViewById(R.id.lv_hudong);
        // Four help entries are listed before any search.
        waitUntil("help list", () -> list.getAdapter().getCount() == 4);
        type(help, R.id.et_seach, "密码");
        click(help, R.id.iv_search);
        // The search for the typed term narrows the list to one entry.
        waitUntil("search result", () -> list.getAdapter().getCount() == 1);
        // Without populateItems the ListView has no laid-out children, and getChildAt(0) would be
        // null.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = nextStarted(help, HelpDetilActivity.class);
        // The article's HTML travels as the "html" extra of the detail intent.
        assertTrue(detail.getStringExtra("html").contains("修改密码"));
        HelpDetilActivity article = start(HelpDetilActivity.class, detail);
        // The detail screen loads that HTML into its WebView through loadDataWithBaseURL, which
        // the shadow records.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("短信验证码"));
    }

    @Test
    public void aboutShowsCompanyAndFeedbackIsStored() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        // Runs logged out; login only happens below, before the feedback part.
        waitUntil("company info", () -> text(about, R.id.tv_address).contains("北京市朝阳区示例路1号"));
        click(about, R.id.tv_phone);
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());

        login(TEL, PWD);
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The first submit is empty and must be refused with a toast, not sent.
        click(feedback, R.id.tv_submit);
        waitForToast("反馈不能为空");
        type(feedback, R.id.et_fankui, "报告页面加载慢");
        click(feedback, R.id.tv_submit);
        // A successful submit finishes the screen, so isFinishing marks that the reply was
        // handled.
        waitUntil("sent", feedback::isFinishing);
        // get(0) expects this submission to be the only row in the feedback table.
        assertEquals("报告页面加载慢", backend.store().table("feedback").get(0).get("content").getAsString());
    }

    /** Logs in, then runs the service that MainActivity started. */
    private ForceOfflineService loginWatched() throws Exception {
        MainActivity main = login(TEL, PWD);
        // Robolectric records the service start instead of running it, so the intent is checked
        // and the service is built by hand.
        Intent watch = shadowOf(main).getNextStartedService();
        assertEquals(ForceOfflineService.class.getName(), watch.getComponent().getClassName());
        // create followed by startCommand(flags 0, startId 1) runs the service's start path the
        // way the system would.
        ForceOfflineService service = Robolectric.buildService(ForceOfflineService.class, watch).create().startCommand(0, 1).get();
        // Advances 30 seconds of main-looper time so any scheduled checks of the watch run. The
        // assert then shows that a plain logged-in session raises no notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(offlineNotice());
        return service;
    }

    /** Whether ForceOfflineReceiver's 下线通知 shows. */
    private static boolean offlineNotice() {
        // getLatestDialog may return null or a non-alert dialog; instanceof rejects both.
        Dialog d = ShadowDialog.getLatestDialog();
        // String.valueOf turns a null title into "null", so the equals check cannot throw.
        return d instanceof AlertDialog && d.isShowing() && "下线通知".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() throws Exception {
        ForceOfflineService watch = loginWatched();
        MoreSettingsActivity settings = start(MoreSettingsActivity.class);
        // tuichu opens a confirmation; the positive button performs the logout.
        click(settings, R.id.tuichu);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        nextStarted(settings, LoginActivity.class);
        // After logout the stored id and password read back as empty strings.
        assertEquals("", SpUtils.getString(app, "id"));
        assertEquals("", SpUtils.getString(app, "pwd"));
        // The backend's user record loses deviceIdentify, so the account is no longer tied to this
        // device.
        assertFalse(user(TEL).has("deviceIdentify"));
        // no forced offline for logging out here: the watch stops
        waitUntil("the watch stopped", () -> shadowOf(watch).isStoppedBySelf());
        assertFalse(offlineNotice());
    }

    @Test
    public void pushNoticeShowsItsMessage() throws Exception {
        // a push, as the JPush SDK hands it to the app
        app.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的报告已生成"));
        // Idling runs the manifest receiver for the broadcast, which then starts the notice screen
        // from the application context.
        shadowOf(Looper.getMainLooper()).idle();
        Intent push = shadowOf(app).getNextStartedActivity();
        NoticeActivity notice = start(NoticeActivity.class, push);
        assertEquals("您的报告已生成", text(notice, R.id.tv_content));
        // A copy of the push intent, retargeted with setClass, keeps the push extras; with them,
        // MoreSettingsActivity shows a dialog on start.
        start(MoreSettingsActivity.class, new Intent(push).setClass(app, MoreSettingsActivity.class));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginOnAnotherDeviceForcesThisOneOfflineBackToLogin() throws Exception {
        // This device reports an ID that differs from the deviceIdentify of the second login
        // below.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        loginWatched();
        // The same account logs in again from another device through the backend, which is what
        // the running watch must notice.
        call("userApp", "login", "{'tel':'" + TEL + "','passWord':'" + PWD + "','deviceIdentify':'860000000000002'}");
        waitUntil("the offline notice", SettingsTest::offlineNotice);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Read from the application because the dialog's action starts LoginActivity outside any
        // activity this test holds.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
