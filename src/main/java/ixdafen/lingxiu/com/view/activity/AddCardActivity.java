/*
 * Bank card form with a Spinner of five bank names and text fields for holder, card number, ID
 * number, phone and code. Tapping the get-code label starts a 60-second TimeCountUtil on that
 * label. Tapping confirm runs submit, which checks each field in turn. When every field is filled,
 * submit shows the chosen bank and the entered values in a toast and sends nothing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.TimeCountUtil;

public class AddCardActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.select_card)
    Spinner selectCard;
    @InjectView(R.id.et_bank_card)
    EditText etBankCard;
    @InjectView(R.id.et_id_number)
    EditText etIdNumber;
    @InjectView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.tv_getcode)
    TextView tvGetcode;
    @InjectView(R.id.tv_ok)
    TextView tvOk;
    private String[] bank;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_bankcard);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加银行卡");
    }

    @Override
    protected void initdata() {
        // The Spinner's positions follow this array's order, and submit relies on that to turn the
        // selected position back into a name.
        bank = new String[]{"建设银行", "工商银行", "农业银行", "光大银行", "中国银行"};
        selectCard.setAdapter(new ArrayAdapter<String>(this, R.layout.item_textview, bank));
        // Both callbacks are empty; submit reads the selection directly instead.
        selectCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_getcode, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getcode:
                // A new TimeCountUtil is built on every tap, with 60000 ms total and a 1000 ms
                // step, bound to tvGetcode.
                TimeCountUtil tcu = new TimeCountUtil(this, 60000, 1000, tvGetcode);
                tcu.start();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Checking stops at the first empty field and shows one toast; the fields are checked in the
     * order name, card number, ID number, phone, code.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        String BankCard = etBankCard.getText().toString().trim();
        if (TextUtils.isEmpty(BankCard)) {
            Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        String IdNumber = etIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(IdNumber)) {
            Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
            return;
        }
        String PhoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(PhoneNumber)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        String Code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(Code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // A Spinner selects its first item by default once its adapter has items, so the position
        // indexes bank directly. The verification code is checked for presence but is left out of
        // the toast.
        String Card = bank[selectCard.getSelectedItemPosition()];
        showToast(Card + "\n" + BankCard + "\n" + IdNumber + "\n" + PhoneNumber);
    }

}
