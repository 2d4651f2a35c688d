/*
 * Callbacks the recharge screen receives when a code send or a recharge succeeds.
 */
package com.tj.niuyun.account.chargein;

import com.tj.app.BaseView;

public interface ChargeinView extends BaseView{
    void onSendSmsSuccess(int code, String message);

    void onChargeinSuccess(String msg);
}
