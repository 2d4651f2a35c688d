/*
 * Tests binding and unbinding cards through the my-cards screens, counting the logged-in user's
 * cards in the store's money/cards list. bindUpToCheck fills the bind form up to pressing next,
 * and the card number decides the next step: the 中国农业银行 card leads to an amount check, the 招商银行
 * card to SMS verification. Each test starts from one card; a binding that succeeds leaves two, a
 * refused step leaves one, and unbinding the only card leaves none.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.account_funds.MoneyTestBase;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** My cards, binding a card (bank chosen, SMS checked), unbinding one. */
public class BankCardTest extends MoneyTestBase {

    /**
     * Counts only the rows whose tjid is the logged-in user's, so cards of other members never
     * change the result.
     */
    private int cards() {
        int n = 0;
        for (JsonElement e : store().list("money", "cards")) {
            if (Store.str(e.getAsJsonObject(), "tjid").equals(tjid())) n++;
        }
        return n;
    }

    /** From my cards' "添加": types the card number, finds its bank and sends step 1; returns the bind screen. */
    private BindBankCardPersonActivity bindUpToCheck(String cardNo, String bankName) throws Exception {
        MyBankCardActivity mine = launch(MyBankCardActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // Exactly one card must be listed, the starting state every test here counts from.
        waitFor("my cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The handler is called directly with a null view; it acts as the head's 添加 button does.
        mine.onRightClick(null); // the head's "添加"
        BindBankCardPersonActivity bind = next(mine, BindBankCardPersonActivity.class);
        type(bind, R.id.et_bank_card_number, cardNo);
        // the card number names its bank
        click(bind, R.id.iv_search);
        // Waits until the lookup fills the bank name, so a wrong lookup fails here rather than at
        // a later screen.
        waitFor("bank found", () -> text(bind, R.id.et_bank).equals(bankName));
        type(bind, R.id.et_bank_card_phone, "13800000001");
        // Which screen opens after this press depends on the bank of the card, so callers name the
        // screen they expect.
        click(bind, R.id.bt_next);
        return bind;
    }

    private BindCardSMSVerificationActivity bindUpToSms() throws Exception {
        return next(bindUpToCheck("6214830100223344", "招商银行"), BindCardSMSVerificationActivity.class);
    }

    @Test
    public void aBankWithTheSmallAmountCheckBindsOnTheRightAmount() throws Exception {
        AccountVerificationActivity check = next(bindUpToCheck("6228480012345678", "中国农业银行"), AccountVerificationActivity.class);
        // Takes the amount the server deposited from the first entry of money/deposits.
        String sent = Store.str(store().list("money", "deposits").get(0).getAsJsonObject(), "amount"); // the bank statement
        // Types an amount that always differs from the deposit: 0.02 if it was 0.01, otherwise
        // 0.01.
        type(check, R.id.et_money, sent.equals("0.01") ? "0.02" : "0.01");
        click(check, R.id.btn_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("验证金额错误");
        // The wrong amount must not add a card.
        assertEquals(1, cards());
        type(check, R.id.et_money, sent);
        click(check, R.id.btn_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The second try on the same screen uses the deposited amount and must reach the success
        // screen.
        next(check, BindBankSuccessActivity.class);
        assertEquals(2, cards());
    }

    @Test
    public void bindACardWithTheSmsCode() throws Exception {
        BindCardSMSVerificationActivity sms = bindUpToSms();
        // The code is read from the store, so the test waits until the server has recorded one.
        waitForSms();
        type(sms, R.id.et_input_code, sms());
        click(sms, R.id.btn_next);
        next(sms, BindBankSuccessActivity.class);
        assertEquals(2, cards());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        BindCardSMSVerificationActivity sms = bindUpToSms();
        waitForSms();
        // Types a code that always differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(sms, R.id.et_input_code, sms().equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_next);
        waitForToast("验证码错误");
        assertEquals(1, cards());
    }

    @Test
    public void unbindACard() throws Exception {
        MyBankCardActivity mine = launch(MyBankCardActivity.class);
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        waitFor("my cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layOutAtScreenSize(mine);
        // A long press on the laid-out row opens a dialog, and its positive button starts the
        // unbind screen.
        list.getChildAt(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UnbindBankCardActivity unbind = next(mine, UnbindBankCardActivity.class);
        ((EditText) unbind.findViewById(R.id.password_input_view)).setText("123456");
        click(unbind, R.id.btn_unbind);
        // The unbind screen finishing marks the end of the request; only then is the store's card
        // count checked.
        waitFor("unbound", unbind::isFinishing);
        assertEquals(0, cards());
    }
}
