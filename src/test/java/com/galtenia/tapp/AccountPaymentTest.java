/*
 * Drives the balance-payment screens and TransferPayDialog under Robolectric against the server
 * and store from ProviderTestBase, and checks toasts, screen text and account balances. Each test
 * logs a seeded user in and acts through clicks and typed text. It then waits with waitFor for
 * replies that arrive asynchronously and reads the result from ShadowToast or from the store's
 * money/accounts list. The transfer tests give TransferPayDialog a Form in place of the account
 * screen, and the last test runs the same flow through InfoAccountManagerActivity.
 */
package com.galtenia.tapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dialog.TransferPayDialog;
import com.galtenia.tapp.information.InfoAccountManagerActivity;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.tapp.view.iview.ITransferPayView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.Store;

/** Paying a year of service from the balance (the three editions), and the transfer-pay dialog. */
public class AccountPaymentTest extends ProviderTestBase {

    @Before
    public void reset() {
        // ShadowToast.reset keeps a toast from an earlier test from satisfying waitForToast here.
        server.reset();
        ShadowToast.reset();
    }

    private static BigDecimal balance(String tjid) {
        // Scans the accounts for tjid and scales the balance to two places, half up, because
        // BigDecimal.equals compares scale: a stored 872 becomes 872.00 and equals new
        // BigDecimal("872.00"). An unknown tjid fails the test with an AssertionError naming it.
        for (JsonElement e : store().list("money", "accounts"))
            if (Store.str(e.getAsJsonObject(), "tjid").equals(tjid))
                return e.getAsJsonObject().get("balance").getAsBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP);
        throw new AssertionError(tjid);
    }

    private static void waitForToast(String part) throws Exception {
        // The null check covers the time before any toast; contains lets a part such as "过于简单"
        // match a longer message.
        waitFor("toast " + part, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().contains(part));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a payment screen for a member as the renewal links do (renewalTjid, renewalTjname). */
    private static <T extends Activity> T open(Class<T> screen, JsonObject member, String price) throws Exception {
        // The two waits hold the test until the price and the member's service state are on
        // screen, so later clicks act on loaded data; the price is matched with contains.
        Intent intent = new Intent(context(), screen);
        intent.putExtra("renewalTjid", Store.str(member, "tjid"));
        intent.putExtra("renewalTjname", Store.str(member, "name"));
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor("price " + price, () -> text(a, R.id.pay_price).contains(price));
        waitFor("service state", () -> !text(a, R.id.full_renewal_user_servicend).isEmpty());
        return a;
    }

    /**
     * Types the pay password before clicking pay, because the click reads the field, then confirms
     * the android.app.AlertDialog that the click opens.
     */
    private static void pay(Activity a, String password) {
        ((EditText) a.findViewById(R.id.driver_pay_password)).setText(password);
        a.findViewById(R.id.driver_renewal_pay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aDriverPaysHisEditionFromTheBalance() throws Exception {
        // User 3 pays from account 10001, which holds 1000.00: the driver edition at 128 leaves
        // 1000 − 128 = 872.00, and the service end changes from 未开通 to a yyyy-MM-dd date.
        JsonObject u = loginAs("3");
        AccountPaymentDriverActivity a = open(AccountPaymentDriverActivity.class, u, "128");
        assertEquals("未开通", text(a, R.id.full_renewal_user_servicend));
        pay(a, "123456");
        waitForToast("缴费成功");
        assertEquals(new BigDecimal("872.00"), balance("10001"));
        waitFor("service end", () -> text(a, R.id.full_renewal_user_servicend).matches("\\d{4}-\\d\\d-\\d\\d"));
    }

    @Test
    public void theInformationEditionIsPaidThroughTheServicePhone() throws Exception {
        JsonObject u = loginAs("2");
        Intent intent = new Intent(context(), AccountPaymentInformationActivity.class);
        intent.putExtra("renewalTjid", Store.str(u, "tjid"));
        intent.putExtra("renewalTjname", Store.str(u, "name"));
        AccountPaymentInformationActivity a = Robolectric.buildActivity(AccountPaymentInformationActivity.class, intent).setup().get();
        // The information edition has no pay form: the screen shows the service phone from the
        // store's base part, and pay_layout stays GONE.
        String phone = Store.str(store().part("base").getAsJsonObject("service"), "phone1");
        waitFor("service phone", () -> text(a, R.id.custom_service_tv).equals(phone));
        assertEquals(android.view.View.GONE, a.findViewById(R.id.pay_layout).getVisibility());
    }

    @Test
    public void theFullEditionIsPaidForAnotherMember() throws Exception {
        // User 3 pays for member 4: the account field shows the member's tjid, but 588 comes off
        // the payer's 10001, leaving 1000 − 588 = 412.00.
        loginAs("3");
        JsonObject member = seededUser("4");
        AccountPaymentFullEditionActivity a = open(AccountPaymentFullEditionActivity.class, member, "588");
        assertEquals(Store.str(member, "tjid"), text(a, R.id.driver_renewal_user_account));
        pay(a, "123456");
        waitForToast("缴费成功");
        assertEquals(new BigDecimal("412.00"), balance("10001"));
    }

    @Test
    public void aPaymentOverTheBalanceIsRefused() throws Exception {
        JsonObject u = loginAs("2"); // 500 on the account, the full edition costs 588
        AccountPaymentFullEditionActivity a = open(AccountPaymentFullEditionActivity.class, u, "588");
        pay(a, "123456");
        // After the refusal toast arrives, the balance check shows that nothing was taken.
        waitForToast("余额不足");
        assertEquals(new BigDecimal("500.00"), balance("10002"));
    }

    @Test
    public void aWrongPayPasswordIsRefused() throws Exception {
        JsonObject u = loginAs("3");
        AccountPaymentDriverActivity a = open(AccountPaymentDriverActivity.class, u, "128");
        // 654321 is not the pay password 123456 that the passing tests use, so 10001 keeps its
        // 1000.00.
        pay(a, "654321");
        waitForToast("支付密码错误");
        assertEquals(new BigDecimal("1000.00"), balance("10001"));
    }

    @Test
    public void anEmptyPayPasswordSendsNothing() throws Exception {
        JsonObject u = loginAs("3");
        AccountPaymentDriverActivity a = open(AccountPaymentDriverActivity.class, u, "128");
        // Clearing the log after the screen has loaded leaves only requests sent by the click; the
        // empty-password toast is asserted at once, with no wait.
        server.log.clear();
        a.findViewById(R.id.driver_renewal_pay).performClick();
        assertEquals("支付密码不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.log.size());
    }

    /** The fields of the account screen that drives the dialog. */
    static class Form implements ITransferPayView {
        String account, money, password, note = "";
        boolean ok;
        String err;

        public String getUserName() { return ""; }
        public String getPassword() { return password; }
        public String getAccount() { return account; }
        public String getNote() { return note; }
        public String getMoney() { return money; }
        public void clearPassword() { password = ""; }
        public void transferOk() { ok = true; }
        public void transferErr(String e) { err = e; }
    }

    private static Form form(String account, String money, String password) {
        Form f = new Form();
        f.account = account;
        f.money = money;
        f.password = password;
        return f;
    }

    /** The latest question the dialog asked (the progress dialogs of the calls come between). */
    private static android.support.v7.app.AlertDialog latestDialog() {
        // Keeps the last support AlertDialog among all shown dialogs and passes over dialogs of
        // other classes; it returns null if none was shown. Tests compare its result with a saved
        // dialog to wait for the next question.
        android.support.v7.app.AlertDialog last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof android.support.v7.app.AlertDialog) last = (android.support.v7.app.AlertDialog) d;
        return last;
    }

    private static Activity host() {
        // Each call builds and sets up a new AppCompatActivity to host the dialog.
        return Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
    }

    @Test
    public void aSwapOverTheBalanceIsRefused() throws Exception {
        // 1000.01 is one cent over 10001's 1000.00, so the confirmed swap comes back through
        // transferErr with 余额不足 and the balance is untouched.
        loginAs("3");
        Form form = form("10004", "1000.01", "123456");
        new TransferPayDialog(host(), form).start();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("refused", () -> form.err != null);
        assertEquals("余额不足", form.err);
        assertEquals(new BigDecimal("1000.00"), balance("10001"));
    }

    @Test
    public void twoDifferentNewPasswordsDoNotOpenSwaps() throws Exception {
        loginAs("2"); // 10002: transfers not open, pay password 123456 too simple
        Form form = form("10004", "100", "123456");
        new TransferPayDialog(host(), form).start();
        // Three questions come in turn: the transfer confirmation, the prompt to open transfers
        // and the new-password dialog. Each wait compares latestDialog() with the previous
        // question.
        android.support.v7.app.AlertDialog confirm = latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("open prompt", () -> latestDialog() != confirm);
        android.support.v7.app.AlertDialog open = latestDialog();
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("new password dialog", () -> latestDialog() != open);
        android.support.v7.app.AlertDialog ask = latestDialog();
        ((EditText) ask.findViewById(R.id.first_pass)).setText("258369");
        ((EditText) ask.findViewById(R.id.second_pass)).setText("258360");
        // The log is cleared just before the mismatching passwords 258369 and 258360 are
        // submitted, so the size 0 check shows the refusal sent no request.
        server.log.clear();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("refused", () -> "两次输入密码不一致，开通转账失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.log.size());
    }

    @Test
    public void anEmptyFieldStopsTheSwapBeforeAsking() throws Exception {
        loginAs("3");
        Activity host = host();
        // Each check leaves one field empty and the others filled. checkOk returns false and
        // toasts, and an empty password stops start() before any dialog is shown.
        assertFalse(new TransferPayDialog(host, form("", "100", "123456")).checkOk());
        assertEquals("转入账号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(new TransferPayDialog(host, form("10004", "", "123456")).checkOk());
        assertEquals("转账金额不能为空", ShadowToast.getTextOfLatestToast());
        new TransferPayDialog(host, form("10004", "100", "")).start();
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anInformationMemberOpensSwapsWithANewPasswordAndSwapsMoney() throws Exception {
        enter("2"); // 10002: transfers not open, pay password 123456 too simple
        InfoAccountManagerActivity a = Robolectric.buildActivity(InfoAccountManagerActivity.class).setup().get();
        // 10002 shows 500.00 before the swap; sending 100 leaves 400.00 on screen, and 10004 ends
        // at 300.00.
        waitFor("balance", () -> text(a, R.id.driver_account_balance_info).equals("余额：￥500.00"));
        a.findViewById(R.id.btn_driver_account_transfer).performClick();
        ((EditText) a.findViewById(R.id.driver_transfer_account)).setText("10004");
        ((EditText) a.findViewById(R.id.driver_transfer_money)).setText("100");
        ((EditText) a.findViewById(R.id.driver_transfer_pay_pwd)).setText("123456");
        a.findViewById(R.id.driver_transfer_confirm).performClick();
        android.support.v7.app.AlertDialog confirm = latestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // swap money: not open, so asked to open transfers (apply swap)
        waitFor("open prompt", () -> latestDialog() != confirm && latestDialog().isShowing());
        android.support.v7.app.AlertDialog open = latestDialog();
        open.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 123456 is too simple: update the password, asked for twice
        waitForToast("过于简单");
        waitFor("new password dialog", () -> latestDialog() != open);
        android.support.v7.app.AlertDialog ask = latestDialog();
        ((EditText) ask.findViewById(R.id.first_pass)).setText("258369");
        ((EditText) ask.findViewById(R.id.second_pass)).setText("258369");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("已开通转账");
        // Opening transfers empties the pay-password field, so the new password 258369 must be
        // typed before the second confirm.
        assertEquals("", text(a, R.id.driver_transfer_pay_pwd));
        // the new password swaps the money
        ((EditText) a.findViewById(R.id.driver_transfer_pay_pwd)).setText("258369");
        a.findViewById(R.id.driver_transfer_confirm).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("转账成功");
        waitFor("new balance", () -> text(a, R.id.driver_account_balance_info).equals("余额：￥400.00"));
        assertEquals(new BigDecimal("300.00"), balance("10004"));
        // the record list shows it
        a.findViewById(R.id.btn_driver_account_desc_list).performClick();
        ListView records = (ListView) a.findViewById(R.id.driver_account_record_list_view);
        // The list's adapter is wrapped in a HeaderViewListAdapter, so the wrapped adapter is read
        // to count only record rows; the one row shows -100.00 for the outgoing swap.
        android.widget.ListAdapter mine = ((android.widget.HeaderViewListAdapter) records.getAdapter()).getWrappedAdapter();
        waitFor("the record", () -> mine.getCount() == 1);
        View row = mine.getView(0, null, records);
        assertEquals("-100.00", ((TextView) row.findViewById(R.id.driver_account_paymun)).getText().toString());
    }
}
