/*
 * Adds nothing: the constructor passes all four arguments unchanged to the parent, so the rules
 * are the parent's.
 */
package com.galtenia.tapp.toolutils;

/**
 * 金额输入过滤器：与 ui.driver.departure.CashierInputFilter 相同的规则（最大长度、整数位、小数位）
 */
public class CashierInputFilter extends com.galtenia.tapp.ui.driver.departure.CashierInputFilter {

    public CashierInputFilter(int maxLength, int beforePoint, int afterPoint, String flag) {
        super(maxLength, beforePoint, afterPoint, flag);
    }
}
