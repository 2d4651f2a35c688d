/*
 * Runs AllWaybillFragment inside a bare AppCompatActivity against orders written straight into the
 * store under the seeded driver's id. Each test replaces that driver's orders with a chosen count
 * and shows the fragment. It then polls the adapter's row count or the refresh layout's status.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.ui.driver.mine.waybill.fragment.AllWaybillFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cyvevo.refreshlayout.DefaultRefreshLayout;
import com.tj.net.NetworkLib;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The page-numbered list base of the NY screens (BaseListFragment, through the driver's waybill list) against
 * the stand-in: a first page of ten, the next page when the list is scrolled to its end, and the empty view
 * when the stand-in holds nothing.
 */
public class BaseListFragmentTest extends AppTestBase {

    /**
     * The seeded driver's id; holdOrders tags and removes orders by it.
     */
    private String owner;

    @Before
    public void driverSession() {
        JsonObject driver = seededUser("3");
        owner = driver.get("id").getAsString();
        // The same session is set in NetworkLib and in SPUtils, and dropSession clears both.
        String session = store().openSession(driver);
        NetworkLib.getInstance().setSessionId(session);
        SPUtils.put("sessionId", session);
    }

    /** The NY session is static app state: the next test class starts without this one's. */
    @After
    public void dropSession() {
        NetworkLib.getInstance().setSessionId(null);
        SPUtils.remove(context(), "sessionId");
    }

    private JsonArray orders() {
        return store().list("driver", "orders");
    }

    private void holdOrders(int count) {
        JsonArray orders = orders();
        // Removal runs from the end, so deleting an entry does not shift the indices still to be
        // visited. Only this driver's orders are removed.
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (owner.equals(orders.get(i).getAsJsonObject().get("owner").getAsString())) orders.remove(i);
        }
        // Order i gets price 10+i and a createtime one minute earlier per step. So XF90 is the
        // newest at 1797321600000, and XF92 is 120000 ms older.
        for (int i = 0; i < count; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("orderid", "XF9" + i);
            o.addProperty("owner", owner);
            o.addProperty("price", String.valueOf(10 + i));
            o.addProperty("status", 2);
            o.addProperty("createtime", 1797321600000L - i * 60000L);
            o.addProperty("address", "地址" + i);
            o.addProperty("cartinfo", "9.6米 厢式");
            orders.add(o);
        }
    }

    private AllWaybillFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AllWaybillFragment fragment = AllWaybillFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() is non-null as soon as show
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Rows shown, without the load-more footer. */
    private static int rows(RecyclerView rv) {
        // The adapter counts one extra footer item. With 12 orders and a first page of 10, the
        // item count is 11, which gives 10 rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount() - 1;
    }

    @Test
    public void loadsTheFirstPageThenTheNextAtTheEnd() throws Exception {
        holdOrders(12);
        AllWaybillFragment fragment = show();
        RecyclerView rv = fragment.getView().findViewById(R.id.rc_list);
        waitFor("first page", () -> rows(rv) == 10);

        // Scrolling 100000 px goes past the last row whatever the row height, which brings the
        // list to its end for the next page.
        rv.scrollBy(0, 100000);
        waitFor("next page", () -> rows(rv) == 12);
        DefaultRefreshLayout layout = fragment.getView().findViewById(R.id.refresh_layout);
        assertEquals(11, layout.getStatus());
    }

    @Test
    public void showsTheEmptyViewWhenThereIsNothing() throws Exception {
        // A count of zero removes the driver's existing orders without adding any. The reply is
        // then empty, and the layout reaches status 12 before the empty view is checked.
        holdOrders(0);
        AllWaybillFragment fragment = show();
        DefaultRefreshLayout layout = fragment.getView().findViewById(R.id.refresh_layout);
        waitFor("empty view", () -> layout.getStatus() == 12);
        assertEquals(View.VISIBLE, layout.getEmptyView().getVisibility());
    }
}
