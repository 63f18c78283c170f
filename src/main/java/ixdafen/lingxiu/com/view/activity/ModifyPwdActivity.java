/*
 * Runs the first step of a password change for the phone number saved in preferences. The number
 * is shown read-only, and a tap on the get-code text asks the server to send an SMS code; the code
 * the server returns is kept in the activity. A tap on next compares the typed code with that kept
 * copy. Only on a match does it open SetNewPwdActivity with the code and number and close this
 * screen. All three clickable views share onViewClicked.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.TimeCountUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPwdActivity extends BaseActivity {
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
    /**
     * Holds the code from the last successful send request. It stays null until then, so any typed
     * code fails the check in the next branch.
     */
    public String code;
    @InjectView(R.id.tv_getcode)
    TextView tvGetcode;
    @InjectView(R.id.tv_next)
    TextView tvNext;
    private String tel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and tel is read before injection and before the base onCreate, so the
        // views exist to be bound and initView can put the number into et1.
        setContentView(R.layout.activity_modify_pwd);
        tel = SpUtils.getString(this, "tel");
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("修改密码");
        tv1.setText("手机号");
        tv2.setText("验证码");
        et1.setText(tel);
        // The number comes from saved preferences, so the field is disabled to keep the request
        // and the handoff on that number.
        et1.setEnabled(false);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                try {
                    // The request sends the JSON {"tel": tel}, Base64-encoded, in the value
                    // parameter. JSONObject.put can throw JSONException, which is caught below.
                    OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "userApp").
                            addParams("method", "sendSms").addParams("value", BASE64Util.getBase64(new JSONObject().put("tel", tel).toString()))
                            .build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            log("fogetPwd", e.toString());
                            showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);

                            try {
                                JSONObject jo = new JSONObject(fromBase64);
                                showToast(jo.optString("resultMsg"));
                                // Success is judged by the word appearing anywhere in the decoded
                                // text, not by a parsed field. Only then does a 60000 ms countdown
                                // with 1000 ms ticks (60 ticks) start on tvGetcode, and only then
                                // is the code stored.
                                if (fromBase64.contains("success")) {
                                    TimeCountUtil time = new TimeCountUtil(activity, 60000, 1000, tvGetcode);
                                    time.start();
                                    code = jo.optString("result");
                                }
                                log("response", jo.optString("resultMsg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("获取验证码失败，请稍后重试");
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next:
                // trim strips surrounding blanks, so a typed " 1234 " matches a stored "1234".
                if (!et2.getText().toString().trim().equals(code)) {
                    showToast("验证码错误，请重新输入");
                    break;
                }
                startActivity(new Intent(activity, SetNewPwdActivity.class).putExtra("code", et2.getText().toString().trim()).putExtra("tel", tel));
                finish();
                break;
        }
    }
}
