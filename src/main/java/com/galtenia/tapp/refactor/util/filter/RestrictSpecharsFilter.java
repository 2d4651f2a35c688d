/*
 * Blocks any insertion that holds a character from a regex character class, and caps the text at
 * maxLength characters. By default the class lists ASCII and full-width punctuation. The varargs
 * constructor builds the class from the given strings instead.
 */
package com.galtenia.tapp.refactor.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestrictSpecharsFilter implements InputFilter {
    private int maxLength = 40;
    private String speChat = "[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）— +|{}【】‘；：”“’。，、？]";

    public RestrictSpecharsFilter() {
    }

    /**
     * A string is skipped when the text built so far already contains it. The strings go inside []
     * as given, so ] or \ keep their regex meaning.
     */
    public RestrictSpecharsFilter(int maxLength, String ...specialStr) {
        this.maxLength = maxLength;
        StringBuilder builder = new StringBuilder();
        for (String aSpecialStr : specialStr) {
            if (!builder.toString().contains(aSpecialStr)) {
                builder.append(aSpecialStr);
            }
        }
        speChat = "[" + builder.toString() + "]";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //过滤特殊字符
        Pattern pattern = Pattern.compile(speChat);
        Matcher matcher = pattern.matcher(source.toString());
        // find() matches one character anywhere, so a single listed character rejects the whole
        // insertion.
        if (matcher.find()) {
            return "";
        }

        //超出长度限制
        String sourceText = source.toString();
        String destText = dest.toString();
        // Text outside the replaced span; with maxLength 40, 38 characters and a 5-character
        // paste, only the first 2 are kept.
        int destLen = destText.length() - (dend - dstart);
        // The current text outside the replaced span counts toward maxLength.
        if (sourceText.length() + destLen > maxLength) {
            return sourceText.substring(0, maxLength - destLen);
        }
        //限制长度
        if (destLen == maxLength) {
            return "";
        } else if (destLen > maxLength) {
            return dest.toString().substring(0, maxLength);
        }
        return null;
    }

}
