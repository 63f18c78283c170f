/*
 * Tests the fourth tab of MainActivity using the AppTest helpers (login, click, waitUntil,
 * nextStarted, waitForToast), and checks both the screen and the backend store rows it reads or
 * writes. meTab selects the tab and polls until the balance line matches, so every later read of
 * names, points or counters happens after the user data has arrived. Each test seeds orders or
 * picks an account first, then logs in, so the tab loads that data on its first fetch.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;

import org.junit.Test;

import backend.Pay;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.AddXiaoShouActivity;
import ixdafen.lingxiu.com.view.activity.InviteActivity;
import ixdafen.lingxiu.com.view.activity.LoginActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.MoreSettingsActivity;
import ixdafen.lingxiu.com.view.activity.MyCarActivity;
import ixdafen.lingxiu.com.view.activity.MyCollectActivity;
import ixdafen.lingxiu.com.view.activity.MyGPAHaHaActivity;
import ixdafen.lingxiu.com.view.activity.MyWalletActivity;
import ixdafen.lingxiu.com.view.activity.RechargeActivity;
import ixdafen.lingxiu.com.view.activity.ScanListActivity;
import ixdafen.lingxiu.com.view.activity.SelectBankCardActivity;
import ixdafen.lingxiu.com.view.activity.TiXianTestActivity;
import ixdafen.lingxiu.com.view.activity.UserCenterActivity;
import ixdafen.lingxiu.com.view.activity.XiaoShouListActivity;
import ixdafen.lingxiu.com.view.fragment.Fragment03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The me tab (Fragment04): profile, money, order counters, check-in and its entries. */
public class MeTest extends AppTest {

    /** Opens the me tab and waits for its money line. */
    private static void meTab(MainActivity main, String balance) throws Exception {
        main.findViewById(R.id.rb_04).performClick();
        // tv_yue is null until the tab's layout is inflated, so the null test must come before
        // text(). Waiting for the exact balance, "100.0元" for TEL or "0.0元" for the manager
        // account, shows that the user fetch has finished.
        waitUntil("the me tab", () -> main.findViewById(R.id.tv_yue) != null && text(main, R.id.tv_yue).equals(balance));
        assertEquals("我的", text(main, R.id.tv_title));
    }

    private void order(String state) {
        // Every seeded order belongs to TEL with a price of 30.0 and no extra fields. Only its
        // state differs, and the state decides which counter it adds to.
        Pay.newOrder(backend.store(), "11", user(TEL), 30.0, new JsonObject()).addProperty("state", state);
    }

    @Test
    public void meTabShowsProfileMoneyAndOrderCountersThatOpenTheOrdersTab() throws Exception {
        // Two unpaid orders ("0") and one each in states "1" and "2" give the counters 2, 1 and 1
        // asserted below. No order is in state "3", so the last counter stays hidden.
        order("0");
        order("0");
        order("1");
        order("2");
        MainActivity main = login(TEL, PWD);
        meTab(main, "100.0元");
        assertEquals("张三 13800000000 50积分", text(main, R.id.tv_name) + " " + text(main, R.id.tv_phone) + " " + text(main, R.id.tv_jifen));
        // The avatar loads through Glide asynchronously, so the test polls until the ImageView
        // holds a GlideDrawable rather than checking once.
        waitUntil("the avatar", () -> ((ImageView) main.findViewById(R.id.iv_touxiang)).getDrawable() instanceof GlideDrawable);
        waitUntil("the counters", () -> text(main, R.id.tv_daifukuan_count).equals("2"));
        assertEquals("1 1", text(main, R.id.tv_daijianding_count) + " " + text(main, R.id.tv_daipingjia_count));
        assertEquals(View.GONE, main.findViewById(R.id.tv_yijianding_count).getVisibility());

        // The array index is the order page that the entry must open: ll_wodejiedan opens page 0
        // (all orders) and tv_yijianding opens page 4.
        int[] counters = {R.id.ll_wodejiedan, R.id.tv_daifukuan, R.id.tv_daijianding, R.id.tv_daipingjia, R.id.tv_yijianding};
        for (int page = 0; page < counters.length; page++) {
            if (page > 0) {
                Thread.sleep(1100); // the user reads the orders a while (a tab made again within 1 s stays blank)
                // The previous click switched to the orders tab, so the me tab is reopened and
                // reloaded before the next entry is clicked.
                meTab(main, "100.0元");
            }
            click(main, counters[page]);
            // Commits the tab switch synchronously so that findFragmentById returns the new
            // Fragment03, not the me tab.
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment03 tab = (Fragment03) main.getSupportFragmentManager().findFragmentById(R.id.container);
            assertEquals(page, ((ViewPager) tab.getView().findViewById(R.id.vp_order)).getCurrentItem());
            assertTrue(((RadioButton) main.findViewById(R.id.rb_03)).isChecked());
            assertEquals("订单", text(main, R.id.tv_title));
        }
    }

    @Test
    public void dailyCheckInRaisesThePointsOnceADay() throws Exception {
        MainActivity main = login(TEL, PWD);
        meTab(main, "100.0元");
        click(main, R.id.tv_qiandao);
        // The first check-in of the day adds 5 points, so 50 becomes 55.
        waitForToast("签到成功,获得5积分");
        assertEquals("55积分", text(main, R.id.tv_jifen));
        click(main, R.id.tv_qiandao);
        // A second check-in on the same day is refused and the points stay at 55, both on screen
        // and in the user row. Only one pointDetail row is written.
        waitForToast("今天已经签到过了");
        assertEquals("55积分", text(main, R.id.tv_jifen));
        assertEquals(55, user(TEL).get("score").getAsInt());
        assertEquals(1, backend.store().table("pointDetail").size());
    }

    @Test
    public void meTabEntriesOpenTheirScreens() throws Exception {
        MainActivity main = login(TEL, PWD);
        meTab(main, "100.0元");
        // entries and screens are parallel arrays: entries[i] must start screens[i]. Both settings
        // entries lead to MoreSettingsActivity.
        int[] entries = {R.id.iv_touxiang, R.id.wodeqianbao, R.id.tv_chongzhi, R.id.tv_tixian, R.id.wodejifen, R.id.wodeshoucang,
                R.id.ll_wodeyinhangka, R.id.ll_saomajilu, R.id.wodeqiche, R.id.yaoqingyoujian, R.id.gengduoshezhi, R.id.tv_shezhi};
        Class<?>[] screens = {UserCenterActivity.class, MyWalletActivity.class, RechargeActivity.class, TiXianTestActivity.class,
                MyGPAHaHaActivity.class, MyCollectActivity.class, SelectBankCardActivity.class, ScanListActivity.class,
                MyCarActivity.class, InviteActivity.class, MoreSettingsActivity.class, MoreSettingsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            nextStarted(main, (Class<? extends Activity>) screens[i]);
        }
        // the sales team entries are for sales managers only
        assertEquals(View.GONE, main.findViewById(R.id.add_user).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.userlist).getVisibility());
    }

    @Test
    public void aSalesManagerAlsoReachesTheSalesTeam() throws Exception {
        // The second seeded account is the sales manager. Its balance line reads "0.0元", which is
        // the value meTab waits for.
        MainActivity main = login("13900000000", PWD);
        meTab(main, "0.0元");
        click(main, R.id.add_user);
        nextStarted(main, AddXiaoShouActivity.class);
        click(main, R.id.userlist);
        nextStarted(main, XiaoShouListActivity.class);
    }

    @Test
    public void loggedOutTheEntriesGoToLogin() throws Exception {
        MainActivity main = login(TEL, PWD);
        SpUtils.saveString(app, "id", null); // what logging out in the settings leaves
        // Clicks the radio button directly instead of calling meTab, because meTab waits for a
        // balance line that a logged-out tab never shows.
        main.findViewById(R.id.rb_04).performClick();
        waitUntil("the login prompt", () -> main.findViewById(R.id.ll_login) != null
                && main.findViewById(R.id.ll_login).getVisibility() == View.VISIBLE);
        assertEquals("", text(main, R.id.tv_jifen));
        // Each of these entries needs a user, so with no stored id every one of them opens
        // LoginActivity. The me tab stays checked afterwards.
        for (int entry : new int[]{R.id.btn_login, R.id.tv_qiandao, R.id.wodeqianbao, R.id.tv_daifukuan, R.id.yaoqingyoujian}) {
            click(main, entry);
            nextStarted(main, LoginActivity.class);
        }
        assertTrue(((RadioButton) main.findViewById(R.id.rb_04)).isChecked());
    }
}
