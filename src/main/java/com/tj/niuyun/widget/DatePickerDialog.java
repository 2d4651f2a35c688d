/*
 * Passes the context unchanged to the platform DatePickerDialog and adds no behaviour of its own.
 */
package com.tj.niuyun.widget;

import android.content.Context;

/**
 * 选择年月查询交易记录的日期对话框，初值为今天
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public DatePickerDialog(Context context) {
        super(context);
    }
}
