/*
 * Tests the union screens against the server's store: the union list, applying through the
 * agreement dialog, the protocol page, the pickers and the recommender search, unticking a chosen
 * car type, resubmitting an application, quitting, and opening a docked union's members. Each test
 * calls enter with an account before building screens, and the record it returns supplies the
 * account's tjid. pick and rowNamed look for a picker row by its text after the picker has been
 * laid out. Two tests that change membership begin with server.reset(): one removes its added
 * member in a finally block, and the other resets again.
 */
package com.galtenia.tapp.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dialog.BaseDialog;
import com.galtenia.tapp.R;
import com.galtenia.tapp.circle.DispatchersManagementActivity;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pulltorefresh.PullToRefreshExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/**
 * The unions screen lists the stand-in's unions; from a union's introduction the user reads the protocol and
 * applies with a car type, a district and a recommender chosen on their pickers. A union docked in the dispatch circle
 * opens its member list.
 */
public class UnionTest extends ProviderTestBase {

    private static ListView rowsOf(Activity a) {
        // The unions screen and the members screen both keep their rows in mine_list_view.
        return (ListView) a.findViewById(R.id.mine_list_view);
    }

    @Test
    public void specialUnionScreenListsTheUnions() throws Exception {
        enter("2");
        SpecialUnionActivity a = Robolectric.buildActivity(SpecialUnionActivity.class).setup().get();
        final ListView list = rowsOf(a);
        // The count is read from the wrapped adapter, so header and footer rows do not count as
        // unions.
        waitFor("the unions", () -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
    }

    /** Opens a picker from the apply form, ticks the row of that name and confirms, handing the choice back. */
    private static void pick(Activity form, int button, String name) throws Exception {
        form.findViewById(button).performClick();
        Intent ask = shadowOf(form).getNextStartedActivity();
        // The picker's class is taken from the started intent, so one helper serves the car type
        // and the district pickers.
        Activity picker = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        ListView rows = picker.findViewById(R.id.data_list_view);
        // Rows beyond the headers and footers mean the choices have loaded.
        waitFor("the choices", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        layOutAtScreenSize(picker);
        int at = rows.getHeaderViewsCount();
        while (!name.equals(((TextView) rows.getChildAt(at).findViewById(R.id.txt_routeinfo)).getText().toString())) at++;
        rows.getChildAt(at).findViewById(R.id.chkbx_route).performClick();
        picker.findViewById(R.id.btn_next).performClick();
        // The picker's result is handed back to the form, since a picker built here returns
        // nothing to the form by itself.
        shadowOf(form).receiveResult(ask, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private UnionMineTabsActivity openTheSecondUnion() throws Exception {
        SpecialUnionActivity unions = Robolectric.buildActivity(SpecialUnionActivity.class).setup().get();
        ListView list = rowsOf(unions);
        // More than one row is needed, because position 1 is clicked below.
        waitFor("the unions", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        layOutAtScreenSize(unions);
        // The click uses the on-screen child at position 1, which exists only after the layout
        // above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        UnionMineTabsActivity tabs = Robolectric.buildActivity(UnionMineTabsActivity.class, shadowOf(unions).getNextStartedActivity()).setup().get();
        layOutAtScreenSize(tabs);
        return tabs;
    }

    @Test
    public void aUnionIsAppliedForWithItsProtocolPickersAndARecommender() throws Exception {
        enter("2");
        UnionMineTabsActivity tabs = openTheSecondUnion();
        View apply = tabs.findViewById(R.id.union_apply);
        // The apply button is enabled once the introduction has loaded.
        waitFor("the introduction", () -> apply.isEnabled());
        apply.performClick();
        BaseDialog agree = (BaseDialog) ShadowDialog.getLatestDialog();
        agree.findViewById(R.id.user_protocol).performClick();
        UnionProtocolActivity protocol = Robolectric.buildActivity(UnionProtocolActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertEquals("遵守联盟章程", ((TextView) protocol.findViewById(R.id.web_view)).getText().toString());
        ((CheckBox) agree.findViewById(R.id.user_checked)).performClick();
        agree.getPositiveButton().performClick();
        UnionApplyActivity form = Robolectric.buildActivity(UnionApplyActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();

        pick(form, R.id.select_types, "平板车");
        pick(form, R.id.select_srcdist, "天津西青");
        LinearLayout chosen = form.findViewById(R.id.routes_box);
        // Chosen rows appear in the order they were picked, with a suffix added to each name to
        // mark its kind.
        assertEquals("平板车(优势车型)", ((TextView) chosen.getChildAt(0).findViewById(R.id.txt_routeinfo)).getText().toString());
        assertEquals("天津西青(出发地)", ((TextView) chosen.getChildAt(1).findViewById(R.id.txt_routeinfo)).getText().toString());

        form.findViewById(R.id.recommend_person).performClick();
        SearchRecommedActivity recommend = Robolectric.buildActivity(SearchRecommedActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ((EditText) recommend.findViewById(R.id.search_edit)).setText("通达");
        recommend.findViewById(R.id.search_btn).performClick();
        LinearLayout found = recommend.findViewById(R.id.search_result_box);
        // Searching "通达" must find exactly one recommender, whose row is tapped.
        waitFor("the recommenders", () -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();
        recommend.findViewById(R.id.do_ok).performClick();
        ((EditText) form.findViewById(R.id.brief_edit)).setText("京津专线");
        shadowOf(Looper.getMainLooper()).idle(); // a tap of its own, after the last one has settled
        form.findViewById(R.id.do_apply).performClick();
        JsonObject union = store().list("provider", "unions").get(0).getAsJsonObject();
        // The application is appended to the first union's members, at index 1 after the existing
        // member.
        waitFor("the application", () -> union.getAsJsonArray("members").size() == 2);
        JsonObject me = union.getAsJsonArray("members").get(1).getAsJsonObject();
        // The store keeps ids, not the picked names: c2 for the car type and d1 for the district.
        assertEquals("c2", Store.str(me, "cartinfos"));
        assertEquals("d1", Store.str(me, "distinfos"));
        assertEquals("京津专线", Store.str(me, "introduce"));
    }

    /** The row of that name among a picker's rows, as they are laid out now. */
    private static View rowNamed(ListView rows, String name) {
        // Same scan as in pick, with the same failure when no row has the name.
        int at = rows.getHeaderViewsCount();
        while (!name.equals(((TextView) rows.getChildAt(at).findViewById(R.id.txt_routeinfo)).getText().toString())) at++;
        return rows.getChildAt(at);
    }

    @Test
    public void aCarTypeDeletedFromTheChosenRowIsUntickedInTheList() throws Exception {
        enter("2");
        // The picker is opened directly, for union 901, with at most three choices.
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), UnionSelectCarTypeActivity.class)
                .putExtra("unionid", "901").putExtra("maxSelectCount", 3);
        UnionSelectCarTypeActivity picker = Robolectric.buildActivity(UnionSelectCarTypeActivity.class, ask).setup().get();
        ListView rows = picker.findViewById(R.id.data_list_view);
        waitFor("the car types", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        layOutAtScreenSize(picker);
        rowNamed(rows, "平板车").findViewById(R.id.chkbx_route).performClick();
        LinearLayout chosen = picker.findViewById(R.id.routes_box);
        // Ticking a row in the list adds one row to the chosen box.
        assertEquals(1, chosen.getChildCount());
        chosen.getChildAt(0).findViewById(R.id.del_route).performClick();
        // Laid out again, so the list's rows show the state that the delete left behind.
        layOutAtScreenSize(picker);
        assertEquals(0, chosen.getChildCount());
        // Deleting the row from the chosen box must also untick it in the list.
        assertFalse(((CheckBox) rowNamed(rows, "平板车").findViewById(R.id.chkbx_route)).isChecked());
    }

    @Test
    public void anApplicantResubmitsWithADeparturePlaceAlone() throws Exception {
        server.reset(); // starts from the seeded unions, and leaves them so
        JsonObject me = enter("2");
        // A member record is written straight into the store with this account's tjid and isformal
        // "0", so the union screen finds the account among its applicants.
        JsonArray members = store().list("provider", "unions").get(0).getAsJsonObject().getAsJsonArray("members");
        JsonObject applied = new JsonObject();
        applied.addProperty("tjid", Store.str(me, "tjid"));
        applied.addProperty("isformal", "0");
        members.add(applied);
        try {
            UnionMineTabsActivity tabs = openTheSecondUnion();
            TextView prompt = tabs.findViewById(R.id.advantage_prompt);
            // The prompt shows its limit of three once the application data has loaded.
            waitFor("the application data", () -> prompt.getText().toString().contains("最多可选3项"));

            // The resubmission form is on the tabs screen itself, so the picker's result is handed
            // back to that screen.
            pick(tabs, R.id.select_srcdist, "天津西青");
            ((EditText) tabs.findViewById(R.id.brief_edit)).setText("京津专线");
            tabs.findViewById(R.id.do_apply).performClick();
            // The server writes into the same store object that the test added, so its fields can
            // be read from that object.
            waitFor("the application", () -> "d1".equals(Store.str(applied, "distinfos")));
            assertEquals("京津专线", Store.str(applied, "introduce"));
        } finally {
            // The added record is removed, so the seeded members stay unchanged for other tests.
            members.remove(applied);
        }
    }

    @Test
    public void aMemberQuitsTheUnionFromItsExitMenu() throws Exception {
        server.reset(); // starts from the seeded unions, and leaves them so
        enter("4");
        try {
            UnionMineTabsActivity tabs = openTheSecondUnion();
            TextView exit = tabs.findViewById(R.id.btn_next);
            // For this account the second union's screen shows an exit button.
            assertTrue(exit.isShown());
            assertEquals("退出", exit.getText().toString());
            exit.performClick();
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // A width above zero shows the popup was measured.
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getWidth() > 0);
            assertEquals("退出联盟", menu.getAdapter().getItem(0));
            // The row view comes from the adapter itself, not from the list's children.
            menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
            BaseDialog reason = (BaseDialog) ShadowDialog.getLatestDialog();
            // A reason must be chosen before the dialog's positive button sends the quit.
            reason.findViewById(R.id.RadioButton1).performClick();
            reason.getPositiveButton().performClick();
            JsonArray members = store().list("provider", "unions").get(0).getAsJsonObject().getAsJsonArray("members");
            // The quit empties the first union's member list in the store.
            waitFor("the quit", () -> members.size() == 0);
        } finally {
            // Resetting restores the seeded members that the quit removed.
            server.reset();
        }
    }

    @Test
    public void theDockedUnionOpensItsMemberList() throws Exception {
        enter("4");
        DispatchersManagementActivity circle = Robolectric.buildActivity(DispatchersManagementActivity.class).setup().get();
        // The expandable list sits inside the pull-to-refresh wrapper and is reached through
        // getRefreshableView.
        ExpandableListView groups = ((PullToRefreshExpandableListView) circle.findViewById(R.id.content_list)).getRefreshableView();
        // Exactly one dispatch group is expected for this account.
        waitFor("the dispatch groups", () -> groups.getExpandableListAdapter().getGroupCount() == 1);
        layOutAtScreenSize(circle);
        int at = groups.getHeaderViewsCount();
        // The first group after the headers is clicked with its own item id, which starts the
        // member list.
        groups.performItemClick(groups.getChildAt(at), at, groups.getItemIdAtPosition(at));
        UnionMemberListActivity members = Robolectric.buildActivity(UnionMemberListActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
        ListView rows = rowsOf(members);
        waitFor("the members", () -> rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        layOutAtScreenSize(members);
        assertTrue(rows.getHeight() > 0);
        // The first member row after the headers must name "通达物流".
        assertTrue(((TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.m_idname)).getText().toString().contains("通达物流"));
    }
}
