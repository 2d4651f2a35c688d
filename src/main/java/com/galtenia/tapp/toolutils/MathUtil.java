/*
 * Rounds half up via the double's decimal text, so 2.675 at scale 2 gives "2.68".
 */
package com.galtenia.tapp.toolutils;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * 保留 scale 位小数（四舍五入）的字符串
     */
    public static String doubleTOString(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
