/*
 * Lets the user pay an order with Alipay or WeChat Pay. The order id and a flag arrive in the
 * starting Intent. Tapping pay posts them, JSON-encoded then Base64-encoded, to the server, which
 * answers in Base64 with either an Alipay order string or WeChat payment fields. The Alipay path
 * hands that string to PayTask on a worker thread and returns the outcome to the main thread
 * through mHandler, which reports it and on success sets RESULT_OK with the order id. The WeChat
 * path sends a PayReq to the WeChat app, and its outcome comes back only through the static
 * wxPaySuccess flag, which onResume checks.
 */
package ixdafen.lingxiu.com.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.WXBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.PayResult;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.imageView2)
    ImageView imageView2;
    @InjectView(R.id.tv_account_state)
    TextView tvAccountState;
    @InjectView(R.id.tv_account)
    TextView tvAccount;
    @InjectView(R.id.check_zhifubao)
    ImageView checkZhifubao;
    @InjectView(R.id.check_weixin)
    ImageView checkWeixin;
    @InjectView(R.id.tv_pay)
    TextView tvPay;
    @InjectView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @InjectView(R.id.ll_weixin)
    LinearLayout llWeixin;
    /**
     * Sent to the server together with flag in each payment request, and returned in the result
     * Intent on success.
     */
    private String orderId;
    private double money;
    private String flag;
    /**
     * Static, so it outlives this instance and can be set from outside the activity; onResume
     * reads it after returning from the WeChat app.
     */
    public static boolean wxPaySuccess;//微信支付是否成功

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_pay_way);
        ButterKnife.inject(this);
        // The extras are read before super.onCreate, so they are in place for anything the base
        // class runs there. A missing money extra yields -1, and a missing orderId or flag yields
        // null.
        money = getIntent().getDoubleExtra("money", -1);
        orderId = getIntent().getStringExtra("orderId");
        flag = getIntent().getStringExtra("flag");
        log("orderId", orderId);
        log("flag", flag);
        super.onCreate(savedInstanceState);
        // Cleared after super.onCreate, so a true value left by an earlier payment, which the
        // static field keeps, does not make the first onResume close this screen.
        wxPaySuccess = false;


    }

    @Override
    protected void initView() {
        tvTitle.setText("选择支付方式");
        // Alipay is the default selection. Each selection branch of the handler sets one mark and
        // clears the other, so exactly one stays selected.
        checkZhifubao.setSelected(true);

    }

    @Override
    protected void initdata() {
        // Shows the balance kept in SpUtils under "balance", prefixed with a yuan sign.
        tvAccount.setText("￥" + SpUtils.getString(activity, "balance"));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including coming back from the WeChat app. Once the
        // flag is true, the screen reports the order id with RESULT_OK and closes.
        if (wxPaySuccess) {
            setResult(RESULT_OK, new Intent().putExtra("orderId", orderId));
            finish();
        }

    }
    /**
     * Six ids share this handler. Two select Alipay, two select WeChat, one pays and one closes.
     */
    @OnClick({R.id.tv_pay, R.id.ll_zhifubao, R.id.ll_weixin, R.id.iv_back, R.id.check_zhifubao, R.id.check_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Alipay is used only when its mark is selected and WeChat's is not; every other
                // combination falls through to WeChat.
                if (checkZhifubao.isSelected() && !checkWeixin.isSelected()) {
                    //支付宝
                    alipay();
                } else {
                    //微信
                    wxpay();
                }
                break;
            // The row and the check icon of a method have the same effect, so either target
            // switches the selection.
            case R.id.ll_zhifubao:
                checkWeixin.setSelected(false);
                checkZhifubao.setSelected(true);
                break;
            case R.id.check_zhifubao:
                checkWeixin.setSelected(false);
                checkZhifubao.setSelected(true);
                break;
            case R.id.ll_weixin:
                checkWeixin.setSelected(true);
                checkZhifubao.setSelected(false);
                break;
            case R.id.check_weixin:
                checkWeixin.setSelected(true);
                checkZhifubao.setSelected(false);
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    /**
     * Asks the server for WeChat Pay parameters for this order and, when they arrive, launches the
     * WeChat app with them. The request value is the JSON {orderId, flag}, Base64-encoded, and a
     * 5000 ms connection timeout applies. The catch covers the JSON building; a failed request is
     * only logged.
     */
    private void wxpay() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.app-server.example/appHome.do")
                    .addParams("serviceName", "weiXinPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", orderId).put("flag", flag).toString()))
                    .build()
                    .connTimeOut(5 * 1000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    log("getPayStr", e.toString());
                }

                @Override
                public void onResponse(String response) {
                    // The body is Base64 text, so it is decoded before Gson maps it onto WXBean.
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    log("response", fromBase64);
                    WXBean wxBean = new Gson().fromJson(fromBase64, WXBean.class);
                    // A body that maps to null, or lacks a result object, ends here with a failure
                    // toast before any WeChat call is made.
                    if (wxBean == null || wxBean.getResult() == null) {
                        showToast("支付失败");
                        return;
                    }
                    IWXAPI wxapi;

                    // The API object is created and registered with the same app id before
                    // sending, since the WeChat SDK sends requests on behalf of a registered app.
                    wxapi = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
                    wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
                    // Every PayReq field, including the signature, is copied unchanged from the
                    // server's result, so the client does no signing itself.
                    PayReq req = new PayReq();
                    req.appId = wxBean.getResult().getAppid();
                    req.partnerId = wxBean.getResult().getPartnerid();
                    req.prepayId = wxBean.getResult().getPrepayid();
                    req.packageValue = wxBean.getResult().getPackageX();
                    req.nonceStr = wxBean.getResult().getNoncestr();
                    req.timeStamp = wxBean.getResult().getTimestamp();
                    req.sign = wxBean.getResult().getSign();
                    // Only hands the request to the WeChat app. The outcome is not returned here
                    // but through wxPaySuccess, which onResume checks.
                    wxapi.sendReq(req);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for a signed Alipay order string for this order. It sends the same
     * Base64-encoded {orderId, flag} value as wxpay, but under the aliPayApp service name. A
     * network error shows a toast.
     */
    private void alipay() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.app-server.example/appHome.do")
                    .addParams("serviceName", "aliPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", orderId).put("flag", flag).toString()))
                    .build()
                    .connTimeOut(5 * 1000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    // Decoded from Base64 and parsed as JSON; a parse error is only printed, so
                    // nothing is shown to the user.
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    log("response", fromBase64);
                    try {
                        JSONObject jo = new JSONObject(fromBase64);
                        // The order string is taken from result.orderStr only when resultCode is
                        // exactly "success"; any other code shows a failure toast.
                        if ("success".equals(jo.optString("resultCode"))) {
                            alipayV5(jo.optJSONObject("result").optString("orderStr"));
                        } else {
                            showToast("加签失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Tags the message that carries an Alipay result, so mHandler can tell it apart from other
     * messages.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; passing true
     * lets the SDK show its loading indicator. The result map is posted to mHandler, which runs on
     * the main thread and so may touch views.
     */
    private void alipayV5(final String infoStr) {
        String str =infoStr;
        log("str", str);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(infoStr, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付，结果交给 mHandler 处理
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                   log("resultInfo", resultInfo.toString());
                    log("resultStatus", resultStatus.toString());

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the result is set before finish, so the caller receives
                        // RESULT_OK with the order id, while MainActivity is also started.
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK, new Intent().putExtra("orderId", orderId));
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                        } else {
                        // Status 6001 gets a cancel message; every other non-success status is
                        // reported as a failure.
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消
                            Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
