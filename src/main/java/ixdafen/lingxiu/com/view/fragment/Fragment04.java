/*
 * Shows a user's account page: avatar, name, phone, balance, points, order-count badges, and
 * entries that open other screens or switch MainActivity tabs. onCreateView compares the current
 * time with the timestamp saved under "fragment04" in SpUtils. If it was saved within 1000 ms, it
 * inflates a placeholder layout and clears getDataflag, so onViewCreated loads nothing; otherwise
 * it inflates the full layout and binds its views. initData fills profile text from SpUtils and,
 * when an "id" is stored, posts two Base64-encoded requests whose replies fill balance, points and
 * badges. It runs again from onResume (after more than 2000 ms) and from onHiddenChanged;
 * onViewClicked sends users with no stored id to login, and onActivityResult turns an OCR result
 * into a VIN brand lookup.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyWallet;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.OrderCount;
import ixdafen.lingxiu.com.bean.VinCarBean;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.AddXiaoShouActivity;
import ixdafen.lingxiu.com.view.activity.InviteActivity;
import ixdafen.lingxiu.com.view.activity.LoginActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.MoreSettingsActivity;
import ixdafen.lingxiu.com.view.activity.MyCarActivity;
import ixdafen.lingxiu.com.view.activity.MyCollectActivity;
import ixdafen.lingxiu.com.view.activity.MyGPAHaHaActivity;
import ixdafen.lingxiu.com.view.activity.MyWalletActivity;
import ixdafen.lingxiu.com.view.activity.RechargeActivity;
import ixdafen.lingxiu.com.view.activity.ScanListActivity;
import ixdafen.lingxiu.com.view.activity.SelectBankCardActivity;
import ixdafen.lingxiu.com.view.activity.TiXianTestActivity;
import ixdafen.lingxiu.com.view.activity.UserCenterActivity;
import ixdafen.lingxiu.com.view.activity.XiaoShouListActivity;
import ixdafen.lingxiu.com.widgets.LoadingDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public class Fragment04 extends Fragment implements View.OnClickListener {


    @InjectView(R.id.iv_touxiang)
    ImageView ivTouxiang;
    @InjectView(R.id.ll_saomajilu)
    LinearLayout ll_saomajilu;

    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_phone)
    TextView tvPhone;
    @InjectView(R.id.tv_qiandao)
    TextView tvQiandao;
    @InjectView(R.id.tv_shezhi)
    TextView tvShezhi;
    @InjectView(R.id.tv_zhanghu)
    TextView tvZhanghu;
    @InjectView(R.id.tv_tixian)
    TextView tvTixian;
    @InjectView(R.id.tv_chongzhi)
    TextView tvChongzhi;
    @InjectView(R.id.ll_login)
    LinearLayout llLogin;
    @InjectView(R.id.tv_daifukuan)
    TextView tvDaifukuan;
    @InjectView(R.id.ll_wodejiedan)
    LinearLayout llWodejiedan;
    @InjectView(R.id.tv_daijianding)
    TextView tvDaijianding;
    @InjectView(R.id.tv_yijianding)
    TextView tvYijianding;
    @InjectView(R.id.tv_daipingjia)
    TextView tvDaipingjia;
    @InjectView(R.id.wodeqianbao)
    LinearLayout wodeqianbao;
    @InjectView(R.id.wodejifen)
    LinearLayout wodejifen;
    @InjectView(R.id.yaoqingyoujian)
    LinearLayout yaoqingyoujian;
    @InjectView(R.id.wodeshoucang)
    LinearLayout wodeshoucang;
    @InjectView(R.id.ll_wodeyinhangka)
    LinearLayout wodeyinhangka;
    @InjectView(R.id.gengduoshezhi)
    LinearLayout gengduoshezhi;
    /**
     * These badge and balance views are not injected: onCreateView looks them up with
     * findViewById. They stay null on the placeholder path, and ButterKnife.reset does not clear
     * them.
     */
    TextView tvDaifukuanCount;
    TextView tvDaijiandingCount;
    TextView tvYijiandingCount;
    TextView tvDaipingjiaCount;
    TextView tvYue;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    @InjectView(R.id.tv_jifen)
    TextView tv_jifen;
    @InjectView(R.id.btn_login)
    Button btnLogin;
    private View view;
    /**
     * Assigned only on the full-layout path, by casting the host, so the host must be a
     * MainActivity. onViewClicked relies on it for the interaction(index) calls.
     */
    private MainActivity activity;
    /**
     * Created before the timestamp check, so it exists on both layout paths. Every network path in
     * this class shows it and tries to close it in its callbacks.
     */
    public LoadingDialog dialog;
    /**
     * Holds the page results from the most recent moneyDetail reply whose text contains "success".
     */
    private MyWallet.ResultBean.PageResultsBean pageResultsBean;
    /**
     * Holds the brand data from the most recent getBrandInfo reply with resultCode "success"; with
     * several VIN candidates it keeps whichever reply arrives last.
     */
    private VinCarBean.ResultBean.ResponseBean responseBean;
    @InjectView(R.id.add_user)
    LinearLayout addUser;
    @InjectView(R.id.userlist)
    LinearLayout userlist;
    @InjectView(R.id.wodeqiche)
    LinearLayout wodeqiche;

    /**
     * Worked example: saved 10000 and now 10800 gives 800 ≤ 1000, so the placeholder is shown and
     * nothing loads. Now 11500 gives 1500, so the full layout is built. The timestamp is rewritten
     * on both paths, so a recreation inside that second falls back to the placeholder again.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dialog = new LoadingDialog(getActivity(), "玩命加载中...");
        long l = System.currentTimeMillis();
        if ((l - Long.valueOf(SpUtils.getString(getActivity(), "fragment04"))) <= 1000) {
            getDataflag = false;
            SpUtils.saveString(getActivity(), "fragment04", String.valueOf(System.currentTimeMillis()));
            // This path skips ButterKnife.inject and the activity assignment, so every view field
            // and activity stay null. onViewCreated, onHiddenChanged and onResume guard against
            // that state.
            view = LayoutInflater.from(getActivity()).inflate(R.layout.chongjin, container, false);
            return view;
        }
        view = inflater.inflate(R.layout.fragment_wode, container, false);
        getDataflag = true;
        // Binding must follow inflation, because the injector searches this view for each id; it
        // fills all 27 @InjectView fields and wires the click handler.
        ButterKnife.inject(this, view);
        activity = (MainActivity) getActivity();
        tvDaifukuanCount = (TextView) view.findViewById(R.id.tv_daifukuan_count);
        tvDaijiandingCount = (TextView) view.findViewById(R.id.tv_daijianding_count);
        tvYijiandingCount = (TextView) view.findViewById(R.id.tv_yijianding_count);
        tvDaipingjiaCount = (TextView) view.findViewById(R.id.tv_daipingjia_count);
        tvYue = (TextView) view.findViewById(R.id.tv_yue);
        // Saving the creation time here lets the onResume that soon follows see a gap of 2000 ms
        // or less and skip a second initData, since onViewCreated already loads once.
        SpUtils.saveString(getActivity(), "fragment04", String.valueOf(System.currentTimeMillis()));
        return view;
    }

    /**
     * The initializer runs when the fragment is constructed, before onCreateView, so its value is
     * always set by onCreateView before onViewCreated reads it.
     */
    private Boolean getDataflag = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Required guard: on the placeholder path addUser and userlist are null, and initData
        // would touch unbound views.
        if (getDataflag) {
            // Only userType "2" shows the add_user and userlist entries; any other value,
            // including a missing one, hides them.
            if ("2".equals(SpUtils.getString(activity, "userType"))) {
                addUser.setVisibility(View.VISIBLE);
                userlist.setVisibility(View.VISIBLE);
            } else {
                addUser.setVisibility(View.GONE);
                userlist.setVisibility(View.GONE);
            }
            initData();
        }
    }

    /**
     * Shows the dialog, then fills profile views from SpUtils. With no stored id, it shows the
     * login panel and stops without network calls. Otherwise it fires moneyDetail and
     * getOrderNumByType in parallel, and their replies may arrive in either order. The dialog
     * closes when the order-count reply arrives or either request fails, so it can close before
     * the balance appears.
     */
    private void initData() {
        dialog.show();
        // The stored headImg value is appended to the server base address. The error and fallback
        // placeholders cover a failed load or a null model, skipMemoryCache forces a fresh image
        // after a change, and the bitmap is cropped to a circle.
        Glide.with(activity).load("http://www.server.example/" + SpUtils.getString(activity, "headImg"))
                .error(R.mipmap.ic_big_image)
                .fallback(R.mipmap.ic_big_image)
                .skipMemoryCache(true)
                .bitmapTransform(new CropCircleTransformation(activity))
                .into(ivTouxiang);
        tvPhone.setText(SpUtils.getString(activity, "tel"));
        tvName.setText(SpUtils.getString(activity, "name"));
        // An empty stored "id" means the user is not logged in: show the login panel, blank the
        // points text, and close the dialog that was opened above.
        if (TextUtils.isEmpty(SpUtils.getString(activity, "id"))) {
            llLogin.setVisibility(View.VISIBLE);
            tv_jifen.setText("");
            dialog.close();
        } else {//已登录
            llLogin.setVisibility(View.GONE);
            try {
                // The request value is Base64 of JSON such as {"userId":"42","pageNo":"1"}; the
                // reply is Base64 as well and is decoded before parsing.
                String value = BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("pageNo", "1").toString());
                OkHttpUtils.post().url("https://www.server.example/appHome.do")
                        .addParams("serviceName", "userApp")
                        .addParams("method", "moneyDetail")
                        .addParams("value", value).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        e.printStackTrace();
                        dialog.close();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The reply can arrive after onDestroyView has reset the fields; a null
                        // tv_jifen means the views are gone, so nothing is written.
                        if (tv_jifen == null) {
                            return;
                        }
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        MyUtils.log("moneyDetail", fromBase64);
                        MyWallet myWallet = new Gson().fromJson(fromBase64, MyWallet.class);
                        // Success is a substring test on the decoded text, checked after Gson has
                        // already parsed the whole reply.
                        if (fromBase64.contains("success")) {
                            pageResultsBean = myWallet.getResult().getPageResults();
                            // The stored strings already carry their unit suffix, for example
                            // balance 12.5 becomes "12.5元" and score 30 becomes "30积分". The views
                            // are then set from what was just saved.
                            SpUtils.saveString(activity, "balance", myWallet.getResult().getUser().getBalance() + "元");
                            SpUtils.saveString(activity, "score", myWallet.getResult().getUser().getScore() + "积分");
                            tvYue.setText(SpUtils.getString(activity, "balance"));
                            tv_jifen.setText(SpUtils.getString(activity, "score"));
                        }
                    }
                });
                // Value is Base64 of {"userId":id}. The reply's resultCode is compared with
                // "success" exactly, unlike the substring test above.
                OkHttpUtils.post().url("https://www.server.example/appHome.do")
                        .addParams("serviceName", "chaUserOrderApp")
                        .addParams("method", "getOrderNumByType")
                        .addParams("value", BASE64Util.getBase64(new JSONObject()
                                .put("userId", SpUtils.getString(activity, "id"))
                                .toString())).build()

                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                MyUtils.log("fragment04", e.toString());
                                dialog.close();
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                OrderCount orderCount = new Gson().fromJson(fromBase64, OrderCount.class);
                                if (orderCount.getResultCode().equals("success")) {
                                    OrderCount.ResultBean result = orderCount.getResult();
                                    // Each badge is hidden when its count is 0 and shown
                                    // otherwise; for example notPay 3 makes tvDaifukuanCount
                                    // visible with text "3".
                                    tvYijiandingCount.setVisibility(result.getAlreadyAuth() == 0 ? View.GONE : View.VISIBLE);
                                    tvDaijiandingCount.setVisibility(result.getNotAuth() == 0 ? View.GONE : View.VISIBLE);
                                    tvDaifukuanCount.setVisibility(result.getNotPay() == 0 ? View.GONE : View.VISIBLE);
                                    tvDaipingjiaCount.setVisibility(result.getNotComment() == 0 ? View.GONE : View.VISIBLE);
                                    tvDaifukuanCount.setText(String.valueOf(result.getNotPay()));
                                    tvYijiandingCount.setText(String.valueOf(result.getAlreadyAuth()));
                                    tvDaijiandingCount.setText(String.valueOf(result.getNotAuth()));
                                    tvDaipingjiaCount.setText(String.valueOf(result.getNotComment()));
                                    dialog.close();
                                } else {
                                    MyUtils.log("Fragment04", orderCount.getResultMsg());
                                    dialog.close();
                                }
                            }


                        });
            } catch (Exception e) {
                // Reached when building the JSON bodies throws; the dialog is closed because
                // neither callback will run.
                e.printStackTrace();
                dialog.close();
            }
        }
    }

    /**
     * Reloads whenever the fragment becomes visible again through a show transaction. A null
     * ivTouxiang means the placeholder layout or destroyed views, so no load is attempted.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hidden", "" + hidden);
        if (!hidden && ivTouxiang != null) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Worked example: saved 10000 and now 11500 gives 1500 ≤ 2000, so only the timestamp is
     * refreshed, which skips the reload straight after onCreateView. At 12500 the gap is 2500, so
     * initData runs if the views are bound. The timestamp is updated on both branches.
     */
    @Override
    public void onResume() {
        super.onResume();
        long l = System.currentTimeMillis();
        if ((l - Long.valueOf(SpUtils.getString(getActivity(), "fragment04"))) <= 2000) {
            SpUtils.saveString(getActivity(), "fragment04", String.valueOf(l));
        } else {
            SpUtils.saveString(getActivity(), "fragment04", String.valueOf(l));
            if (ivTouxiang != null) {
                initData();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected fields, so callbacks that arrive later can detect the torn-down view
        // through their null checks.
        ButterKnife.reset(this);
    }

    // 跳转
    public void startActivty(Class<? extends Activity> cls) {
        // Opens the given activity with a plain Intent carrying no extras; it needs the fragment
        // to be attached, because getActivity supplies the context.
        startActivity(new Intent(getActivity(), cls));
    }

    public void showToast(String content) {

        // Short toast in the host activity; the check-in reply uses it to show resultMsg.
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();

    }

    /**
     * These 21 ids match the 21 listeners the injector attaches, and each of them calls this
     * method.
     */
    @OnClick({R.id.iv_touxiang, R.id.tv_chongzhi, R.id.tv_tixian, R.id.tv_qiandao, R.id.tv_shezhi,
            R.id.btn_login, R.id.ll_wodejiedan, R.id.tv_daifukuan, R.id.tv_daijianding,
            R.id.tv_daipingjia, R.id.tv_yijianding, R.id.wodeqianbao, R.id.wodejifen,
            R.id.wodeshoucang, R.id.ll_saomajilu, R.id.ll_wodeyinhangka, R.id.add_user, R.id.userlist,
            R.id.yaoqingyoujian, R.id.gengduoshezhi,R.id.wodeqiche})
    public void onViewClicked(View view) {
        // Login gate: with no stored id, every click, whatever its source, opens LoginActivity and
        // the switch is skipped.
        if (JudgeUtils.isEmpty(SpUtils.getString(activity, "id"))) {
            startActivty(LoginActivity.class);
        } else {
            switch (view.getId()) {
                // Opens MyCarActivity directly; the effect is the same as
                // startActivty(MyCarActivity.class).
                case R.id.wodeqiche:
                    startActivity(new Intent(getActivity(), MyCarActivity.class));
                    break;
                case R.id.iv_touxiang://跳转至个人中心
                    startActivty(UserCenterActivity.class);
                    break;
                case R.id.tv_chongzhi:
                    startActivty(RechargeActivity.class);
                    break;
                case R.id.tv_tixian:
                    startActivty(TiXianTestActivity.class);
                    break;
                case R.id.tv_qiandao:
                    // Disabled so repeated taps cannot send parallel check-in requests; both the
                    // error and the response callback enable it again.
                    tvQiandao.setEnabled(false);
                    try {
                        // Posts method "checkIn" with Base64 of {"userId":id} and a 5000 ms
                        // connect timeout.
                        OkHttpUtils.post().url("https://www.server.example/appHome.do")
                                .addParams("serviceName", "userApp")
                                .addParams("method", "checkIn")
                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                        .put("userId", SpUtils.getString(activity, "id"))
                                        .toString()))
                                .build()
                                .connTimeOut(5000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        MyUtils.log("fragment04", e.toString());
                                        tvQiandao.setEnabled(true);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        tvQiandao.setEnabled(true);

                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                        try {
                                            // resultMsg is toasted, and result is taken as the new
                                            // points total with the unit added, for example "120"
                                            // becomes "120积分". It is saved and then shown.
                                            JSONObject jo = new JSONObject(fromBase64);
                                            showToast(jo.optString("resultMsg"));
                                            SpUtils.saveString(activity, "score", jo.optString("result") + "积分");
                                            tv_jifen.setText(jo.optString("result") + "积分");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_shezhi:
                    // Both tv_shezhi and gengduoshezhi open MoreSettingsActivity.
                    startActivty(MoreSettingsActivity.class);
                    break;
                case R.id.btn_login:
                    startActivty(LoginActivity.class);
                    break;
                case R.id.ll_wodejiedan:
                    // The five order entries map to indices 0 to 4 passed to
                    // MainActivity.interaction: ll_wodejiedan 0, tv_daifukuan 1, tv_daijianding 2,
                    // tv_daipingjia 3, tv_yijianding 4.
                    activity.interaction(0);
                    break;
                case R.id.tv_daifukuan:
                    activity.interaction(1);
                    break;
                case R.id.tv_daijianding:
                    activity.interaction(2);
                    break;
                case R.id.tv_daipingjia:
                    activity.interaction(3);
                    break;
                case R.id.tv_yijianding:
                    activity.interaction(4);
                    break;
                case R.id.wodeqianbao:
                    startActivty(MyWalletActivity.class);
                    break;
                case R.id.wodejifen:
                    startActivty(MyGPAHaHaActivity.class);
                    break;
                case R.id.wodeshoucang:
                    startActivty(MyCollectActivity.class);
                    break;
                case R.id.ll_wodeyinhangka:
                    startActivty(SelectBankCardActivity.class);
                    break;
                case R.id.ll_saomajilu:
                    startActivty(ScanListActivity.class);
                    break;
                case R.id.add_user:
                    startActivty(AddXiaoShouActivity.class);
                    break;
                case R.id.userlist:
                    startActivty(XiaoShouListActivity.class);
                    break;
                case R.id.yaoqingyoujian:
                    startActivty(InviteActivity.class);
                    break;
                case R.id.gengduoshezhi:
                    startActivty(MoreSettingsActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_GENERAL_BASIC is handled; any other request code, and any result other
        // than RESULT_OK, does nothing.
        switch (requestCode) {
            // 识别图片中的VIN码
            case Constants.REQUEST_CODE_GENERAL_BASIC:
                if (resultCode == Activity.RESULT_OK) {
                    dialog.show();
                    // Runs text recognition on the image at the path returned by
                    // FileUtil.getSaveFile; the listener receives the recognition result as a JSON
                    // string.
                    RecognizeService.recGeneralBasic(FileUtil.getSaveFile(activity.getApplicationContext()).getAbsolutePath(),
                            new RecognizeService.ServiceListener() {
                                @Override
                                public void onResult(String result) {
                                    // The dialog is closed as soon as the result arrives; the
                                    // branches below close it again, which has no further visible
                                    // effect.
                                    dialog.close();
                                    try{
                                        OCRbean ocRbean = new Gson().fromJson(result,OCRbean.class);
                                        if (ocRbean != null){
                                            List<OCRbean.WordsResultBean> wordsResult = ocRbean.getWords_result();
                                            if (wordsResult != null) {
                                            // Checks every recognized line. Each line that reduces
                                            // to exactly 17 characters sends its own getBrandInfo
                                            // request, so several matches mean several parallel
                                            // requests.
                                            for (int i = 0; i < wordsResult.size(); i++) {
                                               String words = wordsResult.get(i).getWords();
                                                // Strips everything but letters and digits and
                                                // uppercases the rest, for example "lfv 2a21k 5a3
                                                // 123456" becomes "LFV2A21K5A3123456", which is 17
                                                // characters and is sent as a VIN.
                                                String s = words.replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                                if (s.length()==17){
                                                 // 根据车架号获取品牌信息
                                                  try {
                                                      OkHttpUtils.post().url("https://www.server.example/appHome.do")
                                                              .addParams("serviceName", "daShenApp")
                                                              .addParams("method", "getBrandInfo")
                                                              .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                                      .put("vin", s.toUpperCase())
                                                                      .toString()))
                                                              .build()
                                                              .connTimeOut(5000)
                                                              .execute(new StringCallback() {
                                                                  @Override
                                                                  public void onError(Call call, Exception e) {
                                                                      dialog.close();
                                                                  }

                                                                  @Override
                                                                  public void onResponse(String response) {
                                                                      String fromBase64 = BASE64Util.getFromBase64(response);
                                                                      Log.e("getBrandInfo", "onResponse: " + fromBase64);
                                                                      try {
                                                                          JSONObject jo = new JSONObject(fromBase64);
                                                                          String resultCode = jo.optString("resultCode");
                                                                          // On "success" the reply is parsed a second time
                                                                          // into VinCarBean and its response is stored. Any
                                                                          // other code shows a toast asking for a correct VIN.
                                                                          if ("success".equals(resultCode)) {
                                                                              VinCarBean vinCarBean = new Gson().fromJson(fromBase64, VinCarBean.class);
                                                                              responseBean = vinCarBean.getResult().getResponse();
                                                                              dialog.close();
                                                                          }else{
                                                                              ToastUtil.showMessage(getActivity(),"请扫描正确的VIN码");
                                                                          }
                                                                      } catch (JSONException e) {
                                                                          e.printStackTrace();
                                                                          dialog.close();
                                                                      }
                                                                  }
                                                              });

                                                  }catch (
                                                  JSONException e)
                                                  {
                                                      e.printStackTrace();
                                                      dialog.close();
                                                  }
                                                } else{
                                                    // A line whose cleaned length is not 17 sends no
                                                    // request and only closes the dialog.
                                                    dialog.close();
                                                }
                                            }
                                            }
                                        }
                                    }catch (Exception e){
                                        // Any exception while parsing or walking the result, such
                                        // as malformed JSON or a null words value, ends the loop
                                        // and closes the dialog.
                                        dialog.close();
                                    }
                                }

                            });
                }
                break;
        }
    }


}
