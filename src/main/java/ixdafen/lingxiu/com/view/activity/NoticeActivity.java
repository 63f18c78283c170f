/*
 * Shows a push notification's message. initView takes the JPush message text from the launching
 * intent's extras, puts it in tvContent and also pops it up in a dialog. The back icon closes the
 * screen; initListener and initdata do nothing.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import ixdafen.lingxiu.com.R;

public class NoticeActivity extends BaseActivity {
    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_content)
    TextView tvContent;
    String result;
    Bundle extras;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.act_notice);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        tvTitle.setText("通知");
        // The message is shown only when the intent carries extras. Without them, the content
        // stays empty and no dialog appears.
        if(getIntent()!=null) {
            Intent i=getIntent();
            extras = i.getExtras();
             if(extras!=null){
                 // getString yields null when the message key is absent, in which case the view
                 // and the dialog show no text.
                 result=extras.getString(JPushInterface.EXTRA_MESSAGE);
                 tvContent.setText(result);
                 AlertDialog.Builder adb=new AlertDialog.Builder(this);
                 adb.setTitle("温馨提示：");
                 adb.setMessage(result);
                 adb.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

                     @Override
                     public void onClick(DialogInterface dialogInterface, int i) {
                         // The only button just dismisses the dialog; the message stays visible in
                         // tvContent.
                         dialogInterface.dismiss();
                     }
                 });
                 adb.show();
             }
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initdata() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
