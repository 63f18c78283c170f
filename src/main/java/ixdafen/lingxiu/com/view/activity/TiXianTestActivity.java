/*
 * Withdrawal screen: shows the stored balance, takes an amount in an EditText limited by
 * CashierInputFilter, and checks that amount against the balance. When the amount is within the
 * balance, it saves the amount, passes it on to SelectBankCardActivity and closes itself. View
 * binding and the filter setup come first; the amount check happens only when the withdraw button
 * is tapped.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.CashierInputFilter;
import ixdafen.lingxiu.com.utils.SpUtils;
import ixdafen.lingxiu.com.utils.ToastUtil;

/**
 * 提款测试界面
 */
public class TiXianTestActivity extends BaseActivity {

    @InjectView(R.id.tv_money)
    TextView tvMoney;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_withdraw)
    TextView tvWithDraw;  //提款
    @InjectView(R.id.et_money)
    EditText etMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the fields are bound before super.onCreate runs, so the views
        // already exist for whatever the base class does next.
        setContentView(R.layout.act_tixian);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现");
        // The balance text is shown exactly as stored under "balance". The withdraw check parses
        // that same stored value.
        tvMoney.setText(SpUtils.getString(activity, "balance"));
        InputFilter[] filters = {new CashierInputFilter()};
        etMoney.setFilters(filters);
    }


    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.tv_withdraw, R.id.iv_back, R.id.iv_add_bank, R.id.ll_add_bank})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_withdraw:
                // The amount is trimmed, so an input made only of spaces counts as empty and shows
                // the empty-amount toast.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showMessage(activity, "提现金额不能为空");
                } else {
                    // The limit is the "balance" string shown in tvMoney, less its "元". An amount
                    // equal to it passes. For example, 100 against 100 goes
                    // through, and 100.01 shows the insufficient-balance toast.
                    double money01 = Double.parseDouble(etMoney.getText().toString().trim());
                    double money02 = Double.parseDouble(SpUtils.getString(activity, "balance").replace("元", ""));
                    if (money01 > money02) {
                        ToastUtil.showMessage(activity, "余额不足");
                    } else {
                        // The amount is stored under "tixianjine" and also sent as an Intent extra
                        // with the same key. finish() then removes this screen, so going back from
                        // bank selection skips it.
                        SpUtils.saveString(activity, "tixianjine", money);
                        intent = new Intent(activity, SelectBankCardActivity.class);
                        intent.putExtra("tixianjine", money);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
