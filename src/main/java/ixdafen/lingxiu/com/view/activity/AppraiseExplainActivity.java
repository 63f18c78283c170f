/*
 * Screen that shows the text passed in the intent extra "shuoming" under a fixed title, with a
 * back image that finishes it.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

public class AppraiseExplainActivity extends BaseActivity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_shuoming)
    TextView tvShuoming;
    String shuoming;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shuoming);
        ButterKnife.inject(this);
        // The extra is read before super.onCreate, because BaseActivity.onCreate calls initView,
        // and initView copies shuoming into tvShuoming.
        shuoming = getIntent().getStringExtra("shuoming");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("鉴定手续费说明");
        tvShuoming.setText(shuoming);
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
