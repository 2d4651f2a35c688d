/*
 * Hosts each referral list fragment in a bare activity through show(), then polls its row count or
 * empty view with waitFor, because the lists fill from asynchronous requests. Tests that change
 * the data edit the "driver" part of store() before showing the fragment, so the fragment's
 * request already sees the edited referrals.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.ui.driver.money.moneyfragment.IndirectFragment;
import com.galtenia.tapp.ui.driver.money.moneyfragment.IndirectFragment1;
import com.galtenia.tapp.ui.driver.money.moneyfragment.NormalFragment;
import com.galtenia.tapp.ui.driver.money.moneyfragment.NormalFragment1;
import com.galtenia.tapp.ui.driver.money.moneyfragment.NotActiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.JsonObject;

/**
 * The lists of drivers the driver brought in: the active ones, the not yet active ones, and
 * the ones they brought in in turn; an empty list shows its empty text; the next page follows the first.
 */
public class ReferredDriversTest extends DriverTestBase {

    private static View show(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /**
     * Returns 0 while no adapter is set, so waitFor conditions can run safely before the list is
     * filled.
     */
    private static int rows(View root) {
        RecyclerView list = root.findViewById(R.id.rv_main);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void activeNotActiveAndIndirectDrivers() throws Exception {
        View active = show(new NormalFragment());
        waitFor("the active driver", () -> rows(active) >= 1);
        View notActive = show(new NotActiveFragment());
        waitFor("the driver not active yet", () -> rows(notActive) >= 1);
        View indirect = show(new IndirectFragment());
        waitFor("the driver brought in by 李师傅", () -> rows(indirect) >= 1);
    }

    @Test
    public void noDriversShowsTheEmptyText() throws Exception {
        // Removing the third referral (index 2) leaves the indirect list with no entries. It must
        // then show lin_empty with its text.
        store().part("driver").getAsJsonArray("referrals").remove(2);
        View indirect = show(new IndirectFragment());
        waitFor("empty text", () -> indirect.findViewById(R.id.lin_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无正常数据！", ((TextView) indirect.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void aDriverWithoutRegistrationTimeIsListed() throws Exception {
        // Drops regtime from that same referral. The row must still be listed, on both the older
        // and the newer indirect fragment.
        store().part("driver").getAsJsonArray("referrals").get(2).getAsJsonObject().remove("regtime");
        IndirectFragment fragment = new IndirectFragment();
        View indirect = show(fragment);
        waitFor("the driver brought in by 李师傅", () -> rows(indirect) >= 1);
        // A layout pass at screen size makes the RecyclerView bind row views, so findViewById can
        // reach tv_name.
        AppTestBase.layOutAtScreenSize(fragment.getActivity());
        assertEquals("赵师傅", ((TextView) indirect.findViewById(R.id.tv_name)).getText().toString());
        IndirectFragment1 fragment1 = new IndirectFragment1();
        RecyclerView list = show(fragment1).findViewById(R.id.rc_list);
        // The layout runs inside the condition, so every poll lays the list out again. The != null
        // test only lets the call sit inside the boolean expression.
        waitFor("the same driver on the newer list", () -> AppTestBase.layOutAtScreenSize(fragment1.getActivity()) != null
                && list.findViewById(R.id.tv_name) != null);
        assertEquals("赵师傅", ((TextView) list.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void secondPageFollowsTheFirst() throws Exception {
        // ten more active drivers: eleven in all, one page of ten and then one
        for (int i = 0; i < 10; i++) {
            // Each copy of the first referral gets a distinct tjid, "10020" to "10029". With the
            // original that makes eleven active drivers.
            JsonObject r = store().part("driver").getAsJsonArray("referrals").get(0).getAsJsonObject().deepCopy();
            r.addProperty("tjid", "1002" + i);
            store().part("driver").getAsJsonArray("referrals").add(r);
        }
        NormalFragment1 fragment = new NormalFragment1();
        View root = show(fragment);
        RecyclerView list = root.findViewById(R.id.rc_list);
        // Waits for at least ten rows, the first page. The exact count is kept so the second page
        // can be checked as exactly one more, the eleventh driver.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        int first = list.getAdapter().getItemCount();
        // onLoadMore is called directly instead of scrolling the list to its end.
        fragment.onLoadMore();
        waitFor("the second page", () -> list.getAdapter().getItemCount() == first + 1);
    }
}
