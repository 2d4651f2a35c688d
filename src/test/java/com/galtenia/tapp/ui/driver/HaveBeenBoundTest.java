/*
 * Checks what HaveBeenBoundActivity shows from the store's driver bind requests. Setting the first
 * request's status to 1 makes the screen fill in the inviter's name and the invitation date line.
 * With the store left as it is, the name text stays empty.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.money.moneyactivity.HaveBeenBoundActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * HaveBeenBoundActivity shows who the driver's binding was accepted from; without one the
 * texts stay empty.
 */
public class HaveBeenBoundTest extends DriverTestBase {

    private static String text(HaveBeenBoundActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAcceptedBinding() throws Exception {
        JsonObject request = store().part("driver").getAsJsonArray("bindrequests").get(0).getAsJsonObject();
        // Status 1 is the value that makes this request the accepted binding the screen shows.
        request.addProperty("status", 1);
        HaveBeenBoundActivity bound = Robolectric.buildActivity(HaveBeenBoundActivity.class).setup().get();
        waitFor("binding", () -> !text(bound, R.id.tv_name).isEmpty());
        assertEquals("顺达信息部(13800000002)", text(bound, R.id.tv_name));
        // The expected date goes through the activity's own getDateToString, so the check matches
        // whatever time zone the test machine uses.
        assertEquals(HaveBeenBoundActivity.getDateToString(1797321600000L, "yyyy.MM.dd") + "邀请了我", text(bound, R.id.tv_time));
    }

    @Test
    public void noAcceptedBindingLeavesItEmpty() throws Exception {
        HaveBeenBoundActivity bound = Robolectric.buildActivity(HaveBeenBoundActivity.class).setup().get();
        // There is no change to wait for here, so the test lets the reply be handled with waitFor
        // calls whose condition is already true and a 300 ms sleep between them, then checks that
        // the name stayed empty.
        waitFor("reply handled", () -> true);
        Thread.sleep(300);
        waitFor("idle", () -> true);
        assertEquals("", text(bound, R.id.tv_name));
    }
}
