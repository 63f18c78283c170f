package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Scanner;

import backend.Pay;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.view.activity.ScanListActivity;
import ixdafen.lingxiu.com.view.activity.ScanListHaHaActivity;
import ixdafen.lingxiu.com.view.activity.StandardReportActivity;
import ixdafen.lingxiu.com.view.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reports: the H5 report and its sharing, scan records, the native report screens. */
public class ReportsTest extends AppTest {
    static final String VIN = "LSVAM4187C2184847";
    static final String OTHER = "13900000000";

    /** One call to the stand-in as the app makes it; the decoded reply. */
    JsonObject call(String service, String method, String json) {
        String reply = backend.call(service, method, Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
        return JsonParser.parseString(new String(Base64.getDecoder().decode(reply), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A paid junior query order of the user, as the home form creates it. */
    JsonObject paidQuery(String tel, String vin) {
        String id = call("chaUserOrderApp", "createChaUserOrder", "{\"userId\":\"" + user(tel).get("id").getAsString()
                + "\",\"vin\":\"" + vin + "\",\"carColor\":\"白色\",\"checkType\":\"0\",\"province\":\"1\",\"car\":\"3001\","
                + "\"useddate\":\"2013\",\"useddateMonth\":\"05\",\"mileage\":\"6.0\",\"cityName\":\"上海\",\"xczdj\":\"13.59\","
                + "\"juHeCarName\":\"朗逸 1.6L 自动\"}").getAsJsonObject("result").get("id").getAsString();
        JsonObject order = backend.store().find("chaUserOrder", id);
        Pay.markPaid(backend.store(), order, "2");
        return order;
    }

    /** The state that logging in leaves: the user's id and name kept. */
    void signIn(String tel) {
        SpUtils.saveString(app, "id", user(tel).get("id").getAsString());
        SpUtils.saveString(app, "name", user(tel).get("name").getAsString());
    }

    /** Waits for an alert (platform or support) with that message. */
    static void waitForAlert(String message) throws Exception {
        waitUntil("alert " + message, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView text = d == null ? null : (TextView) d.findViewById(android.R.id.message);
            return d != null && d.isShowing() && text != null && message.equals(text.getText().toString());
        });
    }

    String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void reportPageIsDerivedFromTheOrderAndShared() throws Exception {
        JsonObject order = paidQuery(TEL, VIN);
        String id = order.get("id").getAsString();
        RepotDetailActivity report = start(RepotDetailActivity.class, new Intent().putExtra("orderId", id));
        String url = shadowOf((WebView) report.findViewById(R.id.webview01)).getLastLoadedUrl();
        assertEquals("http://www.carreport.example/chaUserOrderResultAction/toChaUserOrderResult.do?id=" + id, url);
        String html = get(url);
        assertTrue(html.contains("<td>品牌</td><td>大众</td>") && html.contains("<td>年款</td><td>2012</td>"));
        assertTrue(html.contains("<td>所在城市</td><td>上海</td>") && html.contains("<td>上牌时间</td><td>2013-05</td>"));
        assertTrue(html.contains("<td>行驶里程</td><td>60000公里</td>"));
        assertEquals("2", order.get("state").getAsString());

        click(report, R.id.tv_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_go).performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
        waitForToast("分享成功");
    }

    /** The user scans the QR code of another user's report: a sweep order for it. */
    JsonObject scan(String tel, JsonObject report) {
        String id = call("sweepOrderApp", "createChaSweepOrder", "{\"orderId\":\"" + report.get("id").getAsString() + "\",\"flag\":\"0\","
                + "\"userId\":\"" + user(tel).get("id").getAsString() + "\"}").getAsJsonObject("result").get("id").getAsString();
        return backend.store().find("sweepOrder", id);
    }

    static View row(Activity activity, int index) {
        ListView list = (ListView) activity.findViewById(R.id.lv);
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void scanRecordsListUnlockedReportsAndOpenOne() throws Exception {
        JsonObject report = paidQuery(OTHER, VIN);
        JsonObject paid = scan(TEL, report);
        call("pointPay", "sweepOrderPointPay", "{\"userId\":\"" + paid.get("userId").getAsString() + "\",\"sweepOrderId\":\"" + paid.get("id").getAsString() + "\"}");
        scan(TEL, paidQuery(OTHER, VIN));
        signIn(TEL);
        ScanListActivity scans = start(ScanListActivity.class);
        ListView list = (ListView) scans.findViewById(R.id.lv);
        waitUntil("the paid scan", () -> list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        View row = row(scans, 0);
        assertEquals("大众", ((TextView) row.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals("10.0积分", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        row.findViewById(R.id.ll_lookdetil).performClick();
        assertEquals(report.get("id").getAsString(), nextStarted(scans, RepotDetailActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void scanListHaHaOpensTheFirstScanFreeThenChargesPoints() throws Exception {
        JsonObject first = paidQuery(OTHER, VIN);
        scan(TEL, first);
        signIn(TEL);
        ScanListHaHaActivity scans = start(ScanListHaHaActivity.class);
        waitUntil("the scan", () -> row(scans, 0) != null && ((TextView) row(scans, 0).findViewById(R.id.tv_state)).getText().toString().equals("未支付"));
        row(scans, 0).findViewById(R.id.tv_pay).performClick();
        assertEquals(first.get("id").getAsString(), nextStarted(scans, StandardReportActivity.class).getStringExtra("orderId"));

        JsonObject second = paidQuery(OTHER, VIN);
        scan(TEL, second);
        ScanListHaHaActivity again = start(ScanListHaHaActivity.class);
        waitUntil("two scans", () -> ((ListView) again.findViewById(R.id.lv)).getAdapter().getCount() == 4);
        row(again, 0).findViewById(R.id.tv_pay).performClick();
        waitForAlert("本次鉴定需支付10积分,是否继续？");
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        waitForToast("支付成功");
        assertEquals(second.get("id").getAsString(), nextStarted(again, StandardReportActivity.class).getStringExtra("orderId"));
        assertEquals(40, user(TEL).get("score").getAsInt());
    }

    @Test
    public void sampleReport() throws Exception {
        WebViewActivity sample = start(WebViewActivity.class);
        String html = get(shadowOf((WebView) sample.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(html.contains("<td>车型</td><td>朗逸 1.6L 自动舒适版</td>") && html.contains("<td>所在城市</td><td>北京</td>"));
    }
}
