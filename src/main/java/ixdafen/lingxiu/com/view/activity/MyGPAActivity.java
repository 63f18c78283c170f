/*
 * Shows the user's points total and a list of point changes. initdata attaches an empty adapter,
 * then posts a Base64-encoded request for page 1 of the user's history. On a success response, the
 * decoded page goes into resultsBean, the total is shown and saved to preferences, and the adapter
 * is told to redraw. The adapter reads resultsBean on each call, so the list stays empty until
 * that response arrives. The back icon closes the screen and the explanation link opens
 * GPAInstructionsActivity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.ScoreDetil;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGPAActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_jifen)
    TextView tv_jifen;
    @InjectView(R.id.tv_jifenshuoming)
    TextView tvJifenshuoming;
    @InjectView(R.id.lv_jilu)
    ListView lvJilu;
    private Myadapter myadapter;
    /**
     * Holds the last successfully parsed history page. It is null until the first success
     * response, and the adapter treats null as an empty list.
     */
    private ScoreDetil.ResultBean.PageResultsBean resultsBean;

    /**
     * The layout is set and views are bound before super.onCreate, so the injected fields are
     * non-null by the time the base class's onCreate runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_jifen);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的积分");

    }

    @Override
    protected void initdata() {
         myadapter = new Myadapter();
        lvJilu.setAdapter(myadapter);
        try {
            JSONObject parma = new JSONObject();

            // The request body is a JSON object with the stored user id and page number "1" as a
            // string. It is Base64-encoded and sent as the value form field, next to the service
            // and method names.
            parma.put("userId", SpUtils.getString(activity,"id")).put("pageNo","1");
            String base64 = BASE64Util.getBase64(parma.toString());
            log("value", base64);
            OkHttpUtils.post()
                    .url("https://www.autoshop.example/appHome.do")
                    .addParams("serviceName", "pointApp")
                    .addParams("method", "getMyPointDetail")
                    .addParams("value", base64)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            log("value", e.toString());

                        }

                        @Override
                        public void onResponse(String response) {
                            // The response body is Base64 text and is decoded before JSON parsing.
                            // A body that does not parse lands in the JSONException branch and is
                            // only logged.
                            String fromBase64 = BASE64Util.getFromBase64(response);
                            log("value", fromBase64+"222222");
                            try {
                                JSONObject models = new JSONObject(fromBase64);
                                String string = models.optString("resultCode");
                                // optString gives an empty string when resultCode is absent, so a
                                // missing or non-success code leaves the total and the list
                                // unchanged.
                                if (string.equals("success")) {
                                    Gson gson = new Gson();
                                    ScoreDetil scoreDetil = gson.fromJson(fromBase64, ScoreDetil.class);
                                    resultsBean = scoreDetil.getResult().getPageResults();
                                    tv_jifen.setText(""+scoreDetil.getResult().getScore());
                                    myadapter.notifyDataSetChanged();
                                    // Also saves the total under the score key, with the same
                                    // points word as the title appended.
                                    SpUtils.saveString(activity,"score",scoreDetil.getResult().getScore()+"积分");
                                }
                            } catch (JSONException e) {
                                log("value", e.toString() + "222222");
                            }


                        }
                    });
        } catch (JSONException e) {
            log("value", e.toString() + "333333");
        }
    }

    @Override
    protected void initListener() {

    }


    /**
     * One handler serves both clickable views, told apart by id. Any other id falls through and
     * does nothing.
     */
    @OnClick({R.id.tv_jifenshuoming, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_jifenshuoming:
                Intent intent = new Intent(activity, GPAInstructionsActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is the size of the stored page's results, or zero while no page has
            // been loaded.
            return resultsBean==null?0:resultsBean.getResults().size();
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
            ViewHolder viewHolder;
            // A new row view is inflated only when none is recycled. Its holder is stored as the
            // tag, so recycled rows reuse the bound fields.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_jilu, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            if (resultsBean==null){
                return convertView;
            }
            List<ScoreDetil.ResultBean.PageResultsBean.ResultsBean> results = resultsBean.getResults();
             // This local shadows the resultsBean field: from here on, the name means the row's
             // entry, not the page.
             ScoreDetil.ResultBean.PageResultsBean.ResultsBean resultsBean = results.get(position);
            // types 1, 3 and 4 are point deductions
            if (resultsBean.getType().equals("1")
                    ||resultsBean.getType().equals("3")
                    ||resultsBean.getType().equals("4")){
                // For example, an entry of type 3 with score 20 shows -20 in red, while type 2
                // with score 5 shows +5 in blue.
                viewHolder.tvNumber.setTextColor(Color.RED);
                viewHolder.tvNumber.setText("-" + resultsBean.getScore());
            }else {
                viewHolder.tvNumber.setTextColor(Color.BLUE);
                viewHolder.tvNumber.setText("+" + resultsBean.getScore());
            }
            viewHolder.tvTitle.setText(resultsBean.getDetail());
            viewHolder.tvTime.setText(resultsBean.getTime());
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_title)
            TextView tvTitle;
            @InjectView(R.id.tv_number)
            TextView tvNumber;
            @InjectView(R.id.tv_time)
            TextView tvTime;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
