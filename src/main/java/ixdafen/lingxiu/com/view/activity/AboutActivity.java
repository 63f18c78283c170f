/*
 * Shows the about screen. The version line comes from the package manager and the title is fixed,
 * while the address, phone, email, fax and introduction come from a Base64-encoded JSON reply to a
 * POST request. Tapping the logo opens a dialog from MyUtils, tapping the phone line opens the
 * dialer with the number behind its label, and the back arrow closes the screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.AboutUs;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_logo)
    ImageView ivLogo;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_emil)
    TextView tvEmil;
    @InjectView(R.id.tv_fax)
    TextView tv_fax;
    @InjectView(R.id.tv_jianjie)
    TextView tv_jianjie;
    @InjectView(R.id.version_name)
    TextView version_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are injected before super.onCreate runs, so any
        // base-class code that reaches the injected views finds them bound.
        setContentView(R.layout.activity_about);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        try {

           // If the package lookup throws NameNotFoundException, the version line keeps its layout
           // text and only a stack trace is printed.
           version_name.setText("版本号:"
                   +   activity.getPackageManager().getPackageInfo(activity.getPackageName(), 16384).versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvTitle.setText("关于我们");

    }

    @Override
    protected void initdata() {

        // 关于我们
        try {
            // The request sends an empty JSON object, encoded with BASE64Util, under the value
            // parameter, and the reply is decoded with the same utility.
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "sysinfoApp").addParams("method", "aboutUs")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().toString())).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    String base641 = BASE64Util.getFromBase64(response);

                    try {
                        // validates that the decoded response is JSON
                        new JSONObject(base641);
                        // The fields are filled only when the decoded text is valid JSON and
                        // contains success anywhere in it; otherwise the views keep their previous
                        // text.
                        if (base641.contains("success")) {
                            AboutUs fromJson = new Gson().fromJson(base641, AboutUs.class);

                            tvAddress.setText("地址：" + fromJson.getResult().getAdress());
                            tvPhone.setText("联系电话：" + fromJson.getResult().getTel());
                            tvEmil.setText("邮箱：" + fromJson.getResult().getMail());
                            tv_fax.setText("传真：" + fromJson.getResult().getFax());
                            tv_jianjie.setText("简介：" + fromJson.getResult().getIntro());

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    protected void initListener() {
        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyUtils.showdialog(activity);
            }
        });
    }


    @OnClick({R.id.tv_phone, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:////调用拨号界面
                Intent intent = new Intent();
                //系统默认的action，用来打开默认的电话界面；
                //需要拨打的号码
                Uri data = Uri.parse("tel:" + tvPhone.getText().toString().replace("联系电话：", "").trim());
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setAction(Intent.ACTION_DIAL);
                //设置data
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
