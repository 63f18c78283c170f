/*
 * Runs the login screen: a splash image shows for two seconds, then saved credentials, if any, are
 * used for an automatic login, otherwise the user types a phone and password. Every login path
 * ends in load, which sends a Base64-encoded JSON body by POST, decodes the Base64 reply into a
 * Login bean, stores the profile through SpUtils and opens MainActivity. Register and
 * forgot-password open other screens, and a finished registration feeds its credentials back
 * through the same validation. A month picker dialog is also built on request.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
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

import java.util.Calendar;
import java.util.Locale;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.Login;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.MonPickerDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.et_pwd)
    EditText etPwd;
    @InjectView(R.id.tv_login)
    TextView tvLogin;
    @InjectView(R.id.tv_regist)
    TextView tvRegist;
    @InjectView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    /**
     * Boxed flag that stays false until the splash countdown ends; initdata checks it so
     * auto-login never runs before then.
     */
    private Boolean fnishflag = false;
    @InjectView(R.id.load_img)
    ImageView imageView;
    /**
     * 极光推送注册ID
     */
    private String registrationId;
    /**
     * Device ID read in onCreate and sent as deviceIdentify with each login request.
     */
    String imei;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /**
         * 设置全屏
         */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On API 21 and above, content is laid out behind the status and navigation bars and both
        // bars are made transparent; older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);
        /**
         * 初始化所有Fragment刷新时间
         */
        long now = System.currentTimeMillis() - 2000;
        SpUtils.saveString(this, "fragmentnew01", String.valueOf(now));
        SpUtils.saveString(this, "fragment03", String.valueOf(now));
        SpUtils.saveString(this, "fragment02", String.valueOf(now));
        SpUtils.saveString(this, "fragment04", String.valueOf(now));
        /**
         * imei码
         */
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        // super.onCreate runs last, after the layout, view injection and device ID read, so
        // anything it triggers can already use them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        /**
         * 初始化倒计时
         */
        CountDownTimer timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                imageView.setVisibility(View.GONE);
                fnishflag = true;
                /**
                 * 获取本地用户名、密码
                 */
                initdata();
            }
        };
        timer.start();
    }

    @Override
    protected void initdata() {//本地保存了账号密码时自动登录
        //倒计时结束后才执行
        if (fnishflag) {
            String phone = SpUtils.getString(this, "username");
            String pwd = SpUtils.getString(this, "pwd");
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                load(phone, pwd);
            }
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_regist, R.id.tv_login, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        // The three bound views share this handler; register waits for a result handled in
        // onActivityResult, while forgot-password is started without one.
        switch (view.getId()) {
            //注册
            case R.id.tv_regist:
                startActivityForResult(new Intent(activity, RegistActivity.class), Constants.REGISTER);
                break;
            //登录
            case R.id.tv_login:
                login();
                break;
            //忘记密码
            case R.id.tv_forget_pwd:
                startActivity(new Intent(activity, FogetPwdActivity.class));
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // Both inputs are trimmed, then checked in order; the first failure shows a toast and
        // returns, so an invalid phone hides the empty-password message.
        if (!JudgeUtils.isMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        if (JudgeUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        load(phone, pwd);
    }

    /**
     * Shared by manual login, auto-login and post-registration login; phone and pwd are final so
     * the callback can save them once the server accepts them.
     */
    private void load(final String phone, final String pwd) {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever keys were
        // added before it.
        try {
            jsonObject.put("tel", phone);
            jsonObject.put("passWord", pwd);
            jsonObject.put("flag", "0");
            jsonObject.put("id", "");
            jsonObject.put("deviceIdentify", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks into longer output, and getBytes uses the platform
        // default charset.
        String value = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);
        /**
         * 获取极光推送注册ID
         */
        registrationId = JPushInterface.getRegistrationID(this);
        SpUtils.saveString(activity, "registrationId", registrationId);
        /**
         * 上传手机号、密码和imei登录
         */
        dialog.show();
        try {
            OkHttpUtils.post()
                    .url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "userApp")
                    .addParams("method", "login")
                    .addParams("value", value)
                    .build().connTimeOut(5 * 1000).execute(new StringCallback() {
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
                    /**
                     * Base64解码
                     */
                    String json = BASE64Util.getFromBase64(response);
                    Login login = gson.fromJson(String.valueOf(json), Login.class);
                    // Only the exact result code "success" counts; anything else shows the
                    // server's resultMsg and stays on this screen.
                    if (login.getResultCode().equals("success")) {
                        Log.e("TGG", "onResponse: " + login.getResult().toString());
                        SpUtils.saveString(activity, "name", login.getResult().getName());
                        SpUtils.saveString(activity, "headimg", login.getResult().getHeadImg());
                        SpUtils.saveString(activity, "id", login.getResult().getId());
                        // The head image value is stored under both "headimg" and "headImg".
                        SpUtils.saveString(activity, "headImg", login.getResult().getHeadImg());
                        SpUtils.saveString(activity, "cityId", login.getResult().getCityId());
                        SpUtils.saveString(activity, "companyId", login.getResult().getCompanyId());
                        SpUtils.saveString(activity, "tel", login.getResult().getTel());
                        SpUtils.saveString(activity, "code", login.getResult().getCode());
                        SpUtils.saveString(activity, "userType", login.getResult().getUserType());
                        // Balance is stored twice, with the 元 suffix for display and bare under
                        // "balance01"; score gets the 积分 suffix.
                        SpUtils.saveString(activity, "balance", login.getResult().getBalance() + "元");
                        SpUtils.saveString(activity, "balance01", login.getResult().getBalance() + "");
                        SpUtils.saveString(activity, "score", login.getResult().getScore() + "积分");
                        // Saving these lets initdata log in automatically on the next launch.
                        SpUtils.saveString(activity, "username", phone);
                        SpUtils.saveString(activity, "pwd", pwd);
                        startActivity(new Intent(activity, MainActivity.class));
                        // finish removes the login screen, so going back from MainActivity does
                        // not return here.
                        finish();
                        log("userId", SpUtils.getString(activity, "id"));
                    } else {
                        showToast(login.getResultMsg());
                    }
                }
            });
        } catch (Exception e) {
            dialog.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REGISTER with RESULT_OK is handled: the new account's phone and pwd extras fill the
        // fields and go through login, so they pass the same validation as typed input.
        switch (requestCode) {
            case Constants.REGISTER:
                if (resultCode == RESULT_OK) {
                    String phone = data.getStringExtra("phone");
                    String pwd = data.getStringExtra("pwd");
                    etPhone.setText(phone);
                    etPwd.setText(pwd);
                    login();
                }
                break;
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Today's date is reloaded into the fields on each call; Calendar.MONTH is zero-based, so
        // January gives 0.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        Dialog dialog = null;
        // Only id 0 builds the month picker; any other id returns null.
        switch (id) {
            case 0:
                dialog = new MonPickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
        }
        return dialog;
    }

    private int mDay;

    private int mMonth;

    private int mYear;

    /**
     * Stores the picked date back into the fields with the month made one-based; for example a
     * pick of month 0, day 5 leaves mMonth 1 and mDay 5.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = year;
            if (monthOfYear <= 9) {
                mMonth = monthOfYear + 1;
                String month = "0" + mMonth;
            } else {
                mMonth = monthOfYear + 1;
                String month = String.valueOf(mMonth);
            }
            if (dayOfMonth <= 9) {
                mDay = dayOfMonth;
                String dayOfMonth1 = "0" + mDay;
            } else {
                mDay = dayOfMonth;
                String month = String.valueOf(mDay);
            }
            mDay = dayOfMonth;
        }
    };
}
