/*
 * Shows one appraisal report for the order whose id the host HighReportActivity holds, filling it
 * from several POST calls to one endpoint. Each request sends a service name, a method and a
 * Base64-encoded JSON value, and each reply is Base64-decoded before org.json or Gson parses it.
 * onCreateView binds the views and the host, onViewCreated attaches the two list adapters and the
 * click handlers, and every onResume sends all requests again. Replies come back in no fixed
 * order, and each one writes only its own fields or list. The adapters read the shared list and
 * baoyanglist fields on each draw, so a callback swaps the field and then calls
 * notifyDataSetChanged.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.CheckResult;
import ixdafen.lingxiu.com.bean.MaintainBean;
import ixdafen.lingxiu.com.bean.OrderResult;
import ixdafen.lingxiu.com.bean.PicBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.MyUtils;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.AppraiseExplainActivity;
import ixdafen.lingxiu.com.view.activity.CheckUpActivity;
import ixdafen.lingxiu.com.view.activity.HighReportActivity;
import ixdafen.lingxiu.com.widgets.NotScrollListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHighReport extends Fragment {
    @InjectView(R.id.tv_detil)
    TextView tvDetil;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.tv_standard)
    TextView tvStandard;
    @InjectView(R.id.aa)
    TextView aa;
    @InjectView(R.id.tv_guide_price)
    TextView tvGuidePrice;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.ll_price)
    LinearLayout llPrice;
    @InjectView(R.id.report_price)
    TextView reportPrice;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.tv_zhiwei)
    TextView tvZhiwei;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_checkup_report)
    TextView tvCheckupReport;
    @InjectView(R.id.tv_shouxufei)
    TextView tvShouxufei;
    @InjectView(R.id.tv_shuoming)
    TextView tvShuoming;
    @InjectView(R.id.tv_qujian1)
    TextView tvQujian1;
    @InjectView(R.id.tv_qujian1_price)
    TextView tvQujian1Price;
    @InjectView(R.id.tv_qujian2)
    TextView tvQujian2;
    @InjectView(R.id.tv_state)
    TextView tv_state;
    @InjectView(R.id.tv_report_title)
    TextView tv_report_title;
    @InjectView(R.id.tv_qujian2_price)
    TextView tvQujian2Price;
    @InjectView(R.id.tv_qujian3)
    TextView tvQujian3;
    @InjectView(R.id.tv_qujian3_price)
    TextView tvQujian3Price;
    @InjectView(R.id.lv_jiance)
    NotScrollListView lv_jiance;
    @InjectView(R.id.lv_baoyang)
    NotScrollListView lv_baoyang;
    private int[] ids = new int[]{R.mipmap.shigu2, R.mipmap.hexin, R.mipmap.mosun, R.mipmap.changyong, R.mipmap.qidongjiance};
    private String[] types = new String[]{"事故排查", "核心部件", "磨损程度", "常用功能", "启动检测"};
    /**
     * Report header from the last successful getResultByOrderId reply. It stays null until then,
     * and sell() refuses to run while it is null.
     */
    private OrderResult.ResultBean.AuthBean resultBean;
    /**
     * Appraiser block from the same reply. It may be null, and then the avatar and name keep their
     * layout defaults.
     */
    private OrderResult.ResultBean.AppraiserBean appraiserBean;
    /**
     * Inspection categories from the last successful getTestItems reply. MyAdapter reads it, and
     * it is sent whole to CheckUpActivity. It is null before that reply, which MyAdapter treats as
     * zero rows.
     */
    private ArrayList<CheckResult.ResultBean> list;
    @InjectView(R.id.tv_qujian4)
    TextView tvQujian4;
    @InjectView(R.id.tv_qujian4_price)
    TextView tvQujian4Price;
    @InjectView(R.id.tv_sell)
    TextView tv_sell;
    private MyAdapter adapter;
    /**
     * Explanation text from getChargeDealare, passed to AppraiseExplainActivity. It is still null
     * if the user taps before that reply arrives.
     */
    private String shuoming;
    /**
     * Maintenance and repair records from getMaintenanceByOrderId. Null means zero rows in
     * MyBaoyangAdapter.
     */
    private List<MaintainBean.ResultBean> baoyanglist;
    private MyBaoyangAdapter baoyangAdapter;
    private MaintainBean maintainBean;
    /**
     * Host activity, cast once in onCreateView. Its id field is the orderId in every request, so
     * this fragment only works inside HighReportActivity.
     */
    private HighReportActivity activity;
    @InjectView(R.id.lv_pic)
    NotScrollListView lv_pic;

    /**
     * Fetches the result pictures for the order. It posts {"orderId": id} to
     * vinPicApp/getListByOrderId with a 5000 ms connect timeout, then decodes and parses the reply
     * into PicBean and shows it in lv_pic.
     */
    private void getPic() {
        try {
            String value = new JSONObject().put("orderId", activity.id).toString();
            OkHttpUtils.post().url("https://www.usedcar.example/appHome.do").addParams("serviceName", "vinPicApp").addParams("method", "getListByOrderId").
                    addParams("value", BASE64Util.getBase64(value)).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // A network failure only shows a toast, and the picture list keeps whatever it
                    // showed before.
                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    PicBean picBean;
                    try {
                        // Decoding, logging and parsing share one try, so a malformed body of any
                        // kind ends the callback without touching the list.
                        String result = BASE64Util.getFromBase64(response);
                        MyUtils.log("getListByOrderId", result);
                        picBean = new Gson().fromJson(result, PicBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    // lv_pic is null once onDestroyView has reset the bindings, and Gson yields
                    // null for an empty body. Either case ends the callback quietly, as does a
                    // reply without a result list.
                    if (lv_pic == null || picBean == null || picBean.getResult() == null) {
                        return;
                    }
                    // A new adapter replaces the old one on every reply, so each resume rebuilds
                    // the picture list from the latest data.
                    lv_pic.setAdapter(new CommonAdapter<PicBean.ResultBean>(activity, R.layout.item_lv_img, picBean.getResult()) {
                        @Override
                        protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, PicBean.ResultBean item, int position) {
                            // Image paths in the reply are relative, so the fixed host is
                            // prepended before Glide loads the image into the row's iv_pic.
                            Glide.with(activity).load("http://www.usedcar.example/" + item.getSyntheticPic()).into((ImageView) viewHolder.getView(R.id.iv_pic));
                            viewHolder.setText(R.id.tv_content, item.getDepict());
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout with no parent and then binds every @InjectView field from this
        // root. The host cast comes after binding so that every later request can read
        // activity.id.
        View view = View.inflate(getActivity(), R.layout.item_high_report, null);
        ButterKnife.inject(this, view);
        activity = (HighReportActivity) getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        // Any row opens the same screen. The position is ignored, and the whole list goes along as
        // a Serializable extra together with the order id.
        lv_jiance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(activity, CheckUpActivity.class).putExtra("list", list).putExtra("orderId", activity.id));
            }
        });
        tv_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sell();
            }
        });
        tvShuoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AppraiseExplainActivity.class).putExtra("shuoming", shuoming));
            }
        });
    }

    /**
     * Posts oldCarApp/sellCar with the stored user id and the id of the loaded report, then shows
     * the server's resultMsg as a toast. A reply without resultMsg shows an empty toast, because
     * optString falls back to an empty string.
     */
    private void sell() {
        if (resultBean == null) {
            ToastUtil.showMessage(activity, "报告加载中,请稍后再试");
            return;
        }
        try {
            // The user id is read from SpUtils under the key "id". The report id ties the request
            // to the report currently shown.
            String id = SpUtils.getString(activity, "id");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", id);
            jsonObject.put("authenticateid", resultBean.getId());
            String value = jsonObject.toString();
            OkHttpUtils.post().url("https://www.usedcar.example/appHome.do").addParams("serviceName", "oldCarApp").addParams(
                    "method", "sellCar").addParams("value", BASE64Util.getBase64(value)).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        JSONObject code = new JSONObject(fromBase64);
                        ToastUtil.showMessage(getActivity(), code.optString("resultMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All data is requested again on every resume, so returning from CheckUpActivity or
     * AppraiseExplainActivity reloads the report.
     */
    @Override
    public void onResume() {
        super.onResume();
        inintData();
    }

    /**
     * The adapters start empty and read their lists through the fragment's fields on each draw, so
     * they can be attached before any data arrives.
     */
    private void initView() {
        adapter = new MyAdapter();
        lv_jiance.setAdapter(adapter);
        baoyangAdapter = new MyBaoyangAdapter();
        lv_baoyang.setAdapter(baoyangAdapter);

    }

    /**
     * Starts five independent requests: pictures, report header, fee text, inspection items and
     * maintenance records. None waits for another, so a slow reply leaves only its own section
     * blank. If building a payload throws, the outer try catches it and every request after that
     * point is skipped.
     */
    private void inintData() {
        //获取初高级鉴定结果接口
        getPic();//结果图片
        try {
            String string = new JSONObject().put("orderId", activity.id).toString();
            OkHttpUtils.post().url("https://www.usedcar.example/appHome.do").addParams("serviceName", "authenticApp").
                    addParams("method", "getResultByOrderId").addParams("value", BASE64Util.getBase64(string)).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败");
                }

                @Override
                public void onResponse(String response) {
                    // Decoding sits outside the try; only the JSON parsing and the view updates
                    // below are guarded.
                    String result = BASE64Util.getFromBase64(response);
                    Log.e("response", "onResponse: " + result);
                    Log.e("response", "orderId: " + activity.id);
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("resultCode");
                        // Only a resultCode of "success" fills the header. Any other code leaves
                        // the views as they were.
                        if ("success".equals(status)) {
                            OrderResult orderResult = new Gson().fromJson(result, OrderResult.class);
                            // resultBean is assigned before any view is touched, so sell() can
                            // proceed even if a later setText throws.
                            resultBean = orderResult.getResult().getAuth();
                            appraiserBean = orderResult.getResult().getAppraiser();
                            tvDetil.setText(resultBean.getCarType());
                            tvLocation.setText(resultBean.getCity());
                            // Drops the last 8 characters of the license time, so a 19-character
                            // value keeps its first 11. A value shorter than 8 characters throws
                            // StringIndexOutOfBoundsException, which the catch below swallows,
                            // leaving the later fields unset.
                            tvTime.setText(resultBean.getLicenseTime().substring(0, resultBean.getLicenseTime().length() - 8));
                            tvDistance.setText(resultBean.getMileage() + "公里");
                            tvStandard.setText(resultBean.getDischargeLevel());
                            tvGuidePrice.setText("新车指导价：" + MyUtils.subStringPrice(resultBean.getXczdPrice()) + "万元");
                            tvPrice.setText(MyUtils.subStringPrice(resultBean.getJkxcPrice()) + "万元");
                            reportPrice.setText(MyUtils.subStringPrice(resultBean.getPgPrice()) + "万元");
                            tv_state.setText(resultBean.getPgdj());
                            // The appraiser block is optional. The avatar is cropped to a circle
                            // and skips Glide's memory cache, so a changed picture is fetched
                            // again on the next load.
                            if (appraiserBean != null) {
                                Glide.with(activity).load("http://www.usedcar.example/" + appraiserBean.getHeadImg()).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(activity)).into(imageView);
                                tvName.setText(appraiserBean.getName());
                            }
                            tvCheckupReport.setText(resultBean.getContent());
                            // Replaces the %s placeholder in the title's current text. Type "0"
                            // gives a VIN-query label, type "1" a primary-appraisal label, and
                            // anything else, null included, an advanced-appraisal label. The
                            // replaced text no longer contains %s, so later refreshes keep the
                            // first label.
                            tv_report_title.setText(tv_report_title.getText().toString().trim().replace("%s", "0".equals(resultBean.getType()) ? "VIN查询" : "1".equals(resultBean.getType()) ? "初级鉴定" : "高级鉴定"));
                        }
                        tvDetil.setFocusable(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Sends a fixed value that is already encoded, instead of encoding a JSON object at
            // call time as the other requests do.
            String base64 = "e30=";
            OkHttpUtils.post().url("https://www.usedcar.example/appHome.do").addParams("serviceName", "chargeApp").
                    addParams("method", "getChargeDealare").addParams("value", base64).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(getActivity(), "联网失败");
                }

                @Override
                public void onResponse(String response) {
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    try {
                        JSONObject jo = new JSONObject(fromBase64);
                        // optJSONObject returns null when result is missing. The exception that
                        // follows is caught, leaving the fee text and shuoming unchanged.
                        tvShouxufei.setText(jo.optJSONObject("result").optString("description"));
                        shuoming = jo.optJSONObject("result").optString("content");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Checked because the view may have been reset before this reply arrived.
                    if (tvDetil != null) {
                        tvDetil.setFocusable(true);
                    }
                }
            });
            //鉴定项目清单
            String value = new JSONObject().put("orderId", activity.id).put("id", "").toString();
            OkHttpUtils.post().url("https://www.usedcar.example/appHome.do").addParams("serviceName", "authenticApp").
                    addParams("method", "getTestItems").addParams("value", BASE64Util.getBase64(value)).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(getActivity(), "联网失败");
                }

                @Override
                public void onResponse(String response) {
                    String result = BASE64Util.getFromBase64(response);
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("resultCode");
                        if ("success".equals(status)) {
                            CheckResult checkResult = new Gson().fromJson(result, CheckResult.class);
                            // Stored as an ArrayList so it can go into an Intent as a Serializable
                            // extra. The cast holds because Gson builds List fields as ArrayList.
                            list = (ArrayList<CheckResult.ResultBean>) checkResult.getResult();
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tvDetil != null) {
                        tvDetil.setFocusable(true);
                    }
                }
            });
            //保养维修记录
            OkHttpUtils.post().url("https://www.usedcar.example/appHome.do").addParams("serviceName", "authenticApp").
                    addParams("method", "getMaintenanceByOrderId").addParams("value", BASE64Util.getBase64(new JSONObject().put("orderId", activity.id).toString())).build().connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(activity, "联网失败");
                }

                @Override
                public void onResponse(String response) {
                    String result = BASE64Util.getFromBase64(response);
                    try {
                        JSONObject object = new JSONObject(result);
                        String status = object.optString("resultCode");
                        if ("success".equals(status)) {
                            // maintainBean keeps the whole reply, while baoyanglist points at its
                            // result list, which the adapter reads on the next redraw.
                            maintainBean = new Gson().fromJson(result, MaintainBean.class);
                            baoyanglist = maintainBean.getResult();
                            baoyangAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tvDetil != null) {
                        tvDetil.setFocusable(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through FragmentHighReport$$ViewInjector.reset. Requests still in
        // flight then find those fields null.
        ButterKnife.reset(this);
    }

    /**
     * Draws one row per inspection category in list. getItem and getItemId return fixed values,
     * since no code here looks rows up by item or id.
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
            // Rows are recycled. A holder is bound once per inflated row and kept in the row's
            // tag, so later calls reuse it instead of looking the views up again.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_lv_checkup, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Glide.with(activity).load("http://www.usedcar.example/" + list.get(position).getThumnail()).skipMemoryCache(true).into(holder.ivType);
            holder.tvType.setText(list.get(position).getItem());
            int count = list.get(position).getChildNum();
            int errorNum = list.get(position).getErrorNum();
            // The normal count is the child count minus the errors. For example, 10 children with
            // 2 errors show 8 and 2, both visible. 3 children with 3 errors give 0, which hides
            // the normal icon and count. A negative result, from more errors than children, is
            // hidden the same way.
            int normalNum = count - errorNum;
            holder.tvCount1.setText(String.valueOf(normalNum));
            holder.tvCount2.setText(String.valueOf(errorNum));
            // Visibility is set in both branches because a recycled row keeps whatever state the
            // previous item left on it.
            if (normalNum <= 0) {
                holder.ivState1.setVisibility(View.GONE);
                holder.tvCount1.setVisibility(View.GONE);
            } else {
                holder.ivState1.setVisibility(View.VISIBLE);
                holder.tvCount1.setVisibility(View.VISIBLE);
            }
            if (errorNum <= 0) {
                holder.ivState2.setVisibility(View.GONE);
                holder.tvCount2.setVisibility(View.GONE);
            } else {
                holder.ivState2.setVisibility(View.VISIBLE);
                holder.tvCount2.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        /**
         * Row holder whose fields FragmentHighReport$MyAdapter$ViewHolder$$ViewInjector fills
         * during construction.
         */
        class ViewHolder {
            @InjectView(R.id.iv_type)
            ImageView ivType;
            @InjectView(R.id.tv_type)
            TextView tvType;
            @InjectView(R.id.tv_count1)
            TextView tvCount1;
            @InjectView(R.id.iv_state1)
            ImageView ivState1;
            @InjectView(R.id.tv_count2)
            TextView tvCount2;
            @InjectView(R.id.iv_state2)
            ImageView ivState2;
            @InjectView(R.id.jiantou)
            ImageView jiantou;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Draws one row per maintenance or repair record in baoyanglist, recycling rows through the
     * tag the same way MyAdapter does.
     */
    class MyBaoyangAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return baoyanglist == null ? 0 : baoyanglist.size();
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
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_baoyang, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Status "0" shows a maintenance label; any other status, null included, shows a
            // repair label.
            holder.tvType.setText("0".equals(baoyanglist.get(position).getStatus()) ? "保养" : "维修");
            holder.tvLicheng.setText(baoyanglist.get(position).getKilometers() + "公里");
            // The date loses its last 8 characters, as the license time does in the header. A
            // value shorter than 8 characters throws here.
            holder.tvTime.setText(baoyanglist.get(position).getDate().substring(0, baoyanglist.get(position).getDate().length() - 8));
            holder.xiangmu.setText(baoyanglist.get(position).getContent());
            return convertView;
        }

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

            ViewHolder(View convertView) {
                ButterKnife.inject(this, convertView);
            }
        }
    }
}
