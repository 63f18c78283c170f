/*
 * Shows a paged list of users fetched from the server. initdata posts a Base64-encoded JSON query
 * holding the stored code, the current pageNo and userType "2", decodes the Base64 reply and, when
 * it contains "success", appends the parsed results to list. Pull-to-refresh resets to page 1,
 * clears and reloads. Load-more fetches the next page, and a network error undoes the step.
 * MyAdapter maps the state and type codes to labels and loads each head image with Glide.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.XiaoShouBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONObject;

public class XiaoShouListActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv)
    XListView lv;
    private MyAdapter adapter;
    private List<XiaoShouBean.ResultBean.ResultsBean> list;
    /**
     * Page requested next, counted from 1. onLoadMore increments it before fetching and onError
     * steps it back: a failing page 3 returns it to 2, so the next load-more asks for 3 again.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_xlistview);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("销售经理列表");
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setDividerHeight(0);
    }

    @Override
    protected void initdata() {
        try {
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "userApp")
                    .addParams("method", "queryApplyUser")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("fkCode", SpUtils.getString(activity, "code"))
                            .put("pageNo", String.valueOf(pageNo))
                            .put("userType", "2")
                            .toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            // Only a load-more can have moved pageNo past 1, so only then is it
                            // stepped back; a failed refresh stays on page 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            lv.stopLoadMore();
                            lv.stopRefresh();
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("queryShop", fromBase64);
                            // Replies without "success" are ignored and leave the list unchanged.
                            // Successful results are appended rather than replacing the list,
                            // which is how pages accumulate between refreshes.
                            if (fromBase64.contains("success")) {
                                XiaoShouBean inviteResult = new Gson().fromJson(fromBase64, XiaoShouBean.class);
                                list.addAll(inviteResult.getResult().getResults());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            // Reached when building the request throws, for example a JSONException from put. The
            // indicators are stopped as in the callbacks, but pageNo keeps whatever value
            // load-more gave it.
            e.printStackTrace();
            lv.stopLoadMore();
            lv.stopRefresh();
        }
    }

    @Override
    protected void initListener() {
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified before fetching, so old rows
                // disappear at once and the reply is appended to an empty list.
                pageNo = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                initdata();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                initdata();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Besides counting, this toggles load-more. Fewer than 10 items, for example a first
            // page of 7, disables it, and 10 or more enables it. It is re-evaluated whenever the
            // list view asks for the count, such as after notifyDataSetChanged.
            if (list.size()<10){
                lv.setPullLoadEnable(false);
            }else {
                lv.setPullLoadEnable(true);
            }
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
            ViewHolder vh;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_adduserlist, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tvName.setText(list.get(position).getName());
            vh.tvTel.setText(list.get(position).getTel());
            String state = list.get(position).getApplyState();
            // State codes "1" and "2" give the two pending-review labels, "3" approved and "4"
            // rejected; any other value, null included, shows the unknown-state label.
            vh.tvState.setText("1".equals(state) ? "待市级审核" :
                    "2".equals(state) ? "待省级审核" :
                            "3".equals(state) ? "审核通过" :
                                    "4".equals(state) ? "审核不通过" : "未知状态");
            String usertype = list.get(position).getUserType();
            vh.tvUsertype.setText("1".equals(usertype) ? "终端用户" : "2".equals(usertype) ? "销售经理" : "3".equals(usertype) ? "销售" : "");
            // Keeps only the text before the first space of createTime, so "A B" shows "A"; a
            // value without a space is shown whole.
            vh.tvDate.setText(list.get(position).getCreateTime().split(" ")[0]);
            // The stored image path is appended to a fixed base address. Memory and disk caching
            // are both off, so every bind loads the image again, and ic_big_image is shown if
            // loading fails.
            Glide.with(activity).load("http://www.carapp.example/" + list.get(position).getHeadImg())
                    .error(R.mipmap.ic_big_image)   //加载失败的时候显示的图片
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(vh.ivTouxiang);
            return convertView;
        }

        class ViewHolder {

            @InjectView(R.id.iv_touxiang)
            ImageView ivTouxiang;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_carName)
            TextView tvCarName;
            @InjectView(R.id.tv_address)
            TextView tvAddress;
            @InjectView(R.id.tv_tel)
            TextView tvTel;
            @InjectView(R.id.tv_state)
            TextView tvState;
            @InjectView(R.id.tv_usertype)
            TextView tvUsertype;
            @InjectView(R.id.tv_date)
            TextView tvDate;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }
    }
}
