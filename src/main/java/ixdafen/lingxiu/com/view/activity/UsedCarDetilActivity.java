/*
 * Shows one used car's details, a picture carousel and a list of recommended cars, and lets the
 * user favorite, like, call the seller or open another car. onCreate reads carId from the Intent
 * and binds the views. initView sizes the slider and attaches MyAdapter. initdata posts a
 * Base64-encoded JSON request and, on a reply containing "success", fills the text views, stores
 * tel, dianzanNum, resultsBeanList and list, refreshes the adapter and rebuilds the slider.
 * onViewClicked sends favorite and like requests in the same encoded form and updates their labels
 * from the replies. Until the detail reply arrives, MyAdapter reports no rows and the contact
 * button does nothing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.UsedCarDetil;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.ScreenUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.NotScrollListView;
import ixdafen.lingxiu.com.widgets.PercentageRing;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the activity field, the log and showToast helpers and the initView,
 * initdata and initListener hooks overridden here.
 */
public class UsedCarDetilActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_brand)
    TextView tvBrand;
    @InjectView(R.id.tv_shoucang)
    TextView tvShoucang;
    @InjectView(R.id.detil)
    TextView detil;
    @InjectView(R.id.tv_parice)
    TextView tvParice;
    @InjectView(R.id.tv_up_card_time)
    TextView tvUpCardTime;
    @InjectView(R.id.tv_xingshilicheng)
    TextView tvXingshilicheng;
    @InjectView(R.id.chuchangshijian)
    TextView chuchangshijian;
    @InjectView(R.id.tv_xinchejiage)
    TextView tvXinchejiage;
    @InjectView(R.id.tv_zhidaojia)
    TextView tvZhidaojia;
    @InjectView(R.id.tv_bendixinchejia)
    TextView tvBendixinchejia;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.pr_zhishu)
    PercentageRing prZhishu;
    @InjectView(R.id.tv_dianzan)
    TextView tvDianzan;
    @InjectView(R.id.lv_tuijian)
    NotScrollListView lvTuijian;
    @InjectView(R.id.ll_lianximaijia)
    LinearLayout llLianximaijia;
    @InjectView(R.id.slider)
    SliderLayout sliderLayout;
    private ArrayList<Integer> imgs;

    private List<Integer> imageUrls;
    private UsedCarDetil usedCarDetil;
    /**
     * Recommended cars from the detail reply, read by position in getView and in the item click
     * handler; it stays null before that reply, which getCount turns into zero rows.
     */
    private List<UsedCarDetil.ResultBean.ListBean.ResultsBean> resultsBeanList;
    private MyAdapter myAdapter;
    private String carId;
    /**
     * Like count taken from the reply and raised locally on each successful like, so the label
     * updates without reloading.
     */
    private int dianzanNum;
    /**
     * Seller phone number from the reply; while it is null or empty the contact button does
     * nothing.
     */
    private String tel;
    /**
     * Pictures for the carousel; initSlider iterates over it, so it must be assigned first, as the
     * detail reply handler does.
     */
    private List<UsedCarDetil.ResultBean.CarBean.PicturesBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.inject, which looks the ids up in this
        // layout, and both run before super.onCreate.
        setContentView(R.layout.activity_car_detil);
        Intent intent = getIntent();
        // carId is null when the extra is missing; the favorite and like handlers then send
        // nothing.
        carId = intent.getStringExtra("carId");
        log("carId", carId+"carid");
        ButterKnife.inject(this);
        imageUrls = new ArrayList<>();
        imageUrls.add(R.mipmap.banner_03);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        imgs = new ArrayList<>();
        imgs.add(R.mipmap.car_02);
        imgs.add(R.mipmap.car_03);
        imgs.add(R.mipmap.car);
        imgs.add(R.mipmap.banner_03);


        tvTitle.setText("二手车详情");
        ViewGroup.LayoutParams layoutParams = sliderLayout.getLayoutParams();
        // The slider spans the full screen width and 45% of the screen height, e.g. a
        // 1920-pixel-tall screen gives 864.0, cast to 864.
        layoutParams.width = ScreenUtils.getScreenWidth(activity);
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.45);
        sliderLayout.setLayoutParams(layoutParams);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        PagerIndicator mIndicator = sliderLayout.getPagerIndicator();
        // The first drawable marks the current page and the second the other pages; each dot is 8
        // by 8 dp.
        mIndicator.setIndicatorStyleResource(R.mipmap.ic_home_selected, R.mipmap.ic_home_normal);
        mIndicator.setDefaultIndicatorSize(8, 8, PagerIndicator.Unit.DP);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // The adapter is attached while empty; it shows rows only after initdata fills
        // resultsBeanList and calls notifyDataSetChanged.
        myAdapter = new MyAdapter();
        lvTuijian.setAdapter(myAdapter);
    }

    /**
     * 设置轮播图
     */
    private void initSlider() {
        // Clears earlier slides so a repeated load does not append duplicates.
        sliderLayout.removeAllSliders();
        for (int i = 0; i < list.size(); i++) {
            // One slide per picture, each with its own listener holding that picture's index i.
            DefaultSliderView textSliderView = new DefaultSliderView(activity);
            MyOnSliderClickListener onSliderClickListener = new MyOnSliderClickListener(i);
            // Each picture's path is appended to the server's base address to form the image URL.
            textSliderView
                    .image("http://www.usedcars.example/" + list.get(i).getPath())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(onSliderClickListener);
            log("imageurl","http://www.usedcars.example/" +list.get(i).getPath());
            // Attaches an empty Bundle as the slide's extras; nothing is put in it.
            textSliderView.bundle(new Bundle());
            sliderLayout.addSlider(textSliderView);
        }
        // Auto-cycling needs at least two slides: 3000 ms delay, 3000 ms per page, and true lets
        // cycling resume after the user swipes. With one or no picture it is stopped, which also
        // halts cycling left over from an earlier load.
        if (list.size() > 1) {
            sliderLayout.startAutoCycle(3000, 3000, true);
        } else {
            sliderLayout.stopAutoCycle();
        }
    }


    @Override
    protected void initdata() {
        // requestFocus only succeeds in touch mode if the view is focusable in touch mode, which
        // is why both flags are set first.
        tvBrand.setFocusable(true);
        tvBrand.setFocusableInTouchMode(true);
        tvBrand.requestFocus();
        try {
            // Request body holds carId, pageNo as the string "0" and the userId saved under "id";
            // JSONObject.put drops a key whose value is null, so a missing carId or userId is
            // simply left out.
            String s = new JSONObject().put("carId", carId).put("pageNo", "0").put("userId", SpUtils.getString(activity, "id")).toString();
            // The JSON text goes Base64-encoded in the value parameter, the connect timeout is
            // 5000 ms, and the reply also comes back Base64-encoded.
            OkHttpUtils.post()
                    .url("https://www.usedcars.example/appHome.do")
                    .addParams("serviceName", "oldcarApp")
                    .addParams("method", "getCarDetail")
                    .addParams("value", BASE64Util.getBase64(s))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        // A failed request only logs and shows a network-failure toast, so the
                        // views keep their layout defaults.
                        @Override
                        public void onError(Call call, Exception e) {
                            log("Exception", e.toString());
                            showToast("网络连接失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            // The reply is decoded from Base64 before any check is made on it.
                            String result = BASE64Util.getFromBase64(response);
                            log("aaa", result);
                            // Success is a plain substring test on the decoded text; any other
                            // reply is ignored with no message.
                            if (result.contains("success")) {
                                usedCarDetil = new Gson().fromJson(result, UsedCarDetil.class);
                                UsedCarDetil.ResultBean.CarBean car = usedCarDetil.getResult().getCar();
                                tvBrand.setText(car.getName());
                                detil.setText(car.getVersion());
                                boolean isCollection = usedCarDetil.getResult().isIsCollection();
                                // The favorite label starts from the server's isCollection flag;
                                // later clicks toggle it by comparing the current text with "收藏".
                                if (isCollection) {
                                    tvShoucang.setText("取消收藏");
                                } else {
                                    tvShoucang.setText("收藏");

                                }
                                // Each price is formatted by MyUtils.subStringPrice and suffixed
                                // with 万元.
                                tvParice.setText(MyUtils.subStringPrice(car.getSellingPrice()) + "万元");
                                // Drops the last 8 characters of the licence time, e.g. a
                                // 16-character value keeps its first 8; a value shorter than 8
                                // characters makes substring throw.
                                tvUpCardTime.setText(car.getLicenseTime().substring(0, car.getLicenseTime().length() - 8));
                                tvXingshilicheng.setText(car.getMileage() + "公里");
                                // Same 8-character trim as the licence time.
                                chuchangshijian.setText(car.getAppearanceTime().substring(0, car.getAppearanceTime().length() - 8));
                                tvXinchejiage.setText(MyUtils.subStringPrice(car.getBuyingPrice()) + "万元");
                                tvZhidaojia.setText(MyUtils.subStringPrice(car.getGuidancePrice()) + "万元");
                                tvBendixinchejia.setText(MyUtils.subStringPrice(car.getLocalPrice()) + "万元");
                                tvBendixinchejia.setText(MyUtils.subStringPrice(car.getLocalPrice()) + "万元");
                                tvPrice.setText(MyUtils.subStringPrice(car.getEvaluate()) + "万元");
                                dianzanNum = car.getPraiseNum();
                                tvDianzan.setText(dianzanNum + "人点赞");
                                tel = car.getTel();
                                // The ring takes an integer percent: getParameter() is multiplied
                                // by 100 and truncated, so 0.125 becomes 12.
                                prZhishu.setTargetPercent((int) (car.getParameter() * 100));
                                // Both lists are stored before notifyDataSetChanged and initSlider
                                // run, since those read them.
                                resultsBeanList = usedCarDetil.getResult().getList().getResults();
                                list = usedCarDetil.getResult().getCar().getPictures();
                                myAdapter.notifyDataSetChanged();
                                initSlider();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            log("error", e.toString());
        }


    }

    @Override
    protected void initListener() {
        lvTuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row whose id is empty or null does nothing when clicked.
                String carId = resultsBeanList.get(position).getId();
                if (!TextUtils.isEmpty(carId)) {
                    Intent intent = new Intent(activity, UsedCarDetilActivity.class);
                    intent.putExtra("carId", carId);
                    startActivity(intent);
                    // Finishing after starting the new detail screen replaces this one, so opening
                    // recommendations one after another does not grow the back stack.
                    finish();
                }
            }
        });
    }


    /**
     * Handles the four ids listed here, which the injector also wires up, by switching on the
     * clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_shoucang, R.id.tv_dianzan, R.id.ll_lianximaijia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shoucang:
                // Without a carId no favorite request is sent.
                if (carId != null) {
                    try {
                        // The favorite request carries only carId and userId, encoded the same way
                        // as the detail request.
                        String s = new JSONObject().put("carId", carId)
                                .put("userId", SpUtils.getString(activity, "id"))
                                .toString();
                        OkHttpUtils.post()
                                .url("https://www.usedcars.example/appHome.do")
                                .addParams("serviceName", "collectionApp")
                                .addParams("method", "addCllection")
                                .addParams("value", BASE64Util.getBase64(s))
                                .build()
                                .connTimeOut(5000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast("网络连接失败，请检查网络");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String result = BASE64Util.getFromBase64(response);
                                        try {
                                            // On success the label flips between 收藏 and 取消收藏 based
                                            // on its current text rather than on a server flag;
                                            // resultMsg is shown either way, and optString gives
                                            // an empty string if it is missing.
                                            if (result.contains("success")) {
                                                tvShoucang.setText(tvShoucang.getText().equals("收藏") ? "取消收藏" : "收藏");
                                            }
                                            showToast(new JSONObject(result).optString("resultMsg"));
                                        } catch (JSONException e) {
                                            // Reached when the decoded reply is not valid JSON;
                                            // the label may already have flipped by then, and no
                                            // message is shown.
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_dianzan:
                if (carId != null) {
                    try {
                        String s = new JSONObject().put("carId", carId)
                                .put("userId", SpUtils.getString(activity, "id"))
                                .toString();
                        OkHttpUtils.post()
                                .url("https://www.usedcars.example/appHome.do")
                                .addParams("serviceName", "praiseApp")
                                .addParams("method", "praiseNum")
                                .addParams("value", BASE64Util.getBase64(s))
                                .build()
                                .connTimeOut(5000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast("网络连接失败，请检查网络");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String result = BASE64Util.getFromBase64(response);
                                        try {
                                            // Parsing comes first here, so a reply that is not
                                            // JSON changes neither the count nor the label.
                                            JSONObject jo = new JSONObject(result);
                                            if (result.contains("success")) {
                                                // Pre-increment updates the stored count before it
                                                // is shown, e.g. 12 becomes "13人点赞"; each further
                                                // success adds one more.
                                                tvDianzan.setText(++dianzanNum + "人点赞");
                                            }
                                            showToast(jo.optString("resultMsg"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ll_lianximaijia:
                // No number yet, or an empty one, leaves the button without effect.
                if (TextUtils.isEmpty(tel)) {
                    break;
                }
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent data = new Intent(Intent.ACTION_DIAL);
                data.setData(Uri.parse("tel:" + tel));
                startActivity(data);
                break;
        }
    }

    /**
     * Rows come straight from resultsBeanList; the item click handler reads that list by position
     * rather than through getItem.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the detail reply has set the list.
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
            // Each row is inflated once and reused; its ViewHolder is kept in the view's tag so
            // reused rows skip the id lookups.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_main, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            UsedCarDetil.ResultBean.ListBean.ResultsBean resultsBean = resultsBeanList.get(position);
            // Memory and disk caching are both turned off, so each bind fetches the thumbnail from
            // the server again.
            Glide.with(activity).load("http://www.usedcars.example/" + resultsBean.getThumbnail())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(vh.ivCar);
            vh.tvBrand.setText(resultsBean.getName());
            vh.tvKuanshi.setText(resultsBean.getType());
            vh.detil.setText(resultsBean.getVersion());
            // City is hidden in every row.
            vh.tvCity.setVisibility(View.GONE);
            resultsBean.getId();
            // The evaluate price is shown as it comes, without the subStringPrice formatting used
            // for the main prices.
            vh.tvParice.setText(resultsBean.getEvaluate() + "万元");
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
             * Fills the six fields from the row view through the ViewHolder injector.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Keeps the index of the picture its slide shows, as passed in by initSlider's loop.
     */
    class MyOnSliderClickListener implements BaseSliderView.OnSliderClickListener {
        private int index;

        public MyOnSliderClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onSliderClick(BaseSliderView slider) {
        }
    }
}
