/*
 * Shows an invite page in a WebView and lets the user share an invite link with an editable title
 * through the OnekeyShare panel. onCreate binds the views and reads the stored user id. initView
 * sets the header and reveals the share button, and initdata loads the page for that id. Tapping
 * share opens a dialog whose text box stays locked until its edit button is pressed; the go
 * button, or the keyboard's next action, sends the trimmed text to share. MyPlatformActionListener
 * reports the outcome as toasts.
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
import ixdafen.lingxiu.com.utils.SpUtils;

public class InviteActivity extends BaseActivity  {

    /**
     * User id read from SpUtils in onCreate and placed in the shared link's query string.
     */
    private String id;
    /**
     * A single listener instance is passed to every share request.
     */
    private MyPlatformActionListener mPlatformActionListener = new MyPlatformActionListener();
    /**
     * Last title read from the dialog's text box; if it is empty, share falls back to the default
     * title.
     */
    private String shareTitle;

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.webview)
    WebView webview;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and injection come before super.onCreate, so the bound fields are set before it
        // runs.
        setContentView(R.layout.activity_yaoqing);
        ButterKnife.inject(this);
        id = SpUtils.getString(this, "id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("邀请有奖");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("分享");
    }

    @Override
    protected void initdata() {
        webview.getSettings().setJavaScriptEnabled(true);
        // The page address carries the stored id, read again here, with flag=2; share builds the
        // same link from the id field.
        webview.loadUrl("http://www.carcheck.example/inviteRegister/toYaoqingPage.do?id=" + SpUtils.getString(activity, "id") + "&flag=2");
        String url = "http://www.carcheck.example/inviteRegister/toYaoqingPage.do?id=" + SpUtils.getString(activity, "id") + "&flag=2";
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Each tap builds and shows a new dialog from dialog_fenxiang.
                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                final View alertView = View.inflate(activity, R.layout.dialog_fenxiang, null);
                adb.setView(alertView);
                TextView bianJi = (TextView) alertView.findViewById(R.id.bianji);
                TextView tvGo = (TextView) alertView.findViewById(R.id.tv_go);
                final EditText tv = (EditText) alertView.findViewById(R.id.tv);

                // The box starts disabled and shows the default title only as a hint. Sending
                // without editing therefore reads empty text, and share uses the default title.
                tv.setEnabled(false);
                tv.setHint("二手车车况快速解析 | 让您远离事故车调表车");
                bianJi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit button turns the box white and enables typing; nothing in the
                        // dialog disables it again.
                        tv.setBackgroundColor(Color.WHITE);
                        tv.setEnabled(true);
                    }
                });
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed, so whitespace-only input counts as empty and takes
                        // the default title.
                        shareTitle = tv.getText().toString().trim();
                        share(shareTitle);
                    }
                });
                tv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Consumes NONE, GO, DONE, SEARCH, SEND and NEXT by returning true, but
                        // only NEXT starts a share. Any other action returns false and keeps the
                        // default editor handling.
                        boolean isOK = false;
                        switch (actionId) {
                            case EditorInfo.IME_ACTION_NONE:
                                isOK = true;
                                break;
                            case EditorInfo.IME_ACTION_GO:
                                isOK = true;
                                break;
                            case EditorInfo.IME_ACTION_DONE:
                                isOK = true;
                                break;
                            case EditorInfo.IME_ACTION_SEARCH:
                                isOK = true;
                                break;
                            case EditorInfo.IME_ACTION_SEND:
                                isOK = true;
                                break;
                            case EditorInfo.IME_ACTION_NEXT:
                                shareTitle = tv.getText().toString().trim();
                                share(shareTitle);
                                isOK = true;
                                break;
                        }
                        return isOK;
                    }
                });
                adb.show();
                break;
        }
    }

    /**
     * Builds the share request. The title comes from str, or the default when str is null or
     * empty, since TextUtils.isEmpty treats both alike. The text and image are fixed, and the link
     * is built from the id field. It then opens the platform picker.
     */
    private void share(String str) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        if (TextUtils.isEmpty(str)) {
            oks.setTitle("二手车车况快速解析 | 让您远离事故车调表车");
        } else {
            oks.setTitle(str);
        }
        // text是分享文本
        oks.setText("二手车交易必查！极速识别调表、火烧、水淹、事故车。");
        // 分享链接
        String shareUrl = "http://www.carcheck.example/inviteRegister/toYaoqingPage.do?id=" + id + "&flag=2";
        // The link uses the id read in onCreate with flag=2, matching the page loaded in initdata.
        oks.setUrl(shareUrl);
        oks.setImageUrl("http://www.carcheck.example/download/120-1.png");
        oks.setCallback(mPlatformActionListener);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Share result callbacks. onComplete and onError post their toasts through runOnUiThread, and
     * all three use MobSDK's context for the toast.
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
        public void onError(final Platform platform, int type, Throwable throwable) {
            throwable.printStackTrace();
            Log.d(platform.getName(), "platform===type:" + type + "throwable:" + throwable);
            // The error text is copied into a final local so the posted Runnable can append it to
            // the failure toast.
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
            // Shows the cancel toast on the calling thread, without runOnUiThread.
            Toast.makeText(MobSDK.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
        }
    }

}
