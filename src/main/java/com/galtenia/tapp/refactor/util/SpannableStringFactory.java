package com.galtenia.tapp.refactor.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

/**
 * Describe: SpannableString 指定多区域多样式 工厂
 */
public class SpannableStringFactory {

    /**
     * Throws so that the class is only used through its static methods.
     */
    private SpannableStringFactory() {
        throw new Error("Do not need instantiate!");
    }

    /**
     * Describe 设置String段落颜色
     *
     * @param t1    第一段文字
     * @param t2    第二段文字 （颜色段落）
     * @param t3    第三段文字
     * @param color 颜色
     * @return SpannableString
     */
    public static SpannableString jointStringColor(String t1, String t2, String t3, int color) {
        SpannableString spanText = new SpannableString(t1 + t2 + t3);
        // The span covers exactly t2, from t1.length() to total minus t3.length(). For
        // "ab"+"cd"+"e" the color range is [2,4).
        spanText.setSpan(new ForegroundColorSpan(color), t1.length(), spanText.length() - t3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * 地址信息 字符串
     *
     * @param t1    第一段文字 （加粗）
     * @param t2    第二段文字，其后换行
     * @param t3    换行后的文字 （缩小）
     */
    public static SpannableString jointAddressInfoString(String t1, String t2, String t3) {
        // t1 is bold, t2 stays plain, and t3 after the newline is drawn at 0.8 size. For
        // "A"+"BC"+"\n"+"DE" (length 6) the small range is [4,6).
        SpannableString spanText = new SpannableString(t1 + t2 + "\n" + t3);
        spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, t1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new RelativeSizeSpan(0.8f), spanText.length() - t3.length(), spanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Describe: 设置部分字体大小
     *
     * @param t1             第一段文字
     * @param t2             第二段文字 （大小段落）
     * @param t3             第三段文字
     * @param proportionSize 比例大小 1f  1.5f....
     * @return SpannableString
     */
    public static SpannableString jointStringSize(String t1, String t2, String t3, float proportionSize) {
        SpannableString spanText = new SpannableString(t1 + t2 + t3);
        // The size is relative to the TextView's text size: 1f leaves it unchanged and 1.5f makes
        // t2 50% larger.
        spanText.setSpan(new RelativeSizeSpan(proportionSize), t1.length(), spanText.length() - t3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Describe: 设置部分文字可点击
     *
     * @see android.text.style.URLSpan
     */
    public static SpannableString jointStringClick(String t1, String t2, String t3, ClickableSpan clickableSpan) {
        SpannableString spanText = new SpannableString(t1 + t2 + t3);
        // The span only receives clicks when the TextView showing it uses a LinkMovementMethod.
        spanText.setSpan(clickableSpan, t1.length(), spanText.length() - t3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

}
