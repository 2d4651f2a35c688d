package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.mine.map.StokeActivity;
import com.galtenia.tapp.ui.driver.mine.map.StokeQueryActivity;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7: from the settings, the trip map: a trip without a start is not queried; with both ends it opens the route
 * query.
 */
public class InformationAndTripTest extends DriverTestBase {

    private static <T extends Activity> T open(Activity from, int item, Class<T> screen) {
        from.findViewById(item).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void tripQuery() throws Exception {
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();

        StokeActivity trip = open(settings, R.id.tv_set_stoke, StokeActivity.class);
        trip.findViewById(R.id.btn_ok).performClick();
        assertEquals("出发地不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the button takes a click again
        ((TextView) trip.findViewById(R.id.tv_position)).setText("北京");
        ((TextView) trip.findViewById(R.id.tv_destination)).setText("天津");
        StokeQueryActivity query = open(trip, R.id.btn_ok, StokeQueryActivity.class);
        query.findViewById(R.id.rl_distance_lowerest).performClick();
        assertEquals(Color.parseColor("#2ecc71"), ((TextView) query.findViewById(R.id.tv_distance_lowerest)).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idle(); // the clicks are taken again in the tests that follow
    }
}
