/*
 * Checks the points screen against the server's seeded data: the total line with one earned
 * record, and a year chosen in the date picker reloading the records. Each test builds
 * IntegralActivity with Robolectric, then polls with waitFor until the asynchronous load has
 * filled the views, because the data arrives after setup returns.
 */
package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Points: the driver's point balance and the records of points earned. */
public class IntegralTest extends OilTestBase {

    @Test
    public void pointsAndTheirRecords() throws Exception {
        IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        final TextView total = a.findViewById(R.id.tv_integral_toal);
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        // Both the total text and the adapter's data come back asynchronously, so the poll holds
        // until the total shows "当前积分" and exactly one record is loaded.
        waitFor("the points", () -> total.getText().toString().contains("当前积分")
                && list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        assertTrue(total.getText().toString().startsWith("120"));
        // A RecyclerView creates no child rows until it is measured and laid out. An exact
        // 480x1600 size makes getChildAt(0) the first record.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("加油返积分", ((TextView) list.getChildAt(0).findViewById(R.id.tv_integral_type)).getText().toString());
        assertEquals("+120", ((TextView) list.getChildAt(0).findViewById(R.id.tv_integral_number)).getText().toString());
    }

    @Test
    public void theRecordsOfAYearAreChosenInTheDatePicker() throws Exception {
        IntegralActivity a = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        TextView time = a.findViewById(R.id.tv_select_time);
        time.performClick();
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Choosing rb_year switches the picker to a single year field: tv_month_year is shown and
        // the start date is hidden.
        picker.findViewById(R.id.rb_year).performClick();
        assertTrue(picker.findViewById(R.id.tv_month_year).isShown());
        assertTrue(!picker.findViewById(R.id.tv_date_start).isShown());
        picker.findViewById(R.id.tv_qd).performClick();
        // Confirming with tv_qd writes the current year, formatted by DateUtils.longToYear, into
        // the selector; the records for that year then reload.
        assertEquals(com.galtenia.tapp.core.utils.DateUtils.longToYear(System.currentTimeMillis()), time.getText().toString());
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("the year's points", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
    }
}
