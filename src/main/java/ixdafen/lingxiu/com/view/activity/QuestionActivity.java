/*
 * Shows a paged question list fetched from the app server, with pull-to-refresh and load-more, and
 * lets the user post a new question through a dialog. pageNo and isRefrash form the shared paging
 * state. The list listeners and refresh set them, and initdata reads them to choose which page to
 * request and whether the reply replaces or extends list. Myadapter renders list, so every change
 * to it is followed by notifyDataSetChanged. Request bodies go out as Base64-encoded JSON in the
 * "value" parameter, and replies are Base64-decoded before parsing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import ixdafen.lingxiu.com.bean.QuestionBean;
import ixdafen.lingxiu.com.utils.BASE64Util;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;
import ixdafen.lingxiu.com.widgets.LoadingDialog;
import ixdafen.lingxiu.com.widgets.XListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public  class QuestionActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.lv)
    XListView lv;
    public LoadingDialog dialog;
    /**
     * Rows accumulated across pages: load-more appends to it, and a successful refresh clears it
     * first.
     */
    private List<QuestionBean.ResultBean.ResultsBean> list;
    Myadapter myadapter;
    @InjectView(R.id.tv_right)
    TextView tvRight;

    /**
     * One-based page to request. onLoadMore raises it before the request, and a failed load-more
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * True while the pending request is a refresh, so a successful reply replaces the rows instead
     * of appending to them.
     */
    private boolean isRefrash = false;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the fields are already
        // filled when the base class runs.
        setContentView(R.layout.act_question);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initView() {
        tvTitle.setText("问题列表");
        tvRight.setText("提问");
        tvRight.setVisibility(View.VISIBLE);
        lv.setPullLoadEnable(true);
        lv.setPullRefreshEnable(true);
        dialog = new LoadingDialog(activity, "玩命加载中...");
        // list must exist before the adapter is attached, because getCount reads it.
        list = new ArrayList<>();
        myadapter = new Myadapter();
        lv.setAdapter(myadapter);
    }

    @Override
    protected void initdata() {
        // The loading dialog is closed on every exit path below: error, response and the outer
        // catch.
        dialog.show();
        try {
            // The body carries only the page number, e.g. {"pageNo":2} Base64-encoded as "value".
            OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "askQuestionApp").addParams("method", "getQuestionByPage").addParams("value", BASE64Util.getBase64(new JSONObject().put("pageNo", pageNo).toString())).build().execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    // Undoes the increment from a failed load-more. For example, a failed request
                    // for page 3 resets pageNo to 2, so the next load-more asks for page 3 again.
                    // Refresh always requests page 1, so it is left alone.
                    if (!isRefrash && pageNo > 1) {
                        pageNo--;
                    }
                    // Both indicators are stopped whichever gesture started the request; stopping
                    // the idle one is harmless.
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    dialog.close();
                    ToastUtil.showMessage(activity, "联网失败,请检查网络");
                }

                @Override
                public void onResponse(String response) {
                    lv.stopLoadMore();
                    lv.stopRefresh();
                    dialog.close();

                    String fromBase64 = BASE64Util.getFromBase64(response);
                    try {
                        // Parsing here throws JSONException for text that is not JSON, which skips
                        // the list update. Success is then judged only by the word appearing
                        // anywhere in the reply.
                        JSONObject jo = new JSONObject(fromBase64);
                        if (fromBase64.contains("success")) {

                            QuestionBean result = new Gson().fromJson(fromBase64, QuestionBean.class);
                            if (isRefrash){
                                list.clear();
                            }
                            // Load-more stays on only for a full page. A page of 7 rows turns it
                            // off, and 10 or more keep it on.
                            list.addAll(result.getResult().getResults());
                            //不够一页则关闭加载更多
                            lv.setPullLoadEnable(result.getResult().getResults().size() >= 10);
                                myadapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when the request cannot be built, for example if the JSON body throws. The
            // same cleanup as onError runs, but pageNo is not rolled back.
            lv.stopLoadMore();
            lv.stopRefresh();
            dialog.close();
            e.printStackTrace();
        }
    }


    @Override
    protected void initListener() {
        lv.setXListViewListener(new  XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                // Advance to the next page and switch to append mode before fetching.
                pageNo++;
                isRefrash = false;
                initdata();
            }
        });
    }

    /**
     * Returns to page 1 in replace mode. A refresh keeps the old rows on screen until the new
     * reply arrives and clears them.
     */
    private void refresh() {
        pageNo = 1;
        isRefrash = true;
        Log.e("ok", "refresh: 1" );
        initdata();
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The dialog uses the dialog_edit layout: tb_sance closes it and tv_go submits the
                // text.
                final AlertDialog adb = new AlertDialog.Builder(activity).create();
                View alertView = View.inflate(activity, R.layout.dialog_edit, null);
                adb.setView(alertView);
                final TextView tvGo = (TextView) alertView.findViewById(R.id.tv_go);
                final TextView tvsance = (TextView) alertView.findViewById(R.id.tb_sance);
                tvsance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adb.dismiss();
                    }
                });
                // Held in a field so the submit listener reads whatever text is present when it is
                // tapped.
                etQuestion = (EditText) alertView.findViewById(R.id.et_question);
                tvGo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String content = etQuestion.getText().toString().trim();
                        // trim() makes whitespace-only input count as empty, so no request is sent
                        // for it.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showMessage(activity, "内容不能为空");
                        } else {
                            try {
                                // The body carries the stored user id and name, the question text
                                // and flag "0".
                                OkHttpUtils.post().url("https://www.app-server.example/appHome.do").addParams("serviceName", "askQuestionApp").addParams("method", "askQuestion").addParams("value", BASE64Util.getBase64(new JSONObject().put("userId", SpUtils.getString(activity, "id")).put("userName", SpUtils.getString(activity, "name")).put("content",content).put("flag","0").toString())).build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        adb.dismiss();
                                        ToastUtil.showMessage(activity, "联网失败,请检查网络");
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        String fromBase64 = BASE64Util.getFromBase64(response);
                                        try {
                                            JSONObject jo = new JSONObject(fromBase64);
                                            // The server's resultMsg is shown whatever the
                                            // outcome, then the list reloads from page 1 so the
                                            // new question can appear. If resultMsg is missing,
                                            // getString throws, the failure toast shows and the
                                            // dialog stays open.
                                            ToastUtil.showMessage(activity,jo.getString("resultMsg"));
                                            adb.dismiss();
                                            refresh();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            ToastUtil.showMessage(activity, "提交失败,请重试");
                                        }

                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showMessage(activity, "提交失败,请重试");
                            }

                        }
                    }
                });
                adb.show();
                break;
        }
    }

    private EditText etQuestion;

    private void submit() {

    }

    /**
     * Renders list. Each row shows the question text and the size of its nested question list, and
     * tapping a row opens that question's answers.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder vh = null;
            // New row views are inflated and tagged with a holder; recycled ones reuse the holder
            // stored in their tag.
            if (view == null) {
                view = View.inflate(activity, R.layout.item_standar_report, null);
                vh = new ViewHolder(view);
                view.setTag(vh);
            }
            vh = (ViewHolder) view.getTag();
            vh.tvWenTi.setText(list.get(i).getContent());
            // A null nested list is shown as "(0)", the same as an empty one; otherwise its size
            // is shown, e.g. "(3)".
            if (list.get(i).getQuestionList() == null) {
                vh.tvNum.setText("(" + 0 + ")");
            } else {
                vh.tvNum.setText("(" + list.get(i).getQuestionList().size() + ")");
            }

            // The listener captures position i, so it is replaced on every bind and always opens
            // the question currently shown in this row.
            vh.llWenTi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i1 = new Intent(activity, AnswerActivity.class);
                    String questionId = list.get(i).getId();
                    i1.putExtra("questionId",questionId);
                    startActivity(i1);
                }
            });
            return view;
        }

        /**
         * The constructor binds the three row views from the row's own view tree.
         */
        class ViewHolder {
            @InjectView(R.id.tv_wenti)
            TextView tvWenTi;
            @InjectView(R.id.tv_num)
            TextView tvNum;
            @InjectView(R.id.ll_wenti)
            LinearLayout llWenTi;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
