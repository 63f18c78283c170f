/*
 * Shows a province list and, for the tapped province, its cities, then returns the chosen city and
 * that province's key to the caller with RESULT_OK. One quertCity request returns every province
 * at once. The reply is walked in the fixed order of suoxie, building three parallel lists in
 * which index i of shengfen, shengfensuoxie and list all describe the same province. lvYear shows
 * shengfen. Tapping it records postion and sfsx and reveals flUp, whose lvMonth shows
 * list.get(postion). initdata clears the lists and onDestroy sets them to null, and the reply
 * handler checks for null before using them.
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

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.WeiZhangCitysBean;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectWeiZhangCityActivity extends BaseActivity {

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
    /**
     * Holds per-province city lists, index-aligned with shengfen and shengfensuoxie, and is filled
     * only by the quertCity reply.
     */
    private List<ArrayList<WeiZhangCitysBean>> list;
    private MyCityAdapter myCityAdapter;
    private Gson gson;
    /**
     * Holds the display names read from each province object's province key.
     */
    private List<String> shengfen;
    /**
     * Holds the keys from suoxie that were present in the reply, in suoxie order. Absent keys are
     * skipped, so if BJ is missing, CQ lands at index 1 here although it is at index 2 in suoxie.
     */
    private List<String> shengfensuoxie;
    private MyAdapter adapter;
    /*省份缩写，对应返回结果中的键*/
    private String[] suoxie = new String[]{
            "AH", "BJ", "CQ", "FB", "FJ", "GD", "HAN", "HB", "HN", "JL", "JS", "LN", "NMG", "NX", "QH", "SC", "SD", "SH", "SX", "TJ", "XZ", "ZJ"
    };
    /**
     * Key of the last tapped province, sent back as the sfsx extra.
     */
    private String sfsx;
    /**
     * Index of the last tapped province in the aligned lists. It starts at 0 and selects which
     * inner list MyCityAdapter shows.
     */
    private int postion = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_up_card_time);
        ButterKnife.inject(this);
        // The lists and Gson are created before super.onCreate, so they exist before any work that
        // super.onCreate starts.
        list = new ArrayList<>();
        gson = new Gson();
        shengfen = new ArrayList<>();
        shengfensuoxie = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择城市");
        adapter = new MyAdapter();
        myCityAdapter = new MyCityAdapter();
        lvYear.setAdapter(adapter);
        lvMonth.setAdapter(myCityAdapter);
    }

    @Override
    protected void initdata() {
        // Clearing all three lists together keeps them aligned if initdata runs again.
        shengfen.clear();
        shengfensuoxie.clear();
        list.clear();
        dialog.show();
        OkHttpUtils.post().url("https://www.carservice.example/appHome.do")
                .addParams("serviceName", "juHeApp")
                .addParams("method", "quertCity")
                .addParams("value", BASE64Util.getBase64("{}"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        log("error", e.toString());
                        dialog.close();
                    }

                    @Override
                    public void onResponse(String response) {
                        dialog.close();
                        // onDestroy sets these lists to null, so a reply that arrives after the
                        // screen is destroyed is dropped here.
                        if (list == null || shengfen == null || shengfensuoxie == null) {
                            return;
                        }
                        String fromBase64 = BASE64Util.getFromBase64(response);
                        log("response", fromBase64);
                        if (fromBase64.contains("success")) {
                            try {
                                // The provinces sit under result.result, keyed by the codes in
                                // suoxie. Each key that is present adds one entry to all three
                                // lists.
                                JSONObject joa = new JSONObject(fromBase64).optJSONObject("result").optJSONObject("result");
                                for (int i = 0; i < suoxie.length; i++) {
                                    // optJSONObject returns null for a key that is not in the
                                    // reply, and such a key adds nothing.
                                    JSONObject jo = joa.optJSONObject(suoxie[i]);
                                    if (jo != null) {
                                        shengfensuoxie.add(suoxie[i]);
                                        JSONArray citys = jo.optJSONArray("citys");
                                        ArrayList<WeiZhangCitysBean> list_item = new ArrayList<WeiZhangCitysBean>();
                                        // The inner list is added before it is filled, so it takes
                                        // the same index as the province name added next.
                                        list.add(list_item);
                                        shengfen.add(jo.optString("province"));
                                        for (int j = 0; j < citys.length(); j++) {
                                            JSONObject obj = citys.optJSONObject(j);
                                            // Each city object is turned back into text and mapped
                                            // by Gson onto WeiZhangCitysBean.
                                            WeiZhangCitysBean bean = gson.fromJson(obj.toString(), WeiZhangCitysBean.class);
                                            list_item.add(bean);
                                        }
                                    }
                                }
                                // Only the province adapter is notified here. The city adapter is
                                // refreshed when a province is tapped.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });

    }

    @Override
    protected void initListener() {
        lvYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // postion must be set before notifyDataSetChanged so that MyCityAdapter reads the
                // tapped province's cities. For example, tapping row 2 shows list.get(2).
                postion = position;
                flUp.setVisibility(View.VISIBLE);
                inAnimation(flUp);
                myCityAdapter.notifyDataSetChanged();
                try {
                    // shengfensuoxie is built in step with shengfen, so this index matches the
                    // tapped row.
                    sfsx = shengfensuoxie.get(position);
                } catch (Exception e) {
                }

            }
        });

        lvMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The city comes from the inner list of the last tapped province, and sfsx carries
                // that province's key. For this putExtra to compile, WeiZhangCitysBean must be
                // Serializable or Parcelable.
                setResult(RESULT_OK, new Intent().putExtra("city", list.get(postion).get(position)).putExtra("sfsx", sfsx));
                finish();
            }
        });

    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the lists tells a pending quertCity callback to return early, and both adapters
        // then count zero rows.
        shengfen = null;
        shengfensuoxie = null;
        list = null;
    }

    /*省份适配器*/
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shengfen == null ? 0 : shengfen.size();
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
            // A row is inflated and given a holder only when there is no view to recycle. Recycled
            // views already carry their holder in the tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_textview, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvBankName.setText(shengfen.get(position));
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
     * Shows the cities of the province at postion. For example, with five provinces loaded and
     * postion 2, it shows the size and names of list.get(2).
     */
    class MyCityAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Returns zero before any reply has filled list and after onDestroy has nulled it.
            return list == null || list.size() == 0 || list.get(postion) == null ? 0 : list.get(postion).size();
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
            // Each row reads the city name from the inner list selected by postion.
            vh.tvBankName.setText(list.get(postion).get(position).getCity_name());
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
