/*
 * Edits a daily notification window, given as a begin and end time of day, together with popup and
 * voice switches for the current user type. onCreate maps the user type to a code, then
 * getMessageSetInfo loads the stored settings and fills the hour and minute fields, time buttons
 * and switches. Tapping a time button posts a message to dateandtimeHandler, which opens a managed
 * TimePickerDialog. Its listener writes the chosen time back into the fields and reformats the
 * button. doMessageSet checks the button text and the fields, then saves them with the switch
 * states. The four hour and minute fields are the state shared by loading, picking and saving.
 */
package com.galtenia.tapp;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.galtenia.tapp.base.data.NoticeSettings;
import com.galtenia.tapp.base.network.RetroHttp;
import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.SlideSwitch;
import com.galtenia.tapp.util.ToastShow;
import com.galtenia.tapp.vo.UserLoginInfo;
import com.galtenia.wall.remote.ParamMap;

import org.apache.commons.lang.StringUtils;

public class NoticeSettingsActivity extends BaseActivity implements View.OnClickListener {

    private SlideSwitch popupSwtich;// 弹窗提醒开关
    private SlideSwitch voiceSwitch;// 声音提醒开关
    /**
     * Code sent with both the load and the save request: 1 for the driver type, 2 for info, 3 for
     * full edition and 4 otherwise.
     */
    private int type;
    /**
     * Holds the raw status from the switch listener or the server value, and is sent unchanged as
     * "addcirclepopup".
     */
    private int isPopup;
    /**
     * Holds the raw status from the switch listener or the server value, and is sent unchanged as
     * "addcirclevoice".
     */
    private int playVoice;
    private ToastShow toastShow = new ToastShow(this);

    private Button btnBeginTime;

    private Button btnEndTime;

    /**
     * All four time fields start at 0. If a picker opens before the settings response arrives, it
     * shows 00:00.
     */
    private int mBeginHour;// 提醒开始时间的小时

    private int mBeginMinute;// 提醒开始时间的分钟

    private int mEndHour;// 提醒结束时间的小时

    private int mEndMinute;// 提醒结束时间的分钟

    //开始时间
    private static final int TIME_BEGIN_DIALOG_ID = 3;

    //结束时间
    private static final int TIME_END_DIALOG_ID = 4;

    //开始时间
    private static final int SHOW_BEGIN_TIMEPICK = 1;

    //结束时间
    private static final int SHOW_END_TIMEPICK = 2;

    /**
     * Writes both fields before redrawing the button, so the button text and the values checked by
     * doMessageSet stay in step.
     */
    private TimePickerDialog.OnTimeSetListener mTimeBeginSetListener = // 提醒开始时间
        new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mBeginHour = hourOfDay;
                mBeginMinute = minute;
                updateBeginTimeDisplay();
            }
        };

    private TimePickerDialog.OnTimeSetListener mTimeEndSetListener = // 提醒结束时间
        new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mEndHour = hourOfDay;
                mEndMinute = minute;
                updateEndTimeDisplay();
            }
        };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_settings);

        this.initHeaderView();
        btnBeginTime = (Button) this.findViewById(R.id.message_set_begin_time);
        btnBeginTime.setOnClickListener(this);

        btnEndTime = (Button) this.findViewById(R.id.message_set_end_time);
        btnEndTime.setOnClickListener(this);

        // 弹窗与声音提醒开关
        popupSwtich = (SlideSwitch) this.findViewById(R.id.slide_switch_popup);
        voiceSwitch = (SlideSwitch) this.findViewById(R.id.slide_switch_voice);
        // Each switch change is copied straight into its field. Nothing is sent until doMessageSet
        // runs.
        popupSwtich.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
                isPopup = status;
            }
        });
        voiceSwitch.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
            @Override
            public void onSwitchChanged(SlideSwitch slideSwitch, int status) {
                playVoice = status;
            }
        });
        if(UserLoginInfo.isDriverType()){
            this.topTitle.setText("加车队提醒设置");
        }else {
            this.topTitle.setText("圈子提醒设置");
        }

        loadView();

        // The checks run in order and the first match wins, so a user matching several types gets
        // the lowest code.
        if (UserLoginInfo.isDriverType()) {
            type = 1;
        } else if (UserLoginInfo.isInfoType()) {
            type = 2;
        } else if (UserLoginInfo.isFullEditionType()) {
            type = 3;
        } else {
            type = 4;
        }
        // Called last, so every view and the type code the response handler uses are already set.
        getMessageSetInfo();
    }

    private void getMessageSetInfo() {
        ParamMap params = new ParamMap();
        params.put("type", type);
        new RetroHttp.Builder<>()
            .setMethod("group.index.querynoticesettings").setProgrssMessage("正在获取配置信息...").setParamMap(params)
            .setResultClass(NoticeSettings.class)
            .setNextListener(new RetroHttp.OnNextListener() {
                @Override
                public void onNext(Object result) {
                    NoticeSettings settings = (NoticeSettings) result;
                    String starttime = settings.getStarttime();
                    String endtime = settings.getEndtime();
                    // StringUtils.split returns null for a null input and drops empty parts, so
                    // "08:30" gives ["08", "30"]. Any result that is not exactly two parts leaves
                    // the matching fields unchanged.
                    String[] sTimeArr = StringUtils.split(starttime, ":");
                    String[] eTimeArr = StringUtils.split(endtime, ":");
                    if (sTimeArr != null && sTimeArr.length == 2) {
                        mBeginHour = Integer.parseInt(sTimeArr[0]);
                        mBeginMinute = Integer.parseInt(sTimeArr[1]);
                    }
                    if (eTimeArr != null && eTimeArr.length == 2) {
                        mEndHour = Integer.parseInt(eTimeArr[0]);
                        mEndMinute = Integer.parseInt(eTimeArr[1]);
                        // An end of 00:00 is treated as end of day. The fields and the button
                        // text both change to 23:59.
                        if (mEndHour == 0 && mEndMinute == 0) {
                            mEndHour = 23;
                            mEndMinute = 59;
                            endtime = "23:59";
                        }
                    }
                    // The buttons show the server strings as they are (an end of 00:00 as 23:59),
                    // not the padded values built from the fields.
                    btnBeginTime.setText(starttime);
                    btnEndTime.setText(endtime);

                    // The switch shows as on only when the stored value is 1, while the field
                    // keeps the raw value for the next save.
                    popupSwtich.setStatus(settings.getAddcirclepopup() == 1);
                    isPopup = settings.getAddcirclepopup();

                    voiceSwitch.setStatus(settings.getAddcirclevoice() == 1);
                    playVoice = settings.getAddcirclevoice();
                }
            }).setErrorListener(new RetroHttp.OnErrorListener() {
            @Override
            public void onErr(Throwable e) {
                toastShow.show(e.getMessage());
            }
        }).build().doHttp(this);
    }

    private void loadView() {
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.top_title)).setText("消息设置");
        findViewById(R.id.btn_next).setVisibility(View.GONE);
        // 主页面的点击
        this.findViewById(R.id.doMessageSet).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doMessageSet:
                doMessageSet(v);
                break;
            case R.id.message_set_begin_time:
                doMessageBeginTime(v);
                break;
            case R.id.message_set_end_time:
                doMessageEndTime(v);
                break;
        }
    }

    public void doBack(final View view) {
        finish();
    }

    public void doMessageBeginTime(final View view) {
        // The picker is opened through the handler, so showDialog runs on a later pass of the
        // message loop rather than inside the click callback.
        Message msg = new Message();
        msg.what = SHOW_BEGIN_TIMEPICK;
        dateandtimeHandler.sendMessage(msg);
    }

    public void doMessageEndTime(final View view) {
        Message msg = new Message();
        msg.what = SHOW_END_TIMEPICK;
        dateandtimeHandler.sendMessage(msg);
    }

    Handler dateandtimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_BEGIN_TIMEPICK:
                    showDialog(TIME_BEGIN_DIALOG_ID);
                    break;
                case SHOW_END_TIMEPICK:
                    showDialog(TIME_END_DIALOG_ID);
                    break;
                default:
                    break;
            }
        }
    };

    private void setTimeOfDay() {
        // 首先更新时间
        updateBeginTimeDisplay();
        updateEndTimeDisplay();
    }

    /**
     * 更新提醒开始时的时间
     */
    private void updateBeginTimeDisplay() {
        // Pads each part to two digits, so hour 7 and minute 5 become "07:05" and hour 14 and
        // minute 30 become "14:30".
        btnBeginTime.setText(new StringBuilder()
            .append(mBeginHour < 10 ? ("0" + mBeginHour)
                : mBeginHour).append(":")
            .append(mBeginMinute < 10 ? ("0" + mBeginMinute)
                : mBeginMinute));
    }

    /**
     * 更新提醒结束时的时间
     */
    private void updateEndTimeDisplay() {
        btnEndTime.setText(new StringBuilder()
            .append(mEndHour < 10 ? ("0" + mEndHour)
                : mEndHour).append(":").append(mEndMinute < 10 ? ("0" + mEndMinute)
                : mEndMinute));
    }

    public void doMessageSet(final View view) {
        // The text checks read the buttons, while the order checks read the fields. After loading,
        // the buttons hold the server strings, and after a pick they hold the padded field values.
        String sTime = btnBeginTime.getText().toString();
        if (sTime == null || sTime.length() == 0) {
            Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // A start of 23:59 leaves no later minute for the end time, just as an end of 00:00 below
        // leaves no earlier start.
        if (sTime.equals("23:59")) {
            Toast.makeText(this, "开始时间不能设置为当天结束时间", Toast.LENGTH_LONG).show();
            return;
        }
        String eTime = btnEndTime.getText().toString();
        if (eTime == null || eTime.length() == 0) {
            Toast.makeText(this, "结束时间不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (eTime.equals("00:00")) {
            Toast.makeText(this, "结束时间不能设置为当天开始时间", Toast.LENGTH_LONG).show();
            return;
        }
        // The window cannot cross midnight. For example, 22:00 to 06:00 fails here, 09:30 to 09:30
        // fails the next check on equal minutes, and 09:30 to 10:00 passes.
        if (mBeginHour > mEndHour) {
            Toast.makeText(this, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
            return;
        }
        if (mBeginHour == mEndHour && mBeginMinute >= mEndMinute) {
            Toast.makeText(this, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
            return;
        }

        ParamMap params = new ParamMap();
        // The strings sent are the button texts, not values rebuilt from the fields.
        params.put("starttime", sTime);
        params.put("endtime", eTime);
        params.put("type", type);
        params.put("addcirclepopup", isPopup);
        params.put("addcirclevoice", playVoice);
        new RetroHttp.Builder<>()
            .setMethod("group.index.savenoticesettings").setProgrssMessage("正在保存设置...").setParamMap(params).setResultClass(String.class)
            .setNextListener(new RetroHttp.OnNextListener() {
                @Override
                public void onNext(Object result) {
                    // The server's result string is shown to the user as it is.
                    toastShow.show(result.toString());
                }
            }).setErrorListener(new RetroHttp.OnErrorListener() {
            @Override
            public void onErr(Throwable e) {
                toastShow.show(e.getMessage());
            }
        }).build().doHttp(this);
    }

    /**
     * 选择时间
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed dialogs are created once per id and reused, which is why onPrepareDialog resets
        // the time on every show. An unknown id returns null.
        Dialog dialog = null;
        switch (id) {
            case TIME_BEGIN_DIALOG_ID:
                // 设置开始时间
                dialog = new TimePickerDialog(this, mTimeBeginSetListener, mBeginHour,
                    mBeginMinute, true);
                break;
            case TIME_END_DIALOG_ID:
                // 设置结束时间
                dialog = new TimePickerDialog(this, mTimeEndSetListener, mEndHour, mEndMinute,
                    true);
                break;
        }
        return dialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Runs before each showing, so a reopened picker starts at the current fields rather than
        // at the values it was created with.
        switch (id) {
            case TIME_BEGIN_DIALOG_ID:// 开始时间
                ((TimePickerDialog) dialog).updateTime(mBeginHour, mBeginMinute);
                break;
            case TIME_END_DIALOG_ID:// 结束时间
                ((TimePickerDialog) dialog).updateTime(mEndHour, mEndMinute);
                break;
        }
    }
}
