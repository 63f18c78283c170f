/*
 * Edits one of two profile texts, chosen by the "type" extra, prefilled from local preferences,
 * and returns the trimmed text to the caller. Saving rejects blank input with a toast and stores a
 * nickname locally. It then finishes with RESULT_OK plus type and name in the result intent. A
 * name is only returned, not stored here.
 */
package ixdafen.lingxiu.com.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ixdafen.lingxiu.com.R;
import ixdafen.lingxiu.com.utils.JudgeUtils;
import ixdafen.lingxiu.com.utils.SpUtils;

/**
 * @Description ;修改姓名(type 0)或昵称(type 1),结果码11带回type和name;昵称保存在本地"nickname"
 */
public class ModifyNameActivity extends BaseActivity {

    private int type;
    private EditText etName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_name);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 0, the name mode.
        type = getIntent().getIntExtra("type", 0);
        etName = (EditText) findViewById(R.id.et_name);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 0 ? "修改姓名" : "修改昵称");
        etName.setHint(type == 0 ? "请输入姓名" : "请输入昵称");
        // Shows an empty field when nothing was saved before, since SpUtils.getString defaults to
        // "".
        etName.setText(SpUtils.getString(this, type == 0 ? "name" : "nickname"));
    }

    @Override
    protected void initdata() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving by the back icon sets no result, so the caller gets RESULT_CANCELED and
                // no data.
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                if (JudgeUtils.isEmpty(name)) {
                    showToast(type == 0 ? "姓名不能为空" : "昵称不能为空");
                    return;
                }
                if (type == 1) {
                    SpUtils.saveString(activity, "nickname", name);
                }
                // Returns the trimmed text, so the caller never sees leading or trailing spaces.
                setResult(RESULT_OK, new Intent().putExtra("type", type).putExtra("name", name));
                finish();
            }
        });
    }
}
