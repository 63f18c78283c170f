/*
 * Forgot-password screen: the user enters a phone number, asks for an SMS code, and moves on to
 * FindPwdActivity once the code they type equals the one the server returned. A tap on get-code
 * checks the number with JudgeUtils.isMobile and posts a Base64-encoded JSON request. On a success
 * response it starts a 60-second countdown on tvGetcode and stores the server's result in code. A
 * tap on next compares against that shared field, so it can pass only after a successful send. The
 * layout activity_modify_pwd is reused, with its title and two labels renamed in initView.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面
 */

public class FogetPwdActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.et_2)
    EditText et2;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.et_1)
    EditText et1;
    @InjectView(R.id.tv_getcode)
    TextView tvGetcode;
    @InjectView(R.id.tv_next)
    TextView tvNext;

    /**
     * Holds the "result" value from the last sendSms response that contained "success". Until then
     * it stays empty, and because next rejects an empty entry first, nothing typed can match it.
     */
    private String code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views already
        // exist when the base class's onCreate runs.
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("找回密码");
        tv1.setText("手机号");
        tv2.setText("验证码");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * A single handler serves all three clickable views and tells them apart by the id of the
     * tapped view.
     */
    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                // et1 holds the phone number (labelled in initView), and its trimmed text is both
                // the value checked and the value sent.
                if (JudgeUtils.isMobile(et1.getText().toString().trim())) {
                    try {
                        // The body is the JSON {"tel": number}, Base64-encoded and sent as
                        // "value", with the service and method names as separate form params.
                        JSONObject object = new JSONObject();
                        object.put("tel", et1.getText().toString().trim());
                        OkHttpUtils
                                .post()
                                .url("https://api.app-server.example/appHome.do")
                                .addParams("serviceName", "userApp")
                                .addParams("method", "sendSms")
                                .addParams("value", BASE64Util.getBase64(object.toString()))
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        log("fogetPwd", e.toString());
                                        showToast("网络异常，请稍后重试");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The response body is Base64 text and is decoded before
                                        // it is parsed as JSON.
                                        String res = BASE64Util.getFromBase64(response);
                                        try {
                                            JSONObject obj = new JSONObject(res);
                                            // The server's resultMsg is shown whether the send
                                            // succeeded or not; optString yields an empty string
                                            // when the key is missing.
                                            showToast(obj.optString("resultMsg"));
                                            // Success is judged by the word "success" appearing
                                            // anywhere in the decoded text, not by a particular
                                            // field.
                                            if (res.contains("success")) {
                                                // Counts 60000 ms in steps of 1000 ms on tvGetcode,
                                                // which gives 60 ticks.
                                                TimeCountUtil timeCountUtil = new TimeCountUtil(activity, 60000L, 1000L, tvGetcode);
                                                timeCountUtil.start();
                                                code = obj.optString("result");
                                            }
                                            log("response", res);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            showToast("获取验证码失败，请稍后重试");
                                        }

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("请输入正确的手机号");
                }

                break;
            case R.id.tv_next:
                // The checks run in order: a valid phone number, a non-empty code, then a code
                // equal to the stored one. The toast of the first check that fails is shown.
                if (JudgeUtils.isMobile(et1.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(et2.getText().toString().trim())) {
                        if (code.equals(et2.getText().toString().trim())) {
                            // Passes the trimmed code and phone as the extras "code" and "tel".
                            // finish removes this screen, so pressing back on the next screen does
                            // not return here.
                            startActivity(new Intent(activity, FindPwdActivity.class)
                                    .putExtra("code", et2.getText().toString().trim())
                                    .putExtra("tel", et1.getText().toString().trim()));
                            finish();
                        } else {
                            showToast("验证码错误，请重新输入");
                        }
                    } else {
                        showToast("请输入验证码");
                    }
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
        }
    }


}
