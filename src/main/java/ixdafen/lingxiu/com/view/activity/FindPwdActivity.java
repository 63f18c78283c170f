/*
 * Sets a new password for the tel and code passed in the intent, then logs in with it and opens
 * MainActivity. initView repurposes the layout's two inputs for the new password and its
 * confirmation, and hides the other views. Submitting posts to userApp/uptPassWord. When that
 * reply contains success, load posts to userApp/login, and on a success result it copies the
 * profile into SpUtils keys such as id, name, tel and balance, which other screens read.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.Login;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwdActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_tishi)
    TextView tv_tishi;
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
     * code and tel come from the starting intent. Both go into the reset request, and tel is also
     * used for the login. Either one is null if its extra is absent.
     */
    private String code;
    private String tel;
    private String registrationId;
    String imei;//唯一标识

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.inject(this);
        code = getIntent().getStringExtra("code");
        tel = getIntent().getStringExtra("tel");
        super.onCreate(savedInstanceState);
        // imei is read after super.onCreate. It is only needed in load, which runs after the reset
        // reply arrives, where it becomes deviceIdentify.
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
    }

    @Override
    protected void initView() {
        tvTitle.setText("找回密码");
        // Hides tv_tishi, tv1, tv2 and tvGetcode, so only et1, et2 and the submit button remain in
        // use.
        tv_tishi.setVisibility(View.GONE);
        tv1.setVisibility(View.GONE);
        tv2.setVisibility(View.GONE);
        tvGetcode.setVisibility(View.GONE);
        et1.setHint("请输入新密码");
        et2.setHint("请再次确认新密码");
        tvNext.setText("提交");

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next,R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                break;
            case R.id.tv_next:
                // Both entries are trimmed, so " abc " and "abc" match. An empty first entry is
                // rejected before the comparison, and a mismatch shows a toast without sending
                // anything.
                String pwd = et1.getText().toString().trim();
                String pwdAgain = et2.getText().toString().trim();
                if (pwd.isEmpty()) {
                    showToast("请输入新密码");
                } else if (pwd.equals(pwdAgain)) {
                    try {
                        // The payload {passWord, tel, code} is passed through
                        // BASE64Util.getBase64. If put throws a JSONException, the request is
                        // skipped.
                        OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                                .addParams("serviceName", "userApp")
                                .addParams("method", "uptPassWord")
                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                        .put("passWord", pwd)
                                        .put("tel", tel)
                                        .put("code", code)
                                        .toString())).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast("联网失败，请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                log("response", response);
                                // Success is decided by the unwrapped reply containing success
                                // anywhere in its text.
                                if (BASE64Util.getFromBase64(response).contains("success")) {
                                    // The password is read again from et1 rather than reused from
                                    // pwd, so it reflects the field at the moment the reply
                                    // arrives.
                                    final String passWord = et1.getText().toString().trim();
                                    load(tel,passWord);
                                } else {
                                    showToast("密码重置失败，请重试");
                                }


                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast("两次输入密码不一致，请重新输入");
                }

                break;
        }
    }

    /**
     * Builds the login body with android.util.Base64 and the DEFAULT flag, not with BASE64Util, so
     * the encoded value contains line breaks. On success it stores the profile and moves to
     * MainActivity.
     */
    private void load(final String phone, final String pwd) {
        JSONObject jo = new JSONObject();

        try {
            jo.put("tel", phone);
            jo.put("passWord", pwd);
            // flag and id are sent as fixed values for this login, and deviceIdentify carries the
            // imei read in onCreate.
            jo.put("flag", "0");
            jo.put("id", "");
            jo.put("deviceIdentify", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = Base64.encodeToString(jo.toString().getBytes(), Base64.DEFAULT);

        //获取注册id
        registrationId = JPushInterface.getRegistrationID(this);
        SpUtils.saveString(activity, "registrationId", registrationId);

        // The dialog is shown before the request, so each exit path closes it: onError,
        // onResponse, and the catch that handles a throw while building the call.
        dialog.show();
        try {
            OkHttpUtils.post().url("https://www.app-server.example/appHome.do")
                    .addParams("serviceName", "userApp")
                    .addParams("method", "login")
                    .addParams("value", value)
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            log("value", e.toString());
                            showToast("联网失败,请检查网络");
                            dialog.close();
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            Gson gson = new Gson();
                            // Gson maps the unwrapped reply onto Login. Here resultCode must equal
                            // success exactly, unlike the contains check used for the reset.
                            Login login = gson.fromJson(String.valueOf(BASE64Util.getFromBase64(response)), Login.class);

                            if (login.getResultCode().equals("success")) {
                                Log.e("TGG", "onResponse: " + login.getResult().toString());
                                // Both headimg and headImg receive the same value, so readers of
                                // either key find it.
                                SpUtils.saveString(activity, "name", login.getResult().getName());
                                SpUtils.saveString(activity, "headimg", login.getResult().getHeadImg());
                                SpUtils.saveString(activity, "id", login.getResult().getId());
                                SpUtils.saveString(activity,"headImg",login.getResult().getHeadImg());
                                SpUtils.saveString(activity, "cityId", login.getResult().getCityId());
                                SpUtils.saveString(activity, "companyId", login.getResult().getCompanyId());
                                SpUtils.saveString(activity, "tel", login.getResult().getTel());
                                SpUtils.saveString(activity, "code", login.getResult().getCode());
                                SpUtils.saveString(activity, "userType", login.getResult().getUserType());
                                // balance and score get display suffixes while balance01 keeps the
                                // bare number. For example, a balance of 12.5 stores 12.5元 and
                                // 12.5, and a score of 30 stores 30积分.
                                SpUtils.saveString(activity, "balance", login.getResult().getBalance() + "元");
                                SpUtils.saveString(activity, "balance01", login.getResult().getBalance() + "");
                                SpUtils.saveString(activity, "score", login.getResult().getScore() + "积分");
                                SpUtils.saveString(activity, "username", phone);
                                SpUtils.saveString(activity, "pwd", pwd);

                                // MainActivity is started before this screen finishes, so the user
                                // lands there with the saved profile.
                                startActivity(new Intent(activity, MainActivity.class));
                                finish();

                                log("userId", SpUtils.getString(activity, "id"));

                            } else {
                                showToast(login.getResultMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            // Closes the dialog shown above if building or enqueuing the request throws.
            dialog.close();
        }
    }

}
