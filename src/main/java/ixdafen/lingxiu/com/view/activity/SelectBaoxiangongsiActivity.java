/*
 * Lets the user pick one policy company from a list and returns it to the calling screen. initdata
 * posts an empty Base64-encoded JSON request for getPolicyCompanyList, keeps the decoded
 * BaoXianGongSiBean in a field and refreshes MyAdapter, which reads its rows straight from that
 * bean. Tapping a row puts the matching entry under the "bean" extra, sets RESULT_OK and finishes.
 * Back finishes without setting a result.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;


import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.BaoXianGongSiBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONObject;

public class SelectBaoxiangongsiActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.list_view)
    ListView listView;
    /**
     * Null until the first successful response; getCount treats a null anywhere along its chain as
     * zero rows.
     */
    private BaoXianGongSiBean baoXianGongSiBean;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_listview);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

        // position indexes the same response list the adapter draws from, so the entries returned
        // match the rows shown.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK,new Intent().putExtra("bean", baoXianGongSiBean.getResult().getResponse().get(position)));
                finish();
            }
        });

        myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择保险公司");

    }

    @Override
    protected void initdata() {
        OkHttpUtils
                .post()
                .url("https://www.carapp.example/appHome.do")
                .addParams("serviceName", "daShenApp")
                .addParams("method", "getPolicyCompanyList")
                .addParams("value", BASE64Util.getBase64(new JSONObject().toString()))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showMessage(SelectBaoxiangongsiActivity.this, "联网失败,请检查网络");
            }

            @Override
            public void onResponse(String response) {
                String fromBase64 = BASE64Util.getFromBase64(response);
                log("getCompanylist", "onResponse: " + fromBase64);
                // Success is decided only by this substring check; a successful reply replaces any
                // earlier bean before the adapter redraws.
                if (fromBase64.contains("success")) {
                    baoXianGongSiBean = new Gson().fromJson(fromBase64, BaoXianGongSiBean.class);
                    log("title", baoXianGongSiBean.getResult().getResponse().get(0).getTitle());
                    myAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Nothing to register here; the row click listener is set in onCreate.
     */
    @Override
    protected void initListener() {

    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Each link is null-checked, so drawing before or without a valid response shows an
            // empty list.
            return baoXianGongSiBean != null && baoXianGongSiBean.getResult() != null && baoXianGongSiBean.getResult().getResponse() != null ? baoXianGongSiBean.getResult().getResponse().size() : 0;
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
                convertView = View.inflate(activity, R.layout.item_textview, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();

            }
            // getView runs only for positions below getCount, so the bean chain is non-null here.
            vh.tvBankName.setText(baoXianGongSiBean.getResult().getResponse().get(position).getTitle());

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
     * Reached through the injector's click listener on iv_back.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
