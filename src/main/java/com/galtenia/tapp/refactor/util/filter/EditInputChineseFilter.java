package com.galtenia.tapp.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.galtenia.tapp.refactor.util.DataUtil;

/**
 * 输入框只允许输入汉字
 */

public class EditInputChineseFilter implements InputFilter {
    private int maxLength = 40;

    public EditInputChineseFilter() {
    }

    public EditInputChineseFilter(int maxLength){
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //只能输入汉字格式
        for (int i = start; i < end; i++) {//防止中间有非法字符
            // A single non-Chinese character rejects the whole inserted chunk, so a pasted "中a" is
            // dropped entirely.
            if (!DataUtil.isChinese(source.charAt(i))) {
                return "";//返回空字符串就实现了过滤非法字符
            }
        }
        //超出长度限制
        String sourceText = source.toString();
        String destText = dest.toString();
        int destLen = destText.length() - (dend - dstart);
        // The current text, minus any span being replaced, counts toward the limit. With maxLength 40 and 38 characters
        // present, a 5-character paste is cut to its first 2.
        if (sourceText.length() + destLen > maxLength) {
            return sourceText.substring(0, maxLength - destLen);
        }
        //限制长度
        if (destLen == maxLength) {
            return "";
        } else if (destLen > maxLength) {
            return dest.toString().substring(0, maxLength);
        }
        // Null tells the framework to accept the source unchanged.
        return null;
    }

}
