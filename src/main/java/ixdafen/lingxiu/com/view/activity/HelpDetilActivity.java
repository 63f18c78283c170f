/*
 * Shows one help answer in a WebView under the title 帮助详情, with the HTML passed in through the
 * "html" extra. onCreate binds the views with ButterKnife and prepares the HTML. initdata then
 * hands it to fillData, and the back icon finishes the activity.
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

public class HelpDetilActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.webview)
    WebView webview;
    private String html;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_help_detile);
        ButterKnife.inject(this);

        // Each "<img" gets an inline style that caps its width at 90% with auto height, so wide
        // images fit the screen and keep their aspect ratio. The extra must be present, because
        // calling replaceAll on null throws.
        html = getIntent().getStringExtra("html").replaceAll("<img", "<img style='max-width:90%;height:auto;'");
        super.onCreate(savedInstanceState);
        log("html",html);
    }

    @Override
    protected void initView() {
        tvTitle.setText("帮助详情");
    }

    @Override
    protected void initdata() {
        fillData(html);
    }

    @Override
    protected void initListener() {

    }

    public void initsetting(WebView mWebView) {
        WebSettings webSet = mWebView.getSettings();
        webSet.setBuiltInZoomControls(false);
        webSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 缩放至屏幕的大小
        webSet.setJavaScriptEnabled(true);
        webSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSet.setUseWideViewPort(true);
        webSet.setLoadWithOverviewMode(true);
    }

    private void fillData(String detail) {
        //设置字体编码格式
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // The HTML is loaded from the string, not from a URL; with a null base URL, relative links
        // in it have no site to resolve against.
        webview.loadDataWithBaseURL(null, detail, "text/html", "UTF-8", null);

    }



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
