package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RadioGroup;
import android.widget.TextView;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.ExitUtil;

/**
 * @Description ;主页:首页、服务、订单、我的四个tab
 */
public class MainActivity extends BaseActivity {

    TextView tvTitle;
    RadioGroup rbRg;
    private ExitUtil exitUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rbRg = (RadioGroup) findViewById(R.id.rb_rg);
        exitUtil = new ExitUtil(this);
    }

    @Override
    protected void initdata() {
        rbRg.check(R.id.rb_01);
        showTab(R.id.rb_01);
    }

    @Override
    protected void initListener() {
        rbRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
    }

    private void showTab(int checkedId) {
        switch (checkedId) {
            case R.id.rb_01:
                tvTitle.setText("首页");
                break;
            case R.id.rb_02:
                tvTitle.setText("服务");
                break;
            case R.id.rb_03:
                tvTitle.setText("订单");
                break;
            case R.id.rb_04:
                tvTitle.setText("我的");
                break;
        }
    }

    /**
     * @Description ;打开订单tab的第index页(0全部 1待付款 2待查询 3待评价 4已完成)
     */
    public void interaction(int index) {
        rbRg.check(R.id.rb_03);
    }

    @Override
    public void onBackPressed() {
        exitUtil.exit();
    }
}
