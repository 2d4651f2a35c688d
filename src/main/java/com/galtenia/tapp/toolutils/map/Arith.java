/*
 * Does decimal arithmetic on doubles. Each operand is turned into a BigDecimal through
 * Double.toString, and the result is turned back into a double, so 0.1 + 0.2 gives 0.3 rather than
 * 0.30000000000000004. Division rounds half up, to ten digits by default.
 */
package com.galtenia.tapp.toolutils.map;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class Arith {

    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        // A zero divisor makes divide throw ArithmeticException. At scale 2, 1/3 gives 0.33 and
        // 2/3 gives 0.67.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * This overload parses the strings directly, so the inputs are taken exactly as written.
     */
    public static double div(String v1, String v2, int scale) {
        return new BigDecimal(v1).divide(new BigDecimal(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 除法，小数位之后直接舍去
     */
    public static double div1(double v1, double v2, int scale) {
        // ROUND_DOWN truncates toward zero, so at scale 2, 2/3 gives 0.66 and -2/3 gives -0.66.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_DOWN).doubleValue();
    }

    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
