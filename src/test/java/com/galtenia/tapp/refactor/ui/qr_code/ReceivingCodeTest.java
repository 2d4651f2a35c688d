/*
 * Checks that the receiving code screen first stores a code with no amount, then stores a new code
 * once an amount is set on SettingMoneyActivity. lastCode reads the newest entry of the stub
 * store's "qrcodes" list.
 */
package com.galtenia.tapp.refactor.ui.qr_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.account_funds.MoneyTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import stub.Store;

/** My receiving code, with an amount set. */
public class ReceivingCodeTest extends MoneyTestBase {

    /**
     * Returns the final entry of the list, or null when the list is empty.
     */
    private JsonObject lastCode() {
        JsonElement last = null;
        for (JsonElement e : store().list("money", "qrcodes")) last = e;
        return last == null ? null : last.getAsJsonObject();
    }

    /**
     * True only for a BitmapDrawable whose bitmap is not null, meaning a code image is shown.
     */
    private static boolean shows(ImageView v) {
        return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
    }

    @Test
    public void receivingCodeWithAnAmount() throws Exception {
        ReceivingCodeActivity code = launch(ReceivingCodeActivity.class);
        ImageView qr = code.findViewById(R.id.iv_qr_code);
        waitFor("plain code", () -> lastCode() != null && shows(qr));
        // The first code carries an empty "yamt".
        assertEquals("", Store.str(lastCode(), "yamt"));
        click(code, R.id.tv_setting_or_cancel);
        SettingMoneyActivity money = next(code, SettingMoneyActivity.class);
        type(money, R.id.et_input_money, "20");
        click(money, R.id.btn_confirm);
        // The typed "20" is stored as "20.00"; equals is called on the literal, so a missing entry
        // cannot throw here.
        waitFor("code with the amount", () -> "20.00".equals(Store.str(lastCode(), "yamt")));
        assertTrue(text(code, R.id.tv_money).contains("20"));
        assertEquals(tjid(), Store.str(lastCode(), "tjid"));
        // A receiving code belongs to the logged-in user and is stored with typeid "2".
        assertEquals("2", Store.str(lastCode(), "typeid"));
    }
}
