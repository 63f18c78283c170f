/*
 * Shows the payment-complete screen, with its title set in initView, and closes when the back icon
 * is tapped.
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

public class PaySuccessActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_pay_success)
    TextView tvPaySuccess;
    @InjectView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the title view already
        // exists for any base-class work that runs there.
        setContentView(R.layout.activity_pay_success);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
        tvTitle.setText("支付完成");
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * Bound only to the back icon, so it needs no id check.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
