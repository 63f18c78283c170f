/*
 * Runs a settings screen: once views are bound, it shows any push message carried in the launch
 * intent, fetches the service phone number and the latest version number from the app server, and
 * routes each row tap to password change, cache clearing, update download, feedback, help, about,
 * dialing or logout. Both server calls post Base64-wrapped JSON parameters and decode the Base64
 * response before parsing; their callbacks write into the bound views, so they depend on injection
 * having happened first. Logout goes through a confirm dialog, a server call, then local
 * credential clearing and a restart at LoginActivity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.AboutUs;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.DataCleanManager;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreSettingsActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.modify_pwd)
    LinearLayout modifyPwd;
    @InjectView(R.id.clear_cache)
    LinearLayout clearCache;
    @InjectView(R.id.tv_updata)
    TextView tvUpdata;
    @InjectView(R.id.tv_tel)
    TextView tv_tel;
    @InjectView(R.id.updata)
    LinearLayout updata;
    @InjectView(R.id.yijianfankui)
    LinearLayout yijianfankui;
    @InjectView(R.id.help_center)
    LinearLayout helpCenter;
    @InjectView(R.id.about)
    LinearLayout about;
    @InjectView(R.id.kefurexian)
    LinearLayout kefurexian;
    @InjectView(R.id.tuichu)
    LinearLayout tuichu;
    /**
     * Launch-intent extras and the push message pulled from them in initView; both are set only
     * when extras exist.
     */
    Bundle extras;
    String result;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and ButterKnife injection come before super.onCreate, so any setup the base class
        // performs there already sees the @InjectView fields filled; moving injection after it
        // would leave them null at that point.
        setContentView(R.layout.activity_more_settings);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("更多设置");

        // Any intent extras at all are treated as a push launch: the string under
        // JPushInterface.EXTRA_MESSAGE is shown in a one-button dialog. If the extras lack that
        // key, result is null and the dialog shows only its title.
        if (getIntent() != null) {
            Intent i = getIntent();
            extras = i.getExtras();
            if (extras != null) {
                result = extras.getString(JPushInterface.EXTRA_MESSAGE);
                AlertDialog.Builder adb = new AlertDialog.Builder(MoreSettingsActivity.this);
                adb.setTitle("温馨提示：");
                adb.setMessage(result);
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adb.show();
            }
        }
    }

    @Override
    protected void initdata() {

        //查询客服电话
        OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "sysinfoApp").addParams("method", "aboutUs").addParams("value", BASE64Util.getBase64(new JSONObject().toString())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                String messageCheck = BASE64Util.getFromBase64(response);
                try {
                    JSONObject objCheck = new JSONObject(messageCheck);
                    if (messageCheck.contains("success")) {
                        AboutUs aboutUs = new Gson().fromJson(messageCheck, AboutUs.class);
                        // A trailing space is appended here; the dial handler trims it off again.
                        tv_tel.setText(aboutUs.getResult().getTel()+" ");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Reads the server's version number with a 5000 ms (5 s) connect timeout; a network error
        // shows a toast and leaves the update row as laid out.
        OkHttpUtils
                .post()
                .url("https://www.app-server.example/appHome.do")
                .addParams("serviceName", "sysinfoApp")
                .addParams("method", "aboutUs")
                .addParams("value", "e30=")
                .build()
                .connTimeOut(5000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast("联网失败,请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        String banben = BASE64Util.getFromBase64(response);
                        log("aboutUs", banben);
                        try {
                            JSONObject object = new JSONObject(banben);
                            // optString returns a value even when the key is absent, so a missing
                            // or non-numeric version reaches parseInt and throws
                            // NumberFormatException, caught below with the label left unchanged.
                            String yhbanben = object.getJSONObject("result").optString("yhbanben");

                            // Example: installed version code 12 and yhbanben "13" gives 12 < 13,
                            // so the label turns the main color and both row and label become
                            // clickable; with "12" or lower both are made unclickable, so taps on
                            // the update row do nothing.
                            if(MyUtils.getVersionCode(activity) < Integer.parseInt(yhbanben)){
                                    tvUpdata.setText("发现新版本");
                                    tvUpdata.setTextColor(getResources().getColor(R.color.main));
                                    updata.setClickable(true);
                                    tvUpdata.setClickable(true);
                            }else{
                                    tvUpdata.setText("暂无更新");
                                    tvUpdata.setTextColor(getResources().getColor(R.color.hui2));
                                    updata.setClickable(false);
                                    tvUpdata.setClickable(false);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_updata,R.id.iv_back, R.id.modify_pwd, R.id.clear_cache, R.id.updata, R.id.yijianfankui, R.id.help_center, R.id.about, R.id.kefurexian,R.id.tuichu})
    public void onViewClicked(View view) {
        // Every click listener set up by injection calls this method, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.modify_pwd:
                startActivity(new Intent(activity, ModifyPwdActivity.class).putExtra("type", 1));
                break;
            case R.id.clear_cache:
                // The success toast follows immediately; cleanInternalCache returns nothing that
                // is checked here.
                DataCleanManager.cleanInternalCache(activity);
                showToast("清除成功");
                break;
            case R.id.updata:
                // Once the version check finds no update it makes this row unclickable, so this
                // path is then not reached; before that reply, or if it fails, the row stays
                // clickable because setting a click listener makes a view clickable.
                updata();
                break;
            case R.id.yijianfankui:
                startActivity(new Intent(activity, FeedbackActivity.class));
                break;

            case R.id.help_center:
                startActivity(new Intent(activity, HelpActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.kefurexian:
                Intent intent = new Intent();
                // Builds the dial URI from whatever tv_tel currently shows: for "400-123-4567 "
                // trimming and dash removal give tel:4001234567. ACTION_DIAL only opens the dialer
                // with the number filled in, so no call permission is needed.
                Uri uri = Uri.parse("tel:" + tv_tel.getText().toString().trim().replace("-",""));
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.tuichu:
                // Logout is confirmed first; cancelling only shows a toast and leaves the session
                // as it was.
                new AlertDialog.Builder(activity).setTitle("提示:").setMessage("是否选择退出登录？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Sends the stored user id as Base64 JSON; put can throw
                                    // JSONException, caught by the outer try, in which case no
                                    // request is made.
                                    OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "userApp").addParams("method", "logOut").addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).toString())).build()
                                            .connTimeOut(5000L)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                    showToast("联网失败,请检查网络");
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    String messageCheck = BASE64Util.getFromBase64(response);
                                                    try {
                                                        JSONObject objCheck = new JSONObject(messageCheck);
                                                        // resultMsg is toasted for any parseable reply; if
                                                        // the key is missing, getString throws and the
                                                        // success branch is skipped as well.
                                                        Toast.makeText(activity, objCheck.getString("resultMsg"), Toast.LENGTH_SHORT).show();
                                                        if (messageCheck.contains("success")) {
                                                            Intent intent = new Intent(activity, LoginActivity.class);
                                                            //在新任务中打开LoginActivity并清除其上的页面,避免栈混乱
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            // Stored id, username and pwd are overwritten with
                                                            // null, then all shared preferences are cleared,
                                                            // before the login screen starts and this activity
                                                            // finishes.
                                                            SpUtils.saveString(activity, "id", null);
                                                            SpUtils.saveString(activity, "username", null);
                                                            SpUtils.saveString(activity, "pwd", null);
                                                            DataCleanManager.cleanSharedPreference(activity);
                                                            startActivity(intent);
                                                            finish();
                                                        }

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtil.showMessage(activity, "您取消了退出登录。");
                    }
                }).show();
        }
    }

    /*提示下载新版本
    *
    * */

    private void updata() {
        showTips();

    }

    /**
     * Confirm opens the APK download URL through an ACTION_VIEW intent with the browsable
     * category, so a browser or other handler fetches it; the dialog is dismissed before the
     * activity switch. Cancel just dismisses.
     */
    private void showTips() {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle("有版本更新,是否下载?");
        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory("android.intent.category.BROWSABLE");
                Uri content_url = Uri.parse("http://www.app-server.example/download/yonghuduan.apk");
                intent.setData(content_url);
                dialog.dismiss();
                startActivity(intent);
            }
        });
        adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.show();
    }
}
