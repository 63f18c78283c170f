/*
 * Shows one question and its answers, loaded from the app server by questionId, and lets the user
 * post a new answer. initdata fetches the detail, fills in the question text and answer count, and
 * replaces list, which Myadapter reads each time it draws rows. Posting through the right-hand
 * title button sends the answer and then calls initdata again to reload. Requests carry Base64
 * JSON in the value parameter, and replies are decoded before parsing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.AnswerBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv)
    ListView lv;
    @InjectView(R.id.wenti)
    TextView tvWenTi;
    @InjectView(R.id.num)
    TextView tvNum;
    @InjectView(R.id.et_answer)
    EditText etAnswer;

    /**
     * initdata replaces this list as a whole instead of filling it in place. The adapter always
     * reads this field, so the new list appears after notifyDataSetChanged.
     */
    public List<AnswerBean.ResultBean.QuestionListBean> list;

    Myadapter myadapter;
    String questionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // questionId comes from the launching intent's "questionId" extra. getCount reads list
        // directly, so list is created here and is non-null before the adapter is set in initView.
        setContentView(R.layout.act_answer);
        ButterKnife.inject(this);
        questionId = getIntent().getStringExtra("questionId");
        list = new ArrayList<>();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("问答详情");
        tvRight.setText("提交");
        tvRight.setVisibility(View.VISIBLE);
        myadapter = new Myadapter();
        lv.setAdapter(myadapter);
    }

    @Override
    protected void initdata() {
        // The progress dialog is closed in both callbacks.
        dialog.show();
        try {
            OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "askQuestionApp")
                    .addParams("method", "getQuestionDetail")
                    .addParams("value", BASE64Util.getBase64(new JSONObject()
                            .put("questionId", questionId).toString()))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    e.printStackTrace();
                    dialog.close();
                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    dialog.close();
                    String fromBase64 = BASE64Util.getFromBase64(response);
                    try {
                        JSONObject jo = new JSONObject(fromBase64);
                        // Success is judged by "success" appearing anywhere in the decoded text.
                        // Otherwise resultMsg is shown; getString throws JSONException when that
                        // key is absent, which leads to the parse-failure toast.
                        if (fromBase64.contains("success")) {
                            Gson gson = new Gson();
                            AnswerBean bean = gson.fromJson(fromBase64, AnswerBean.class);
                            if (bean != null) {
                                tvWenTi.setText(bean.getResult().getContent());
                            }
                            if (bean.getResult().getQuestionList() != null) {
                                // The count shown is the number of answers returned. For example,
                                // a list of 3 shows "3".
                                tvNum.setText(bean.getResult().getQuestionList().size() + "");
                                list = bean.getResult().getQuestionList();
                                myadapter.notifyDataSetChanged();
                            }else {
                                // When the list is null, the previous list and count are left as
                                // they were.
                                ToastUtil.showMessage(activity, "暂无数据");
                            }
                        } else {
                            ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showMessage(activity, "数据解析失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Only a non-empty trimmed answer is sent. It is posted with the stored user id
                // and name, flag "0", and askingId set to this question's id.
                final String content = etAnswer.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage(activity, "内容不能为空");
                } else {
                    try {
                        OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "askQuestionApp")
                                .addParams("method", "askQuestion")
                                .addParams("value", BASE64Util.getBase64(new JSONObject()
                                        .put("userId", SpUtils.getString(activity, "id"))
                                        .put("userName", SpUtils.getString(activity, "name"))
                                        .put("content", content)
                                        .put("flag", "0")
                                        .put("askingId", questionId).toString()))
                                .build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(activity, "联网失败,请检查网络");
                            }

                            @Override
                            public void onResponse(String response) {
                                String fromBase64 = BASE64Util.getFromBase64(response);
                                try {
                                    JSONObject jo = new JSONObject(fromBase64);
                                    // resultMsg is shown whether or not the post succeeded. On
                                    // success the input is cleared before the reload.
                                    ToastUtil.showMessage(activity, jo.getString("resultMsg"));
                                    if (fromBase64.contains("success")) {
                                        etAnswer.setText(null);
                                        // reload the question to show the new answer
                                        initdata();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Adapter over the outer list field. getItem returns null and getItemId returns 0, so rows are
     * identified only by position.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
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
            // A newly inflated row keeps its ViewHolder as its tag, and recycled rows reuse it, so
            // the view lookups happen once per row view.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_standar_report_answer, null);
                ViewHolder vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            // A missing user name shows "***" instead.
            if (list.get(position).getUserName() != null) {
                vh.tvName.setText(list.get(position).getUserName());
            } else {
                vh.tvName.setText("***");
            }

            // getTime is converted with toString, so it must be non-null for every row.
            vh.tvTime.setText(list.get(position).getTime().toString().trim());
            vh.tvAnswer.setText(list.get(position).getContent());
            String img = "http://www.app-server.example/" + list.get(position).getUserImg();
            Glide.with(activity).load(img).error(R.mipmap.noname1).fallback(R.mipmap.noname1).skipMemoryCache(true).bitmapTransform(new CropCircleTransformation(activity)).into(vh.ivTouXiang);

            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_name)
            TextView tvName;
            @InjectView(R.id.tv_time)
            TextView tvTime;
            @InjectView(R.id.tv_answer)
            TextView tvAnswer;
            @InjectView(R.id.iv_touxiang)
            ImageView ivTouXiang;

            /**
             * Binds the four row views inside the inflated row through the generated holder
             * injector.
             */
            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
