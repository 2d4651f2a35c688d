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
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Oil stations: the list near the driver, a station's detail, collecting it, navigating to it. */
public class OilStationsTest extends OilTestBase {

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    private static int rows(RecyclerView list) {
        if (list.getAdapter() instanceof BaseQuickAdapter) return ((BaseQuickAdapter) list.getAdapter()).getData().size();
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void listOpenCollectAndNavigate() throws Exception {
        OilStationListActivity a = Robolectric.buildActivity(OilStationListActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("the stations", () -> rows(list) == 2);
        layout(list);
        View first = list.getChildAt(0);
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
        waitFor("the collection", collect::isSelected);
        assertEquals(1, store().list("oil", "collects").size());

        shadowOf(Looper.getMainLooper()).idle();
        d.findViewById(R.id.tv_station_detail_navi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent navi = waitForStartedActivity("the navigation");
        assertEquals(AmapNaviActivity.class.getName(), navi.getComponent().getClassName());
        Robolectric.buildActivity(AmapNaviActivity.class, navi).setup();

        OilCollectActivity c = Robolectric.buildActivity(OilCollectActivity.class).setup().get();
        final RecyclerView collected = c.findViewById(R.id.recy_collect);
        waitFor("my collected stations", () -> collected.getAdapter() != null && rows(collected) == 1
                && collected.getAdapter().getClass().getSimpleName().equals("OilstationAdapter"));
        layout(collected);
        assertEquals(name, ((TextView) collected.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void stationsOnTheMap() throws Exception {
        // the device knows where it is (near the Beijing station)
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(39.78);
        here.setLongitude(116.35);
        here.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) context().getSystemService(android.content.Context.LOCATION_SERVICE))
                .simulateLocation(here);
        MapViewActivity m = Robolectric.buildActivity(MapViewActivity.class).setup().get();
        final com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) m.findViewById(R.id.mapview)).getMap();
        waitFor("the stations on the map", () -> {
            int points = 0;
            for (com.amap.api.maps.model.MultiPointOverlay o : map.getMultiPointOverlays()) points += o.getItems().size();
            return points == 2;
        });
    }
}
