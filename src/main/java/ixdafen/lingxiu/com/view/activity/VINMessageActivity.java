/*
 * Runs a VIN lookup and paid report order for one vehicle. On start it loads the point price, then
 * each edit of the VIN field resets the lookup state and a 17-character entry triggers a brand
 * lookup that stores vin and error_code and shows or hides the engine-number row. Buying is
 * allowed only when error_code is "0"; it creates an order, asks whether the user is new, then
 * pays with points, or falls back to balance payment or a top-up screen, and finally requests the
 * record with value1 and closes. Every request and response body is a Base64-wrapped JSON object,
 * and the steps chain through the fields vin, error_code, reportBean and value1.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.StandardReportBean;
import ixdafen.lingxiu.com.bean.VinCarBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIN查询
 */

public class VINMessageActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_chejiahao)
    EditText tvChejiahao;
    @InjectView(R.id.tv_brand)
    TextView tvBrand;
    @InjectView(R.id.tv_shengchanriqi)
    TextView tvShengchanriqi;
    @InjectView(R.id.tv_chexing)
    TextView tvChexing;
    @InjectView(R.id.textView5)
    TextView textView5;
    @InjectView(R.id.tv_pailiang)
    TextView tvPailiang;
    @InjectView(R.id.tv_biansuxiang)
    TextView tvBiansuxiang;
    @InjectView(R.id.tv_left)
    TextView tvLeft;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_buy)
    TextView tvBuy;
    @InjectView(R.id.ll_fadongji)
    LinearLayout ll_fadongji;
    @InjectView(R.id.et_fadongji)
    EditText et_fadongji;
    @InjectView(R.id.tv_tips)
    TextView tvTips;
    @InjectView(R.id.ll_brand)
    LinearLayout llBrand;
    /**
     * Set only after a successful brand lookup and cleared on every edit, so it always belongs to
     * the last VIN the server accepted.
     */
    private String vin = null;
    /**
     * Parsed brand response; pay reads the brand name from it, so pay must not reach the order
     * step before a successful lookup.
     */
    private VinCarBean vinCarBean;
    /**
     * Parsed order response, kept so the balance-payment step and the top-up screen can reuse its
     * order id.
     */
    private StandardReportBean reportBean;
    /**
     * Base64 of orderId, authenticateId and vin from the created order; sent unchanged to
     * getUsedCarRecord by every success path, including the return from the top-up screen.
     */
    private String value1;
    /**
     * null means no lookup yet or a new edit, "" means the response had no result object or no
     * error_code in it, "0" means the VIN may be ordered, and any other value is shown as a
     * message by pay.
     */
    private String error_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and injection come before super.onCreate because initView, initdata and
        // initListener all use the injected fields.
        setContentView(R.layout.activity_vin_query);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("VIN查询信息");
        // Engine number input gets its own watcher from the utility class; the VIN field's watcher
        // is added in initListener.
        MyUtils.setEditextWatcher(et_fadongji);
    }

    @Override
    protected void initdata() {
        // The dialog is closed on every outcome: error, response, or failure to build the request
        // JSON.
        dialog.show();
        try {
            // flag "1" asks for the point price; pay's isNewUser call sends flag "0" and pointPay
            // sends "1" again.
            JSONObject object = new JSONObject().put("flag", "1");
            OkHttpUtils.post()
                    .url("https://www.carquery.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getJuniorAuthPoint")
                    .addParams("value", BASE64Util.getBase64(object.toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dialog.close();
                        }

                        @Override
                        public void onResponse(String response) {
                            // The body arrives Base64-encoded and is decoded before any check.
                            String result = BASE64Util.getFromBase64(response);
                            int jifen = 0;
                            dialog.close();
                            Log.e("aaa", result);
                            // Plain substring test on the decoded text, not a parsed resultCode;
                            // without a match the price text is left as it is.
                            if (result.contains("success")) {
                                try {
                                    // If parsing fails jifen stays 0, so the price then shows as
                                    // "0积分".
                                    jifen = new JSONObject(result).optInt("result");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                tvPrice.setText(jifen + "积分");
                            }
                        }
                    });
        } catch (JSONException e) {
            dialog.close();
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        //监听输入结束，获取车辆相关信息
        tvChejiahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing both on every edit means a half-typed or changed VIN can't reuse the
                // previous lookup; pay then sees null and asks the user to check the VIN.
                error_code = null;
                vin = null;
                String tv = tvChejiahao.getText().toString().trim();
                String regex = "^.*[a-z].*";
                // True when the trimmed text holds at least one lowercase ASCII letter, for
                // example "1hgcm82633a004352".
                if (tv.matches(regex)) {
                    // setText fires this watcher again; the nested pass sees uppercase text, so
                    // the regex no longer matches and the recursion stops after one level.
                    tvChejiahao.setText(tv.toUpperCase());
                    // Puts the cursor at the end, since setText moves it to the start; the new
                    // text is exactly tv.length() characters long.
                    tvChejiahao.setSelection(tv.length());
                }
                // VINs are 17 characters, so shorter or longer input never reaches the server and
                // error_code stays null.
                if (tv.length() == 17) {
                    getBrandInfo(tv.toUpperCase());
                }
            }
        });
    }

    //根据vin获取车辆相关信息
    private void getBrandInfo(String vin) {
        JSONObject object = null;
        try {
            object = new JSONObject().put("vin", vin);
            OkHttpUtils.post()
                    .url("https://www.carquery.example/appHome.do")
                    .addParams("serviceName", "daShenApp")
                    .addParams("method", "getBrandInfo")
                    .addParams("value", BASE64Util.getBase64(object.toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed connection leaves error_code null, so pay will refuse the
                            // order.
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String response1 = BASE64Util.getFromBase64(response);
                            Log.e("getBrandInfo", "onResponse: " + response1);
                            try {
                                // Set whether or not the overall call succeeded, so pay can
                                // explain a rejected VIN; optString returns "" when the key is
                                // missing, so a result without error_code also yields "".
                                error_code = (new JSONObject(response1).optJSONObject("result") == null) ? "" : new JSONObject(response1).optJSONObject("result").optString("error_code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            try {
                                String code = new JSONObject(response1).optString("resultCode");
                                if ("success".equals(code)) {
                                    // Only an accepted VIN is kept; the order request sends this
                                    // field, not the typed text.
                                    VINMessageActivity.this.vin = vin;
                                    vinCarBean = new Gson().fromJson(response1, VinCarBean.class);
                                    //获取当前是否需要发动机编号，“1”：需要发动机编号；“0”：不需要发动机编号
                                    String need_engine_number = vinCarBean.getResult().getResponse().getIs_need_engine_number();
                                    // Only the exact string "0" hides the engine row; "1", any
                                    // other value or a missing field shows it.
                                    if ("0".equals(need_engine_number)) {
                                        ll_fadongji.setVisibility(View.GONE);
                                    } else {
                                        ll_fadongji.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    ToastUtil.showMessage(activity, new JSONObject(response1).optString("resultMsg"));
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

    @OnClick({R.id.tv_buy, R.id.iv_back})
    public void onViewClicked(View view) {
        // Reached from both the @OnClick binding and the listeners set by the injector, keyed by
        // view id.
        switch (view.getId()) {
            case R.id.tv_buy:
                //创建订单并支付
                pay();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void pay() {
        // Every value other than "0" stops here with a message. For example, a 16-character entry
        // leaves error_code null, so isEmpty is true and the user is told to check the VIN;
        // "40015" asks for the engine number.
        if (!"0".equals(error_code)) {
            if (TextUtils.isEmpty(error_code)) {
                ToastUtil.showMessage(activity, "请检查vin是否正确");
            } else if (error_code.equals("-1")) {
                ToastUtil.showMessage(activity, "系统繁忙");
            } else if (error_code.equals("40001")) {
                ToastUtil.showMessage(activity, "参数不完整");
            } else if (error_code.equals("40002")) {
                ToastUtil.showMessage(activity, "未能通过车架号识别品牌");
            } else if (error_code.equals("40003")) {
                ToastUtil.showMessage(activity, "不合法的合作伙伴ID");
            } else if (error_code.equals("40004")) {
                ToastUtil.showMessage(activity, "\uf967合法的签名");
            } else if (error_code.equals("40005")) {
                ToastUtil.showMessage(activity, "不合法的参数编码字符串");
            } else if (error_code.equals("40006")) {
                ToastUtil.showMessage(activity, "\uf967合法的签名方式");
            } else if (error_code.equals("40007")) {
                ToastUtil.showMessage(activity, "不合法的通知地址");
            } else if (error_code.equals("40008")) {
                ToastUtil.showMessage(activity, "\uf967合法的车架号");
            } else if (error_code.equals("40009")) {
                ToastUtil.showMessage(activity, "\uf967合法的订单号");
            } else if (error_code.equals("40010")) {
                ToastUtil.showMessage(activity, "不合法的车辆品牌ID");
            } else if (error_code.equals("40013")) {
                ToastUtil.showMessage(activity, "未能通过车架号识别品牌");
            } else if (error_code.equals("40014")) {
                ToastUtil.showMessage(activity, "此品牌系统维护中");
            } else if (error_code.equals("40015")) {
                ToastUtil.showMessage(activity, "需要输入发动机号");
            } else if (error_code.equals("40016")) {
                ToastUtil.showMessage(activity, "暂\uf967支持查询");
            } else {
                ToastUtil.showMessage(activity, "查询失败,系统内部发生错误,请联系客服处理!");
            }
        } else {
            // Read even when the engine row is hidden; then it is whatever the field holds, often
            // an empty string.
            String engineNum = et_fadongji.getText().toString().trim();
            //禁用支付按钮，防止重复下单
            tvBuy.setEnabled(false);
            dialog.show();
            JSONObject object = null;

            try {
                // User id, city and address come from stored preferences; carType needs
                // vinCarBean, which a successful lookup sets.
                object = new JSONObject()
                        .put("userId", SpUtils.getString(activity, "id"))
                        .put("vin", vin)
                        .put("engineNum", engineNum)
                        .put("carType", vinCarBean.getResult().getResponse().getBrand_name())
                        .put("address", SpUtils.getString(activity, "city"))
                        .put("detailAddress", SpUtils.getString(activity, "address") + "")
                        .put("dischargeLevel", "国4");

                // Encoded once here and logged in plain form below.
                String value = BASE64Util.getBase64(object.toString());
                Log.e("value", "onResponse: " + object.toString());
                // No connect timeout is set for this request, unlike the price and brand lookups.
                OkHttpUtils.post()
                        .url("https://www.carquery.example/appHome.do")
                        .addParams("serviceName", "authenticApp")
                        .addParams("method", "createVINOrder")
                        .addParams("value", value)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                Log.e("aaa", e.toString());
                                showToast("联网失败,请检查网络");
                                dialog.close();
                            }

                            @Override
                            public void onResponse(String response) {
                                final String response1 = BASE64Util.getFromBase64(response);
                                Log.e("response", "onResponse: " + response1);
                                try {
                                    String code = new JSONObject(response1).optString("resultCode");
                                    if ("success".equals(code)) {
                                        //下单成功,判断是否调用积分支付

                                        reportBean = new Gson().fromJson(response1, StandardReportBean.class);
                                        try {
                                            // Built before the new-user check so that every later
                                            // path to getData has value1 ready.
                                            value1 = BASE64Util.getBase64(new JSONObject()
                                                    .put("orderId", new JSONObject(response1).optJSONObject("result").optString("orderId"))
                                                    .put("authenticateId", new JSONObject(response1).optJSONObject("result").optString("authenticateId"))
                                                    .put("vin", vin)
                                                    .toString());

                                            log("value", BASE64Util.getFromBase64(value1));

                                            // Final copy so the anonymous callback below can pass
                                            // the order response to pointPay.
                                            final String finalResponse = response1;
                                            OkHttpUtils.post()
                                                    .url("https://www.carquery.example/appHome.do")
                                                    .addParams("serviceName", "pointPay")
                                                    .addParams("method", "isNewUser")
                                                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                            .put("orderId", new JSONObject(response1).optJSONObject("result").optString("orderId"))
                                                            .put("flag", "0")
                                                            .put("userId", SpUtils.getString(activity, "id"))
                                                            .toString()))
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            showToast("联网失败,请检查网络");
                                                            dialog.close();
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            String result = BASE64Util.getFromBase64(response);
                                                            // Substring test on the decoded text; without a
                                                            // match only the dialog closes.
                                                            if (result.contains("success")) {
                                                                //判断是否为新用户，是，调用积分支付；否，不调用
                                                                try {
                                                                    String string = new JSONObject(result).getString("result");
                                                                    // "1" means a new user, who pays with points; any
                                                                    // other result skips payment and requests the record
                                                                    // directly.
                                                                    if ("1".equals(string)) {
                                                                        pointPay(finalResponse);
                                                                    } else {
                                                                        getData(value1);
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                    dialog.close();
                                                                }
                                                            } else {
                                                                dialog.close();
                                                            }
                                                        }
                                                    });
                                        } catch (JSONException e) {
                                            dialog.close();
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {
                                    dialog.close();
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (JSONException e) {
                //下单失败,启用按钮
                tvBuy.setEnabled(true);
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the raw order response to read orderId again, while the balance step uses reportBean
     * for the same order.
     */
    private void pointPay(String response1) {
        try {
            JSONObject object = new JSONObject()
                    .put("userId", SpUtils.getString(activity, "id"))
                    .put("orderId", new JSONObject(response1).optJSONObject("result").optString("orderId"))
                    .put("flag", "1");
            OkHttpUtils.post()
                    .url("https://www.carquery.example/appHome.do")
                    .addParams("serviceName", "pointPay")
                    .addParams("method", "pointPay")
                    .addParams("value", BASE64Util.getBase64(object.toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // On a network error the buy button is enabled again so the user can
                            // retry.
                            tvBuy.setEnabled(true);
                            dialog.close();
                        }

                        @Override
                        public void onResponse(String response) {
                            String response1 = BASE64Util.getFromBase64(response);
                            dialog.close();
                            try {
                                log("pointPay", response1);
                                // The server message is shown on both success and failure before
                                // the code is checked.
                                ToastUtil.showMessage(activity, new JSONObject(response1).optString("resultMsg"));
                                String code = new JSONObject(response1).optString("resultCode");
                                // On success the record request uses value1 saved in pay, which
                                // holds the same orderId.
                                if ("success".equals(code)) {
                                    getData(value1);
                                } else {
                                    dialog.close();
                                    // Re-enabled before the choice dialog so that cancelling still
                                    // leaves a usable buy button.
                                    tvBuy.setEnabled(true);
                                    AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                                    adb.setTitle("警告");
                                    adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                                    // The negative slot is labelled confirm and starts balance
                                    // payment; the positive slot is labelled cancel.
                                    adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //积分支付失败，调用余额支付
                                            try {
                                                OkHttpUtils.post()
                                                        .url("https://www.carquery.example/appHome.do")
                                                        .addParams("serviceName", "balancePayApp")
                                                        .addParams("method", "getBanlancePay")
                                                        .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                                .put("userId", SpUtils.getString(activity, "id"))
                                                                .put("orderId", reportBean.getResult().getOrderId())
                                                                .toString()))
                                                        .build()
                                                        .execute(new StringCallback() {
                                                            @Override
                                                            public void onError(Call call, Exception e) {
                                                                ToastUtil.showMessage(activity, "联网失败，请检查网络");
                                                            }

                                                            @Override
                                                            public void onResponse(String response) {
                                                                String response1 = BASE64Util.getFromBase64(response);
                                                                Log.e("余额支付", "onResponse: " + response1);
                                                                try {
                                                                    ToastUtil.showMessage(activity, new JSONObject(response1).optString("resultMsg"));
                                                                    String code = new JSONObject(response1).optString("resultCode");
                                                                    // On success the new balance is stored as text with
                                                                    // a currency suffix before the record is requested;
                                                                    // otherwise the top-up screen opens with request
                                                                    // code 900, and onActivityResult continues from
                                                                    // there.
                                                                    if ("success".equals(code)) {
                                                                        SpUtils.saveString(activity, "balance", new JSONObject(response1).optDouble("result") + "元");
                                                                        getData(value1);
                                                                    } else {
                                                                        //余额不足，去充值
                                                                        startActivityForResult(new Intent(activity, PayActivity.class)
                                                                                        .putExtra("orderId", reportBean.getResult().getOrderId())
                                                                                        .putExtra("flag", "0")
                                                                                , 900);
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                    VINMessageActivity.this.dialog.close();
                                                                }
                                                            }
                                                        });
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                VINMessageActivity.this.dialog.close();
                                            }
                                        }
                                    });
                                    adb.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only the activity's dialog is closed; the order
                                            // already exists and the buy button was re-enabled
                                            // above.
                                            VINMessageActivity.this.dialog.close();
                                        }
                                    });
                                    adb.show();
                                }
                            } catch (JSONException e) {
                                dialog.close();
                                Log.e("aaa", e.toString());
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.close();
        }
    }

    /**
     * Shared last step of every payment path; value1 is already Base64, so it is sent without
     * encoding again.
     */
    private void getData(String value1) {
        // Closed before the request, so no dialog is shown while the record is fetched.
        dialog.close();
        OkHttpUtils.post()
                .url("https://www.carquery.example/appHome.do")
                .addParams("serviceName", "daShenApp")
                .addParams("method", "getUsedCarRecord")
                .addParams("value", value1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        log("getUsedCarRecord", "onError" + e.toString());
                        // On error the activity stays open, so the user can try again.
                        showToast("联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        String response1 = BASE64Util.getFromBase64(response);
                        log("getUsedCarRecord", "onResponse" + response1);
                        try {
                            // The message is shown only if the body parses; finish runs either
                            // way.
                            showToast(new JSONObject(response1).optString("resultMsg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Any response, success or not, ends the activity.
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code used when opening the top-up screen; only a RESULT_OK return
        // continues to getData with the saved value1.
        if (requestCode == 900) {
            if (resultCode == Activity.RESULT_OK) {
                getData(value1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the base class's teardown; the other injected fields are left as they are.
        et_fadongji = null;
    }
}
