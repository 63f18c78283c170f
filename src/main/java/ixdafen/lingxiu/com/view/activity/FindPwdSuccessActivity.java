/*
 * Shows the screen reached after a password reset and lets the user log straight in with the phone
 * number and new password passed in the starting Intent. A login tap saves both values, then load
 * sends them to the remote login method as Base64-encoded JSON. The reply is decoded and parsed
 * into Login, and on success its profile fields are written to SpUtils before MainActivity opens
 * and this screen closes. A back tap, or a login tap without both extras, just finishes.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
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

public class FindPwdSuccessActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.login)
    TextView login;
    /**
     * Filled from the Intent extras in onCreate, and either may be null if the caller left it out.
     */
    private String passWord, tel;
    private String registrationId;
String imei;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and views are bound before super.onCreate, so any hook the base class runs from
        // there already sees non-null injected fields.
        setContentView(R.layout.activity_find_success);
        ButterKnife.inject(this);

        super.onCreate(savedInstanceState);

        passWord = getIntent().getStringExtra("passWord");
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initView() {
        tvTitle.setText("找回密码");

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login:

                // Only a complete pair triggers a login. If either value is null or empty, the
                // switch falls through to finish, the same as the back icon.
                if (!TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(tel))

                {


                    SpUtils.saveString(activity,"username",tel);
                    SpUtils.saveString(activity,"pwd",passWord);
                    // Returning here keeps the screen open while the request runs, and the success
                    // callback is what finishes it.
                    load(tel, passWord);
                    return;
                }


                break;
        }
        finish();
    }


    /**
     * phone and pwd are final so the response callback can save them again once the server accepts
     * the login.
     */
    private void load(final String phone, final String pwd) {

        JSONObject jo = new JSONObject();

        try {
            jo.put("tel", phone);
            jo.put("passWord", pwd);
            jo.put("flag", "0");
            jo.put("id", "");
            jo.put("deviceIdentify", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object is sent as one Base64 string in the value form field, next to the
        // serviceName and method fields that pick the server action.
        String value = Base64.encodeToString(jo.toString().getBytes(),Base64.DEFAULT);

        registrationId = JPushInterface.getRegistrationID(this);
        SpUtils.saveString(activity, "registrationId", registrationId);

        // The error callback, the response callback and the catch below each close this dialog.
        dialog.show();
        try {
            OkHttpUtils.post()
                    .url("https://www.service.example/appHome.do")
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
                            // The body is itself Base64, so it is decoded first and only then
                            // mapped onto Login by Gson.
                            Login login = gson.fromJson(String.valueOf(BASE64Util.getFromBase64(response)), Login.class);

                            if (login.getResultCode().equals("success")) {
                                Log.e("TGG", "onResponse: " + login.getResult().toString());
                                SpUtils.saveString(activity, "name", login.getResult().getName());
                                SpUtils.saveString(activity, "headimg", login.getResult().getHeadImg());
                                SpUtils.saveString(activity, "id", login.getResult().getId());
                                // The head image is stored under both headimg and headImg, so
                                // readers using either key find it.
                                SpUtils.saveString(activity, "headImg", login.getResult().getHeadImg());
                                SpUtils.saveString(activity, "cityId", login.getResult().getCityId());
                                SpUtils.saveString(activity, "companyId", login.getResult().getCompanyId());
                                SpUtils.saveString(activity, "tel", login.getResult().getTel());
                                SpUtils.saveString(activity, "code", login.getResult().getCode());
                                SpUtils.saveString(activity, "userType", login.getResult().getUserType());
                                // Balance is kept twice, with the 元 suffix for display and bare in
                                // balance01, so a balance of 12.5 gives "12.5元" and "12.5".
                                SpUtils.saveString(activity, "balance", login.getResult().getBalance() + "元");
                                SpUtils.saveString(activity, "balance01", login.getResult().getBalance() + "");
                                SpUtils.saveString(activity, "score", login.getResult().getScore() + "积分");
                                SpUtils.saveString(activity, "username", phone);
                                SpUtils.saveString(activity, "pwd", pwd);

                                startActivity(new Intent(activity, MainActivity.class));
                                finish();
                                log("userId", SpUtils.getString(activity, "id"));
                            } else {
                                // On any code other than success, the screen stays open and the
                                // server's message is shown.
                                showToast(login.getResultMsg());
                            }


                        }


                    });
        } catch (Exception e) {
            // Closes the dialog if building or sending the request throws right away.
            dialog.close();
        }
    }

}
