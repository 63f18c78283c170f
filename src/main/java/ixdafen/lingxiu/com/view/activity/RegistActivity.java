/*
 * The registration screen requests an SMS code for a phone number, records whether the agreement
 * is accepted, opens the agreement page and submits the registration. Every request posts to one
 * endpoint with serviceName and method parameters, plus a "value" holding Base64-encoded JSON.
 * Each reply is Base64-decoded and counted as success when the text contains "success". The
 * selected state of ivCheckXieyi is the only record of acceptance and gates registration. The
 * enabled state of tvGetcode is shared between the click handler and the request callbacks. A
 * successful registration returns the phone and password to the caller through setResult and
 * closes the screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.TimeCountUtil;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegistActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.tv_getcode)
    TextView tvGetcode;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.et_pwd_agin)
    EditText etPwdAgin;
    @InjectView(R.id.iv_check_xieyi)
    ImageView ivCheckXieyi;
    @InjectView(R.id.tv_xieyi)
    TextView tvXieyi;
    @InjectView(R.id.tv_regist)
    TextView tvRegist;
    @InjectView(R.id.tv_yiyuedu)
    LinearLayout tv_yiyuedu;
    @InjectView(R.id.et_invite_code)
    EditText etInviteCode;
    private int code;

    /**
     * The layout is set and the views injected before super.onCreate. Any code the superclass's
     * onCreate reaches therefore already finds the fields bound.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {

        // The window-colour calls below need API 21 (Lollipop). On older versions the default
        // system bars stay unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window  window = this.getWindow();
            // 透明状态栏和导航栏，内容延伸到系统栏下方
            window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor and setNavigationBarColor take effect only while
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flag is added before the colours.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);



        }
    }

    /**
     * Nothing loads at start. The fields are filled only from user input.
     */
    @Override
    protected void initdata() {

    }

    /**
     * Clicks reach this activity through the injector's bindings, so nothing is registered here.
     */
    @Override
    protected void initListener() {

    }

    /**
     * One handler serves all five clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_getcode, R.id.tv_yiyuedu, R.id.iv_check_xieyi, R.id.tv_xieyi, R.id.tv_regist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_getcode:
                // The trimmed phone text must pass JudgeUtils.isMobile before any request is sent.
                // Otherwise only a toast appears and the button stays enabled.
                if (!JudgeUtils.isMobile(etPhone.getText().toString().trim())) {
                    showToast("请输入正确的手机号");
                } else {
                    // The button is disabled before sending, so repeated taps cannot send
                    // duplicate SMS requests. It is re-enabled on network error, on a non-success
                    // reply, or when building the JSON throws. On success it is left to the
                    // countdown.
                    tvGetcode.setEnabled(false);
                    try {
                        // The value parameter is the Base64 form of a one-key object, for example
                        // {"tel":"<phone>"}.
                        OkHttpUtils.post().url("https://service.example/appHome.do")
                        .addParams("serviceName", "userApp")
                        .addParams("method", "sendSms")
                        .addParams("value", BASE64Util.getBase64(
                                new JSONObject()
                                        .put("tel", etPhone.getText().toString().trim())
                                        .toString()))
                        .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                tvGetcode.setEnabled(true);
                                showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);


                                // Success is decided by a substring match on the decoded text, not
                                // by reading a status field.
                                if (fromBase64.contains("success")) {
                                    // The countdown gets the button, a 60000 ms total and a 1000
                                    // ms step: sixty one-second ticks.
                                    TimeCountUtil time = new TimeCountUtil(activity, 60000L, 1000L, tvGetcode);//构造CountDownTimer对象
                                    time.start();
                                    try {
                                        // The reply is parsed only to show its resultMsg. A parse
                                        // failure is printed, but the countdown has already
                                        // started.
                                        JSONObject jo = new JSONObject(fromBase64);
                                        showToast(jo.optString("resultMsg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    tvGetcode.setEnabled(true);
                                    showToast("获取验证码失败");
                                    log("error", fromBase64);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // Building the JSON failed, so no request went out and nothing else will
                        // re-enable the button.
                        tvGetcode.setEnabled(true);
                    }

                }


                break;
            case R.id.tv_yiyuedu:
                // Tapping this row or the check image flips the same selected flag. That flag is
                // what the register branch reads.
                ivCheckXieyi.setSelected(ivCheckXieyi.isSelected() ? false : true);
                break;
            case R.id.iv_check_xieyi:
                ivCheckXieyi.setSelected(ivCheckXieyi.isSelected() ? false : true);
                break;
            case R.id.tv_xieyi:

                // The agreement page opens without expecting a result. This screen keeps its state
                // while that page is shown.
                startActivity(new Intent(activity, RegistProtocolActivity.class));
                break;
            case R.id.tv_regist:
                // Registration is refused until the agreement flag is selected. The checks then
                // run in order: the passwords must match, then the code must be non-empty.
                if (ivCheckXieyi.isSelected()) {
                    String phone = etPhone.getText().toString().trim();
                    String pwd = etPwd.getText().toString().trim();
                    String pwdAgain = etPwdAgin.getText().toString().trim();
                    String yaoqingma = etInviteCode.getText().toString().trim();
                    if (!pwd.equals(pwdAgain)) {
                        showToast("两次输入密码不一致");
                    } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                        showToast("验证码不能为空");
                    } else {
                        try {
                            // The two requests differ only in the fkCode key. With invite code
                            // "AB12", the JSON carries tel, passWord, fkCode "AB12" and code. With
                            // an empty invite code, fkCode is left out entirely.
                            if (TextUtils.isEmpty(yaoqingma)) {
                                OkHttpUtils.post().url("https://service.example/appHome.do")
                                .addParams("serviceName", "userApp")
                                .addParams("method", "register")
                                .addParams("value", BASE64Util.getBase64(
                                        new JSONObject()
                                                .put("tel", phone)
                                                .put("passWord", pwd)
                                                .put("code", etCode.getText().toString().trim())
                                                .toString()))
                                .build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        // Network failures only toast and log. No screen state is
                                        // changed.
                                        showToast("注册失败，请检查网络");
                                        log("RegistActivity", e.toString());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        //通知登录
                                        ParseResponse(response);

                                    }
                                });
                            } else {
                                OkHttpUtils.post().url("https://service.example/appHome.do")
                                .addParams("serviceName", "userApp")
                                .addParams("method", "register")
                                .addParams("value", BASE64Util.getBase64(
                                        new JSONObject()
                                                .put("tel", phone)
                                                .put("passWord", pwd)
                                                .put("fkCode", yaoqingma)
                                                .put("code", etCode.getText().toString().trim())
                                                .toString()))
                                .build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast("注册失败，请检查网络");
                                        log("RegistActivity", e.toString());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        //通知登录
                                        ParseResponse(response);

                                    }
                                });
                            }

                        } catch (JSONException e) {
                            // A JSON build failure means no request was sent. The user sees no
                            // message.
                            e.printStackTrace();
                        }


                    }
                } else {
                    // This message is shown when the agreement flag is not selected.
                    ToastUtil.showMessage(this, "请同意《买车无忧注册协议》");
                }

                break;
        }
    }


    /**
     * The reply is decoded and tested with the same "success" substring rule as the SMS request.
     * On success, the phone and password are read again from the fields at reply time, returned
     * with RESULT_OK, and the screen finishes. If the decoded text is not valid JSON, the
     * exception is printed and the screen stays open without a result.
     */
    private void ParseResponse(String response) {
        String fromBase64 = BASE64Util.getFromBase64(response);
        if (fromBase64.contains("success")) {
            try {
                JSONObject jo = new JSONObject(fromBase64);
                showToast(jo.optString("resultMsg"));
                Intent intent = new Intent();
                intent.putExtra("phone", etPhone.getText().toString().trim());
                intent.putExtra("pwd", etPwd.getText().toString().trim());
                setResult(RESULT_OK, intent);

                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // A failed registration shows the server's resultMsg. If the reply is not JSON,
                // nothing is shown.
                JSONObject jo = new JSONObject(fromBase64);
                showToast(jo.optString("resultMsg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
