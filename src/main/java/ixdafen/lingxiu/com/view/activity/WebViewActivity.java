/*
 * Shows a report page in a WebView with JavaScript enabled and the app cache turned on. The page
 * is loaded from a fixed URL, with id=1 written into it. onCreate configures and loads the page
 * before calling super.onCreate. initView sets the title, and the back arrow finishes the
 * activity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

public class WebViewActivity extends BaseActivity
{
    @InjectView(R.id.webview)
    WebView webView01;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.act_webview);
        ButterKnife.inject(this);
        // The settings are applied before loadUrl, so the first page already loads with the cache
        // and JavaScript enabled.
        WebSettings ws = webView01.getSettings();
        ws.setAppCacheEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        //启用支持JavaScript
        ws.setJavaScriptEnabled(true);

        webView01.loadUrl("http://www.carcheck.example/chaUserOrderResultAction/toChaUserOrderResult.do?id=1");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        tvTitle.setText("报告详情");
    }

    @Override
    protected void initdata()
    {

    }

    @Override
    protected void initListener()
    {

    }


    /**
     * Called from the back arrow listener that inject attaches.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked()
    {
        finish();
    }
}
