/*
 * Runs a two-step phone number change on one screen. Step one sends an SMS code to the old number
 * and checks it. Step two does the same for the new number and hands that number back to the
 * caller with RESULT_OK. The isStepOne flag picks which labels initView shows and what next and
 * back do. code1 and tel are set together only when a send request succeeds, and they are cleared
 * between steps so the second step needs its own code.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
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

public class ModifyTelActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_tishi)
    TextView tvTishi;
    @InjectView(R.id.tv_1)
    TextView tv1;
    @InjectView(R.id.et_1)
    EditText et1;
    @InjectView(R.id.tv_2)
    TextView tv2;
    @InjectView(R.id.et_2)
    EditText et2;
    @InjectView(R.id.tv_getcode)
    TextView tvGetcode;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    /**
     * Holds the code returned by the last successful send. It is null before one, so the code
     * check in the next branch fails.
     */
    private String code1;
    private String tel = null;
    /**
     * True while the old number is being verified. Next flips it to false, and the back icon or
     * back key sets it true again.
     */
    private boolean isStepOne = true;
    /**
     * Countdown for the current send; it is null until the first successful request.
     */
    private TimeCountUtil time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reuses the password screen's layout; initView rewrites its labels for this flow.
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改手机号");
        tv1.setText("手机号");
        tv2.setText("验证码");
        et2.setHint("请输入验证码");
        // Both inputs are cleared on every call, so switching steps never carries the previous
        // number or code over.
        et1.setText("");
        et2.setText("");
        if (isStepOne) {
            tvTishi.setText("验证原手机号");
            et1.setHint("请输入旧手机号");
            tvNext.setText("下一步");
        } else {
            tvTishi.setText("绑定新手机号");
            et1.setHint("请输入新手机号");
            tvNext.setText("提交");

            if (time != null) {
                time.onFinish();
            }
        }
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.tv_getcode, R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (isStepOne) {
                    finish();
                } else {
                    isStepOne = true;
                    initView();
                    time.onFinish();
                }

                break;
            case R.id.tv_next:
                log("click", "tv_next");
                // This check runs before the step branch, so both steps need a matching code; trim
                // lets " 1234 " match "1234".
                if (!et2.getText().toString().trim().equals(code1)) {
                    showToast("验证码不正确");
                    break;
                }
                if (isStepOne) {
                    isStepOne = false;
                    initView();
                    // Cleared so the new number must get and match its own code before step two
                    // can submit.
                    code1 = null;
                    tel = null;
                } else {
                    // tel is the number captured when its code was sent, not whatever et1 holds
                    // now.
                    setResult(RESULT_OK, new Intent().putExtra("tel", tel));
                    finish();
                }
                break;
            case R.id.tv_getcode:
                // Disabled to block repeat taps while a request is pending. Each failure path
                // below re-enables it, and on success the countdown is handed the view.
                tvGetcode.setClickable(false);
                log("click", "tv_firstgetyzm");
                if (!JudgeUtils.isMobile(et1.getText().toString().trim())) {
                    tvGetcode.setClickable(true);
                    showToast("请输入正确的手机号");
                    break;
                }

                try {
                    OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "userApp").
                            addParams("method", "sendSms").addParams("value", BASE64Util.getBase64(new JSONObject().put("tel", et1.getText().toString().trim()).toString()))
                            .build().connTimeOut(5000).execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            tvGetcode.setClickable(true);
                            showToast("网络异常，请稍后重试");

                        }

                        @Override
                        public void onResponse(String response) {

                            String fromBase64 = BASE64Util.getFromBase64(response);
                            // Success means the word appears anywhere in the decoded reply. The
                            // countdown then runs 60000 ms in 1000 ms ticks on tvGetcode.
                            if (fromBase64.contains("success")) {
                                time = new TimeCountUtil(activity, 60000, 1000, tvGetcode);
                                time.start();
                                JSONObject jo = null;
                                try {
                                    jo = new JSONObject(fromBase64);
                                    code1 = jo.optString("result");
                                    // The number is captured together with its code, so later
                                    // edits to et1 do not change which number is returned.
                                    tel = et1.getText().toString().trim();
                                    showToast(jo.optString("resultMsg"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                tvGetcode.setClickable(true);
                                showToast("获取验证码失败");
                                log("error", fromBase64);
                            }

                        }

                    });
                } catch (JSONException e) {
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In step two, the back key returns to step one and does not reach super, so the activity
        // stays open. In step one, it falls through to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isStepOne) {
            isStepOne = true;
            initView();
            time.onFinish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
