/*
 * Common base for the app's activities. onCreate stores the instance, creates a LoadingDialog,
 * registers with ActivityCollector, then calls initView, initdata and initListener in that order.
 * Subclasses must therefore set their layout and bind views before calling super.onCreate. The
 * class also offers toast, log, launch and slide helpers.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import ixdafen.lingxiu.com.utils.ActivityCollector;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.widgets.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The same object as this, set in onCreate; subclasses and their callbacks use it as the
     * Context.
     */
    public Activity activity;
    public LoadingDialog dialog;

    private String loginstate;

    /**
     * Text that subclasses show when a request fails.
     */
    public String error = "联网失败,请检查网络";

    /**
     * @Description;初始化View
     */
    protected abstract void initView();

    /**
     * @Description;初始化Data
     */
    protected abstract void initdata();

    /**
     * @Description;初始化Listener
     */
    protected abstract void initListener();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        dialog = new LoadingDialog(activity, "玩命加载中...");
        ActivityCollector.addActivity(this);
        initView();
        initdata();
        initListener();
    }

    /**
     * @Description ;弹出土丝
     */
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @Description ;弹出土丝
     */
    public void showMsg(String response) {
        try {
            // optString gives an empty string when resultMsg is absent; a response that is not
            // JSON only gets its exception printed.
            showToast(new JSONObject(response).optString("resultMsg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Description ;打印日志的方法
     */
    public void log(String filter, String msg) {
        // A message that JudgeUtils.isEmpty rejects is always reported, as the filter plus a fixed
        // note; other messages print only while Constants.SHOW_LOG is on.
        if (!JudgeUtils.isEmpty(msg)) {
            if (Constants.SHOW_LOG) {
                Log.e(filter, msg);
            }
        } else {
            Log.e(filter, filter + "为null");
        }


    }

    public void openActivty(Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    /**
     * @Description ;由右向左滑动
     */
    public void inAnimation(View v) {
        // Moves x from one view width to the view's own place over 500 ms, with y unchanged.
        TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        inAnimation.setDuration(500);

        v.setAnimation(inAnimation);
        inAnimation.start();
    }

    /**
     * @Description ;由左向右滑动 动画
     */
    public void outAnimation(View v) {
        // The reverse of inAnimation: moves from the view's place to one width right over 500 ms.
        TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        outAnimation.setDuration(500);

        v.setAnimation(outAnimation);
        outAnimation.start();
    }


    @Override
    public void onBackPressed() {
        dialog.close();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, so ActivityCollector drops each destroyed screen.
        ActivityCollector.removeActivity(this);
    }
}
