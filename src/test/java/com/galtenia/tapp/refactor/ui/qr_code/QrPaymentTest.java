/*
 * Tests the QR payment screens against the stub store's "qrcodes" list and the account balances.
 * receivingCodeWithAmount logs in as the payee, creates a receiving code with an amount and
 * returns its code id. The tests then switch back to the driver and pass that id to
 * ScanActivity.onScanQRCodeSuccess in place of a camera scan. The later screens are reached
 * through next(), and the balances are checked with balance(tjid).
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.account_funds.MoneyTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.Store;

/** My payment code, my receiving code with an amount, scanning a code and paying it. */
public class QrPaymentTest extends MoneyTestBase {

    /**
     * Walks the whole list and keeps the last entry, so it returns the final element or null when
     * the list is empty.
     */
    private JsonObject lastCode() {
        JsonElement last = null;
        for (JsonElement e : store().list("money", "qrcodes")) last = e;
        return last == null ? null : last.getAsJsonObject();
    }

    /**
     * True only when the image view holds a BitmapDrawable with a real bitmap, meaning a code
     * image was set.
     */
    private static boolean shows(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
    }

    /** The receiving code of the logged-in user with an amount set; returns its code id. */
    private String receivingCodeWithAmount(String amount) throws Exception {
        ReceivingCodeActivity code = launch(ReceivingCodeActivity.class);
        // The plain code has to be stored before the amount is set, or the later "yamt" check
        // would read a null entry.
        waitFor("plain code", () -> lastCode() != null);
        click(code, R.id.tv_setting_or_cancel);
        SettingMoneyActivity money = next(code, SettingMoneyActivity.class);
        type(money, R.id.et_input_money, amount);
        click(money, R.id.btn_confirm);
        // An amount code is stored as a new entry with "yamt" filled, and the wait ends once the
        // last entry has one.
        waitFor("code with amount", () -> !Store.str(lastCode(), "yamt").isEmpty());
        waitFor("amount shown", () -> text(code, R.id.tv_money).contains(amount));
        assertTrue(shows(code.findViewById(R.id.iv_qr_code)));
        return Store.str(lastCode(), "codeid");
    }

    @Test
    public void scanAReceivingCodeAndPayIt() throws Exception {
        // the payee (10004) shows a receiving code of 20 yuan
        JsonObject driver = user;
        JsonObject payee = seededUser("4,2,3");
        logInAs(payee);
        String codeId = receivingCodeWithAmount("20");
        // the driver scans it
        logInAs(driver);
        ScanActivity scan = launch(ScanActivity.class);
        // The code id is fed straight to the scan callback, as a decoded camera result would be.
        scan.onScanQRCodeSuccess(codeId); // what the camera decodes
        PaymentActivity pay = next(scan, PaymentActivity.class);
        // The scanned amount fills the input, formatted as "20.00".
        assertEquals("20.00", text(pay, R.id.et_input_money));
        click(pay, R.id.btn_confirm);
        // The password dialog is a fragment, so a non-empty fragment list shows that it opened.
        waitFor("password dialog", () -> pay.getSupportFragmentManager().getFragments().size() > 0);
        pay.onInputPasswordFinish("123456");
        PaymentSuccessActivity done = next(pay, PaymentSuccessActivity.class);
        assertTrue(text(done, R.id.tv_money).contains("20"));
        // 980.00 is the driver's 1000.00 less 20; the expected 220.00 implies the payee held
        // 200.00 before.
        assertEquals(new BigDecimal("980.00"), balance(tjid()));
        assertEquals(new BigDecimal("220.00"), balance(Store.str(payee, "tjid")));
    }

    @Test
    public void aCodeOverTheBalanceOffersARecharge() throws Exception {
        JsonObject driver = user;
        logInAs(seededUser("4,2,3"));
        // 2000 exceeds the driver's 1000, so the payment cannot go through.
        String codeId = receivingCodeWithAmount("2000"); // the driver holds 1000
        logInAs(driver);
        ScanActivity scan = launch(ScanActivity.class);
        scan.onScanQRCodeSuccess(codeId);
        PaymentActivity pay = next(scan, PaymentActivity.class);
        click(pay, R.id.btn_confirm);
        waitFor("password dialog", () -> pay.getSupportFragmentManager().getFragments().size() > 0);
        pay.onInputPasswordFinish("123456");
        // The wait needs an AlertDialog that is showing, not just the most recent dialog.
        waitFor("the recharge offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Button offer = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("前往充值", offer.getText().toString());
        offer.performClick();
        // The offer leads to LooseChangeActivity, and the balance stays at 1000.00 because nothing
        // was paid.
        next(pay, com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity.class);
        assertEquals(new BigDecimal("1000.00"), balance(tjid()));
    }

    @Test
    public void myPaymentCodeIsShownAndScanningItOpensTheReceipts() throws Exception {
        PaymentCodeActivity mine = launch(PaymentCodeActivity.class);
        ImageView qr = mine.findViewById(R.id.iv_qr_code);
        waitFor("payment code", () -> shows(qr));
        String codeId = Store.str(lastCode(), "codeid");
        // A payment code is stored with typeid "3", while a receiving code uses "2".
        assertEquals("3", Store.str(lastCode(), "typeid"));
        click(mine, R.id.tv_scan);
        ScanActivity scan = next(mine, ScanActivity.class);
        scan.onScanQRCodeSuccess(codeId);
        // Scanning one's own payment code opens the receipts screen rather than a payment.
        ReceivingTotalActivity receipts = next(scan, ReceivingTotalActivity.class);
        assertNotNull(receipts);
    }

    @Test
    public void anUnknownCodeShowsTheResult() throws Exception {
        ScanActivity scan = launch(ScanActivity.class);
        // A string that matches no stored code ends on the result screen, which reports it as
        // "无效".
        scan.onScanQRCodeSuccess("not-a-code");
        QrCodeResultActivity result = next(scan, QrCodeResultActivity.class);
        assertTrue(text(result, R.id.tv_result).contains("无效"));
    }
}
