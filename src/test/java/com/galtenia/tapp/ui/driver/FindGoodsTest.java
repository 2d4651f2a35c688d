package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.departure.ResourceOriginActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Job 2: the find-goods page lists the stand-in's goods; the type and key-word conditions narrow
 * the list, a search without a result shows the empty view, and a goods source opens its detail.
 */
public class FindGoodsTest extends DriverTestBase {

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The goods rows (the adapter also counts its load-more row). */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void searchNarrowEmptyAndOpen() throws Exception {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        FindGoodsFragment goods = FindGoodsFragment.newInstance();
        host.loadMultipleRootFragment(android.R.id.content, 0, goods);
        final DcheakCargoFragment[] find = new DcheakCargoFragment[1];
        waitFor("the find page", () -> {
            for (Fragment f : goods.getChildFragmentManager().getFragments())
                if (f instanceof DcheakCargoFragment && f.getView() != null) find[0] = (DcheakCargoFragment) f;
            return find[0] != null;
        });
        RecyclerView list = find[0].getView().findViewById(R.id.rv);
        waitFor("all goods", () -> rows(list) == 3);

        find[0].CarClickListener("", "", "", "2", "");     // 零担
        waitFor("the less-than-truckload goods", () -> rows(list) == 1);
        find[0].CarClickListener("", "", "", "", "冷链");  // no goods hold this word
        waitFor("the empty view", () -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            return shows(list, "该线路暂无货源");
        });

        find[0].CarClickListener("", "", "", "", "家电");
        waitFor("the appliance goods", () -> rows(list) == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ResourceOriginActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("iid"));
    }
}
