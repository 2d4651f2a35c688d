/*
 * Checks that the find-goods list loads older goods once its end is reached. The test adds 22
 * copies of the first goods entry to the store's driver part. It then hosts FindGoodsFragment in a
 * bare SupportActivity and waits for the fragment's DcheakCargoFragment child to have a view.
 * Finally it polls the size of that child's RecyclerView adapter data: 20 after the first page,
 * then 25 once the list has been laid out tall enough to reach its end.
 */
package com.galtenia.tapp.ui.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Paging of the find-goods list: the first page holds 20 goods, scrolling to its end loads the
 * older ones after the last shown.
 */
public class GoodsPagingTest extends DriverTestBase {

    /**
     * Returns -1 while the adapter is not set yet, so polling never dereferences null and -1 never
     * matches an expected count.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void theNextPageFollowsTheLastRow() throws Exception {
        JsonArray goods = store().part("driver").getAsJsonArray("goods");
        JsonObject model = goods.get(0).getAsJsonObject();
        // Each copy gets its own iid and hyid, 200 up to 221, so the 22 copies are 22 separate
        // goods rather than repeats of the model.
        for (int i = 0; i < 22; i++) {
            JsonObject g = model.deepCopy();
            g.addProperty("iid", String.valueOf(200 + i));
            g.addProperty("hyid", String.valueOf(200 + i));
            goods.add(g);
        }
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        FindGoodsFragment page = FindGoodsFragment.newInstance();
        host.loadMultipleRootFragment(android.R.id.content, 0, page);
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the found fragment back.
        final DcheakCargoFragment[] find = new DcheakCargoFragment[1];
        waitFor("the find page", () -> {
            for (Fragment f : page.getChildFragmentManager().getFragments())
                if (f instanceof DcheakCargoFragment && f.getView() != null) find[0] = (DcheakCargoFragment) f;
            return find[0] != null;
        });
        RecyclerView list = find[0].getView().findViewById(R.id.rv);
        // The first page holds exactly 20 rows; the second wait expects 25, five more, so this
        // count also shows the first request did not return everything.
        waitFor("the first page", () -> rows(list) == 20);
        waitFor("the older goods", () -> {
            // Measure specs of 0 are UNSPECIFIED with size 0, so the list measures freely before
            // the explicit layout below.
            list.measure(0, 0);
            list.layout(0, 0, 480, 100000);   // the whole page on screen: the load-more row binds
            // Each poll lays the list out again and moves the main looper's clock on 600 ms, so
            // delayed work posted by the load-more step gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return rows(list) == 25;
        });
    }
}
