/*
 * Runs against OilTestBase's server and store. Each test builds an oil screen, waits for the
 * balances to arrive, and drives the transfer-out form through type(), which finds an EditText by
 * its hint in the laid-out view tree. Refused transfers are checked by a dialog or toast, together
 * with a server log that holds no "oilout" request. The accepted transfer is checked by both
 * accounts' balances in the store.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.exception.BaseError;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;
import com.galtenia.tapp.refactor.ui.oil.OilTicketManagerActivity;
import com.galtenia.tapp.toolutils.payui.PayFragment;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's oil account (new_oil_activity): the balances, and the transfer-out form's checks. */
public class OilInfoAccountTest extends OilTestBase {

    @Test
    public void balancesShowAndTransferOutOpens() throws Exception {
        OilInfoAccountActivity a = Robolectric.buildActivity(OilInfoAccountActivity.class).setup().get();
        final TextView total = a.findViewById(R.id.tv_act_oil_admin_my_oil_count);
        waitFor("the balance", () -> total.getText().toString().contains("总余额"));
        assertTrue(total.getText().toString().startsWith("340"));  // 300 recharged + 40 from the factories
        assertTrue(((TextView) a.findViewById(R.id.tv_oilticket_usable)).getText().toString().contains("40"));

        // Main-thread work is run before and after the tap, so the start of the transfer screen is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_act_oil_admin_oil_transfer).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bound click takes the next tap again
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(NewOilTransferOutActivity.class.getName(), out.getComponent().getClassName());
    }

    /** Types into the field the user sees with the hint (drawn at the screen's size). */
    private static void type(android.app.Activity screen, String hint, String text) {
        // The hint is used as the assertion message, so a failure names the missing field.
        // Requiring the field to be shown and given height keeps the test from typing into a
        // hidden field that has the same hint.
        EditText field = field(layOutAtScreenSize(screen), hint);
        assertTrue(hint, field != null && field.isShown() && field.getHeight() > 0);
        field.requestFocus();
        field.setText(text);
        // Runs the main-thread work that setting the text posted, so the form has reacted before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText field(android.view.View root, String hint) {
        // Searches the view tree depth-first and returns the first EditText whose hint equals the
        // given text, or null if there is none.
        if (root instanceof EditText && ((EditText) root).getHint() != null && hint.equals(((EditText) root).getHint().toString()))
            return (EditText) root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                EditText f = field(((android.view.ViewGroup) root).getChildAt(i), hint);
                if (f != null) return f;
            }
        return null;
    }

    /** Right after logging in: the member and the amount typed in the transfer screen's fields, then 确定. */
    private static void transferOut(NewOilTransferOutActivity t, String member, String amount) throws Exception {
        final TextView balance = t.findViewById(R.id.oil_account_count);
        // 确定 is tapped only after the balance is shown and "paypass" is saved, so the form checks
        // against that state.
        waitFor("the balance and the pay password's state", () -> balance.getText().length() > 0 && SPUtils.contains("paypass"));
        type(t, "请输入会员号或手机号", member);
        type(t, "请输入您的金额", amount);
        t.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NewOilTransferOutActivity transferOut(String member, String amount) throws Exception {
        NewOilTransferOutActivity t = Robolectric.buildActivity(NewOilTransferOutActivity.class).setup().visible().get();
        transferOut(t, member, amount);
        return t;
    }

    /** Mine -> 油票 -> 转让: the member typed in the fields the user sees, the pay password in its dialog. */
    @Test
    public void transferMovesTicketsToTheMember() throws Exception {
        // visible() attaches the window, so isShown() can be true in the wait below.
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().visible().get();
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        final TextView tickets = main.findViewById(R.id.tv_yp);
        waitFor("the mine tab's tickets", () -> tickets.isShown() && tickets.getText().toString().startsWith("340"));
        tickets.performClick();
        Intent manage = shadowOf(main).getNextStartedActivity();
        assertEquals(OilTicketManagerActivity.class.getName(), manage.getComponent().getClassName());
        OilTicketManagerActivity m = Robolectric.buildActivity(OilTicketManagerActivity.class, manage).setup().visible().get();
        final TextView total = m.findViewById(R.id.tv_oil_ticket_total);
        waitFor("the tickets", () -> total.getText().toString().startsWith("340"));
        // Loading the tickets must not have shown the unknown-error toast.
        assertFalse(ShadowToast.showedToast(BaseError.UNKNOWN_ERROR));

        m.findViewById(R.id.tv_transfer).performClick();
        NewOilTransferOutActivity t = Robolectric.buildActivity(NewOilTransferOutActivity.class,
                shadowOf(m).getNextStartedActivity()).setup().visible().get();
        transferOut(t, "100005", "10");
        // After 确定 the PayFragment tagged "Pay" is open; its password field gets the account's own
        // paypass from the store.
        android.view.View pay = ((PayFragment) t.getSupportFragmentManager().findFragmentByTag("Pay")).getView();
        field(pay, "请输入6位支付密码").setText(stub.Store.str(account(), "paypass"));
        // Polls the store until member 100005's recharge reads 10.0. The payer's balance is then
        // 300 - 10 = 290.
        waitFor("the member's tickets", () -> {
            for (com.google.gson.JsonElement e : store().list("oil", "accounts"))
                if ("100005".equals(stub.Store.str(e.getAsJsonObject(), "tjid")))
                    return e.getAsJsonObject().get("recharge").getAsDouble() == 10.0;
            return false;
        });
        assertEquals(290.0, account().get("recharge").getAsDouble(), 0.001);
        waitFor("the success dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "油票转出成功!") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了").performClick();
        // Tapping the success dialog's button closes the transfer screen.
        assertTrue(t.isFinishing());
    }

    @Test
    public void transferAboveTheBalanceIsRefused() throws Exception {
        // 5000 is above the 340 balance.
        transferOut("123456", "5000");
        android.view.View refusal = null;
        // Looks through every shown dialog for one still showing the refusal text; the refusal ==
        // null check keeps the first match.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (refusal == null && d.isShowing()) refusal = withText(d.getWindow().getDecorView(), "您的剩余油票不足,无法转让");
        assertNotNull(refusal);
        assertTrue(!server.log.toString().contains("oilout"));
    }

    /** 0 and a point typed, then the 0 deleted: a lone point is no amount, and 确定 asks for one. */
    @Test
    public void aLonePointIsNoAmount() throws Exception {
        NewOilTransferOutActivity t = Robolectric.buildActivity(NewOilTransferOutActivity.class).setup().visible().get();
        final TextView balance = t.findViewById(R.id.oil_account_count);
        waitFor("the balance and the pay password's state", () -> balance.getText().length() > 0 && SPUtils.contains("paypass"));
        type(t, "请输入会员号或手机号", "100005");
        type(t, "请输入您的金额", "0.");
        EditText amount = field(t.getWindow().getDecorView(), "请输入您的金额");
        // Deleting the leading 0 of "0." leaves ".", which the field keeps, as the assertion
        // shows. 确定 must treat that text as no amount.
        amount.getText().delete(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".", amount.getText().toString());
        t.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入转出油票", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.log.toString().contains("oilout"));
    }

    @Test
    public void memberIdMustHaveSixDigits() throws Exception {
        // "1234" has four digits, so it is refused before any transfer request is sent.
        transferOut("1234", "10");
        assertEquals("请输入正确的会员号", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.log.toString().contains("oilout"));
    }
}
