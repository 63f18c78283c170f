/*
 * Shows a paged, pull-to-refresh list of evaluation entries requested with flag 1. onCreateView
 * inflates the layout, binds lv and creates the empty list, and onViewCreated attaches MyAdapter,
 * requests page 1 and registers the pull listener. Each request sends the page number and flag as
 * Base64-encoded JSON; the callback stops the pull indicators, then decodes and parses the reply
 * and replaces or extends the list. pageNo, isRefrash and bottomPageNo are shared between listener
 * and callback. Once the last page arrives or the list holds fewer than ten rows, both pull
 * gestures are switched off, and nothing here turns them back on.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.EvaluateBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - 鉴定评价
 */

public class EvaluateItem2 extends Fragment {
    @InjectView(R.id.lv)
    XListView lv;
    /**
     * Rows shown by MyAdapter; refresh replies replace them, and load-more replies append to them.
     */
    private List<EvaluateBean.ResultBean.PageResultsBean.ResultsBean> list;
    private MyAdapter adapter;
    /**
     * Page most recently requested, starting at 1 and never stepped back below 1.
     */
    private int pageNo = 1;
    private int bottomPageNo;
    /**
     * True while the pending request came from pull refresh; a refresh reply clears the list
     * first, and a failed refresh leaves pageNo alone.
     */
    private boolean isRefrash = false;
    public LoadingDialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fra_lv_evaluate, null);
        ButterKnife.inject(this, view);

        dialog = new LoadingDialog(getActivity(), "玩命加载中...");

        list = new ArrayList<>();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter exists before initData runs so the reply callback can notify it.
        adapter = new MyAdapter(getActivity());
        lv.setAdapter(adapter);


        initData();
        initListener();

    }

    private void initListener() {
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Example: with page 2 shown, pulling up asks for page 3, and a failure puts
                // pageNo back to 2.
                pageNo++;
                isRefrash = false;
                initData();
            }
        });
    }

    private void refresh() {
        // Refresh restarts from page 1 and leaves the pull gesture settings as they are.
        pageNo = 1;
        isRefrash = true;
        Log.e("ok", "refresh: 1");
        initData();
    }


    private void initData() {
        try {
            org.json.JSONObject obj = new org.json.JSONObject();
            // The body is JSON such as {"pageNo":1,"flag":"1"}, Base64-encoded into the value
            // parameter.
            obj.put("pageNo", pageNo).put("flag","1");

            // Posts asynchronously with a 5000 ms connect timeout; a failed connection, including
            // a timeout, reaches onError.
            OkHttpUtils.post()
                    .url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "getCommentList")
                    .addParams("value", BASE64Util.getBase64(obj.toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(getActivity(), "联网失败,请检测网络");
                            // The pageNo > 1 guard keeps a failed initial page-1 load from
                            // stepping pageNo down to 0.
                            if (!isRefrash && pageNo > 1)
                                pageNo--;
                            lv.stopRefresh();
                            lv.stopLoadMore();
                        }

                        @Override
                        public void onResponse(String response) {
                            // An empty body leaves the list untouched; the pull indicators are always stopped.
                            lv.stopRefresh();
                            lv.stopLoadMore();
                            if (!TextUtils.isEmpty(response)) {
                                // The reply body is Base64 text and is decoded before it is
                                // checked.
                                String result = BASE64Util.getFromBase64(response);
                                // Any decoded text containing success is parsed; otherwise a toast
                                // is shown and a load-more increment is undone.
                                if (result.contains("success")) {
                                    EvaluateBean eva = new Gson().fromJson(result, EvaluateBean.class);
                                    // results may be null and is then skipped below, though
                                    // bottomPageNo is still updated.
                                    List<EvaluateBean.ResultBean.PageResultsBean.ResultsBean> results = eva.getResult().getPageResults().getResults();
                                    bottomPageNo = eva.getResult().getPageResults().getBottomPageNo();

                                    // Refresh replaces the rows, while load-more appends.
                                    if (isRefrash)
                                        list.clear();
                                    if (results != null)
                                        list.addAll(results);

                                    adapter.notifyDataSetChanged();

                                    // Example: bottomPageNo 3 with pageNo 3 ends paging, and a
                                    // single-page reply ends it on the first load; after that
                                    // neither pull gesture works.
                                    if (bottomPageNo <= pageNo) {
                                        ToastUtil.showMessage(getActivity(), "已显示所有评价");
                                        lv.setPullLoadEnable(false);
                                        lv.setPullRefreshEnable(false);
                                    }
                                } else {
                                    ToastUtil.showMessage(getActivity(), "获取数据失败，请重试");
                                    if (!isRefrash && pageNo > 1)
                                        pageNo--;
                                }
                            } else if (!isRefrash && pageNo > 1) {
                                pageNo--;
                            }


                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // With between 1 and 9 items, every count query turns off both pull gestures.
            if (list != null && !list.isEmpty() && list.size() < 10) {
                // Example: a first page of 7 rows switches both gestures off as soon as the list
                // asks for its count.
                lv.setPullLoadEnable(false);
                lv.setPullRefreshEnable(false);
            }
            // A null list reports zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row is inflated only when there is no recycled view; its holder is kept in the
            // tag so reused rows skip the id lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_evaluate, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            EvaluateBean.ResultBean.PageResultsBean.ResultsBean bean = list.get(position);
            viewHolder.tv_name.setText(bean.getUseName());
            // Shows only the first ten characters of the creation time, so that value must be at
            // least ten characters long.
            viewHolder.tv_time.setText(bean.getCreateTime().substring(0, 10));
            viewHolder.tv_content.setText(bean.getContent());
            viewHolder.rb.setRating(bean.getStarNum());
            // The same label appears on every row of this fragment; EvaluateItem1 uses a different
            // one.
            viewHolder.tv.setText("线下检测");
            Log.e("TG", "getView: bean.getUseName()" + bean.getUseName() + "bean.getCreateTime()" + bean.getCreateTime() + "bean.getContent()" + bean.getContent());
            //头像地址拼接在服务器地址后,加载失败或为空时显示默认图
            String url = "http://www.carapp.example/" + bean.getUserImg();
            // Loads the avatar cropped into a circle, bypassing Glide's memory cache, with a
            // default image on error.
            Glide.with(mContext)
                    .load(url)
                    .error(R.mipmap.ic_big_image)
                    .fallback(R.mipmap.ic_big_image)
                    .skipMemoryCache(true)
                    .bitmapTransform(new CropCircleTransformation(getActivity()))
                    .into(viewHolder.iv_touxiang);
            return convertView;
        }

        /**
         * Holds one row's views, filled by ButterKnife in the constructor from the row layout.
         */
        class ViewHolder {
            @InjectView(R.id.iv_touxiang)
            ImageView iv_touxiang;
            @InjectView(R.id.tv_name)
            TextView tv_name;
            @InjectView(R.id.tv_content)
            TextView tv_content;
            @InjectView(R.id.tv_time)
            TextView tv_time;
            @InjectView(R.id.rb)
            RatingBar rb;
            @InjectView(R.id.tv)
            TextView tv;

            public ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
