/*
 * Drives the car search screens as a provider (type "2", entered through enter) under Robolectric.
 * The hall list screen should load the cars drivers published. The keyword search form should
 * refuse a search with no city and a lone "." as a length, fold away its extra conditions, and
 * record each search in a history. Every test builds fresh activities with
 * Robolectric.buildActivity(...).setup(), so a search made on one instance shows up only on a
 * later one. The rows helper counts adapter items without the list's header and footer views.
 */
package com.galtenia.tapp.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.tapp.view.SetMultiCityButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The provider's car search (hall list), and the search form's rules and history. */
public class CarSearchTest extends ProviderTestBase {

    /**
     * Counts data rows only. A ListView with headers or footers wraps its adapter in a
     * HeaderViewListAdapter, so that wrapper is unwrapped first. A list with no adapter yet counts
     * as 0, which lets waitFor poll before the load finishes.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void hallListsTheCarsDriversPublished() throws Exception {
        enter("2");
        InfoSearchCarManagementActivity a = Robolectric.buildActivity(InfoSearchCarManagementActivity.class).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.driver_good_list_view);
        // The cars arrive asynchronously, so the test polls for at least one row instead of
        // asserting right after setup.
        waitFor("the hall's cars", () -> rows(list) > 0);
        assertTrue(rows(list) >= 1);
    }

    @Test
    public void searchWithoutCitiesIsRefused() throws Exception {
        enter("2");
        InfoSearchCarsKeyActivity a = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        // Neither a start city nor an end city is set, so the click stops at validation.
        // ShadowToast keeps the latest toast text for the check.
        a.findViewById(R.id.doSearch).performClick();
        assertEquals("起始地址或目的城市必须至少设置一项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMoreConditionsFoldAwayAndTheTypesAreTheFullEditionsOnly() throws Exception {
        enter("2");
        InfoSearchCarsKeyActivity a = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        // isShown depends on the view and all its ancestors being visible, so the screen is laid
        // out at device size before visibility is checked. The type-all row starts out hidden.
        layOutAtScreenSize(a);
        assertFalse(a.findViewById(R.id.info_search_type_all).isShown());
        EditText keyword = a.findViewById(R.id.info_search_keyword_text);
        keyword.setText("钢材");
        Button more = a.findViewById(R.id.doMoreKey);
        // The first click folds the extra conditions away: the button's label switches, the
        // keyword field hides and its typed text is cleared. The second click shows the field
        // again.
        more.performClick();
        assertEquals("显示更多条件", more.getText().toString());
        assertFalse(keyword.isShown());
        assertEquals("", keyword.getText().toString());
        more.performClick();
        assertTrue(keyword.isShown());
    }

    @Test
    public void aSearchIsKeptInTheHistoryOnce() throws Exception {
        enter("2");
        InfoSearchCarsKeyActivity a = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        ((SetMultiCityButton) a.findViewById(R.id.set_start_city_btn)).setText("北京");
        // A start city satisfies the at-least-one-city rule, so this search runs and is written to
        // the history.
        a.findViewById(R.id.doSearch).performClick();
        InfoSearchCarsKeyActivity again = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.info_search_key_list_view);
        // getChildAt returns only views that layout has created, so the new instance is laid out
        // before its first history row is read. A positive height shows the list is visible, not
        // just filled.
        layOutAtScreenSize(again);
        assertTrue(history.getHeight() > 0);
        assertEquals("北京", ((TextView) history.getChildAt(0).findViewById(R.id.driver_good_start_addrress)).getText().toString());
        assertEquals(1, rows(history));
        ((SetMultiCityButton) again.findViewById(R.id.set_start_city_btn)).setText("北京");
        // Repeating the identical search must not add a second entry, so a third instance still
        // counts exactly one row.
        again.findViewById(R.id.doSearch).performClick();
        InfoSearchCarsKeyActivity third = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        assertEquals(1, rows((ListView) third.findViewById(R.id.info_search_key_list_view)));
    }

    @Test
    public void aLoneDecimalPointInTheLengthIsRefusedWithATip() throws Exception {
        enter("2");
        InfoSearchCarsKeyActivity a = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        ((SetMultiCityButton) a.findViewById(R.id.set_start_city_btn)).setText("北京");
        ((EditText) a.findViewById(R.id.info_car_length_start)).setText(".");
        // A length of just "." is not a number, so the search is refused with the length-range tip
        // and does not run.
        a.findViewById(R.id.doSearch).performClick();
        assertEquals("车长范围输入有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRepeatedOlderSearchFillsTheFormNextTime() throws Exception {
        enter("2");
        // The third search repeats the first. The next screen's start city field must come back
        // filled with that repeated city.
        for (String city : new String[] { "北京", "上海", "北京" }) {
            InfoSearchCarsKeyActivity a = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
            ((SetMultiCityButton) a.findViewById(R.id.set_start_city_btn)).setText(city);
            a.findViewById(R.id.doSearch).performClick();
        }
        InfoSearchCarsKeyActivity next = Robolectric.buildActivity(InfoSearchCarsKeyActivity.class).setup().get();
        assertEquals("北京", ((SetMultiCityButton) next.findViewById(R.id.set_start_city_btn)).getText().toString());
    }
}
