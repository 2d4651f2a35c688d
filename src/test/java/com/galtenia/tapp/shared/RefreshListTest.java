/*
 * Drives the feedback history activity against the stub server through the pull-to-refresh list
 * base. Setup logs a seeded user in as the fragment test does. addFeedback appends rows to the
 * store's feedback list, and pullUp and pullDown feed synthetic drags to the refresh layout. Each
 * test then polls items() until the adapter holds the expected count: a first page of ten, the
 * next page after a pull up at the list's end, a reload after a pull down, and no rows with the
 * empty view shown on an empty store.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.EmptyFragment;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.ui.opinion_feedback.HistoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

/**
 * The list base (BaseRefreshActivity through the feedback history screen) against the stand-in: the first
 * page, the next page on a pull up, the first page again on a pull down, and the empty view when there is nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListTest {

    private StubServer server;
    private String tjid;

    @Before
    public void loginAtStandIn() {
        server = StandIn.server();
        server.reset();
        RetrofitAPI.BASE_URL = server.url("ny");
        JsonObject user = null;
        for (JsonElement e : server.store().users()) {
            // As in the fragment test, the last user with apps exactly "3" is kept.
            if ("3".equals(e.getAsJsonObject().get("apps").getAsString())) user = e.getAsJsonObject();
        }
        tjid = user.get("tjid").getAsString();
        SPUtils.put("sessionId", server.store().openSession(user));
        SPUtils.put("TjId", tjid);
    }

    private void addFeedback(int count) {
        JsonArray list = server.store().list("services", "feedback");
        // Ids and createtimes continue from the list's current size, so a second call carries on
        // the numbering: a list of 3 rows gets ids 903 and 904 for a count of 2.
        int first = list.size();
        for (int i = first; i < first + count; i++) {
            JsonObject f = new JsonObject();
            f.addProperty("id", String.valueOf(900 + i));
            f.addProperty("feedbacktjid", tjid);
            f.addProperty("suggest", "意见" + i);
            f.addProperty("type", "1");
            f.addProperty("urls", "");
            f.addProperty("createtime", String.valueOf(1700000000000L + i));
            list.add(f);
        }
    }

    private static int items(RecyclerView rv) {
        // An adapter not yet set counts as zero rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A finger dragged up over the list, as a user asks for more. */
    public static void pullUp(View layout) {
        // Ten moves of 30 px, 10 ms apart, carry the finger from y 400 to 100, with the up at 120
        // ms. All events share one down time, so the layout reads them as one gesture.
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 400;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void loadsTheFirstPageThenTheNextOnPullUp() throws Exception {
        addFeedback(12);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // Twelve rows exceed a page, so the first load stops at ten.
        StandIn.waitFor("first page", () -> items(rv) == 10);

        // Scrolling to the last loaded row and waiting until the list cannot scroll further down
        // puts it at its end. There a pull up asks for the next page instead of merely scrolling.
        rv.scrollToPosition(9);
        StandIn.waitFor("the list's end", () -> !rv.canScrollVertically(1));
        pullUp(activity.findViewById(R.id.refresh_layout));
        // Twelve is the first page's ten plus the two left over. This holds because the empty-view
        // test shows a fresh store has no feedback from this user.
        StandIn.waitFor("next page", () -> items(rv) == 12);
        // While rows are shown, no empty view may be attached.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(EmptyFragment.class.getName()));
    }

    /** A finger dragged down over the list from its top, as a user asks for the latest. */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Starts near the top at y 20 and moves 300 px down in ten 30 px steps.
        float x = 10, y = 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 300, 0));
    }

    @Test
    public void aPullDownReloadsTheFirstPageWithWhatTheStandInHoldsNow() throws Exception {
        addFeedback(3);
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.recycler_view);
        StandIn.waitFor("first page", () -> items(rv) == 3);

        // The two rows are added after the first load, so only a reload can show them; five rows
        // still fit on one page.
        addFeedback(2);
        pullDown(activity.findViewById(R.id.refresh_layout));
        StandIn.waitFor("the reloaded first page", () -> items(rv) == 5);
    }

    @Test
    public void showsTheEmptyViewWhenThereIsNothing() throws Exception {
        final HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        StandIn.waitFor("empty view", () ->
                activity.getSupportFragmentManager().findFragmentByTag(EmptyFragment.class.getName()) != null);
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // The list keeps no rows, while tv_empty is found through the activity, so the empty
        // view's layout sits in its window.
        assertEquals(0, items(rv));
        assertNotNull(activity.findViewById(R.id.tv_empty));
    }
}
