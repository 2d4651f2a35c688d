/*
 * Computes the text an edit would produce and vetoes the edit unless the whole result is a
 * non-negative decimal with at most two fraction digits, no greater than max.
 */
package com.galtenia.tapp.refactor.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数值输入过滤：结果不是数字或大于 max 的输入不接受（两位小数以内）；输入过程中允许暂时小于 min
 */
public class InputNumberFilter implements InputFilter {

    private final float min;
    private final float max;

    public InputNumberFilter(float min, float max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The result is the kept head of dest, then the inserted source range, then the kept tail:
        // dest "12.3" with "4" typed at the end gives "12.34".
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Deleting everything is allowed.
        if (result.isEmpty()) {
            return null;
        }
        // Returning "" drops the inserted text, so "12.345" or "1.2.3" never appears.
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        // A lone dot matches the pattern, but Float.parseFloat would throw on it.
        if (result.equals(".")) {
            return "";
        }
        float value = Float.parseFloat(result);
        return value > max ? "" : null;
    }
}
