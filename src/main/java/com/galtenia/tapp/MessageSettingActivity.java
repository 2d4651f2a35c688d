/*
 * Lets the user choose the daily time window for receiving messages and saves it to the server.
 * The current window is fetched on start, and its hour and minute fields set the initial values of
 * two time pickers. The begin and end buttons post a message to a Handler, which opens one of two
 * managed dialogs; each dialog writes the chosen time back into the fields and reformats the
 * button text as "HH:mm". Saving sends the buttons' texts once they pass checks that the times are
 * non-empty, not at the day's edges, and in increasing order.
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

import com.galtenia.tapp.comp.BaseActivity;
import com.galtenia.tapp.comp.CommAsyncTask;
import com.galtenia.wall.remote.ParamMap;

import org.apache.commons.lang.StringUtils;

public class MessageSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btnBeginTime, btnEndTime;
	private static final int SHOW_BEGIN_TIMEPICK = 1;
	private static final int SHOW_END_TIMEPICK = 2;
	private static final int TIME_BEGIN_DIALOG_ID = 3;
	private static final int TIME_END_DIALOG_ID = 4;
	/**
	 * Hour and minute fields start at 0 and are updated by the server load and by the pickers;
	 * validation compares these fields, while the saved values are the buttons' texts.
	 */
	private int mBeginHour;
	private int mBeginMinute;
	private int mEndHour;
	private int mEndMinute;

	private TimePickerDialog.OnTimeSetListener mTimeBeginSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mBeginHour = hourOfDay;
			mBeginMinute = minute;
			updateBeginTimeDisplay();
		}
	};
	private TimePickerDialog.OnTimeSetListener mTimeEndSetListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			mEndHour = hourOfDay;
			mEndMinute = minute;
			updateEndTimeDisplay();
		}
	};
	/**
	 * Clicks do not open a picker directly; they go through this Handler, which maps each message
	 * code to a dialog id.
	 */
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
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_set);
		initHeaderView();

		btnBeginTime = (Button) findViewById(R.id.message_set_begin_time);
		btnBeginTime.setOnClickListener(this);
		btnEndTime = (Button) findViewById(R.id.message_set_end_time);
		btnEndTime.setOnClickListener(this);
		loadView();
		getMessageSetInfo();
	}

	private void getMessageSetInfo() {
		ParamMap params =  new ParamMap();
		
		new CommAsyncTask(this, "system.infocenter.settingsget", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap params) {
				try {
					String starttime = params
							.getString("starttime");
					String endtime = params.getString("endtime");
					String[] sTimeArr = StringUtils.split(starttime, ":");
					String[] eTimeArr = StringUtils.split(endtime, ":");
					// Fields change only when the value splits into exactly two parts on ':'; a
					// non-numeric part throws, which the catch below swallows.
					if (sTimeArr != null && sTimeArr.length == 2) {
						mBeginHour = Integer.parseInt(sTimeArr[0]);
						mBeginMinute = Integer.parseInt(sTimeArr[1]);
					}
					if (eTimeArr != null && eTimeArr.length == 2) {
						mEndHour = Integer.parseInt(eTimeArr[0]);
						mEndMinute = Integer.parseInt(eTimeArr[1]);
						// 解决用户把时间设置成00:00这种情况
						if (mEndHour == 0 && mEndMinute == 0) {
							mEndHour = 23;
							mEndMinute = 59;
						}
					}
					btnBeginTime.setText(starttime);
					btnEndTime.setText(endtime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onError(String err) {
				// When the fetch fails, the buttons show the current fields, which are "00:00" for
				// both if nothing was loaded.
				setTimeOfDay();
				
			}
		}).setDialogMessage("正在获取设置信息...").execute(params);
	}

	private void loadView() {
		findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.top_title)).setText("消息设置");
		findViewById(R.id.btn_next).setVisibility(View.GONE);
		findViewById(R.id.doMessageSet).setOnClickListener(this);
	}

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

	public void doBack(View view) {
		finish();
	}

	public void doMessageBeginTime(View view) {
		Message msg = new Message();
		msg.what = SHOW_BEGIN_TIMEPICK;
		dateandtimeHandler.sendMessage(msg);
	}

	public void doMessageEndTime(View view) {
		Message msg = new Message();
		msg.what = SHOW_END_TIMEPICK;
		dateandtimeHandler.sendMessage(msg);
	}

	private void setTimeOfDay() {
		updateBeginTimeDisplay();
		updateEndTimeDisplay();
	}

	private void updateBeginTimeDisplay() {
		// Pads single digits with a leading zero: hour 9 and minute 5 give "09:05", while 15 stays
		// "15".
		btnBeginTime.setText(new StringBuilder().append(
				mBeginHour < 10 ? "0" + mBeginHour : mBeginHour).append(":")
				.append(mBeginMinute < 10 ? "0" + mBeginMinute : mBeginMinute));

	}

	private void updateEndTimeDisplay() {
		btnEndTime.setText(new StringBuilder().append(
				mEndHour < 10 ? "0" + mEndHour : mEndHour).append(":").append(
				mEndMinute < 10 ? "0" + mEndMinute : mEndMinute));
	}

	public void doMessageSet(View view) {
		String sTime = btnBeginTime.getText().toString();
		if (sTime == null || sTime.length() == 0) {
			Toast.makeText(this, "开始时间不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		// A start of 23:59 leaves no later end time in the same day, so it is refused here.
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

		// Compares hours first, then minutes for equal hours: 08:30 to 08:15 is refused because 30
		// >= 15, and equal times are refused too.
		if (mBeginHour > mEndHour) {
			Toast.makeText(this, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
			return;
		}
		if (mBeginHour == mEndHour && mBeginMinute >= mEndMinute) {
			Toast.makeText(this, "结束时间不能小于开始时间", Toast.LENGTH_LONG).show();
			return;
		}

		ParamMap params = new ParamMap();
		params.put("starttime", sTime);
		params.put("endtime", eTime);
		
		new CommAsyncTask(this, "system.infocenter.settingspost", new CommAsyncTask.TaskFinishedListener() {
			
			@Override
			public void onFinished(ParamMap params) {
				Toast.makeText(MessageSettingActivity.this,"设置成功", Toast.LENGTH_LONG).show();
				
			}
			
			@Override
			public void onError(String err) {
				Toast.makeText(MessageSettingActivity.this, err, Toast.LENGTH_LONG).show();
				
			}
		}).setDialogMessage("正在设置消息接收时间...").execute(params);

	}

	/**
	 * Called once for each dialog id by the managed-dialog mechanism; later shows reuse the same
	 * dialog, so the times set here are only the first ones shown.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case TIME_BEGIN_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeBeginSetListener,
					mBeginHour, mBeginMinute, true);
			break;
		case TIME_END_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeEndSetListener, mEndHour,
					mEndMinute, true);
			break;
		}
		return dialog;
	}

	/**
	 * Runs before every show, pushing the latest fields into the reused picker so it matches what
	 * the button displays.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case TIME_BEGIN_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mBeginHour, mBeginMinute);
			break;
		case TIME_END_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mEndHour, mEndMinute);
			break;
		}
	}

}
