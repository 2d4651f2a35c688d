/*
 * Drives a button during a countdown: every tick disables it and shows the remaining whole seconds
 * after a label, and the finish re-enables it with a retry label. An optional custom label set
 * through setText replaces the default one, and it should be set before start().
 */
package com.galtenia.tapp.toolutils;

import android.os.CountDownTimer;
import android.widget.Button;

//验证码按钮倒计时器
public class TimeCount extends CountDownTimer {
    String text;
    Button rbGetCode;

    public  TimeCount(long millisInFuture, long countDownInterval, Button btncode) {
        super(millisInFuture, countDownInterval);
        this.rbGetCode = btncode;
    }

    @Override
    public void onFinish() {  //计时完毕时触发
        rbGetCode.setText("重新获取");
        rbGetCode.setEnabled(true);
        rbGetCode.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {  //计时过程显示
        rbGetCode.setClickable(false);
        rbGetCode.setEnabled(false);
        // text starts as null, and null, blank or "null" fall back to the default label;
        // millisUntilFinished / 1000 truncates, so 59,800 ms shows 59.
        if (!StringUtils.isEmpty(getText())) {
            rbGetCode.setText(getText() + "(" + millisUntilFinished / 1000 + "″)");
        } else {
            rbGetCode.setText("已发送(" + millisUntilFinished / 1000 + "″)");
        }
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
