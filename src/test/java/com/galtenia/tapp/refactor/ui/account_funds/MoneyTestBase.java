package com.galtenia.tapp.refactor.ui.account_funds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.Store;
import stub.handlers.MoneyHandlers;

/**
 * The money screens' tests: each starts from the seeded store with the driver user logged in, holding the
 * session the way the refactor LoginActivity keeps it (SPUtils sessionId, TjId, imobile).
 */
@org.robolectric.annotation.Config(application = android.app.Application.class)
public abstract class MoneyTestBase extends AppTestBase {
    protected JsonObject user;

    /** The newer services (RetrofitAPI) answer at the stand-in's NY base, as the NY server the start chose. */
    @Override
    public void pointAppAtStandIn() throws Exception {
        RetrofitAPI.BASE_URL = server.url("ny");
        com.tj.net.RetrofitServiceGenerator.changeApiBaseUrl(server.url("ny"));
    }

    @Before
    public void logIn() throws Exception {
        server.reset(); // each test starts from the seeded balances
        logInAs(seededUser("3"));
    }

    /** Holds a session of the user as the newer screens' login keeps it (SPUtils sessionId, TjId, imobile). */
    protected void logInAs(JsonObject u) {
        user = u;
        SPUtils.put("sessionId", store().openSession(u));
        SPUtils.put("TjId", Store.str(u, "tjid"));
        SPUtils.put("imobile", Store.str(u, "mobile"));
    }

    protected String tjid() {
        return Store.str(user, "tjid");
    }

    protected static BigDecimal balance(String tjid) {
        for (JsonElement e : store().list("money", "accounts")) {
            if (Store.str(e.getAsJsonObject(), "tjid").equals(tjid)) {
                return e.getAsJsonObject().get("balance").getAsBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP);
            }
        }
        return BigDecimal.ZERO.setScale(2);
    }

    /** The last SMS code the stand-in sent to the logged-in user, as the phone would show it. */
    protected String sms() {
        return MoneyHandlers.lastSms(store(), tjid());
    }

    protected void waitForSms() throws Exception {
        waitFor("an SMS code", () -> sms() != null);
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen an activity starts, checks which it is and brings it up. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!screen.getName().equals(found[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getName() + " but " + found[0].getComponent().getClassName() + " started");
        }
        return launch(screen, found[0]);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits for a list's first row, draws the screen at the device's size and taps the row shown. */
    protected static void clickFirstRow(Activity screen, android.support.v7.widget.RecyclerView list) throws Exception {
        waitFor("a row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layOutAtScreenSize(screen);
        if (list.getHeight() == 0 || list.getChildCount() == 0) throw new AssertionError("the list shows no row");
        list.getChildAt(0).performClick();
    }

    protected static void waitForToast(String part) throws Exception {
        waitFor("toast " + part, () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().toString().contains(part));
    }
}
