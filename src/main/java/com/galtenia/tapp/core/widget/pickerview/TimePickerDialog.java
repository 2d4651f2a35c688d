/*
 * In onCreateDialog, builds an alert dialog with a year wheel, plus month and day wheels as the
 * Builder's type asks; the positive button turns the wheel values into milliseconds and passes
 * them, with this fragment, to the callback. The Builder is both kept in a field and stored
 * serialized in the fragment arguments, so build must be used to create the dialog; after the
 * system recreates it, the Builder is restored from the arguments.
 */
package com.galtenia.tapp.core.widget.pickerview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.galtenia.tapp.core.widget.pickerview.data.Type;
import com.galtenia.tapp.core.widget.pickerview.listener.OnDateSetListener;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Picks a year, a month or a day on wheels (the wheels the Type asks for) and reports the start of
 * the chosen period in ms.
 */
public class TimePickerDialog extends DialogFragment {

    private Builder config = new Builder();
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreated by the system (e.g. after a rotation): the Builder comes back from the
            // arguments, and the date goes to the new host activity, as the old callback is gone.
            config = (Builder) getArguments().getSerializable("config");
            // The callback is transient and so absent after deserialization; a host activity that
            // does not implement OnDateSetListener leaves it null, and confirming then reports
            // nothing.
            config.callBack = getActivity() instanceof OnDateSetListener ? (OnDateSetListener) getActivity() : null;
        }
        Calendar now = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Years run from ten before the current year up to it, starting on the current one.
        year = wheel(now.get(Calendar.YEAR) - 10, now.get(Calendar.YEAR), now.get(Calendar.YEAR));
        wheels.addView(year);
        if (config.type != Type.YEAR) {
            // Months show as 1 to 12; getCurrentMillSeconds subtracts one for Calendar.
            month = wheel(1, 12, now.get(Calendar.MONTH) + 1);
            wheels.addView(month);
        }
        if (config.type == Type.YEAR_MONTH_DAY) {
            // Always 1 to 31 whatever the month; the date is brought into range when it is read.
            day = wheel(1, 31, now.get(Calendar.DAY_OF_MONTH));
            wheels.addView(day);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(config.title)
                .setView(wheels)
                .setNegativeButton(config.cancel, null)
                .setPositiveButton(config.sure, (dialog, which) -> {
                    if (config.callBack != null) {
                        config.callBack.onDateSet(this, getCurrentMillSeconds());
                    }
                })
                .create();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // With cyclic set, scrolling past the last value wraps to the first.
        picker.setWrapSelectorWheel(config.cyclic);
        return picker;
    }

    /**
     * The start of the chosen period.
     */
    public long getCurrentMillSeconds() {
        // clear zeroes every field first, so the result is midnight in the default time zone.
        // Example: YEAR_MONTH with 2024 and month 3 gives 1 March 2024 at 00:00, and YEAR gives 1
        // January of the chosen year.
        Calendar c = Calendar.getInstance();
        c.clear();
        int m = month == null ? 0 : month.getValue() - 1;
        c.set(year.getValue(), m, 1);
        if (day != null) {
            // Days past the month's end are cut to its last day: 31 with February 2023 gives the
            // 28th.
            c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c.getTimeInMillis();
    }

    /**
     * Serializable so build can put it in the fragment arguments; the callback is transient and is
     * never carried along.
     */
    public static class Builder implements Serializable {
        private transient OnDateSetListener callBack;
        private String cancel = "取消";
        private String sure = "确定";
        private String title = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private boolean cyclic = true;
        private Type type = Type.YEAR_MONTH_DAY;
        private int normalColor;
        private int selectorColor;
        private int textSize;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.selectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.textSize = size;
            return this;
        }

        /**
         * Links the Builder both ways, as the live config and as the "config" argument that
         * onCreateDialog reads back after recreation.
         */
        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            Bundle args = new Bundle();
            args.putSerializable("config", this);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
