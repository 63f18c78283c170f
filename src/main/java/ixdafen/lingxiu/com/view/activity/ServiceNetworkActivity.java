/*
 * Lists service outlets for a chosen city in a pull-to-refresh list, with a side panel of cities
 * grouped under letter headers. initdata posts the stored cityId and companyId, the current city
 * and pageNo as Base64 JSON. It appends each successful page to list, which MyAdapter renders.
 * Refresh resets pageNo to 1 and clears list first, while load-more increments pageNo. getData
 * builds cityList from a string array and turns listsize into header positions, which the
 * LetterView uses to jump the panel. Picking a city hides the panel and reloads outlets for it.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.ServiceNetWork;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.LetterView;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务网点界面
 */

public class ServiceNetworkActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_select_area)
    TextView tvSelectArea;
    @InjectView(R.id.ll_select_city)
    RelativeLayout llSelectCity;
    @InjectView(R.id.lv_fuwuwangdian)
    XListView lvFuwuwangdian;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.letterView)
    LetterView letterView;
    @InjectView(R.id.show_now_abc)
    TextView showNowAbc;
    @InjectView(R.id.listView_express)
    ListView listViewExpress;
    @InjectView(R.id.fl_select_city)
    FrameLayout flSelectCity;
    /**
     * Holds this activity as the Context for resources, SpUtils, inflation and Glide.
     */
    Activity activity;
    private ServiceNetWork serviceNetWork;
    private List<ServiceNetWork.ResultBean.ResultsBean> list;
    /**
     * pageNo starts at 1. onError rolls it back only while it is above 1.
     */
    private int pageNo = 1;
    //控制地址角标
    private int[] listsize;
    /**
     * Holds header tags and city names mixed together in display order. An index in it is a row
     * position of the city panel.
     */
    private List<String> cityList = new ArrayList<>();
    private MyAdapter adapter2;

    /**
     * Starts empty, takes the stored "city" value in onCreate, is replaced by a panel selection,
     * and is sent with every request.
     */
    private String city = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_fuwuwangdian);
        ButterKnife.inject(this);
        activity = this;
        list = new ArrayList<>();
        // Only pull-to-refresh is enabled here.
        lvFuwuwangdian.setPullLoadEnable(false);
        lvFuwuwangdian.removeFooterView(lvFuwuwangdian.getChildAt(lvFuwuwangdian.getChildCount()));
        lvFuwuwangdian.setPullRefreshEnable(true);

        // Shows the stored city in the selector before the first request.
        city = SpUtils.getString(this, "city");
        tvSelectArea.setText(city);

        super.onCreate(savedInstanceState);
    }

    public void getData() {
        // Adds one tag followed by that group's cities for each group. cityList is appended to,
        // not cleared, so this is meant to run once.
        String[] city_name_list = activity.getResources().getStringArray(R.array.city_description_list);
        // There are 21 tags. listsize has 22 entries: a leading 0, then one city count per tag,
        // which together sum to 168. city_name_list therefore needs at least 168 names.
        String[] cityTag = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "Q", "S", "T", "W", "X", "Y", "Z"};
        listsize = new int[]{0, 19, 5, 6, 9, 7, 1, 3, 6, 13, 13, 5, 8, 5, 7, 7, 10, 6, 11, 7, 11, 9};
        for (int j = 1; j < listsize.length; j++) {
            cityList.add(cityTag[j - 1]);
            // After this step listsize[j] is the running total of cities, so listsize[j-1] is
            // where group j starts in city_name_list. For example, group 1 covers 0..18 and group
            // 2 covers 19..23.
            listsize[j] = listsize[j - 1] + listsize[j];
            for (int i = listsize[j - 1]; i < listsize[j]; i++) {
                cityList.add(city_name_list[i]);
            }
        }
        //字母Tag也占一个位置
        for (int j = 1; j < listsize.length; j++) {
            // Adding j counts the j headers placed so far. listsize[1] becomes 20, which is the
            // position of "A" in cityList (热门 at 0, 19 cities, then A). In general listsize[i] is
            // the position of cityTag[i], and listsize[21] is 189, the list size.
            listsize[j] += j;
        }
    }

    @Override
    protected void initView() {

        tvTitle.setText("服务网点");

        // getData must run before the city adapter is set, because getCount reads cityList.
        getData();
        CityListAdapter cityadapter = new CityListAdapter();
        listViewExpress.setAdapter(cityadapter);

        adapter2 = new MyAdapter();
        lvFuwuwangdian.setAdapter(adapter2);

    }

    @Override
    protected void initdata() {
        // The dialog is closed on every path: error, response, or a JSON failure caught below.
        dialog.show();
        try {
            OkHttpUtils.post()
                    .url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "netWorkApp")
                    .addParams("method", "getNetWorkList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("cityId", SpUtils.getString(activity, "cityId")).put("companyId", SpUtils.getString(activity, "companyId")).put("city", city).put("pageNo", pageNo).toString()))
                    .build()
                    .connTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            lvFuwuwangdian.stopRefresh();
                            dialog.close();
                            lvFuwuwangdian.stopLoadMore();
                            // Stepping back lets a later load-more ask for the same page again.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            lvFuwuwangdian.stopRefresh();
                            dialog.close();
                            lvFuwuwangdian.stopLoadMore();
                            String base64 = BASE64Util.getFromBase64(response);
                            // Results are appended, not replaced, so pages build up. Refresh and
                            // city selection clear list before calling this.
                            if (base64.contains("success")) {
                                serviceNetWork = new Gson().fromJson(base64, ServiceNetWork.class);
                                list.addAll(serviceNetWork.getResult().getResults());
                                adapter2.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (JSONException e) {
            dialog.close();
            e.printStackTrace();
            lvFuwuwangdian.stopRefresh();
            lvFuwuwangdian.stopLoadMore();
        }
    }


    @Override
    protected void initListener() {

        lvFuwuwangdian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before indexing list, so position 1
                // opens the first outlet.
                startActivity(new Intent(activity, NetWorkActivity.class).putExtra("id", list.get(position - 1).getId()));
            }
        });
        lvFuwuwangdian.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The page is reset and the rows cleared before the reload, so the refreshed first
                // page is not appended to stale rows.
                pageNo = 1;
                list.clear();
                adapter2.notifyDataSetChanged();
                initdata();

            }

            @Override
            public void onLoadMore() {
                pageNo++;
                initdata();
            }
        });

        letterView.setOnLetterChangeListener(new LetterView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int index) {
                /** 而这里就直接获取了该list中存在数据的位置 */
                log("index", listsize[index] + "");
                // index is used as a cityTag position. For example, index 1 selects row 20, the
                // "A" header.
                listViewExpress.setSelection(listsize[index]);
            }

            @Override
            public void onClickUp() {

            }
        });

        listViewExpress.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                city = cityList.get(position);

                // Header rows (a single capital letter or 热门) are ignored and trigger no reload.
                if (city.matches("[A-Z]") || city.equals("热门"))
                    return;

                tvSelectArea.setText(city);
                list.clear();
                adapter2.notifyDataSetChanged();
                flSelectCity.setVisibility(View.GONE);
                initdata();
            }

        });
    }

    @OnClick({R.id.ll_select_city, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.ll_select_city:
                // Each click on the selector row flips the city panel between shown and hidden.
                flSelectCity.setVisibility(flSelectCity.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Each row has both a tag and a city text. Headers show only the tag and cities show only the
     * name, using the same header test as the panel's click handler.
     */
    public class CityListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cityList.size();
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
            // A recycled row gets both visibilities set every time, so it never keeps the previous
            // row's state.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_city_list, null);
            }

            TextView tv_city = (TextView) convertView.findViewById(R.id.tv_city);
            TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);

            tv_city.setText(cityList.get(position));
            tv_tag.setText(cityList.get(position));

            if (cityList.get(position).matches("[A-Z]") || cityList.get(position).equals("热门")) {
                tv_tag.setVisibility(View.VISIBLE);
                tv_city.setVisibility(View.GONE);
            } else {
                tv_tag.setVisibility(View.GONE);
                tv_city.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Renders list as outlet rows, reading from the activity's list field directly. getItem and
     * getItemId return placeholders.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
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
            // A new row gets its ViewHolder stored as the view tag. Recycled rows reuse the tag,
            // so views are looked up only once per row.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_fuwuwangdian, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvName.setText(list.get(position).getName());
            vh.tvLocation.setText(list.get(position).getAddress());
            // The thumbnail path is appended to the site host. With memory and disk caching off,
            // every bind downloads the image again.
            Glide
                    .with(activity)
                    .load("http://www.carapp.example/" + list.get(position).getThumbnail())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)//Glide特性，避免相同名字缓存不刷新问题
                    .into(vh.ivWangdian);
            return convertView;
        }

        /**
         * Its constructor injects the three row views from the inflated layout through
         * ButterKnife.
         */
        class ViewHolder {
            @InjectView(R.id.iv_wangdian)
            ImageView ivWangdian;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_location)
            TextView tvLocation;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
