/*
 * Lists help questions from the server and lets the user search them or open one. initdata loads
 * page 1 with an empty title filter, and submit sends the same request with the search text. Both
 * callbacks replace list and refresh MyAdapter. Tapping a row starts HelpDetilActivity with that
 * row's content as its "html" extra. The search icon triggers submit and the back icon finishes
 * the activity.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.HelpListBean;
import ixdafen.lingxiu.com.utils.BASE64Util;

import okhttp3.Call;

import org.json.JSONObject;

public class HelpActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private RelativeLayout rl_title;
    private EditText et_seach;
    private ImageView iv_search;
    private ListView lv_hudong;
    private MyAdapter adapter;
    /**
     * The current result rows; null until the first successful reply, then replaced as a whole by
     * each later reply rather than appended to.
     */
    private ArrayList<HelpListBean.ResultBean.ResultsBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView comes before super.onCreate, so the views of activity_help already exist
        // when super.onCreate runs.
        setContentView(R.layout.activity_help);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        adapter = new MyAdapter();
        et_seach = (EditText) findViewById(R.id.et_seach);
        // onClick has no case for et_seach, so its clicks reach the switch and match nothing.
        et_seach.setOnClickListener(this);
        lv_hudong = ((ListView) findViewById(R.id.lv_hudong));
        iv_search = ((ImageView) findViewById(R.id.iv_search));
        iv_back = ((ImageView) findViewById(R.id.iv_back));
        tv_title = ((TextView) findViewById(R.id.tv_title));
        rl_title = ((RelativeLayout) findViewById(R.id.rl_title));

        iv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        lv_hudong.setAdapter(adapter);

        tv_title.setText("帮助中心");
    }

    @Override
    protected void initdata() {
        try {
            OkHttpUtils.post()
                    .url("https://www.app-host.example/appHome.do")
                    .addParams("serviceName", "helpCenterApp")
                    .addParams("method", "getHelpInfoList")
                    .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", "1").put("tittle", "").toString()))
                    .build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            showToast(error);
                        }

                        @Override
                        public void onResponse(String response) {
                            String json = BASE64Util.getFromBase64(response);
                            log("response", json);
                            // Only a decoded reply containing "success" is parsed; any other reply
                            // leaves list and the screen unchanged.
                            if (json.contains("success")) {
                                HelpListBean bean = new Gson().fromJson(json, HelpListBean.class);
                                list = (ArrayList<HelpListBean.ResultBean.ResultsBean>) bean.getResult().getResults();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        lv_hudong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row index i is also the index into list, because getCount and getView both
                // read list directly.
                startActivity(new Intent(activity, HelpDetilActivity.class).putExtra("html", list.get(i).getContent()));
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            // The click listener and getView read rows from list directly and do not use getItem
            // or getItemId.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row passed in by the ListView is reused, and help_list_item is inflated
            // only when none is given.
            if (view == null) {
                view = View.inflate(activity, R.layout.help_list_item, null);
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_question);
            tv.setText(list.get(i).getTittle());
            return view;
        }
    }

    private void submit() {
        // validate
        String seach = et_seach.getText().toString().trim();
        log("seach", seach);
        if (TextUtils.isEmpty(seach)) {
            Toast.makeText(this, "输入你想查找的问题", Toast.LENGTH_SHORT).show();
            return;
        } else {
            try {
                OkHttpUtils.post()
                        .url("https://www.app-host.example/appHome.do")
                        .addParams("serviceName", "helpCenterApp")
                        .addParams("method", "getHelpInfoList")
                        .addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", "1").put("tittle", seach).toString()))
                        .build()
                        .connTimeOut(5000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast(error);
                            }

                            @Override
                            public void onResponse(String response) {
                                String json = BASE64Util.getFromBase64(response);
                               log("response", json);
                                if (json.contains("success")) {
                                    HelpListBean bean = new Gson().fromJson(json, HelpListBean.class);
                                    list = (ArrayList<HelpListBean.ResultBean.ResultsBean>) bean.getResult().getResults();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                log("iv_search", "iv_search");
                submit();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
