/*
 * Builds orders directly through backend calls, marks them paid, then opens the report screens and
 * checks what they show. paidQuery, paidAppraisal and scan send JSON bodies like the app's forms
 * and read the created record back from the store by the id in the reply. OTHER owns reports that
 * TEL scans. row and listed read list adapters without needing layout, and page fetches an H5
 * report over HTTP so its table cells can be checked. Tests cover the H5 report and sharing, the
 * scan lists and their point or balance charges, the standard and VIN reports, the upgrade to
 * advanced appraisal, and the advanced report before and after inspection.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import backend.Pay;
import backend.Reports;
import ixdafen.lingxiu.com.view.activity.AppraiseExplainActivity;
import ixdafen.lingxiu.com.view.activity.CheckUpActivity;
import ixdafen.lingxiu.com.view.activity.HighReportActivity;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.view.activity.ScanListActivity;
import ixdafen.lingxiu.com.view.activity.ScanListHaHaActivity;
import ixdafen.lingxiu.com.view.activity.StandardReportActivity;
import ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity;
import ixdafen.lingxiu.com.view.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports: the H5 report and its sharing, scan records, the native report screens. */
public class ReportsTest extends AppTest {
    /**
     * Second account that owns the reports TEL scans in the scan tests.
     */
    static final String OTHER = "13900000000";

    /** A paid junior query order of the user, as the home form creates it. */
    JsonObject paidQuery(String tel, String vin) {
        // Takes the id from the reply's result object and loads the stored record, so later
        // changes made through the store are seen by the test through the same object.
        JsonObject order = backend.store().find("chaUserOrder", s(call("chaUserOrderApp", "createChaUserOrder", "{'userId':'" + id(tel)
                + "','vin':'" + vin + "','carColor':'白色','checkType':'0','province':'24','car':'3001','useddate':'2013','useddateMonth':'05',"
                + "'mileage':'6.0','cityName':'上海','xczdj':'13.59','juHeCarName':'朗逸 1.6L 自动'}").getAsJsonObject("result"), "id"));
        // After markPaid with "2" the order's state reads "2", as the first report test asserts.
        Pay.markPaid(backend.store(), order, "2");
        return order;
    }

    /** A paid appraisal order as the apply form creates it: flag "0" junior, "1" senior. */
    JsonObject paidAppraisal(String flag) {
        String id = s(call("authenticApp", "createAuthOrder", "{'userId':'" + id(TEL) + "','flag':'" + flag + "','price':'400.0','tittle':'白色',"
                + "'vin':'" + VIN + "','carType':'朗逸 1.6L 自动','city':'上海','licenseTime':'2013-05-01','mileage':'6.0'}").getAsJsonObject("result"), "orderId");
        // Attaches pricing parameters to the new order id; the order record is loaded from the
        // store only after this call.
        call("juHeApp", "createJuheParam", "{'orderId':'" + id + "','carstatus':2,'purpose':1,'city':'321','province':'24','car':'3001',"
                + "'useddate':2013,'useddateMonth':'05','xczdPrice':'13.59','mileage':'6.0'}");
        JsonObject order = backend.store().find("authOrder", id);
        Pay.markPaid(backend.store(), order, "2");
        return order;
    }

    /** The user scans the QR code of another user's report: a sweep order for it. */
    JsonObject scan(JsonObject report) {
        // A sweep order ties TEL to the report's order id with flag 0; the stored record is
        // returned so its id can be used in payment calls.
        return backend.store().find("sweepOrder", s(call("sweepOrderApp", "createChaSweepOrder", "{'orderId':'" + s(report, "id")
                + "','flag':'0','userId':'" + id(TEL) + "'}").getAsJsonObject("result"), "id"));
    }

    static View row(Activity activity, int index) {
        ListView list = (ListView) activity.findViewById(R.id.lv);
        // Builds the view for data row index straight from the adapter, offset past the headers,
        // so the list need not be laid out; each call builds a fresh view from the same data.
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /** The list's reply has come: it holds rows. */
    static boolean listed(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.lv);
        // True once the adapter holds more items than headers and footers together, that is at
        // least one data row.
        return list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes next() return the whole stream as one token; on an empty page
            // next() throws NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void reportPageIsDerivedFromTheOrderAndShared() throws Exception {
        JsonObject order = paidQuery(TEL, VIN);
        assertEquals("2", s(order, "state"));
        RepotDetailActivity report = start(RepotDetailActivity.class, new Intent().putExtra("orderId", s(order, "id")));
        String url = shadowOf((WebView) report.findViewById(R.id.webview01)).getLastLoadedUrl();
        // The report URL is built from the order id alone.
        assertEquals("http://www.carreport.example/chaUserOrderResultAction/toChaUserOrderResult.do?id=" + s(order, "id"), url);
        String html = page(url);
        // Each entry pairs a label cell with a value cell; brand and model year are not in the
        // order body, and the mileage 6.0 sent in the order shows as 60000公里.
        for (String row : new String[]{"品牌</td><td>大众", "年款</td><td>2012", "所在城市</td><td>上海", "上牌时间</td><td>2013-05", "行驶里程</td><td>60000公里"}) {
            assertTrue(row, html.contains(row));
        }
        click(report, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go).performClick();
        // The chooser wraps the send intent; its text must end with the report URL.
        Intent send = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        waitForToast("分享成功");

        WebViewActivity sample = start(WebViewActivity.class);
        // The sample report page is loaded without any order id.
        assertTrue(page(shadowOf((WebView) sample.findViewById(R.id.webview)).getLastLoadedUrl()).contains("车型</td><td>朗逸 1.6L 自动舒适版"));
    }

    @Test
    public void scanRecordsListUnlockedReportsAndOpenOne() throws Exception {
        JsonObject report = paidQuery(OTHER, VIN);
        // The first scan is opened through isNewUser with flag 1, the second is paid with points,
        // and the third is left unpaid, so only two scans are listed.
        call("pointPay", "isNewUser", "{'userId':'" + id(TEL) + "','flag':'1','orderId':'" + s(scan(report), "id") + "'}");
        JsonObject second = scan(paidQuery(OTHER, "LBVPH110XHSA12345"));
        call("pointPay", "sweepOrderPointPay", "{'userId':'" + id(TEL) + "','sweepOrderId':'" + s(second, "id") + "'}");
        scan(paidQuery(OTHER, VIN));
        signIn(TEL);
        ScanListActivity scans = start(ScanListActivity.class);
        ListView list = (ListView) scans.findViewById(R.id.lv);
        // Exactly two data rows besides headers and footers: the unpaid third scan is left out.
        waitUntil("the paid scans", () -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Row 0 is the later, points-paid scan at 10.0积分; row 1 is the first scan at 0.0元.
        assertEquals("宝马 10.0积分", text(row(scans, 0), R.id.tv_brand) + " " + text(row(scans, 0), R.id.tv_price));
        assertEquals("大众 0.0元", text(row(scans, 1), R.id.tv_brand) + " " + text(row(scans, 1), R.id.tv_price));
        row(scans, 1).findViewById(R.id.ll_lookdetil).performClick();
        // Opening a row passes the scanned report's order id, not the sweep order's id.
        assertEquals(s(report, "id"), nextStarted(scans, RepotDetailActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void scanListHaHaOpensTheFirstScanFreeThenChargesPointsOrBalance() throws Exception {
        JsonObject first = paidQuery(OTHER, VIN);
        scan(first);
        signIn(TEL);
        ScanListHaHaActivity scans = start(ScanListHaHaActivity.class);
        // Waits until a row exists and shows the unpaid state before tapping its pay button.
        waitUntil("the scan", () -> listed(scans) && text(row(scans, 0), R.id.tv_state).equals("未支付"));
        row(scans, 0).findViewById(R.id.tv_pay).performClick();
        // The first scan opens its report without any charge prompt.
        assertEquals(s(first, "id"), nextStarted(scans, StandardReportActivity.class).getStringExtra("orderId"));

        JsonObject second = paidQuery(OTHER, "LBVPH110XHSA12345");
        scan(second);
        // The score is set to 0 on the stored user, so the points payment cannot cover the second
        // scan and the balance is offered.
        user(TEL).addProperty("score", 0);
        ScanListHaHaActivity again = start(ScanListHaHaActivity.class);
        waitUntil("two scans", () -> listed(again) && text(row(again, 0), R.id.tv_brand).equals("宝马"));
        row(again, 0).findViewById(R.id.tv_pay).performClick();
        waitForAlert("本次鉴定需支付10积分,是否继续？");
        // Pressing the negative button on the points alert leads to the balance alert, and
        // pressing it there pays from the balance.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitForAlert("积分不足，将使用余额支付，是否使用余额支付？");
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("支付成功");
        assertEquals(s(second, "id"), nextStarted(again, StandardReportActivity.class).getStringExtra("orderId"));
        // The balance read after this payment is 95.0, within 0.001.
        assertEquals(95.0, user(TEL).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void standardReportWithCheckUpAndFeeExplanation() throws Exception {
        JsonObject order = paidAppraisal("0");
        StandardReportActivity report = start(StandardReportActivity.class, new Intent().putExtra("orderId", s(order, "id")));
        // The mileage 6.0 in the order shows as 60000公里 once the report has loaded.
        waitUntil("the report", () -> text(report, R.id.tv_distance).equals("60000公里"));
        assertEquals("朗逸 1.6L 自动 上海 2013-05-01 国5 新车指导价：13.59万元", text(report, R.id.tv_detil) + " " + text(report, R.id.tv_location)
                + " " + text(report, R.id.tv_time) + " " + text(report, R.id.tv_standard) + " " + text(report, R.id.tv_guide_price));
        ListView records = (ListView) report.findViewById(R.id.lv_baoyang);
        // One maintenance row is expected for each entry in the order's report.maintenance array.
        waitUntil("records", () -> records.getAdapter().getCount() == order.getAsJsonObject("report").getAsJsonArray("maintenance").size());
        waitUntil("fees", () -> text(report, R.id.tv_shouxufei).startsWith("初级鉴定30元/次"));
        click(report, R.id.tv_shuoming);
        AppraiseExplainActivity explain = start(AppraiseExplainActivity.class, nextStarted(report, AppraiseExplainActivity.class));
        assertTrue(text(explain, R.id.tv_shuoming).contains("10-20万元400元"));

        // Clicking record position 0 with id 0 opens the check-up screen.
        records.performItemClick(null, 0, 0);
        CheckUpActivity check = start(CheckUpActivity.class, nextStarted(report, CheckUpActivity.class));
        ExpandableListView groups = (ExpandableListView) check.findViewById(R.id.listView);
        waitUntil("check groups", () -> groups.getExpandableListAdapter().getGroupCount() == 5);
        // Child 0 of group 1 is built straight from the adapter and reads as the engine row.
        View engine = groups.getExpandableListAdapter().getChildView(1, 0, false, null, groups);
        assertEquals("发动机 正常", text(engine, R.id.tv_fault_location) + " " + text(engine, R.id.tv_state));
        // Clicking flat position 3 opens a dialog whose grid fills with three checked points.
        groups.performItemClick(engine, 3, 0);
        GridView points = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_result);
        waitUntil("checked points", () -> points.getAdapter().getCount() == 3);
    }

    @Test
    public void standardReportUpgradesToAdvancedAppraisal() throws Exception {
        located();
        JsonObject order = paidAppraisal("0");
        StandardReportActivity report = start(StandardReportActivity.class, new Intent().putExtra("orderId", s(order, "id")));
        click(report, R.id.tv_high_report);
        // The upgrade asks to pay a deposit of 100.0; tv_ok in that dialog accepts.
        waitForCue("申请高级鉴定需支付定金100.0元,确定申请吗?");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitForToast("支付成功,请等待评估师联系上门检测");
        assertTrue(report.isFinishing());
        JsonObject senior = backend.store().table("authOrder").get(0);
        // The first authOrder row becomes checktype 1, state 1, paid with type 2 for 100.0, and
        // the user's balance ends at 0.0.
        assertEquals("1 1 2 100.0", s(senior, "checktype") + " " + s(senior, "state") + " " + s(senior, "payType") + " " + s(senior, "payMoney"));
        assertEquals(0.0, user(TEL).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void vinReportShowsRecordsAndChecks() throws Exception {
        String id = s(call("authenticApp", "createVINOrder", "{'userId':'" + id(TEL) + "','vin':'" + VIN + "','carType':'大众','address':'杭州市',"
                + "'dischargeLevel':'国4'}").getAsJsonObject("result"), "orderId");
        JsonObject order = backend.store().find("authOrder", id);
        // VIN orders are marked paid with type "3", where the appraisal and query orders use "2".
        Pay.markPaid(backend.store(), order, "3");
        VINMessageDetilActivity vin = start(VINMessageDetilActivity.class, new Intent().putExtra("orderId", id));
        waitUntil("the report", () -> text(vin, R.id.tv_chejiahao).equals(VIN));
        assertEquals("车型:大众 城市:杭州市", text(vin, R.id.tv_detile) + " " + text(vin, R.id.tv_standard));
        ListView checks = (ListView) vin.findViewById(R.id.lv_check);
        // Five check results are expected, the first reading as an accident repair record.
        waitUntil("checks", () -> checks.getAdapter().getCount() == 5);
        assertEquals("有事故维修记录", text(checks.getAdapter().getView(0, null, checks), R.id.tv_title));
        ListView records = (ListView) vin.findViewById(R.id.lv_baoyang);
        waitUntil("records", () -> records.getAdapter().getCount() == order.getAsJsonObject("report").getAsJsonArray("maintenance").size());
    }

    @Test
    public void advancedReportWaitsForTheInspection() throws Exception {
        signIn(TEL);
        JsonObject order = paidAppraisal("1");
        Intent open = new Intent().putExtra("orderId", s(order, "id"));
        // The report page is the activity's first fragment; its view is read right after the
        // activity starts.
        View page = start(HighReportActivity.class, open).getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil("pending report", () -> text(page, R.id.tv_checkup_report).equals("等待评估师线下检测"));

        // Reports.inspect fills in the inspection, so a newly started activity shows the graded
        // report instead of the waiting text.
        Reports.inspect(backend.store(), order);
        HighReportActivity high = start(HighReportActivity.class, open);
        View report = high.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil("the report", () -> text(report, R.id.tv_state).equals("C级 有事故维修记录"));
        assertEquals("高级鉴定报告", text(report, R.id.tv_report_title));
        assertTrue(text(report, R.id.tv_name).length() > 0);
        ListView categories = (ListView) report.findViewById(R.id.lv_jiance);
        waitUntil("check categories", () -> categories.getAdapter().getCount() == 5);
        View accident = categories.getAdapter().getView(0, null, categories);
        // Category 0 shows its type with counts 5 and 1; clicking it passes a list of 5 check
        // items to CheckUpActivity.
        assertEquals("事故排查 5 1", text(accident, R.id.tv_type) + " " + text(accident, R.id.tv_count1) + " " + text(accident, R.id.tv_count2));
        ListView photos = (ListView) report.findViewById(R.id.lv_pic);
        waitUntil("photos", () -> photos.getAdapter() != null && photos.getAdapter().getCount() == 5);
        categories.performItemClick(accident, 0, 0);
        assertEquals(5, ((java.util.List<?>) nextStarted(high, CheckUpActivity.class).getSerializableExtra("list")).size());
        report.findViewById(R.id.tv_sell).performClick();
        waitForToast("提交成功,工作人员会尽快与您联系");
        // Asking to sell stores a sellCar row whose authenticateid equals the order's
        // authenticateId.
        assertEquals(s(order, "authenticateId"), s(backend.store().table("sellCar").get(0), "authenticateid"));
    }
}
