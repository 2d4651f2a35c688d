/*
 * Exercises the station screens under Robolectric: the list reached from the driver's home page,
 * each station's detail with its pay, collect and navigate actions, the stations on the map, and
 * the location prompt. The tests expect three stations, both in the list and on the map. The
 * helpers rows and row read the adapter's data and scroll a named station onto the screen, because
 * a RecyclerView only holds views for the rows it shows. Every further screen is built from the
 * Intent the previous screen started, after its class is checked.
 */
package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Oil stations: the list near the driver, a station's detail, collecting it, navigating to it. */
public class OilStationsTest extends OilTestBase {

    /**
     * For a BaseQuickAdapter, this counts the data list, which leaves out the header and footer
     * views that its getItemCount also counts. Other adapters give getItemCount, and the result is
     * 0 while no adapter is attached.
     */
    private static int rows(RecyclerView list) {
        if (list.getAdapter() instanceof BaseQuickAdapter) return ((BaseQuickAdapter) list.getAdapter()).getData().size();
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row of the station list that shows the name, scrolled onto the screen. */
    private static View row(android.app.Activity screen, RecyclerView list, String name) {
        // Scrolls to each position in turn, lays out, and checks every child on screen. It returns
        // the first shown row whose tv_name equals the name exactly, and throws an AssertionError
        // once every position has been tried.
        for (int i = 0; i < rows(list); i++) {
            list.scrollToPosition(i);
            layOutAtScreenSize(screen);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView t = list.getChildAt(c).findViewById(R.id.tv_name);
                if (t != null && t.isShown() && name.equals(t.getText().toString())) return list.getChildAt(c);
            }
        }
        throw new AssertionError("no row shows " + name);
    }

    /** Home 加油站 -> the stations on screen; the 加油 of each kind of station opens that kind's own pay screen. */
    @Test
    public void eachKindOfStationOpensItsPayScreen() throws Exception {
        // visible() attaches the window, which isShown needs. The poll waits until the home page
        // has inflated and shown img_oil_station.
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().visible().get();
        waitFor("the home page", () -> main.findViewById(R.id.img_oil_station) != null && main.findViewById(R.id.img_oil_station).isShown());
        main.findViewById(R.id.img_oil_station).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OilStationListActivity.class.getName(), open.getComponent().getClassName());
        OilStationListActivity a = Robolectric.buildActivity(OilStationListActivity.class, open).setup().visible().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("the stations", () -> rows(list) == 3);
        layOutAtScreenSize(a);
        assertTrue(list.getHeight() > 0 && list.getChildCount() > 0);

        // Each pair holds a station name and the pay activity its 加油 button must open; the three
        // stations map to three different screens.
        String[][] kinds = {{"中国石化北京西红门加油站", SelfOilingActivity.class.getName()},
                {"中国石油天津津南加油站", WjyQRCodeActivity.class.getName()}, {"中国石油河北廊坊加油站", TyOilActivity.class.getName()}};
        for (String[] kind : kinds) {
            row(a, list, kind[0]).findViewById(R.id.cl_item).performClick();
            // The detail screen is built from the Intent the row's cl_item click started, then the
            // test waits until the detail shows that station's name.
            OilStationDetailActivity d = Robolectric.buildActivity(OilStationDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
            final TextView title = d.findViewById(R.id.tv_station_detail_name);
            waitFor("the detail", () -> kind[0].equals(title.getText().toString()));
            shadowOf(Looper.getMainLooper()).idle();
            d.findViewById(R.id.bt_login).performClick();
            android.app.Dialog sure = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // A confirmation dialog may come first. When one is showing, its "去加油" button is
            // tapped before the pay screen opens; otherwise bt_login starts it directly.
            if (sure != null && sure.isShowing()) withText(sure.getWindow().getDecorView(), "去加油").performClick();
            assertEquals(kind[1], shadowOf(d).getNextStartedActivity().getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle(); // the bound click takes the next tap again
        }
    }

    @Test
    public void listOpenCollectAndNavigate() throws Exception {
        OilStationListActivity a = Robolectric.buildActivity(OilStationListActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("the stations", () -> rows(list) == 3);
        // Found by name rather than by position, so the order the server returns does not matter.
        View first = row(a, list, "中国石化北京西红门加油站");
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        assertTrue(name.startsWith("中国"));
        first.findViewById(R.id.cl_item).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OilStationDetailActivity.class.getName(), open.getComponent().getClassName());

        OilStationDetailActivity d = Robolectric.buildActivity(OilStationDetailActivity.class, open).setup().get();
        final TextView title = d.findViewById(R.id.tv_station_detail_name);
        waitFor("the detail", () -> name.equals(title.getText().toString()));
        final View collect = d.findViewById(R.id.cb_collect);
        collect.performClick();
        // cb_collect becomes selected once the collect call has returned. The store then holds
        // exactly one collected station for this fresh test.
        waitFor("the collection", collect::isSelected);
        assertEquals(1, store().list("oil", "collects").size());

        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.tv_station_detail_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polled rather than read at once, because the navigation screen is started only after
        // work that runs asynchronously.
        Intent navi = waitForStartedActivity("the navigation");
        assertEquals(AmapNaviActivity.class.getName(), navi.getComponent().getClassName());
        // Building AmapNaviActivity checks only that it starts from this Intent without throwing.
        Robolectric.buildActivity(AmapNaviActivity.class, navi).setup();

        OilCollectActivity c = Robolectric.buildActivity(OilCollectActivity.class).setup().get();
        final RecyclerView collected = c.findViewById(R.id.recy_collect);
        // Besides one row, the poll requires the adapter's simple class name to be
        // OilstationAdapter, so the row read below comes from that adapter.
        waitFor("my collected stations", () -> collected.getAdapter() != null && rows(collected) == 1
                && collected.getAdapter().getClass().getSimpleName().equals("OilstationAdapter"));
        layOutAtScreenSize(c);
        assertTrue(collected.getHeight() > 0);
        assertEquals(name, ((TextView) collected.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void stationsOnTheMap() throws Exception {
        // the device knows where it is (near the Beijing station)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both location permissions granted, the shadow LocationManager is given a GPS fix at
        // 39.78, 116.35, stamped with the current time, so MapViewActivity has a position without
        // prompting.
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.78);
        here.setLongitude(116.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MapViewActivity m = Robolectric.buildActivity(MapViewActivity.class).setup().get();
        final com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) m.findViewById(R.id.mapview)).getMap();
        // Sums the items of every multi-point overlay. The stations count as drawn once the total
        // reaches exactly 3, however many overlays hold them.
        waitFor("the stations on the map", () -> {
            int points = 0;
            for (com.amap.api.maps.model.MultiPointOverlay o : map.getMultiPointOverlays()) points += o.getItems().size();
            return points == 3;
        });
    }

    @Test
    public void refusingLocationOnTheMapIsNotAskedAgainOnReturn() throws Exception {
        // The controller is kept so pause and resume can be driven by hand around the permission
        // answer.
        org.robolectric.android.controller.ActivityController<MapViewActivity> controller =
                Robolectric.buildActivity(MapViewActivity.class).setup();
        MapViewActivity m = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // No permission is granted here, so the screen requests it. Robolectric records that
        // request as an activity started for result, which the next line reads.
        org.robolectric.shadows.ShadowActivity.IntentForResult prompt = shadowOf(m).getNextStartedActivityForResult();
        assertTrue("the location prompt is shown", prompt != null);

        // the prompt covers the map; the driver refuses and comes back to the map
        controller.pause();
        // The answer uses the extras a permission request returns, denying both location
        // permissions in the same order they were asked.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{
                        android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{
                        android.content.pm.PackageManager.PERMISSION_DENIED, android.content.pm.PackageManager.PERMISSION_DENIED});
        shadowOf(m).receiveResult(prompt.intent, android.app.Activity.RESULT_OK, answer);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        // After the refusal, the screen shows an alert titled "权限申请" instead of asking again: no
        // second request is recorded.
        assertEquals("权限申请", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(null, shadowOf(m).getNextStartedActivityForResult());
    }
}
