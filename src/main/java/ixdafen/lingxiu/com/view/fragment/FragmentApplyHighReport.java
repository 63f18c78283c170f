/*
 * Drives a form for ordering a vehicle report. The user fills in text fields, picks a model and
 * city in other activities, a date in a picker and two options in list dialogs, and either types
 * the 17-character VIN or captures it by camera text recognition. Every server call posts a
 * serviceName, a method and a Base64-encoded JSON value, and every response is Base64-decoded
 * before being read. submit validates the form and then chains the steps isFamousCar, optionally a
 * tip dialog, loadPrice, a confirm dialog, pay (order creation plus balance payment or
 * PayActivity) and finally paySuccess, which closes the host activity on success. These steps
 * share state held in fields: the captured inputs, cxBean and cityBean, price, orderPrice and
 * reportBean.
 */
package ixdafen.lingxiu.com.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.HighReportBean;
import ixdafen.lingxiu.com.bean.OCRbean;
import ixdafen.lingxiu.com.bean.PCPriceBean;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.bean.StandardReportBean;
import ixdafen.lingxiu.com.bean.VinCarBean;
import ixdafen.lingxiu.com.service.RecognizeService;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;
import ixdafen.lingxiu.com.utils.FileUtil;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.view.activity.PayActivity;
import ixdafen.lingxiu.com.view.activity.PeiFuActivity;
import ixdafen.lingxiu.com.view.activity.SelectCarModelActivity;
import ixdafen.lingxiu.com.view.activity.SelectCityActivity;
import ixdafen.lingxiu.com.widgets.DatePickerDialog;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.MyListView;
import ixdafen.lingxiu.com.widgets.RecycleViewDivider;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentApplyHighReport extends Fragment {

    @InjectView(R.id.et_yuyue)
    EditText etYanse;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    /**
     * price starts at 0, which makes the first submit fetch it from getTiCheng; showDialog writes
     * it into the tip text.
     */
    private double price;
    /**
     * These four fields hold the trimmed input captured by submit, and pay and paySuccess later
     * send them unchanged.
     */
    private String fadongji;
    private String yanse;
    private String chejiahao;
    private String mileage;
    @InjectView(R.id.iv_paizhao)
    ImageView ivPaizhao;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.ll_model)
    LinearLayout llModel;
    @InjectView(R.id.tv_country)
    TextView tvCountry;
    @InjectView(R.id.ll_country)
    LinearLayout llCountry;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.ll_time)
    LinearLayout llTime;
    @InjectView(R.id.et_mileage)
    EditText etMileage;
    @InjectView(R.id.et_fadongji)
    EditText et_fadongji;
    @InjectView(R.id.tv_warranty)
    TextView tvWarranty;
    @InjectView(R.id.query_warranty)
    LinearLayout queryWarranty;
    /**
     * Both fields are bound to the same R.id.Switch view; only isCompensate is read, in pay.
     */
    @InjectView(R.id.Switch)
    Switch Switch;
    @InjectView(R.id.Switch)
    Switch isCompensate;
    @InjectView(R.id.tv_shuoming)
    TextView tvShuoming;
    @InjectView(R.id.tv_apply)
    TextView tvApply;
    @InjectView(R.id.tv_chekuang)
    TextView tv_chekuang;
    @InjectView(R.id.tv_yongtu)
    TextView tv_yongtu;
    @InjectView(R.id.ll_chekuang)
    LinearLayout ll_chekuang;
    @InjectView(R.id.ll_yongtu)
    LinearLayout ll_yongtu;
    @InjectView(R.id.ll_fadongji)
    LinearLayout llFadongji;
    @InjectView(R.id.gj_rec)
    MyListView mRecyclerView;

    /**
     * The adapter is built over priceList itself, so refilling that list and then calling
     * notifyDataSetChanged is enough to refresh the rows.
     */
    private MyRecAdapter mRecAdapter;
    /**
     * Each map holds the string keys min, max, price and type, built from one price-range result
     * in initData.
     */
    private List<Map<String, String>> priceList = new ArrayList<>();
    /**
     * balance and orderPrice are filled by a successful loadPrice response; an orderPrice of 0 or
     * less lets pay skip PayActivity.
     */
    private double balance;
    private double orderPrice;
    /**
     * time holds tvTime's text in the year-dash-month form that selectTime writes; pay and
     * paySuccess split it on "-".
     */
    private String time;
    private int year;
    private int month;
    private int day;
    /**
     * The loading dialog is shown while a captured image is recognized and closed when the
     * recognition result arrives.
     */
    public LoadingDialog dialog;
    /**
     * The list shows one header row, one row per price range and one footer row. With three ranges
     * getItemCount is 5: position 0 is the header, positions 1 to 3 map to priceList indexes 0 to
     * 2, and position 4 is the footer.
     */
    public class MyRecAdapter extends RecyclerView.Adapter<MyRecAdapter.ViewHolder> {
        private Context mContext;
        private List<Map<String, String>> list;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The view type comes from getItemViewType and picks one of three item layouts.
            if (viewType == REC_HEAD) {
                view = LayoutInflater.from(mContext).inflate(R.layout.gjpc_recy_head, parent, false);
            } else if (viewType == REC_FOOT) {
                view = LayoutInflater.from(mContext).inflate(R.layout.rec_footview, parent, false);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.gj_rates_item, parent, false);
            }
            // The tag must be set before the ViewHolder is constructed, because the constructor
            // reads it to choose which child ids to look up.
            view.setTag(viewType);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Positions strictly between the header and the footer are price rows, so the header's
            // offset is removed when indexing.
            if (position == 0) {
                holder.tvSection.setText("高级评测 如有事故先行赔付");
                holder.tvMoney.setText("专业评估师检测");
            } else if (position > 0 && position < getItemCount() - 1) {
                // The row reads priceList, which is the same list object the adapter was
                // constructed with.
                Map<String, String> map = priceList.get(position - 1);
                // Only entries whose type is "1" get text here. For example min "5", max "10" and
                // price "200" show as "5-10万元区间 : " and "200元".
                if (map.get("type").equals("1")) {
                    String min = map.get("min");
                    String max = map.get("max");
                    String price = map.get("price");
                    holder.tvSection.setText(min + "-" + max + "万元区间 : ");
                    holder.tvMoney.setText(price + "元");
                }
            } else {
                // In the footer only tvMoney is filled; tvSection keeps the layout's own text.
                holder.tvMoney.setText("甄车鉴定手续说明");
                holder.tvMoney.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The two extra rows are the header and the footer, so an empty list still shows
            // exactly those two.
            return list.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The first position is always the header and the last is always the footer; every
            // other position is a price row.
            if (position == 0) {
                return REC_HEAD;
            } else if (position == getItemCount() - 1) {
                return REC_FOOT;
            }
            return REC_PRICE;
        }

        public MyRecAdapter(Context context, List<Map<String, String>> list) {
            mContext = context;
            this.list = list;
        }

        /**
         * The holder keeps two TextViews whose ids depend on the row type. The tag is unboxed to
         * an int, so it relies on onCreateViewHolder having set it.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvSection;
            private TextView tvMoney;

            public ViewHolder(View itemView) {
                super(itemView);
                int viewType= (int) itemView.getTag();
                switch (viewType) {
                    case REC_HEAD:
                        tvSection = (TextView) itemView.findViewById(R.id.rec_headview_left);
                        tvMoney = (TextView) itemView.findViewById(R.id.rec_headview_right);
                        break;
                    case REC_PRICE:
                        tvSection = (TextView) itemView.findViewById(R.id.gj_item_section);
                        tvMoney = (TextView) itemView.findViewById(R.id.gi_item_money);
                        break;
                    case REC_FOOT:
                        tvSection = (TextView) itemView.findViewById(R.id.rec_chakan);
                        tvMoney = (TextView) itemView.findViewById(R.id.rec_shuoming);
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, and ButterKnife.inject then fills every
        // @InjectView field from it. The loading dialog is created here so the recognition branch
        // of onActivityResult can show it.
        View view = View.inflate(getActivity(), R.layout.fragment_apply_high_report, null);
        ButterKnife.inject(this, view);
        dialog=new LoadingDialog(getActivity(), "玩命加载中...");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initview has to run first, because it creates mRecAdapter, and initData's response
        // handler calls notifyDataSetChanged on it.
        initview();
        initData();
    }

    private void initview() {
        // The watcher normalises the VIN field to upper case and starts a brand lookup whenever
        // the field holds exactly 17 characters.
        etChejiahao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = etChejiahao.getText().toString().trim();
                // When a lower-case letter is present, setText re-enters afterTextChanged. On that
                // pass no lower-case letter remains, so the re-entry stops after one level. The
                // cursor is then placed at the length of the trimmed text.
                if (str.matches("^.*[a-z].*")) {
                    etChejiahao.setText(etChejiahao.getText().toString().toUpperCase());
                    etChejiahao.setSelection(str.length());
                }
                // The trimmed text is stored in the vin field. Text of any length other than 17
                // starts no request.
                vin=etChejiahao.getText().toString().trim();
                if(vin.length()==17){
                    getBrandInfo(vin);
                }
            }
        });
        // The list is laid out vertically with a divider, and nested scrolling is turned off for
        // it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), 0));
        mRecAdapter = new MyRecAdapter(getActivity(), priceList);
        mRecyclerView.setAdapter(mRecAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Loads the price ranges shown in the list by requesting page 1 of getPriceRange. A network
     * failure shows a toast. The catch handles errors raised while the request is being built,
     * such as a JSONException from put.
     */
    private void initData() {
        try {
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "chaUserOrderApp")
                    .addParams("method", "getPriceRange")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", 1).toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtil.showMessage(getActivity(), "联网失败，请检测网络");
                        }

                        @Override
                        public void onResponse(String response) {
                            String str = BASE64Util.getFromBase64(response);
                            // The decoded body is tested for the substring "success" rather than
                            // parsed first. Only a matching body is converted with Gson.
                            if (str.contains("success")) {
                                PCPriceBean priceBean = new Gson().fromJson(str, PCPriceBean.class);
                                List<PCPriceBean.ResultBean.ResultsBean> list = priceBean.getResult().getResults();
                                if (list != null && list.size() > 0) {
                                    // The old entries are cleared before refilling so a repeated
                                    // response replaces the rows instead of appending to them. An
                                    // empty or null result list leaves the previous rows in place.
                                    priceList.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("min", String.valueOf(list.get(i).getMin()));
                                        map.put("max", String.valueOf(list.get(i).getMax()));
                                        map.put("price", String.valueOf(list.get(i).getPrice()));
                                        map.put("type", String.valueOf(list.get(i).getType()));
                                        priceList.add(map);
                                    }
                                    if (priceList.size() > 0) {
                                        mRecAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(getActivity(), "未知错误，请重试");
        }
    }
/**
 * vinCarBean holds the last successful brand lookup; submit consults it to decide whether an
 * engine number is required, and while it is null none is required.
 */
private VinCarBean vinCarBean;
    /**
     * Sends the upper-cased VIN to getBrandInfo. Each response shows its resultMsg as a toast and
     * records error_code. When resultCode is "success", the engine-number row is shown or hidden
     * from the parsed flag.
     */
    private void getBrandInfo(String vin) {
        try {
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "daShenApp")
                    .addParams("method", "getBrandInfo")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("vin", vin.toUpperCase()).toString()))
                    .build().connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }
                        @Override
                        public void onResponse(String response) {
                            String s = BASE64Util.getFromBase64(response);
                            Log.e("getBrandInfo", "onResponse: "+s);
                            // This first block catches every exception, so a response without a
                            // result object skips the toast without stopping the visibility update
                            // in the second block.
                            try {
                                error_code = new JSONObject(s).optJSONObject("result").optString("error_code");
                                ToastUtil.showMessage(getActivity(), new JSONObject(s).optString("resultMsg"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String resultCode = new JSONObject(s).optString("resultCode");
                                if ("success".equals(resultCode)) {
                                    vinCarBean = new Gson().fromJson(s, VinCarBean.class);
                                    // Only the value "0" hides the engine-number row; any other
                                    // value, including null, shows it.
                                    if("0".equals(vinCarBean.getResult().getResponse().getIs_need_engine_number())){
                                        llFadongji.setVisibility(View.GONE);
                                    }else{
                                        llFadongji.setVisibility(View.VISIBLE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.reset nulls every bound view field through the generated injector.
        ButterKnife.reset(this);
    }

    /**
     * cxBean and cityBean stay null until the model and city pickers return, and submit refuses to
     * proceed while either is null.
     */
    private CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean cxBean;
    private ShengFen.ResultBeanX.ResultBean shengfenBean;
    private City.ResultBeanX.ResultBean cityBean;
    /**
     * vin is the latest VIN seen by the text watcher; the local variable in the request-code-101
     * branch shadows it.
     */
    private String vin;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent skips only the three picker branches, because the payment and recognition
        // checks below never read data.
        if (data != null) {
            // The chosen model arrives as the "chexing" extra, and its name is shown in tvModel.
            if (requestCode == Constants.CAR_MODEL) {
                cxBean = (CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean) data.getExtras().get("chexing");
                tvModel.setText(cxBean.getCxname());
            } else if (requestCode == Constants.CITY) {
                Bundle b = data.getExtras();
                shengfenBean = (ShengFen.ResultBeanX.ResultBean) b.get("shengfen");
                cityBean = (City.ResultBeanX.ResultBean) b.get("city");
                // The displayed location is the province name followed directly by the city name,
                // with no separator.
                tvCountry.setText(shengfenBean.getProName() + cityBean.getCityName());
            } else if (requestCode == 101) {
                String vin = data.getExtras().getString("result");
                // setText fires the VIN watcher, so the text from request code 101 is upper-cased
                // and looked up like typed input.
                etChejiahao.setText(vin);
            }
        }
        // A successful return from PayActivity goes straight to paySuccess, which reads the
        // reportBean that pay stored before launching it.
        if (requestCode == Constants.PAY && resultCode == Activity.RESULT_OK) {
            paySuccess();
        }
        // The camera wrote its image to the path from FileUtil.getSaveFile, and the same path is
        // read here for text recognition.
        if (requestCode == Constants.REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            dialog.show();
            RecognizeService.recGeneralBasic(FileUtil.getSaveFile(getActivity().getApplicationContext()).getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            dialog.close();
                            try {
                                OCRbean ocrBean = new Gson().fromJson(result, OCRbean.class);
                                if (ocrBean != null) {
                                    List<OCRbean.WordsResultBean> list = ocrBean.getWords_result();
                                    if (list != null) {
                                        // Each recognized line is stripped of everything but ASCII
                                        // letters and digits and upper-cased, so "lsv-12 3"
                                        // becomes "LSV123". The first line that comes out at
                                        // exactly 17 characters is taken as the VIN.
                                        for (int i = 0; i < list.size(); i++) {
                                            String words = list.get(i).getWords().replaceAll("[^0-9a-zA-Z]", "").toUpperCase();
                                            if (words.length() == 17) {
                                                etChejiahao.setText(words);
                                                // stop at the first VIN-length line so later lines don't clear it
                                                break;
                                            }else{
                                                // Every line that does not match clears the field,
                                                // so when no line matches the field ends up empty.
                                                etChejiahao.setText("");
                                            }
                                        }
                                    }
                                }
                                // This check covers a result with no matching line as well as one
                                // with no word list, since both leave the field at a length other
                                // than 17.
                                if(etChejiahao.getText().toString().length()!=17){
                                    ToastUtil.showMessage(getActivity(),"识别失败，请重试或手动输入");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(getActivity(),"识别失败，请重试或手动输入");
                            }
                        }
                    });
        }
    }

    /**
     * Handles every clickable view by id. The generated injector attaches listeners for all the
     * ids listed here and none besides them.
     */
    @OnClick({R.id.tv_shuoming, R.id.ll_model, R.id.ll_country, R.id.ll_time, R.id.iv_paizhao, R.id.tv_apply,
            R.id.ll_chekuang,R.id.ll_yongtu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shuoming:
                startActivity(new Intent(getActivity(), PeiFuActivity.class));
                break;
            case R.id.ll_model:
                startActivityForResult(new Intent(getActivity(), SelectCarModelActivity.class), Constants.CAR_MODEL);
                break;
            case R.id.ll_country:
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), Constants.CITY);
                break;
            case R.id.ll_time:
                selectTime();
                break;
            case R.id.iv_paizhao:
                // outputFilePath is the same file that the recognition branch of onActivityResult
                // reads back.
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getActivity().getApplication()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, Constants.REQUEST_CODE_GENERAL_BASIC);
                break;
            case R.id.tv_apply:
                submit();
                break;
            case R.id.ll_chekuang:
                // The choice is stored in reverse order of the list: item 0 stores 3, item 1
                // stores 2 and item 2 stores 1.
                AlertDialog.Builder adb=new AlertDialog.Builder(getActivity());
                adb.setTitle("请选择车况");
                adb.setItems(new String[]{"较差","一般","优秀"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which){
                            case 0:
                                chekuang=3;
                                tv_chekuang.setText("较差");
                                break;
                            case 1:
                                chekuang=2;
                                tv_chekuang.setText("一般");
                                break;
                            case 2:
                                chekuang=1;
                                tv_chekuang.setText("优秀");
                                break;
                        }
                    }
                });
                adb.show();
                break;
            case R.id.ll_yongtu:
                // The stored value is the item index plus one, so item 0 stores 1 and item 2
                // stores 3.
                AlertDialog.Builder adb1=new AlertDialog.Builder(getActivity());
                adb1.setTitle("请选择车辆用途");
                adb1.setItems(new String[]{"自用","公务商用","营运"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which){
                            case 0:
                                yongtu=1;
                                tv_yongtu.setText("自用");
                                break;
                            case 1:
                                yongtu=2;
                                tv_yongtu.setText("公务商用");
                                break;
                            case 2:
                                yongtu=3;
                                tv_yongtu.setText("营运");
                                break;
                        }
                    }
                });
                adb1.show();
                break;
        }
    }

    /**
     * These defaults are sent when the user never opens the dialogs; they equal the values of the
     * middle condition item and the first purpose item.
     */
    private int chekuang=2;
    private int yongtu=1;

    /**
     * Captures the inputs, then runs the checks in order; the first check that fails shows a toast
     * and nothing is sent. Once every check passes, the button is disabled and the isFamousCar
     * request decides whether the tip dialog comes before loadPrice.
     */
    public void submit() {
        yanse = etYanse.getText().toString().trim();
        chejiahao = etChejiahao.getText().toString().trim();
        mileage = etMileage.getText().toString().trim();
        time = tvTime.getText().toString().trim();
        if (TextUtils.isEmpty(yanse)) {
            ToastUtil.showMessage(getActivity(), "请填写车身颜色");
        } else if(etChejiahao.getText().toString().trim().length()!=17){
            ToastUtil.showMessage(getActivity(), "您输入的vin有误，请重新输入");
        }else {
            fadongji=et_fadongji.getText().toString().trim();
            // An engine number is demanded only when a brand lookup succeeded and its flag is "1";
            // without a lookup, an empty field passes.
            if (TextUtils.isEmpty(fadongji)&&vinCarBean!=null&&"1".equals(vinCarBean.getResult().getResponse().getIs_need_engine_number())) {
                ToastUtil.showMessage(getActivity(), "请输入发动机号");
            } else if (cxBean==null) {
                ToastUtil.showMessage(getActivity(), "请选择车型");
            } else if (cityBean==null) {
                ToastUtil.showMessage(getActivity(), "请选择所在城市");
            } else if (!time.contains("-")) {
                ToastUtil.showMessage(getActivity(), "请选择上牌时间");
            } else {
                // The button stays disabled until a response or a failure in the chain re-enables
                // it, which blocks duplicate submissions.
                tvApply.setEnabled(false);
                try {
                    // The cast truncates, so a price of 0.5 also counts as unset. This request
                    // runs alongside the isFamousCar request below, and its response only updates
                    // price.
                    if ((int)price<=0) {
                        OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                .addParams("serviceName", "tiChengApp")
                                .addParams("method", "getTiCheng")
                                .addParams("value", BASE64Util.getBase64("{}"))
                                .build().connTimeOut(5000)
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        String sss = BASE64Util.getFromBase64(response);
                                        try {
                                            // optDouble yields NaN when downMoney is absent; (int)
                                            // NaN is 0, so the next submit fetches the price
                                            // again.
                                            price = new JSONObject(sss).optJSONObject("result").optDouble("downMoney");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                    Log.e("brand", "submit: "+SpUtils.getString(getActivity(),"brand") );
                    // The brand type sent comes from the saved "brand" preference. A true result
                    // leads to the tip dialog, while false or an unparsable body goes directly to
                    // loadPrice.
                    OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                            .addParams("serviceName", "oldcarApp")
                            .addParams("method", "isFamousCar")
                            .addParams("value", BASE64Util.getBase64(new JSONObject().put("type", SpUtils.getString(getActivity(),"brand")).toString()))
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                                    tvApply.setEnabled(true);
                                }

                                @Override
                                public void onResponse(String response) {
                                    tvApply.setEnabled(true);
                                    String result = BASE64Util.getFromBase64(response);
                                    Log.e("response", "onResponse: " + result);
                                    try {
                                        if (new JSONObject(result).optBoolean("result")) {
                                           showTips();
                                        } else {
                                            loadPrice();
                                        }
                                    } catch (JSONException e) {
                                        loadPrice();
                                        tvApply.setEnabled(true);
                                        e.printStackTrace();
                                    }
                                }
                            });
                } catch (JSONException e) {
                    loadPrice();
                    tvApply.setEnabled(true);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The dialog is shown first and its content set afterwards. Closing it only dismisses it and
     * ends the flow, while the OK button continues to loadPrice.
     */
    private void showTips() {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        final Dialog dialog = adb.create();
        dialog.show();
        View view = View.inflate(getActivity(), R.layout.dialog_report_cue, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        tv_tishi.setText("您申请鉴定的车辆为名车,可能需要额外缴费,具体内容请等候工作人员联系.");
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadPrice();
            }
        });
        dialog.setContentView(view);
    }

    /**
     * Both tip dialogs reassign these three fields, so they always refer to the views of the most
     * recently built dialog.
     */
    private ImageView iv_close;
    private TextView tv_tishi;
    private TextView tv_ok;

    /**
     * Requests the report price for the user and the chosen model's price. On a "success" body it
     * stores balance and orderPrice and opens the confirm dialog; other bodies only re-enable the
     * button.
     */
    private void loadPrice() {
        try {
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "getSuperiorAuthPrice")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("userId", SpUtils.getString(getActivity(), "id"))
                            .put("price", cxBean.getPrice()).toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    ToastUtil.showMessage(getActivity(), "联网失败,请检查网络");
                    tvApply.setEnabled(true);
                }
                @Override
                public void onResponse(String response) {
                    String result = BASE64Util.getFromBase64(response);
                    tvApply.setEnabled(true);
                    if (result.contains("success")) {
                        HighReportBean reportBean = new Gson().fromJson(result, HighReportBean.class);
                        balance = reportBean.getResult().getBalance();
                        orderPrice = reportBean.getResult().getOrderPrice();
                        showDialog();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            tvApply.setEnabled(true);
        }
    }

    /**
     * Closing this dialog ends the flow without an order, while the OK button continues to pay.
     */
    private void showDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        final Dialog dialog = adb.create();
        dialog.show();
        View view = View.inflate(getActivity(), R.layout.dialog_report_cue, null);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_tishi = (TextView) view.findViewById(R.id.tv_tishi);
        // the layout's tip text carries a "%s" placeholder for the price
        tv_tishi.setText(tv_tishi.getText().toString().trim().replace("%s", String.valueOf(price)));
        tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pay();
            }
        });
        dialog.setContentView(view);
    }

    private String response1;
    private StandardReportBean reportBean;
    private String value;
    private String error_code;

    /**
     * Requires a saved address, then posts createAuthOrder with the captured form data. On success
     * it stores reportBean and sends two requests: createJuheParam, whose response is only logged,
     * and getBanlancePay. A successful balance payment leads to paySuccess; otherwise PayActivity
     * is started for the order, and its result returns through onActivityResult.
     */
    private void pay() {
        String address = SpUtils.getString(getActivity(), "address");
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showMessage(getActivity(), "未定位到您的位置信息");
        } else {
            String value = null;
            try {
                value = new JSONObject().put("userId", SpUtils.getString(getActivity(), "id"))
                        .put("flag", "1")
                        .put("price", String.valueOf(orderPrice))
                        .put("tittle", yanse)
                        .put("vin", chejiahao)
                        .put("engineNum", fadongji)
                        .put("carType", cxBean.getCxname())
                        .put("city", cityBean.getCityName())
                        .put("address", SpUtils.getString(getActivity(), "city"))
                        .put("detailAddress", address)
                        .put("licenseTime", tvTime.getText().toString().trim()+"-01")//上牌时间
                        .put("mileage", mileage)
                        .put("isCompensate", isCompensate.isChecked()?"0":"1")
                        .toString();
            } catch (JSONException e) {
                e.printStackTrace();
                tvApply.setEnabled(true);
            }
            Log.e("value", "onResponse: "+value );
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "authenticApp")
                    .addParams("method", "createAuthOrder")
                    .addParams("value", BASE64Util.getBase64(value))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Log.e("aaa", e.toString());
                    tvApply.setEnabled(true);
                }
                @Override
                public void onResponse(String response) {
                    Log.e("aaa", response);
                    String result = BASE64Util.getFromBase64(response);
                    response1 = result;
                    Log.e("response", "onResponse: " + response1);
                    // This is the same substring test on the decoded body, and it decides whether
                    // reportBean is set at all.
                    if (response1.contains("success")) {
                        try {
                            reportBean = new Gson().fromJson(response1, StandardReportBean.class);
                            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                    .addParams("serviceName", "juHeApp")
                                    .addParams("method", "createJuheParam")
                                    .addParams("value", BASE64Util.getBase64(
                                            new JSONObject()
                                                    .put("orderId", reportBean.getResult().getOrderId())
                                                    .put("carstatus", chekuang)
                                                    .put("purpose", yongtu)
                                                    .put("city", cityBean.getCityID())
                                                    .put("province", cityBean.getProID())
                                                    .put("car", cxBean.getId())
                                                    .put("useddate", Integer.parseInt(time.split("-")[0]))
                                                    .put("useddateMonth", time.split("-")[1])
                                                    .put("xczdPrice", cxBean.getPrice())
                                                    .put("mileage", mileage)
                                                    .toString()))
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    tvApply.setEnabled(true);
                                }
                                @Override
                                public void onResponse(String response) {
                                    Log.e("response", "onResponse: " + BASE64Util.getFromBase64(response));
                                }
                            });
                            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                                    .addParams("serviceName", "balancePayApp")
                                    .addParams("method", "getBanlancePay")
                                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(getActivity(), "id"))
                                            .put("orderId", new JSONObject(response1).optJSONObject("result").optString("orderId")).toString()))
                                    .build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    ToastUtil.showMessage(getActivity(), "联网失败");
                                    tvApply.setEnabled(true);
                                }
                                @Override
                                public void onResponse(String response) {
                                    String result = BASE64Util.getFromBase64(response);
                                    try {
                                        ToastUtil.showMessage(getActivity(), new JSONObject(result).optString("resultMsg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (result.contains("success")) {
                                        try {
                                            // The balance is stored as the parsed number followed
                                            // by "元"; for example 12.5 is saved as "12.5元".
                                            SpUtils.saveString(getActivity(), "balance", new JSONObject(result).optDouble("result") + "元");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        paySuccess();
                                    } else {
                                        // An order price of 0 or less is treated as already paid,
                                        // so PayActivity is skipped.
                                        if(orderPrice<=0){
                                            paySuccess();
                                        }else {
                                            tvApply.setEnabled(true);
                                            try {
                                                startActivityForResult(new Intent(getActivity(), PayActivity.class)
                                                                .putExtra("flag", "0")
                                                                .putExtra("orderId", new JSONObject(response1)
                                                                        .optJSONObject("result")
                                                                        .optString("orderId")),
                                                        Constants.PAY);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            tvApply.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the order ids from reportBean together with the vehicle data to getUsedCarPrice and
     * finishes the host activity on a "success" body. It relies on pay having set reportBean, and
     * on cxBean and cityBean from the pickers.
     */
    private void paySuccess() {
        try {
            value = new JSONObject()
                    .put("orderId", reportBean.getResult().getOrderId())
                    .put("authenticateId", reportBean.getResult().getAuthenticateId())
                    .put("vin", chejiahao)
                    .put("engine_number", fadongji)
                    .put("carstatus", chekuang)
                    .put("purpose", yongtu)
                    .put("city", cityBean.getCityID())
                    .put("province", cityBean.getProID())
                    .put("car", cxBean.getId())
                    .put("useddate", Integer.parseInt(time.split("-")[0]))
                    .put("useddateMonth", time.split("-")[1])
                    .put("xczdPrice", cxBean.getPrice())
                    .put("mileage", mileage)
                    .toString();
            Log.e("getUsedCarPrice", "paySuccess: " + value);
            OkHttpUtils.post().url("https://www.carapp.example/appHome.do")
                    .addParams("serviceName", "juHeApp")
                    .addParams("method", "getUsedCarPrice")
                    .addParams("value", BASE64Util.getBase64(value))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // getActivity returns null once the fragment is detached, so the UI is only
                    // touched while it is still attached.
                    if (getActivity() != null) {
                        tvApply.setEnabled(true);
                    }
                }
                @Override
                public void onResponse(String response) {
                    String result = BASE64Util.getFromBase64(response);
                    Log.e("response", "onResponse: " + result);
                    if (getActivity() == null) {
                        return;
                    }
                    try {
                        ToastUtil.showMessage(getActivity(), new JSONObject(result).optString("resultMsg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result.contains("success")) {
                        getActivity().finish();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            tvApply.setEnabled(true);
        }
    }

    /**
     * Opens a date picker set to today and writes the year and zero-padded month to tvTime. Month
     * index 4 gives "05" and index 10 gives "11", and the chosen day is dropped.
     */
    private void selectTime() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog StartDatePicerDialog = new DatePickerDialog(getActivity(), 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                        String textString = startYear + "-" + (startMonthOfYear + 1 < 10 ? "0" + (startMonthOfYear + 1) : (startMonthOfYear + 1));
                        tvTime.setText(textString);
                    }

                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        StartDatePicerDialog.show();
    }
    /**
     * These view types are shared by getItemViewType, onCreateViewHolder and the ViewHolder
     * constructor, so all three must agree on them.
     */
    private static final int REC_HEAD = 0;
    private static final int REC_PRICE = 1;
    private static final int REC_FOOT = 2;
}
