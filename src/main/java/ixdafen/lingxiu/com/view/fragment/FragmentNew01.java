/*
 * Runs the home tab of a used-car app. It shows a banner carousel, keeps a location client
 * running, and holds a valuation form: model, city, registration month, mileage, colour, and a VIN
 * that can be typed, read from a photo, or filled from a scanner result. Submitting the form
 * creates an order, refreshes the cached balance and points, and asks whether the user is new. The
 * user then either goes straight to the orders tab or picks one of four payment methods in a
 * bottom popup. Scanning an invite QR code starts a parallel path that creates a scan order, pays
 * it through a second popup and ends on the report detail screen. Every server request posts
 * serviceName, method and value to the same endpoint and Base64-decodes the reply; the async
 * callbacks share state through fields such as dingdanId, syjifen and payflag and the "gotoh5"
 * preference, so the order in which replies arrive matters.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.AboutUs;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.ScanOrderBean;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.bean.StandardReportBean;
import ixdafen.lingxiu.com.bean.SyDDBean;
import ixdafen.lingxiu.com.bean.UsrBalanceBean;
import ixdafen.lingxiu.com.bean.VinCarBean;
import ixdafen.lingxiu.com.bean.WXBean;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.MyLocationListener;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.PayResult;
import ixdafen.lingxiu.com.utils.ScreenUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.TimeDown;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.utils.VinUtil;
import ixdafen.lingxiu.com.view.activity.ActivityEvaluateHaHa;
import ixdafen.lingxiu.com.view.activity.MainActivity;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.QuestionActivity;
import ixdafen.lingxiu.com.view.activity.RepotDetailActivity;
import ixdafen.lingxiu.com.view.activity.SearchActivity;
import ixdafen.lingxiu.com.view.activity.SelectCarModelActivity;
import ixdafen.lingxiu.com.view.activity.SelectCityActivity;
import ixdafen.lingxiu.com.view.activity.WebViewActivity;
import ixdafen.lingxiu.com.widgets.DatePickerDialog;
import ixdafen.lingxiu.com.widgets.LoadingDialog;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class FragmentNew01 extends Fragment implements View.OnClickListener {
    /**
     * Message.what value that alipayV5 puts on Alipay results it posts to mHandler; handleMessage
     * ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    //定位权限请求码
    private static final int BAIDU_READ_PHONE_STATE = 0x9a;
    /**
     * The scanned order id and flag, parsed from an invite QR code's JSON in onActivityResult; id
     * is also the orderId that GotoH5 and paySuccess pass to the report detail screen.
     */
    private String id;
    private String type;
    /**
     * Model id and price copied from the model picker result; payMent calls trim() on both,
     * relying on submit having already required a chosen model.
     */
    private String carId;
    private String carPrice;
    /**
     * Province id and city name copied from the city picker result and read by payMent alongside
     * cityBean.
     */
    private String provinceId;
    private String cityName;
    /**
     * Created in onCreate from the application context, started once permissions allow it,
     * restarted by the location label and stopped in onDestroyView.
     */
    public LocationClient mLocationClient = null;
    /**
     * Registered on the location client in initBaiDuLocation and unregistered, then nulled, in
     * onDestroyView; null means no registration is in place.
     */
    public BDLocationListener
            myListener;// 定位监听
    /**
     * Loading dialog shown around the network chains. getJiFenData replaces this instance after
     * each failed attempt, so later code reaches whichever instance is current at the time.
     */
    public LoadingDialog dialog;
    private View view;
    /**
     * The host activity, assigned in onCreateView only when the full layout is built; methods that
     * use it assume that branch ran.
     */
    private Activity activity;
    /**
     * Views injected by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset in
     * onDestroyView; they stay null for the quick-recreate placeholder layout.
     */
    @InjectView(R.id.ll_country)
    LinearLayout llCountry;
    @InjectView(R.id.ll_time)
    LinearLayout llTime;
    @InjectView(R.id.ll_model)
    LinearLayout llModel;
    @InjectView(R.id.slider)
    SliderLayout sliderLayout;
    @InjectView(R.id.iv_search)
    ImageView iv_search;
    @InjectView(R.id.tv_saomiao)
    TextView tv_saomiao;
    @InjectView(R.id.tv_location)
    TextView tv_location;
    @InjectView(R.id.tv_yongtu)
    TextView tv_yongtu;
    @InjectView(R.id.tv_chekuang)
    TextView tv_chekuang;
    @InjectView(R.id.sy_baogao)
    TextView tv_baogao;
    @InjectView(R.id.sy_answer)
    TextView tv_answer;
    @InjectView(R.id.sy_pingjia)
    TextView tv_pingjia;
    @InjectView(R.id.sy_query)
    TextView tv_query;
    @InjectView(R.id.et_yuyue)
    EditText etYanse;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.et_fadongji)
    EditText etFadongji;
    @InjectView(R.id.et_mileage)
    EditText etMileage;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.tv_country)
    TextView tvCountry;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    @InjectView(R.id.iv_paizhao)
    ImageView ivPaizhao;
    private PopupWindow window;
    /**
     * Vehicle condition and purpose codes that getData and payorder send as carstatus and purpose;
     * no method in this class assigns new values to them.
     */
    private int chekuang = 2;
    private int yongtu = 1;
    private String yanse;//我的颜色
    private String chejiahao;//我的车架号
    /**
     * Set by payorder from the createAuthOrder reply; getData dereferences it, so getData must
     * only run after that reply has arrived.
     */
    private StandardReportBean reportBean;//我的标准借口数据
    private CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean cxBean;//我的车型类信息
    private ShengFen.ResultBeanX.ResultBean shengfenBean;//城市信息
    private City.ResultBeanX.ResultBean cityBean;//我的城市信息
    private String fadongji;//我的发动机
    private String mileage;//我的里程数
    private String time;//我的上牌时间
    private String value;//我的加密数据
    //我的首页轮播图数据
    private List<AboutUs.ResultBean.SylistBean> imglist = new ArrayList<>();
    //首页积分
    private String syjifen = "正在查询";
    private String vin;
    private VinCarBean vinCarBean;
    private String error_code;
    private int i;
    /**
     * Time of the last accepted location refresh, seeded when the view is created. onClick
     * compares newtime against it so the location client restarts at most once every 5 seconds.
     */
    private long oldtime;
    private long newtime;
    /**
     * Count of failed getJiFenData attempts; each network error increments it and retries while it
     * is below 5.
     */
    private int count;
    /**
     * Holds the sweep_point string from a successful getTiCheng reply.
     */
    private String jifen;
    /**
     * Id of the order being paid. payMent sets it for a query order and the scan chain sets it for
     * a sweep order, and every payment request reads it, so whichever reply arrived last decides
     * which order is charged.
     */
    private String dingdanId;
    /**
     * Payment method picked in a popup: 0 none, 1 WeChat, 2 Alipay, 3 balance, 4 points. Each
     * popup row writes its own code and resets it to 0 when its tick is toggled off.
     */
    private int payflag = 0;
    /**
     * Set true once payMent learns the user is new; initGotoFragment03 then skips its own success
     * toast.
     */
    private Boolean isnewuser = false;
    //付款价格
    private double saomapoint;
    /**
     * Money and points prices of a scanned order from createChaSweepOrder. showplayview displays
     * them, and its pay button compares them with the cached balance and points.
     */
    private double saomamoney;
    private Boolean saomaflag = false;
    /**
     * One-shot switch: alipay1 and initWXPay1 set it, then alipay or initWXPay read it to send
     * flag "6" instead of "11" and clear it. The Alipay handler also clears it on cancel or
     * failure.
     */
    private Boolean saomaflag1 = false;
    /**
     * Decided in onCreateView; false means the placeholder layout was shown, so onViewCreated
     * skips all setup.
     */
    private Boolean getDataflag = true;
    /**
     * Remaining retry budget for the points price request in initData; once it reaches 0, initData
     * sends no more points requests.
     */
    private int jifenFlay = 5;
    /**
     * Whether the pay button may dismiss the popup; it is set false when an insufficient-funds
     * dialog is shown, so the popup stays open for another choice.
     */
    private Boolean showflag = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location client is built from the application context, so it does not hold the
        // activity; getActivity() must be non-null, which holds while the fragment is attached.
        mLocationClient = new LocationClient(this.getActivity().getApplicationContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Activity context = this.getActivity();
        // Debounces rapid re-creation. The time of each creation is persisted under
        // "fragmentnew01", and a creation within 1000 ms of the previous one shows the light
        // chongjin layout without injecting views or loading data. For example, a stored 10000 and
        // a current 10600 differ by 600, so the placeholder is used and 10600 is stored; another
        // creation at 11400 differs by 800 and is also a placeholder.
        long currenttime = System.currentTimeMillis();
        String oldtime = SpUtils.getString(context, "fragmentnew01");
        if (currenttime - Long.valueOf(oldtime) <= 1000) {
            getDataflag = false;
            // Both branches store the current time, so the 1000 ms window is measured from the
            // latest creation, not from the last full load.
            SpUtils.saveString(context, "fragmentnew01", String.valueOf(currenttime));
            view = LayoutInflater.from(getActivity()).inflate(R.layout.chongjin, container, false);
        } else {
            getDataflag = true;
            SpUtils.saveString(context, "fragmentnew01", String.valueOf(System.currentTimeMillis()));
        }
        if (getDataflag) {
            // Injection happens only in this branch, so every @InjectView field stays null for the
            // placeholder layout and must not be touched afterwards.
            activity = ((MainActivity) getActivity());
            view = inflater.inflate(R.layout.fragment_fragment_new01, container, false);
            ButterKnife.inject(this, view);
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here. The loading dialog must exist before getJiFenData shows it,
        // oldtime starts the location throttle, and initSlider first runs on the still-empty list
        // before initData's reply rebuilds the carousel.
        if (getDataflag) {
            oldtime = System.currentTimeMillis();
            dialog = new LoadingDialog(activity, "玩命加载中...");
            requestPermission();
            initData();
            initView();
            initSlider();
            initListener();
            getJiFenData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Constants.payflay is a static flag kept outside this class. While it is on, each resume
        // re-routes, and the "gotoh5" preference picks the target: false (written by
        // showPopwindow) goes to the orders tab, true (written by showplayview) goes to the report
        // detail screen.
        if (Constants.payflay) {
            if (!SpUtils.getBoolean(activity, "gotoh5")) {
                initGotoFragment03();
            }
            if (SpUtils.getBoolean(activity, "gotoh5")) {
                GotoH5();
            }
        }
    }

    /**
     * Opens the report detail for the scanned id, not dingdanId, so it only leads somewhere
     * meaningful after a QR scan has filled id.
     */
    private void GotoH5() {
        startActivity(new Intent(activity, RepotDetailActivity.class)
                .putExtra("orderId", id));
    }


    private void requestPermission() {
        // Runtime permission checks exist only from API 23; on older versions location starts
        // straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            showContacts();
        } else {
            initBaiDuLocation();
        }
    }

    public void showContacts() {
        // Location starts only when all five permissions are already granted. If any one is
        // missing, the activity requests the two location permissions and phone state under
        // BAIDU_READ_PHONE_STATE.
        if ((ActivityCompat.checkSelfPermission(activity, ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(activity, ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(activity, READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(activity, READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) ||
                (ActivityCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(activity, new String[]{ACCESS_COARSE_LOCATION,
                            ACCESS_FINE_LOCATION,
                            READ_PHONE_STATE},
                    BAIDU_READ_PHONE_STATE);
        } else {
            initBaiDuLocation();
        }
    }

    private void initBaiDuLocation() {
        myListener = new MyLocationListener(this.getActivity(), tv_location);
        // The listener receives tv_location through its constructor. It is registered and the
        // options are applied before start(), so the first request already uses them.
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        initLocation();
        mLocationClient.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first result, matching ACCESS_COARSE_LOCATION, decides whether location
                // starts; the other grants are not checked.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initBaiDuLocation();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "获取位置权限失败，请允许系统获取您当前位置", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    private void initView() {
        //动态设置轮播图的宽高
        ViewGroup.LayoutParams params = sliderLayout.getLayoutParams();
        // The banner box is twice as wide as it is high. For example, a 1080-pixel-wide screen
        // gives 1080 x 540.
        params.width = ScreenUtils.getScreenWidth(activity);
        params.height = (int) (ScreenUtils.getScreenWidth(activity) * 0.5);
        sliderLayout.setLayoutParams(params);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        PagerIndicator mIndicator = sliderLayout.getPagerIndicator();
        mIndicator.setIndicatorStyleResource(R.mipmap.ic_home_selected, R.mipmap.ic_home_normal);
        mIndicator.setDefaultIndicatorSize(8, 8, PagerIndicator.Unit.DP);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        tv_saomiao.setFocusable(true);
        // Keeps the VIN field in upper case while the user types.
        etChejiahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = etChejiahao.getText().toString().trim();
                // matches() must cover the whole string, so the pattern tests whether the text
                // contains at least one lowercase ASCII letter.
                if (content.matches("^.*[a-z].*")) {
                    // setText fires afterTextChanged again; the second pass finds no lowercase
                    // letters, which ends the recursion. For example, "lsv1" becomes "LSV1" with
                    // the cursor at position 4.
                    etChejiahao.setText(etChejiahao.getText().toString().toUpperCase());
                    // The cursor goes to the trimmed length, which is the end of the text when
                    // there is no leading or trailing whitespace.
                    etChejiahao.setSelection(content.length());
                }

            }
        });
    }


    private void initSlider() {
        if (sliderLayout == null) {// 回复到达前已离开首页,视图已销毁
            return;
        }
        // Runs from onViewCreated and again after every banner reply; it clears all slides and
        // adds one per imglist entry, so repeated calls do not duplicate slides.
        sliderLayout.removeAllSliders();
        for (int i = 0; i < imglist.size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            MyOnSliderClickListener onSliderClickListener = new MyOnSliderClickListener(i);
            // Each slide loads the server-relative image path appended to the site root, and its
            // click listener records the slide's list position.
            textSliderView
                    .image("http://www.carapp.example/" + imglist.get(i).getPath())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(onSliderClickListener);
            textSliderView.bundle(new Bundle());
            sliderLayout.addSlider(textSliderView);
        }
        // Auto-cycling, with a 3000 ms start delay and a 3000 ms interval, runs only when there
        // are at least two slides; with one or none, any running cycle is stopped.
        if (imglist.size() > 1) {
            sliderLayout.startAutoCycle(3000, 3000, false);
        } else {
            sliderLayout.stopAutoCycle();
        }
    }

    private void initData() {
        if (jifenFlay != 0) {
            try {
                // Asks for the points price of a query. Success is recognised by the text
                // "success" appearing anywhere in the decoded reply.
                OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                        .addParams("serviceName", "authenticApp")
                        .addParams("method", "getJuniorAuthPoint")
                        .addParams("value", BASE64Util.
                                getBase64(
                                        new JSONObject().put("flag", "0").toString()
                                ))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        String from = BASE64Util.getFromBase64(response);
                        Log.e("aaa", from);
                        if (from.contains("success")) {
                            try {
                                // A result equal to the placeholder that syjifen starts with means
                                // the price is not ready, so the request repeats. The recursive
                                // call runs before the decrement, so the calls see jifenFlay as 5,
                                // 5, 4, 3, 2, 1 and finally 0. That makes at most six points
                                // requests, and each of those seven calls also refetches the
                                // banner.
                                syjifen = new JSONObject(from).optString("result");
                                if ("正在查询".equals(syjifen)) {
                                    initData();
                                    jifenFlay--;
                                } else {
                                    // Any real value ends the retries and stays in syjifen for the
                                    // popup label and the points check.
                                    jifenFlay = 0;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Banner and contact request; it runs on every initData call, including each points retry.
        OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                .addParams("serviceName", "sysinfoApp")
                .addParams("method", "aboutUsYhSy")
                .addParams("value", BASE64Util.
                        getBase64(
                                new JSONObject().toString()
                        ))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        String decode = BASE64Util.getFromBase64(response);
                        if (decode.contains("success")) {
                            AboutUs aboutUs = new Gson().fromJson(decode, AboutUs.class);
                            // imglist is replaced only on success; otherwise the old list stays,
                            // though the carousel is still rebuilt below.
                            imglist = aboutUs.getResult().getSylist();
                            // The contact phone from the same reply is cached under "kefu".
                            SpUtils.saveString(activity, "kefu", aboutUs.getResult().getTel());
                        }
                        // initSlider checks that sliderLayout is not null, which covers a reply
                        // that arrives after onDestroyView.
                        initSlider();
                    }
                });
    }

    private void initListener() {

    }

    @Override
    @OnClick({R.id.ll_model,
            R.id.ll_country, R.id.ll_time,
            R.id.tv_location, R.id.iv_paizhao,
            R.id.iv_search, R.id.tv_saomiao
            , R.id.sy_answer, R.id.sy_baogao,
            R.id.sy_pingjia, R.id.sy_query
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_model:
                // The model and city pickers return results that onActivityResult reads under
                // Constants.CAR_MODEL and Constants.CITY.
                startActivityForResult(new Intent(activity, SelectCarModelActivity.class), Constants.CAR_MODEL);
                break;
            case R.id.ll_country:
                startActivityForResult(new Intent(activity, SelectCityActivity.class), Constants.CITY);
                break;
            case R.id.ll_time:
                showDialog();
                break;
            case R.id.iv_search:
                startActivity(new Intent(activity, SearchActivity.class));
                break;
            case R.id.tv_location:
                newtime = System.currentTimeMillis();
                // For example, if the view was created at 100000 and the label is tapped at
                // 103000, the gap is 3000 ms and only a toast appears. A tap at 106000 restarts
                // the client and moves oldtime to 106000.
                if ((newtime - oldtime) > 5000) {
                    // Stopping before starting forces a fresh location run even though the client
                    // is already running.
                    mLocationClient.stop();
                    mLocationClient.start();
                    oldtime = newtime;
                } else {
                    ToastUtil.showMessage(this.getActivity(), "您定位太过频繁,请稍后");
                }
                break;
            case R.id.iv_paizhao:
                // 设置拍照时保存的临时文件
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // The camera writes its photo to FileUtil's save file, the same path
                // onActivityResult later hands to text recognition.
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getActivity().getApplication()).getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
                // The result returns under Constants.REQUEST_CODE_GENERAL_BASIC and is only
                // processed when resultCode is RESULT_OK.
                startActivityForResult(intent, Constants.REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.tv_saomiao:
                // 22 is the request code for the QR scanner, checked at the top of
                // onActivityResult.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 22);
                break;
            case R.id.sy_baogao:
                startActivity(new Intent(activity, WebViewActivity.class));
                break;
            case R.id.sy_answer:
                startActivity(new Intent(getActivity(), QuestionActivity.class));
                break;
            case R.id.sy_pingjia:
                startActivity(new Intent(activity, ActivityEvaluateHaHa.class));
                break;
            case R.id.sy_query:
                // The tapped TextView is passed down so payMent can attach its TimeDown to it.
                submit((TextView) v);
                break;
        }
    }

    private void showPopwindow() {
        // Payment popup for a query order created by payMent. Writing "gotoh5" false first makes
        // the later success paths in onResume and the Alipay handler go to the orders tab instead
        // of the report detail screen.
        SpUtils.saveBoolean(activity, "gotoh5", false);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sy_pcpay, null);
        window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches turned off, so the popup stays up until the cancel icon
        // or a pay action that dismisses it.
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.setOutsideTouchable(false);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageView iv_scance = (ImageView) view.findViewById(R.id.iv_cance);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
        // While syjifen still holds the placeholder text, only the money price is shown. Otherwise
        // both prices appear, for example "￥30.0 元  / 300 积分".
        if ("正在查询".equals(syjifen)) {
            tv_money.setText("￥" + SpUtils.getString(activity, "payMoney1") + " 元 ");
        } else {
            tv_money.setText("￥" + SpUtils.getString(activity, "payMoney1") + " 元  / " + syjifen + " 积分");
        }
        RelativeLayout ll_wx = (RelativeLayout) view.findViewById(R.id.tv_wx);
        RelativeLayout ll_ali = (RelativeLayout) view.findViewById(R.id.tv_ali);
        RelativeLayout ll_balance = (RelativeLayout) view.findViewById(R.id.tv_balance);
        RelativeLayout ll_jifen = (RelativeLayout) view.findViewById(R.id.tv_jifen);
        ImageView wx_tickoff = (ImageView) view.findViewById(R.id.wx_tickoff);
        ImageView ali_tickoff = (ImageView) view.findViewById(R.id.ali_tickoff);
        ImageView balance_tickoff = (ImageView) view.findViewById(R.id.balance_tickoff);
        ImageView point_tickoff = (ImageView) view.findViewById(R.id.jifen_tickoff);
        LinearLayout ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        TextView tv_useBalance = (TextView) view.findViewById(R.id.tv_usebalance);
        TextView tv_useJifen = (TextView) view.findViewById(R.id.tv_usejifen);
        // The balance and points shown here are the strings cached by payMent's getBalance reply.
        tv_useBalance.setText("(余额为: " + SpUtils.getString(activity, "usrBalance") + "元)");
        tv_useJifen.setText("(积分为: " + SpUtils.getString(activity, "usrPoint") + "分)");
        //设置popwindow的点击事件
        //返回
        iv_scance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the popup; the order in dingdanId stays as it is.
                saomaflag = false;
                window.dismiss();
            }
        });
        // The four rows act as a radio group: picking one ticks it and clears the other three, and
        // tapping the ticked row unticks it. payflag is written before the check so that the
        // untick branch can set it back to 0.
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 1;
                if (wx_tickoff.getVisibility() == View.VISIBLE) {
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    wx_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 2;
                if (ali_tickoff.getVisibility() == View.VISIBLE) {
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    ali_tickoff.setVisibility(View.VISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 3;
                if (balance_tickoff.getVisibility() == View.VISIBLE) {
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    balance_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 4;
                if (point_tickoff.getVisibility() == View.VISIBLE) {
                    point_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    point_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showflag is reset on every tap and only turns false when a shortfall dialog
                // opens.
                showflag = true;
                if (payflag == 0) {
                    ToastUtil.showMessage(activity, "请选择支付方式");
                } else if (payflag == 1) {
                    initWXPay();
                } else if (payflag == 2) {
                    alipay();
                } else if (payflag == 3) {
                    // Both amounts are cached strings. For example, a balance of "25.0" against a
                    // price of "20.0" compares 25.0 >= 20.0 and pays from the balance, while
                    // "15.0" opens the shortfall dialog.
                    String balance = SpUtils.getString(activity, "usrBalance").trim();
                    String needBalance = SpUtils.getString(activity, "payMoney1").trim();
                    if (Double.valueOf(balance) >= Double.valueOf(needBalance)) {
                        initBalancePay();
                    } else {
                        showflag = false;
                        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                        adb.setMessage("温馨提示 : ");
                        adb.setMessage("您的余额不足,请选择其他支付方式");
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                // Disabling the row stops the balance method from being picked
                                // again in this popup.
                                ll_balance.setEnabled(false);
                                balance_tickoff.setVisibility(View.INVISIBLE);
                                showflag = false;
                            }
                        }).show();
                    }
                } else if (payflag == 4) {
                    String havejifen = SpUtils.getString(activity, "usrPoint").trim();
                    // The points price compared here is syjifen, the value initData fetched.
                    String jifen = syjifen.trim();
                    if (Double.valueOf(havejifen) >= Double.valueOf(jifen)) {
                        initJifen();
                    } else {
                        showflag = false;
                        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                        adb.setMessage("温馨提示 : ");
                        adb.setMessage("您的积分不足,请选择其他支付方式");
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                ll_jifen.setEnabled(false);
                                point_tickoff.setVisibility(View.INVISIBLE);
                                showflag = false;
                            }
                        }).show();
                    }
                }
                // The popup closes only when a method was chosen and no shortfall dialog opened;
                // payment results arrive later in the pay methods' callbacks.
                if (payflag != 0 && showflag) {
                    window.dismiss();
                }
            }
        });
    }

    private void initJifen() {
        try {
            // Pays the query order dingdanId with points. Any server reply shows the outcome and
            // then moves to the orders tab through initGotoFragment03; a network error only shows
            // a toast, so the user stays on this tab.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "pointPay")
                    .addParams("method", "chaUserOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("orderId", dingdanId)
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .toString()
                    ))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64.contains("success")) {
                        ToastUtil.showMessage(activity, "支付成功");

                    } else {
                        ToastUtil.showMessage(activity, "支付失败");
                    }
                    initGotoFragment03();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initBalancePay() {
        try {
            // Same flow as initJifen, but it charges the balance through the balancePayApp
            // service.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "balancePayApp")
                    .addParams("method", "chaUserOrderBanlancePay")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("orderId", dingdanId)
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .toString()
                    )).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64.contains("success")) {
                        ToastUtil.showMessage(activity, "支付成功");
                    } else {
                        ToastUtil.showMessage(activity, "支付失败");
                    }
                    initGotoFragment03();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initWXPay() {
        // Asks the server for WeChat payment parameters for dingdanId and passes them to the
        // WeChat SDK. The flag becomes "6" only when initWXPay1 set saomaflag1, and clearing the
        // switch here returns later payments to "11".
        String flag = "11";//11 普通支付  6 扫码支付
        if (saomaflag1) {
            saomaflag1 = false;
            flag = "6";
        }
        try {
            OkHttpUtils.post()
                    .url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "weiXinPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject().put("orderId", dingdanId).put("flag", flag).toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            MyUtils.log("response", fromBase64);
                            // Gson returns null for an empty body, and the result object can be
                            // missing, so both cases end in a failure toast before any field is
                            // read.
                            WXBean wxBean = new Gson().fromJson(fromBase64, WXBean.class);
                            if (wxBean == null || wxBean.getResult() == null) {
                                ToastUtil.showMessage(activity, "支付失败");
                                return;
                            }
                            // The API object is created and registered on each payment, before
                            // sendReq is called.
                            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
                            wxapi.registerApp("YOUR_WX_APP_ID");
                            // Every PayReq field, including sign, is copied from the server reply;
                            // the client signs nothing itself.
                            PayReq req = new PayReq();
                            req.appId = wxBean.getResult().getAppid();
                            req.partnerId = wxBean.getResult().getPartnerid();
                            req.prepayId = wxBean.getResult().getPrepayid();
                            req.packageValue = wxBean.getResult().getPackageX();
                            req.nonceStr = wxBean.getResult().getNoncestr();
                            req.timeStamp = wxBean.getResult().getTimestamp();
                            req.sign = wxBean.getResult().getSign();
                            // sendReq only opens the WeChat app; the payment outcome does not come
                            // back through this callback.
                            wxapi.sendReq(req);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGotoFragment03() {
        // New users were already told in payMent that their first order is free, so this toast is
        // skipped for them.
        if (!isnewuser) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
        }
        // Switches the host to the orders tab. It needs the fragment to be attached, since
        // getActivity() is dereferenced with no null check.
        FragmentManager fsm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fsm.beginTransaction();
        // A new Fragment03 built with -1 replaces R.id.container and is added to the back stack,
        // so Back returns to this tab.
        Fragment03 fragment03 = new Fragment03(-1);
        ft.addToBackStack(null);
        ft.replace(R.id.container, fragment03);
        // The bottom RadioGroup and the title are updated by hand to match the fragment that was
        // just swapped in.
        ft.commit();
        ((RadioGroup) getActivity().findViewById(R.id.rb_rg)).check(R.id.rb_03);
        ((TextView)activity.findViewById(R.id.tv_title)).setText("订单");
    }

    private void alipay() {
        // Uses the same "6" or "11" flag choice as initWXPay. The server returns a signed
        // orderStr, which alipayV5 hands to the Alipay SDK.
        String flag = "11";//11 普通支付  6 扫码支付
        if (saomaflag1) {
            flag = "6";
            saomaflag1 = false;
        }
        try {
            OkHttpUtils.post()
                    .url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "aliPayApp")
                    .addParams("method", "getPayStr")
                    .addParams("value", BASE64Util.
                            getBase64(new JSONObject().
                                    put("orderId", dingdanId)
                                    .put("flag", flag)
                                    .toString()
                            ))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "联网失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String from = BASE64Util.getFromBase64(response);
                            MyUtils.log("response", from);
                            try {
                                JSONObject jo = new JSONObject(from);
                                // Unlike most replies in this class, this one is accepted only
                                // when resultCode is exactly "success".
                                if ("success".equals(jo.optString("resultCode"))) {
                                    alipayV5(jo.optJSONObject("result").optString("orderStr"));//支付裸串，用于拉起支付宝
                                } else {
                                    ToastUtil.showMessage(activity, "加签失败");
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

    /**
     * 支付宝支付
     *
     * @param orderStr server加签后返回的字符串
     */
    private void alipayV5(final String orderStr) {
        MyUtils.log("str", orderStr);
        // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread. The
        // true argument asks the SDK to show its loading indicator.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderStr, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is posted to mHandler to get back to the thread that owns the
                // handler, where views can be touched.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    //支付宝v2版本返回
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // A Handler built with no Looper binds to the thread that constructs the fragment, so
        // handleMessage runs there and can show toasts and start activities.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast is unchecked because Message.obj is an Object; alipayV5 stores a
                    // Map<String, String> under SDK_PAY_FLAG.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // PayResult splits the SDK's map into its result and resultStatus entries.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    MyUtils.log("resultInfo", resultInfo.toString());
                    MyUtils.log("resultStatus", resultStatus.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the "gotoh5" preference picks the destination: false, from
                        // the query-order popup, goes to the orders tab; true, from the scan-order
                        // popup, goes to the report detail screen.
                        if (!SpUtils.getBoolean(activity, "gotoh5")) {
                            initGotoFragment03();
                        }
                        if (SpUtils.getBoolean(activity, "gotoh5")) {
                            ToastUtil.showMessage(activity, "支付成功");
                            GotoH5();
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 6001 代表用户取消
                        saomaflag1 = false;
                        Toast.makeText(activity, "用户取消", Toast.LENGTH_SHORT).show();
                    } else {
                        // Cancel and failure both clear saomaflag1 so that the next payment starts
                        // with the normal flag.
                        saomaflag1 = false;
                        // 其他值判断为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles QR scanner results; data is null when the scanner closes without a result.
        if (requestCode == 22 && data != null) {
            String content = data.getExtras().getString("result");
            Log.e("ContentValues", "onActivityResult: " + content);
            // Only scans whose text contains the invite download path start a scan order; any
            // other text is just logged.
            if (content.contains("inviteRegister/toDownLoadPage.do")) {
                try {
                    // The JSON is whatever follows the last "=" after the last "?". For example, a
                    // scan ending in "?p={"flag":"2","id":"35"}" gives type "2" and id "35". A "="
                    // inside the JSON itself would fail the parse, and the outer catch then closes
                    // the dialog.
                    String[] arr = content.split("\\?");
                    String[] arr1 = content.split("\\?")[arr.length - 1].split("=");
                    content = arr1[arr1.length - 1];
                    JSONObject jo = new JSONObject(content);
                    type = jo.optString("flag");
                    id = jo.optString("id");
                    // The dialog shown here is closed by the error and failure branches below, and
                    // before the popup or the detail screen opens.
                    dialog.show();
                    // Step 1 creates a sweep order from the scanned id and flag for the logged-in
                    // user.
                    OkHttpUtils.post()
                            .url("https://www.carapp.example/appHome.do")
                            .addParams("serviceName", "sweepOrderApp")
                            .addParams("method", "createChaSweepOrder")
                            .addParams("value", BASE64Util.
                                    getBase64(new JSONObject()
                                            .put("orderId", id)
                                            .put("flag", type)
                                            .put("userId", SpUtils.getString(activity, "id")).toString()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    showError();
                                    dialog.close();
                                }

                                @Override
                                public void onResponse(String response) {
                                    String str = BASE64Util.getFromBase64(response);
                                    if (str.contains("success")) {
                                        ScanOrderBean scanOrderBean = new Gson().fromJson(str, ScanOrderBean.class);
                                        // Saves the new order id and its money and points prices;
                                        // showplayview and the scan payment methods read them.
                                        dingdanId = scanOrderBean.getResult().getId();
                                        saomapoint = scanOrderBean.getResult().getPayPoint();
                                        saomamoney = scanOrderBean.getResult().getPayMoney();
                                        try {
                                            // Step 2 calls isNewUser with flag "1" for this order.
                                            // A result of "1" leads to step 3; any other value is
                                            // treated as a new user whose first order is free, who
                                            // goes straight to the report for id.
                                            OkHttpUtils.post()
                                                    .url("https://www.carapp.example/appHome.do")
                                                    .addParams("serviceName", "pointPay")
                                                    .addParams("method", "isNewUser")
                                                    .addParams("value", BASE64Util.
                                                            getBase64(
                                                                    new JSONObject()
                                                                            .put("orderId", dingdanId)
                                                                            .put("flag", "1")
                                                                            .put("userId", SpUtils.getString(activity, "id"))
                                                                            .toString()))
                                                    .build().execute(new StringCallback() {
                                                @Override
                                                public void onError(Call call, Exception e) {
                                                    showError();
                                                    dialog.close();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    String str = BASE64Util.getFromBase64(response);
                                                    if (str.contains("success")) {
                                                        try {
                                                            if ("1".equals(new JSONObject(str).getString("result"))) {
                                                                Log.e("ContentValues", "onResponse: " + SpUtils.getString(activity, "id"));
                                                                // Step 3 refreshes the balance and points, caches
                                                                // them as strings for the popup labels and checks,
                                                                // and then opens showplayview.
                                                                OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                                                        .addParams("serviceName", "userApp")
                                                                        .addParams("method", "getBalance")
                                                                        .addParams("value", BASE64Util.getBase64(
                                                                                new JSONObject()
                                                                                        .put("id", SpUtils.getString(activity, "id")).put("flag", "0").toString()
                                                                        ))
                                                                        .build().connTimeOut(5000).execute(new StringCallback() {
                                                                    @Override
                                                                    public void onError(Call call, Exception e) {
                                                                        dialog.close();
                                                                        showError();
                                                                    }

                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        String str = BASE64Util.getFromBase64(response);
                                                                        if (str.contains("success")) {
                                                                            UsrBalanceBean balance = new Gson().fromJson(str, UsrBalanceBean.class);
                                                                            Double usrPoint = balance.getResult().getScore();
                                                                            Double usrBalance = balance.getResult().getBalance();
                                                                            // Double.toString adds a decimal part, so for
                                                                            // example a score of 120 is cached as "120.0"; the
                                                                            // popups parse it back with Double.valueOf.
                                                                            SpUtils.saveString(activity, "usrPoint", usrPoint.toString());
                                                                            SpUtils.saveString(activity, "usrBalance", usrBalance.toString());
                                                                            dialog.close();
                                                                            showplayview();
                                                                        }
                                                                    }
                                                                });

                                                            } else {
                                                                dialog.close();
                                                                Toast.makeText(activity, "您是新用户，享受首单免费福利。", Toast.LENGTH_LONG).show();
                                                                GotoH5();
                                                            }
                                                        } catch (Exception e) {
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
                                        try {
                                            dialog.close();
                                            // A failed creation shows the server's resultMsg.
                                            ToastUtil.showMessage(activity, new JSONObject(str).optString("resultMsg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Any parse or build error in the scan branch ends here with only the dialog
                    // being closed.
                    dialog.close();
                }
            }
        }
        // Picker results come back as serialized beans in the extras.
        if (data != null) {
            if (requestCode == Constants.CAR_MODEL) {
                // The model id and price are copied into their own fields because payMent reads
                // those directly, while getData and payorder read cxBean.
                cxBean = (CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean) data.getExtras().get("chexing");
                carId = cxBean.getId();
                carPrice = cxBean.getPrice();
                tvModel.setText(cxBean.getCxname());
            } else if (requestCode == Constants.CITY) {
                Bundle bundle = data.getExtras();
                // The province and city beans come from the same bundle; provinceId and cityName
                // are copied out for payMent.
                shengfenBean = (ShengFen.ResultBeanX.ResultBean) bundle.get("shengfen");
                provinceId = shengfenBean.getProID();
                cityBean = (City.ResultBeanX.ResultBean) bundle.get("city");
                // The label joins the province and city names with no separator.
                tvCountry.setText(shengfenBean.getProName() + cityBean.getCityName());
                cityName = cityBean.getCityName();
            } else if (requestCode == 100) {
                // Request code 100 returns a VIN string under "result", which replaces the VIN
                // field and passes through the upper-case watcher.
                String vin = data.getExtras().getString("result");
                etChejiahao.setText(vin);
            }
        }
        // Text recognition reads the photo the camera saved when it was launched from iv_paizhao.
        if (requestCode == Constants.REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            dialog.show();
            RecognizeService.recGeneralBasic(FileUtil.getSaveFile(getActivity()
                            .getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            // The dialog closes as soon as recognition answers, before the text is
                            // parsed.
                            dialog.close();

                            try {
                                OCRbean ocRbean = new Gson().fromJson(result, OCRbean.class);

                                if (ocRbean != null) {
                                    List<OCRbean.WordsResultBean> list = ocRbean.getWords_result();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            // Each recognised line is reduced to ASCII letters and
                                            // digits and upper-cased. The first result of exactly
                                            // 17 characters, the length of a vehicle
                                            // identification number, fills the field; lines that
                                            // do not fit clear it. For example, "No. ab-12"
                                            // becomes "NOAB12", which has six characters and is
                                            // skipped.
                                            String chejiahao = list.get(i).getWords().replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                            if (chejiahao.length()==17){
                                                etChejiahao.setText(chejiahao);
                                                break;
                                            } else {
                                                etChejiahao.setText("");
                                            }
                                        }
                                    }
                                }
                                // When the bean or its list is null, the loop never runs and the
                                // field keeps its earlier text, so the failure toast depends only
                                // on the field's final length.
                                if (etChejiahao.getText().toString().length() != 17){
                                    ToastUtil.showMessage(getActivity(), "识别失败，请重试或手动输入");
                                }
                            } catch (Exception e) {
                                ToastUtil.showMessage(getActivity(), "识别失败，请重试或手动输入");
                            }

                        }
                    });
        }
        // On a successful return from PayActivity, the valuation is fetched with the VIN, mileage
        // and date captured by the last submit.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK) {
            try {
                getData(chejiahao, mileage, time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showplayview() {
        // Payment popup for a scanned sweep order, opened by step 3 of the scan chain. It matches
        // showPopwindow but writes "gotoh5" true, shows saomamoney and saomapoint, and sends each
        // method to the scan versions alipay1, initWXPay1, initBalancePay1 and initJifen1.
        SpUtils.saveBoolean(activity, "gotoh5", true);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sy_pcpay, null);
        window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0ffffff);
        window.setBackgroundDrawable(dw);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.setOutsideTouchable(false);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageView iv_scance = (ImageView) view.findViewById(R.id.iv_cance);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_money);

        // Both prices are doubles, so they print with a decimal part, for example "￥30.0 元  /
        // 300.0 积分".
        tv_money.setText("￥" + saomamoney + " 元  / " + saomapoint + " 积分");

        RelativeLayout ll_wx = (RelativeLayout) view.findViewById(R.id.tv_wx);
        RelativeLayout ll_ali = (RelativeLayout) view.findViewById(R.id.tv_ali);
        RelativeLayout ll_balance = (RelativeLayout) view.findViewById(R.id.tv_balance);
        RelativeLayout ll_jifen = (RelativeLayout) view.findViewById(R.id.tv_jifen);
        ImageView wx_tickoff = (ImageView) view.findViewById(R.id.wx_tickoff);
        ImageView ali_tickoff = (ImageView) view.findViewById(R.id.ali_tickoff);
        ImageView balance_tickoff = (ImageView) view.findViewById(R.id.balance_tickoff);
        ImageView point_tickoff = (ImageView) view.findViewById(R.id.jifen_tickoff);
        LinearLayout ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        TextView tv_useBalance = (TextView) view.findViewById(R.id.tv_usebalance);
        TextView tv_useJifen = (TextView) view.findViewById(R.id.tv_usejifen);
        // The balance and points come from the preferences cached just before this popup opened.
        tv_useBalance.setText("(余额为: " + SpUtils.getString(activity, "usrBalance") + "元)");
        tv_useJifen.setText("(积分为: " + SpUtils.getString(activity, "usrPoint") + "分)");
        //设置popwindow的点击事件
        //返回
        iv_scance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling here only dismisses the popup; the sweep order in dingdanId stays as
                // it is.
                window.dismiss();
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 1;
                if (wx_tickoff.getVisibility() == View.VISIBLE) {
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    wx_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 2;
                if (ali_tickoff.getVisibility() == View.VISIBLE) {
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    ali_tickoff.setVisibility(View.VISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 3;
                if (balance_tickoff.getVisibility() == View.VISIBLE) {
                    balance_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    balance_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    point_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payflag = 4;
                if (point_tickoff.getVisibility() == View.VISIBLE) {
                    point_tickoff.setVisibility(View.INVISIBLE);
                    payflag = 0;
                } else {
                    point_tickoff.setVisibility(View.VISIBLE);
                    ali_tickoff.setVisibility(View.INVISIBLE);
                    wx_tickoff.setVisibility(View.INVISIBLE);
                    balance_tickoff.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles above follow the same radio-group rules as in showPopwindow, and
                // showflag decides dismissal the same way.
                showflag = true;
                if (payflag == 0) {
                    ToastUtil.showMessage(activity, "请选择支付方式");
                } else if (payflag == 1) {
                    initWXPay1();
                } else if (payflag == 2) {
                    alipay1();
                } else if (payflag == 3) {
                    String balance = SpUtils.getString(activity, "usrBalance").trim();
                    // The required amount comes from saomamoney; turning it into a string and back
                    // compares the same number, for example 20.0.
                    String needBalance = String.valueOf(saomamoney);
                    if (Double.valueOf(balance) >= Double.valueOf(needBalance)) {
                        initBalancePay1();
                    } else {
                        showflag = false;
                        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                        adb.setMessage("温馨提示 : ");
                        adb.setMessage("您的余额不足,请选择其他支付方式");
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                ll_balance.setEnabled(false);
                                balance_tickoff.setVisibility(View.INVISIBLE);
                                showflag = false;
                            }
                        }).show();
                    }
                } else if (payflag == 4) {
                    String havejifen = SpUtils.getString(activity, "usrPoint").trim();
                    // The points price comes from saomapoint, not syjifen, because a scanned order
                    // carries its own price.
                    String jifen = String.valueOf(saomapoint);
                    if (Double.valueOf(havejifen) >= Double.valueOf(jifen)) {
                        initJifen1();
                    } else {
                        showflag = false;
                        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                        adb.setMessage("温馨提示 : ");
                        adb.setMessage("您的积分不足,请选择其他支付方式");
                        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                ll_jifen.setEnabled(false);
                                point_tickoff.setVisibility(View.INVISIBLE);
                                showflag = false;
                            }
                        }).show();
                    }
                }
                if (payflag != 0 && showflag) {
                    window.dismiss();
                }
            }
        });
    }

    private void alipay1() {
        // Marks the next payment as a scan order so that alipay sends flag "6". It must be set
        // before the call, because alipay reads and clears the switch straight away.
        saomaflag1 = true;
        alipay();
    }

    private void initWXPay1() {
        // Same as alipay1, but for the WeChat path in initWXPay.
        saomaflag1 = true;
        initWXPay();
    }

    private void initJifen1() {
        try {
            // Pays the sweep order dingdanId with points, sending it as sweepOrderId; success
            // opens the report detail screen for the scanned id.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "pointPay")
                    .addParams("method", "sweepOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .put("sweepOrderId", dingdanId).toString()
                    ))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showError();
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64.contains("success")) {
                        ToastUtil.showMessage(activity, "支付成功");
                        // Failure shows a toast and leaves the user on this tab; the popup has
                        // already closed.
                        GotoH5();

                    } else {
                        ToastUtil.showMessage(activity, "支付失败");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initBalancePay1() {
        try {
            // Balance version of initJifen1; this service takes the sweep order id under orderId
            // rather than sweepOrderId.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "balancePayApp")
                    .addParams("method", "sweepOrderBanlancePay")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("userId", SpUtils.getString(activity, "id"))
                                    .put("orderId", dingdanId)
                                    .toString()
                    ))
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showError();
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64.contains("success")) {
                        ToastUtil.showMessage(activity, "支付成功");
                        GotoH5();
                    } else {
                        ToastUtil.showMessage(activity, "支付失败");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询二手车估价
     *
     * @throws JSONException
     */
    private void getData(String chejiahao, String mileage, String time) throws JSONException {
        // Requests the used-car valuation for the current order. It needs reportBean from payorder
        // and cityBean and cxBean from the pickers, and time must be "YYYY-MM": for example,
        // "2016-03" sends useddate 2016 as a number and useddateMonth "03" as text. The JSON is
        // also kept in the value field.
        value = new JSONObject()
                .put("orderId", reportBean.getResult().getOrderId())
                .put("authenticateId", reportBean.getResult().getAuthenticateId())
                .put("vin", chejiahao)
                .put("engine_number", fadongji)
                .put("carstatus", chekuang)
                .put("purpose", yongtu)
                .put("city", cityBean.getCityID())
                .put("province", cityBean.getProID())
                .put("car", cxBean.getId())
                .put("useddate", Integer.parseInt(time.split("-")[0]))
                .put("useddateMonth", time.split("-")[1])
                .put("xczdPrice", cxBean.getPrice())
                .put("mileage", mileage).toString();
        Log.e("getUsedCarPrice", "getData: " + value);
        OkHttpUtils.post()
                .url("https://www.carapp.example/appHome.do")
                .addParams("serviceName", "juHeApp")
                .addParams("method", "getUsedCarPrice")
                .addParams("value", BASE64Util.getBase64(value))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error disables the query button, while any reply re-enables it
                        // and shows the server's resultMsg.
                        tv_query.setEnabled(false);
                        Toast.makeText(activity, "获取数据失败，请重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        tv_query.setEnabled(true);
                        String str = BASE64Util.getFromBase64(response);
                        try {
                            ToastUtil.showMessage(getActivity(), new JSONObject(str).optString("resultMsg"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (str.contains("success")) {
                        }
                    }
                });
    }

    /**
     * 弹出日期选择对话框
     */
    private void showDialog() {
        // Opens the date picker at today's date; only the year and month are kept.
        Calendar c = Calendar.getInstance();
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(getActivity(),
                0, // 主题
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        // DatePicker months start at 0, so 1 is added and single digits get a
                        // leading zero: March 2016 gives "2016-03" and November gives "2016-11".
                        // submit, getData and payMent split this text on "-".
                        String startText = new StringBuilder().append(startYear)
                                .append("-")
                                .append((startMonthOfYear + 1 < 10) ? ("0" + (startMonthOfYear + 1)) : (startMonthOfYear + 1))
                                .toString();
                        tvTime.setText(startText);
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        startDatePickerDialog.show();// 弹出窗口
    }

    /*
     *总付款
     */


    private void needPay(final String orderid) {
        try {
            // Pays a sweep order with points first. If that fails, the user is offered the
            // balance, and a balance failure opens PayActivity with flag "6" under request 900.
            // Each success ends in paySuccess with the scanned type and id.
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "pointPay")
                    .addParams("method", "sweepOrderPointPay")
                    .addParams("value", BASE64Util.getBase64(
                            new JSONObject()
                                    .put("userId", SpUtils.getString(getActivity(), "id"))
                                    .put("sweepOrderId", orderid).toString()
                    ))
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    dialog.close();
                }

                @Override
                public void onResponse(String response) {
                    String str = BASE64Util.getFromBase64(response);
                    Log.e("支付", "onResponse: " + str);
                    try {
                        ToastUtil.showMessage(getActivity(), new JSONObject(str).optString("resultMsg"));
                        // The server's resultMsg is shown first, whatever the outcome, and then
                        // resultCode must equal "success".
                        if ("success".equals(new JSONObject(str).optString("resultCode"))) {
                            paySuccess(type, id);
                        } else {
                            dialog.close();
                            //如果积分支付失败 则使用余额支付
                            AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                            adb.setTitle("温馨提示 : ");
                            adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                            // The confirming label sits on the negative button and the cancelling
                            // one on the positive button; only the confirming one runs the balance
                            // payment.
                            adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    try {
                                        // Written as FragmentNew01.this.dialog because the click
                                        // callback's own dialog parameter hides the field.
                                        FragmentNew01.this.dialog.show();
                                        OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                                .addParams("serviceName", "balancePayApp")
                                                .addParams("method", "sweepOrderBanlancePay")
                                                .addParams("value", BASE64Util.getBase64(
                                                        new JSONObject()
                                                                .put("userId", SpUtils.getString(getActivity(), "id"))
                                                                .put("orderId", orderid).toString()
                                                ))
                                                .build()
                                                .execute(new StringCallback() {

                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                                        FragmentNew01.this.dialog.close();
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        String str = BASE64Util.getFromBase64(response);
                                                        Log.e("余额支付", "onResponse: " + str);
                                                        try {
                                                            ToastUtil.showMessage(getActivity(), new JSONObject(str).optString("resultMsg"));
                                                            if ("success".equals(new JSONObject(str).optString("resultCode"))) {
                                                                // The returned balance is cached as text with a yuan
                                                                // suffix under "balance".
                                                                SpUtils.saveString(getActivity(), "balance", new JSONObject(str).optDouble("result") + "元");
                                                                paySuccess(type, id);
                                                            } else {
                                                                FragmentNew01.this.dialog.close();
                                                                //余额不足
                                                                Intent intent = new Intent(getActivity(), PayActivity.class);
                                                                // PayActivity's RESULT_OK under 900 brings control
                                                                // back to onActivityResult, which calls getData.
                                                                startActivityForResult(intent.putExtra("orderId", orderid).putExtra("flag", "6"), 900);
                                                            }
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            FragmentNew01.this.dialog.close();
                                                        }
                                                    }
                                                });
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        FragmentNew01.this.dialog.close();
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

    private void paySuccess(String type, String id) {
        // Closes the loading dialog, then opens the report detail for id; type is accepted but not
        // sent.
        dialog.close();
        startActivity(new Intent(activity, RepotDetailActivity.class)
                .putExtra("orderId", id));
    }


    /*
    *提交数据
    */
    private void submit(TextView v) {
        // Captures the form values into fields, because payMent, getData and the 900 result read
        // them later. It then validates in order and stops at the first failure: colour, mileage,
        // model, city, a date containing "-", a legal VIN, and finally a cached "city" location
        // value.
        yanse = etYanse.getText().toString().trim();
        chejiahao = etChejiahao.getText().toString().trim();
        mileage = etMileage.getText().toString().trim();
        time = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(yanse)) {
            ToastUtil.showMessage(getActivity(), "请填写车身颜色");
        } else if (TextUtils.isEmpty(etMileage.getText())) {
            ToastUtil.showMessage(getActivity(), "请输入公里数");
        } else if (cxBean == null) {
            ToastUtil.showMessage(getActivity(), "请选择车型");
        } else if (cityBean == null) {
            ToastUtil.showMessage(getActivity(), "请选择所在城市");
        } else if (!time.contains("-")) {
            ToastUtil.showMessage(getActivity(), "请选择上牌时间");
        } else if (chejiahao == null || !VinUtil.isLegal(chejiahao)) {
            ToastUtil.showMessage(getActivity(), "请填写正确的车架号");
        } else {
            // The cached location city must hold a value before any order is created, and it is
            // also sent as cityAddress.
            String address = SpUtils.getString(getActivity(), "city");
            if (TextUtils.isEmpty(address)) {
                ToastUtil.showMessage(getActivity(), "未定位到您的位置信息,请允许系统获取您的位置");
            } else {
                payMent(v);
            }
        }
    }


    /*
    *发起支付订单
    */
    private void payMent(final TextView view) {
        final TimeDown timeDown = new TimeDown(5000, 1000, view, activity);
        // Starts a TimeDown on the tapped button with 5000 and 1000 as its timing values; a
        // network error finishes it at once.
        timeDown.start();
        try {
            // provinceId, carId, cityName and carPrice are trimmed without null checks. They are
            // assumed set because onActivityResult assigns them together with cxBean and cityBean,
            // which submit requires.
            JSONObject json = new JSONObject()
                    .put("vin", chejiahao)
                    .put("userId", SpUtils.getString(activity, "id"))
                    .put("userName", SpUtils.getString(activity, "name"))
                    .put("carColor", yanse)
                    .put("cityAddress", SpUtils.getString(activity, "city"))
                    .put("detailAddress", SpUtils.getString(activity, "address"))
                    .put("checkType", "0")
                    .put("purpose", "1")
                    .put("province", provinceId.trim())
                    .put("car", carId.trim())
                    .put("useddate", time.split("-")[0])
                    .put("useddateMonth", time.split("-")[1])
                    .put("mileage", mileage.trim())
                    .put("cityName", cityName.trim())
                    .put("xczdj", carPrice.trim())
                    .put("juHeCarName", tvModel.getText());
            Log.e("TAG", "payMent:json" + json.toString());
            // Step 1 creates the query order; purpose is sent as a fixed "1" and the model name
            // comes from the label.
            OkHttpUtils.post()
                    .url("https://www.carapp.example/appHome.do") //创建订单
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "createChaUserOrder")
                    .addParams("value", BASE64Util.getBase64(json.toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                            timeDown.onFinish();

                        }

                        @Override
                        public void onResponse(String response) {
                            String str = BASE64Util.getFromBase64(response);
                            Log.e("TAG", "onResponse: +respose.." + str);
                            if (str.contains("success")) {
                                SyDDBean dingdan = new Gson().fromJson(str, SyDDBean.class);
                                // Saves the new order id for the popup's payment calls.
                                dingdanId = dingdan.getResult().getId();
                                // The price is stored as text under "payMoney1" for
                                // showPopwindow's label and balance check.
                                String payMoney = String.valueOf(dingdan.getResult().getPayMoney()).trim();
                                SpUtils.saveString(activity, "payMoney1", payMoney);
                                try {
                                    // Step 2 refreshes the balance and points so the popup shows
                                    // and checks current values.
                                    OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                            .addParams("serviceName", "userApp")
                                            .addParams("method", "getBalance")
                                            .addParams("value", BASE64Util.getBase64(
                                                    new JSONObject().put("id", SpUtils.getString(activity, "id"))
                                                            .put("flag", "0").toString()))
                                            .build().connTimeOut(5000).execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e) {
                                            ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            String str = BASE64Util.getFromBase64(response);
                                            if (str.contains("success")) {
                                                UsrBalanceBean balance = new Gson().fromJson(str, UsrBalanceBean.class);
                                                Double usrPoint = balance.getResult().getScore();
                                                Double usrBalance = balance.getResult().getBalance();
                                                SpUtils.saveString(activity, "usrPoint", usrPoint.toString());
                                                SpUtils.saveString(activity, "usrBalance", usrBalance.toString());
                                                try {
                                                    // Step 3 calls isNewUser with flag "0" for the new
                                                    // order.
                                                    OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                                            .addParams("serviceName", "pointPay")
                                                            .addParams("method", "isNewUser")
                                                            .addParams("value", BASE64Util.getBase64(
                                                                    new JSONObject().put("userId", SpUtils.getString(activity, "id"))
                                                                            .put("flag", "0").put("orderId", dingdanId).toString()))
                                                            .build().connTimeOut(5000).execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            ToastUtil.showMessage(activity, "网络连接失败,请检测网络");
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            String str = BASE64Util.getFromBase64(response);
                                                            if (str.contains("success")) {
                                                                // Any success reply whose text contains a "0" takes
                                                                // the free-first-order route to the orders tab;
                                                                // every other success reply opens the payment popup,
                                                                // and a non-success reply does nothing.
                                                                if (str.contains("0")) {
                                                                    isnewuser = true;
                                                                    ToastUtil.showMessage(activity, "查询成功，您是新用户享受首单免费福利。");
                                                                    initGotoFragment03();
                                                                } else {
                                                                    showPopwindow();
                                                                }
                                                            }
                                                        }
                                                    });
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                ToastUtil.showMessage(activity, "查询订单失败");
                            }
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    private void payorder(String yanse, String address) throws JSONException {
        // Creates an authentication order. Once its reply arrives, two requests start at once:
        // createJuheParam with the same vehicle data, and isNewUser with flag "0". A result of "1"
        // triggers a points payment with flag "3", and a non-"1" result goes straight to getData.
        String value = new JSONObject()
                .put("vin", chejiahao)
                .put("userId", SpUtils.getString(getActivity(), "id"))
                .put("userName", SpUtils.getString(getActivity(), "name"))
                .put("carColor", yanse)
                .put("cityAddress", SpUtils.getString(getActivity(), "city"))
                .put("detailAddress", address)
                .put("checkType", "0")
                .put("purpose", yongtu)
                .put("province", cityBean.getProID())
                .put("car", cxBean.getId())
                .put("useddate", Integer.parseInt(time.split("-")[0]))
                .put("useddateMonth", time.split("-")[1])
                .put("mileage", mileage).toString();
        Log.e("value", "onResponse: " + value);
        OkHttpUtils.post()
                .url("https://www.carapp.example/appHome.do") //创建订单
                .addParams("serviceName", "authenticApp")
                .addParams("method", "createAuthOrder")
                .addParams("value", BASE64Util.getBase64(value))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.e("aaa", e.toString());
                        // The query button is re-enabled on every outcome of this request.
                        tv_query.setEnabled(true);
                        ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("aaa", response);
                        String str = BASE64Util.getFromBase64(response);
                        Log.e("response", "onResponse: " + str);
                        tv_query.setEnabled(true);
                        if (str.contains("success")) {
                            // reportBean must be set before the follow-up requests, because they
                            // and getData read its order id.
                            reportBean = new Gson().fromJson(str, StandardReportBean.class);
                            try {
                                // This request's reply is only logged; nothing waits for it before
                                // the isNewUser call below.
                                OkHttpUtils.post()
                                        .url("https://www.carapp.example/appHome.do")
                                        .addParams("serviceName", "juHeApp")
                                        .addParams("method", "createJuheParam")
                                        .addParams("value", BASE64Util.getBase64(new JSONObject()
                                                .put("orderId", reportBean.getResult().getOrderId())
                                                .put("carstatus", chekuang)
                                                .put("purpose", yongtu)
                                                .put("city", cityBean.getCityID())
                                                .put("province", cityBean.getProID())
                                                .put("car", cxBean.getId())
                                                .put("useddate", Integer.parseInt(time.split("-")[0]))
                                                .put("useddateMonth", time.split("-")[1])
                                                .put("xczdPrice", cxBean.getPrice())
                                                .put("mileage", mileage).toString()))
                                        .build()
                                        .execute(
                                                new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e) {
                                                        tv_query.setEnabled(true);
                                                        ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        Log.e("response", "onResponse: " + BASE64Util.getFromBase64(response));
                                                        tv_query.setEnabled(true);
                                                    }
                                                });
                                OkHttpUtils.post()
                                        .url("https://www.carapp.example/appHome.do")
                                        .addParams("serviceName", "pointPay")
                                        .addParams("method", "isNewUser")
                                        .addParams("value", BASE64Util.
                                                getBase64(
                                                        new JSONObject()
                                                                .put("orderId",
                                                                        reportBean.getResult().getOrderId())
                                                                .put("flag", "0")
                                                                .put("userId", SpUtils.getString(getActivity(), "id"))
                                                                .toString()))
                                        .build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                        dialog.close();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String str = BASE64Util.getFromBase64(response);
                                        if (str.contains("success")) {
                                            try {
                                                if ("1".equals(new JSONObject(str).getString("result"))) {
                                                    // The points payment carries flag "3" for this order
                                                    // type; its success, or the balance fallback's
                                                    // success, leads to getData.
                                                    OkHttpUtils.post()
                                                            .url("https://www.carapp.example/appHome.do")
                                                            .addParams("serviceName", "pointPay")
                                                            .addParams("method", "pointPay")
                                                            .addParams("value", BASE64Util.
                                                                    getBase64(
                                                                            new JSONObject()
                                                                                    .put("userId", SpUtils.getString(getActivity(), "id"))
                                                                                    .put("flag", "3")
                                                                                    .put("orderId", reportBean.getResult().getOrderId()).
                                                                                            toString()))
                                                            .build().execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e) {
                                                            tv_query.setEnabled(true);
                                                        }

                                                        @Override
                                                        public void onResponse(String response) {
                                                            String str = BASE64Util.getFromBase64(response);
                                                            Log.e("支付", "onResponse: " + str);
                                                            try {
                                                                ToastUtil.showMessage(getActivity(), new JSONObject(str).optString("resultMsg"));
                                                                if ("success".equals(new JSONObject(str).optString("resultCode"))) {
                                                                    getData(chejiahao, mileage, time);
                                                                } else {
                                                                    //如果积分支付失败 则使用余额支付
                                                                    AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                                                                    adb.setTitle("温馨提示");
                                                                    adb.setMessage("积分不足，将使用余额支付，是否使用余额支付？");
                                                                    // As in needPay, the confirming label sits on the
                                                                    // negative button.
                                                                    adb.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int i) {
                                                                            try {
                                                                                // A balance shortfall here opens PayActivity with
                                                                                // flag "0" under request 900, whose OK result calls
                                                                                // getData.
                                                                                OkHttpUtils.post()
                                                                                        .url("https://www.carapp.example/appHome.do")
                                                                                        .addParams("serviceName", "balancePayApp")
                                                                                        .addParams("method", "getBanlancePay")
                                                                                        .addParams("value", BASE64Util.getBase64(
                                                                                                new JSONObject()
                                                                                                        .put("userId", SpUtils.getString(getActivity(), "id"))
                                                                                                        .put("orderId", reportBean.getResult().getOrderId()).toString()
                                                                                        ))
                                                                                        .build()
                                                                                        .execute(new StringCallback() {

                                                                                            @Override
                                                                                            public void onError(Call call, Exception e) {
                                                                                                ToastUtil.showMessage(getActivity(), "联网失败，请检查网络");
                                                                                            }

                                                                                            @Override
                                                                                            public void onResponse(String response) {
                                                                                                String str = BASE64Util.getFromBase64(response);
                                                                                                Log.e("余额支付", "onResponse: " + str);
                                                                                                try {
                                                                                                    ToastUtil.showMessage(getActivity(), new JSONObject(str).optString("resultMsg"));
                                                                                                    if ("success".equals(new JSONObject(str).optString("resultCode"))) {
                                                                                                        SpUtils.saveString(getActivity(), "balance", new JSONObject(str).optDouble("result") + "元");
                                                                                                        getData(chejiahao, mileage, time);
                                                                                                    } else {
                                                                                                        //余额不足
                                                                                                        startActivityForResult(new Intent(getActivity(), PayActivity.class)
                                                                                                                        .putExtra("orderId", reportBean.getResult().getOrderId())
                                                                                                                        .putExtra("flag", "0"),
                                                                                                                900);
                                                                                                    }
                                                                                                } catch (Exception e) {
                                                                                                    e.printStackTrace();
                                                                                                }
                                                                                            }
                                                                                        });
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    });
                                                                    adb.setPositiveButton("取消", null);
                                                                    adb.show();
                                                                }
                                                            } catch (Exception e) {
                                                                Log.e("aaa", e.toString());
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });
                                                } else {
                                                    // Any result other than "1" skips payment and
                                                    // fetches the valuation directly.
                                                    getData(chejiahao, mileage, time);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                dialog.close();
                                            }
                                        } else {
                                            dialog.close();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                tv_query.setEnabled(true);
                            }
                        }
                    }
                });
    }

    private void showError() {
        ToastUtil.showMessage(activity, "联网失败，请检查网络");
    }

    private void getJiFenData() {
        // Fetches the points setting using a fixed, already encoded value. With count starting at
        // 0, there are at most five attempts, after which the method returns without a request or
        // a dialog.
        if (count < 5) {
            dialog.show();
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "tiChengApp")
                    .addParams("method", "getTiCheng")
                    .addParams("value", "e30=")
                    .build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                    dialog.close();
                    // The replacement dialog carries a reconnect message and is the one the retry
                    // shows.
                    dialog = new LoadingDialog(activity, "正在重新连接服务器......");
                    count++;
                    // The retry starts at once from the error callback, with no delay between
                    // attempts.
                    getJiFenData();
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    String from = BASE64Util.getFromBase64(response);
                    try {
                        if (from.contains("success")) {
                            // Only sweep_point is read from the result object; a reply without
                            // "success" leaves jifen unchanged.
                            jifen = new JSONObject(from).optJSONObject("result").optString("sweep_point");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private void initLocation() {

        LocationClientOption option = new LocationClientOption();
        // Configures the client before start(): high accuracy with GPS, repeated requests, and
        // address, description and POI details in each result.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备

        option.setCoorType("bd09ll");
        //可选，默认gcj02，设置返回的定位结果坐标系

        int span = 5000;
        // 5000 ms is above the 1000 ms minimum noted below, so the client keeps delivering fixes
        // until it is stopped.
        option.setScanSpan(span);
        //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的

        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息，默认不需要

        option.setOpenGps(true);
        //可选，默认false,设置是否使用gps

        option.setLocationNotify(true);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedLocationDescribe(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIsNeedLocationPoiList(true);
        //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到

        option.setIgnoreKillProcess(false);
        //可选，设置是否在stop的时候杀死定位SDK的进程

        option.SetIgnoreCacheException(false);
        //可选，默认false，设置是否收集CRASH信息，默认收集

        option.setEnableSimulateGps(false);
        //可选，默认false，设置是否需要过滤GPS仿真结果，默认需要

        mLocationClient.setLocOption(option);
    }

    @Override
    public void onDestroyView() {
        // Tears location down before the view goes: the listener, which holds tv_location, is
        // unregistered and nulled, and then the client is stopped.
        if (myListener != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            myListener = null;
        }
        mLocationClient.stop();
        super.onDestroyView();
        // Resetting nulls the injected views, which is why initSlider checks sliderLayout for
        // replies that arrive late.
        ButterKnife.reset(this);
    }

    /**
     * Holds the list position of the slide it is attached to, passed in by initSlider from its
     * loop index.
     */
    class MyOnSliderClickListener implements BaseSliderView.OnSliderClickListener {
        private int index;

        public MyOnSliderClickListener(int i) {
            index = i;
        }

        @Override
        public void onSliderClick(BaseSliderView slider) {
        }
    }
}
