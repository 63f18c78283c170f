/*
 * Shows a sell-car form with fields for car model, city, seller name and phone, and posts it to a
 * remote endpoint. onViewClicked checks the fields in order and stops at the first failure with a
 * toast. Only when every check passes does it trim the four values and pass them to setData.
 * setData locks the submit view behind a five-second countdown and shows the shared dialog. It
 * then sends the values plus the stored user id as Base64-encoded JSON. Its callbacks close the
 * dialog, and the form is cleared when the decoded reply contains "success".
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要卖车界面
 */

public class SellCarActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_chexing)
    EditText etCheXing;
    @InjectView(R.id.et_maijianame)
    EditText etMaiJiaName;
    @InjectView(R.id.et_maijiaphone)
    EditText etMaiJiaPhone;
    @InjectView(R.id.tv)
    TextView tv;
    @InjectView(R.id.et_city)
    EditText et_city;
    private String cityName;
    private String carName;
    private String personName;
    private String tel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_woyaomaiche);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我要卖车");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.tv, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv:
                // Each failing branch breaks out of the switch, so no request is sent. Only the
                // first problem found is reported, and the order is model, city, name, phone.
                if (TextUtils.isEmpty(etCheXing.getText())) {
                    showToast("请输入车辆型号");
                    break;
                } else if (TextUtils.isEmpty(et_city.getText())) {
                    showToast("请输入所在城市");
                    break;
                } else if (TextUtils.isEmpty(etMaiJiaName.getText())) {
                    showToast("请输入姓名");
                    break;
                } else if (TextUtils.isEmpty(etMaiJiaPhone.getText())) {
                    showToast("请输入手机号");
                    break;
                } else if (!JudgeUtils.isMobile(etMaiJiaPhone.getText().toString().trim())) {
                    showToast("请输入正确手机号");
                    break;
                }
                String chexing = etCheXing.getText().toString().trim();
                String city = et_city.getText().toString().trim();
                String name = etMaiJiaName.getText().toString().trim();
                String phone = etMaiJiaPhone.getText().toString().trim();
                setData(tv, chexing, city, name, phone);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void setData(final TextView tv, String chexing, String city, String name, String phone) {
        // The timer runs for 5000 ms with a 1000 ms tick. l is the time left, and integer division
        // shows whole seconds, so 3998 ms left shows 3.
        CountDownTimer timer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long l) {
                // The tv view is disabled on every tick. The network callbacks enable it again,
                // but the next tick disables it until onFinish restores the "提交" label.
                tv.setEnabled(false);
                tv.setText(l / 1000 + "秒后重新提交");
            }

            @Override
            public void onFinish() {
                tv.setEnabled(true);
                tv.setText("提交");
            }
        };
        timer.start();
        dialog.show();
        // If any put fails, the stack trace is printed and the request still goes out with
        // whatever keys were already added.
        JSONObject json = new JSONObject();
        try {
            json.put("userName", name);
            json.put("tel", phone);
            json.put("carType", chexing);
            json.put("address", city);
            // The user id is read from SpUtils under the key "id".
            json.put("userId", SpUtils.getString(activity, "id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // serviceName and method select the operation, and value carries the Base64 form of the
        // JSON. The connection timeout is 5000 ms.
        OkHttpUtils.post()
                .url("https://www.carapp.example/appHome.do")
                .addParams("serviceName", "oldcarApp")
                .addParams("method", "sellCar")
                .addParams("value", BASE64Util.getBase64(json.toString()))
                .build()
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the form is kept, so the user can submit again.
                        showToast("联网失败,请检测网络");
                        tv.setEnabled(true);
                        dialog.close();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.close();
                        tv.setEnabled(true);
                        // The reply is Base64-decoded and only checked for the substring
                        // "success". On a match all four inputs are emptied.
                        if (BASE64Util.getFromBase64(response).contains("success")) {
                            et_city.setText(null);
                            etCheXing.setText(null);
                            etMaiJiaPhone.setText(null);
                            etMaiJiaName.setText(null);
                            showToast("提交成功");
                        } else {
                            showToast("提交失败,请重试");
                        }
                    }
                });
    }


}
