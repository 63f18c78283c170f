/*
 * Shows a paged list of user evaluations. Each request posts the current page number as
 * Base64-encoded JSON, and the decoded reply either replaces the list (page one) or is appended to
 * it. Pulling down resets to page one and pulling up moves forward a page, while a failed or empty
 * reply rolls the page number back so the next pull asks for the same page. The adapter reads the
 * shared contentList field, so the list only changes on screen after notifyDataSetChanged.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Context;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.EvaluateBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEvaluate extends BaseActivity {


    @InjectView(R.id.eva_lv)
    XListView lv;
    private MyAdapter adapter;

    /**
     * The page currently requested; it starts at 1, is set back to 1 on refresh, is raised by
     * load-more and is lowered again when that load fails.
     */
    private int pageNo = 1;
    /**
     * The rows shown by the adapter; it stays null until the first successful reply, and getCount
     * treats null as zero rows.
     */
    private List<EvaluateBean.ResultBean.PageResultsBean.ResultsBean> contentList;
    /**
     * The last page number reported by the server, compared with pageNo to stop paging.
     */
    private int bottomPageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activityvaluate);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

    }

    @InjectView(R.id.tv_title)
    TextView tv_title;
    @InjectView(R.id.iv_back)
    ImageView iv_back;
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;


        }
    }
    @Override
    protected void initView() {
        tv_title.setText("评价详情");


        adapter = new MyAdapter(activity);
        lv.setAdapter(adapter);
    }

    @Override
    protected void initdata() {
        try {
            // The body is {"pageNo":n,"flag":"0"}, Base64-encoded under value, sent with a 5000 ms
            // connect timeout.
            OkHttpUtils.post().url("https://www.carservice.example/appHome.do").addParams("serviceName", "chaUserOrderApp").addParams("method", "getCommentList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", pageNo).put("flag","0").toString())).build().connTimeOut(5000).execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败,请检测网络");
                    lv.stopRefresh();
                    lv.stopLoadMore();
                    // Undoes the increment from onLoadMore: pageNo 3 becomes 2, so the next
                    // pull-up asks for page 3 again; page 1 is never lowered.
                    if (pageNo > 1) pageNo--;
                }

                @Override
                public void onResponse(String response) {
                    // An empty reply is handled as a failure with no message: the spinners stop
                    // and the page number is rolled back.
                    if (TextUtils.isEmpty(response)) {
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        if (pageNo > 1) pageNo--;
                        return;
                    }
                    String content = BASE64Util.getFromBase64(response);
                    // A decoded reply that contains success anywhere is parsed as an EvaluateBean;
                    // any other reply shows a retry message and rolls the page number back.
                    if (content.contains("success")) {
                        EvaluateBean eva = new Gson().fromJson(content, EvaluateBean.class);

                            List<EvaluateBean.ResultBean.PageResultsBean.ResultsBean> results = eva.getResult().getPageResults().getResults();
                            // first page replaces the list, later pages are appended
                            if (pageNo == 1 || contentList == null) {
                                contentList = results;
                            } else if (results != null) {
                                contentList.addAll(results);
                            }
                            bottomPageNo = eva.getResult().getPageResults().getBottomPageNo();
                            lv.stopRefresh();
                            lv.stopLoadMore();
                            Log.e("TG", "onResponse: "+(contentList != null ? contentList.size() : 0));
                            adapter.notifyDataSetChanged();

                            // With bottomPageNo 3, the third page ends paging: once it loads,
                            // pageNo 3 is not below 3, so the toast appears and both pulls are
                            // disabled.
                            if (bottomPageNo <= pageNo) {
                                ToastUtil.showMessage(activity, "已显示所有评价");
                                lv.setPullLoadEnable(false);
                                lv.setPullRefreshEnable(false);
                            }


                    } else {
                        ToastUtil.showMessage(activity, "获取数据失败，请重试");
                        lv.stopRefresh();
                        lv.stopLoadMore();
                        if (pageNo > 1) pageNo--;

                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                lv.setRefreshTime("上次刷新时间 : " + str);
                // Resetting to page one makes the next reply replace contentList instead of being
                // appended to it.
                pageNo = 1;
                initdata();


            }

            @Override
            public void onLoadMore() {
                // Raised before the request so that it names the next page; the error paths lower
                // it again.
                pageNo++;
                initdata();
            }
        });

    }

    /**
     * Reads the activity's contentList field directly, so a reassignment or append there appears
     * on the next notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;

        public MyAdapter(Context context) {
            this.mContext = context;

        }


        @Override
        public int getCount() {
            // Runs on every count query: while the list holds fewer than 10 rows, both
            // pull-to-load and pull-to-refresh are switched off, so a first page of 7 rows leaves
            // the list with no pull gestures.
            if (contentList!=null&&contentList.size() < 10) lv.setPullLoadEnable(false);
            if (contentList!=null&&contentList.size() < 10) lv.setPullRefreshEnable(false);
            return contentList != null ? contentList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Throws if contentList is still null; getCount returns 0 in that case, so the list
            // does not ask for items.
            return contentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder viewHolder = null;
            // A new row is inflated and bound once, and a recycled row reuses the holder stored in
            // its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.act_evaluate, parent, false);

                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            EvaluateBean.ResultBean.PageResultsBean.ResultsBean resultsBean = contentList.get(position);

            viewHolder.tv_name.setText(resultsBean.getUseName());
            // Keeps the first 10 characters of the creation time, so that value needs at least 10
            // characters or substring throws.
            viewHolder.tv_time.setText(resultsBean.getCreateTime().substring(0,10));
            viewHolder.tv_content.setText(resultsBean.getContent());
            viewHolder.rb.setRating(resultsBean.getStarNum());
            // Flag 0 labels the row as a preliminary appraisal; any other value, null included,
            // gets the offline-test label.
            if ("0".equals(resultsBean.getFlag())) {
                viewHolder.tv.setText("初级鉴定");
            } else {
                viewHolder.tv.setText("线下检测");
            }
            Log.e("TG", "getView: resultsBean.getUseName()"+resultsBean.getUseName()+"resultsBean.getCreateTime()"+resultsBean.getCreateTime()+"resultsBean.getContent()"+resultsBean.getContent());
            // The avatar path from the reply is appended to the site root. A failed load shows
            // ic_big_image, the memory cache is skipped, and the image is cropped to a circle.
            String img ="http://www.carservice.example/"+resultsBean.getUserImg();
            Glide.with(mContext).load(img)
                    .error(R.mipmap.ic_big_image)
                    .fallback(R.mipmap.ic_big_image)
                    .skipMemoryCache(true)
                    .bitmapTransform(new CropCircleTransformation(activity))
                    .into(viewHolder.iv_touxiang);
            return convertView;
        }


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
