package com.galtenia.tapp.refactor.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Describe: SpannableString 指定多区域多样式 帮助类
 */
public class SpannableStringUtil {

    /**
     * 设置String段落颜色
     *
     * @param t1    第一段文字
     * @param t2    第二段文字 （颜色段落）
     * @param t3    第三段文字
     * @param color 颜色
     * @return SpannableString
     */
    public static SpannableString jointStringColor(String t1, String t2, String t3, int color) {
        SpannableString spanText = new SpannableString(t1 + t2 + t3);
        // Colors exactly t2. For "x"+"yy"+"z" the range is [1,3).
        spanText.setSpan(new ForegroundColorSpan(color), t1.length(), spanText.length() - t3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Describe 设置String段落颜色  两次
     *
     * @param t1    第一段文字
     * @param t2    第二段文字 （颜色段落1）
     * @param t3    第三段文字
     * @param t4    第四段文字 （颜色段落2）
     * @param t5    第五段文字
     * @param color 颜色
     * @return SpannableString
     */
    public static SpannableString jointStringColor(String t1, String t2, String t3, String t4, String t5, int color) {
        //拼接文字
        SpannableString spanText = new SpannableString(t1 + t2 + t3 + t4 + t5);
        //第二段颜色
        spanText.setSpan(new ForegroundColorSpan(color), t1.length(),
                spanText.length() - t3.length() - t4.length() - t5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //第四段颜色
        spanText.setSpan(new ForegroundColorSpan(color), t1.length() + t2.length() + t3.length(),
                spanText.length() - t5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both spans use the same color. For "a"+"bb"+"c"+"dd"+"e" (length 7) the colored ranges
        // are [1,3) and [4,6).
        return spanText;
    }

    /**
     * Describe: 设置部分文字可点击和颜色
     */
    public static SpannableStringBuilder setColorAndClick(String text,
                                                          int start,
                                                          int end,
                                                          int color,
                                                          ClickableSpan clickableSpan) {
        // start and end index into text and must satisfy 0 ≤ start ≤ end ≤ text.length(), or
        // setSpan throws. Color and click share the range, so the colored part is exactly the
        // clickable part.
        SpannableStringBuilder span = new SpannableStringBuilder(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
