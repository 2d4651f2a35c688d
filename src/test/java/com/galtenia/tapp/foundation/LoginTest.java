/*
 * Drives the login screen against the stub server. submit() builds the screen, fills both fields
 * and clicks the button without waiting, and other tests reuse it. A seeded account must open the
 * driver main screen and store its login info. A wrong password must show the server's message and
 * start nothing, and an empty account must be refused before any call.
 */
package com.galtenia.tapp.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galtenia.tapp.LoginActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.wall.local.ShareDataLocal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in: a user held by the stand-in reaches the main screen of its business type; refusals reach the screen. */
public class LoginTest extends AppTestBase {

    /**
     * Package-private so other test classes can reuse it. It returns at once, so each caller waits
     * itself for a toast or a started activity.
     */
    static LoginActivity submit(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_input_useraccount)).setText(account);
        ((EditText) login.findViewById(R.id.login_input_userpassword)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void seededDriverLogsInToTheDriverMainScreen() throws Exception {
        submit("13800000001", "123456");

        Intent main = waitForStartedActivity("the main screen");
        assertEquals("com.galtenia.tapp.MainDriverActivity", main.getComponent().getClassName());
        // The stored account is "10001", not the typed phone number, so the stored login info
        // comes from the server's reply rather than the form.
        assertEquals("3", ShareDataLocal.getInstance().getUserLoginInfo().getBussinesstype());
        assertEquals("10001", ShareDataLocal.getInstance().getUserLoginInfo().getUseraccount());
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessage() throws Exception {
        submit("13800000001", "654321");

        waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("会员号或密码错误", ShadowToast.getTextOfLatestToast());
        // A refusal must leave no started activity on the application's shadow.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyAccountIsRefusedByTheScreenWithoutACall() throws Exception {
        submit("", "123456");

        // No wait is used: this refusal is shown during the click itself, and the server log
        // proves the login method was never called.
        assertEquals("会员号或手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.log.contains("old system.index.login"));
    }
}
