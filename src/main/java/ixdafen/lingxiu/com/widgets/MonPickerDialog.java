package ixdafen.lingxiu.com.widgets;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * @Description ;年月选择对话框
 */
public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }
}
