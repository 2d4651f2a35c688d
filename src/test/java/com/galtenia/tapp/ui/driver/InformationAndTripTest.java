package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.ui.driver.mine.map.StokeActivity;
import com.galtenia.tapp.ui.driver.mine.map.StokeQueryActivity;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * From the settings, the trip map: a trip without a start is not queried; start and end picked by city and
 * district open the route query, where each strategy's route between the places they name is planned on the
 * navigator and a price per kilometre gives its fee.
 */
public class InformationAndTripTest extends DriverTestBase {

    private static <T extends Activity> T open(Activity from, int item, Class<T> screen) {
        from.findViewById(item).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Opens the row's address picker and taps the names, level by level, then confirms. */
    private static void pick(Activity trip, int row, String... names) {
        trip.findViewById(row).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (String name : names) {
            DisplayMetrics dm = trip.getResources().getDisplayMetrics();
            picker.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
            picker.layout(0, 0, picker.getMeasuredWidth(), picker.getMeasuredHeight());
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = picker.findViewById(R.id.rvList);
            TextView item = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.itemTvTitle);
                if (name.contentEquals(t.getText())) item = t;
            }
            item.performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void tripQuery() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup(); // the newer login fetches the public data (cities)
        waitFor("the public data", () -> SPUtils.contains("publicData"));
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();

        StokeActivity trip = open(settings, R.id.tv_set_stoke, StokeActivity.class);
        trip.findViewById(R.id.btn_ok).performClick();
        assertEquals("出发地不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // the button takes a click again
        pick(trip, R.id.ll_position, "北京市", "朝阳区");
        pick(trip, R.id.ll_distination, "天津市", "和平区");
        assertEquals("北京市-朝阳区", ((TextView) trip.findViewById(R.id.tv_position)).getText().toString());
        StokeQueryActivity query = open(trip, R.id.btn_ok, StokeQueryActivity.class);
        shadowOf(Looper.getMainLooper()).idle();

        // 北京市朝阳区 to 天津市和平区: 111.26 km of straight legs, at 60 km/h
        ((EditText) query.findViewById(R.id.et_Recharge)).setText("2");
        for (int row : new int[]{R.id.tv_distance, R.id.tv_distance_distance, R.id.tv_distance_yongdu, R.id.tv_distance_fee}) {
            assertEquals("111.26公里  1小时51分  约222.52元", ((TextView) query.findViewById(row)).getText().toString());
        }
        assertEquals("约222.52元", ((TextView) query.findViewById(R.id.tv_money)).getText().toString());
        query.findViewById(R.id.rl_distance_lowerest).performClick();
        assertEquals(Color.parseColor("#2ecc71"), ((TextView) query.findViewById(R.id.tv_distance_lowerest)).getCurrentTextColor());
        shadowOf(Looper.getMainLooper()).idle(); // the clicks are taken again in the tests that follow
    }
}
