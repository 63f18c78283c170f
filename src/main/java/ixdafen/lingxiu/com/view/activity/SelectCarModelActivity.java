/*
 * Lets the user pick a car model in three steps: a brand list grouped under letter headers, then
 * that brand's series in one panel, then that series' models in a second panel. The chosen model
 * goes back to the caller as the activity result. Each step posts to the same endpoint with a
 * method name and a Base64-encoded JSON value. It decodes the Base64 reply and fills a list that
 * an adapter draws. While a panel loads or is open, the list beneath it is disabled, and the close
 * buttons undo this from the top panel down.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.Brand;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.SeriesList;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.widgets.BrandLetterView;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 选择车型
 */

public class SelectCarModelActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.listView_express)
    ListView         listView_express;
    @InjectView(R.id.letterView)
    BrandLetterView letterView;
    @InjectView(R.id.lv_model)
    ListView lvModel;
    @InjectView(R.id.ll_secend)
    LinearLayout llSecend;
    @InjectView(R.id.lv_kuanshi)
    ListView lvKuanshi;
    @InjectView(R.id.ll_up)
    LinearLayout llUp;
    @InjectView(R.id.tv_up_close)
    TextView tv_up_close;
    @InjectView(R.id.tv_secend_close)
    TextView tv_secend_close;
    @InjectView(R.id.fl_brand)
    FrameLayout flBrand;
    /**
     * Brand rows by position, with an empty Brand placeholder at each letter header so that
     * positions match PinList.
     */
    private List<Brand>             list;
    /**
     * Same length as list: the letter at a header position and an empty string at a brand
     * position, which is how MyAdapter tells the two apart.
     */
    private List<String>            PinList;
    /**
     * Header positions: a seed 0, then one entry per letter of Pin giving where the following
     * letter's header would start.
     */
    private List<Integer>           IndexList;
    private MyAdapter               brandAdapter;
    private MyPinpaiAdapter         mPinpaiAdapter;
    private MyCXAdapter             mCXAdapter;
    private Brand brand;
    private SeriesList.ResultBeanX.ResultBean.PinpaiListBean.XilieBean model;
    private List<SeriesList.ResultBeanX.ResultBean.PinpaiListBean>  pinpaiList;
    private List<CXBean.ResultBeanX.ResultBean.DataBean>            CXlist;
    String[]                                                         arr_kuanshi = {"2014款", "2011款"};
    private List<SeriesList.ResultBeanX.ResultBean.PinpaiListBean.XilieBean> allPinpaiList;//所有车系集合
    private List<CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean>     allCXlist;//所有车型集合
    private String                                                           kuanshi;
    /**
     * Letters looked up in this order in the brand reply; the order fixes both the header order in
     * the list and what each IndexList entry means.
     */
    private String[] Pin = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The adapters and reply handlers below add to these lists without ever creating them, so
        // the lists must exist before any of them runs.
        setContentView(R.layout.activity_select_car_model);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        PinList = new ArrayList<>();
        IndexList = new ArrayList<>();
        allPinpaiList = new ArrayList<>();
        allCXlist = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Both panels start hidden. Each adapter reads the activity's lists directly, so a refresh
        // means changing a list and calling notifyDataSetChanged.
        tvTitle.setText("选择车型");
        llUp.setVisibility(View.GONE);
        llSecend.setVisibility(View.GONE);
        // Only the brand adapter takes its row layout id as an argument; the other two inflate
        // item_textview directly.
        brandAdapter = new MyAdapter(R.layout.item_lv_brand);
        listView_express.setAdapter(brandAdapter);

        mPinpaiAdapter = new MyPinpaiAdapter();
        lvModel.setAdapter(mPinpaiAdapter);

        mCXAdapter = new MyCXAdapter();
        lvKuanshi.setAdapter(mCXAdapter);
    }

    @Override
    protected void initdata() {
        // The dialog stays up until the request ends, whether it fails or gets a reply.
        dialog.show();
        OkHttpUtils.post()//
                .url("https://www.carshop.example/appHome.do")
                .addParams("serviceName", "juHeApp")
                .addParams("method", "getCarBrandList")
                .addParams("value", "e30=")
                .build()//
                .connTimeOut(5000)
                .execute(new StringCallback() {


                    @Override
                    public void onError(Call call, Exception e) {
                        dialog.close();
                        log("onError", e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.close();
                        // Replies arrive Base64-encoded. The decoded text is parsed only if it
                        // contains "success"; otherwise it is dropped after the dialog has closed.
                        String result = BASE64Util.getFromBase64(response);
                        if (result.contains("success")) {
                            try {
                                JSONObject jobj = new JSONObject(result);
                                // Brands are nested at result.result, with one JSON array per
                                // initial letter, keyed by that capital letter.
                                jobj = jobj.optJSONObject("result");
                                jobj = jobj.optJSONObject("result");
                                log("result", jobj.toString());
                                // Seeds the position of the first header.
                                IndexList.add(0);
                                for (int i = 0; i < Pin.length; i++) {
                                    JSONArray arr = jobj.optJSONArray(Pin[i]);
                                    if (arr != null) {
                                        PinList.add(Pin[i]);
                                        // This placeholder occupies the header row so that list
                                        // and PinList stay aligned.
                                        list.add(new Brand());
                                        // Example: if A holds 3 brands and its header is at 0, the
                                        // next header goes at 0 + 3 + 1 = 4, which is one header
                                        // row plus three brand rows.
                                        int index = IndexList.get(IndexList.size() - 1) + arr.length() + 1;//下一个字母的position
                                        IndexList.add(index);
                                        log("index", index + "");
                                        for (int j = 0; j < arr.length(); j++) {
                                            // An empty string marks this position as a brand
                                            // rather than a header.
                                            PinList.add("");
                                            JSONObject jo = arr.getJSONObject(j);
                                            Brand mBrand = new Brand();
                                            log("j", j + "");
                                            mBrand.setBig_ppname(jo.optString("big_ppname"));
                                            mBrand.setId(jo.optString("id"));
                                            mBrand.setPin(jo.optString("pin"));
                                            list.add(mBrand);
                                        }
                                    } else {
                                        log("i", i + "");
                                        // A letter with no brands repeats the previous position,
                                        // so each letter still adds one entry. For example, A with
                                        // 3 brands, no B, and C with 2 brands gives [0, 4, 4, 7,
                                        // ...].
                                        IndexList.add(IndexList.get(IndexList.size()-1)+0);
                                    }
                                }
                                log("list", list.toString());
                                brandAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                dialog.close();
                                log("error",e.toString());
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        listView_express.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are exactly the positions stored in IndexList, so only brand rows
                // react to a tap.
                if (!IndexList.contains(position)) {
                    brand = list.get(position);
                    // Stays disabled until tv_secend_close hides the series panel again, or the series request fails.
                    listView_express.setEnabled(false);//加载二级页面时，一级页面不可点击
                    loadModel(position);

                    // The name is saved as soon as the brand is tapped, before the series request
                    // has finished and even if it later fails.
                    SpUtils.saveString(activity, "brand", brand.getBig_ppname());
                }
            }
        });
        lvModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Blocks closing the series panel while the model request is pending or its panel
                // is open; tv_up_close or a request error restores the button.
                tv_secend_close.setFocusable(false);
                tv_secend_close.setEnabled(false);
                // Positions index the flattened allPinpaiList, which merges the series of every
                // sub-brand in the last reply.
                model = allPinpaiList.get(position);
                // Re-enabled, together with tv_secend_close, by tv_up_close or a failed model request.
                lvModel.setEnabled(false);//加载第三级页面时，第二级不可点击
                loadKuanshi();
            }
        });
        lvKuanshi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tapped model so that selectSuccess can return it.
                cxbean = allCXlist.get(position);
                selectSuccess();
            }
        });
        letterView.setOnLetterChangeListener(new BrandLetterView.OnLetterChangeListener() {
            @Override
            public void onLetterChange(int index) {
                // The size check skips scrolling until the brand reply has filled IndexList.
                if (IndexList != null && IndexList.size() > 0) {
                    // Scrolls the brand list to the header position that IndexList holds at index
                    // - 1.
                    listView_express.setSelection(IndexList.get(index - 1));
                    log("letter", IndexList.toString());
                }
            }

            @Override
            public void onClickUp() {

            }
        });

    }

    /**
     * 加载二级页面数据(点击品牌后)
     *
     * @param position
     */
    private void loadModel(int position) {
        // Cleared before the request so that the previous brand's series do not mix with the new
        // ones; the adapter is notified only when a reply arrives.
        allPinpaiList.clear();
        dialog.show();
        try {
            OkHttpUtils.post()//
                    .url("https://www.carshop.example/appHome.do")
                    .addParams("serviceName", "juHeApp")
                    .addParams("method", "getCarSeriesList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("brand", brand.getId()).toString()))
                    .build()//
                    .connTimeOut(5000)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            dialog.close();
                            listView_express.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            // The panel is shown and animated on any reply, including one without
                            // "success", and then stays empty.
                            llSecend.setVisibility(View.VISIBLE);
                            inAnimation(llSecend);
                            dialog.close();
                            String result = BASE64Util.getFromBase64(response);
                            if (result.contains("success")) {
                                inAnimation(llSecend);
                                SeriesList pinpai = new Gson().fromJson(result, SeriesList.class);
                                // Series are grouped per sub-brand in pinpai_list, so they are
                                // flattened into one list in which each row position maps straight
                                // to a single series.
                                pinpaiList = pinpai.getResult().getResult().getPinpai_list();
                                for (int i = 0; i < pinpaiList.size(); i++) {
                                    allPinpaiList.addAll(pinpaiList.get(i).getXilie());
                                }

                                mPinpaiAdapter.notifyDataSetChanged();

                            }

                        }
                    });
        } catch (Exception e) {
            dialog.close();
            e.printStackTrace();
        }
    }

    private void loadKuanshi() {
        // Works like loadModel one level down, for the series held in model.
        allCXlist.clear();
        dialog.show();
        try {
            OkHttpUtils.post()//
                    .url("https://www.carshop.example/appHome.do")
                    .addParams("serviceName", "juHeApp")
                    .addParams("method", "getCarModelList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("series", model.getXlid()).toString()))
                    .build()//
                    .connTimeOut(5000)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e) {
                            dialog.close();
                            tv_secend_close.setFocusable(true);
                            tv_secend_close.setEnabled(true);
                            lvModel.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {
                            // Shown on any reply; while this panel is visible, tv_secend_close
                            // ignores taps.
                            llUp.setVisibility(View.VISIBLE);
                            inAnimation(llUp);
                            dialog.close();
                            String result = BASE64Util.getFromBase64(response);
                            if (result.contains("success")) {
                                log("response", result);
                                CXBean cx = new Gson().fromJson(result, CXBean.class);
                                CXlist = cx.getResult().getResult().getData();
                                // A null data array leaves the model list empty, but the adapter
                                // is still refreshed.
                                if (CXlist != null) {
                                    for (CXBean.ResultBeanX.ResultBean.DataBean bean : CXlist) {
                                        allCXlist.addAll(bean.getChexing_list());
                                    }
                                }
                                mCXAdapter.notifyDataSetChanged();
                            }

                        }
                    });
        } catch (Exception e) {
            dialog.close();
            e.printStackTrace();
        }
    }

    /**
     * Set by a tap on a model row just before selectSuccess reads it.
     */
    private CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean cxbean = null;

    /**
     * Returns the model under the extra "chexing" with result code Constants.CAR_MODEL; putExtra
     * accepts the bean only because its type is Serializable or Parcelable.
     */
    private void selectSuccess() {
        if (cxbean != null) {
            Intent in = new Intent();
            in.putExtra("chexing", cxbean);
            setResult(Constants.CAR_MODEL, in);
            finish();
        }
    }

    /**
     * Draws both header rows and brand rows from PinList and list, which share positions.
     */
    class MyAdapter extends BaseAdapter {
        private int id;

        public MyAdapter(int id) {
            this.id = id;
        }

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            // The count follows PinList, and it is 0 once onDestroy has nulled the lists.
            return list != null && PinList != null ? PinList.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(activity, id, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // An empty PinList entry marks a brand row, drawn white with the brand name; any other
            // entry is a header, drawn grey with its letter.
            if (TextUtils.isEmpty(PinList.get(i))) {
                viewHolder.tvBrand.setText(list.get(i).getBig_ppname());
                viewHolder.ll_bg.setBackgroundColor(0xffffffff);
            } else {
                viewHolder.ll_bg.setBackgroundColor(0xffc8c8c8);
                viewHolder.tvBrand.setText(PinList.get(i));
            }
            return view;
        }
    }

    /**
     * Closes panels from the top down; the back arrow finishes without setting a result.
     */
    @OnClick({R.id.tv_secend_close, R.id.tv_up_close, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_secend_close:
                // The series panel closes only once the model panel is hidden, and only then is
                // the brand list enabled again.
                if (llUp.getVisibility() == View.GONE) {
                    llSecend.setVisibility(View.GONE);
                    listView_express.setFocusable(true);//开启一级页面的listView
                    listView_express.setEnabled(true);
                }
                break;
            case R.id.tv_up_close:
                // Hiding the model panel unlocks both the series close button and the series list.
                llUp.setVisibility(View.GONE);
                tv_secend_close.setFocusable(true);//恢复二级页面的关闭按钮
                tv_secend_close.setEnabled(true);

                lvModel.setFocusable(true);//开启二级页面的listView
                lvModel.setEnabled(true);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Holder for brand rows, cached in each row's tag so that a recycled row skips the view
     * lookups.
     */
    class ViewHolder {
        @InjectView(R.id.iv_brand)
        ImageView ivBrand;
        @InjectView(R.id.tv_brand)
        TextView tvBrand;
        @InjectView(R.id.ll_bg)
        LinearLayout ll_bg;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Lists the series of the tapped brand by name, read from the flattened allPinpaiList.
     */
    class MyPinpaiAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allPinpaiList == null ? 0 : allPinpaiList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                view = View.inflate(activity, R.layout.item_textview, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvBankName.setText(allPinpaiList.get(i).getXlname());
            return view;
        }

        class ViewHolder {
            @InjectView(R.id.tv_bank_name)
            TextView tvBankName;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Lists the models of the tapped series by name, read from the flattened allCXlist.
     */
    class MyCXAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allCXlist == null ? 0 : allCXlist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = View.inflate(activity, R.layout.item_textview, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.tvBankName.setText(allCXlist.get(i).getCxname());
            return view;
        }

        class ViewHolder {
            @InjectView(R.id.tv_bank_name)
            TextView tvBankName;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the brand lists, after which MyAdapter.getCount reports 0.
        super.onDestroy();
        list = null;
        PinList = null;
    }
}
