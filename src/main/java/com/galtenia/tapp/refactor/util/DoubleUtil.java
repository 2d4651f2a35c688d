/*
 * Arithmetic through BigDecimal built from each double's decimal string, so add(0.1, 0.2) gives
 * 0.3 rather than 0.30000000000000004.
 */
package com.galtenia.tapp.refactor.util;

import java.math.BigDecimal;

/**
 * 精确的加法和除法（BigDecimal）
 */
public class DoubleUtil {

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2，保留两位小数，多余位数舍去
     */
    public static String divideDown(String v1, String v2) {
        // Truncates toward zero, e.g. "10" and "3" give "3.33".
        return new BigDecimal(v1).divide(new BigDecimal(v2), 2, BigDecimal.ROUND_DOWN).toPlainString();
    }
}
