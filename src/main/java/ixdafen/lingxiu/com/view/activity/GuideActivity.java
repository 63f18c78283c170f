/*
 * Shows a first-run guide: a full-screen pager of images fetched from the server, with a row of
 * dot indicators and an entry button on the last page. onCreate reads the stored "isFirst" flag
 * and either shows the guide or goes straight to LoginActivity. When the guide is shown,
 * initViewAndData requests the image list, and its callback fills imgs and indicatorList and
 * refreshes GuidePagerAdapter. The page listener and the adapter both read imgs, and the listener
 * moves the selected dot through indicatorList by way of the view field. A request error, a reply
 * without "success" or an empty list also leads to LoginActivity through toHome.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.AboutUs;
import ixdafen.lingxiu.com.bean.Bean_guide;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ScreenUtils;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONObject;

public class GuideActivity extends FragmentActivity {

    private ViewPager view_pager;
    private LinearLayout linearLayout;
    private Button button;
    private Bean_guide guide;
    /**
     * Image URLs, one per page; null until the request succeeds, so GuidePagerAdapter reports zero
     * pages before then.
     */
    private ArrayList<String> imgs;
    private GuidePagerAdapter adapter;
    /**
     * The indicator dot currently marked selected; onPageSelected clears it before selecting the
     * new one, so only one dot is lit at a time.
     */
    private ImageView view;
    /**
     * Dots in page order, so index i belongs to page i.
     */
    private List<ImageView> indicatorList = new ArrayList<>();
    private List<AboutUs.ResultBean.ListBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Status and navigation bar colors can only be set from API 21, so older devices keep
        // their default bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            //clear the translucent status and navigation flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//用来保持布局
            //add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //finally change the color
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_guide);
        // The guide is shown only when the stored "isFirst" flag is true; otherwise the activity
        // forwards to LoginActivity and finishes.
        if (!SpUtils.getBoolean(this, "isFirst")) {
            toHome();
        } else {
            view_pager = (ViewPager) findViewById(R.id.view_pager);
            linearLayout = (LinearLayout) findViewById(R.id.main_linear);
            button = (Button) findViewById(R.id.button);
            // Hidden at first; it appears once the last page is selected, or at once when there is
            // a single image.
            button.setVisibility(View.GONE);
            view_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (view != null) {
                        view.setSelected(false);
                    }
                    indicatorList.get(position).setSelected(true);
                    view = indicatorList.get(position);
                    // Example: with three images, positions 0 and 1 hide the button and position 2
                    // fades it in over 500 ms.
                    if (position == imgs.size() - 1) {
                        AlphaAnimation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(500);
                        button.setAnimation(animation);
                        button.setVisibility(View.VISIBLE);
                    } else {
                        button.setVisibility(View.GONE);
                    }
                }
            });
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is saved as false here, so later launches skip the guide.
                    toHome();
                    SpUtils.saveBoolean(GuideActivity.this, "isFirst", false);
                }
            });
            initViewAndData();
        }
    }

    /**
     * finish() takes the guide off the back stack, so Back from the login screen does not return
     * to it.
     */
    private void toHome() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void initViewAndData() {
        adapter = new GuidePagerAdapter();
        view_pager.setAdapter(adapter);
        // Cleared before the request so that the dots added by the callback start at index 0 and
        // line up with page positions.
        indicatorList.clear();
        OkHttpUtils.post()
                .url("https://www.app-host.example/appHome.do")
                .addParams("serviceName", "sysinfoApp")
                .addParams("method", "aboutUs")
                .addParams("value", BASE64Util.getBase64(new JSONObject().toString()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        toHome();
                    }


                    @Override
                    public void onResponse(String response) {

                        // The reply is Base64; after decoding, a plain substring test for
                        // "success" decides whether it is parsed.
                        String json = BASE64Util.getFromBase64(response);
                        if (json.contains("success")) {
                            AboutUs aboutUs = new Gson().fromJson(json, AboutUs.class);
                            list = aboutUs.getResult().getList();
                            // 循环标识着次ViewPager的标识
                            imgs = new ArrayList<String>();
                            // Every dot uses one shared 20dp square size with 5dp margins on each
                            // side.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(GuideActivity.this, 20),
                                    ScreenUtils.dip2px(GuideActivity.this, 20));
                            params.setMargins(ScreenUtils.dip2px(GuideActivity.this, 5), 0, ScreenUtils.dip2px(GuideActivity.this, 5), 0);
                            for (AboutUs.ResultBean.ListBean listBean : list) {
                                imgs.add("http://www.app-host.example/" + listBean.getPath());
                                // This local shadows the view field; the field is set after the
                                // loop to the first dot.
                                ImageView view = new ImageView(GuideActivity.this);
                                view.setBackgroundResource(R.drawable.indicator_bg);
                                view.setLayoutParams(params);
                                linearLayout.addView(view);
                                indicatorList.add(view);
                            }
                            if (indicatorList.size() != 0) {
                                indicatorList.get(0).setSelected(true);
                                view = indicatorList.get(0);
                            }
                            // With one image no later page can be selected, so onPageSelected
                            // would never show the button; it is shown right away instead. With no
                            // images there is nothing to page through.
                            if (imgs.size() == 1) {
                                button.setVisibility(View.VISIBLE);
                            } else if (imgs.size() == 0) {
                                toHome();
                            }
                            // The refresh comes after imgs is filled, so getCount goes from 0 to
                            // the size of the list.
                            adapter.notifyDataSetChanged();

                        } else {
                            toHome();
                        }

                    }
                });
    }


    /**
     * Creates one ImageView per URL in imgs on demand and uses that view itself as the page key.
     */
    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgs == null ? 0 : imgs.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(GuideActivity.this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);

            // Memory and disk caches are both skipped, so the image is loaded again each time a
            // page is instantiated.
            Glide.with(GuideActivity.this).load(imgs.get(position)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img);

            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself.
            return view == object;
        }
    }
}
