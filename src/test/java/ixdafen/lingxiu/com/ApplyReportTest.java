/*
 * Drives the report application screens under Robolectric: the junior and advanced forms inside
 * ApplyReportActivity, ApplyHighReportActivity, the VIN report purchase and the
 * question-and-answer screens. Each test prepares the user first with located(), paidBefore() or
 * the score and balance fields of user(TEL), because these choose the payment path. It then fills
 * a form through the pickers' result contract (fill answers the model picker with code 6 and the
 * city picker with code 7) and taps apply. Finally it checks the toast, dialog or popup shown and
 * the order row kept in the backend store. Online payment is completed by marking the order paid
 * with Pay.markPaid before PayActivity's RESULT_OK is handed back to the screen.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import backend.Pay;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.OrderListBean;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.AnswerActivity;
import ixdafen.lingxiu.com.view.activity.ApplyHighReportActivity;
import ixdafen.lingxiu.com.view.activity.ApplyReportActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.PeiFuActivity;
import ixdafen.lingxiu.com.view.activity.QuestionActivity;
import ixdafen.lingxiu.com.view.activity.ReportActivity;
import ixdafen.lingxiu.com.view.activity.SelectCarModelActivity;
import ixdafen.lingxiu.com.view.activity.SelectCityActivity;
import ixdafen.lingxiu.com.view.activity.VINMessageActivity;
import ixdafen.lingxiu.com.view.fragment.FragmentApplyHighReport;
import ixdafen.lingxiu.com.view.fragment.FragmentStandArdReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying for appraisals and VIN reports, the fee and advance-compensation terms, Q&A. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyReportTest extends AppTest {

    /**
     * Returns the root view of the first attached fragment that is an instance of tab; tests reach
     * the form fields through this view. When no such fragment is attached it throws
     * AssertionError naming the class, so the test fails here rather than on a null view later.
     */
    static View form(ApplyReportActivity apply, Class<? extends Fragment> tab) {
        for (Fragment f : apply.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    /**
     * Casts the found view to TextView, so id must name a TextView or a subclass such as EditText.
     */
    static void set(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Fills the form (both forms share the ids); the model and city pickers answer as those screens do. */
    static void fill(Activity host, View form, String vin, String guidePrice) throws Exception {
        set(form, R.id.et_yuyue, "白色");
        set(form, R.id.et_chejiahao, vin);
        set(form, R.id.et_mileage, "6.0");
        // The picker results are built by Gson from JSON text into the same bean types the real
        // picker screens put in their result intents.
        Gson gson = new Gson();
        // Clicking the model row must start SelectCarModelActivity; nextStarted takes that intent
        // and receiveResult answers it with code 6 and a chexing extra whose price is guidePrice.
        form.findViewById(R.id.ll_model).performClick();
        shadowOf(host).receiveResult(nextStarted(host, SelectCarModelActivity.class), 6, new Intent().putExtra("chexing", gson.fromJson(
                "{id:'3001',cxname:'朗逸 1.6L 自动',price:'" + guidePrice + "'}", CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean.class)));
        form.findViewById(R.id.ll_country).performClick();
        // Code 7 with shengfen and city extras is the shape of the city picker's own result, as
        // pickCity in CarsTest asserts.
        shadowOf(host).receiveResult(nextStarted(host, SelectCityActivity.class), 7, new Intent()
                .putExtra("shengfen", gson.fromJson("{proID:'24',proName:'上海'}", ShengFen.ResultBeanX.ResultBean.class))
                .putExtra("city", gson.fromJson("{cityID:'321',cityName:'上海',proID:'24'}", City.ResultBeanX.ResultBean.class)));
        form.findViewById(R.id.ll_time).performClick();
        // The time row opens a DatePickerDialog; getLatestDialog returns the one it just showed.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month index 4 is the fifth month, which is why
        // tv_time is expected to end in 05.
        picker.updateDate(2013, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the date chosen in the dialog reaches tv_time before
        // the assertion reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2013-05", text(form, R.id.tv_time));
    }

    /**
     * Returns the row at index 0 of the named table in the backend store.
     */
    JsonObject last(String table) {
        return backend.store().table(table).get(0);
    }

    /** A paid order before: the user's next report is no longer free. */
    void paidBefore() {
        // Creates a 30.0 order for user(TEL) and marks it paid at once, so the user counts as
        // having paid before and the next report is charged in points or balance.
        Pay.markPaid(backend.store(), Pay.newOrder(backend.store(), "11", user(TEL), 30.0, new JsonObject()), "2");
    }

    /**
     * Clicks a view by id inside the most recent dialog; used for dialogs whose buttons are plain
     * views rather than DialogInterface buttons.
     */
    static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The OCR camera takes a picture of text (as a barcode, what the OCR stand-in reads) to the path it was given. */
    static void photograph(Intent camera, String text) throws Exception {
        // Encodes text as a CODE_128 barcode in a 600 by 160 bit matrix.
        BitMatrix code = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 600, 160);
        int[] pixels = new int[600 * 160];
        // Fills the pixels row by row: index i maps to column i % 600 and row i / 600, so i = 601
        // is column 1 of row 1. Set bits become opaque black, clear bits opaque white.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = code.get(i % 600, i / 600) ? 0xFF000000 : 0xFFFFFFFF;
        }
        Bitmap picture = Bitmap.createBitmap(pixels, 600, 160, Bitmap.Config.ARGB_8888);
        // Writes the picture as PNG to the path the form passed to the camera under
        // KEY_OUTPUT_FILE_PATH; try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(camera.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Waits until the application has shown a popup window, then returns its content view, from
     * which the payment choices are read and clicked.
     */
    static View popup(Activity activity) throws Exception {
        waitUntil("the pay popup", () -> shadowOf(activity.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void juniorApplicationReadsTheVinByCameraAndIsFreeForANewUser() throws Exception {
        located();
        ApplyReportActivity apply = start(ApplyReportActivity.class);
        View form = form(apply, FragmentStandArdReport.class);
        // Waits for the points price label, which shows the form's price request has been answered
        // before the form is filled.
        waitUntil("points price", () -> text(form, R.id.tv_payjifen).equals("消耗20积分"));
        // The VIN is left empty so that only the photographed barcode can supply it.
        fill(apply, form, "", "13.59");
        form.findViewById(R.id.iv_paizhao).performClick();
        Intent camera = nextStarted(apply, CameraActivity.class);
        photograph(camera, VIN);
        // The camera result carries an empty intent; the VIN is read from the picture file written
        // by photograph.
        shadowOf(apply).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitUntil("the VIN read", () -> text(form, R.id.et_chejiahao).equals(VIN));
        form.findViewById(R.id.tv_apply).performClick();
        // a second tap while the first one runs makes no second order
        assertFalse(form.findViewById(R.id.tv_apply).isEnabled());
        waitForToast("估价完成,报告已生成");
        assertTrue(apply.isFinishing());
        // Expected: checktype 0, state 2, payType 0 (free for a new user), the colour as title,
        // model id 3001 sent as the car, and the city.
        JsonObject order = last("authOrder");
        assertEquals("0 2 0 白色 3001 上海", s(order, "checktype") + " " + s(order, "state") + " " + s(order, "payType") + " "
                + s(order, "tittle") + " " + s(order.getAsJsonObject("juheParam"), "car") + " " + s(order.getAsJsonObject("report"), "city"));
    }

    @Test
    public void juniorApplicationChecksLocationMakerAndEngineThenPaysByPoints() throws Exception {
        // Signed in but not located, so the first apply stops at the location check.
        signIn(TEL);
        // A paid order beforehand means this report is charged in points instead of being free.
        paidBefore();
        ApplyReportActivity apply = start(ApplyReportActivity.class);
        View form = form(apply, FragmentStandArdReport.class);
        // This VIN's maker is not recognised, which gives the second refusal once location is set.
        fill(apply, form, "ZFA31200200123456", "13.59");
        form.findViewById(R.id.tv_apply).performClick();
        waitForToast("未定位到您的位置信息");
        located();
        form.findViewById(R.id.tv_apply).performClick();
        waitForToast("未能通过车架号识别品牌");
        set(form, R.id.et_chejiahao, "LBVPH110XHSA12345");
        form.findViewById(R.id.tv_apply).performClick();
        waitForToast("需输入发动机号");
        // The engine number row appears and apply is enabled again, so the user can complete the
        // form.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_fadongji).getVisibility());
        assertTrue(form.findViewById(R.id.tv_apply).isEnabled());
        // tapped again without the engine number: no order
        form.findViewById(R.id.tv_apply).performClick();
        // Waits for pending replies so the empty-table check is not racing an order still being
        // made.
        waitForReplies();
        assertTrue(backend.store().table("authOrder").isEmpty());
        set(form, R.id.et_fadongji, "B48A20A");
        form.findViewById(R.id.tv_apply).performClick();
        waitForToast("估价完成,报告已生成");
        JsonObject order = last("authOrder");
        assertEquals("3 2 B48A20A 宝马", s(order, "payType") + " " + s(order, "state") + " " + s(order, "engineNum") + " "
                + s(order.getAsJsonObject("report"), "brand"));
        assertEquals(30, user(TEL).get("score").getAsInt());
        // One order only, after four taps of apply.
        assertEquals(1, backend.store().table("authOrder").size());
    }

    @Test
    public void juniorApplicationLeftBeforeItsPriceDoesNotCrash() throws Exception {
        located();
        CountDownLatch left = new CountDownLatch(1);
        // The test waits for asked to reach zero once juHeApp's getUsedCarPrice has been called;
        // the reply is held back until left counts down.
        CountDownLatch asked = holdUntil(left, "juHeApp", "getUsedCarPrice");
        ActivityController<ApplyReportActivity> apply = Robolectric.buildActivity(ApplyReportActivity.class).setup();
        View form = form(apply.get(), FragmentStandArdReport.class);
        fill(apply.get(), form, VIN, "13.59");
        form.findViewById(R.id.tv_apply).performClick();
        waitUntil("the price asked for", () -> asked.getCount() == 0);
        // The screen is paused, stopped and destroyed while the price reply is still held.
        apply.pause().stop().destroy();
        // Releasing the reply and waiting for it checks that a late callback on a destroyed screen
        // does not throw.
        left.countDown();
        waitForReplies();
    }

    @Test
    public void juniorApplicationFallsBackToBalanceThenToOnlinePay() throws Exception {
        located();
        paidBefore();
        // With score 0 and balance 10.0, points fall short, so the screen offers the balance
        // instead.
        user(TEL).addProperty("score", 0);
        user(TEL).addProperty("balance", 10.0);
        ApplyReportActivity apply = start(ApplyReportActivity.class);
        View form = form(apply, FragmentStandArdReport.class);
        fill(apply, form, VIN, "13.59");
        form.findViewById(R.id.tv_apply).performClick();
        waitForAlert("积分不足，将使用余额支付，是否使用余额支付？");
        // Declining the balance leads to online payment in PayActivity, started with the order's
        // id and flag 0.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent pay = nextStarted(apply, PayActivity.class);
        JsonObject order = last("authOrder");
        assertEquals(s(order, "id") + " 0", pay.getStringExtra("orderId") + " " + pay.getStringExtra("flag"));
        // The order is marked paid in the store with "4" before PayActivity's RESULT_OK is
        // delivered, and it ends in state 2.
        Pay.markPaid(backend.store(), order, "4");
        shadowOf(apply).receiveResult(pay, Activity.RESULT_OK, new Intent());
        waitForToast("估价完成,报告已生成");
        assertEquals("2", s(order, "state"));
    }

    @Test
    public void advancedApplicationShowsFeesWarnsOfFamousCarsAndPaysOnline() throws Exception {
        located();
        // A brand is saved under "brand" in preferences before the screen starts; the famous-car
        // cue is expected later.
        SpUtils.saveString(app, "brand", "保时捷");
        ApplyReportActivity apply = start(ApplyReportActivity.class);
        View form = form(apply, FragmentApplyHighReport.class);
        RecyclerView tiers = (RecyclerView) form.findViewById(R.id.gj_rec);
        // Seven fee tiers are loaded before any tier is read.
        waitUntil("fee tiers", () -> tiers.getAdapter().getItemCount() == 7);
        // Builds and binds a view holder of view type 1 for position 2 by hand, reading the third
        // tier without laying out the RecyclerView.
        RecyclerView.ViewHolder tier = tiers.getAdapter().createViewHolder(tiers, 1);
        tiers.getAdapter().bindViewHolder(tier, 2);
        assertEquals("10-20万元区间 : 400元", text(tier.itemView, R.id.gj_item_section) + text(tier.itemView, R.id.gi_item_money));
        form.findViewById(R.id.tv_shuoming).performClick();
        // The terms screen is started from the very intent the apply screen sent.
        PeiFuActivity terms = start(PeiFuActivity.class, nextStarted(apply, PeiFuActivity.class));
        assertEquals("先行赔付", text(terms, R.id.tv_title));
        assertTrue(text(terms, R.id.tv_shuoming).startsWith("先行赔付服务条款"));

        // Guide price 15.8 falls in the 10-20 tier read above.
        fill(apply, form, VIN, "15.8");
        waitForToast("识别成功:大众");
        ((CompoundButton) form.findViewById(R.id.Switch)).setChecked(true);
        form.findViewById(R.id.tv_apply).performClick();
        // Two cues come in order, the famous-car warning and then the 100.0 deposit; each is
        // confirmed through its tv_ok view.
        waitForCue("您申请鉴定的车辆为名车,可能需要额外缴费,具体内容请等候工作人员联系.");
        clickInDialog(R.id.tv_ok);
        waitForCue("申请高级鉴定需支付定金100.0元,确定申请吗?");
        clickInDialog(R.id.tv_ok);
        Intent pay = nextStarted(apply, PayActivity.class);
        JsonObject order = last("authOrder");
        // payMoney 400.0 matches the 10-20 tier for the 15.8 guide price; isCompensate is expected
        // to stay 0.
        assertEquals("1 400.0 0 " + s(order, "id"), s(order, "checktype") + " " + s(order, "payMoney") + " " + s(order, "isCompensate")
                + " " + pay.getStringExtra("orderId"));
        // Marked paid with "1" before the result is delivered; the order ends in state 1.
        Pay.markPaid(backend.store(), order, "1");
        shadowOf(apply).receiveResult(pay, Activity.RESULT_OK, new Intent());
        waitForToast("支付成功,请等待评估师联系上门检测");
        assertTrue(apply.isFinishing());
        assertEquals("1", s(order, "state"));
    }

    @Test
    public void advancedEvaluationOrderPaidFromTheBalance() throws Exception {
        located();
        // A balance of 600.0 covers the 500.0 total shown in the popup.
        user(TEL).addProperty("balance", 600.0);
        ApplyHighReportActivity high = start(ApplyHighReportActivity.class);
        waitUntil("deposit", () -> text(high, R.id.gj_dingjin).equals("(所需定金100.0元)"));
        // ApplyHighReportActivity holds the form directly, so its content view is passed as the
        // form.
        fill(high, high.findViewById(android.R.id.content), VIN, "15.8");
        ((CompoundButton) high.findViewById(R.id.Switch)).setChecked(true);
        click(high, R.id.tv_apply);
        View pay = popup(high);
        assertEquals("￥500.0元(包含定金100.0元)", text(pay, R.id.tv_money));
        // Chooses the balance, then confirms payment.
        pay.findViewById(R.id.tv_balance).performClick();
        pay.findViewById(R.id.ll_pay).performClick();
        waitForToast("支付成功");
        assertTrue(high.isFinishing());
        JsonObject order = last("chaUserOrder");
        assertEquals("1 1 2 500.0 0 上海上海", s(order, "checkType") + " " + s(order, "state") + " " + s(order, "payType") + " "
                + s(order, "payMoney") + " " + s(order, "isXianxingPeiFu") + " " + s(order, "cityName"));
        // 600.0 minus the 500.0 paid leaves 100.0.
        assertEquals(100.0, user(TEL).get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void upgradingAnOrderPrefillsItsCarAndRefusesAShortBalance() throws Exception {
        located();
        // Creates a junior order through the backend call; its id goes into the row handed to the
        // screen under dingdan.
        String id = s(call("chaUserOrderApp", "createChaUserOrder", "{'userId':'" + id(TEL) + "','vin':'" + VIN + "','carColor':'白色',"
                + "'checkType':'0','province':'24','car':'3001','useddate':'2013','useddateMonth':'05','mileage':'6.0','cityName':'上海',"
                + "'xczdj':'13.59','juHeCarName':'朗逸 1.6L 自动'}").getAsJsonObject("result"), "id");
        OrderListBean.ResultBean.ResultsBean row = new Gson().fromJson("{id:'" + id + "',vin:'" + VIN + "',carcolor:'白色',juhecarname:'朗逸'}",
                OrderListBean.ResultBean.ResultsBean.class);
        ApplyHighReportActivity high = start(ApplyHighReportActivity.class, new Intent().putExtra("dingdan", row));
        // Time, mileage and city are not in the row, so they must come from the stored order with
        // that id; the model name matches the row's juhecarname.
        waitUntil("the order's car", () -> text(high, R.id.tv_time).equals("2013-05"));
        assertEquals("6.0 上海 朗逸", text(high, R.id.et_mileage) + " " + text(high, R.id.tv_country) + " " + text(high, R.id.tv_model));
        click(high, R.id.tv_apply);
        View pay = popup(high);
        assertEquals("￥500.0元(包含定金100.0元)", text(pay, R.id.tv_money));
        pay.findViewById(R.id.tv_balance).performClick();
        pay.findViewById(R.id.ll_pay).performClick();
        // The user's balance is not raised here, and the 500.0 total is refused; the popup stays
        // open and the upgrade order stays in state 0.
        waitForAlert("您的余额不足,请选择其他支付方式");
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        JsonObject upgrade = last("chaUserOrder");
        assertEquals("1 0 " + VIN, s(upgrade, "checkType") + " " + s(upgrade, "state") + " " + s(upgrade, "vin"));
    }

    @Test
    public void feeExplanation() throws Exception {
        ReportActivity fees = start(ReportActivity.class);
        // Waits for the fee terms text, which must include the 10-20 tier at 400.
        waitUntil("the fee terms", () -> text(fees, R.id.tv_shuoming).contains("10-20万元400元"));
    }

    @Test
    public void vinReportBoughtWithPointsAfterAnUnknownMakerIsRefused() throws Exception {
        located();
        paidBefore();
        VINMessageActivity buy = start(VINMessageActivity.class);
        // A user who paid before is priced at 30 points.
        waitUntil("points price", () -> text(buy, R.id.tv_price).equals("30积分"));
        // upper case: a lower-case VIN is set again in upper case and asked about twice, and the replies may cross
        type(buy, R.id.tv_chejiahao, "ZFA31200200123456");
        waitForToast("未能通过车架号识别品牌");
        // Buying with an unrecognised maker repeats the refusal instead of making an order.
        click(buy, R.id.tv_buy);
        waitForToast("未能通过车架号识别品牌");
        type(buy, R.id.tv_chejiahao, VIN);
        // A recognised VIN hides the engine number row, so no engine number is needed.
        waitUntil("no engine number needed", () -> buy.findViewById(R.id.ll_fadongji).getVisibility() == View.GONE);
        click(buy, R.id.tv_buy);
        waitForToast("查询成功,报告已生成");
        assertTrue(buy.isFinishing());
        JsonObject order = last("authOrder");
        assertEquals("2 2 3 大众", s(order, "checktype") + " " + s(order, "state") + " " + s(order, "payType") + " " + s(order, "carType"));
        assertEquals(20, user(TEL).get("score").getAsInt());
    }

    @Test
    public void vinEditedAfterItsLookupIsNotBoughtForTheOldVin() throws Exception {
        located();
        VINMessageActivity buy = start(VINMessageActivity.class);
        type(buy, R.id.tv_chejiahao, VIN);
        waitUntil("no engine number needed", () -> buy.findViewById(R.id.ll_fadongji).getVisibility() == View.GONE);
        // Sixteen characters is one short of a VIN's 17; buying must check the edited field, not
        // the VIN looked up before.
        type(buy, R.id.tv_chejiahao, VIN.substring(0, 16));
        click(buy, R.id.tv_buy);
        waitForToast("请检查vin是否正确");
        assertTrue(backend.store().table("authOrder").isEmpty());
    }

    @Test
    public void questionsAskedAndAnswered() throws Exception {
        signIn(TEL);
        ApplyReportActivity apply = start(ApplyReportActivity.class);
        form(apply, FragmentStandArdReport.class).findViewById(R.id.ll_question).performClick();
        QuestionActivity questions = start(QuestionActivity.class, nextStarted(apply, QuestionActivity.class));
        ListView list = (ListView) questions.findViewById(R.id.lv);
        // The adapter count includes header and footer views, so two questions plus those are
        // expected.
        waitUntil("the questions", () -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        click(questions, R.id.tv_right);
        // Submitting with an empty question is refused with a toast.
        clickInDialog(R.id.tv_go);
        waitForToast("内容不能为空");
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_question)).setText("高级鉴定要多久出报告?");
        clickInDialog(R.id.tv_go);
        waitForToast("提问成功");
        waitUntil("the new question", () -> list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Position getHeaderViewsCount() is the first data row, where the new question appears
        // with 0 answers.
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("高级鉴定要多久出报告?(0)", text(first, R.id.tv_wenti) + text(first, R.id.tv_num));
        first.findViewById(R.id.ll_wenti).performClick();
        AnswerActivity answers = start(AnswerActivity.class, nextStarted(questions, AnswerActivity.class));
        // The new question has no answers yet.
        waitForToast("暂无数据");
        type(answers, R.id.et_answer, "一般检测后两个工作日内。");
        click(answers, R.id.tv_right);
        waitForToast("回答成功");
        // The answer count rises to 1 once the answer is saved.
        waitUntil("the answer", () -> text(answers, R.id.num).equals("1"));
        ListView replies = (ListView) answers.findViewById(R.id.lv);
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("张三 一般检测后两个工作日内。", text(reply, R.id.tv_name) + " " + text(reply, R.id.tv_answer));
    }
}
