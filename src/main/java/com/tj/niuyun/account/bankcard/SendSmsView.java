/*
 * Callbacks the bank card SMS screen receives when a code send or a code check succeeds.
 */
package com.tj.niuyun.account.bankcard;

import com.tj.app.BaseView;

public interface SendSmsView extends BaseView{
    void onSendSmsSuccess(int result, String message);

    void onVerifySuccess(int result, String message);
}
