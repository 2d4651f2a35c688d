/*
 * Shows a date or time wheel picker dialog with one fixed look: Chinese button, title and unit
 * labels, non-cyclic wheels, and text colors from the app's textcolor and colorPrimary resources.
 * The caller chooses the picker type, the fragment manager and tag to show it under, and the
 * listener that receives the chosen value.
 */
package com.galtenia.tapp.refactor.util;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.pickerview.TimePickerDialog;
import com.galtenia.tapp.core.widget.pickerview.data.Type;
import com.galtenia.tapp.core.widget.pickerview.listener.OnDateSetListener;

/**
 * Describe: 时间选择器
 *
 *
 */
public class TimePickerDialogUtil {

    private TimePickerDialogUtil() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * 日期选择器  时间选择器
     *
     * @param context
     * @param TimeType
     * @param fragmentManager
     * @param TAG
     * @param mListener
     */
    public static void showTimePickerDialog(Context context, Type TimeType, FragmentManager fragmentManager, String TAG,
                                            OnDateSetListener mListener) {
        // The context only resolves the two wheel colors, and the wheel text size is fixed at 12.
        new TimePickerDialog.Builder().setCallBack(mListener).setCancelStringId("取消").setSureStringId("确定")
                .setTitleStringId("选择时间").setYearText("年").setMonthText("月").setDayText("日")
                .setCyclic(false).setType(TimeType)
                .setWheelItemTextNormalColor(ContextCompat.getColor(context, R.color.textcolor))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setWheelItemTextSize(12).build().show(fragmentManager, TAG);


    }
}
