/*
 * Declares a single callback that passes an OrderConfirmationActivity to whatever implements it.
 */
package com.galtenia.tapp.refactor.ui.oil;

import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OrderConfirmationActivity;

public interface BackHandledInterface {
    public void setSelectedFragment(OrderConfirmationActivity backHandledFragment);
}
