/*
 * Hosts four tabs driven by a RadioGroup and swaps one fragment at a time into R.id.container.
 * showTab is the single place that sets the title and replaces the fragment, and it skips the
 * replace when the container already holds that tab's fragment type. interaction lets a fragment
 * jump to a given order page: it commits the indexed fragment itself, then checks the order button
 * so the title follows. Permission results are forwarded to whichever fragment is showing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.service.ForceOfflineService;
import ixdafen.lingxiu.com.utils.ExitUtil;
import ixdafen.lingxiu.com.view.fragment.Fragment02;
import ixdafen.lingxiu.com.view.fragment.Fragment03;
import ixdafen.lingxiu.com.view.fragment.Fragment04;
import ixdafen.lingxiu.com.view.fragment.FragmentNew01;

/**
 * @Description ;主页:首页、服务、订单、我的四个tab,各tab的Fragment放在R.id.container中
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
        // If the listener also fires for this check, the second showTab finds FragmentNew01
        // already in place and adds nothing.
        rbRg.check(R.id.rb_01);
        showTab(R.id.rb_01);
        // 已登录:监听账号在别处登录
        startService(new Intent(this, ForceOfflineService.class));
    }

    @Override
    protected void initListener() {
        rbRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // check(id)时先为取消选中的旧tab回调一次,只处理真正选中的tab
                View tab = group.findViewById(checkedId);
                if (tab instanceof RadioButton && ((RadioButton) tab).isChecked()) {
                    showTab(checkedId);
                }
            }
        });
    }

    /**
     * @Description ;显示tab;容器中已是该tab的Fragment(如首页、订单页自己换上的订单tab)时不再新建
     */
    private void showTab(int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        // Runs commits that are still pending so the lookup below sees them. Without this, a
        // replace just committed by interaction would be missed and overwritten with
        // Fragment03(-1).
        fm.executePendingTransactions();
        Fragment current = fm.findFragmentById(R.id.container);
        Fragment tab = null;
        switch (checkedId) {
            case R.id.rb_01:
                tvTitle.setText("首页");
                tab = current instanceof FragmentNew01 ? null : new FragmentNew01();
                break;
            case R.id.rb_02:
                tvTitle.setText("服务");
                tab = current instanceof Fragment02 ? null : new Fragment02();
                break;
            case R.id.rb_03:
                tvTitle.setText("订单");
                // -1 is the default order page. An explicit index comes only from interaction.
                tab = current instanceof Fragment03 ? null : new Fragment03(-1);
                break;
            case R.id.rb_04:
                tvTitle.setText("我的");
                tab = current instanceof Fragment04 ? null : new Fragment04();
                break;
        }
        if (tab != null) {
            fm.beginTransaction().replace(R.id.container, tab).commit();
        }
    }

    /**
     * @Description ;打开订单tab的第index页(0全部 1待付款 2待查询 3待评价 4已完成)
     */
    public void interaction(int index) {
        // Trace: a replace with Fragment03(2) is committed, check fires the listener, and showTab
        // flushes that commit, finds a Fragment03 and keeps page 2. If the order tab was already
        // checked, check fires nothing and the commit alone switches the page.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new Fragment03(index)).commit();
        rbRg.check(R.id.rb_03);
    }

    /**
     * @Description ;首页用ActivityCompat申请定位等权限,结果交给当前tab
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the fragment showing when the result arrives receives it.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        if (current != null) {
            current.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity directly; ExitUtil handles
        // every Back press.
        exitUtil.exit();
    }
}
