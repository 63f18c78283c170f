/*
 * Form for adding or editing a car; the mode comes from the int extra type, where 0 (the default
 * when the extra is absent) means add and any other value means edit. Tapping the model, region or
 * time row opens a picker screen for a result. onActivityResult writes the returned values into
 * the matching label by request code. Save only shows a toast for the current mode and closes the
 * screen.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.bean.CXBean;
import ixdafen.lingxiu.com.bean.City;
import ixdafen.lingxiu.com.bean.ShengFen;
import ixdafen.lingxiu.com.utils.Constants;

public class AddCarActivity extends BaseActivity {

    private int type;
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.et_chejiahao)
    EditText etChejiahao;
    @InjectView(R.id.tv_model)
    TextView tvModel;
    @InjectView(R.id.ll_model)
    LinearLayout llModel;
    @InjectView(R.id.tv_country)
    TextView tvCountry;
    @InjectView(R.id.ll_country)
    LinearLayout llCountry;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.ll_time)
    LinearLayout llTime;
    @InjectView(R.id.et_mileage)
    EditText etMileage;
    @InjectView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_car);
        ButterKnife.inject(this);
        // Read before super.onCreate so type is already set when the base class's onCreate runs.
        type = getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        if (type == 0) {
            tvTitle.setText("新增车辆");
            tvSave.setText("添加");
            // Only add mode puts an icon to the left of the save text, padded by 5 pixels; edit
            // mode keeps the layout's drawables.
            tvSave.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.tianjia), null, null, null);
            tvSave.setCompoundDrawablePadding(5);
        } else {
            tvTitle.setText("编辑车辆");
            tvSave.setText("保存");
        }
    }

    @Override
    protected void initdata() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.ll_model, R.id.ll_country, R.id.ll_time, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_model:
                // Request codes from Constants route each picker's reply to its own branch in
                // onActivityResult.
                startActivityForResult(new Intent(activity, SelectCarModelActivity.class), Constants.CAR_MODEL);
                break;
            case R.id.ll_country:
                startActivityForResult(new Intent(activity, SelectCityActivity.class), Constants.CITY);
                break;
            case R.id.ll_time:
                startActivityForResult(new Intent(activity, SelectTimeActivity.class), Constants.SELECT_TIME);
                break;
            // No form value is read or sent here; the toast text only reflects type before the
            // screen closes.
            case R.id.tv_save:
                if (type == 0) {
                    showToast("添加成功");
                } else {
                    showToast("保存成功");
                }
                finish();
                break;
            case R.id.iv_back:
                finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving a selection screen without choosing delivers no data
        if (data == null) {
            return;
        }
        // Each request code expects its own extras: chexing, shengfen and city are Serializable
        // beans cast to the types below, and a missing extra or wrong type would throw at the cast
        // or the getter call.
        if (requestCode == Constants.CAR_MODEL) {
            log("carmodel", data.toString());
            tvModel.setText(((CXBean.ResultBeanX.ResultBean.DataBean.ChexingListBean) data.getSerializableExtra("chexing")).getCxname());
        } else if (requestCode == Constants.CITY) {
            // Province name and city name are joined with no separator.
            tvCountry.setText(((ShengFen.ResultBeanX.ResultBean) data.getSerializableExtra("shengfen")).getProName()
                    + ((City.ResultBeanX.ResultBean) data.getSerializableExtra("city")).getCityName());
        } else if (requestCode == Constants.SELECT_TIME) {
            // Year and month strings are joined as given, with no separator.
            tvTime.setText(data.getStringExtra("year") + data.getStringExtra("month"));
        }
    }
}
