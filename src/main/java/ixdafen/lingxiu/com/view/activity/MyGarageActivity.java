/*
 * Shows the garage screen: a title, a right-hand action that opens AddCarActivity, a back icon
 * that closes the screen, and a list of car rows. The list adapter reports a fixed count of three
 * and returns the row layout as inflated, without setting any row content.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ixdafen.lingxiu.com.R;

public class MyGarageActivity extends BaseActivity {


    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.lv_garage)
    ListView lvGarage;
    private MyAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_garage);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // tvRight is shown and labelled here, before it can be tapped to reach AddCarActivity.
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("新增");
        tvTitle.setText("我的车库");
    }

    @Override
    protected void initdata() {
        // The adapter is created and attached once and holds no data of its own.
        adapter = new MyAdapter();
        lvGarage.setAdapter(adapter);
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
                Intent intent = new Intent(activity, AddCarActivity.class);
                startActivity(intent);
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count is a constant, so the list shows three rows regardless of any data.
            return 3;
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
            // Recycled rows are returned as they are. A new row is inflated only when none is
            // passed in, and no holder is attached as a tag.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.item_lv_garage, null);
            }
            return convertView;
        }

        /**
         * Holder for one garage row; constructing it binds its six fields from the given row view.
         */
        class ViewHolder {
            @InjectView(R.id.tv_bianji)
            TextView tvBianji;
            @InjectView(R.id.iv_delete)
            ImageView ivDelete;
            @InjectView(R.id.iv_car)
            ImageView ivCar;
            @InjectView(R.id.tv_brand)
            TextView tvBrand;
            @InjectView(R.id.tv_kuanshi)
            TextView tvKuanshi;
            @InjectView(R.id.detil)
            TextView detil;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
