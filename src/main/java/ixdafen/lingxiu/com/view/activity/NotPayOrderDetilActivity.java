/*
 * Shows the activiti_nopay_orderdetil layout and reacts only to taps; the init hooks are empty, so
 * nothing is loaded. Back closes the screen. tv_cancel asks for confirmation before closing, and
 * tv_pay opens PayActivity in place of this screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

public class NotPayOrderDetilActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_brand)
    TextView tvBrand;
    @InjectView(R.id.tv_kuanshi)
    TextView tvKuanshi;
    @InjectView(R.id.detil)
    TextView detil;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_freeze)
    TextView tvFreeze;
    @InjectView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.look_detil)
    TextView lookDetil;
    @InjectView(R.id.tv_pingjia)
    TextView tvPingjia;
    @InjectView(R.id.tv_pay)
    TextView tvPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Layout and view binding come before super.onCreate, so the fields are set before
        // anything the base class does there.
        setContentView(R.layout.activiti_nopay_orderdetil);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initdata() {

    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.look_detil, R.id.tv_pingjia, R.id.tv_pay})
    public void onViewClicked(View view) {
        // Clicks from every bound listener arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.iv_back://后退
                finish();
                break;

            case R.id.tv_cancel://取消订单
                // The negative button only closes the dialog; the positive one shows a toast and
                // then closes the activity.
                AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                adb.setTitle("不鉴定了？");
                adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showToast("成功取消鉴定");
                        dialogInterface.dismiss();
                        finish();
                    }
                });
                adb.show();
                break;
            case R.id.tv_pay:
                // Calling finish after starting PayActivity removes this screen from the back
                // stack, so going back from payment skips it.
                startActivity(new Intent(activity, PayActivity.class));
                finish();
                break;
        }
    }
}
