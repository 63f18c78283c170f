/*
 * Screen for registering a new sales user. The user enters a name, a phone number and an SMS code,
 * ticks an agreement, and the data is posted to the app server. Clicks arrive through the
 * generated injector at onViewClicked, which routes them to getCode, submit, the agreement toggle
 * or the protocol screen. Requests and responses are Base64-wrapped JSON, and success is judged by
 * the decoded text containing "success". The selected state of ivCheckXieyi is the flag shared
 * between the toggle and submit.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.TimeCountUtil;

import okhttp3.Call;

import org.json.JSONObject;

public class AddXiaoShouActivity extends BaseActivity {
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.tv_getcode)
    TextView tvGetcode;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.et_wx)
    EditText etWx;
    @InjectView(R.id.et_fkcode)
    EditText etFkcode;
    @InjectView(R.id.et_city)
    EditText etCity;
    @InjectView(R.id.et_chenghang_name)
    EditText etChenghangName;
    @InjectView(R.id.et_address)
    EditText etAddress;
    @InjectView(R.id.iv_check_xieyi)
    ImageView ivCheckXieyi;
    @InjectView(R.id.tv_xieyi)
    TextView tvXieyi;
    @InjectView(R.id.tv_yiyuedu)
    LinearLayout tvYiyuedu;
    @InjectView(R.id.tv_regist)
    TextView tvRegist;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.inject, because injection finds the views in
        // it. initView then writes the title into the injected tvTitle.
        setContentView(R.layout.activity_add_xiaoshou);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加销售");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Validates name, phone, code and then the agreement, in that order, stopping at the first
     * failure with a toast, so only one message appears per tap. Here the phone is only checked
     * for being non-empty, while getCode also checks its format. On success the server text is
     * shown and the screen closes.
     */
    private void submit() {
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入您的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        final String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // The agreement is the selected state of the checkbox image, which is toggled by tapping
        // tv_yiyuedu.
        if (!ivCheckXieyi.isSelected()) {
            Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // fkCode is read from the value stored under "code" in SpUtils, not from etFkcode, and
        // userType is fixed at "3". If JSONObject.put throws while the body is built, the outer
        // catch only prints the exception and no request is sent.
        try {
            // the request value is a Base64-encoded JSON object
            OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                    .addParams("serviceName", "userApp")
                    .addParams("method", "applyUser")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("name", name).put("tel", phone)
                            .put("fkCode", SpUtils.getString(activity, "code"))
                            .put("code", code).put("userType", "3")
                            .toString())).build()
                    .connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast("联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    // showMsg displays the whole decoded text. finish runs only if "success"
                    // appears anywhere in that text.
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    showMsg(fromBase64);
                    if (fromBase64.contains("success")) {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests an SMS code for the phone number once JudgeUtils.isMobile accepts it. The button is
     * disabled while the request is in flight to block repeat sends. It is re-enabled on error, on
     * any response, and if building the request throws.
     */
    public void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (!JudgeUtils.isMobile(phone)) {
            showToast("请输入正确的手机号");
        } else {
            tvGetcode.setEnabled(false);
            try {
                OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                        .addParams("serviceName", "userApp")
                        .addParams("method", "sendSms")
                        .addParams("value",
                                BASE64Util
                                        .getBase64(new JSONObject().put(
                                                "tel",
                                                etPhone.getText().toString()
                                                        .trim()).toString()))
                        .build().execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        tvGetcode.setEnabled(true);
                        showToast("联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        tvGetcode.setEnabled(true);
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        log("code", fromBase64);
                        // On success the button has just been re-enabled and is then handed to
                        // TimeCountUtil with a 1000 ms tick, giving 60 ticks over the 60000 ms
                        // period.
                        if (fromBase64.contains("success")) {
                            // 60 second countdown on the "get code" button
                            TimeCountUtil time = new TimeCountUtil(activity, 60000, 1000, tvGetcode);
                            time.start();
                            try {
                                // optString yields an empty string instead of throwing when
                                // resultMsg is absent.
                                JSONObject jo = new JSONObject(fromBase64);
                                showToast(jo.optString("resultMsg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("获取验证码失败");
                            log("error", fromBase64);
                        }
                    }
                });
            } catch (Exception e) {
                tvGetcode.setEnabled(true);
            }
        }
    }


    /**
     * Handles the four ids listed here, each wired by the injector. iv_back is not listed and goes
     * to the no-argument overload below.
     */
    @OnClick({R.id.tv_getcode,  R.id.tv_yiyuedu, R.id.tv_xieyi, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                getCode();
                break;

            case R.id.tv_yiyuedu:
                // Flips the agreement flag that submit checks. Tapping twice returns it to its
                // previous state.
                ivCheckXieyi.setSelected(!ivCheckXieyi.isSelected());
                break;
            case R.id.tv_xieyi:
                startActivity(new Intent(activity, RegistProtocolActivity.class));
                break;
            case R.id.tv_regist:
                submit();
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
