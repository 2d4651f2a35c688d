/*
 * Wraps a dialog that picks a day range, a month or a year and hands the result to GetYMDListener.
 * When the dialog view is built, the layout callback wires the buttons and radio group, seeds the
 * start date, and calls disPlayView. disPlayView shows the panel for the current mode and rebuilds
 * the TimeWheel. Each wheel change stores the chosen instant in mCurrentMillSeconds and writes it,
 * as text and as a Long tag, into the start, end or year-month TextView. The confirm button reads
 * those tags back, so the tags, not the texts, carry the values sent to the listener.
 */
package com.galtenia.tapp.refactor.widget.datepicker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtenia.tapp.App;
import com.galtenia.tapp.R;
import com.galtenia.tapp.core.utils.DateUtils;
import com.galtenia.tapp.core.widget.pickerview.TimeWheel;
import com.galtenia.tapp.core.widget.pickerview.config.PickerConfig;
import com.galtenia.tapp.core.widget.pickerview.data.Type;
import com.galtenia.tapp.toolutils.ToastUtils;
import com.galtenia.tapp.toolutils.payui.builder.DialogControl;
import com.galtenia.tapp.toolutils.payui.builder.MyDialog;

import java.util.Calendar;
import java.util.Date;

public class DatePickerDialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    MyDialog dateDialog;
    GetYMDListener getYMDListener;
    PickerConfig mPickerConfig;
    private LinearLayout linearWheel;
    private LinearLayout linearChooseDate;//选择日期界面
    private LinearLayout linearMonthDate;//选择年月界面
    private TextView yearMonth;
    private TextView startDate;
    private TextView endDate;
    private TimeWheel mTimeWheel;
    //选中时间的时间戳
    private long mCurrentMillSeconds;
    //当前
    private int currentSelect = 1;
    /**
     * In day mode, true sends wheel changes to the start field and false to the end field.
     * currentSelect, declared above, is 1 for a day range, 2 for a month and 3 for a year.
     */
    private boolean daystart = true;//是日开始
    Context context;


    public DatePickerDialog(Context context) {
        this.context = context;
        builder();
    }

    private void builder() {
        // The callback runs once the dialog view exists. initCalendar must come before disPlayView
        // because it creates mPickerConfig, which disPlayView fills in and hands to the wheel.
        dateDialog = new DialogControl.DialogBuidler<>(context).setThemeResid(R.style.myDialg).setAnimalStyle(R.style.dialogstyle).setResLayouId(R.layout.dialog_datepicker).setOnclikListenr((view) -> {
            view.findViewById(R.id.tv_qx).setOnClickListener(DatePickerDialog.this);
            view.findViewById(R.id.tv_qd).setOnClickListener(DatePickerDialog.this);
            view.findViewById(R.id.tv_clear).setOnClickListener(DatePickerDialog.this);
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
            radioGroup.setOnCheckedChangeListener(DatePickerDialog.this);
            linearWheel = (LinearLayout) view.findViewById(R.id.linear_wheel);
            linearChooseDate = ((LinearLayout) view.findViewById(R.id.ll_choose_date));
            linearMonthDate = ((LinearLayout) view.findViewById(R.id.ll_choose_month_year));

            startDate = (TextView) view.findViewById(R.id.tv_date_start);
            endDate = (TextView) view.findViewById(R.id.tv_date_end);
            yearMonth = (TextView) view.findViewById(R.id.tv_month_year);
            yearMonth.setOnClickListener(DatePickerDialog.this);
            startDate.setOnClickListener(DatePickerDialog.this);
            endDate.setOnClickListener(this);
            initCalendar();
            disPlayView();
        }).build();
    }

    public void show() {
        dateDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qx:
                dateDialog.closeDialog();
                break;
            case R.id.tv_qd:
                if (currentSelect == 1) {
                    //日
                    try {
                        // The tags hold boxed Long millis. An end date never picked has no tag, so
                        // the cast throws and the catch below shows the pick-a-time toast. The
                        // check is start <= end, so equal values pass.
                        long start = DateStartEndUtils.getDayStartTime(new Date((long) startDate.getTag()));
                        long end = DateStartEndUtils.getDayEndTime(new Date((long) endDate.getTag()));
                        if (start <= end) {

                            if (getYMDListener != null) {
                                // Type 1 sends both millis and a label joining the two shown dates
                                // with "至".
                                getYMDListener.getDate(1, start, end, startDate.getText().toString().trim() + "至" + endDate.getText().toString().trim());
                                dateDialog.closeDialog();
                            }
                        } else {
                            ToastUtils.showShortToast(App.getAppContext(), "结束时间须大于开始时间！");
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(App.getAppContext(), "请选择时间！");
                    }
                } else if (currentSelect == 2) {
                    //月
                    try {
                        long start = (long) yearMonth.getTag();
                        // Month mode sends type 2 with end fixed at 0. The tag was seeded when the
                        // month button was checked, so it is set even if the wheel never moved.
                        if (start > 0 && getYMDListener != null) {
                            getYMDListener.getDate(2, start, 0, yearMonth.getText().toString().trim());
                            dateDialog.closeDialog();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(App.getAppContext(), "请选择时间！");
                    }
                } else if (currentSelect == 3) {
                    //年
                    try {
                        long start = (long) yearMonth.getTag();
                        if (start > 0) {
                            getYMDListener.getDate(3, start, 0, yearMonth.getText().toString().trim());
                            dateDialog.closeDialog();
                        }
                    } catch (Exception e) {
                        ToastUtils.showShortToast(App.getAppContext(), "请选择时间！");
                    }
                }
                break;
            case R.id.tv_clear:
                if (getYMDListener != null) {
                    // Clearing sends type 0 with zero times and the label "全部".
                    getYMDListener.getDate(0, 0, 0, "全部");
                    dateDialog.closeDialog();
                }
                break;
            case R.id.tv_date_start:
                // Tapping either date field switches to day mode, chooses which field the wheel
                // writes to, and rebuilds the wheel.
                currentSelect = 1;
                daystart = true;
                disPlayView();
                break;
            case R.id.tv_date_end:
                currentSelect = 1;
                daystart = false;
                disPlayView();
                break;
        }
    }


    private void initCalendar() {
        mPickerConfig = new PickerConfig();
        mPickerConfig.mWheelTVNormalColor = context.getResources().getColor(R.color.gray66);
        mPickerConfig.mWheelTVSelectorColor = context.getResources().getColor(R.color.gray33);
        mPickerConfig.mWheelTVSize = 20;
        // Seeds the start field's text and tag with the current choice, or now if none; the end
        // field gets no tag here.
        startDate.setText(DateUtils.longToDate2(getCurrentMillSeconds()));
        startDate.setTag(getCurrentMillSeconds());
    }


    /**
     * 获取选中时间的毫秒数，未选择时返回当前时间
     */
    public long getCurrentMillSeconds() {
        // mCurrentMillSeconds stays 0 until the wheel first reports a change, so 0 means nothing
        // picked yet.
        return mCurrentMillSeconds == 0 ? System.currentTimeMillis() : mCurrentMillSeconds;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Month and year modes seed yearMonth's text and tag from the current choice, falling back
        // to now, before the wheel is rebuilt for the new mode.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_day:
                currentSelect = 1;
                disPlayView();
                break;
            case R.id.rb_month:
                currentSelect = 2;
                yearMonth.setText(DateUtils.longToMonth(getCurrentMillSeconds()));
                yearMonth.setTag(getCurrentMillSeconds());
                disPlayView();
                break;
            case R.id.rb_year:
                currentSelect = 3;
                yearMonth.setText(DateUtils.longToYear(getCurrentMillSeconds()));
                yearMonth.setTag(getCurrentMillSeconds());
                disPlayView();
                break;
        }
    }

    /**
     * 可视化布局
     */
    private void disPlayView() {
        if (currentSelect == 1) {
            linearMonthDate.setVisibility(View.GONE);
            linearChooseDate.setVisibility(View.VISIBLE);
            mPickerConfig.mType = Type.YEAR_MONTH_DAY;
        } else if (currentSelect == 2) {
            linearMonthDate.setVisibility(View.VISIBLE);
            linearChooseDate.setVisibility(View.GONE);
            mPickerConfig.mType = Type.YEAR_MONTH;
        } else if (currentSelect == 3) {
            linearMonthDate.setVisibility(View.VISIBLE);
            linearChooseDate.setVisibility(View.GONE);
            mPickerConfig.mType = Type.YEAR;
        }

        // A new wheel is built on linearWheel on every call, using the mode just stored in
        // mPickerConfig.mType.
        mTimeWheel = new TimeWheel(linearWheel, mPickerConfig, new TimeWheel.changeListner() {
            @Override
            public void dataChange() {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes every field first, so seconds and milliseconds are 0 and only the
                // fields set below count. Calendar.MONTH is zero-based, hence the minus one on the
                // wheel's month.
                calendar.clear();
                calendar.set(Calendar.YEAR, mTimeWheel.getCurrentYear());
                calendar.set(Calendar.MONTH, mTimeWheel.getCurrentMonth() - 1);
                calendar.set(Calendar.DAY_OF_MONTH, mTimeWheel.getCurrentDay());
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                mCurrentMillSeconds = calendar.getTimeInMillis();
                // Writes the instant only to the field for the current mode; in day mode with
                // daystart false, only endDate changes.
                if (currentSelect == 1) {
                    if (daystart) {
                        startDate.setTag(mCurrentMillSeconds);
                        startDate.setText(DateUtils.longToDate2(mCurrentMillSeconds));
                    } else {
                        endDate.setTag(mCurrentMillSeconds);
                        endDate.setText(DateUtils.longToDate2(mCurrentMillSeconds));
                    }
                } else if (currentSelect == 2) {
                    yearMonth.setTag(mCurrentMillSeconds);
                    yearMonth.setText(DateUtils.longToMonth(mCurrentMillSeconds));
                } else if (currentSelect == 3) {
                    yearMonth.setTag(mCurrentMillSeconds);
                    yearMonth.setText(DateUtils.longToYear(mCurrentMillSeconds));
                }

            }
        });

    }

    /**
     * 设置监听器
     *
     * @param getYMDListener
     */
    public void setGetYMDListener(GetYMDListener getYMDListener) {
        this.getYMDListener = getYMDListener;
    }

    public interface GetYMDListener {
        void getDate(int dateType, long start, long end, String msg);
    }
}
