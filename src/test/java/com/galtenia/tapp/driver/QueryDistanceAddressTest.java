/*
 * Drives the driver's more screen into its distance and address query screens under Robolectric.
 * more() logs in with business type "3", builds the driver main screen and waits for its tab host
 * to settle on TAB_1, then builds a separate more screen. open() clicks a menu item, checks which
 * activity the shadow recorded as started, and builds that activity from the same intent. One test
 * types two places and reads the distance line after the main looper runs; the other first lays
 * down the city database and reads the first matching address row.
 */
package com.galtenia.tapp.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galtenia.tapp.MainDriverActivity;
import com.galtenia.tapp.QueryAddress;
import com.galtenia.tapp.QueryDistance;
import com.galtenia.tapp.R;
import com.galtenia.tapp.db.DBHelper;
import com.galtenia.tapp.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The driver's more page: the distance between two typed places, and an address found by name. */
public class QueryDistanceAddressTest extends AppTestBase {

    /**
     * Clicking only records the intent on the shadow, and building the activity from that intent
     * keeps any extras the click set. A click that opens the wrong screen fails at the class-name
     * check, not later on a missing view.
     */
    private static <T extends Activity> T open(Activity more, int item, Class<T> screen) {
        more.findViewById(item).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The old driver main screen, then its more tab's screen (the tab host's child activities start on their own). */
    private static DriverMoreOperationActivity more() throws Exception {
        loginAs("3");
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().get();
        TabHost host = main.findViewById(R.id.tab_host);
        // The separate more screen is built only after the main screen's tab host reports TAB_1,
        // so its setup has finished first.
        waitFor("the driver's tabs", () -> MainDriverActivity.TAB_1.equals(host.getCurrentTabTag()));
        return Robolectric.buildActivity(DriverMoreOperationActivity.class).setup().get();
    }

    @Test
    public void theDistanceBetweenTwoPlaces() throws Exception {
        DriverMoreOperationActivity more = more();
        QueryDistance q = open(more, R.id.driverQueryDistance, QueryDistance.class);
        layOutAtScreenSize(q);
        ((EditText) q.findViewById(R.id.start_place)).setText("北京市朝阳区");
        ((EditText) q.findViewById(R.id.driver_search_distance_end_address_info)).setText("天津市和平区");
        q.findViewById(R.id.driver_qurey_button).performClick();
        // Idling the main looper runs the work the click posted, so the answer text is current
        // when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("路线一相距111.26公里", ((TextView) q.findViewById(R.id.drive_query_anwser)).getText().toString());
    }

    @Test
    public void anAddressFoundByName() throws Exception {
        DriverMoreOperationActivity more = more();
        // The database is created on the more screen's context before the address screen opens,
        // because the lookup reads it.
        DBHelper.createInitCityDataBase(more); // the city database, as the splash lays it down
        QueryAddress a = open(more, R.id.driverQueryAddress, QueryAddress.class);
        ((EditText) a.findViewById(R.id.driver_query_address_et)).setText("朝阳");
        // Layout runs after the name is typed so the list is measured with its rows. A zero height
        // means no row was laid out, and getChildAt(0) would then return null.
        layOutAtScreenSize(a);
        ListView list = a.findViewById(R.id.driver_query_address_list);
        assertTrue(list.getHeight() > 0);
        assertEquals("朝阳区", ((TextView) list.getChildAt(0).findViewById(R.id.address_info)).getText().toString());
    }
}
