/*
 * Displays the order-detail layout with its widgets injected into fields, and handles taps on
 * three views through one handler. The back icon closes the screen, and the evaluation text opens
 * NotPayOrderDetilActivity on top of it.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

public class OrderDetilActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_brand)
    TextView tvBrand;
    @InjectView(R.id.tv_kuanshi)
    TextView tvKuanshi;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.tv_standard)
    TextView tvStandard;
    @InjectView(R.id.aa)
    TextView aa;
    @InjectView(R.id.tv_guide_price)
    TextView tvGuidePrice;
    @InjectView(R.id.tv_price_new)
    TextView tvPriceNew;
    @InjectView(R.id.ll_price)
    LinearLayout llPrice;
    @InjectView(R.id.view)
    View view;
    @InjectView(R.id.tv_top)
    TextView tvTop;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_expect_time)
    TextView tvExpectTime;
    @InjectView(R.id.tv_price1)
    TextView tvPrice1;
    @InjectView(R.id.tv_price2)
    TextView tvPrice2;
    @InjectView(R.id.tv_price3)
    TextView tvPrice3;
    @InjectView(R.id.tv_price4)
    TextView tvPrice4;
    @InjectView(R.id.tv_price5)
    TextView tvPrice5;
    @InjectView(R.id.iv_biaoqian)
    ImageView ivBiaoqian;
    @InjectView(R.id.ll_biaoqian)
    LinearLayout llBiaoqian;
    @InjectView(R.id.tv_shougou)
    TextView tvShougou;
    @InjectView(R.id.view2)
    View view2;
    @InjectView(R.id.ll_shougou)
    RelativeLayout llShougou;
    @InjectView(R.id.ll_erweima)
    LinearLayout llErweima;
    @InjectView(R.id.tv_pingjia)
    TextView tvPingjia;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and injection come before super.onCreate, so any work the base class's onCreate
        // does with these fields finds them already bound rather than null.
        setContentView(R.layout.activity_order_detil);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * One handler serves all three clickable ids. It is reached through the listeners the injector
     * attaches and switches on the clicked view's id.
     */
    @OnClick({R.id.ll_erweima, R.id.tv_pingjia, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_erweima:

                break;
            case R.id.tv_pingjia:
                // Starts the next screen without finishing this one, so back navigation returns
                // here.
                startActivity(new Intent(activity, NotPayOrderDetilActivity.class));
                break;
            case R.id.iv_back:
                // Closes only this screen and returns to whatever started it.
                finish();
                break;
        }
    }
}
