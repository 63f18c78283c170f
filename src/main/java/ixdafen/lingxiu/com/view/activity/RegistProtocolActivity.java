/*
 * Shows the registration agreement as a web page inside a WebView, under a fixed title. initdata
 * starts loading the page URL, applies the WebView settings and installs a client. That client
 * declines every further navigation, so only the first page is shown. The back image and a
 * released back key both finish the activity. The layout is set and views injected before
 * super.onCreate, so the fields are bound for anything the superclass calls.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

/**
 * 注册协议
 */

public class RegistProtocolActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.webview)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_agreement);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("注册协议");
    }

    @Override
    protected void initdata() {

        webView.loadUrl("http://service.example/inviteRegister/editInarticleH5.do");

        webView.getSettings().setJavaScriptEnabled(true);
        initsetting(webView);
        // Both shouldOverrideUrlLoading versions return true, which tells the WebView not to load
        // the requested URL. Links inside the page are only logged, or ignored.
        webView.setWebViewClient(
                new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        log("url", url);

                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Both branches return true, so the version check has no effect on the
                        // result.
                        if (Build.VERSION.SDK_INT < 21)
                            return true;

                        return true;
                    }

                    @Override
                    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                        // The activity finishes only on the back key's ACTION_UP. The event is
                        // still passed on to the default handling.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                            finish();
                        return super.shouldOverrideKeyEvent(view, event);
                    }

                });
    }

    //设置WebSettings属性
    public void initsetting(WebView mWebView) {
        // These settings fit the page to the screen width: wide viewport plus overview mode, a
        // single-column layout, and no built-in zoom controls.
        WebSettings webSet = mWebView.getSettings();

        webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);//设置默认缩放方式尺寸是far。

        webSet.setBuiltInZoomControls(false);

        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSet.setJavaScriptEnabled(true);//设置可以运行JS脚本
        webSet.setRenderPriority(WebSettings.RenderPriority.HIGH);//设置渲染的优先级
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
    }



    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Finishing returns to the registration screen, which keeps its state.
        finish();
    }
}
