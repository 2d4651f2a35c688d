/*
 * Keeps a toast on screen longer than a short toast by showing it again every 2000 ms until the
 * requested duration has passed. One shared instance holds the latest context and text. show()
 * schedules a timer task whose ticks post messages to a main-looper handler, which shows or
 * cancels the toast on the UI thread. cancel() posts a hide message to the same handler.
 */
package com.galtenia.tapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class LongToast {

	private static LongToast instance = null;
	private Context context;
	private String text;
	private Toast mToast;
	private Timer timer = null;
	public static final int SHOW_TOAST = 111;
	public static final int HIDE_TOAST = 222;

	/**
	 * Bound to the main looper, so showToast and cancelToast run on the UI thread whichever thread
	 * sent the message.
	 */
	final Handler m_Handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_TOAST:
					showToast();
					break;
				case HIDE_TOAST:
					cancelToast();
					break;
			}
		}
	};

	/**
	 * Reusing the instance means a later call also changes the text shown by earlier tasks still
	 * running, since showToast reads the current fields.
	 */
	public static void show(Context context, String text, long duration) {
		if (instance == null) {
			instance = new LongToast(context, text);
		} else {
			instance.context = context;
			instance.text = text;
		}
		instance.show(duration);
	}

	public static void cancel() {
		if (instance != null) {
			Message message = new Message();
			message.what = HIDE_TOAST;
			instance.m_Handler.sendMessage(message);
		}
	}

	private LongToast(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	private void showToast() {
		if (mToast == null) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	private void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	private void show(final long duration) {
		final long start = System.currentTimeMillis();
		if (timer == null) {
			// One non-daemon timer is shared across calls, and each call adds its own task to it.
			timer = new Timer(false);
		}
		// The first tick comes after 1 ms, then every 2000 ms. With duration 5000 the task shows
		// the toast at about 0, 2000 and 4000 ms, then cancels itself at the 6000 ms tick.
		timer.schedule(new TimerTask() {
			public void run() {
				long current = System.currentTimeMillis();
				if (current - start >= duration) {
					// 已到持续时间，停止本任务
					this.cancel();
				} else {
					Message message = new Message();
					message.what = SHOW_TOAST;
					m_Handler.sendMessage(message);
				}
			}
		}, 1, 2000);
	}

}
