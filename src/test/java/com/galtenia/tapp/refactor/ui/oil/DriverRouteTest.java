package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.galtenia.tapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Route planning: a drive from Beijing to Tianjin is planned on the navigation stand-in, and the stations along it are listed. */
public class DriverRouteTest extends OilTestBase {

    private static Tip tip(String name, double lat, double lon) {
        Tip t = new Tip();
        t.setName(name);
        t.setPostion(new LatLonPoint(lat, lon));
        return t;
    }

    @Test
    public void planARouteAndSeeItsStations() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<Tip> points = new ArrayList<>();
        points.add(tip("北京市大兴区", 39.73, 116.33));
        points.add(tip("天津市津南区", 38.94, 117.36));
        DriverRouteNewActivity r = Robolectric.buildActivity(DriverRouteNewActivity.class,
                DriverRouteNewActivity.getIntent(host, points, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        r.findViewById(R.id.tv_route_detail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(r).getNextStartedActivity();
        assertEquals(DriverRouteDetailActivity.class.getName(), detail.getComponent().getClassName());

        DriverRouteDetailActivity d = Robolectric.buildActivity(DriverRouteDetailActivity.class, detail).setup().get();
        final RecyclerView stations = d.findViewById(R.id.recycler_oil);
        waitFor("the stations along the route", () -> server.log.toString().contains("getstationlist2")
                && stations.getAdapter() != null && stations.getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) d.findViewById(R.id.recycler_view_route)).getAdapter() != null);
    }
}
