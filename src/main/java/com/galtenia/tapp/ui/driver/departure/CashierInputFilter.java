/*
 * Restricts what can be typed into a money EditText to digits and one decimal point, with a capped
 * number of digits before and after the point, no leading "00", and a value below 2147483647.
 * Android passes each proposed replacement to filter. Returning source keeps it, returning "" or
 * the replaced slice of dest drops it, and some branches return substitute text instead. The
 * default constructor allows seven integer digits and two decimals.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义过滤器
 *<p>
 * Description: (使editext只输入两位小数 && 不能输入大于2147483647的数字)
 *
 */
public class CashierInputFilter implements InputFilter {

    private int POINTER_AFTER_LENGTH ; // 小数点后保留位数
    private int POINTER_BEFORE_LENGTH ; // 小数点前保留位数
    private Pattern mPattern;
    private final String POINTER =".";
    private int _maxLength = 10;
    private static final String ZERO = "0";
    /**
     * Same value as Integer.MAX_VALUE; the final check compares the text, parsed as a double,
     * against it.
     */
    private final int MAX_VALUE = 2147483647;
    private String  flag;

    public CashierInputFilter() {
        POINTER_BEFORE_LENGTH = 7;
        POINTER_AFTER_LENGTH = 2;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public CashierInputFilter(int maxLength , int before_point , int after_point , String flag) {
        _maxLength = maxLength;
        POINTER_BEFORE_LENGTH = before_point;
        POINTER_AFTER_LENGTH = after_point;
        this.flag = flag;
        mPattern = Pattern.compile("([0-9]|\\.)*");
        // The before_point argument is overwritten here: with maxLength 10 and after_point 2, the
        // integer part may hold 10 - 2 - 1 = 7 digits.
        POINTER_BEFORE_LENGTH  = maxLength-POINTER_AFTER_LENGTH-1; // 减去小数点占的一位
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String mstring_source = source.toString();
        String mstring_dest = dest.toString();
        // An empty source is a deletion, and returning "" lets it through.
        if(TextUtils.isEmpty(mstring_source)) {
            return "";
        }
        Matcher matcher =mPattern.matcher(source);
        // 一个点的情况下
        if(mstring_dest.contains(POINTER)) {
            if(!matcher.matches()) {
                return "";
            } else if(mstring_source.contains(POINTER)){ //只能输入一个点
                return "";
            }
            int _index = mstring_dest.indexOf(POINTER); // "."的下标
            // Measures from the point to the end of the replaced range. For dest "12.34" with the
            // cursor at the end, dend 5 minus index 2 gives 3, which is above two decimals, so the
            // digit is rejected.
            int tempLength = dend - _index; // 小数只能在后两位
            if(dstart == POINTER_BEFORE_LENGTH && _index == POINTER_BEFORE_LENGTH) {
                return dest.subSequence(dstart, dend);
            } else if(tempLength > POINTER_AFTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else { // 一个点都没有的情况
            if(!matcher.matches()) {
                return "";
            } else if(dstart == POINTER_BEFORE_LENGTH) {
                if(mstring_source.contains(POINTER)){
                    // Reaching the integer cap appends a decimal part instead of the typed digit:
                    // dest "1234567" plus "8" at position 7 becomes "1234567.00".
                    return dest.subSequence(dstart, dend)+mstring_source+"00";
                }
                return dest.subSequence(dstart, dend)+POINTER+"00";
            } else if((POINTER.equals(mstring_source) || ZERO.equals(mstring_source)) && TextUtils.isEmpty(mstring_dest)){
                // A leading point or zero in an empty field becomes a single "0".
                return "0";
            } else if(!TextUtils.isEmpty(mstring_dest) && mstring_dest.length() >= 2 || ZERO.equals(source)){ //须控制首位
                String FIRST_STRING = mstring_dest.substring(0,1);
                String SECOND_STRING = mstring_dest.length()>=2?mstring_dest.substring(1,2):"" + source;
                // Rejects the input when the first two characters would both be "0", such as
                // typing 0 after "0".
                if(ZERO.equals(FIRST_STRING) && ZERO.equals(SECOND_STRING)) {
                    return "";
                }
            }
        }
        // 控制输入金额大小不能超过2147483647
        if (Double.parseDouble(mstring_dest + mstring_source) >= MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }
        // The typed text replaces the selected range, which is empty for a plain insertion.
        return mstring_source;
    }

}
