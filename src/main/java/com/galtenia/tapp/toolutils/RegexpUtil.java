/*
 * Validates and masks phone, ID and bank card numbers and login passwords with regular
 * expressions, and reads stored contact numbers through SPUtils. The no-argument invisiblePhone
 * feeds getPhone into the same masking as invisiblePhone(String). No method keeps state.
 * matchPhone and matchLoginPassword pass their argument straight to Pattern.matcher, so null
 * throws there.
 */
package com.galtenia.tapp.toolutils;

import android.text.TextUtils;

import com.galtenia.tapp.core.widget.SPUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则相关工具类
 */
public class RegexpUtil {
    /**
     * 匹配手机号码
     */
    public static boolean matchPhone(String phone) {
        // Accepts exactly 11 digits whose second digit is 3 to 9, e.g. 13812345678 passes and
        // 12812345678 fails.
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 手机号码隐藏中间四位替换为*
     */
    public static String invisiblePhone() {
        String phone = getPhone();
        if (org.apache.commons.lang.StringUtils.isNotEmpty(phone)) {
            // replaceAll masks each run of 11 digits, e.g. 13812345678 becomes 138****5678; text
            // without 11 consecutive digits comes back unchanged.
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return "";
    }

    /**
     * 手机号码隐藏中间四位替换为*
     */
    public static String invisiblePhone(String phone) {
        if (org.apache.commons.lang.StringUtils.isNotEmpty(phone)) {
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return "";
    }

    /**
     * 身份证号码隐藏中间十位替换为*
     */
    public static String invisibleIdCard(String idCard) {
        if (org.apache.commons.lang.StringUtils.isNotEmpty(idCard)) {
            // Ten hidden characters become only five asterisks, so the result is shorter:
            // 123456789012345678 becomes 12345*****678.
            return idCard.replaceAll("(\\d{5})\\d{10}(\\w{3})", "$1" + "*****" + "$2");
        }
        return "";
    }


    /**
     * 将字符串的手机号码隐藏中间四位替换为*
     */
    public static String string2Asterisk(String phone) {
        // Unlike invisiblePhone(String), null or empty input is returned as given instead of "".
        if (TextUtils.isEmpty(phone)) {
            return phone;
        }
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    //简单字段验证
    public static boolean formatPhone(String phone) {
        // Checks shape only: 11 digits starting with 1, without matchPhone's rule on the second
        // digit.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1")) {
            String regEx = "^\\d{11}$";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(phone);
            return m.matches();
        } else {
            return false;
        }
    }


    /**
     * SP里存放的手机号，多个时以逗号分隔，取第一个
     */
    public static String getPhone() {
        String imobile = SPUtils.get("imobile", "");
        if (org.apache.commons.lang.StringUtils.isNotEmpty(imobile)) {
            if (imobile.contains(",")) {
                // Only the first comma-separated entry is used, e.g. "a,b" gives "a".
                return imobile.split(",")[0];
            }
            return imobile;
        }
        return "";
    }

    /**
     * 切割字符串（银行卡号）
     */
    public static String getSplitCard(String bankCard) {
        if (bankCard == null || bankCard.isEmpty()) return "";
        // A space follows every complete group of four characters, so lengths divisible by four
        // end with a space: 12345678 gives "1234 5678 ".
        return bankCard.replaceAll("(.{4})", "$1 ");
    }

    /**
     * 银行卡号除后四位外的数字替换为*
     */
    public static String getInvisibleCard(String bankCard) {
        if (bankCard == null || bankCard.isEmpty()) return "";
        // Every digit that still has four digits after it becomes *, e.g. 6222001234 gives
        // ******1234, so only the last four stay visible.
        String regex = "(?<=\\d{0})\\d(?=\\d{4})";
        return bankCard.replaceAll(regex, "\\*");

    }


    /**
     * 订单咨询电话get("tel","");
     */
    public static String getFhPhone() {
        // Same lookup as getPhone, but under the "tel" key.
        String imobile = SPUtils.get("tel", "");
        if (org.apache.commons.lang.StringUtils.isNotEmpty(imobile)) {
            if (imobile.contains(",")) {
                return imobile.split(",")[0];
            }
            return imobile;
        }
        return "";
    }


    /**
     * 验证登陆时密码是否符合要求（8-20位可见字符，至少包含一个数字和字母）
     */
    public static boolean matchLoginPassword(String loginPassword) {
        // Space is allowed because the class starts at 0x20; abcdefgh fails for lacking a digit.
        Pattern p = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[\\x20-\\x7e]{8,20}$");
        Matcher m = p.matcher(loginPassword);
        return m.matches();
    }





}
