/*
 * Points-explanation screen: initdata fetches a description and HTML content from the server once
 * and shows them in tvJifenTitle and tvContent. The request carries a fixed value parameter
 * instead of JSON built from user data. The response is Base64-decoded and mapped onto GPABean
 * with Gson only when it contains "success"; otherwise the views are left as they were. A network
 * failure only shows a toast, and the back button finishes the activity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.GPABean;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

/**
 * 积分说明界面
 */

public class GPAInstructionsActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_jifen_title)
    TextView tvJifenTitle;
    @InjectView(R.id.tv_content)
    TextView tvContent;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate, so the views exist
        // when the base class's onCreate runs.
        setContentView(R.layout.activity_jifenshuoming);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("积分说明");
    }

    @Override
    protected void initdata() {

        // The "value" param is a constant string sent as it stands, with nothing from the user or
        // the session.
        OkHttpUtils
                .post()
                .url("https://api.app-server.example/appHome.do")
                .addParams("serviceName", "chargeApp")
                .addParams("method", "getJifenDealare")
                .addParams("value", "e30=")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        String res = BASE64Util.getFromBase64(response);
                        // Without "success" in the decoded text, nothing is shown and no message
                        // appears.
                        if (res.contains("success")) {
                            GPABean bean = new Gson().fromJson(res, GPABean.class);
                            tvJifenTitle.setText(bean.getResult().getDescription());
                            // The content arrives as HTML and is turned into styled text with
                            // Html.fromHtml before it is displayed.
                            tvContent.setText(Html.fromHtml(bean.getResult().getContent()));
                        }
                    }
                });
    }

    @Override
    protected void initListener() {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

}
