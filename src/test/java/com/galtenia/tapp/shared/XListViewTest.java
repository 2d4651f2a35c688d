/*
 * Exercises XListView directly with a plain adapter. list() builds it in a bare activity with a
 * listener that counts onRefresh and onLoadMore calls. Each test drives the list by raw touch
 * events or by calling its scroll-state callback, then checks the counters.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.galtenia.tapp.listener.XListViewListener;
import com.galtenia.tapp.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The older list base, XListView: a pull down at the top refreshes, reaching the end loads more only while
 * load-more is enabled and no load is running, and stopLoadMore lets the next page be asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {

    /**
     * JUnit makes a new instance for each test, so both counters start at zero every time.
     */
    private int refreshes;
    private int loads;

    private XListView list(int rows) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        XListView lv = new XListView(activity);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < rows; i++) data.add("行" + i);
        lv.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, data));
        lv.setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // Filling the window and idling the main looper let the list lay out and bind its rows
        // before any event is sent.
        activity.setContentView(lv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        return lv;
    }

    @Test
    public void aPullDownAtTheTopRefreshes() {
        XListView lv = list(3);
        long t = SystemClock.uptimeMillis();
        // A down at y 10, a move to y 200 and an up at y 300 drag 290 px down from the top, enough
        // to fire exactly one refresh.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 200, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(1, refreshes);

        // stopRefresh ends the running refresh. The following 10 px drag with no move event stays
        // below the pull needed, so the count stays at one.
        lv.stopRefresh();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 10, 10, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 10, 20, 0));
        assertEquals(1, refreshes);
    }

    @Test
    public void theEndLoadsMoreOnlyWhileEnabledAndOneAtATime() {
        XListView lv = list(3);
        // Three rows fit on screen, so the list is already at its end; with load-more still off,
        // the idle callback asks for nothing.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        lv.setPullLoadEnable(true);
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // This second idle callback comes while the first load is still running, so it is ignored.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);

        lv.stopLoadMore();
        // After stopLoadMore the list may ask again, which gives the second load.
        lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }
}
