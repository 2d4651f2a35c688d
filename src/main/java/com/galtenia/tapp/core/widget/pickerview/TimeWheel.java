/*
 * Empties the given LinearLayout, then fills it with a year wheel and, as the PickerConfig type
 * asks, month and day wheels of equal width. Moving the year or month resets the day wheel's
 * maximum to that month's length, and every move is reported to the listener. The view must be a
 * LinearLayout, since the constructor casts it.
 */
package com.galtenia.tapp.core.widget.pickerview;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galtenia.tapp.core.widget.pickerview.config.PickerConfig;
import com.galtenia.tapp.core.widget.pickerview.data.Type;

import java.util.Calendar;

/**
 * 年、月、日滚轮，放进给定的布局（先清空它）；按 PickerConfig 的类型显示滚轮，滚动后回调 dataChange
 */
public class TimeWheel {

    public interface changeListner {
        void dataChange();
    }

    private static final int YEARS_BACK = 10;

    private final PickerConfig mPickerConfig;
    private final changeListner mListener;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    public TimeWheel(View view, PickerConfig pickerConfig, changeListner listener) {
        this.mPickerConfig = pickerConfig;
        this.mListener = listener;
        LinearLayout layout = (LinearLayout) view;
        layout.removeAllViews();
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        // The year wheel covers the ten years before this one through this one, and the day wheel
        // starts with the current month's length.
        year = wheel(layout, thisYear - YEARS_BACK, thisYear, thisYear);
        if (pickerConfig.mType != Type.YEAR) {
            month = wheel(layout, 1, 12, now.get(Calendar.MONTH) + 1);
        }
        if (pickerConfig.mType == Type.YEAR_MONTH_DAY) {
            day = wheel(layout, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
    }

    private NumberPicker wheel(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Blocks focus from the wheel's inner text field, so a tap scrolls the wheel instead of
        // opening the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The text color and size setters exist only from Android 10; older versions, and a zero
        // color or size, keep the default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (mPickerConfig.mWheelTVSelectorColor != 0) {
                picker.setTextColor(mPickerConfig.mWheelTVSelectorColor);
            }
            if (mPickerConfig.mWheelTVSize > 0) {
                // The size is taken as sp: 16 at a scaled density of 3 gives 48 pixels.
                picker.setTextSize(mPickerConfig.mWheelTVSize * layout.getResources().getDisplayMetrics().scaledDensity);
            }
        }
        picker.setOnValueChangedListener((p, oldVal, newVal) -> {
            // day is read when the event fires, after construction, so only year and month moves
            // redo the day count.
            if (p != day) {
                updateDays();
            }
            if (mListener != null) {
                mListener.dataChange();
            }
        });
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 年或月变了之后，日滚轮的最大值跟着这个月的天数变
     */
    private void updateDays() {
        if (day == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        // Month is 1-based here, so one is subtracted for Calendar; February 2023 gives 28, and
        // NumberPicker lowers a higher day value to the new maximum.
        c.set(getCurrentYear(), getCurrentMonth() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public int getCurrentYear() {
        return year.getValue();
    }

    /**
     * 1 到 12；只有年滚轮时为 1
     */
    public int getCurrentMonth() {
        return month == null ? 1 : month.getValue();
    }

    /**
     * 只有年、月滚轮时为 1
     */
    public int getCurrentDay() {
        return day == null ? 1 : day.getValue();
    }
}
