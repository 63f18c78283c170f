/*
 * Shows a static page: the act_report layout, with its title set and its body filled from the
 * peifu_terms string resource. The back icon finishes it, and it loads no data of its own.
 */
package ixdafen.lingxiu.com.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import ixdafen.lingxiu.com.R;

/**
 * @Description ;先行赔付说明
 */
public class PeiFuActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_report);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("先行赔付");
        ((TextView) findViewById(R.id.tv_shuoming)).setText(R.string.peifu_terms);
    }

    @Override
    protected void initdata() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
