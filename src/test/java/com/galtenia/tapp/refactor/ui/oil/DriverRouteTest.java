/*
 * Plans a route with the MapScreensTest helpers, from a 大兴 search result to a 津南区 one, then opens
 * the route detail screen. The test waits until the server log shows the getstationlist2 request
 * and the station list has rows, then checks that the route list has an adapter.
 */
package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Route planning: a drive from Beijing to Tianjin is planned on the navigation stand-in, and the stations along it are listed. */
public class DriverRouteTest extends OilTestBase {

    @Test
    public void planARouteAndSeeItsStations() throws Exception {
        MapSearchNewActivity s = MapScreensTest.openRoutePlanning();
        MapScreensTest.searchByKeyWord(s, 0, "大兴", "大兴区");
        MapScreensTest.searchByKeyWord(s, 1, "津南区", "津南区");
        DriverRouteNewActivity r = MapScreensTest.plan(s);
        // Drains the main looper, sleeps so work on other threads can post back, then drains again
        // to run what they posted.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        r.findViewById(R.id.tv_route_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail tap starts an activity; its intent is taken from the shadow, and the detail
        // screen is then built from that same intent.
        Intent detail = shadowOf(r).getNextStartedActivity();
        assertEquals(DriverRouteDetailActivity.class.getName(), detail.getComponent().getClassName());

        DriverRouteDetailActivity d = Robolectric.buildActivity(DriverRouteDetailActivity.class, detail).setup().get();
        final RecyclerView stations = d.findViewById(R.id.recycler_oil);
        // Both must hold: the request was logged and the list filled from its reply.
        waitFor("the stations along the route", () -> server.log.toString().contains("getstationlist2")
                && stations.getAdapter() != null && stations.getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) d.findViewById(R.id.recycler_view_route)).getAdapter() != null);
    }
}
