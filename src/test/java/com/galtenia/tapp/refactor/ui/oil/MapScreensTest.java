/*
 * Drives route planning across several activities. Robolectric records each Intent a screen
 * starts, and every helper checks the target class before building the next screen from that
 * Intent. The helpers run in a fixed order: openRoutePlanning, then searchByKeyWord or pickOnMap
 * for each field, then plan. Layout is forced after each change because the RecyclerViews only
 * hold child rows once they are laid out. The tests share the server store and preferences the
 * base class sets up, which is how the history and the saved routes carry over to a second
 * planning screen.
 */
package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.utils_sp;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Route planning's places, from the oil station list's route button: start and end are found by key word or picked
 * on the map (MapChoosePosition, centred on the stored position, listing the named places around it); the route is
 * planned, kept in the search history, saved, listed under saved routes and removed.
 */
public class MapScreensTest extends OilTestBase {

    /**
     * Static and package-visible, so it can be called outside this class. The route button on the
     * station list must open MapSearchNewActivity, which is then built from that very Intent and
     * laid out at screen size.
     */
    static MapSearchNewActivity openRoutePlanning() {
        OilStationListActivity stations = Robolectric.buildActivity(OilStationListActivity.class).setup().get();
        stations.findViewById(R.id.iv_ljgh).performClick();
        Intent planning = shadowOf(stations).getNextStartedActivity();
        assertEquals(MapSearchNewActivity.class.getName(), planning.getComponent().getClassName());
        MapSearchNewActivity s = Robolectric.buildActivity(MapSearchNewActivity.class, planning).setup().get();
        layOutAtScreenSize(s);
        return s;
    }

    /**
     * recycle_input holds one row per place; the tests use index 0 for the start and 1 for the
     * end. Each row's et_position is its text field. Reading it needs a prior layout, or
     * getChildAt returns null.
     */
    private static EditText field(MapSearchNewActivity s, int field) {
        RecyclerView input = s.findViewById(R.id.recycle_input);
        return input.getChildAt(field).findViewById(R.id.et_position);
    }

    /** Types the key word into the field and taps the place listed under it. */
    static void searchByKeyWord(MapSearchNewActivity s, int field, String words, String place) {
        // Focus is set before the text, as pickOnMap also does, marking the field the chosen place
        // is written back into.
        field(s, field).requestFocus();
        field(s, field).setText(words);
        // Lays out again so the result list that the text change filled has a height and child
        // rows to read.
        layOutAtScreenSize(s);
        RecyclerView found = s.findViewById(R.id.recycler_search);
        assertTrue(found.getHeight() > 0);
        TextView first = found.getChildAt(0).findViewById(R.id.tv_name);
        // The result name only has to start with the place, since a listed name may carry more
        // after it. After the tap, the field must hold exactly the place.
        assertTrue(first.getText().toString().startsWith(place));
        found.getChildAt(0).performClick();
        layOutAtScreenSize(s);
        assertEquals(place, field(s, field).getText().toString());
    }

    /** Plans the route the fields hold and opens the route screen. */
    static DriverRouteNewActivity plan(MapSearchNewActivity s) {
        s.findViewById(R.id.iv_route_search).performClick();
        // Idling the main looper runs the work the route button posts. Only after that is the
        // route screen's Intent recorded as the next started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(s).getNextStartedActivity();
        assertEquals(DriverRouteNewActivity.class.getName(), route.getComponent().getClassName());
        return Robolectric.buildActivity(DriverRouteNewActivity.class, route).setup().get();
    }

    /**
     * The arguments are the field to fill, the row of the nearby-places list to choose and the
     * title that row must show. The map picker must open centred on the stored position.
     */
    private void pickOnMap(MapSearchNewActivity s, int field, int row, String title) {
        field(s, field).requestFocus();
        s.findViewById(R.id.tv_map_choose).performClick();
        Intent choose = shadowOf(s).getNextStartedActivity();
        assertEquals(MapChoosePosition.class.getName(), choose.getComponent().getClassName());

        MapChoosePosition m = Robolectric.buildActivity(MapChoosePosition.class, choose).setup().get();
        AMap map = ((MapView) m.findViewById(R.id.mapview)).getMap();
        // The camera target must equal the latitude and longitude the test stored in preferences,
        // compared within 1e-4.
        assertEquals(39.73, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(116.33, map.getCameraPosition().target.longitude, 1e-4);
        layOutAtScreenSize(m);
        RecyclerView list = m.findViewById(R.id.recycler_position);
        assertTrue(list.getHeight() > 0);
        assertTrue(((TextView) list.getChildAt(row).findViewById(R.id.tv_address)).getText().toString().contains(title));
        // Tapping tv_choose on the row returns the place to the planning screen. After idling, the
        // picker is finishing and the focused field holds the title.
        list.getChildAt(row).findViewById(R.id.tv_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.isFinishing());
        layOutAtScreenSize(s);
        assertEquals(title, field(s, field).getText().toString());
    }

    @Test
    public void pickPlacesOnTheMapPlanAndKeepHistory() {
        // Stored as floats under "latitude" and "longitude"; pickOnMap asserts that the map is
        // centred on exactly these values.
        utils_sp.put("latitude", 39.73f);
        utils_sp.put("longitude", 116.33f);
        MapSearchNewActivity s = openRoutePlanning();
        // The start takes row 1 of the nearby list and the end takes row 0.
        pickOnMap(s, 0, 1, "中国石化北京西红门加油站");
        pickOnMap(s, 1, 0, "大兴区");
        plan(s);

        // A fresh planning screen lists the history. Its first row joins start and end with "--"
        // in that order, so swapping the fields would change the text.
        MapSearchNewActivity again = openRoutePlanning();
        RecyclerView history = again.findViewById(R.id.recycler_record);
        assertTrue(history.getHeight() > 0);
        assertEquals("中国石化北京西红门加油站--大兴区",
                ((TextView) history.getChildAt(0).findViewById(R.id.tv_route)).getText().toString());
    }

    /**
     * dispatchTouchEvent sends a DOWN and an UP 50 ms apart at (1,1) through the view's own touch
     * handling, unlike performClick, which calls the click listener directly. Idling afterwards
     * runs whatever the gesture posted.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchStartAndEndByKeyWordSaveTheRouteSeeItUnderSavedRoutesAndRemoveIt() throws Exception {
        MapSearchNewActivity s = openRoutePlanning();
        searchByKeyWord(s, 0, "西红门", "中国石化北京西红门加油站");
        searchByKeyWord(s, 1, "津南加油", "中国石油天津津南加油站");
        DriverRouteNewActivity route = plan(s);
        TextView save = route.findViewById(R.id.tv_route_collect);
        // Holds the tap until the request asking whether this route is already saved
        // (mycollection/judge) has reached the server.
        waitFor("the route's saved state", () -> server.log.toString().contains("mycollection/judge"));
        save.performClick();
        waitFor("the route saved", save::isSelected);

        MapSearchNewActivity again = openRoutePlanning();
        TabLayout tabs = again.findViewById(R.id.tab_route_record);
        ((View) tabs.getTabAt(1).view).performClick();
        final RecyclerView saved = again.findViewById(R.id.recycler_record);
        // Layout is redone on every poll, since rows only exist after layout. The check passes
        // once the first child is a route row with tv_route.
        waitFor("the saved routes", () -> {
            layOutAtScreenSize(again);
            return saved.getChildCount() > 0 && saved.getChildAt(0).findViewById(R.id.tv_route) != null;
        });
        assertTrue(saved.getHeight() > 0);
        assertEquals("中国石化北京西红门加油站--中国石油天津津南加油站",
                ((TextView) saved.getChildAt(0).findViewById(R.id.tv_route)).getText().toString());

        tap(saved.getChildAt(0).findViewById(R.id.cb_route_collect));
        // Removal is checked on both sides: the store's oil "routes" list must be empty and so
        // must the adapter's data.
        waitFor("the route removed", () -> store().list("oil", "routes").size() == 0
                && ((com.chad.library.adapter.base.BaseQuickAdapter) saved.getAdapter()).getData().isEmpty());
    }
}
