package ixdafen.lingxiu.com.widgets;

import android.content.Context;
import android.content.DialogInterface;

/**
 * @Description ;日期选择对话框(调用方只取年月),"确定"时把选中的年月日交给监听
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateSetListener extends android.app.DatePickerDialog.OnDateSetListener {
    }

    public DatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear,
                            int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", this);
    }
}
