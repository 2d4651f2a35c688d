package com.galtenia.tapp.ui.driver.mine.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.personal_information.LoginActivity;
import com.galtenia.tapp.ui.driver.DriverTestBase;
import com.galtenia.tapp.ui.driver.mine.set.SetingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Trip query from the settings: start and end picked by city and district, the route of each strategy planned on
 * the navigator between the places they name, and a price per kilometre giving each strategy's fee.
 */
public class TripQueryTest extends DriverTestBase {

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
    public void startEndAndPriceGiveEachStrategysDistanceTimeAndFee() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor("the public data (cities)", () -> SPUtils.contains("publicData"));
        SetingActivity settings = Robolectric.buildActivity(SetingActivity.class).setup().get();
        settings.findViewById(R.id.tv_set_stoke).performClick();
        StokeActivity trip = Robolectric.buildActivity(StokeActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        pick(trip, R.id.ll_position, "北京市", "朝阳区");
        pick(trip, R.id.ll_distination, "天津市", "和平区");
        assertEquals("北京市-朝阳区", ((TextView) trip.findViewById(R.id.tv_position)).getText().toString());
        trip.findViewById(R.id.btn_ok).performClick();
        Intent next = shadowOf(trip).getNextStartedActivity();
        StokeQueryActivity query = Robolectric.buildActivity(StokeQueryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // 北京市朝阳区 to 天津市和平区: 111.26 km of straight legs, at 60 km/h
        ((EditText) query.findViewById(R.id.et_Recharge)).setText("2");
        for (int row : new int[]{R.id.tv_distance, R.id.tv_distance_distance, R.id.tv_distance_yongdu, R.id.tv_distance_fee}) {
            assertEquals("111.26公里  1小时51分  约222.52元", ((TextView) query.findViewById(row)).getText().toString());
        }
        assertEquals("约222.52元", ((TextView) query.findViewById(R.id.tv_money)).getText().toString());
    }
}
