/*
 * Tests transfers from the logged-in account to member 10004. fill opens the transfer screen,
 * waits for the balance hint, enters the payee, the amount and a remark and presses next; each
 * test goes on from there with the pay password and the SMS code. The checks read both accounts'
 * balances from the store after the flow.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtenia.tapp.R;

import org.junit.Test;

import java.math.BigDecimal;

/** A transfer to another member, confirmed by the pay password and the SMS code. */
public class TransferTest extends MoneyTestBase {

    /**
     * Waiting for the 1000.00 hint first means the next press always runs with the balance loaded,
     * which the over-balance check relies on.
     */
    private TransferAccountsActivity fill(String money) throws Exception {
        TransferAccountsActivity t = launch(TransferAccountsActivity.class);
        waitFor("balance hint", () -> text(t, R.id.tv_balance_hint).contains("1000.00"));
        type(t, R.id.et_payee_number, "10004"); // the name lookup waits for a six-digit number
        type(t, R.id.et_money, money);
        type(t, R.id.et_remark, "运费");
        click(t, R.id.btn_next);
        return t;
    }

    @Test
    public void transferMovesMoneyToThePayee() throws Exception {
        TransferAccountsActivity t = fill("50");
        t.onInputPasswordFinish("123456"); // the sixth digit typed in the password dialog
        VerificationCodeActivity code = next(t, VerificationCodeActivity.class);
        waitForToast("短信发送成功"); // the code screen holds the send's reply
        type(code, R.id.et_input_code, sms());
        click(code, R.id.btn_next);
        TransferAccountsDetailActivity done = next(code, TransferAccountsDetailActivity.class);
        assertTrue(text(done, R.id.tv_account_name).contains("(10004)"));
        // Sending 50 takes the payer from 1000.00 to 950.00, and the payee ends at 250.00.
        assertEquals(new BigDecimal("950.00"), balance(tjid()));
        assertEquals(new BigDecimal("250.00"), balance("10004"));
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        fill("5000");
        waitForToast("超过可用余额");
        // A refused amount must not touch the payer's balance.
        assertEquals(new BigDecimal("1000.00"), balance(tjid()));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        TransferAccountsActivity t = fill("50");
        t.onInputPasswordFinish("123456");
        VerificationCodeActivity code = next(t, VerificationCodeActivity.class);
        waitForToast("短信发送成功"); // the code screen holds the send's reply
        // Types a code that always differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(code, R.id.et_input_code, sms().equals("000000") ? "111111" : "000000");
        click(code, R.id.btn_next);
        waitForToast("验证码错误");
        assertEquals(new BigDecimal("1000.00"), balance(tjid()));
    }

    @Test
    public void aWrongPayPasswordIsRefused() throws Exception {
        TransferAccountsActivity t = fill("50");
        t.onInputPasswordFinish("654321");
        // The refusal comes straight from the password callback, before any code screen opens.
        waitForToast("支付密码错误");
    }
}
