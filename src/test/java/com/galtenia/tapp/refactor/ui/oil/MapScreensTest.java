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
import com.galtenia.tapp.R;
import com.galtenia.tapp.toolutils.utils_sp;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Route planning's places: start and end are picked on the map (MapChoosePosition, centred on the stored
 * position, listing the named places around it), the route is planned and kept in the search history.
 */
public class MapScreensTest extends OilTestBase {

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    private void pickOnMap(MapSearchNewActivity s, int field, int row, String title) {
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

        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = m.findViewById(R.id.recycler_position);
        layout(list);
        list.getChildAt(row).findViewById(R.id.tv_choose).performClick();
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

        pickOnMap(s, 0, 1, "中国石化北京西红门加油站");
        pickOnMap(s, 1, 0, "大兴区");
        s.findViewById(R.id.iv_route_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent route = shadowOf(s).getNextStartedActivity();
        assertEquals(DriverRouteNewActivity.class.getName(), route.getComponent().getClassName());

        MapSearchNewActivity again = Robolectric.buildActivity(MapSearchNewActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.recycler_record);
        assertEquals(1, ((com.chad.library.adapter.base.BaseQuickAdapter) history.getAdapter()).getData().size());
    }
}
