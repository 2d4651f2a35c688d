/*
 * Counts down a fixed span and writes the remaining time into the given TextView as minutes and
 * seconds on each tick, then shows zeros when the timer ends.
 */
package com.galtenia.tapp.toolutils;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Count-down of a waybill's confirm window, shown as mm:ss in a TextView.
 */
public class WaybillTimeCount extends CountDownTimer {
    private final TextView textView;

    public WaybillTimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds are truncated, so 125999 ms left gives 125 s, shown as 02:05.
        long seconds = millisUntilFinished / 1000;
        textView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        textView.setText("00:00");
    }
}
