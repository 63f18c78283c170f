/*
 * Shows the result of one VIN query order, identified by the "orderId" intent extra. initdata
 * sends three POST requests to the same endpoint. Each request carries the order id as
 * Base64-encoded JSON, and each response is Base64-decoded before it is parsed. The auth result
 * fills the header texts and splits its report into strings for the check list. The maintenance
 * result fills list for the maintenance list. The picture result builds a fresh adapter for the
 * image list. Both inner adapters read the activity fields strings and list when they draw, so
 * they show no rows until a callback sets those fields and calls notifyDataSetChanged.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MaintainBean;
import ixdafen.lingxiu.com.bean.OrderResult;
import ixdafen.lingxiu.com.bean.PicBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

import okhttp3.Call;

import org.json.JSONObject;

public class VINMessageDetilActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_chejiahao)
    TextView tvChejiahao;
    @InjectView(R.id.tv_detile)
    TextView tvDetile;
    @InjectView(R.id.ll_detile)
    LinearLayout llDetile;
    @InjectView(R.id.tv_standard)
    TextView tvStandard;
    @InjectView(R.id.ll_standard)
    LinearLayout llStandard;
    @InjectView(R.id.tv_zhibao)
    TextView tvZhibao;
    @InjectView(R.id.lv_check)
    NotScrollListView lvCheck;
    @InjectView(R.id.lv_baoyang)
    NotScrollListView lvBaoyang;
    @InjectView(R.id.lv_pic)
    NotScrollListView lv_pic;


    /**
     * Auth section of the last successful result response. It is written and read only inside the
     * first callback.
     */
    private OrderResult.ResultBean.AuthBean resultBean ;
    private MyAdapter1 baoyangadapter;
    private OrderResult.ResultBean.AppraiserBean appraiserBean;
    /**
     * Maintenance records for the order. The field stays null until the second request succeeds,
     * and MyAdapter1 reports zero rows while it is null.
     */
    private List<MaintainBean.ResultBean> list;
    /**
     * Pieces of the result report split on commas, one check-list row per piece. For example,
     * "A,B" gives two rows.
     */
    private String[] strings;
    private MyAdapter checkAdapter;
    private String orderId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set, the views injected and orderId read before super.onCreate runs.
        // Anything the base class starts from onCreate can therefore use the views and the id.
        setContentView(R.layout.activity_vin_query2);
        ButterKnife.inject(this);
        orderId = getIntent().getStringExtra("orderId");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The adapters are attached while their data is still empty. They read strings and list
        // again each time the list redraws.
        checkAdapter = new MyAdapter();
        lvCheck.setAdapter(checkAdapter);
        baoyangadapter = new MyAdapter1();
        lvBaoyang.setAdapter(baoyangadapter);
        tvTitle.setText("VIN查询信息");

    }

    @Override
    public void initdata() {
        try {
            // The value parameter is the Base64 form of JSON such as {"orderId":"123"}. If an
            // exception is thrown while building or sending the first two requests, the outer
            // catch skips the remaining requests, including getPic.
            OkHttpUtils.post().url("https://www.carcheck.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getResultByOrderId")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId",orderId).toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e)
                        {
                            showToast("联网失败");
                        }

                        @Override
                        public void onResponse(String response)
                        {
                            response = BASE64Util.getFromBase64(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Views change only when resultCode is exactly "success".
                                // optString returns an empty string when the key is absent, so a
                                // missing code is ignored in the same way as a failure code.
                                if ("success".equals(jsonObject.optString("resultCode")))
                                {
                                    Gson gson = new Gson();
                                    OrderResult orderResult = gson.fromJson(response, OrderResult.class);

                                    resultBean = orderResult.getResult().getAuth();
                                    tvChejiahao.setText(resultBean.getVin());
                                    tvStandard.setText("城市:"+resultBean.getCity());
                                    tvDetile.setText("车型:"+resultBean.getCarType());
                                    // The mileage is shown with a kilometre suffix; a mileage of
                                    // 52000 appears as "52000公里".
                                    tvZhibao.setText(resultBean.getMileage()+"公里");
                                    // String.split drops trailing empty pieces, so "X,Y," still
                                    // gives two rows. If the report is null, split throws and the
                                    // catch below runs, but the four texts set above have already
                                    // been applied.
                                    strings = resultBean.getResultReport().split(",");
                                    checkAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                showToast("数据解析失败");
                            }
                        }
                    });
            // The second request is built exactly like the first, except for the method. A parse
            // failure in its response is only logged, with no toast.
            OkHttpUtils.post().url("https://www.carcheck.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getMaintenanceByOrderId")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId",orderId).toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e)
                        {
                            ToastUtil.showMessage(activity, "联网失败");
                        }

                        @Override
                        public void onResponse(String response)
                        {
                            response = BASE64Util.getFromBase64(response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if ("success".equals(jsonObject.optString("resultCode")))
                                {
                                    Gson gson = new Gson();
                                    MaintainBean maintainBean = gson.fromJson(response, MaintainBean.class);
                                    // The whole list is replaced before notifying, so MyAdapter1
                                    // always redraws from the newest response.
                                    list = maintainBean.getResult();
                                    baoyangadapter.notifyDataSetChanged();
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
            // The three requests are asynchronous and run at the same time. Each callback writes
            // its own fields and views, so the order in which they complete does not affect the
            // others.
            getPic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @OnClick({R.id.ll_detile, R.id.ll_standard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_detile:
                break;
            case R.id.ll_standard:
                break;
        }
    }

    /**
     * Check-list adapter. It has one row per report piece and zero rows while strings is null.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return strings == null ? 0 : strings.length;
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
            ViewHolder tag;
            // A new row is inflated only when no recycled view is given. Its holder is stored as
            // the tag, so recycled rows reuse the views that were already bound.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_check, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            tag = (ViewHolder) convertView.getTag();
            String content = strings[position];
            // Spaces, newlines and carriage returns are stripped only from the displayed text. The
            // colour test below still reads the raw piece.
            tag.tvTitle.setText(content.replaceAll(" ", "").replaceAll("\n","").replaceAll("\r",""));
            // A piece is shown red when it contains "异常" or "有" and contains neither "无异常" nor
            // "没有异常". For example, "轮胎有磨损" is red, while "没有异常" contains both triggers but falls
            // to the main colour.
            if ((content.contains("异常") || content.contains("有"))
                    && !content.contains("无异常") && !content.contains("没有异常"))
            {
                tag.tvTitle.setTextColor(getResources().getColor
                        (R.color.red));
            } else {
                tag.tvTitle.setTextColor(getResources().getColor
                        (R.color.main));
            }
            return convertView;
        }


        /**
         * Holds one check row's views. The constructor binds them from the inflated row through
         * ButterKnife.inject.
         */
        class ViewHolder {
            @InjectView(R.id.iv_title)
            ImageView ivTitle;
            @InjectView(R.id.tv_title)
            TextView tvTitle;
            @InjectView(R.id.iv_jiantou)
            ImageView ivJiantou;
            @InjectView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

        }
    }

    /**
     * Maintenance-list adapter. It has one row per record and zero rows while list is null.
     */
    class MyAdapter1 extends BaseAdapter {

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
            ViewHolder tag;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_baoyang, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            tag = (ViewHolder) convertView.getTag();
            // The status "0" is shown as "保养". Any other value, including null (because
            // "0".equals(null) is false), is shown as "维修".
            tag.tvType.setText("0".equals(list.get(position).getStatus())?"保养":"维修");
            tag.tvLicheng.setText(list.get(position).getKilometers()+"公里");
            tag.tvTime.setText(list.get(position).getDate());
            tag.xiangmu.setText(list.get(position).getContent());
            return convertView;
        }

        /**
         * Holds one maintenance row's views. The constructor binds them from the inflated row.
         */
        class ViewHolder {
            @InjectView(R.id.tv_type)
            TextView tvType;
            @InjectView(R.id.tv_time)
            TextView tvTime;
            @InjectView(R.id.xiangmu)
            TextView xiangmu;
            @InjectView(R.id.cailiao)
            TextView cailiao;
            @InjectView(R.id.tv_licheng)
            TextView tvLicheng;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Fetches the order's pictures. Unlike the first two requests, the decoded body goes straight
     * to Gson without any resultCode check. A parse failure or a null result makes the method
     * return silently, and the image list is left as it was.
     */
    private void getPic()
    {
        try {
            OkHttpUtils.post().url("https://www.carcheck.example/appHome.do")
                    .addParams("serviceName", "vinPicApp")
                    .addParams("method", "getListByOrderId")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId",orderId).toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e)
                        {
                            showToast("联网失败,请检查网络");
                        }

                        @Override
                        public void onResponse(String response)
                        {
                            response = BASE64Util.getFromBase64(response);
                            log("getListByOrderId",response);
                            PicBean picBean;
                            try {
                                picBean = new Gson().fromJson(response, PicBean.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (picBean == null || picBean.getResult() == null) {
                                return;
                            }

                            // Each response installs a new adapter over its own result list,
                            // rather than notifying an existing adapter.
                            lv_pic.setAdapter(new CommonAdapter<PicBean.ResultBean>(activity,R.layout.item_lv_img,
                                    picBean.getResult()) {

                                @Override
                                protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, PicBean.ResultBean item, int position)
                                {
                                    // The image URL is the host plus the relative path from
                                    // getSyntheticPic. Memory caching is skipped and the disk
                                    // strategy is NONE, so each bind loads the image from the
                                    // network again.
                                    Glide.with(activity).load("http://www.carcheck.example/"+item.getSyntheticPic())
                                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) holder.getView(R.id
                                            .iv_pic));
                                    holder.setText(R.id.tv_content,item.getDepict());
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
