/*
 * Shows the user's insurance policies as a list, loaded from one Base64-encoded POST whose decoded
 * JSON is parsed with Gson into MyInsurance beans. onCreate sets the layout, injects the views and
 * creates the list before handing over to the base class. initdata attaches the adapter and sends
 * the request, and a successful response appends the policies, refreshes the adapter and advances
 * pageNo. The inner adapter reads the activity's list directly and binds each row through a tagged
 * ViewHolder.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.MyInsurance;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInsuranceActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView      ivBack;
    @InjectView(R.id.tv_title)
    TextView       tvTitle;
    @InjectView(R.id.lv_wodebaoxian)
    ListView                  lvWodebaoxian;
    private MyInsurance       myInsurance;
    private List<MyInsurance.ResultBean.ResultsBean> list;
    /**
     * Starts at the int default 0, so the first request sends page "0"; it moves forward only
     * after a successful response.
     */
    private int         pageNo;
    private Myadapter myadapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout, injected views and list are in place before super.onCreate, so they already
        // exist when the base class goes on.
        setContentView(R.layout.activity_wodebaoxian);
        ButterKnife.inject(this);
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的保险");

    }

    @Override
    protected void initdata() {
        myadapter = new Myadapter();
        lvWodebaoxian.setAdapter(myadapter);

        // The value parameter is the Base64 of a JSON object holding userId from preferences and
        // pageNo as a string; the connect timeout is 5000 ms.
        try {
            OkHttpUtils.post().url("https://www.app-service.example/appHome.do").addParams("serviceName", "insuranceApp").addParams("method", "CarInsurance").addParams("value", BASE64Util
                    .getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("pageNo", String.valueOf(pageNo)).toString())).build()
                    .connTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    // A failed request shows a short toast and leaves the list as it was.
                    Toast.makeText(activity, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    // The reply body is Base64 too and is decoded before it is checked or parsed.
                    response = BASE64Util.getFromBase64(response);
                    // Success is judged by the substring "success" anywhere in the decoded text;
                    // any other reply is dropped silently, with no message and no page change.
                    if (response.contains("success")) {
                        myInsurance = new Gson().fromJson(response, MyInsurance.class);
                        // Results are appended, not replacing earlier ones, so each further
                        // successful call adds another page.
                        list.addAll(myInsurance.getResult().getResults());
                        myadapter.notifyDataSetChanged();
                        log("size","size"+list.size());
                        // Example: the first success moves pageNo from 0 to 1, so the next request
                        // built here would send "1".
                        pageNo++;
                    }

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }


    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as empty, giving zero rows.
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
            // Rows are inflated only when no recycled view is offered; a recycled view already
            // carries its holder as a tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_wodebaoxian, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.tvName.setText(list.get(position).getName());
            vh.tvDanhao.setText(list.get(position).getPolicynum());
            vh.tvJianjie.setText(list.get(position).getClassify());
            vh.tvXiangxi.setText(list.get(position).getInsurancedescriotion());
            // The thumbnail path from the bean is appended to a fixed host, and Glide loads that
            // image into the row.
            Glide.with(activity).load("http://www.app-service.example/" +list.get(position).getThumbnail()).into(vh.ivBaoxian);
            return convertView;
        }


        class ViewHolder {
            @InjectView(R.id.iv_baoxian)
            ImageView ivBaoxian;
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_jianjie)
            TextView tvJianjie;
            @InjectView(R.id.tv_xiangxi)
            TextView tvXiangxi;
            @InjectView(R.id.detil)
            TextView detil;
            @InjectView(R.id.tv_danhao)
            TextView tvDanhao;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
