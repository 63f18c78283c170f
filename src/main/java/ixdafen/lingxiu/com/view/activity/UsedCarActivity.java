/*
 * Pages through a server's used-car list and shows it in a pull-to-refresh XListView. initdata
 * puts the pageNo field, cityId and companyId into JSON, Base64-encodes it and posts it. It then
 * decodes the reply, appends the parsed results to resultsBeanList and refreshes MyAdapter, which
 * reads that list directly. Pull-down clears the list and reloads page 1, pull-up bumps pageNo
 * before fetching, and a failed request rolls pageNo back. Tapping a row opens the detail screen
 * with that car's id.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.UserdCarList;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二手车界面
 */
public class UsedCarActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv_ershouche)
    XListView lvErshouche;
    private MyAdapter adapter;
    private ArrayList<Integer> imgs;
    /**
     * The next page to request, starting at 1. onRefresh resets it, onLoadMore raises it and
     * onError lowers it.
     */
    private int pageNo = 1; //页数


    /**
     * Rows gathered across every page loaded since the last refresh. MyAdapter and the item click
     * handler index into it directly.
     */
    private List<UserdCarList.ResultBean.ResultsBean> resultsBeanList;
    /**
     * The time of the last pull-down refresh, used to show how long ago it happened.
     */
    private long oldTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_ershouche);
        ButterKnife.inject(this);
        imgs = new ArrayList<>();
        imgs.add(R.mipmap.car_02);
        imgs.add(R.mipmap.car_03);
        imgs.add(R.mipmap.car);
        imgs.add(R.mipmap.banner_03);
        resultsBeanList = new ArrayList<>();
        // The result list is created before super.onCreate, so it exists before anything there can
        // read it.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("精品二手车");  //设置标题
        adapter = new MyAdapter();
        lvErshouche.setAdapter(adapter);
        oldTime = System.currentTimeMillis();
    }

    /**
     * Fetches the page held in pageNo and appends it. Any JSONException can only come from
     * building the request, and then no request is sent.
     */
    @Override
    protected void initdata() {
        try {
            JSONObject object = new JSONObject();
            object.put("pageNo", String.valueOf(pageNo));  //页数
            object.put("cityId", SpUtils.getString(activity, "cityId"));
            object.put("companyId", SpUtils.getString(activity, "companyId"));
            String value = BASE64Util.getBase64(object.toString());  //编码
            // The progress dialog opens before the call. Both onError and onResponse close it.
            dialog.show();
            OkHttpUtils
                    .post()
                    .url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "oldcarApp")  //serviceName
                    .addParams("method", "getOldCarList")  //method
                    .addParams("value", value)          //value
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            dialog.close();
                            // 加载失败时回退页数，下次重新加载该页
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            lvErshouche.stopLoadMore();
                            lvErshouche.stopRefresh();
                            showToast("网络连接失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            dialog.close();
                            String vau = BASE64Util.getFromBase64(response);    //解码
                            // Success is judged by the decoded text containing the substring
                            // "success", not by a parsed field.
                            if(vau.contains("success")) {
                                setRefreshTime();
                                Gson gson = new Gson();
                                UserdCarList userd = gson.fromJson(vau, UserdCarList.class);
                                // Results are appended, not replaced. Only onRefresh clears the
                                // list first.
                                resultsBeanList.addAll(userd.getResult().getResults());
                                adapter.notifyDataSetChanged();  //刷新
                                // This local pageNo is the page number from the reply and hides
                                // the field of the same name. For example, a reply with page 4 and
                                // totalPages 3 shows "no more" after its rows are appended.
                                int pageNo = userd.getResult().getPageNo();
                                int totalPages = userd.getResult().getTotalPages();
                                if (pageNo > totalPages) {
                                    showToast("没有更多了");
                                }
                            }else {
                                try {
                                    // Any other reply is read as JSON and its resultMsg is shown.
                                    // optString gives an empty string when the key is absent.
                                    JSONObject json = new JSONObject(vau);
                                    String resultMsg = json.optString("resultMsg");
                                    showToast(resultMsg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both indicators are stopped whatever the reply was, so the list
                            // never stays in a loading state after a response.
                            lvErshouche.stopLoadMore();
                            lvErshouche.stopRefresh();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    });


        } catch (JSONException e) {
            e.printStackTrace();
            dialog.close();
        }

    }


    /**
     * Labels the list with the current time as hours, minutes and seconds, formatted with
     * full-width colons.
     */
    private void setRefreshTime() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("HH：mm：ss");
        String str = format.format(new Date(time));
        lvErshouche.setRefreshTime("上次刷新时间：" + str);
    }

    @Override
    protected void initListener() {
        lvErshouche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部，位置需减一
                String carId = resultsBeanList.get(position - 1).getId();
                if (!TextUtils.isEmpty(carId)) {
                    startActivity(new Intent(activity, UsedCarDetilActivity.class)
                            .putExtra("carId", carId));
                }
            }
        });
        //开启上拉加载
        lvErshouche.setPullLoadEnable(true);
        //设置下拉，上拉的监听
        lvErshouche.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter told at once, so old rows are gone before
                // page 1 arrives.
                resultsBeanList.clear();
                adapter.notifyDataSetChanged();
                pageNo = 1;
                initdata();
                // Whole minutes since the last refresh, split into hours and minutes. For example,
                // 135 minutes gives "2小时15分前". On success the reply's setRefreshTime call replaces
                // this label.
                long minutes = (System.currentTimeMillis() - oldTime) / 60000;
                lvErshouche.setRefreshTime(minutes / 60 + "小时" + minutes % 60 + "分前");
                oldTime = System.currentTimeMillis();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the fetch. onError undoes it if the request fails.
                pageNo++;
                initdata();
            }
        });
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The load-more footer is switched on whenever the adapter is asked for its count.
            // Fewer than 10 rows disables it, so a first page of 7 rows offers no pull-up, while
            // 10 or more rows enables it.
            if (resultsBeanList.size() < 10) {
                lvErshouche.setPullLoadEnable(false);
            } else {
                lvErshouche.setPullLoadEnable(true);
            }
            return resultsBeanList != null ? resultsBeanList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // No item objects or ids are exposed here. The click handler reads resultsBeanList
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when there is no view to recycle. The holder rides in the
            // view's tag, so recycled rows reuse their bound fields.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_main, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            UserdCarList.ResultBean.ResultsBean resultsBean = resultsBeanList.get(position);
            // The thumbnail path is appended to the host URL. Memory and disk caching are both
            // off, so the image is fetched again each time the row is bound.
            Glide.with(activity).load("http://www.app-host.example/" + resultsBean.getThumbnail())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.ivCar);
            viewHolder.tvBrand.setText(resultsBean.getName());
            viewHolder.tvKuanshi.setText(resultsBean.getType());
            viewHolder.detil.setText(resultsBean.getVersion());
            viewHolder.tvCity.setVisibility(View.GONE);  //隐藏地址
            resultsBean.getId();
            // The evaluation value is shown with the "万元" unit appended.
            viewHolder.tvParice.setText(resultsBean.getEvaluate() + "万元");

            return convertView;
        }

        /**
         * Holds one row's views so getView can refill them without looking them up again.
         */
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
             * Binds the six fields from the inflated row view.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Handles the back button only, which closes the screen.
     */
    @OnClick({R.id.iv_back
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
