/*
 * Drives the funds screens end to end against the test server. Each test opens the balance screen,
 * moves through the withdrawal or recharge screens by clicking views and following each started
 * activity, then checks the shown text and the store's balance. The withdrawal tests share
 * withdrawalWithCard, which picks the first bound card and waits until the card and the balance
 * are shown, so the amount entry runs on a loaded screen. The password step is fed by calling
 * onInputPasswordFinish directly, and the SMS step reads the last code the server recorded.
 * Balances are compared with the 1000.00 that logIn in the base class restores before each test.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.ui.bind_card.SelectMyBankCardActivity;

import org.junit.Test;

import java.math.BigDecimal;

/** The balance, a fast-payment recharge and a withdrawal to the bound card. */
public class FundsTest extends MoneyTestBase {

    /**
     * Both waits must pass before any navigation, so every test that starts here begins from a
     * loaded 1000.00 balance and a bound card.
     */
    private LooseChangeActivity openLooseChange() throws Exception {
        LooseChangeActivity home = launch(LooseChangeActivity.class);
        waitFor("balance", () -> text(home, R.id.tv_money).equals("1000.00"));
        waitFor("bind status", () -> text(home, R.id.tv_state).equals("已绑定"));
        return home;
    }

    @SuppressWarnings("unchecked")
    private static <T> T firstItem(RecyclerView list) throws Exception {
        waitFor("list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return ((CommonRVAdapter<T>) list.getAdapter()).getDataList().get(0);
    }

    private WithdrawDepositActivity withdrawalWithCard() throws Exception {
        LooseChangeActivity home = openLooseChange();
        click(home, R.id.tv_putforward);
        WithdrawDepositActivity w = next(home, WithdrawDepositActivity.class);
        click(w, R.id.cl_select_btn);
        SelectMyBankCardActivity pick = next(w, SelectMyBankCardActivity.class);
        clickFirstRow(pick, pick.findViewById(R.id.recycler_view));
        // The card chosen on the pick screen comes back to this screen; waiting on its bank name
        // and on the balance ensures both have loaded before an amount is typed.
        waitFor("card shown", () -> text(w, R.id.tv_bank_name).startsWith("中国工商银行"));
        waitFor("balance shown", () -> text(w, R.id.tv_balance).contains("1000.00"));
        return w;
    }

    @Test
    public void withdrawalLowersTheBalance() throws Exception {
        WithdrawDepositActivity w = withdrawalWithCard();
        type(w, R.id.et_money, "100");
        click(w, R.id.btn_next);
        // With 123456 the flow goes on to the code screen, while 654321 in the wrong-password test
        // stops at a refusal toast, so the callback is what checks the pay password.
        w.onInputPasswordFinish("123456"); // the sixth digit typed in the password dialog
        VerificationCodeActivity code = next(w, VerificationCodeActivity.class);
        waitForToast("短信发送成功"); // the code screen holds the send's reply
        type(code, R.id.et_input_code, sms());
        click(code, R.id.btn_next);
        WithdrawDepositDetailActivity detail = next(code, WithdrawDepositDetailActivity.class);
        assertTrue(text(detail, R.id.tv_money).contains("100.00"));
        // Withdrawing 100 from 1000.00 leaves 900.00; balance() sets the scale to two places
        // because BigDecimal equals also compares scale, so 900 and 900.00 would differ.
        assertEquals(new BigDecimal("900.00"), balance(tjid()));
    }

    @Test
    public void withdrawalOverTheBalanceIsRefused() throws Exception {
        WithdrawDepositActivity w = withdrawalWithCard();
        type(w, R.id.et_money, "5000");
        click(w, R.id.btn_next);
        waitForToast("超过可提现余额");
        // A refused withdrawal must leave the stored balance unchanged.
        assertEquals(new BigDecimal("1000.00"), balance(tjid()));
    }

    @Test
    public void withdrawalWithAWrongSmsCodeIsRefused() throws Exception {
        WithdrawDepositActivity w = withdrawalWithCard();
        type(w, R.id.et_money, "100");
        click(w, R.id.btn_next);
        w.onInputPasswordFinish("123456");
        VerificationCodeActivity code = next(w, VerificationCodeActivity.class);
        waitForToast("短信发送成功"); // the code screen holds the send's reply
        // Picks a code that can never match the sent one: if the sent code is 000000 it types
        // 111111, otherwise it types 000000.
        type(code, R.id.et_input_code, sms().equals("000000") ? "111111" : "000000");
        click(code, R.id.btn_next);
        waitForToast("验证码错误");
        assertEquals(new BigDecimal("1000.00"), balance(tjid()));
    }

    @Test
    public void withdrawalWithAWrongPayPasswordIsRefused() throws Exception {
        WithdrawDepositActivity w = withdrawalWithCard();
        type(w, R.id.et_money, "100");
        click(w, R.id.btn_next);
        w.onInputPasswordFinish("654321");
        waitForToast("支付密码错误");
    }

    @Test
    public void fastPaymentRechargeRaisesTheBalance() throws Exception {
        LooseChangeActivity home = openLooseChange();
        click(home, R.id.tv_recharge);
        RechargeActivity r = next(home, RechargeActivity.class);
        type(r, R.id.et_money, "100");
        click(r, R.id.btn_next);
        // the confirm dialog's bank line opens the fast-payment cards
        waitFor("order", () -> r.getSupportFragmentManager().findFragmentByTag(RechargeActivity.class.getName()) != null);
        r.onLlSelectBankClick();
        SelectMyBankActivity pick = next(r, SelectMyBankActivity.class);
        clickFirstRow(pick, pick.findViewById(R.id.recycler_view));
        r.onBtnNextClick(); // the confirm dialog's pay button
        VerificationCodeActivity code = next(r, VerificationCodeActivity.class);
        waitForToast("短信发送成功"); // the code screen holds the send's reply
        type(code, R.id.et_input_code, sms());
        click(code, R.id.btn_next);
        RechargeSuccessActivity done = next(code, RechargeSuccessActivity.class);
        assertTrue(text(done, R.id.tv_type).contains("快捷支付"));
        // 1000.00 plus the 100 recharge gives 1100.00.
        assertEquals(new BigDecimal("1100.00"), balance(tjid()));
    }
}
