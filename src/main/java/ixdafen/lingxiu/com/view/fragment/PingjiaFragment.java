/*
 * Shows a paged list of reviews of one kind, chosen by the "type" argument, with pull-to-refresh
 * and load-more. Each page is fetched by POSTing a Base64-encoded JSON of pageNo and flag. The
 * Base64 response is decoded, parsed with Gson and appended to the shared datalist, which the
 * inner adapter renders. Refresh resets pageNo to 1 and clears the list before fetching, while
 * load-more increments pageNo and fetches again. onCreateView must find the views before
 * onViewCreated attaches the adapter, starts the first load and registers listeners.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.Pingjia1Bean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PingjiaFragment extends Fragment {

    private View view;
    private Activity mActivity;
    private MyAdapter1 adapter;
    /**
     * One-based page index sent to the server. Refresh sets it back to 1, and load-more adds 1
     * before requesting.
     */
    private int pageNo=1;
    /**
     * Sent to the server as "flag" and also picks the header label. Only "0" and "1" have a label.
     */
    private String type;
    /**
     * Holds every page loaded so far. The adapter reads it directly, so each change has to be
     * followed by notifyDataSetChanged.
     */
    private List<Pingjia1Bean.ResultBean.PageResultsBean.ResultsBean> datalist = new ArrayList<>();

    XListView lv ;
    TextView  tv_num;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced here without a check.
        type = getArguments().getString("type");
        Log.e("TAG", "onCreateView: type+"+type );
        View view = inflater.inflate(R.layout.fragment_pingjia,container,false);
        lv = (XListView) view.findViewById(R.id.pg_lv);
        tv_num = (TextView) view.findViewById(R.id.pj_num);
        mActivity = getActivity();
        //创建并返回视图
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is attached before the first request so that the response's
        // notifyDataSetChanged reaches a list that is already showing it.
        initView();
        initData();
        initListener();
    }

    
    private void initListener() {
        //下拉刷新和上拉加载回调
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                lv.setRefreshTime("上次刷新时间: " + str);
                pageNo=1;
                // Clearing before the request makes page 1 replace the old rows instead of being
                // appended to them.
                datalist.clear();
                initRefresh();   //初始化数据
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page; its rows are appended after those already in datalist.
                pageNo++;
                initRefresh();
            }
        });
    }
    
    private void initRefresh() {
        initData();
    }

    private void initView() {
        adapter = new MyAdapter1();
        lv.setAdapter(adapter);
    }

    private void initData() {
        try {
            OkHttpUtils
                    .post()
                    .url("https://www.carshop.example/appHome.do")
                    .addParams("serviceName","chaUserOrderApp")
                    .addParams("method","getCommentList")
                    .addParams("value",BASE64Util.getBase64(new JSONObject().put("pageNo",pageNo).put("flag",type).toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            // Both indicators are stopped because the same request serves either a
                            // refresh or a load-more.
                            lv.stopRefresh();
                            lv.stopLoadMore();
                            ToastUtil.showMessage(mActivity,"联网失败，请检查网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            lv.stopRefresh();
                            lv.stopLoadMore();
                            String str = BASE64Util.getFromBase64(response);
                            // A decoded body counts as a success if it contains "success"
                            // anywhere. The Gson path then expects result.pageResults.results to
                            // be present.
                            if (str.contains("success")) {
                                Pingjia1Bean pingjia = new Gson().fromJson(str, Pingjia1Bean.class);
                                datalist.addAll(pingjia.getResult().getPageResults().getResults());
                                adapter.notifyDataSetChanged();
                                // Example: with bottomPageNo 3, a request for pageNo 4 passes this
                                // test, so a toast is shown and both pull gestures are turned off.
                                // Nothing in this class turns them back on.
                                if(pageNo>pingjia.getResult().getPageResults().getBottomPageNo()){
                                    ToastUtil.showMessage(mActivity,"已加载全部评价");
                                    lv.setPullLoadEnable(false);
                                    lv.setPullRefreshEnable(false);
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);


    }

    class MyAdapter1 extends BaseAdapter{
        public MyAdapter1(){

        }
        @Override
        public int getCount() {
            // This runs on each layout pass. With 1 to 9 rows, for example 7, it turns off both
            // pull gestures. It also rewrites the header with the current row count.
            if(datalist.size()>0 && datalist.size()<10){
                lv.setPullRefreshEnable(false);
                lv.setPullLoadEnable(false);
            }
            if("0".equals(type)){
                tv_num.setText("初级鉴定总评价数(" + datalist.size() + ")");
            }else  if("1".equals(type)){
                tv_num.setText("线下检测总评价数(" + datalist.size() + ")");
            }
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A view is inflated only when none is recycled, and its holder is stored as the tag
            // so later calls reuse the lookups.
            if(convertView==null){
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.pingjia_item_layout,parent,false);
                MyViewHolder viewHolder = new MyViewHolder(convertView);
                //设置标签
                convertView.setTag(viewHolder);
            }
            MyViewHolder viewHolder = (MyViewHolder) convertView.getTag();
            // The avatar path is appended to the host. The image is cropped to a circle, skips
            // Glide's memory cache and falls back to a placeholder on error or a null path.
            Glide.with(mActivity).load("http://www.carshop.example/"+datalist.get(position).getUserImg()).error(R.mipmap.ic_big_image)
                    .fallback(R.mipmap.ic_big_image).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(mActivity)).into(viewHolder.touxing);
            viewHolder.name.setText(datalist.get(position).getUseName());
            viewHolder.time.setText(datalist.get(position).getCreateTime());
            // Any flag other than "0" gets the offline-inspection label.
            if("0".equals(datalist.get(position).getFlag())){
                viewHolder.chanping.setText("初级鉴定");
            }else {
                viewHolder.chanping.setText("线下检测");
            }
            // The number of stars drawn is taken from starNum.
            viewHolder.ratingBar.setNumStars(datalist.get(position).getStarNum());
            viewHolder.content.setText(datalist.get(position).getContent());
            return convertView;
        }
        /**
         * Caches the row's child views so findViewById runs once per inflated row.
         */
        class MyViewHolder{
            ImageView touxing;
            TextView name;
            TextView time;
            TextView chanping;
            RatingBar ratingBar;
            TextView content;
            public MyViewHolder(View w){
                touxing = (ImageView) w.findViewById(R.id.pj_touxiang);
                name = (TextView) w.findViewById(R.id.pj_name);
                time = (TextView) w.findViewById(R.id.pj_time);
                chanping = (TextView) w.findViewById(R.id.pj_chanping);
                ratingBar = (RatingBar) w.findViewById(R.id.pj_star);
                content = (TextView) w.findViewById(R.id.pj_content);

            }
        }
    }


}
