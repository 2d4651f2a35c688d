/*
 * Drives the account screens end to end against the stub store. Each test types into real views
 * and taps buttons with click, then polls with waitFor until an asynchronous request lands. The
 * SMS code is read back through ServicesHandlers.issuedCode, so the test enters the code the store
 * actually issued. Success is checked in two places: the next started activity, and the records or
 * SPUtils entries the app leaves behind.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.refactor.ui.personal_information.ModifyCellPhoneActivity;
import com.galtenia.tapp.refactor.ui.personal_information.RegisterActivity;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;
import stub.handlers.ServicesHandlers;

/** Register with an SMS code, log in with one, change the phone number. */
public class RegisterLoginTest extends ServicesTestBase {

    /**
     * Registration is reached only through the login screen's link. The test checks the intent the
     * login screen started, then builds RegisterActivity from that same intent so any extras it
     * carries are kept.
     */
    private RegisterActivity openRegister() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register_in);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    /**
     * Both password fields get the same value, so only the code decides whether registration
     * passes.
     */
    private void fillRegister(RegisterActivity r, String phone, String code) {
        ((EditText) r.findViewById(R.id.et_input_yzm)).setText(code);
        ((EditText) r.findViewById(R.id.et_input_password)).setText("abc12345");
        ((EditText) r.findViewById(R.id.et_input_password_second)).setText("abc12345");
    }

    @Test
    public void registersWithTheCodeTheStandInSent() throws Exception {
        RegisterActivity r = openRegister();
        ((EditText) r.findViewById(R.id.et_input_phone)).setText("13900000009");
        click(r, R.id.tv_get_yzm);
        // The code request runs asynchronously, so issuedCode returns null until the store has
        // recorded it. Reading it before this wait would type null into the field.
        waitFor("code issued", () -> ServicesHandlers.issuedCode(store(), "13900000009", "2") != null);
        fillRegister(r, "13900000009", ServicesHandlers.issuedCode(store(), "13900000009", "2"));
        click(r, R.id.bt_driver_register);
        Intent main = waitForStartedActivity("main screen");
        assertEquals(MainDriverActivity.class.getName(), main.getComponent().getClassName());
        JsonObject u = store().user("13900000009");
        assertNotNull(u);
        // The stored user's tjid must equal the TjId the app saved in SPUtils, which shows the app
        // kept the new account as its logged-in member.
        assertEquals(Store.str(u, "tjid"), SPUtils.get("TjId", ""));
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        RegisterActivity r = openRegister();
        ((EditText) r.findViewById(R.id.et_input_phone)).setText("13900000008");
        click(r, R.id.tv_get_yzm);
        waitFor("code issued", () -> ServicesHandlers.issuedCode(store(), "13900000008", "2") != null);
        // Picks a code that is certain to differ from the issued one: if the store issued 000000
        // the test types 111111, otherwise it types 000000.
        String wrong = ServicesHandlers.issuedCode(store(), "13900000008", "2").equals("000000") ? "111111" : "000000";
        fillRegister(r, "13900000008", wrong);
        click(r, R.id.bt_driver_register);
        waitFor("refusal shown", () -> "验证码错误".equals(lastToast()));
        // After the refusal toast, no user may exist for this phone, so a wrong code must not
        // create an account.
        assertNull(store().user("13900000008"));
    }

    @Test
    public void logsInWithAnSmsCode() throws Exception {
        JsonObject driver = seededUser("3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_number)).setText(Store.str(driver, "mobile"));
        click(login, R.id.bt_login_get_yzm);
        waitFor("code issued", () -> ServicesHandlers.issuedCode(store(), Store.str(driver, "mobile"), "1") != null);
        ((EditText) login.findViewById(R.id.et_input_yzm_password))
                .setText(ServicesHandlers.issuedCode(store(), Store.str(driver, "mobile"), "1"));
        click(login, R.id.bt_login);
        Intent main = waitForStartedActivity("main screen");
        assertEquals(MainDriverActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Store.str(driver, "tjid"), SPUtils.get("TjId", ""));
    }

    @Test
    public void changesThePhoneNumber() throws Exception {
        // loginDriver puts the session, TjId and phone into SPUtils before the screen is built, so
        // ModifyCellPhoneActivity opens on an account that is already logged in.
        JsonObject driver = loginDriver();
        ModifyCellPhoneActivity m = Robolectric.buildActivity(ModifyCellPhoneActivity.class).setup().get();
        ((EditText) m.findViewById(R.id.et_input_phone)).setText("13900000007");
        click(m, R.id.bt_send_code);
        waitFor("code issued", () -> ServicesHandlers.issuedCode(store(), "13900000007", "8") != null);
        ((EditText) m.findViewById(R.id.et_input_yzm)).setText(ServicesHandlers.issuedCode(store(), "13900000007", "8"));
        click(m, R.id.bt_commit);
        // The user is looked up by tjid rather than by mobile, because the mobile is the field
        // being changed. The wait ends once that field reads the new number.
        waitFor("number changed", () -> "13900000007".equals(Store.str(store().user(Store.str(driver, "tjid")), "mobile")));
    }
}
