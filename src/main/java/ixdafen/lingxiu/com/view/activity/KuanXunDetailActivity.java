/*
 * Shows one news item's title, time and content fetched from the server. initView reads the item
 * id from the intent's position extra. initdata posts that id Base64-encoded inside JSON, decodes
 * the Base64 reply, and fills the three text views when the decoded text contains success. The
 * base class's progress dialog is shown before the request and closed on error, on response, or
 * when building the request throws. The back arrow finishes the activity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.NewsFlashDetailBean;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

import org.json.JSONObject;

public class KuanXunDetailActivity extends BaseActivity implements View.OnClickListener

{

    /**
     * Intent extra named position, sent to the server as newsId.
     */
    private String position;

    @InjectView(R.id.iv_back)
    ImageView im_back;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.kuaixun_detail_title)
    TextView kx_title;
    @InjectView(R.id.kuaixun_detail_time)
    TextView kx_time;
    @InjectView(R.id.kuaixun_detail_content)
    TextView kx_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_kuan_xun_detail);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("快讯详情");
        position = getIntent().getStringExtra("position");

    }

    @Override
    protected void initdata() {
        dialog.show();
        try {
            // Sends service and method names plus value, the Base64 of a JSON object such as
            // {"newsId":"12"} when position is "12", with a 5000 ms connect timeout.
            OkHttpUtils.post().url("https://www.carcheck.example/appHome.do").addParams("serviceName", "newsflashApp").addParams("method", "getNewsFlashDetail").addParams("value", BASE64Util.getBase64(new JSONObject().put("newsId", position).toString()))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                    showToast("联网失败，请检测网络");
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    if (!TextUtils.isEmpty(response)) {
                        String decoded = BASE64Util.getFromBase64(response);
                        // Only tests whether success appears anywhere in the decoded text; any
                        // other reply leaves the views unchanged and shows no message.
                        if (decoded.contains("success")) {
                            NewsFlashDetailBean flashDetailBean = new Gson().fromJson(decoded, NewsFlashDetailBean.class);
                            kx_title.setText(flashDetailBean.getResult().getTitle().trim());
                            kx_time.setText(flashDetailBean.getResult().getAddTime().trim());
                            kx_content.setText(flashDetailBean.getResult().getContent().trim());
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or the request throws before any reply, so the dialog
            // opened above is closed here.
            e.printStackTrace();
            dialog.close();
            showToast("未知错误,请重试");
        }
    }

    @Override
    protected void initListener() {
        // Routes the back arrow to onClick, which finishes on iv_back.
        im_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
