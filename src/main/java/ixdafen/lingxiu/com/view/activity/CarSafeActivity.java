/*
 * Shows an insurance info screen: it fetches an article over HTTP, decodes it and renders its HTML
 * as the intro text. It also offers a consult row that opens the phone dialer and a back icon that
 * closes the screen. onCreate binds views first, and the base class's initView, initdata and
 * initListener hooks fill in the title, the data and the listeners.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.InsuranceDetil;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class CarSafeActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_zixun)
    LinearLayout llZixun;
    /**
     * Set only by a successful response in initdata; null until then.
     */
    private InsuranceDetil insuranceDetil;
    @InjectView(R.id.tv_jianjie)
    TextView tvJianjie;
    @InjectView(R.id.tv_zixun)
    TextView tvZixun;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and binding come before super.onCreate, so the injected fields are already set if
        // the base class's onCreate calls initView or initdata.
        setContentView(R.layout.activity_qichebaoxian);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("汽车保险");
    }

    @Override
    protected void initdata() {
        // The request body's value is an empty JSON object, Base64-encoded, with a 5000 ms connect
        // timeout; the reply is Base64 too.
        OkHttpUtils.post().url("https://www.autoservice.example/appHome.do").addParams("serviceName", "insuranceApp").addParams("method", "inarticle").addParams("value", BASE64Util.getBase64(new JSONObject().toString())).build().connTimeOut(5000).execute(new StringCallback() {
            @Override

            public void onError(Call call, Exception e) {
                Toast.makeText(CarSafeActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                String back = BASE64Util.getFromBase64(response);
                Log.e("inarticle", "onResponse: "+back);
                // Parsing happens only when the decoded text holds the substring "success",
                // wherever it appears.
                if (back.contains("success")) {
                    Gson gson = new Gson();
                    insuranceDetil = gson.fromJson(back, InsuranceDetil.class);
                    // A null result or article throws here; the catch leaves tvJianjie with its
                    // earlier text.
                    try {
                        tvJianjie.setText(Html.fromHtml(insuranceDetil.getResult().getArticle()));
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.ll_zixun, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_zixun:
                Intent intent = new Intent();
                // The number comes from the preference stored under "kefu"; ACTION_DIAL only opens
                // the dialer with it filled in, without placing the call.
                Uri data = Uri.parse("tel:" +SpUtils.getString(activity,"kefu"));
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.iv_back:
                // The back icon just closes this activity.
                finish();
                break;
        }
    }
}
