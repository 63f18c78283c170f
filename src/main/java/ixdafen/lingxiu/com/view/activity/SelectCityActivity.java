/*
 * Lets the user pick a province and then one of its cities, and returns both to the calling
 * screen. initdata asks the server for all provinces and fills ShengFenList, which MyAdapter shows
 * in lvYear. Tapping a province stores it in resultBean, requests its cities, fills CityList and
 * reveals flUp, whose lvMonth shows them through MyCityAdapter. Tapping a city sets the
 * Constants.CITY result with the stored province and the chosen city, then finishes. Request
 * values and replies are Base64 encoded, and the loading dialog opens for each request and closes
 * on either callback.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.Constants;

import okhttp3.Call;

import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv_year)
    ListView lvYear;
    @InjectView(R.id.lv_month)
    ListView lvMonth;
    @InjectView(R.id.fl_up)
    FrameLayout flUp;
    private MyAdapter shengadapter;
    /**
     * Province rows from the latest getAllProvince reply. The field stays null until that reply
     * arrives, and MyAdapter.getCount treats null as zero rows.
     */
    private List<ShengFen.ResultBeanX.ResultBean> ShengFenList;
    /**
     * City rows of the last province whose getAllCity reply succeeded.
     */
    private List<City.ResultBeanX.ResultBean> CityList;
    /**
     * Province tapped last. It is set before its cities are fetched and is returned alongside the
     * chosen city.
     */
    private ShengFen.ResultBeanX.ResultBean resultBean;
    private MyCityAdapter cityAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_card_time);
        // The views are injected before super.onCreate runs, so the fields are already bound for
        // any work that super.onCreate starts.
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择城市");
        shengadapter = new MyAdapter();
        lvYear.setAdapter(shengadapter);
        cityAdapter = new MyCityAdapter();
        lvMonth.setAdapter(cityAdapter);

    }

    /**
     * Fetches the province list. The value parameter is a fixed encoded payload, and the reply is
     * Base64-decoded before it is parsed.
     */
    @Override
    protected void initdata() {
        dialog.show();
        OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                .addParams("serviceName", "juHeApp")
                .addParams("method", "getAllProvince")
                .addParams("value", "e30=")
                .build()
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On error only the dialog closes, so ShengFenList keeps its old value and
                        // lvYear its old rows.
                        dialog.close();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.close();
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        // A decoded reply counts as good when it contains the text success
                        // anywhere. Otherwise the list is left as it was.
                        if (fromBase64.contains("success")) {
                            ShengFen shengFen = new Gson().fromJson(fromBase64, ShengFen.class);
                            ShengFenList = shengFen.getResult().getResult();
                            // This makes lvYear re-read getCount, which now returns the size of
                            // the new list.
                            shengadapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        lvYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes ShengFenList directly because MyAdapter draws row i from
                // element i.
                resultBean = ShengFenList.get(position);
                dialog.show();

                try {
                    // The value is a JSON object holding the tapped province's id as a string,
                    // Base64 encoded. For example, proID 11 gives {"province":"11"} before
                    // encoding. JSONObject.put declares JSONException, which the catch below
                    // handles by closing the dialog.
                    OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                            .addParams("serviceName", "juHeApp")
                            .addParams("method", "getAllCity")
                            .addParams("value", BASE64Util.getBase64(new JSONObject().put("province", String.valueOf(ShengFenList.get(position).getProID())).toString()))
                            .build()
                            .connTimeOut(5000)
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    dialog.close();
                                }

                                @Override
                                public void onResponse(String response) {
                                    dialog.close();
                                    String fromBase64 = BASE64Util.getFromBase64(response);
                                    if (fromBase64.contains("success")) {
                                        // flUp is animated in and made visible only after a good
                                        // reply, so a failed city request leaves the panel as it
                                        // was.
                                        inAnimation(flUp);
                                        City city = new Gson().fromJson(fromBase64, City.class);
                                        CityList = city.getResult().getResult();
                                        flUp.setVisibility(View.VISIBLE);
                                        cityAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                } catch (Exception e) {
                    dialog.close();
                    e.printStackTrace();
                }
            }
        });

        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result code is Constants.CITY. The intent carries the stored province under
                // shengfen and the tapped city under city, and for these putExtra calls to compile
                // both bean types must be Serializable or Parcelable.
                setResult(Constants.CITY, new Intent().putExtra("shengfen", resultBean).putExtra("city", CityList.get(position)));
                finish();
            }
        });

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }


    /**
     * Shows one row per element of ShengFenList in item_textview. Each inflated row keeps its
     * ViewHolder in its tag, so tv_bank_name is looked up once per row view.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ShengFenList == null ? 0 : ShengFenList.size();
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
            // A row is inflated and given a holder only when the list has no view to recycle.
            // Recycled views already carry their holder in the tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_textview, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvBankName.setText(ShengFenList.get(position).getProName());
            return convertView;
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
     * Follows the same row pattern as MyAdapter, fed from CityList and showing each city name. It
     * reports zero rows until the first good city reply.
     */
    class MyCityAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return CityList == null ? 0 : CityList.size();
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
                convertView = View.inflate(activity, R.layout.item_textview, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvBankName.setText(CityList.get(position).getCityName());
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_bank_name)
            TextView tvBankName;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
