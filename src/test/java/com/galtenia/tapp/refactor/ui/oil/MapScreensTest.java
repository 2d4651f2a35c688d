package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.utils_sp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/**
 * Route planning's places: start and end are picked on the map (MapChoosePosition, centred on the stored
 * position), the route is planned and kept in the search history. The AMap POI search itself needs the
 * internet, so its answer is handed to the screen's own listener.
 */
public class MapScreensTest extends OilTestBase {

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    private void pickOnMap(MapSearchNewActivity s, int field, String title, double lat, double lon) {
        RecyclerView input = s.findViewById(R.id.recycle_input);
        layout(input);
        EditText et = input.getChildAt(field).findViewById(R.id.et_position);
        et.getOnFocusChangeListener().onFocusChange(et, true);
        s.findViewById(R.id.tv_map_choose).performClick();
        Intent choose = shadowOf(s).getNextStartedActivity();
        assertEquals(MapChoosePosition.class.getName(), choose.getComponent().getClassName());

        MapChoosePosition m = Robolectric.buildActivity(MapChoosePosition.class, choose).setup().get();
        AMap map = ((MapView) m.findViewById(R.id.mapview)).getMap();
        assertEquals(39.73, map.getCameraPosition().target.latitude, 1e-4);
        assertEquals(116.33, map.getCameraPosition().target.longitude, 1e-4);

        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(new PoiItem("p0", new LatLonPoint(39.73, 116.33), "当前位置", "大兴区"));
        pois.add(new PoiItem("p1", new LatLonPoint(lat, lon), title, "路口"));
        m.onPoiSearched(PoiResult.createPagedResult(new PoiSearch.Query("", "", ""), null, null, null, 20, 1, pois), 1000);
        RecyclerView list = m.findViewById(R.id.recycler_position);
        layout(list);
        list.getChildAt(1).findViewById(R.id.tv_choose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(m.isFinishing());
        layout(input);
        assertEquals(title, ((EditText) input.getChildAt(field).findViewById(R.id.et_position)).getText().toString());
    }

    @Test
    public void pickPlacesOnTheMapPlanAndKeepHistory() {
        utils_sp.put("latitude", 39.73f);
        utils_sp.put("longitude", 116.33f);
        MapSearchNewActivity s = Robolectric.buildActivity(MapSearchNewActivity.class).setup().get();
        RecyclerView record = s.findViewById(R.id.recycler_record);
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter) record.getAdapter()).getData().size());

        pickOnMap(s, 0, "大兴加油站", 39.74, 116.34);
        pickOnMap(s, 1, "津南物流园", 38.94, 117.36);
        s.findViewById(R.id.iv_route_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(s).getNextStartedActivity();
        assertEquals(DriverRouteNewActivity.class.getName(), route.getComponent().getClassName());

        MapSearchNewActivity again = Robolectric.buildActivity(MapSearchNewActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.recycler_record);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter) history.getAdapter()).getData().size());
    }
}
