/*
 * Drives the home screen: a banner slider, a rotating news line, a used-car list, shortcut buttons
 * and a code-scan purchase flow. onViewCreated starts a one-shot location fix, sizes the slider
 * and sends POST requests whose values go through BASE64Util; the decoded JSON replies fill the
 * car list, the news ticker, the banners and the point price. A scanned code yields an order type
 * and id kept in fields. These pass through order creation, a points check, and point or balance
 * payment, then to paySuccess, which opens the matching report screen. One LoadingDialog field is
 * shown and closed across these callbacks.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.AboutUs;
import ixdafen.lingxiu.com.bean.KXlunboBean;
import ixdafen.lingxiu.com.bean.ScanOrderBean;
import ixdafen.lingxiu.com.bean.UserdCarList;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyLocationListener;
import ixdafen.lingxiu.com.utils.ScreenUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.ApplyReportActivity;
import ixdafen.lingxiu.com.view.activity.FleetCardRechargeActivity;
import ixdafen.lingxiu.com.view.activity.HighReportActivity;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.PeiFuActivity;
import ixdafen.lingxiu.com.view.activity.PlatformFlashActivity;
import ixdafen.lingxiu.com.view.activity.QueryBreakRegulationsActivity;
import ixdafen.lingxiu.com.view.activity.QueryInsuranceActivity;
import ixdafen.lingxiu.com.view.activity.SearchActivity;
import ixdafen.lingxiu.com.view.activity.ServiceNetworkActivity;
import ixdafen.lingxiu.com.view.activity.StandardReportActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarActivity;
import ixdafen.lingxiu.com.view.activity.UsedCarDetilActivity;
import ixdafen.lingxiu.com.view.activity.VINMessageDetilActivity;
import ixdafen.lingxiu.com.widgets.AutoVerticalScrollTextView;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_main)
public class Fragment011 extends Fragment implements View.OnClickListener {
    /**
     * News items from the newsflash request; the handler's ticker indexes into this list, so the
     * ticker is only started once the list is non-empty.
     */
    private List<KXlunboBean.ResultBean> newslist;
    /**
     * Loading dialog shared by the point-price and payment chains; getJiFenData may replace it
     * with a new instance after a failure, and later callbacks close whichever instance the field
     * then holds.
     */
    public LoadingDialog dialog;

    /**
     * Created in onCreate so it exists before onViewCreated registers the listener and starts it;
     * onDestroyView stops it again.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener;

    @ViewInject(R.id.tv_location)
    private TextView tv_location;
    @ViewInject(R.id.slider)
    private SliderLayout sliderLayout;
    private ArrayList<Integer> imageUrls;
    @ViewInject(R.id.tv_saomiao)
    private TextView tv_saomiao;
    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.tv_chongzhi)
    private TextView tv_chongzhi;
    @ViewInject(R.id.tv_zengzhi)
    private TextView tv_zengzhi;
    @ViewInject(R.id.tv_chaxun)
    private TextView tv_chaxun;
    @ViewInject(R.id.tv_fuwu)
    private TextView tv_fuwu;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;
    @ViewInject(R.id.iv_peifu)
    private ImageView iv_peifu;
    @ViewInject(R.id.iv_shenqing)
    private ImageView iv_shenqing;
    @ViewInject(R.id.lv_main)
    private NotScrollListView lv_main;
    /**
     * Host activity cached in onCreateView and used as the context for intents, dialogs, toasts
     * and preferences.
     */
    private MainActivity activity;
    private MyAdapter adapter;
    /**
     * Rows for the used-car list; null until the first successful response, which getCount treats
     * as an empty list.
     */
    private List<UserdCarList.ResultBean.ResultsBean> resultsBeanList;
    @ViewInject(R.id.ll_kuaixun)
    private LinearLayout ll_kuaixun;
    @ViewInject(R.id.avstv_guanggao)
    private AutoVerticalScrollTextView tv_guanggao;
    @ViewInject(R.id.scrollview)
    private ScrollView scrollview;
    /**
     * Order type and id parsed from the last scanned code. They outlive the request chain so
     * paySuccess can use them, including when PayActivity returns on request 900.
     */
    private String type;
    private String id;
    /**
     * Point price read from sweep_point by getJiFenData and shown in the payment confirmation
     * message.
     */
    private String jifen;
    /**
     * Number of failed point-price requests; getJiFenData stops retrying once it reaches 5.
     */
    private int count;
    /**
     * oldtime is the time of the last accepted location request, starting at view creation;
     * newtime is the time of the current tap on tv_location.
     */
    private long oldtime;
    private long newtime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the application context, so the client is not tied to the activity instance.
        mLocationClient = new LocationClient(getActivity().getApplicationContext());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageUrls = new ArrayList<>();
        imageUrls.add(R.mipmap.banner_02);
        // The fragment assumes its host is MainActivity; any other host makes this cast throw.
        activity = (MainActivity) getActivity();
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields before
        // returning the view, so those fields are usable from onViewCreated on.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is built here rather than in onCreate because it needs the injected
        // tv_location view.
        myListener = new MyLocationListener(getActivity(), tv_location);
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        // initLocation sets a scan span of 0, so this start yields a single fix; the tv_location
        // tap restarts the client to get another.
        mLocationClient.start();

        //获取当前时间
        oldtime = System.currentTimeMillis();
        // Must exist before getJiFenData, which shows it immediately.
        dialog = new LoadingDialog(activity, "玩命加载中...");
        initView();
        // imglist is still empty here, so this first call only clears the slider and stops
        // auto-cycling; the about-us response calls initSlider again with the banner list.
        initSlider();
        initData();
        initListener();
        getJiFenData();
    }

    @Override
    public void onDestroyView() {
        // Dropping pending messages stops the two-second news ticker, which would otherwise keep
        // re-posting itself after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // Unregistering and stopping here pairs with onViewCreated, so a recreated view registers
        // one fresh listener bound to its own tv_location.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        super.onDestroyView();
    }

    /**
     * Fetches the point price with up to five attempts: each failure increments count and calls
     * this method again. Example: with count at 0 through 4, each call sends a request; after the
     * fifth failure count is 5 and the next call does nothing.
     */
    private void getJiFenData() {
        if (count < 5) {
            dialog.show();
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "tiChengApp").addParams("method", "getTiCheng")
                    .addParams("value", "e30=").build().connTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败,请检查网络");
                            dialog.close();
                            // The replacement dialog carries a reconnecting message; the recursive
                            // call below shows it.
                            dialog = new LoadingDialog(activity, "正在重新连接服务器......");
                            count++;
                            getJiFenData();
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            // Replies are decoded with BASE64Util, and success is judged by the
                            // decoded text containing the word anywhere, not by a parsed field.
                            String json = BASE64Util.getFromBase64(response);
                            try {
                                if (json.contains("success")) {
                                    JSONObject jsonObject = new JSONObject(json).optJSONObject("result");
                                    // optString yields an empty string when sweep_point is
                                    // missing, so jifen is never set to null by this line.
                                    jifen = jsonObject.optString("sweep_point");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }


    }

    /**
     * Routes all shortcut views through onClick, which dispatches on view id; list rows get their
     * own item listener.
     */
    private void initListener() {
        tv_zengzhi.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);
        tv_chaxun.setOnClickListener(this);
        tv_fuwu.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        iv_peifu.setOnClickListener(this);
        iv_shenqing.setOnClickListener(this);
        ll_kuaixun.setOnClickListener(this);
        tv_saomiao.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        lv_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the backing list directly because MyAdapter.getItem returns null; rows
                // without an id open nothing.
                String carId = resultsBeanList.get(position).getId();
                if (!TextUtils.isEmpty(carId)) {
                    Intent intent = new Intent(activity, UsedCarDetilActivity.class);
                    intent.putExtra("carId", carId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Attaches an empty adapter first, then sends three independent requests. Their callbacks fill
     * the car list, the news ticker and the banner, and may complete in any order.
     */
    private void initData() {
        adapter = new MyAdapter();
        lv_main.setAdapter(adapter);

        //请求二手车
        try {
            // The body is a JSON object holding the saved city and company ids and page 1, encoded
            // with BASE64Util and sent as the value form parameter.
            String value = BASE64Util.getBase64(new JSONObject().put("cityId", SpUtils.getString(activity, "cityId"))
                    .put("companyId", SpUtils.getString(activity, "companyId"))
                    .put("pageNo", "1").toString());
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "oldcarApp")
                    .addParams("method", "getOldCarList")
                    .addParams("value", value)
                    .build().connTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            scrollview.scrollTo(0, 0);
                        }

                        @Override
                        public void onResponse(String response) {
                            scrollview.scrollTo(0, 0);
                            String json = BASE64Util.getFromBase64(response);
                            if (json.contains("success")) {
                                UserdCarList userdCarList = new Gson().fromJson(json, UserdCarList.class);
                                // Replacing the list and notifying makes getCount pick up the new
                                // size; on a non-success response the previous list stays.
                                resultsBeanList = userdCarList.getResult().getResults();
                                adapter.notifyDataSetChanged();
                            }
                            tv_saomiao.setFocusable(true);
                        }
                    });

            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "newsflashApp").addParams("method", "getNewsFlashPageList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", "1").toString()))
                    .build().connTimeOut(5 * 1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.e("ContentValues", "onError: " + e.toString());
                            scrollview.scrollTo(0, 0);
                        }

                        @Override
                        public void onResponse(String response) {
                            scrollview.scrollTo(0, 0);
                            String json = BASE64Util.getFromBase64(response);
                            Log.e("ContentValues", "onResponse: " + json);

                            if (json.contains("success")) {
                                KXlunboBean kXlunboBean = new Gson().fromJson(json, KXlunboBean.class);
                                newslist = kXlunboBean.getResult();
                                Log.e("ContentValues", "" + (newslist == null ? 0 : newslist.size()));
                                if (newslist != null && newslist.size() != 0) {
                                    // The ticker is started only when there is something to show,
                                    // because the handler takes i modulo the list size.
                                    handler.sendEmptyMessage(666);
                                }
                            }
                        }
                    });

            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "sysinfoApp").addParams("method", "aboutUsYhSy")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().toString()))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            String json = BASE64Util.getFromBase64(response);
                            if (json.contains("success")) {
                                AboutUs aboutUs = new Gson().fromJson(json, AboutUs.class);
                                // Replaces imglist with the banner entries and saves the
                                // customer-service phone number under the kefu key.
                                imglist = aboutUs.getResult().getSylist();
                                SpUtils.saveString(activity, "kefu", aboutUs.getResult().getTel());
                            }
                            // Runs on success and failure alike, so the slider is rebuilt from
                            // whatever imglist holds, empty or not.
                            initSlider();
                        }
                    });
        } catch (JSONException e) {
            Log.e("ContentValues", "initData: " + e.toString());
            e.printStackTrace();
        }

    }

    // 循环滚动显示快讯标题和内容
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 666:
                    String str = "";
                    str += newslist.get(i % newslist.size()).getTitle() + "      ";
                    str += newslist.get(i % newslist.size()).getContent();
                    i++;
                    tv_guanggao.setText(str);
                    handler.sendEmptyMessageDelayed(666, 2000);
                    break;
            }
        }
    };
    private List<AboutUs.ResultBean.SylistBean> imglist = new ArrayList<>();
    /**
     * Ticker position; it only grows, and the modulo keeps the index within newslist even when the
     * list is replaced by one of another size.
     */
    private int i;

    /**
     * Sizes the slider to the full screen width and 45 percent of the screen height; for example,
     * a 1920-pixel-high screen gives 864 pixels. It also sets the indicator drawables, an 8 by 8
     * dp dot size, centred bottom placement and the description animation.
     */
    private void initView() {
        ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(activity);
        params.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.45);
        sliderLayout.setLayoutParams(params);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        PagerIndicator mIndicator = sliderLayout.getPagerIndicator();
        mIndicator.setIndicatorStyleResource(R.mipmap.ic_home_selected, R.mipmap.ic_home_normal);
        mIndicator.setDefaultIndicatorSize(8, 8, PagerIndicator.Unit.DP);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());

    }

    class MyOnSliderClickListener implements BaseSliderView.OnSliderClickListener {
        private int index;

        public MyOnSliderClickListener(int i) {

            index = i;
        }

        @Override
        public void onSliderClick(BaseSliderView slider) {
        }
    }

    /**
     * Rebuilds the slides from imglist, forming each image URL from the host root plus the entry's
     * path. Auto-cycling, every 3000 ms with autoRecover off, runs only with two or more images;
     * with zero or one it is stopped.
     */
    private void initSlider() {
        sliderLayout.removeAllSliders();
        for (int i = 0; i < imglist.size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            MyOnSliderClickListener onSliderClickListener = new MyOnSliderClickListener(i);
            textSliderView
                    .image("http://www.app-host.example/" + imglist.get(i).getPath())
                    .setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(onSliderClickListener);

            // Each slide gets an empty bundle; nothing is placed in it here.
            textSliderView.bundle(new Bundle());
            sliderLayout.addSlider(textSliderView);
        }
        if (imglist.size() > 1) {
            sliderLayout.startAutoCycle(3000, 3000, false);
        } else {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases just open the screen for their shortcut; the location case is throttled and
        // the scan case expects a result back.
        switch (v.getId()) {
            case R.id.tv_chongzhi:
                startActivity(new Intent(activity, FleetCardRechargeActivity.class));
                break;
            case R.id.iv_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.tv_location:
                //重复触发的时间必须要大于10000毫秒
                newtime = System.currentTimeMillis();
                if (newtime - oldtime > 10000) {
                    // Stopping before starting makes the single-shot client produce a new fix.
                    mLocationClient.stop();
                    mLocationClient.start();
                    oldtime = newtime;
                } else {
                    ToastUtil.showMessage(getActivity(), "您定位太过频繁,请稍后");
                }


                break;
            case R.id.tv_saomiao:
                // Request code 22 sends the scanner's result to the scan branch of
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 22);

                break;
            case R.id.iv_shenqing:
                startActivity(new Intent(activity, ApplyReportActivity.class));
                break;
            case R.id.iv_peifu:
                startActivity(new Intent(activity, PeiFuActivity.class));
                break;
            case R.id.tv_zengzhi:
                startActivity(new Intent(activity, QueryInsuranceActivity.class));
                break;
            case R.id.tv_chaxun:
                startActivity(new Intent(activity, QueryBreakRegulationsActivity.class));
                break;
            case R.id.tv_fuwu:
                startActivity(new Intent(activity, ServiceNetworkActivity.class));
                break;
            case R.id.ll_kuaixun:
                startActivity(new Intent(activity, PlatformFlashActivity.class));
                break;
            case R.id.tv_more:
                startActivity(new Intent(activity, UsedCarActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scan results whose text contains the invite download-page path are processed; any
        // other text is logged and ignored.
        if (requestCode == 22 && data != null) {
            String result = data.getExtras().getString("result");
            Log.e("ContentValues", "onActivityResult: " + result);
            if (result.contains("inviteRegister/toDownLoadPage.do")) {
                try {
                    // Keeps the text after the last ? and then after the last =, expecting a JSON
                    // object there. Example: a.do?p={"type":"vin","id":"7"} becomes
                    // {"type":"vin","id":"7"}.
                    result = result.split("\\?")[result.split("\\?").length - 1];
                    result = result.split("=")[result.split("=").length - 1];
                    JSONObject jsonObject = new JSONObject(result);
                    type = jsonObject.optString("type");
                    id = jsonObject.optString("id");
                    // Starts a three-step chain: create the scan order, ask whether points must be
                    // paid, then either pay or open the report.
                    dialog.show();
                    OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                            .addParams("serviceName", "sweepOrderApp").addParams("method", "createChaSweepOrder")
                            .addParams("value", BASE64Util.getBase64(
                                    new JSONObject().put("orderId", id).put("type", type).put("userId", SpUtils.getString(activity, "id")).toString()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    showError();
                                    dialog.close();
                                }

                                @Override
                                public void onResponse(String response) {
                                    final String json = BASE64Util.getFromBase64(response);
                                    if (json.contains("success")) {
                                        final ScanOrderBean scanOrderBean = new Gson().fromJson(json, ScanOrderBean.class);

                                        try {
                                            // Asks, for the newly created order's id with flag 1,
                                            // whether the user must pay points; a result of "1"
                                            // leads to a confirmation dialog, and any other result
                                            // goes straight to paySuccess.
                                            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                                                    .addParams("serviceName", "pointPay").addParams("method", "isNewUser")
                                                    .addParams("value",
                                                            BASE64Util.getBase64(new JSONObject()
                                                                    .put("orderId", scanOrderBean.getResult().getId())
                                                                    .put("flag", "1")
                                                                    .put("userId", SpUtils.getString(activity, "id"))
                                                                    .toString()
                                                            )).build().execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                    showError();
                                                    dialog.close();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    final String json = BASE64Util.getFromBase64(response);
                                                    if (json.contains("success")) {
                                                        //是否需要积分支付
                                                        String result = null;
                                                        try {
                                                            result = new JSONObject(json).getString("result");
                                                            if ("1".equals(result)) {
                                                                dialog.close();
                                                                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                                                                adb.setTitle("温馨提示");
                                                                // jifen holds whatever getJiFenData last stored.
                                                                adb.setMessage("本次鉴定需支付" + jifen + "积分,是否继续？");
                                                                // The confirming label is attached as the negative
                                                                // button and starts needPay; the cancel-labelled
                                                                // positive button only dismisses, leaving the
                                                                // created order unpaid.
                                                                adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(DialogInterface dialog, int which) {
                                                                        needPay(scanOrderBean.getResult().getId());
                                                                    }
                                                                });
                                                                adb.setPositiveButton("取消", null);
                                                                adb.show();
                                                            } else {
                                                                // paySuccess receives the scanned type and id
                                                                // fields, not the created order's id.
                                                                paySuccess(type, id);
                                                            }

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            dialog.close();
                                                        }
                                                    } else {
                                                        dialog.close();
                                                    }
                                                }
                                            });
                                        } catch (JSONException e) {
                                            dialog.close();
                                            e.printStackTrace();
                                        }

                                    } else {
                                        // On a non-success order reply the server's resultMsg is
                                        // toasted; if the body is not JSON, the dialog is closed
                                        // without a message.
                                        try {
                                            dialog.close();
                                            ToastUtil.showMessage(activity, new JSONObject(json).optString("resultMsg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    // This broad catch covers scanned text that does not end in a valid JSON
                    // object, as well as failures building the request, and closes the dialog
                    // without a message.
                    dialog.close();
                }
            }
        }
        // PayActivity, launched with request 900 by needPay's fallback, reports a completed
        // payment with RESULT_OK; the report then opens using the stored scan fields.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            paySuccess(type, id);
        }
    }

    /**
     * Pays for the order with points. If the server declines, it offers balance payment, and if
     * that also fails it opens PayActivity with flag 6 for request 900. Each success path ends in
     * paySuccess with the stored type and id.
     */
    private void needPay(String orderid) {
        try {
            OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "pointPay").addParams("method", "sweepOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject().put("userId", SpUtils.getString(getActivity(), "id"))
                                    .put("sweepOrderId", orderid).toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                }

                @Override
                public void onResponse(String response) {
                    final String json = BASE64Util.getFromBase64(response);
                    Log.e("支付", "onResponse: " + json);
                    try {
                        // resultMsg is toasted before the result code is checked, so the server's
                        // message appears on both branches.
                        ToastUtil.showMessage(getActivity(), new JSONObject(json).optString("resultMsg"));
                        if ("success".equals(new JSONObject(json).optString("resultCode"))) {
                            paySuccess(type, id);
                        } else {
                            dialog.close();
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                            adb.setTitle("警告");
                            adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Qualified with Fragment011.this because the click
                                        // callback's own dialog parameter hides the field.
                                        Fragment011.this.dialog.show();
                                        OkHttpUtils.post().url("https://www.app-host.example/appHome.do")
                                                .addParams("serviceName", "balancePayApp").addParams("method", "sweepOrderBanlancePay")
                                                .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id"))
                                                        .put("orderId", orderid).toString()))
                                                .build().execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e) {
                                                ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                                Fragment011.this.dialog.close();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                final String json = BASE64Util.getFromBase64(response);
                                                Log.e("余额支付", "onResponse: " + json);
                                                try {
                                                    ToastUtil.showMessage(getActivity(), new JSONObject(json).optString("resultMsg"));
                                                    if ("success".equals(new JSONObject(json).optString("resultCode"))) {
                                                        paySuccess(type, id);
                                                    } else {
                                                        Fragment011.this.dialog.close();
                                                        // The order id and flag 6 go to PayActivity; its
                                                        // result comes back through onActivityResult as
                                                        // request 900.
                                                        startActivityForResult(new Intent(getActivity(), PayActivity.class).putExtra("orderId", orderid).putExtra("flag", "6"), 900);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Fragment011.this.dialog.close();
                                                }


                                            }
                                        });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Fragment011.this.dialog.close();
                                    }
                                }
                            });
                            adb.setPositiveButton("取消", null);
                            adb.show();
                        }
                    } catch (JSONException e) {
                        dialog.close();
                        Log.e("aaa", e.toString());
                        e.printStackTrace();
                    }


                }
            });
        } catch (JSONException e) {
            dialog.close();
            e.printStackTrace();
        }
    }

    private void showError() {
        ToastUtil.showMessage(activity, "联网失败，请检查网络");
    }

    /**
     * Closes the loading dialog and opens the report screen matching the type string: "高级" goes to
     * HighReportActivity, "初级" to StandardReportActivity, and "vin" to VINMessageDetilActivity.
     * Any other type opens nothing. The id travels as the orderId extra.
     */
    private void paySuccess(String type, String id) {
        dialog.close();
        if (type.equals("高级")) {
            startActivity(new Intent(activity, HighReportActivity.class).putExtra("orderId", id));
        } else if (type.equals("初级")) {
            startActivity(new Intent(activity, StandardReportActivity.class).putExtra("orderId", id));
        } else if (type.equals("vin")) {
            startActivity(new Intent(activity, VINMessageDetilActivity.class).putExtra("orderId", id));
        }
    }

    /**
     * Binds used-car rows straight from resultsBeanList; the row click handler also reads that
     * list directly rather than going through getItem.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list, before the first successful response, shows no rows.
            return resultsBeanList == null ? 0 : resultsBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused; the ViewHolder stored as the tag keeps the
            // looked-up views so rebinding skips the lookups.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_main, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            UserdCarList.ResultBean.ResultsBean resultBean = resultsBeanList.get(position);
            // Thumbnails bypass Glide's memory and disk caches, so each bind fetches the image
            // again from the host root plus the thumbnail path.
            Glide.with(activity).load("http://www.app-host.example/" + resultBean.getThumbnail())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(vh.ivCar);
            vh.tvBrand.setText(resultBean.getName());
            vh.tvKuanshi.setText(resultBean.getType());
            vh.detil.setText(resultBean.getVersion());
            // The city view is hidden on every row.
            vh.tvCity.setVisibility(View.GONE);
            String id = resultBean.getId();
            // The evaluated price is shown with a ten-thousand-yuan suffix; for example 12.5
            // becomes 12.5万元.
            vh.tvParice.setText(resultBean.getEvaluate() + "万元");
            Log.e("ContentValues", "https://www.app-host.example/appHome.do" + "/" + resultBean.getThumbnail());
            Log.e("ContentValues", resultBean.getEvaluate() + "万元");
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv_car)
            ImageView ivCar;
            @InjectView(R.id.tv_brand)
            TextView tvBrand;
            @InjectView(R.id.tv_city)
            TextView tvCity;
            @InjectView(R.id.tv_kuanshi)
            TextView tvKuanshi;
            @InjectView(R.id.detil)
            TextView detil;
            @InjectView(R.id.tv_parice)
            TextView tvParice;

            /**
             * ButterKnife fills the six annotated fields from the row view by resource id.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Must run before mLocationClient.start, since the options only take effect through
     * setLocOption. The scan span of 0 is what makes each start a single fix, which the
     * tv_location tap relies on when it restarts the client.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回百度经纬度坐标系
        int span = 0;
        option.setScanSpan(span);//0 表示仅定位一次
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);

    }

}
