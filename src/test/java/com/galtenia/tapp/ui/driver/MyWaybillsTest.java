/*
 * Adds a second order with status 1 beside the seeded completed one, opens the waybill screen and
 * waits for the tabs to show the expected split. The all tab should hold two rows, and the
 * completed and pending tabs one each. Row counts come from each tab fragment's private mList
 * field, read by reflection.
 */
package com.galtenia.tapp.ui.driver;

import android.support.v4.app.Fragment;

import com.galtenia.tapp.base.BaseListFragment;
import com.galtenia.tapp.ui.driver.mine.waybill.activity.MyWaybillActivity;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.AllWaybillFragment;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.CompletedFragment;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.PendingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The driver's information-fee waybills: all of them, the pending one, the completed one.
 */
public class MyWaybillsTest extends DriverTestBase {

    /**
     * Returns the mList size of the first attached fragment of the given class. It returns -1
     * while no such fragment is attached, which makes waitFor keep polling instead of failing on a
     * missing page.
     */
    private static int rows(MyWaybillActivity screen, Class<? extends Fragment> page) throws Exception {
        for (Fragment f : screen.getSupportFragmentManager().getFragments())
            if (page.isInstance(f)) {
                Field list = BaseListFragment.class.getDeclaredField("mList");
                list.setAccessible(true);
                return ((List<?>) list.get(f)).size();
            }
        return -1;
    }

    @Test
    public void allPendingAndCompleted() throws Exception {
        // an order just paid for, waiting to be handled, beside the seeded completed one
        com.google.gson.JsonObject paid = store().part("driver").getAsJsonArray("orders").get(0).getAsJsonObject().deepCopy();
        // The deep copy keeps every other field of the seeded order; a new orderid keeps the two
        // apart and status 1 makes it the pending one.
        paid.addProperty("orderid", "XF0002");
        paid.addProperty("status", 1);
        paid.addProperty("createtime", 1797494400000L);
        // The order is added before the screen is built, so the screen's first load already
        // includes it.
        store().part("driver").getAsJsonArray("orders").add(paid);
        MyWaybillActivity screen = Robolectric.buildActivity(MyWaybillActivity.class).setup().get();
        waitFor("all waybills", () -> rows(screen, AllWaybillFragment.class) == 2);
        waitFor("the completed waybill", () -> rows(screen, CompletedFragment.class) == 1);
        waitFor("the pending waybill", () -> rows(screen, PendingFragment.class) == 1);
    }
}
