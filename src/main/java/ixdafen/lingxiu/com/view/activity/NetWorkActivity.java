/*
 * Shows the details of one service outlet. The outlet id arrives as an intent extra, initdata
 * posts it to the server, and the reply fills the name, address, phone, description and thumbnail
 * views. Views are bound before the base class's onCreate is called. onViewClicked handles the
 * back icon and a tap on the phone number, which opens the dialer.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.NetWork;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_title)
    ImageView ivTitle;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_jieshao)
    TextView tvJieshao;

    /**
     * Last parsed server reply; null until a successful response arrives.
     */
    private NetWork netWork;
    /**
     * Outlet id from the "id" extra; stays null when the extra is missing.
     */
    private  String id=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_wangdianxiangqing);
        ButterKnife.inject(this);
        // Read before super.onCreate, so the id is already set for anything the base class starts
        // from there.
        id=getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("网点详情");
        tvLocation.setFocusable(true);

        }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initdata() {
        final JSONObject json=new JSONObject();
        try {
            // With a null id, org.json's put removes the key, so the request then carries an empty
            // object.
            json.put("networkId",id);
            // The JSON is Base64-encoded into the value parameter and sent alongside the service
            // and method names. The connect timeout is 5000 ms.
            OkHttpUtils.post()
                    .url("https://www.shop-host.example/appHome.do")
                    .addParams("serviceName", "netWorkApp")
                    .addParams("method", "getNetWorkDetail")
                    .addParams("value", BASE64Util.getBase64(json.toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            // Drops the reply when the activity is closing, since the views below
                            // may no longer be shown.
                            if (NetWorkActivity.this.isFinishing()) return;
                            String r=BASE64Util.getFromBase64(response);
                            // Only a decoded reply containing the text success is parsed. Any
                            // other reply leaves the views as they were and shows no message.
                            if(r.contains("success")){
                                netWork=new Gson().fromJson(r,NetWork.class);
                                tvPhone.setText(netWork.getResult().getTel());
                                tvLocation.setText(netWork.getResult().getAddress());
                                tvName.setText(netWork.getResult().getCharger());
                                tvJieshao.setText(netWork.getResult().getDescriotion());
                                // The thumbnail path is appended to the host. Memory and disk
                                // caching are both off, so each load fetches the image again. The
                                // banner image stands in on failure or a null path.
                                Glide.with(activity)
                                        .load("http://www.shop-host.example/"+netWork.getResult().getThumbnail())
                                        .error(R.mipmap.banner_04)
                                        .fallback(R.mipmap.banner_04)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(ivTitle);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Hyphens are stripped and the ends trimmed, so 0571-8888-1234 becomes
                // tel:057188881234. ACTION_DIAL only fills in the dialer and does not place the
                // call.
                Uri data = Uri.parse("tel:" + tvPhone.getText().toString().replaceAll("-", "").trim());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

}
