/*
 * Checks the trading record list: tab finds the fragment for a tab, rows waits for its adapter to
 * fill and returns the data, and the tests lay the screen out at device size before touching rows,
 * because child views exist only after layout. One test checks the single record on the first tab
 * and opens its detail. The other adds eleven records to the store, so the first page shows ten
 * and a pull-up on the enclosing SmartRefreshLayout loads the rest, twelve in all.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.TradingRecordBean;
import com.galtenia.tapp.refactor.ui.account_funds.fragment.TradingRecordListFragment;

import org.junit.Test;

import java.util.List;

/** The trading records, by tab, and a record's detail. */
public class RecordsTest extends MoneyTestBase {

    /**
     * Matches the tab label against the text of the fragment's arguments Bundle (index 0 gives 全部,
     * 1 gives 支出, any other gives 收入); if no fragment matches, it falls back to the fragment at
     * that position in the manager's list.
     */
    private static TradingRecordListFragment tab(TradingRecordListActivity screen, int index) throws Exception {
        // More than index fragments must be attached before the position fallback below can be
        // used.
        waitFor("tabs", () -> screen.getSupportFragmentManager().getFragments().size() > index);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradingRecordListFragment && f.getArguments() != null
                    && f.getArguments().toString().contains(index == 0 ? "全部" : index == 1 ? "支出" : "收入")) {
                return (TradingRecordListFragment) f;
            }
        }
        return (TradingRecordListFragment) screen.getSupportFragmentManager().getFragments().get(index);
    }

    @SuppressWarnings("unchecked")
    private static List<TradingRecordBean.DataBean> rows(RecyclerView list) throws Exception {
        // Returns the adapter's own list once it has a row, so the size checks see what the screen
        // holds.
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return ((CommonRVAdapter<TradingRecordBean.DataBean>) list.getAdapter()).getDataList();
    }

    @Test
    public void recordsAndADetail() throws Exception {
        TradingRecordListActivity screen = launch(TradingRecordListActivity.class);
        TradingRecordListFragment all = tab(screen, 0);
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        assertEquals(1, rows(list).size());
        // getChildAt returns rows only after layout; the height check shows the list really takes
        // space on screen.
        layOutAtScreenSize(screen);
        assertTrue(list.getHeight() > 0);
        assertEquals("充值", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_record_type)).getText().toString());
        assertEquals("+1000.00", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_record_money)).getText().toString());
        // Taps the row already laid out above; the detail screen then has to show the same signed
        // amount as the row.
        clickFirstRow(screen, list);
        TradingRecordDetailActivity detail = next(screen, TradingRecordDetailActivity.class);
        assertEquals("+1000.00", text(detail, R.id.tv_money));
        assertEquals("入账金额", text(detail, R.id.tv_moneytype));
    }

    /** A pull up at the list's end, as the finger does on the refresh layout. */
    private static void pullUp(android.view.View v) {
        // A down at y 700 and an up at y 100 at the same x make a 600 pixel upward swipe over 100
        // ms; the down goes through dispatchTouchEvent so the layout can take the gesture, and the
        // up goes straight to its onTouchEvent.
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 700, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0);
        v.dispatchTouchEvent(down);
        v.onTouchEvent(up);
    }

    @Test
    public void recordsComeTenAPageAndThePullLoadsTheNext() throws Exception {
        // The store's list is changed in place, so the server's next query already sees the added
        // records.
        com.google.gson.JsonArray all = store().list("money", "records");
        com.google.gson.JsonObject first = all.get(0).getAsJsonObject();
        for (int i = 0; i < 11; i++) { // eleven more trades on the account
            // Copies keep every field of the first record but get their own id, 100 to 110, and a
            // name from 转账0 to 转账10.
            com.google.gson.JsonObject r = first.deepCopy();
            r.addProperty("id", String.valueOf(100 + i));
            r.addProperty("tradename", "转账" + i);
            all.add(r);
        }
        TradingRecordListActivity screen = launch(TradingRecordListActivity.class);
        TradingRecordListFragment tab = tab(screen, 0);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        // Of the twelve records only ten come on the first page.
        assertEquals(10, rows(list).size());
        layOutAtScreenSize(screen);
        // Scrolls to index 9, the last loaded row, with a layout before and after so the scroll is
        // applied to real views.
        list.scrollToPosition(9); // the finger scrolls to the list's end first
        layOutAtScreenSize(screen);
        android.view.View refresh = list;
        while (!(refresh instanceof com.scwang.smartrefresh.layout.SmartRefreshLayout)) refresh = (android.view.View) refresh.getParent();
        pullUp(refresh);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // The copies are all named 转账 plus a number, so 充值 at index 11, the twelfth row, can only
        // be the original record.
        assertEquals("充值", rows(list).get(11).getTradename());
    }
}
