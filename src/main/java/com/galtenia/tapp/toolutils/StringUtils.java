/*
 * Static string helpers for blank checks, display spans, file-size text, number-to-Chinese
 * conversion and character normalising. isEmpty defines "empty" for isEmetyString, isEmptys and
 * isEquals, so changing it changes all of them. The two highlight overloads meet in the
 * four-argument version. ToCH relies on GetCH for single digits, and arabic2Chinese works on its
 * own digit and unit tables. No state is shared between calls.
 */
package com.galtenia.tapp.toolutils;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final String UTF_8 = "utf-8";

    /**
     * Trims only for the test: whitespace-only strings and the literal "null" in any case, e.g. "
     * NULL ", count as empty.
     */
    public static boolean isEmpty(String s) {
        if (s == null || "".equalsIgnoreCase(s.trim()) || "null".equalsIgnoreCase(s.trim()))
            return true;
        else
            return false;
    }


    /**
     * Maps the same empty cases to "" and otherwise returns s untrimmed, so " a " stays " a ".
     */
    public static String isEmetyString(String s) {
        String string = "";
        if (s == null || "".equalsIgnoreCase(s.trim()) || "null".equalsIgnoreCase(s.trim())) {
            string = "";
        } else {
            return s;
        }
        return string;

    }


    /**
     * 判断空字符串
     *
     * @param s
     * @return 任意一个为空 true
     */
    public static boolean isEmptys(String... s) {
        // Returns false when called with no arguments.
        for (String string : s) {
            if (isEmpty(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断多个字符串是否相等（忽略大小写）
     *
     * @param s
     * @return 相等 true ，不相等或有空字符串 false
     */
    public static boolean isEquals(String... s) {
        // Each value is compared with the one before it, so a passing chain means all are equal
        // ignoring case. No arguments gives true, and an empty value gives false before any
        // comparison.
        String temp = null;
        for (String string : s) {
            if (isEmpty(string)) {
                return false;
            }
            if (temp != null && !string.equalsIgnoreCase(temp)) {
                return false;
            }
            temp = string;
        }
        return true;
    }


    /**
     * 高亮字体
     *
     * @param str
     * @param clolor 颜色
     * @param btVar  第一个变色位置
     * @param etVar  最后一个变色位置
     * @return
     */
    public static CharSequence getHighLightText(String str, int clolor, int btVar, int etVar) {
        if (TextUtils.isEmpty(str)) return "";
        // Only the outer bounds are clamped; a start past the end, or past the length, still
        // reaches setSpan unchanged.
        if (btVar < 0) btVar = 0;
        if (etVar > str.length()) etVar = str.length();

        SpannableString sp = new SpannableString(str);
        ForegroundColorSpan ofs = new ForegroundColorSpan(clolor);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge uncolored.
        sp.setSpan(ofs, btVar, etVar, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 高亮字体
     *
     * @param str
     * @param clolor
     * @return
     */
    public static CharSequence getHighLightText(String str, int clolor) {
        if (TextUtils.isEmpty(str)) return "";
        return getHighLightText(str, clolor, 0, str.length());
    }


    /**
     * 加黑字体
     */
    public static Spanned getBrightString(String str) {
        // str is inserted without escaping, so markup inside it is parsed as well, and null
        // renders as the text "null".
        return Html.fromHtml("<b>" + str + "</b>");
    }


    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String formatFileSize(long fileS) {
        return formatFileSize(fileS, false);
    }


    /**
     * 转换文件大小
     *
     * @param fileS
     * @param format 两位小数
     * @return
     */
    public static String formatFileSize(long fileS, boolean format) {
        DecimalFormat df = new DecimalFormat("#.00");
        DecimalFormat dfm = new DecimalFormat("#.0");
        String fileSizeString = "";
        // Thresholds step by powers of ten: under 10 KB two decimals, under 100 KB one, under 1 MB
        // whole KB; MB follows the same pattern, and GB always keeps two decimals.
        if (fileS < 1024) {
            fileSizeString = String.valueOf(fileS + "B");
        } else if (fileS < 10240) {
            // Integer division truncates before the float division, so values round down: 1536
            // gives 153600/1024 = 150, then 1.5KB.
            fileSizeString = String.valueOf((float) (fileS * 100 / 1024) / 100) + "KB";
        } else if (fileS < 102400) {
            fileSizeString = String.valueOf((float) (fileS * 10 / 1024) / 10) + "KB";
        } else if (fileS < 1024 * 1024) {
            fileSizeString = String.valueOf(fileS / 1024) + "KB";
        } else if (fileS < 10 * 1024 * 1024) {
            // With format set, the "#.00" pattern pads the decimals, e.g. exactly 5 MB prints
            // "5.00MB" instead of "5.0MB".
            if (format) {
                fileSizeString = df.format((float) (fileS * 100 / 1024 / 1024) / 100) + "MB";
            } else {
                fileSizeString = String.valueOf((float) (fileS * 100 / 1024 / 1024) / 100) + "MB";
            }
        } else if (fileS < 100 * 1024 * 1024) {
            if (format) {
                fileSizeString = dfm.format((float) (fileS * 10 / 1024 / 1024) / 10) + "MB";
            } else {
                fileSizeString = String.valueOf((float) (fileS * 10 / 1024 / 1024) / 10) + "MB";
            }
        } else if (fileS < 1024 * 1024 * 1024) {
            fileSizeString = String.valueOf(fileS / 1024 / 1024) + "MB";
        } else {
            fileSizeString = String.valueOf((float) (fileS * 100 / 1024 / 1024 / 1024) / 100) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 阿拉伯数字转换为中文数字
     *
     * @param num
     * @return
     */
    public static String arabic2Chinese(int num) {
        // Expects a non-negative value of at most nine digits: a '-' sign fails in parseInt, and a
        // tenth digit would index past the end of chu.
        String[] chs = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // chu is indexed by a digit's power of ten; entries 5 to 7 carry the units for the places
        // above 万, and entry 8 is 亿.
        String[] chu = new String[]{"", "十", "百", "千", "万", "拾", "佰", "仟", "亿"};
        String str = String.valueOf(num);
        StringBuffer result = new StringBuffer();
        Integer tmp = null;
        for (int i = 0; i < str.length(); i++) {
            tmp = Integer.parseInt(String.valueOf(str.charAt(i)));
            result.append(chs[tmp]);
        }
        int a = String.valueOf(result).length();
        // Inserting from the right keeps the indices of the digits still to be processed valid.
        for (int j = a; j > 0; j--) {
            // Zero digits take no unit, except at the 万 and 亿 places.
            if (str.charAt(j - 1) != '0' || a - j == 4 || a - j == 8) {
                result = result.insert(j, chu[a - j]);
            }
        }
        // Trace for 1005: the digits give 一零零五, units give 一千零零五, repeated 零 collapse to 一千零五;
        // zeros before 万 or 亿 and a trailing zero are also dropped, and a leading 一十 shortens to
        // 十.
        return result.toString().replaceAll("零+", "零").replaceAll("零(?=[万亿])|(?<=.)零$", "")
                .replace("亿万", "亿").replaceFirst("^一十", "十");

    }

    /**
     * 阿拉伯数字转换为中文数字（翻译），最多五位
     *
     * @param n
     * @return
     */
    public static String ToCH(int n) {
        // Works recursively by place for 0 to 99999: emit the leading digit and its unit, add 零
        // when the remainder has fewer digits than the next place, then convert the remainder.
        // Longer numbers return "". Because GetCH(0) is "", zero remainders vanish: 100 gives 一百,
        // 1050 gives 一千零五十, and 0 itself gives "".
        String s = "";
        int num = n;
        String str = String.valueOf(n);
        int result;
        if (str.length() == 1) { // 0 - 9
            int ch = num;
            s += GetCH(ch);  //数字转换为汉字，然后插入到字符串尾部
        } else // 10 - 99
            if (str.length() == 2) {
                int one = num / 10;
                // Two-digit numbers starting with 1 omit the 一, so 15 gives 十五.
                if (!str.substring(0 , 1).equals("1")) {
                    s += GetCH(one) + "十";
                } else {
                    s += "十";
                }
                int ch = num % 10;
                s += ToCH(ch);
            } else if (str.length() == 3) { // 100 - 999
                int one = num / 100;
                s += GetCH(one) + "百";
                int remain = num % 100;
                result = remain;
                String string = String.valueOf(remain);
                if (string.length() < 2 && remain != 0) {
                    s += "零";
                }
                int ch = result;
                s += ToCH(ch);
            } else if (str.length() == 4) { // 1000 - 9999
                int one = num / 1000;
                s += GetCH(one) + "千";
                int remain = num % 1000;
                result = remain;
                String str1 = String.valueOf(remain);
                if (str1.length() < 3 && remain != 0) {
                    s += "零";
                }
                int ch = result;
                s += ToCH(ch);
            } else if (str.length() == 5) { // 10000 - 99999
                int one = num / 10000;
                s += GetCH(one) + "萬";
                int remain = num % 10000;
                result = remain;
                String str1 = String.valueOf(remain);
                if (str1.length() < 4 && remain != 0) {
                    s += "零";
                }
                int ch = result;
                s += ToCH(ch);
            }
        return s;
    }

    /**
     * 全角转换半角
     *
     * @param input
     * @return
     */
    public static String ToDBC(String input) {
        // Ideographic space 12288 becomes an ASCII space; full-width characters 65281 to 65374
        // shift down by 65248, e.g. full-width 1 (65297) becomes '1' (49). Everything else is
        // kept.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    // 将字符串中的中文格式【】！：替换成英文格式[]!:，并去掉『』
    public static String stringFilter(String str) {
        str = str.replaceAll("【", "[").replaceAll("】", "]")
                .replaceAll("！", "!").replaceAll("：", ":");
        Pattern p = Pattern.compile("[『』]");
        Matcher m = p.matcher(str);
        // The trim runs after removal, so whitespace exposed at the ends by removed 『』 is stripped
        // too.
        return m.replaceAll("").trim();
    }


    /**
     * Maps 1 to 9 to a character; 0 and any other value fall through to "", which ToCH depends on
     * so that zero remainders emit nothing.
     */
    private static String GetCH(int input) {
        String s = "";
        switch (input) {
            case 1:
                s = "一";
                break;
            case 2:
                s = "二";
                break;
            case 3:
                s = "三";
                break;
            case 4:
                s = "四";
                break;
            case 5:
                s = "五";
                break;
            case 6:
                s = "六";
                break;
            case 7:
                s = "七";
                break;
            case 8:
                s = "八";
                break;
            case 9:
                s = "九";
                break;
        }
        return s;
    }
}
