/*
 * Shows one order's report in a WebView, using a URL built from the "orderId" intent extra, and
 * shares the same link through the OnekeyShare picker. Tapping the share label opens a dialog with
 * a locked title field. Its edit label unlocks the field, and its go label or the keyboard's next
 * action hands the trimmed text to share. share uses a default title when that text is empty.
 * MyPlatformActionListener turns the share result into a toast.
 */
package ixdafen.lingxiu.com.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;

import java.util.HashMap;

import ixdafen.lingxiu.com.R;

public class RepotDetailActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.webview01)
    WebView webView01;
    private String orderId;

    /**
     * str keeps the trimmed dialog text that was last handed to share.
     */
    String title, str, cx, pp;
    private MyPlatformActionListener mPlatformActionListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views injected before super.onCreate, so the fields are filled
        // before the base class's setup runs.
        setContentView(R.layout.act_report_detail);
        ButterKnife.inject(this);
        // A missing extra leaves orderId null, and string concatenation then puts "id=null" into
        // both the loaded URL and the shared URL.
        orderId = getIntent().getStringExtra("orderId");
        mPlatformActionListener = new MyPlatformActionListener();

        WebSettings webSettings = webView01.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);//设置是否支持js
        // The report page is chosen by the query parameter id; for orderId "42" the request ends
        // in "toChaUserOrderResult.do?id=42".
        webView01.loadUrl("http://www.carreport.example" + "/chaUserOrderResultAction/toChaUserOrderResult.do?id=" + orderId);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        tvTitle.setText("报告详情");
        // The right label is made visible and becomes the share entry handled by
        // onViewClicked(View).
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("分享");

    }

    @Override
    public void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    //    分享报告弹出框
    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // Only the share label's id is handled; any other id falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_right:
                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                // A fresh view and dialog are built on every tap, so text typed into an earlier
                // dialog is not kept.
                View alertView = View.inflate(activity, R.layout.dialog_fenxiang, null);
                adb.setView(alertView);
                TextView bianJi = ((TextView) alertView.findViewById(R.id.bianji));
                TextView tvGo = ((TextView) alertView.findViewById(R.id.tv_go));
                final EditText tv = ((EditText) alertView.findViewById(R.id.tv));
                // The field stays locked until the edit label is tapped. Its hint repeats the
                // title that share falls back to when the field is left empty.
                tv.setEnabled(false);
                tv.setHint("评估师鉴定报告 | 示例应用");
                bianJi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setBackgroundColor(Color.WHITE);
                        tv.setEnabled(true);
                    }
                });
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Input made only of whitespace trims to empty, which makes share use its
                        // default title.
                        str = tv.getText().toString().trim();
                        share(str);
                    }
                });
                tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Returning true consumes the action. NEXT shares, while NONE, GO, SEARCH,
                        // SEND and DONE are swallowed without sharing. Any other id returns false,
                        // so the field's default handling runs.
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_NONE:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_SEND:
                            case EditorInfo.IME_ACTION_DONE:
                                break;
                            case EditorInfo.IME_ACTION_NEXT:
                                //分享
                                str = tv.getText().toString().trim();
                                share(str);
                                break;

                            default:
                                return false;
                        }
                        return true;
                    }
                });
                adb.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sets up a one-key share with a title, fixed text, the same report link the web view loaded,
     * and an image. It then attaches the result listener and opens the platform picker over this
     * activity.
     */
    private void share(String shareTitle) {
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();
        // TextUtils.isEmpty is true for both null and "", so either one selects the default title.
        if (TextUtils.isEmpty(shareTitle)) {
            // title标题
            oks.setTitle("评估师鉴定报告 | 示例应用");
        } else {
            oks.setTitle(shareTitle);
        }
// text是分享文本
        oks.setText("二手车交易必查！极速识别调表、火烧、水淹、事故车。");
// 分享链接
        oks.setUrl("http://www.carreport.example" + "/chaUserOrderResultAction/toChaUserOrderResult.do?id=" + orderId);
        oks.setImageUrl("http://www.carreport.example/download/120-1.png");

// 启动分享GUI
        oks.setCallback(mPlatformActionListener);
        // show only opens the picker; the outcome arrives later through mPlatformActionListener,
        // not as a return value.
        oks.show(this);
        log("url", "http://www.carreport.example/chaResultAction/toResultPage.do?id=" + orderId);
    }

    /**
     * onComplete and onError post their toasts through runOnUiThread, so the toast is made on the
     * main thread whichever thread delivers the callback. onCancel shows its toast directly.
     */
    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MobSDK.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            Log.d(platform.getName(), "platform===type:" + i + "throwable:" + throwable);
            // The message is copied into a final local so the posted Runnable can read it.
            final String error = throwable.toString();
            System.out.println("=======分享失败=======" + (platform != null ? platform.getName() : " ") + ":" + throwable.toString());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MobSDK.getContext(), "分享失败" + error, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(MobSDK.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    }
}
