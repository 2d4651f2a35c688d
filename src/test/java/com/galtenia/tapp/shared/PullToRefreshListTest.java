package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.information.InfoDiaoDuBlackWhiteListFragment;
import com.galtenia.tapp.information.InfoDiaoDuManagementActivity;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A pull-to-refresh list screen (the dispatcher's blacklist tab) against the stand-in: the list loads
 * when the tab opens, shows no rows while the stand-in holds none, and a pull down from the top reloads
 * it with what the stand-in holds then. (The app's pull-to-refresh screens all pull from the start only:
 * none pages, none shows an empty view of its own.)
 */
public class PullToRefreshListTest extends AppTestBase {

    private PullToRefreshListView openBlacklist() throws Exception {
        loginAs("2");
        InfoDiaoDuManagementActivity activity = Robolectric.buildActivity(InfoDiaoDuManagementActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.agent_pager)).setCurrentItem(2);
        final InfoDiaoDuBlackWhiteListFragment[] tab = new InfoDiaoDuBlackWhiteListFragment[1];
        waitFor("the blacklist tab", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof InfoDiaoDuBlackWhiteListFragment && f.getView() != null) tab[0] = (InfoDiaoDuBlackWhiteListFragment) f;
            }
            return tab[0] != null;
        });
        PullToRefreshListView list = tab[0].getView().findViewById(R.id.mine_black_white_list);
        waitFor("the first load", () -> !list.isRefreshing());
        return list;
    }

    private static JsonObject blacklist(String owner) {
        for (JsonElement e : store().list("provider", "bwlists")) {
            JsonObject l = e.getAsJsonObject();
            if (owner.equals(l.get("owner").getAsString()) && "1".equals(l.get("listtype").getAsString())) return l;
        }
        throw new IllegalStateException("no blacklist for " + owner);
    }

    /** A finger dragged down over the list from its top. */
    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + 400, 0));
    }

    @Test
    public void loadsOnOpenAndAPullDownReloadsWhatTheStandInHoldsNow() throws Exception {
        PullToRefreshListView list = openBlacklist();
        ListView rows = list.getRefreshableView();
        assertEquals("the stand-in's blacklist is empty", 0, rows.getAdapter().getCount());

        JsonObject driver = seededUser("3");
        blacklist(seededUser("2").get("tjid").getAsString()).getAsJsonArray("members")
                .add(new JsonPrimitive(driver.get("tjid").getAsString()));
        pullDown(list);
        waitFor("the refreshed list", () -> !list.isRefreshing() && rows.getAdapter().getCount() == 1);

        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals(driver.get("name").getAsString(), ((TextView) row.findViewById(R.id.info_name)).getText().toString());
        assertFalse(list.isRefreshing());
    }
}
