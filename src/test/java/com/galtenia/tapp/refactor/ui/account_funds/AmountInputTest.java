package com.galtenia.tapp.refactor.ui.account_funds;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.galtenia.tapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The amount rules of the money screens: what the amount field takes while typing, and the recharge minimum. */
public class AmountInputTest extends MoneyTestBase {

    /** Types key by key, as the keyboard does (each key passes the field's filters). */
    private static String keys(EditText et, String keys) {
        et.setText("");
        for (char c : keys.toCharArray()) et.getText().append(c);
        return et.getText().toString();
    }

    @Test
    public void theAmountFieldKeepsTwoDecimalsAndOnePoint() {
        EditText et = (EditText) launch(RechargeActivity.class).findViewById(R.id.et_money);
        assertEquals("12.34", keys(et, "12.345"));
        assertEquals("0.5", keys(et, ".5"));
        assertEquals("1.2", keys(et, "1.2."));
        assertEquals("8", keys(et, "08")); // no leading zero
        assertEquals("12", keys(et, "1a2"));
    }

    @Test
    public void aPastedAmountWithAPointIntoAnAmountWithAPointIsNotTaken() {
        EditText et = (EditText) launch(RechargeActivity.class).findViewById(R.id.et_money);
        keys(et, "1.5");
        et.getText().append("2.5"); // a paste arrives as one chunk
        assertEquals("1.5", et.getText().toString());
    }

    @Test
    public void anAmountOverTheScreensLimitIsNotTaken() {
        EditText et = (EditText) launch(RechargeActivity.class).findViewById(R.id.et_money);
        assertEquals("5000", keys(et, "50001"));
        assertEquals("充值的金额不得大于50000.00元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRechargeUnderTenIsRefused() throws Exception {
        RechargeActivity r = launch(RechargeActivity.class);
        type(r, R.id.et_money, "9.99");
        server.log.clear();
        click(r, R.id.btn_next);
        waitForToast("充值金额不得小于10");
        assertEquals(0, server.log.size());
    }
}
