/*
 * Robolectric tests for the insurance claims-record query and its related screens, run against the
 * test backend's store. A query picks an insurer from SelectBaoxiangongsiActivity, gets the VIN by
 * typing or by a QR image read from the camera's output file, creates an insuranceOrder paid
 * through PayActivity, and may ask for a captcha before InsuranceDetilActivity shows the policy
 * and claims lists. Tests feed each started activity's result back by hand, so choosing an insurer
 * and paying both go through the helper methods below. Other tests cover the query list, paying
 * from it and reopening a stored result, the user's policies and the insurance article's hotline.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.JsonObject;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.Pay;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.CarSafeActivity;
import ixdafen.lingxiu.com.view.activity.InsuranceDetilActivity;
import ixdafen.lingxiu.com.view.activity.InsuranceListActivity;
import ixdafen.lingxiu.com.view.activity.MyInsuranceActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.QueryInsuranceActivity;
import ixdafen.lingxiu.com.view.activity.SelectBaoxiangongsiActivity;

import static ixdafen.lingxiu.com.UsedCarTest.row;
import static ixdafen.lingxiu.com.UsedCarTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance claims-record query (insurer, VIN by OCR, payment, captcha), its list, my policies, the article. */
public class InsuranceTest extends AppTest {
    /**
     * Hides the VIN inherited from AppTest; this one is typed into the forms or drawn as a QR code
     * for the camera.
     */
    private static final String VIN = "LSVAM4187C2184847";

    private void chooseInsurer(QueryInsuranceActivity query, int position) throws Exception {
        click(query, R.id.ll_baoxiangongsi);
        Intent pick = nextStarted(query, SelectBaoxiangongsiActivity.class);
        // The pick intent is started for real so that the chosen row comes back as the activity's
        // result intent.
        SelectBaoxiangongsiActivity select = start(SelectBaoxiangongsiActivity.class, pick);
        ListView list = (ListView) select.findViewById(R.id.list_view);
        // The list holds three insurers: position 0 and 1 can be queried, position 2 is refused
        // with a toast.
        waitUntil("insurers", () -> rows(list) == 3);
        list.performItemClick(null, position, 0);
        // Picking a row finishes the picker, and its result is handed to the query screen as if it
        // had returned.
        assertTrue(select.isFinishing());
        shadowOf(query).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    /** Submits the form and pays the order as the payment provider would; returns the order. */
    private JsonObject submitAndPay(Activity screen, int submit) throws Exception {
        // Zero means the caller has already opened PayActivity by other means, as the list test
        // does with tv_reason.
        if (submit != 0) {
            click(screen, submit);
        }
        Intent pay = nextStarted(screen, PayActivity.class);
        // Every insurance order here is of type "4", unpaid (state "0") and priced at 10.0 before
        // payment.
        assertEquals("4", pay.getStringExtra("flag"));
        JsonObject order = backend.store().find("insuranceOrder", pay.getStringExtra("orderId"));
        assertEquals("0", order.get("state").getAsString());
        assertEquals(10.0, order.get("payMoney").getAsDouble(), 0);
        Pay.markPaid(backend.store(), order, "4");
        // The screen learns of the payment only from this RESULT_OK reply carrying the same
        // orderId.
        shadowOf(screen).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("orderId", pay.getStringExtra("orderId")));
        return order;
    }

    @Test
    public void queryWithOcrVinPaymentAndCaptchaShowsPolicyAndClaims() throws Exception {
        login(TEL, PWD);
        QueryInsuranceActivity query = start(QueryInsuranceActivity.class);
        click(query, R.id.tv_submit);
        waitForToast("请选择保险公司");
        chooseInsurer(query, 0);
        assertEquals("中国平安财产保险", text(query, R.id.tv_baoxiangongsi));

        click(query, R.id.iv_paizhao);
        Intent camera = nextStarted(query, CameraActivity.class);
        // A QR image of the VIN is saved as a PNG at the camera's output path, and the screen
        // reads the VIN back from that file, so the reply intent can be null.
        Bitmap code = EncodingUtils.createQRCode(VIN, 400, 400, null);
        try (FileOutputStream out = new FileOutputStream(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH))) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(query).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil("VIN read", () -> text(query, R.id.et_chejiahao).equals(VIN));
        type(query, R.id.et_baodanhao, "pdaa201811010000012345");
        type(query, R.id.et_cardid, "11010519491231002x");
        JsonObject order = submitAndPay(query, R.id.tv_submit);
        // The lower-case policy number typed above is stored upper-cased.
        assertEquals("PDAA201811010000012345", order.get("insuranceNum").getAsString());

        waitUntil("captcha", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.et_code)).setText("1a2b");
        captcha.findViewById(R.id.tv_ok).performClick();
        waitForToast("验证码错误");
        // A wrong code leaves the order in state "1", its state after payment, so the dialog can
        // be tried again.
        assertEquals("1", order.get("state").getAsString());
        ((TextView) captcha.findViewById(R.id.et_code)).setText(backend.store().table("captcha").get(0).get("code").getAsString());
        captcha.findViewById(R.id.tv_ok).performClick();

        InsuranceDetilActivity detail = start(InsuranceDetilActivity.class, nextStarted(query, InsuranceDetilActivity.class));
        ListView policy = (ListView) detail.findViewById(R.id.lv_baodan);
        ListView claims = (ListView) detail.findViewById(R.id.lv_lipei);
        // Five policy rows with the insured name in row 2, and two claims; the order then moves to
        // state "2".
        assertEquals(5, rows(policy));
        assertEquals("张三", row(policy, 2, R.id.tv_content));
        assertEquals(2, rows(claims));
        assertEquals("2019-03-02", row(claims, 0, R.id.tv_title));
        assertEquals("2", order.get("state").getAsString());
    }

    @Test
    public void closedInsurerWrongIdAndUnknownPolicyAreRefused() throws Exception {
        login(TEL, PWD);
        QueryInsuranceActivity query = start(QueryInsuranceActivity.class);
        chooseInsurer(query, 2);
        // Choosing the closed insurer is refused at once, before the form is sent.
        waitForToast("该保险公司暂不可查询");
        chooseInsurer(query, 1);
        assertEquals("中国人民财产保险", text(query, R.id.tv_baoxiangongsi));
        type(query, R.id.et_chejiahao, VIN);
        type(query, R.id.et_baodanhao, "PDZA201901150000067890");
        type(query, R.id.et_cardid, "1101051980");
        click(query, R.id.tv_submit);
        // A 10-character ID number is refused; the 18-character one below is accepted.
        waitForToast("请输入正确的身份证号");
        type(query, R.id.et_cardid, "110105198001010012");
        JsonObject order = submitAndPay(query, R.id.tv_submit);
        // this insurer needs no captcha: the query runs at once, and finds no policy for that VIN
        waitForToast("验证码错误");
        // The failed query leaves the order in state "3", stores no insuranceQuery row and opens
        // no result screen.
        assertEquals("3", order.get("state").getAsString());
        assertTrue(backend.store().table("insuranceQuery").isEmpty());
        assertEquals(null, shadowOf(query).getNextStartedActivity());
    }

    @Test
    public void closedInsurerOrEditedFormGetNoOrderForTheOldChoice() throws Exception {
        login(TEL, PWD);
        QueryInsuranceActivity query = start(QueryInsuranceActivity.class);
        chooseInsurer(query, 0);
        // The refused choice does not replace the insurer already chosen, so the order still names
        // the one at position 0.
        chooseInsurer(query, 2);
        waitForToast("该保险公司暂不可查询");
        type(query, R.id.et_chejiahao, VIN);
        type(query, R.id.et_baodanhao, "PDAA201811010000012345");
        type(query, R.id.et_cardid, "11010519491231002X");
        click(query, R.id.tv_submit);
        JsonObject first = backend.store().find("insuranceOrder", nextStarted(query, PayActivity.class).getStringExtra("orderId"));
        assertEquals("中国平安财产保险", s(first, "company"));
        // left unpaid; the policy number is corrected and the form sent again
        type(query, R.id.et_baodanhao, "PDAA201811010000054321");
        click(query, R.id.tv_submit);
        // A second submit after an edit gets a new order carrying the corrected policy number.
        JsonObject second = backend.store().find("insuranceOrder", nextStarted(query, PayActivity.class).getStringExtra("orderId"));
        assertEquals("PDAA201811010000054321", s(second, "insuranceNum"));
    }

    @Test
    public void queryListPaysAnOrderAndOpensItsResult() throws Exception {
        login(TEL, PWD);
        JsonObject fields = new JsonObject();
        fields.addProperty("company", "中国平安财产保险");
        fields.addProperty("companyId", "1");
        fields.addProperty("vin", VIN);
        fields.addProperty("insuranceNum", "PDAA201811010000012345");
        fields.addProperty("identifyNo", "11010519491231002X");
        fields.addProperty("is_need_code", "1");
        // Makes an unpaid order of type "4" for 10.0 that needs a captcha, as the query form
        // would.
        Pay.newOrder(backend.store(), "4", user(TEL), 10.0, fields);
        InsuranceListActivity orders = start(InsuranceListActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.lv_insurance);
        waitUntil("orders", () -> rows(list) == 1);
        assertEquals("支付状态：未支付", row(list, 0, R.id.tv_state));
        // Position 1 selects this order's row; an unpaid order cannot be opened.
        list.performItemClick(null, 1, 0);
        waitForToast("该订单未支付，暂无法查看");

        // The row's tv_reason starts PayActivity, so submitAndPay is called with 0 and only
        // handles the payment.
        UsedCarTest.adapter(list).getView(0, null, list).findViewById(R.id.tv_reason).performClick();
        JsonObject order = submitAndPay(orders, 0);
        waitUntil("captcha", () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_code) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.et_code)).setText("1a2b");
        captcha.findViewById(R.id.tv_ok).performClick();
        waitForToast("验证码错误");
        // After a wrong code the OK button stays enabled, so the code can be entered again.
        assertTrue(captcha.findViewById(R.id.tv_ok).isEnabled());
        ((TextView) captcha.findViewById(R.id.et_code)).setText(backend.store().table("captcha").get(0).get("code").getAsString());
        captcha.findViewById(R.id.tv_ok).performClick();
        InsuranceDetilActivity result = start(InsuranceDetilActivity.class, nextStarted(orders, InsuranceDetilActivity.class));
        assertEquals("中国平安财产保险", row((ListView) result.findViewById(R.id.lv_baodan), 0, R.id.tv_content));

        // A freshly started list reloads from the store, so it shows the state the captcha query
        // left.
        InsuranceListActivity again = start(InsuranceListActivity.class);
        ListView list2 = (ListView) again.findViewById(R.id.lv_insurance);
        waitUntil("orders", () -> rows(list2) == 1);
        assertEquals("支付状态：查询成功", row(list2, 0, R.id.tv_state));
        list2.performItemClick(null, 1, 0);
        Intent open = nextStarted(again, InsuranceDetilActivity.class);
        // A paid order opens its stored result by insuranceQueryId, passed in the "id" extra, with
        // no new query or captcha.
        assertEquals(order.get("insuranceQueryId").getAsString(), open.getStringExtra("id"));
        InsuranceDetilActivity stored = start(InsuranceDetilActivity.class, open);
        ListView policy = (ListView) stored.findViewById(R.id.lv_baodan);
        waitUntil("stored result", () -> rows(policy) == 5);
        assertEquals("车损险、第三者责任险(50万)、不计免赔", row(policy, 3, R.id.tv_content));
    }

    @Test
    public void myPoliciesAndTheInsuranceArticleWithHotline() throws Exception {
        login(TEL, PWD);
        MyInsuranceActivity mine = start(MyInsuranceActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.lv_wodebaoxian);
        waitUntil("policies", () -> rows(list) == 2);
        assertEquals("平安机动车商业保险", row(list, 0, R.id.tv_name));
        assertEquals("PDAA201811010000012345", row(list, 0, R.id.tv_danhao));

        // The article's hotline is read from the "kefu" value, which the home tab's banner reply
        // would normally save.
        SpUtils.saveString(app, "kefu", "4000000000");
        CarSafeActivity article = start(CarSafeActivity.class);
        waitUntil("article", () -> text(article, R.id.tv_jianjie).startsWith("汽车保险分为交强险和商业险"));
        click(article, R.id.ll_zixun);
        Intent dial = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping ll_zixun opens the dialer with that number rather than calling it.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
