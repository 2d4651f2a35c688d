/*
 * Limits a text field to a money amount: only digits and one decimal point, at most POINTER_LENGTH
 * digits after the point, and a value no larger than MAX_VALUE. Each insertion goes through
 * filter, which checks the text already in the field (with "¥" removed) and then the typed text.
 * Returning "" rejects the insertion, returning the replaced span leaves the text unchanged, and
 * returning span plus source accepts it.
 */
package com.galtenia.tapp.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框输入数字限制
 */

public class EditInputMoneyFilter implements InputFilter {

    // 金额输入事件过滤
    public static final double MAX_VALUE = 1090000.00;// 最大输入

    public static final int POINTER_LENGTH = 2;// 保留小数位数

    private static final String POINTER = ".";

    Pattern pattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceString = source.toString();
        String destString = dest.toString().replace("¥","");

        // An empty source is a deletion. Deleting the first digit of "5.2" returns "0", so the
        // text becomes "0.2" instead of ".2". Any other deletion returns "" and goes ahead.
        if (TextUtils.isEmpty(sourceString)) {
            if (dstart == 0 && destString.indexOf(POINTER) == 1) {
                return "0";
            }
            return "";
        }

        Matcher matcher = pattern.matcher(source);
        // 已经存在小数点的情况下
        if (destString.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (sourceString.contains(POINTER))
                    // 只能输入一个小数点
                    return "";
            }
            // 验证小数位精度是否正确
            int index = destString.indexOf(POINTER);
            // Counts the point and the digits after it; "12.34" gives 5 - 2 = 3, which is over 2,
            // so typing after the point is rejected, while "12.3" gives 2 and still takes one more
            // digit.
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

        // Builds the text as it would be with the source inserted at dstart, then drops "¥" so it
        // can be parsed as a number.
        String rawDest = dest.toString();
        String tempString = (rawDest.substring(0, dstart) + sourceString
                + rawDest.substring(dstart, rawDest.length())).replace("¥", "");
        double num = Double.parseDouble(tempString);
        if (num > MAX_VALUE) {
            // Over the limit, for example typing "0" after "1000000", so the original span is
            // returned and the text stays as it was.
            return dest.subSequence(dstart, dend);
        }

        return dest.subSequence(dstart, dend) + sourceString;
    }

}
