/*
 * Tests the orders tab and the review screens against query orders seeded with Pay.newOrder and
 * Pay.markPaid. A test logs in, opens Fragment03, and moves its ViewPager to a page whose fragment
 * holds an XListView. Page 0 lists all of the user's orders, and pages 1 to 4 list states "0" to
 * "3". Rows appear newest first, and row() skips the list header. The tests pay through the popup
 * with balance or points, cancel, refund and delete orders, save a QR code, write reviews, and
 * check how the review lists group them.
 */
package ixdafen.lingxiu.com;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import backend.Pay;
import backend.Store;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.ActivityEvaluate;
import ixdafen.lingxiu.com.view.activity.ActivityEvaluateHaHa;
import ixdafen.lingxiu.com.view.activity.EvaluateActivity;
import ixdafen.lingxiu.com.view.activity.GouBeiAnActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.NotPayOrderDetilActivity;
import ixdafen.lingxiu.com.view.activity.OrderDetilActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.PingJiaActivity;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.view.fragment.Fragment03;
import ixdafen.lingxiu.com.widgets.XListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab (Fragment03 and its FragmentOrderDetil pages) against the query orders the stand-in holds. */
public class OrdersTest extends AppTest {

    /** A query order of the user as createChaUserOrder makes it, then moved to state. */
    private JsonObject order(String tel, String checkType, String car, double money, String state, String payType) {
        // The fields mirror what the order screen sends. ordernum is built from the car name's
        // hashCode, so it differs with the car.
        JsonObject fields = new JsonObject();
        fields.addProperty("vin", "LSVAA4182E2100001");
        fields.addProperty("checkType", checkType);
        fields.addProperty("juHeCarName", car);
        fields.addProperty("mileage", "3.5");
        fields.addProperty("useddate", "2015");
        fields.addProperty("useddateMonth", "06");
        fields.addProperty("carColor", "白色");
        fields.addProperty("ordernum", "CX" + car.hashCode());
        JsonObject order = Pay.newOrder(backend.store(), "11", user(tel), money, fields);
        // State "0" leaves the order unpaid. For any other state the order is first marked paid
        // with payType and then moved to state. Only payType "3" (points) records a payPoint of
        // 20, and that is what the row shows as "20积分".
        if (!"0".equals(state)) {
            Pay.markPaid(backend.store(), order, payType);
            order.addProperty("payPoint", "3".equals(payType) ? 20 : 0);
            order.addProperty("state", state);
        }
        return order;
    }

    /** Opens the orders tab of MainActivity. */
    private static Fragment03 ordersTab(MainActivity main) {
        // Executing pending transactions lets findFragmentById return the orders fragment
        // immediately after the click.
        main.findViewById(R.id.rb_03).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (Fragment03) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Shows page of the tab and waits until its list holds rows orders. */
    private static XListView page(Fragment03 tab, int page, int rows) throws Exception {
        ((ViewPager) tab.getView().findViewById(R.id.vp_order)).setCurrentItem(page);
        // A one-element array carries the list out of the lambda, which can only capture
        // effectively final locals.
        XListView[] lv = new XListView[1];
        // A page's fragment may have no view yet after setCurrentItem, so the check guards against
        // null and then waits for the loaded row count.
        waitUntil(rows + " orders on page " + page, () -> tab.fragments.get(page).getView() != null
                && count(lv[0] = (XListView) tab.fragments.get(page).getView().findViewById(R.id.lv)) == rows);
        return lv[0];
    }

    private static int count(XListView lv) {
        // Counts orders only, without the header and footer that the outer adapter adds.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(XListView lv, int i) {
        // Position 0 of the outer adapter is the header, so order i sits at position i + 1.
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    @Test
    public void pagesListMyOrdersByState() throws Exception {
        order(TEL, "0", "大众 朗逸", 30, "0", "");
        order(TEL, "1", "丰田 卡罗拉", 400, "1", "2");
        order(TEL, "0", "本田 思域", 30, "2", "3");
        order(TEL, "0", "日产 轩逸", 30, "3", "2");
        // The other account's order must not appear, so page 0 holds TEL's 4 orders.
        order("13900000000", "0", "别克 英朗", 30, "2", "2");
        MainActivity main = login(TEL, PWD);
        Fragment03 tab = ordersTab(main);
        XListView all = page(tab, 0, 4);
        assertEquals("订单", text(main, R.id.tv_title));
        View newest = row(all, 0);
        assertEquals("日产 轩逸", text(newest, R.id.tv_brand));
        assertEquals("已完成", text(newest, R.id.tv_state));
        // The row combines mileage "3.5", useddate "2015" and useddateMonth "06".
        assertEquals("3.5万公里 | 2015-06 上牌", text(newest, R.id.detil));
        // Newest first: row 1 is the points-paid 本田 思域 and shows its 20 points, while row 2 is the
        // balance-paid 400 order.
        assertEquals("20积分", text(row(all, 1), R.id.tv_price));
        assertEquals("400.0元", text(row(all, 2), R.id.tv_price));
        String[] states = {"待付款", "待查询", "待评价", "已完成"};
        String[] cars = {"大众 朗逸", "丰田 卡罗拉", "本田 思域", "日产 轩逸"};
        for (int p = 1; p <= 4; p++) {
            View only = row(page(tab, p, 1), 0);
            assertEquals(states[p - 1], text(only, R.id.tv_state));
            assertEquals(cars[p - 1], text(only, R.id.tv_brand));
        }
    }

    @Test
    public void anOrderPaidWithPointsAwaitingItsQueryShowsThePoints() throws Exception {
        order(TEL, "0", "本田 思域", 30, "1", "3");
        MainActivity main = login(TEL, PWD);
        assertEquals("20积分", text(row(page(ordersTab(main), 2, 1), 0), R.id.tv_price));
    }

    @Test
    public void payUnpaidOrderFromBalanceThenTheTabReopens() throws Exception {
        JsonObject unpaid = order(TEL, "0", "大众 朗逸", 30, "0", "");
        // With VIN set, paying moves the order straight to state "2". Compare the test below,
        // where another VIN ends in state "5" with a reason.
        unpaid.addProperty("vin", VIN);
        MainActivity main = login(TEL, PWD);
        Fragment03 tab = ordersTab(main);
        row(page(tab, 1, 1), 0).findViewById(R.id.tv_pay).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup only pays once the balance is cached in SpUtils, so the test waits for "100.0"
        // before choosing.
        waitUntil("balance", () -> "100.0".equals(SpUtils.getString(app, "usrBalance")));
        popup.findViewById(R.id.ll_pay).performClick();
        // Paying with no method selected is refused with a toast.
        waitForToast("请选择支付方式");
        popup.findViewById(R.id.tv_balance).performClick();
        popup.findViewById(R.id.ll_pay).performClick();
        waitForToast("支付成功");
        assertEquals("2", unpaid.get("state").getAsString());
        assertEquals("2", unpaid.get("payType").getAsString());
        // The 30 yuan price leaves 100 - 30 = 70 in the user's balance.
        assertEquals(70.0, user(TEL).get("balance").getAsDouble(), 0);
        // After payment the container fragment is replaced. Waiting until it differs from the old
        // tab, and then checking rb_03, shows that the orders tab was rebuilt and reselected.
        waitUntil("orders tab again", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) != tab);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_03)).isChecked());
    }

    @Test
    public void payWithPointsButNotWithTooLittleBalance() throws Exception {
        JsonObject senior = order(TEL, "1", "丰田 卡罗拉", 400, "0", "");
        JsonObject junior = order(TEL, "0", "大众 朗逸", 30, "0", "");
        junior.addProperty("vin", "ZFA31200200123456");
        MainActivity main = login(TEL, PWD);
        XListView unpaid = page(ordersTab(main), 1, 2);
        // Newest first, so row 1 is the 400 senior order. Its popup hides the points option, and a
        // balance of 100 cannot pay 400.
        row(unpaid, 1).findViewById(R.id.tv_pay).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, popup.findViewById(R.id.tv_jifen).getVisibility());
        waitUntil("balance", () -> "100.0".equals(SpUtils.getString(app, "usrBalance")));
        popup.findViewById(R.id.tv_balance).performClick();
        popup.findViewById(R.id.ll_pay).performClick();
        assertEquals("您的余额不足,请选择其他支付方式", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The shortage opens a dialog while the pay popup stays open, and the order stays unpaid.
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("0", senior.get("state").getAsString());

        View[] shown = new View[1];
        // The points price arrives after the popup opens, so the test keeps reopening the popup
        // until its price reads 30 yuan or 20 points.
        waitUntil("the points price in the pay popup", () -> {
            row(unpaid, 0).findViewById(R.id.tv_pay).performClick();
            shown[0] = shadowOf(app).getLatestPopupWindow().getContentView();
            return text(shown[0], R.id.tv_money).equals("￥30.0 元  / 20 积分");
        });
        View points = shown[0];
        points.findViewById(R.id.tv_jifen).performClick();
        points.findViewById(R.id.ll_pay).performClick();
        waitForToast("支付成功");
        // Paid with points, the order gets payType "3" and ends in state "5" with the stored
        // reason. Score drops 50 → 30, and the balance is unchanged.
        assertEquals("3 5 未能通过车架号识别品牌", s(junior, "payType") + " " + s(junior, "state") + " " + s(junior, "reason"));
        assertEquals(30, user(TEL).get("score").getAsInt());
        assertEquals(100.0, user(TEL).get("balance").getAsDouble(), 0);
    }

    @Test
    public void cancelSeniorQueryRefundFailedOneAndDeleteAnother() throws Exception {
        JsonObject senior = order(TEL, "1", "丰田 卡罗拉", 400, "1", "2");
        JsonObject failed = order(TEL, "0", "本田 思域", 30, "5", "3");
        JsonObject done = order(TEL, "0", "日产 轩逸", 30, "3", "2");
        MainActivity main = login(TEL, PWD);
        // Newest first gives done, then failed, then senior. Only the senior order in state "1"
        // offers cancel.
        XListView all = page(ordersTab(main), 0, 3);
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_tuikuan).getVisibility());
        assertEquals(View.GONE, row(all, 0).findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, row(all, 1).findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.VISIBLE, row(all, 2).findViewById(R.id.tv_cancel).getVisibility());
        row(all, 2).findViewById(R.id.tv_cancel).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForToast("订单已取消，定金不予退还");
        waitUntil("cancelled", () -> text(row(all, 2), R.id.tv_state).equals("已取消"));
        // The cancel toast says the deposit is kept, and the balance reads 400.0 afterwards.
        assertEquals(400.0, user(TEL).get("balance").getAsDouble(), 0);

        View refund = row(all, 1).findViewById(R.id.tv_tuikuan);
        assertEquals(View.VISIBLE, refund.getVisibility());
        // The failed order in state "5" offers a refund. Its 20 points go back, so score rises 50
        // → 70 and the state becomes "6".
        refund.performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForToast("退款已退回积分");
        waitUntil("refunded", () -> text(row(all, 1), R.id.tv_state).equals("已退款"));
        assertEquals(70, user(TEL).get("score").getAsInt());

        row(all, 0).findViewById(R.id.iv_delete).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForToast("删除成功");
        waitUntil("the list without it", () -> count(all) == 2);
        // Deleting the finished order sets its deleted flag, and the list drops to 2 rows. Cancel
        // leaves the senior order in state "4".
        assertTrue(done.get("deleted").getAsBoolean());
        assertEquals("6", failed.get("state").getAsString());
        assertEquals("4", senior.get("state").getAsString());
    }

    @Test
    public void reportReadyOrderSavesItsQrCodeAndOpensReportAndPurchaseRecord() throws Exception {
        String id = order(TEL, "0", "本田 思域", 30, "2", "2").get("id").getAsString();
        MainActivity main = login(TEL, PWD);
        View row = row(page(ordersTab(main), 3, 1), 0);
        row.findViewById(R.id.tv_erweima).performClick();
        // The QR picture is saved in DCIM under a name built from the car name, and the toast
        // names that full path.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "mcwy本田 思域.png");
        waitForToast("二维码已保存至" + file.getAbsolutePath());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Reads the saved PNG back into ARGB pixels and decodes it with ZXing. The decoded text
        // must carry the order id with flag "0".
        Bitmap qr = BitmapFactory.decodeFile(file.getPath());
        int w = qr.getWidth();
        int h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        assertEquals("http://www.carorder.example/inviteRegister/toDownLoadPage.do?value={\"id\":\"" + id + "\",\"flag\":\"0\"}", content);

        row.findViewById(R.id.ll_lookdetil).performClick();
        assertEquals(id, nextStarted(main, RepotDetailActivity.class).getStringExtra("orderId"));
        // the app hides 已购备案 in every state; its click still names the order
        row.findViewById(R.id.dingdan_lv_item_yigoubeian).performClick();
        assertEquals(id, nextStarted(main, GouBeiAnActivity.class).getStringExtra("chaUserOrderId"));
    }

    @Test
    public void reviewReportReadyOrderOnce() throws Exception {
        // Two report-ready orders are seeded, the first with month "09". The newest, 本田 思域, is row
        // 0.
        order(TEL, "0", "日产 轩逸", 30, "2", "2").addProperty("useddateMonth", "09");
        JsonObject order = order(TEL, "0", "本田 思域", 30, "2", "2");
        MainActivity main = login(TEL, PWD);
        XListView ready = page(ordersTab(main), 3, 2);
        View first = row(ready, 0);
        row(ready, 1);
        first.findViewById(R.id.tv_pingjia).performClick();
        Intent intent = nextStarted(main, EvaluateActivity.class);
        EvaluateActivity evaluate = start(EvaluateActivity.class, intent);
        assertEquals("本田 思域", text(evaluate, R.id.tv_brand));
        assertEquals("3.5公里 | 2015-06 上牌", text(evaluate, R.id.tv_kuanshi));
        // Validation runs in order: empty text first, then a missing rating, and only then is the
        // review sent.
        click(evaluate, R.id.tv_submit);
        waitForToast("评价不能为空");
        type(evaluate, R.id.et_pingjia, "报告很详细");
        click(evaluate, R.id.tv_submit);
        waitForToast("请为订单打分");
        ((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(4);
        click(evaluate, R.id.tv_submit);
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        // A review moves the order from "2" to "3". The stored review has flag "0" and the 4 stars
        // given.
        assertEquals("3", order.get("state").getAsString());
        JsonObject review = backend.store().table("review").get(0);
        assertEquals("张三 4 0 报告很详细", review.get("useName").getAsString() + " " + review.get("starNum").getAsInt()
                + " " + review.get("flag").getAsString() + " " + review.get("content").getAsString());

        // Reopening with the same Intent is refused, because the order is no longer awaiting a
        // review, and the screen stays open.
        EvaluateActivity again = start(EvaluateActivity.class, intent);
        type(again, R.id.et_pingjia, "再评一次");
        ((RatingBar) again.findViewById(R.id.ratingbar)).setRating(5);
        click(again, R.id.tv_submit);
        waitForToast("该订单不能评价");
        assertFalse(again.isFinishing());
    }

    /** A review written on a report-ready order, as EvaluateActivity sends it. */
    private void review(JsonObject order, int stars, String content) {
        // appraiseOrder takes Base64 of the UTF-8 JSON text. The content is inserted unescaped, so
        // it must not contain quotes.
        String value = "{\"orderId\":\"" + order.get("id").getAsString() + "\",\"starLevel\":" + stars + ",\"content\":\"" + content + "\"}";
        backend.call("orderApp", "appraiseOrder", Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8)));
    }

    /** The rows of the list lv of fragment, once it holds rows reviews. */
    private static View reviewRow(Fragment fragment, int lv, int rows) throws Exception {
        // Waits until the fragment's list holds exactly rows reviews, then returns the first
        // review row.
        waitUntil(rows + " reviews", () -> fragment.getView() != null && count((XListView) fragment.getView().findViewById(lv)) == rows);
        XListView list = (XListView) fragment.getView().findViewById(lv);
        return row(list, 0);
    }

    @Test
    public void reviewScreensListTheReviewsByKind() throws Exception {
        // Reviews are sent on two report-ready orders of different kinds and on one order in state
        // "1". Each list below holds one row, so the state "1" review is not listed.
        review(order(TEL, "0", "本田 思域", 30, "2", "2"), 5, "初级报告很准");
        review(order("13900000000", "1", "丰田 卡罗拉", 400, "2", "2"), 3, "检测师很专业");
        review(order(TEL, "0", "日产 轩逸", 30, "1", "2"), 4, "还没出报告");

        ActivityEvaluateHaHa tabs = start(ActivityEvaluateHaHa.class);
        List<Fragment> pages = tabs.getSupportFragmentManager().getFragments();
        View junior = reviewRow(pages.get(0), R.id.lv, 1);
        assertEquals("张三 初级报告很准 初级鉴定", text(junior, R.id.tv_name) + " " + text(junior, R.id.tv_content) + " " + text(junior, R.id.tv));
        assertEquals(5, ((RatingBar) junior.findViewById(R.id.rb)).getRating(), 0);
        // The list is shorter than a page, so the screen reports that every review is shown.
        waitForToast("已显示所有评价");
        View offline = reviewRow(pages.get(1), R.id.lv, 1);
        assertEquals("李经理 检测师很专业 线下检测", text(offline, R.id.tv_name) + " " + text(offline, R.id.tv_content) + " " + text(offline, R.id.tv));
        // The review's time is the day the backend stored it.
        assertEquals(Store.today(), text(offline, R.id.tv_time));

        ActivityEvaluate list = start(ActivityEvaluate.class);
        waitUntil("one junior review", () -> count((XListView) list.findViewById(R.id.eva_lv)) == 1);
        assertEquals("初级报告很准", text(row((XListView) list.findViewById(R.id.eva_lv), 0), R.id.tv_content));

        PingJiaActivity pingJia = start(PingJiaActivity.class);
        List<Fragment> kinds = pingJia.getSupportFragmentManager().getFragments();
        // PingJiaActivity groups reviews by kind too: page 0 holds the junior review and page 1
        // the offline one, with a count of 1.
        assertEquals("初级报告很准", text(reviewRow(kinds.get(0), R.id.pg_lv, 1), R.id.pj_content));
        assertEquals("线下检测", text(reviewRow(kinds.get(1), R.id.pg_lv, 1), R.id.pj_chanping));
        assertEquals("线下检测总评价数(1)", text(kinds.get(1).getView(), R.id.pj_num));
    }

    @Test
    public void reviewsPastTheFirstPageLoadOnTheFooter() throws Exception {
        // Eleven reviews fill the first page of 10. Clicking the footer, the last item of the
        // outer adapter, loads the eleventh.
        for (int i = 0; i < 11; i++) {
            review(order(TEL, "0", "本田 思域 " + i, 30, "2", "2"), 5, "初级报告很准");
        }
        Fragment junior = start(ActivityEvaluateHaHa.class).getSupportFragmentManager().getFragments().get(0);
        reviewRow(junior, R.id.lv, 10);
        XListView lv = (XListView) junior.getView().findViewById(R.id.lv);
        lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv).performClick();
        reviewRow(junior, R.id.lv, 11);
    }

    @Test
    public void staticOrderPagesCancelOrGoToPayment() throws Exception {
        // These screens start without extras. Cancel confirms and finishes, and pay starts
        // PayActivity and finishes.
        OrderDetilActivity detail = start(OrderDetilActivity.class);
        click(detail, R.id.tv_pingjia);
        NotPayOrderDetilActivity notPaid = start(NotPayOrderDetilActivity.class, nextStarted(detail, NotPayOrderDetilActivity.class));
        click(notPaid, R.id.tv_cancel);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitForToast("成功取消鉴定");
        assertTrue(notPaid.isFinishing());
        NotPayOrderDetilActivity again = start(NotPayOrderDetilActivity.class);
        click(again, R.id.tv_pay);
        nextStarted(again, PayActivity.class);
        assertTrue(again.isFinishing());
    }
}
