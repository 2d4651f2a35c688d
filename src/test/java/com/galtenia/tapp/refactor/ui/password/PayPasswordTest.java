/*
 * Tests the pay password screens against the stub store's money accounts. A host Activity calls
 * the static starters, next() takes the screen each step opens, and typed input or onInputFinished
 * stands in for the user. payPass reads the stored password for a tjid, so each test checks what
 * was saved after the flow ends or was refused.
 */
package com.galtenia.tapp.refactor.ui.password;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.account_funds.MoneyTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import stub.Des3;
import stub.Store;

/** Setting the pay password through the SMS code; a wrong old password or a simple new one is refused. */
public class PayPasswordTest extends MoneyTestBase {

    /**
     * Scans the money accounts in order and returns the pay password of the first account whose
     * tjid matches, or null when no account has that tjid.
     */
    private String payPass(String tjid) {
        for (JsonElement e : store().list("money", "accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (Store.str(a, "tjid").equals(tjid)) return Store.str(a, "paypass");
        }
        return null;
    }

    @Test
    public void setThePayPasswordThroughTheSmsCode() throws Exception {
        logInAs(seededUser("4")); // the full-edition member has no pay password yet
        // A bare Activity only hosts the static starter; next() then fetches the screen it
        // started.
        Activity host = launch(Activity.class);
        // as LooseChangeActivity's "立即设置" starts it
        SMSVerificationActivity.setPaymentPasswordstart(host, Store.str(user, "mobile"));
        SMSVerificationActivity sms = next(host, SMSVerificationActivity.class);
        // The code has to be sent before sms() can return it for typing.
        waitForSms();
        type(sms, R.id.et_input_code, sms());
        click(sms, R.id.btn_next);
        InputPasswordActivity input = next(sms, InputPasswordActivity.class);
        input.onInputFinished("258369"); // six digits typed on the pay keyboard
        waitFor("confirm", () -> text(input, R.id.tv_hint).contains("再次输入"));
        // The same six digits are entered a second time only after the hint asks for them again,
        // so the two entries match.
        input.onInputFinished("258369");
        waitFor("saved", input::isFinishing);
        // The saved value is lowercased before it is compared with the MD5 of the digits entered.
        assertEquals(Des3.md5("258369"), payPass(tjid()).toLowerCase());
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        Activity host = launch(Activity.class);
        SMSVerificationActivity.setPaymentPasswordstart(host, Store.str(user, "mobile"));
        SMSVerificationActivity sms = next(host, SMSVerificationActivity.class);
        waitForSms();
        // Picks a code that cannot equal the one sent: if the SMS was "000000", "111111" is typed
        // instead.
        type(sms, R.id.et_input_code, sms().equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_next);
        waitForToast("验证码错误");
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        Activity host = launch(Activity.class);
        InputPasswordActivity.changePasswordstart(host);
        InputPasswordActivity input = next(host, InputPasswordActivity.class);
        input.onInputFinished("654321");
        waitForToast("支付密码错误");
        // The refusal leaves the stored password at "123456".
        assertEquals("123456", payPass(tjid()));
    }

    @Test
    public void aSimpleNewPasswordIsRefused() throws Exception {
        Activity host = launch(Activity.class);
        InputPasswordActivity.changePasswordstart(host);
        InputPasswordActivity input = next(host, InputPasswordActivity.class);
        input.onInputFinished("123456");
        // The new password can only be entered after the hint shows that the old one was accepted.
        waitFor("old password accepted", () -> text(input, R.id.tv_hint).contains("设置新密码"));
        input.onInputFinished("111111");
        waitForToast("过于简单");
        // The stored value stays "123456" when the simple password is refused.
        assertEquals("123456", payPass(tjid()));
    }
}
