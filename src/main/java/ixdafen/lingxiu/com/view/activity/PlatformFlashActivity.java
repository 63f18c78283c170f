/*
 * Shows a paged list of platform news flashes that can be pulled to refresh or pulled up to load
 * more, and opens a detail screen when a row is tapped. initdata posts one page request with
 * Base64-encoded JSON parameters, decodes the Base64 reply and appends its results to list. Both
 * pull listeners adjust pageNo and call initdata again. pageNo, list and kXfenyeBean are shared by
 * the callbacks, the listeners and the adapter, whose getCount also turns the pull gestures on or
 * off.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.KXfenyeBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONObject;

public class PlatformFlashActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv_kuaixun)
    XListView lvKuaixun;
    @InjectView(R.id.tv_tishi)
    TextView tvTiShi;
    private KXfenyeBean kXfenyeBean;
    /**
     * The 1-based page to fetch next; load-more raises it before a request, and a failed request
     * lowers it back.
     */
    private int pageNo = 1;
    private MyAdapter adapter;
    /**
     * Holds the rows from every page fetched since the last refresh, in arrival order; the adapter
     * reads it directly.
     */
    private List<KXfenyeBean.ResultBean.ResultsBean> list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_pingtaikuaixun);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("平台快讯");
        adapter = new MyAdapter();
        lvKuaixun.setAdapter(adapter);
    }

    @Override
    protected void initdata() {
        dialog.show();
        try {
            // Each request sends the page number as Base64 of a JSON object, so pageNo 2 is sent
            // as the Base64 of {"pageNo":2}, with a 5-second connect timeout.
            OkHttpUtils.post().url("https://www.carmarket.example/appHome.do").addParams("serviceName", "newsflashApp")
                    .addParams
                            ("method", "getNewsFlashList").addParams("value", BASE64Util.getBase64(new JSONObject()
                    .put("pageNo", pageNo).toString())).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A failed load-more is undone: a failed request for page 3 leaves pageNo at
                    // 2, so the next pull asks for page 3 again; page 1 is never lowered.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    lvKuaixun.stopLoadMore();
                    lvKuaixun.stopRefresh();
                    dialog.close();
                    showToast("联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    lvKuaixun.stopLoadMore();
                    lvKuaixun.stopRefresh();
                    dialog.close();
                    // Replies whose decoded text lacks "success" are skipped without a message,
                    // leaving the list as it was.
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    if (fromBase64.contains("success")) {
                        kXfenyeBean = new Gson().fromJson(fromBase64, KXfenyeBean.class);
                        // Asking past the last page, such as page 4 when bottomPageNo is 3, shows
                        // a notice and turns both gestures off; the returned results are still
                        // appended.
                        if (kXfenyeBean.getResult().getBottomPageNo() < pageNo) {
                            showToast("没有更多了");
                            lvKuaixun.setPullLoadEnable(false);
                            lvKuaixun.setPullRefreshEnable(false);
                        }
                        list.addAll(kXfenyeBean.getResult().getResults());
                        adapter.notifyDataSetChanged();
                        setRefreshTime();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            lvKuaixun.stopLoadMore();
            lvKuaixun.stopRefresh();
            dialog.close();
        }
    }

    private void setRefreshTime() {
        long time = System.currentTimeMillis();
        // The colons in the pattern are full-width characters that are copied into the output as
        // they are, so the label reads like 14：05：09 in 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH：mm：ss");
        String timestr = sdf.format(new Date(time));
        lvKuaixun.setRefreshTime("上次刷新时间：" + timestr);
    }

    @Override
    protected void initListener() {
        lvKuaixun.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and empties the list first, so the fetched page
                // replaces the rows instead of adding to them.
                pageNo = 1;
                if (list != null && list.size() < 10) {
                    showToast("已查询所有数据");
                }
                list.clear();
                adapter.notifyDataSetChanged();
                initdata();
            }

            @Override
            public void onLoadMore() {
                if (list != null && list.size() < 10) {
                    showToast("已查询所有数据");
                }
                pageNo = pageNo + 1;
                initdata();
            }
        });

        lvKuaixun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.size() > 0) {
                    // The tapped item's id, not its index, is passed under the "position" extra;
                    // for example, the row at list position 1 sends the id of list.get(0).
                    Intent in = new Intent(activity, KuanXunDetailActivity.class);
                    // the list view's header takes position 0
                    KXfenyeBean.ResultBean.ResultsBean resultsBean = list.get(position - 1);
                    String id1 = resultsBean.getId();
                    in.putExtra("position", id1);
                    startActivity(in);
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counting the rows has a side effect. With fewer than 10 rows, both pull gestures are
            // turned off; 10 or more turn them on again, unless the last reply was past the last page.
            if (list == null || list.size() == 0 || list.size() < 10) {
                lvKuaixun.setPullLoadEnable(false);
                lvKuaixun.setPullRefreshEnable(false);
            } else if (kXfenyeBean.getResult().getBottomPageNo() >= pageNo) {
                lvKuaixun.setPullLoadEnable(true);
                lvKuaixun.setPullRefreshEnable(true);
            }
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list == null ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view and its holder are made only when no view is passed in; a recycled view
            // brings its holder along in its tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.kx_lv_item, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvtitle.setText(list.get(position).getTitle().trim());
            vh.tvtime.setText(list.get(position).getAddTime().trim());
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.kx_item_title)
            TextView tvtitle;
            @InjectView(R.id.kx_item_time)
            TextView tvtime;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
