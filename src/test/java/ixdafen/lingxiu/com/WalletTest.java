/*
 * Tests recharge and payment, the wallet, withdrawals, bank cards and fuel-card recharge. The
 * screens are driven by taps, and the outside parties are played by helpers: the Pay methods
 * create orders, mark them paid and add wallet records in the backend store, and weChatAnswers
 * delivers a PayResp through the WeChat SDK's channel. Constants.payflay is static state that the
 * pay callback sets; PayActivity acts on it when the test pauses and resumes it. clearPayFlag
 * resets the flag after every test so a payment cannot leak into the next one. The user's balance
 * starts at 100.0 in these tests, which the balance arithmetic below relies on.
 */
package ixdafen.lingxiu.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Pay;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.view.activity.AddBankCardActvity;
import ixdafen.lingxiu.com.view.activity.AddCardActivity;
import ixdafen.lingxiu.com.view.activity.BankTianXianActivity;
import ixdafen.lingxiu.com.view.activity.FleetCardRechargeActivity;
import ixdafen.lingxiu.com.view.activity.MyWalletActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.PaySuccessActivity;
import ixdafen.lingxiu.com.view.activity.RechargeActivity;
import ixdafen.lingxiu.com.view.activity.SelectBankCardActivity;
import ixdafen.lingxiu.com.view.activity.TiXianActivity;
import ixdafen.lingxiu.com.view.activity.TiXianTestActivity;
import ixdafen.lingxiu.com.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge and payment, the wallet, withdrawals, bank cards and the fuel-card recharge. */
public class WalletTest extends AppTest {

    /** The WeChat app's answer to a payment, delivered to the app's pay callback through the SDK's channel. */
    private void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        // errCode selects the answer: ERR_OK for a payment, ERR_USER_CANCEL for a cancel.
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new android.os.Bundle();
        // The response is serialized into the bundle the way the SDK's receiving side reads it.
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.content = "weixin://sendresp?appid=WX_APP_ID_PLACEHOLDER";
        // send starts the pay callback activity; Robolectric records the intent instead of
        // launching it.
        MMessageActV2.send(app, args);
        Intent delivered = shadowOf(app).getNextStartedActivity();
        // Building the recorded activity makes it handle the answer; it must finish straight away.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, delivered).setup().get().isFinishing());
    }

    @After
    public void clearPayFlag() {
        // Runs after every test, whatever the result, because the flag is static and outlives the
        // test instance.
        Constants.payflay = false;
    }

    private JsonObject order(String table) {
        // Reads the first row, so each caller relies on its test having made the only row of that
        // table.
        return backend.store().table(table).get(0);
    }

    @Test
    public void rechargeIsPaidByWeChatThenShowsPaySuccess() throws Exception {
        login(TEL, PWD);
        RechargeActivity recharge = start(RechargeActivity.class);
        click(recharge, R.id.tv_chongzhi);
        waitForToast("请输入充值金额");
        type(recharge, R.id.et_money, "50");
        click(recharge, R.id.tv_chongzhi);
        Intent toPay = nextStarted(recharge, PayActivity.class);
        JsonObject order = order("rechargeOrder");
        assertEquals(order.get("id").getAsString(), toPay.getStringExtra("orderId"));
        // Flag "1" marks a recharge order; the fuel-card order below travels with flag "2".
        assertEquals("1", toPay.getStringExtra("flag"));

        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, toPay).setup();
        PayActivity pay = controller.get();
        assertEquals("￥100.0元", text(pay, R.id.tv_account));
        click(pay, R.id.ll_weixin);
        click(pay, R.id.tv_pay);
        // The WeChat pay request is seen as a broadcast, so the test waits for at least one.
        waitUntil("the WeChat pay request", () -> shadowOf(app).getBroadcastIntents().size() > 0);
        assertFalse(pay.isFinishing());
        // Until it is paid, the order keeps state "0" and the pay screen stays open.
        assertEquals("0", order.get("state").getAsString());

        // The order is marked paid in the store before WeChat's answer is delivered.
        Pay.markPaid(backend.store(), order, "4");
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertTrue(Constants.payflay);
        // Pausing and resuming is what lets PayActivity act on the flag the callback set.
        controller.pause().resume();
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(order.get("id").getAsString(), shadowOf(pay).getResultIntent().getStringExtra("orderId"));
        assertFalse(recharge.isFinishing());
        // The pay result is handed back to the recharge screen by hand, since nothing routes it
        // there.
        shadowOf(recharge).receiveResult(toPay, Activity.RESULT_OK, shadowOf(pay).getResultIntent());
        PaySuccessActivity success = start(PaySuccessActivity.class, nextStarted(recharge, PaySuccessActivity.class));
        assertTrue(recharge.isFinishing());
        assertEquals("支付成功", text(success, R.id.tv_pay_success));
        // 100.0 plus the 50 recharged gives 150.0.
        assertEquals(150.0, user(TEL).get("balance").getAsDouble(), 0);
    }

    @Test
    public void unpaidAnswersKeepTheOrderOpen() throws Exception {
        login(TEL, PWD);
        // An order for 20 is created directly, skipping the recharge screen.
        JsonObject order = Pay.newOrder(backend.store(), "1", user(TEL), 20, new JsonObject());
        Intent toPay = new Intent(app, PayActivity.class).putExtra("orderId", order.get("id").getAsString()).putExtra("flag", "1");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, toPay).setup();
        PayActivity pay = controller.get();
        click(pay, R.id.tv_pay);
        waitForToast("支付失败");
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // The cancel answer toasts and, once resumed, leaves the pay screen open.
        waitForToast("用户取消");
        controller.pause().resume();
        assertFalse(pay.isFinishing());
        assertEquals("0", order.get("state").getAsString());
        // The balance stays at 100.0 and the order stays at state "0".
        assertEquals(100.0, user(TEL).get("balance").getAsDouble(), 0);

        // With the order marked paid in the store, the next pay tap ends in a different toast.
        Pay.markPaid(backend.store(), order, "1");
        click(pay, R.id.tv_pay);
        waitForToast("加签失败");
    }

    @Test
    public void walletShowsBalancePendingWithdrawalAndPagedHistory() throws Exception {
        login(TEL, PWD);
        JsonObject user = user(TEL);
        // Eleven records with amounts 1 to 11, one more than fits on the first page.
        for (int i = 1; i <= 11; i++) {
            Pay.walletRecord(backend.store(), user, "充值" + i, "0", i);
        }
        JsonObject pending = new JsonObject();
        pending.addProperty("userId", user.get("id").getAsString());
        pending.addProperty("money", 25.5);
        pending.addProperty("state", "0");
        backend.store().add("withdrawal", pending);

        MyWalletActivity wallet = start(MyWalletActivity.class);
        ListView list = (ListView) wallet.findViewById(R.id.lv_jilu);
        // 12 items are the header, 10 records and the footer; the second page adds the 11th record
        // for 13.
        waitUntil("first page", () -> list.getAdapter().getCount() == 12);
        assertEquals("100.0元", text(wallet, R.id.tv_money));
        assertEquals("25.5元", text(wallet, R.id.tv_tixianmoney));
        shadowOf(list).populateItems();
        // Child 1 is the first record after the header, the newest one, +11.0.
        assertEquals("+11.0", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_number)).getText().toString());
        // Index 11 is the footer, which loads the next page when clicked.
        list.getAdapter().getView(11, null, list).performClick();
        waitUntil("second page", () -> list.getAdapter().getCount() == 13);

        click(wallet, R.id.tv_right);
        nextStarted(wallet, RechargeActivity.class);
        click(wallet, R.id.tv_tixian);
        nextStarted(wallet, TiXianTestActivity.class);
    }

    @Test
    public void withdrawalToABankCardLowersTheBalance() throws Exception {
        login(TEL, PWD);
        JsonObject card = new JsonObject();
        card.addProperty("userId", user(TEL).get("id").getAsString());
        for (String[] kv : new String[][]{{"carNum", "6222020000001234567"}, {"bankName", "工商银行"},
                {"bankType", "借记卡"}, {"name", "张三"}, {"tel", TEL}, {"bankImg", "http://www.carapp.example/b.png"}}) {
            card.addProperty(kv[0], kv[1]);
        }
        backend.store().add("bankcard", card);

        TiXianTestActivity amount = start(TiXianTestActivity.class);
        assertEquals("100.0元", text(amount, R.id.tv_money));
        // 100.01 exceeds the 100.0 balance and is refused.
        type(amount, R.id.et_money, "100.01");
        click(amount, R.id.tv_withdraw);
        waitForToast("余额不足");
        type(amount, R.id.et_money, "30");
        click(amount, R.id.tv_withdraw);
        Intent toCards = nextStarted(amount, SelectBankCardActivity.class);
        // The amount travels to the card picker as the string extra "tixianjine".
        assertEquals("30", toCards.getStringExtra("tixianjine"));

        SelectBankCardActivity cards = start(SelectBankCardActivity.class, toCards);
        ListView list = (ListView) cards.findViewById(R.id.lv);
        // The single card makes 3 adapter items; child 1 is the card row.
        waitUntil("cards", () -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        assertEquals("4567", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.tv_num)).getText().toString());
        list.getChildAt(1).findViewById(R.id.rel_bank).performClick();
        BankTianXianActivity confirm = start(BankTianXianActivity.class, nextStarted(cards, BankTianXianActivity.class));
        // The card number is shown masked, with only its first and last four digits.
        assertEquals("6222 **** **** 4567", text(confirm, R.id.tv_cardnum));
        assertEquals("30", text(confirm, R.id.tv_money));
        click(confirm, R.id.tv);
        waitForToast("提现申请已提交,请等待审核");
        waitUntil("closed", confirm::isFinishing);
        // 100.0 minus 30 leaves 70.0, both in the store and in the saved "balance" preference.
        assertEquals(70.0, user(TEL).get("balance").getAsDouble(), 0);
        assertEquals("70.0元", SpUtils.getString(app, "balance"));
        JsonObject withdrawal = order("withdrawal");
        assertEquals("6222020000001234567", withdrawal.get("carNum").getAsString());
        assertEquals("提现到工商银行(4567)", order("moneyDetail").get("detail").getAsString());
        TiXianTestActivity again = start(TiXianTestActivity.class);
        // 70.01 now exceeds the reduced balance.
        type(again, R.id.et_money, "70.01");
        click(again, R.id.tv_withdraw);
        waitForToast("余额不足");
    }

    @Test
    public void olderWithdrawalSendsThePayeeQrCode() throws Exception {
        login(TEL, PWD);
        TiXianActivity tixian = start(TiXianActivity.class);
        assertEquals("可提金额 100.0元", text(tixian, R.id.tv_money));
        click(tixian, R.id.tv_tixian);
        waitForToast("请选择提现方式");
        click(tixian, R.id.ll_weixin);
        type(tixian, R.id.et_jine, "20");
        click(tixian, R.id.tv_tixian);
        waitForToast("请上传收款二维码");

        click(tixian, R.id.iv_erweima);
        // Item 1 of the picture chooser opens the gallery pick.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent pick = shadowOf(tixian).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(tixian).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(tixian).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop app runs, so a 40×40 PNG is written to the crop output path to stand as the
        // cropped picture.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(tixian).receiveResult(crop, Activity.RESULT_OK, new Intent());

        type(tixian, R.id.et_jine, "500");
        click(tixian, R.id.tv_tixian);
        // 500 exceeds the 100.0 balance.
        waitForToast("可提现余额不足");
        type(tixian, R.id.et_jine, "20");
        click(tixian, R.id.tv_tixian);
        waitForToast("提现申请已提交,请等待审核");
        assertTrue(tixian.isFinishing());
        // 100.0 minus 20 leaves 80.0.
        assertEquals(80.0, user(TEL).get("balance").getAsDouble(), 0);
        JsonObject withdrawal = order("withdrawal");
        assertEquals("0", withdrawal.get("drawType").getAsString());
        // The uploaded picture reached the store with non-empty content.
        assertTrue(backend.store().file(withdrawal.get("pic").getAsString()).length > 0);
        File made = cropped;
        // Deletes the cropped file, then each parent directory, until a delete fails, which stops
        // at the first directory that is not empty.
        while (made != null && made.delete()) {
            made = made.getParentFile();
        }
    }

    @Test
    public void bankCardIsLookedUpAddedListedAndDeleted() throws Exception {
        login(TEL, PWD);
        AddBankCardActvity add = start(AddBankCardActvity.class);
        type(add, R.id.et_cardnum, "6000000000000000");
        click(add, R.id.tv_cardtype);
        // This card number matches no bank, so the lookup toasts instead of filling the bank.
        waitForToast("未查询到该卡的发卡银行");
        type(add, R.id.et_cardnum, "6222020000001234567");
        click(add, R.id.tv_cardtype);
        waitUntil("bank", () -> text(add, R.id.tv_cardtype).equals("工商银行"));
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_tel, TEL);
        click(add, R.id.tv);
        waitForToast("添加成功");
        waitUntil("closed", add::isFinishing);
        // The card type is filled in from the lookup, not typed.
        assertEquals("借记卡", order("bankcard").get("bankType").getAsString());

        AddBankCardActvity again = start(AddBankCardActvity.class);
        type(again, R.id.et_cardnum, "6222020000001234567");
        click(again, R.id.tv_cardtype);
        waitUntil("bank", () -> text(again, R.id.tv_cardtype).equals("工商银行"));
        type(again, R.id.et_name, "张三");
        type(again, R.id.et_tel, TEL);
        click(again, R.id.tv);
        // The same card number is refused the second time.
        waitForToast("该银行卡已添加");

        SelectBankCardActivity cards = start(SelectBankCardActivity.class);
        ListView list = (ListView) cards.findViewById(R.id.lv);
        waitUntil("cards", () -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        // Earlier recorded intents are cleared so the null check below only sees this tap.
        shadowOf(app).clearNextStartedActivities();
        list.getChildAt(1).findViewById(R.id.rel_bank).performClick();
        // Opened without a withdrawal amount, the picker starts nothing when a card is tapped.
        assertEquals(null, shadowOf(cards).getNextStartedActivity());
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        waitForToast("删除成功");
        // Deleting the card drops the adapter from 3 to 2 items and empties the bankcard table.
        waitUntil("emptied", () -> list.getAdapter().getCount() == 2);
        assertTrue(backend.store().table("bankcard").isEmpty());
        click(cards, R.id.tv_right);
        nextStarted(cards, AddBankCardActvity.class);
    }

    @Test
    public void addCardFormChecksAndShowsTheCard() throws Exception {
        AddCardActivity form = start(AddCardActivity.class);
        click(form, R.id.tv_ok);
        // The checks run synchronously, so the latest toast can be read without waiting.
        assertEquals("请输入持卡人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_bank_card, "6222020000001234567");
        type(form, R.id.et_id_number, "110101199001011234");
        type(form, R.id.et_phone_number, TEL);
        type(form, R.id.et_code, "123456");
        ((android.widget.Spinner) form.findViewById(R.id.select_card)).setSelection(1);
        click(form, R.id.tv_ok);
        // The toast joins bank, card, ID number and phone with newlines.
        assertEquals("工商银行\n6222020000001234567\n110101199001011234\n" + TEL, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fuelCardIsPaidFromTheBalanceAndRecharged() throws Exception {
        login(TEL, PWD);
        FleetCardRechargeActivity fuel = start(FleetCardRechargeActivity.class);
        click(fuel, R.id.tv_ok);
        waitForToast("请填写充值金额");
        GridView amounts = (GridView) fuel.findViewById(R.id.gv_money);
        shadowOf(amounts).populateItems();
        // The first grid amount copies 50 into the amount field.
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);
        assertEquals("50", text(fuel, R.id.et_money));
        type(fuel, R.id.et_name, "张三");
        type(fuel, R.id.et_card, "9030000012345678");
        type(fuel, R.id.et_phone, TEL);
        click(fuel, R.id.tv_ok);
        // Paid from the balance with no pay screen; the screen finishes once the recharge is done.
        waitUntil("recharged", fuel::isFinishing);
        assertEquals("充值成功,请稍后查询加油卡余额", ShadowToast.getTextOfLatestToast());
        JsonObject order = order("oilOrder");
        assertEquals("2", order.get("state").getAsString());
        assertEquals("10008", order.get("proid").getAsString());
        // 100.0 minus 50 leaves 50.0.
        assertEquals(50.0, user(TEL).get("balance").getAsDouble(), 0);
    }

    @Test
    public void sinopecTakesFixedAmountsAndAShortBalanceIsPaidOnlineThenRecharged() throws Exception {
        login(TEL, PWD);
        FleetCardRechargeActivity fuel = start(FleetCardRechargeActivity.class);
        click(fuel, R.id.rb_shihua);
        type(fuel, R.id.et_money, "300");
        type(fuel, R.id.et_name, "张三");
        type(fuel, R.id.et_card, "1000110012345678");
        type(fuel, R.id.et_phone, TEL);
        click(fuel, R.id.tv_ok);
        // 300 is refused for this card type; 500 is accepted below.
        assertEquals("中石化暂不支持此类充值", ShadowToast.getTextOfLatestToast());
        type(fuel, R.id.et_money, "500");
        click(fuel, R.id.tv_ok);
        // 500 exceeds the 100.0 balance, so the order goes to PayActivity and the balance is left
        // untouched.
        Intent toPay = nextStarted(fuel, PayActivity.class);
        JsonObject order = order("oilOrder");
        assertEquals(order.get("id").getAsString(), toPay.getStringExtra("orderId"));
        assertEquals("2", toPay.getStringExtra("flag"));
        assertEquals("10003", order.get("proid").getAsString());
        assertEquals("0", order.get("state").getAsString());
        assertEquals(100.0, user(TEL).get("balance").getAsDouble(), 0);

        Pay.markPaid(backend.store(), order, "4");
        // Handing the paid order's id back as the pay result makes the screen finish the recharge,
        // moving the order to state "2".
        shadowOf(fuel).receiveResult(toPay, Activity.RESULT_OK, new Intent().putExtra("orderId", toPay.getStringExtra("orderId")));
        waitUntil("recharged", fuel::isFinishing);
        assertEquals("2", order.get("state").getAsString());
    }
}
