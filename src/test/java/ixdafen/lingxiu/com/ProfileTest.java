/*
 * Covers the user centre: renaming through ModifyNameActivity, taking an avatar through the camera
 * and crop intents, saving the profile, the invite page with its share chooser, and adding
 * salespeople. Robolectric launches no other apps, so the tests play the camera, the cropper and
 * the phone-change screen themselves: they read the request intent, produce what that app would,
 * and hand the result back with receiveResult. Native graphics mode gives real bitmaps, so the
 * saved avatar's pixel colour can be checked after it is loaded again.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.AddXiaoShouActivity;
import ixdafen.lingxiu.com.view.activity.InviteActivity;
import ixdafen.lingxiu.com.view.activity.LoginActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.ModifyNameActivity;
import ixdafen.lingxiu.com.view.activity.ModifyTelActivity;
import ixdafen.lingxiu.com.view.activity.UserCenterActivity;
import ixdafen.lingxiu.com.view.activity.XiaoShouListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit the profile, invite, the sales team. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTest {
    /**
     * A number different from PasswordTest's NEW_TEL; the saved profile is read back from the
     * store under this number.
     */
    private static final String NEW_TEL = "13700000002";

    /** Opens ModifyNameActivity from the row, saves name there and hands the result back. */
    private String rename(UserCenterActivity center, int row, String name) throws Exception {
        click(center, row);
        Intent toName = nextStarted(center, ModifyNameActivity.class);
        ModifyNameActivity modify = start(ModifyNameActivity.class, toName);
        type(modify, R.id.et_name, name);
        click(modify, R.id.tv_save);
        // Saving finishes the name screen at once; its result code and intent are then passed to
        // the centre by hand, and that is what updates the centre's text.
        assertTrue(modify.isFinishing());
        shadowOf(center).receiveResult(toName, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        return name;
    }

    @Test
    public void editNameNicknamePhoneAndAvatarThenSave() throws Exception {
        login(TEL, PWD);
        UserCenterActivity center = start(UserCenterActivity.class);
        // The seeded user's name as shown when the centre opens.
        assertEquals("张三", text(center, R.id.tv_name));
        rename(center, R.id.ll_name, "王五");
        assertEquals("王五", text(center, R.id.tv_name));
        rename(center, R.id.ll_nickname, "小王");
        assertEquals("小王", text(center, R.id.tv_nickname));
        // The nickname is saved locally as soon as the rename returns, before the profile itself
        // is saved.
        assertEquals("小王", SpUtils.getString(app, "nickname"));
        click(center, R.id.ll_phone);
        // ModifyTelActivity's answer once both numbers are verified (PasswordTest runs it)
        shadowOf(center).receiveResult(nextStarted(center, ModifyTelActivity.class), Activity.RESULT_OK, new Intent().putExtra("tel", NEW_TEL));

        click(center, R.id.ll_touxiang);
        // Item 0 of the avatar dialog leads to a capture request, which is the next started
        // intent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent camera = shadowOf(center).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its picture where the request says, through the media store
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // A 48 by 48 bitmap filled with one opaque colour, so the centre pixel of the avatar
            // shown later must be 0xFFCC3333 whatever scaling is applied.
            Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFFCC3333);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(center).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the capture result the centre asks for a crop whose data is the captured file and
        // whose EXTRA_OUTPUT is where the cropped picture must go.
        Intent crop = shadowOf(center).getNextStartedActivity();
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Plays the cropper by copying the capture unchanged to the output path, so the colour
        // survives into the saved avatar.
        Files.copy(new File(crop.getData().getPath()).toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(center).receiveResult(crop, Activity.RESULT_OK, new Intent());
        cropped.delete();

        // The right title button saves name, nickname, number and avatar together; the user is
        // then looked up under NEW_TEL, which shows that the number change was saved too.
        click(center, R.id.tv_right);
        waitForToast("保存成功");
        assertTrue(center.isFinishing());
        JsonObject user = user(NEW_TEL);
        assertEquals("王五", user.get("name").getAsString());
        // the profile shows the new picture, and the next launch logs in with the new number
        ImageView avatar = (ImageView) start(UserCenterActivity.class).findViewById(R.id.iv_touxiang);
        // Glide loads the image asynchronously, so the test waits until the image view holds a
        // Glide drawable before reading its bitmap.
        waitUntil("the avatar", () -> avatar.getDrawable() instanceof GlideDrawable);
        Bitmap shown = ((GlideBitmapDrawable) avatar.getDrawable().getCurrent()).getBitmap();
        assertEquals(0xFFCC3333, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        nextStarted(start(LoginActivity.class), MainActivity.class);
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        // Opens the name screen with type 0 and nothing typed, so saving meets an empty field.
        ModifyNameActivity modify = start(ModifyNameActivity.class, new Intent().putExtra("type", 0));
        click(modify, R.id.tv_save);
        waitForToast("姓名不能为空");
        assertFalse(modify.isFinishing());
    }

    @Test
    public void inviteShowsThePageAndSharesIt() throws Exception {
        login(TEL, PWD);
        InviteActivity invite = start(InviteActivity.class);
        String url = shadowOf((WebView) invite.findViewById(R.id.webview)).getLastLoadedUrl();
        // The invite URL carries the id saved locally at login, plus flag=2.
        assertTrue(url.endsWith("/inviteRegister/toYaoqingPage.do?id=" + SpUtils.getString(app, "id") + "&flag=2"));
        click(invite, R.id.tv_right);
        // tv_go in the share dialog starts a system chooser; the intent it wraps must carry text
        // containing the page URL.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(url));
    }

    @Test
    public void salesManagerAddsASalespersonAndListsTheTeam() throws Exception {
        // The salesperson's number; a code is requested for it, not for the manager's.
        String tel = "13600000000";
        // This account may add salespeople; the last test shows that TEL may not.
        login("13900000000", PWD);
        AddXiaoShouActivity add = start(AddXiaoShouActivity.class);
        type(add, R.id.et_name, "赵销售");
        type(add, R.id.et_phone, tel);
        click(add, R.id.tv_getcode);
        waitForToast("验证码已发送");
        type(add, R.id.et_code, smsCode(tel));
        click(add, R.id.tv_regist);
        // Submitting before tapping the agreement is refused and leaves the screen open; after
        // tv_yiyuedu the same submission goes through.
        waitForToast("请先阅读并同意协议");
        assertFalse(add.isFinishing());
        click(add, R.id.tv_yiyuedu);
        click(add, R.id.tv_regist);
        waitForToast("添加成功,等待审核");
        assertTrue(add.isFinishing());

        XiaoShouListActivity list = start(XiaoShouListActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // The team has loaded once the count exceeds headers plus footers; the first data row then
        // sits at index getHeaderViewsCount().
        waitUntil("the team", () -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        shadowOf(lv).populateItems();
        android.view.View row = lv.getChildAt(lv.getHeaderViewsCount());
        assertEquals("赵销售", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The new salesperson is listed with the pending-review state the screen shows.
        assertEquals("待市级审核", ((android.widget.TextView) row.findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void onlyASalesManagerAddsSalespeople() throws Exception {
        login(TEL, PWD);
        AddXiaoShouActivity add = start(AddXiaoShouActivity.class);
        type(add, R.id.et_name, "钱某");
        type(add, R.id.et_phone, "13600000001");
        click(add, R.id.tv_getcode);
        waitForToast("验证码已发送");
        // Name, number, code and agreement are all in place, so the only reason left for refusal
        // is the account's role.
        type(add, R.id.et_code, smsCode("13600000001"));
        click(add, R.id.tv_yiyuedu);
        click(add, R.id.tv_regist);
        waitForToast("只有销售经理可以添加销售");
        assertFalse(add.isFinishing());
    }
}
