/*
 * Robolectric tests that drive MainActivity's home tab and services tab against the test backend's
 * store: finding the phone's city, loading the banner, ordering a VIN report (free, by points or
 * by balance), unlocking another user's report from its QR code, and opening each shortcut and
 * tile. A shadow Geocoder returns whatever addresses a test puts in its static KNOWN list, and
 * nowhere() empties that list before each test, so only tests that call inShanghai() get a
 * location. Tests log in, fill the form through ApplyReportTest, then check toasts, started
 * intents, the orders tab and the rows and user fields in backend.store().
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.Tricks.InfinitePagerAdapter;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import backend.Pay;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.ActivityEvaluateHaHa;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.PeiFuActivity;
import ixdafen.lingxiu.com.view.activity.QueryBreakRegulationsActivity;
import ixdafen.lingxiu.com.view.activity.QuestionActivity;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.view.activity.SearchActivity;
import ixdafen.lingxiu.com.view.activity.SellCarActivity;
import ixdafen.lingxiu.com.view.activity.ServiceNetworkActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarActivity;
import ixdafen.lingxiu.com.view.activity.WebViewActivity;
import ixdafen.lingxiu.com.view.activity.WeiQuanActivity;
import ixdafen.lingxiu.com.view.fragment.Fragment03;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (banner, location, buying a VIN report, scanning a report's QR code, shortcuts) and the services tab. */
@Config(shadows = HomeTest.PhoneGeocoder.class)
public class HomeTest extends AppTest {

    /** The phone's geocoder: the address it knows for the place (Robolectric's own keeps one list per Geocoder object). */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static, so an address added by inShanghai() reaches every Geocoder the app creates; it
         * is cleared in nowhere() so it does not carry over between tests.
         */
        static final List<Address> KNOWN = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available so the app goes on to ask it for an address.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and max and hands back a copy of KNOWN, so callers cannot
            // change the shared list; with no inShanghai() call the result is empty.
            return new ArrayList<>(KNOWN);
        }
    }

    @Before
    public void nowhere() {
        // Runs before each test, so a test that skips inShanghai() gets no address for its
        // location.
        PhoneGeocoder.KNOWN.clear();
    }

    /** The phone was last located in Shanghai's Xuhui district. */
    private void inShanghai() {
        // Registers an enabled network provider with a last-known fix at 31.19, 121.44 in the
        // shadow LocationManager, then queues the address the shadow geocoder returns for it.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.19);
        fix.setLongitude(121.44);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("上海市");
        address.setLocality("上海市");
        address.setSubLocality("徐汇区");
        address.setAddressLine(0, "上海市徐汇区漕溪北路");
        // These fields surface later as tv_location, the saved city and address, and the order's
        // cityAddress and detailAddress.
        PhoneGeocoder.KNOWN.add(address);
    }

    /** A paid order before: the user's next report is no longer free. */
    private void paidBefore() {
        // Creates a type "11" order of 30.0 for the test user and marks it paid with "2"; with
        // this order in place the free-first-order toast does not appear and the pay popup is
        // shown.
        Pay.markPaid(backend.store(), Pay.newOrder(backend.store(), "11", user(TEL), 30.0, new JsonObject()), "2");
    }

    private static SliderAdapter banner(MainActivity main) {
        ViewPagerEx pager = (ViewPagerEx) main.findViewById(R.id.daimajia_slider_viewpager);
        // The slider's pager holds an InfinitePagerAdapter; unwrapping it gives the SliderAdapter,
        // whose getCount is the real number of slides.
        return ((InfinitePagerAdapter) pager.getAdapter()).getRealAdapter();
    }

    private static View form(MainActivity main) {
        // The home tab's form sits inside the container that MainActivity swaps tabs into, so
        // ApplyReportTest fills it through this view.
        return main.findViewById(R.id.container);
    }

    /** Waits for the orders tab that the home tab opens and returns the rows of its first page. */
    private static ListView ordersTab(MainActivity main, int rows) throws Exception {
        // A one-element array lets the lambda below hand the found ListView back, since a lambda
        // cannot assign a local variable.
        ListView[] lv = new ListView[1];
        waitUntil("the orders tab", () -> {
            Object tab = main.getSupportFragmentManager().findFragmentById(R.id.container);
            // Fragment03 builds its fragments list later, so both the instance check and the null
            // check must pass before the first page's view is read.
            View page = tab instanceof Fragment03 && ((Fragment03) tab).fragments != null ? ((Fragment03) tab).fragments.get(0).getView() : null;
            // The count comes from the wrapped adapter, so header views are not counted and rows
            // matches the number of orders.
            return page != null && ((HeaderViewListAdapter) (lv[0] = (ListView) page.findViewById(R.id.lv)).getAdapter())
                    .getWrappedAdapter().getCount() == rows;
        });
        assertEquals("订单", text(main, R.id.tv_title));
        return lv[0];
    }

    private static String brand(ListView lv, int row) {
        // Adapter positions include the header views, so the row index is shifted by
        // getHeaderViewsCount() before tv_brand is read.
        return text(lv.getAdapter().getView(row + lv.getHeaderViewsCount(), null, lv), R.id.tv_brand);
    }

    @Test
    public void homeShowsTheBannerAndTheLocatedCity() throws Exception {
        inShanghai();
        MainActivity main = login(TEL, PWD);
        // The city comes from the geocoded address's locality, so this wait only ends once
        // inShanghai()'s address has been used.
        waitUntil("the city", () -> text(main, R.id.tv_location).equals("上海市"));
        // The city and the first address line are saved to SpUtils under "city" and "address";
        // they are joined with a space only to compare both at once.
        assertEquals("上海市 上海市徐汇区漕溪北路", SpUtils.getString(app, "city") + " " + SpUtils.getString(app, "address"));
        SliderAdapter banner = banner(main);
        // The banner reply holds two slides; the second slide's image URL is checked, along with
        // the "kefu" number saved from the same reply.
        assertEquals(2, banner.getCount());
        assertEquals("http://www.carapp.example/upload/banner/2.png", banner.getSliderView(1).getUrl());
        assertEquals("4000000000", SpUtils.getString(app, "kefu"));
    }

    @Test
    public void leavingTheHomeTabBeforeItsBannerArrives() throws Exception {
        // the home tab has asked for its banner; no reply is handled before the main looper runs, so 我的 comes first
        ActivityController<MainActivity> opened = Robolectric.buildActivity(MainActivity.class, toMain(TEL, PWD)).create().start();
        MainActivity main = opened.get();
        // The tab is switched while the activity is only created and started, so the banner
        // request is still pending.
        main.findViewById(R.id.rb_04).performClick();
        // Commits the tab switch at once, so the 我的 tab is in place before the pending reply can
        // run.
        main.getSupportFragmentManager().executePendingTransactions();
        opened.resume().visible();
        // An empty "kefu" until the reply is handled, so this wait proves the late reply ran; the
        // title must still be 我的 afterwards.
        waitUntil("the banner's reply", () -> !SpUtils.getString(app, "kefu").isEmpty());
        assertEquals("我的", text(main, R.id.tv_title));
    }

    @Test
    public void vinReportReadByTheCameraIsFreeAsTheFirstOrderAndShowsInTheOrdersTab() throws Exception {
        inShanghai();
        MainActivity main = login(TEL, PWD);
        waitUntil("the city", () -> text(main, R.id.tv_location).equals("上海市"));
        // The VIN is left empty so that it must come from the camera.
        ApplyReportTest.fill(main, form(main), "", "13.59");
        click(main, R.id.iv_paizhao);
        Intent camera = nextStarted(main, CameraActivity.class);
        ApplyReportTest.photograph(camera, VIN);
        // The camera result carries an empty intent; the VIN appears in et_chejiahao only after
        // the photograph written by ApplyReportTest.photograph is read.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitUntil("the VIN read", () -> text(main, R.id.et_chejiahao).equals(VIN));
        click(main, R.id.sy_query);
        // No earlier paid order exists, so the query is free and opens the orders tab with this
        // single order.
        waitForToast("查询成功，您是新用户享受首单免费福利。");
        ListView orders = ordersTab(main, 1);
        assertEquals("朗逸 1.6L 自动", brand(orders, 0));
        // The first row of chaUserOrder is the order just made, since it is the only one.
        JsonObject order = backend.store().table("chaUserOrder").get(0);
        View row = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
        assertEquals("待评价 true", text(row, R.id.tv_state) + " " + row.findViewById(R.id.ll_lookdetil).isEnabled());
        row.findViewById(R.id.ll_lookdetil).performClick();
        assertEquals(s(order, "id"), nextStarted(main, RepotDetailActivity.class).getStringExtra("orderId"));
        // Checks every field the form and location put on the stored order, ending with state "2"
        // and payType "0" for this free order.
        assertEquals(VIN + " 白色 上海市 上海市徐汇区漕溪北路 24 3001 2013 05 6.0 上海 13.59 2 0", String.join(" ", s(order, "vin"),
                s(order, "carColor"), s(order, "cityAddress"), s(order, "detailAddress"), s(order, "province"), s(order, "car"),
                s(order, "useddate"), s(order, "useddateMonth"), s(order, "mileage"), s(order, "cityName"), s(order, "xczdj"),
                s(order, "state"), s(order, "payType")));
    }

    @Test
    public void vinReportPaidByPointsThenByBalance() throws Exception {
        inShanghai();
        // With one paid order already, the query now opens the pay popup: 30.0 or 20 points, with
        // a balance of 100.0 and 50.0 points.
        paidBefore();
        MainActivity main = login(TEL, PWD);
        waitUntil("the city", () -> text(main, R.id.tv_location).equals("上海市"));
        ApplyReportTest.fill(main, form(main), VIN, "13.59");
        click(main, R.id.sy_query);
        View pay = ApplyReportTest.popup(main);
        assertEquals("￥30.0 元  / 20 积分", text(pay, R.id.tv_money));
        assertEquals("(余额为: 100.0元)(积分为: 50.0分)", text(pay, R.id.tv_usebalance) + text(pay, R.id.tv_usejifen));
        pay.findViewById(R.id.ll_pay).performClick();
        // Paying with no method chosen only shows a toast; tv_jifen must be picked first.
        waitForToast("请选择支付方式");
        pay.findViewById(R.id.tv_jifen).performClick();
        pay.findViewById(R.id.ll_pay).performClick();
        waitForToast("支付成功");
        // Two rows: the order from paidBefore plus this one.
        ordersTab(main, 2);
        // 50 points minus 20 for the report leaves 30.
        assertEquals(30, user(TEL).get("score").getAsInt());
        // Row 0 is the new order, since the paidBefore order was marked paid with "2" and this row
        // shows "3" after the points payment.
        assertEquals("3", s(backend.store().table("chaUserOrder").get(0), "payType"));

        Thread.sleep(1100); // the user reads the orders tab a while (a tab made again within 1 s stays blank)
        main.findViewById(R.id.rb_01).performClick();
        // The home tab is rebuilt, so the wait needs the slider view and a banner with two slides
        // again before the form is filled.
        waitUntil("the home tab's banner", () -> main.findViewById(R.id.slider) != null && banner(main).getCount() == 2);
        ApplyReportTest.fill(main, form(main), VIN, "13.59");
        click(main, R.id.sy_query);
        // The earlier popup object is stale; the latest popup window must be showing before its
        // content is read.
        waitUntil("a new pay popup", () -> shadowOf(app).getLatestPopupWindow().isShowing());
        pay = shadowOf(app).getLatestPopupWindow().getContentView();
        pay.findViewById(R.id.tv_balance).performClick();
        pay.findViewById(R.id.ll_pay).performClick();
        waitForToast("支付成功");
        ordersTab(main, 3);
        // A balance of 100.0 less the 30.0 price leaves 70.0; the newest order now carries payType
        // "2".
        assertEquals(70.0, user(TEL).get("balance").getAsDouble(), 0.001);
        assertEquals("2", s(backend.store().table("chaUserOrder").get(0), "payType"));
    }

    @Test
    public void vinReportNeedsAValidVinAndTheLocation() throws Exception {
        MainActivity main = login(TEL, PWD);
        // No inShanghai() call here, so the checks before the location check are reached first.
        ApplyReportTest.fill(main, form(main), "", "13.59");
        click(main, R.id.sy_query);
        waitForToast("请填写正确的车架号");
        // A 17-character VIN that the app still rejects with the same toast.
        ApplyReportTest.set(form(main), R.id.et_chejiahao, "LSVAM4188C2184847");
        click(main, R.id.sy_query);
        waitForToast("请填写正确的车架号");
        ApplyReportTest.set(form(main), R.id.et_chejiahao, VIN.toLowerCase());
        // Typing the lower-case VIN shows it upper-cased in the field.
        assertEquals(VIN, text(main, R.id.et_chejiahao));
        click(main, R.id.sy_query);
        waitForToast("未定位到您的位置信息,请允许系统获取您的位置");
        // Every refusal happens before any order is stored.
        assertEquals(0, backend.store().table("chaUserOrder").size());
    }

    /** What the owner's QR code holds (FragmentOrderDetil's tv_erweima). */
    private static String qr(String orderId) {
        // The order id and flag "0" are embedded as JSON in the value parameter, so qr("404")
        // yields a code for an order id that the store does not hold.
        return "http://www.carorder.example/inviteRegister/toDownLoadPage.do?value={\"id\":\"" + orderId + "\",\"flag\":\"0\"}";
    }

    /** Another user's paid report, as the home form orders it. */
    private JsonObject othersReport(String vin) {
        // Creates the order as user 13900000000 through createChaUserOrder, looks it up by the
        // returned id, then marks it paid with "2".
        JsonObject order = backend.store().find("chaUserOrder", s(call("chaUserOrderApp", "createChaUserOrder", "{'userId':'"
                + id("13900000000") + "','vin':'" + vin + "','carColor':'白色','checkType':'0','province':'24','car':'3001','useddate':'2013',"
                + "'useddateMonth':'05','mileage':'6.0','cityName':'上海','xczdj':'13.59','juHeCarName':'朗逸'}").getAsJsonObject("result"), "id"));
        Pay.markPaid(backend.store(), order, "2");
        return order;
    }

    private static void scan(MainActivity main, String text) throws Exception {
        click(main, R.id.tv_saomiao);
        // The scanner's reply is the decoded text in the "result" extra of a RESULT_OK intent.
        shadowOf(main).receiveResult(nextStarted(main, CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("result", text));
    }

    @Test
    public void scanningAnotherUsersReportIsFreeFirstThenPaidByPoints() throws Exception {
        JsonObject first = othersReport(VIN);
        JsonObject second = othersReport("LBVPH110XHSA12345");
        MainActivity main = login(TEL, PWD);
        scan(main, qr("404"));
        waitForToast("二维码无效");

        scan(main, qr(s(first, "id")));
        // The first valid scan is free for this user, who has no paid order, and opens the report
        // detail at once.
        waitForToast("您是新用户，享受首单免费福利。");
        assertEquals(s(first, "id"), nextStarted(main, RepotDetailActivity.class).getStringExtra("orderId"));

        scan(main, qr(s(second, "id")));
        View pay = ApplyReportTest.popup(main);
        // A scanned report costs 5.0 or 10.0 points, unlike the 30.0 or 20 points of a new report.
        assertEquals("￥5.0 元  / 10.0 积分", text(pay, R.id.tv_money));
        pay.findViewById(R.id.tv_jifen).performClick();
        pay.findViewById(R.id.ll_pay).performClick();
        waitForToast("支付成功");
        assertEquals(s(second, "id"), nextStarted(main, RepotDetailActivity.class).getStringExtra("orderId"));
        // 50 points minus 10 leaves 40.
        assertEquals(40, user(TEL).get("score").getAsInt());
        // Both unlocks, the free one and the paid one, are stored as sweepOrder rows with state
        // "1".
        assertEquals(2, backend.store().where("sweepOrder", o -> "1".equals(s(o, "state"))).size());

        scan(main, qr(s(second, "id"))); // unlocked already: it opens again, unpaid
        assertEquals(s(second, "id"), nextStarted(main, RepotDetailActivity.class).getStringExtra("orderId"));
        // Opening an unlocked report again takes no more points.
        assertEquals(40, user(TEL).get("score").getAsInt());
    }

    @Test
    public void homeShortcutsOpenSearchSampleReportQuestionsAndReviews() throws Exception {
        MainActivity main = login(TEL, PWD);
        int[] shortcuts = {R.id.iv_search, R.id.sy_baogao, R.id.sy_answer, R.id.sy_pingjia};
        Class<?>[] screens = {SearchActivity.class, WebViewActivity.class, QuestionActivity.class, ActivityEvaluateHaHa.class};
        for (int i = 0; i < shortcuts.length; i++) {
            click(main, shortcuts[i]);
            // shortcuts and screens are parallel arrays; each click must start the activity at the
            // same index, checked in order.
            nextStarted(main, (Class<? extends Activity>) screens[i]);
        }
    }

    @Test
    public void servicesTabTilesOpenTheirScreens() throws Exception {
        MainActivity main = login(TEL, PWD);
        main.findViewById(R.id.rb_02).performClick();
        // The services tab's view is built after the click, so its tiles only exist once
        // tv_weiquan can be found.
        waitUntil("the services tab", () -> main.findViewById(R.id.tv_weiquan) != null);
        assertEquals("服务", text(main, R.id.tv_title));
        int[] tiles = {R.id.tv_weiquan, R.id.tv_wangdian, R.id.tv_xianxingpeifu, R.id.tv_weizhang, R.id.tv_maiche, R.id.tv_cheyuan};
        Class<?>[] screens = {WeiQuanActivity.class, ServiceNetworkActivity.class, PeiFuActivity.class,
                QueryBreakRegulationsActivity.class, SellCarActivity.class, UsedCarActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            nextStarted(main, (Class<? extends Activity>) screens[i]);
        }
        // tv_weixiu only shows a toast and tv_pingce only an alert; neither starts a screen.
        click(main, R.id.tv_weixiu);
        waitForToast("功能正在开发中，敬请期待。");
        click(main, R.id.tv_pingce);
        waitForAlert("开发中，敬请期待。");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button closes the alert.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
    }
}
