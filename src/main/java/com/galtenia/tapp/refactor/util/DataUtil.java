/*
 * Static helpers that read the logged-in user's values from shared preferences and format numbers,
 * names, bank data, station names and dates for display. The name, bank-name, station and date
 * helpers return an empty string for null or empty input instead of throwing.
 */
package com.galtenia.tapp.refactor.util;

import android.text.TextUtils;

import com.galtenia.tapp.core.widget.SPUtils;

import java.text.DecimalFormat;

/**
 * 数据的取用与格式化
 */
public class DataUtil {

    /**
     * 当前登录用户的会员号
     */
    public static String getTjId() {
        return SPUtils.get("TjId", "");
    }

    /**
     * 当前登录用户的手机号
     */
    public static String getPhone() {
        return SPUtils.get("imobile", "");
    }

    /**
     * 是否已登录（持有会话）
     */
    public static boolean isLogin() {
        // Logged in only means a non-empty sessionId is stored; the value itself is not checked.
        return !TextUtils.isEmpty(SPUtils.get("sessionId", ""));
    }

    /**
     * 字符串转 double，空或非数字为 0
     */
    public static double formatDouble(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Trims first, so surrounding spaces still parse: " 3.5 " gives 3.5, while "abc" gives
            // 0.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 保留两位小数
     */
    public static String handleDouble1(double d) {
        // DecimalFormat rounds half-even by default, e.g. 2.125 gives "2.12" and 2 gives "2.00".
        // The decimal separator follows the default locale.
        return new DecimalFormat("0.00").format(d);
    }

    public static String handleDouble1(String str) {
        // Parses first, so text that is not a number prints as "0.00".
        return handleDouble1(formatDouble(str));
    }

    /**
     * 姓名的姓（首字）
     */
    public static String getFamilyName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // Returns the first char only, e.g. a two-character name gives its first character.
        return name.substring(0, 1);
    }

    /**
     * 字符串末尾 count 位
     */
    public static String getStringLastFour(String str, int count) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Strings no longer than count come back whole: with count 4, "abc" gives "abc" and
        // "abcdef" gives "cdef".
        return str.length() <= count ? str : str.substring(str.length() - count);
    }

    /**
     * 银行卡号只显示末四位
     */
    public static String handleBankNumber(String number) {
        // A null or empty number gives the mask with nothing after it.
        return "**** **** **** " + getStringLastFour(number, 4);
    }

    /**
     * 银行名去掉括号中的附注
     */
    public static String handleBankName(String bankName) {
        if (TextUtils.isEmpty(bankName)) {
            return "";
        }
        int index = bankName.indexOf('(');
        if (index < 0) {
            index = bankName.indexOf('（');
        }
        // The ASCII '(' is searched first, and the full-width one only when no ASCII one exists.
        // Because index must be > 0, a name that starts with a bracket is returned whole. For
        // example, "Bank(Branch)" gives "Bank".
        return index > 0 ? bankName.substring(0, index) : bankName;
    }

    /**
     * 站点名只取最后一级
     */
    public static String splitString(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Splits on a hyphen, a slash, or an ASCII or full-width comma and keeps the last piece,
        // e.g. "A-B/C" gives "C". Split drops trailing empty pieces, so "A-B-" gives "B".
        String[] parts = str.split("[-/,，]");
        return parts[parts.length - 1];
    }

    /**
     * yyyyMMdd 转 yyyy.MM.dd
     */
    public static String strToDateStr(String str) {
        if (str == null || str.length() < 8) {
            return str == null ? "" : str;
        }
        // Anything past the eighth character stays on the last part, e.g. "12345678" gives
        // "1234.56.78". Input shorter than eight characters is returned unchanged.
        return str.substring(0, 4) + "." + str.substring(4, 6) + "." + str.substring(6);
    }

    /**
     * 是否为汉字
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // CJK punctuation and full-width forms count as Chinese too, so a full-width comma returns
        // true.
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
