/*
 * Limits a text field to a decimal number, with checks like a money filter but set up per
 * instance: the maximum value, the number of decimal places and the over-limit message can be
 * given through a constructor or chained setters. filter first handles deletions and where the
 * point may go, then parses the text as it would be after the insertion. If that value is over the
 * maximum it shows a toast through ToastHelper and keeps the text unchanged; otherwise it accepts
 * the insertion, cut down to the allowed number of decimals.
 */
package com.galtenia.tapp.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputDecimalsFilter implements InputFilter {

    // 数字输入事件过滤
    private static final String POINTER = ".";

    private double MAX_VALUE = 1090000.00;// 最大输入
    private String mHintMessage = null;

    private int POINTER_LENGTH = 2;// 保留小数位数

    private Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    public InputDecimalsFilter(){

    }

    public InputDecimalsFilter(double max_value) {
        MAX_VALUE = max_value;
    }

    /**
     * Each setter returns this, so calls can be chained while the filter is created.
     */
    public InputDecimalsFilter setMAX_VALUE(double MAX_VALUE) {
        this.MAX_VALUE = MAX_VALUE;
        return this;
    }

    public InputDecimalsFilter setPointerLength(int pointerLength) {
        this.POINTER_LENGTH = pointerLength;
        return this;
    }

    /**
     * A non-empty hint replaces the built-in message that shows the maximum value.
     */
    public InputDecimalsFilter setHintMessage(String hint){
        this.mHintMessage = hint;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceString = source.toString();
        String destString = dest.toString();

        // Deleting the first digit of "5.2" returns "0", so the text becomes "0.2"; any other
        // deletion goes ahead.
        if (TextUtils.isEmpty(sourceString)) {
            if (dstart == 0 && destString.indexOf(POINTER) == 1) {
                return "0";
            }
            return "";
        }

        Matcher matcher = pattern.matcher(source);
        if (destString.contains(POINTER)) {// 已经存在小数点的情况下
            if (!matcher.matches()) {
                return "";
            } else {
                // Rejects an insertion only when it is exactly "."; a pasted run such as "1.5"
                // passes this check.
                if (POINTER.equals(source))// 只能输入一个小数点
                    return "";
            }
            // 验证小数位精度是否正确
            int index = destString.indexOf(POINTER);
            // "12.34" gives 5 - 2 = 3, over the default 2, so typing after the point is rejected;
            // typing before it is still allowed.
            int length = destString.trim().length() - index;
            if (length > POINTER_LENGTH) {
                if (dstart > index)
                    return "";
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // 如果第一个输入的为 . 则变为 0.
                if (POINTER.equals(source) && dstart == 0) {
                    return "0.";
                }

                // 如果第一个已经为 0 则后面不能继续输入数字 只能继续输入.
                if ("0".equals(source) && dstart == 0) {
                    return "";
                }
            }
        }

        String tempString = destString.substring(0, dstart) + sourceString
                + destString.substring(dstart, destString.length());
        double num;
        try {
            // Text that Double cannot parse makes the insertion be rejected instead of throwing.
            num = Double.parseDouble(tempString);
        } catch (NumberFormatException e) {
            return "";
        }
        if (num > MAX_VALUE) {
            // Uses the shared toast, so a new over-limit message replaces the text already on
            // screen.
            ToastHelper.show(!TextUtils.isEmpty(mHintMessage) ? (mHintMessage) : ("输入的最大数值不能大于" + MAX_VALUE));
            return dest.subSequence(dstart, dend);
        }

        String temp = dest.subSequence(dstart, dend) + sourceString;
        //判断长度是否符合
        if (temp.contains(POINTER) && ((temp.length() - 1) - temp.indexOf(POINTER)) > POINTER_LENGTH) {
            // With temp "1.2345" and POINTER_LENGTH 2, the point is at 1, there are 4 decimals,
            // and it returns temp cut to 1 + 2 + 1 = 4 characters, "1.23".
            return temp.subSequence(0, temp.indexOf(POINTER) + POINTER_LENGTH + 1);
        }

        return temp;

    }
}
