/*
 * Exercises the car-team circle screens under Robolectric with the ProviderTestBase server and
 * store. The tests sign in as user 2, and as user 3 to read an invite. menu() opens the car-team
 * popup and starts the screen the picked entry launches, and tap() sends touch events where views
 * must be hit through layout. Results are checked both on screen and in the store's provider lists
 * (groups, invites, bwlists).
 */
package com.galtenia.tapp.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.driver.BlackWhiteAddDriverActivity;
import com.galtenia.tapp.driver.YardInviteActivity;
import com.galtenia.tapp.information.GoodProviderActivity;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.tapp.vo.GroupInfoNew;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pulltorefresh.PullToRefreshExpandableListView;
import com.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * The car-team circle lists the provider's groups and their members; from its menu a driver is invited into a
 * group (and reads the text sent), added to the black list and removed from it; a registered driver joins the group ticked for him.
 */
public class CirclesTest extends ProviderTestBase {

    @Test
    public void carsCircleListsTheGroups() throws Exception {
        enter("2");
        final CarsManagementActivity a = Robolectric.buildActivity(CarsManagementActivity.class).setup().get();
        // The groups load asynchronously, so the wait needs the adapter to exist and hold rows; |=
        // checks every group, so 我的车库 may sit anywhere in the list.
        waitFor("the groups", () -> a.adapter != null && a.adapter.dataList.size() > 0);
        boolean found = false;
        for (Object o : a.adapter.dataList) found |= "我的车库".equals(((GroupInfoNew) o).tagname);
        assertTrue(found);
    }

    /** Taps the car-team screen's menu entry at position (加司机, 黑名单) and opens the screen it starts. */
    private static <T extends Activity> T menu(int position, Class<T> screen) throws Exception {
        // A fresh car-team screen is built and laid out at screen size before btn_next opens the
        // popup; the menu's ListView is the latest popup window's content.
        CarsManagementActivity cars = Robolectric.buildActivity(CarsManagementActivity.class).setup().get();
        layOutAtScreenSize(cars);
        cars.findViewById(R.id.btn_next).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // performItemClick with the adapter's row view, with position also passed as id, runs the
        // entry's handler; the started screen is built from the Intent recorded by
        // getNextStartedActivity.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        return Robolectric.buildActivity(screen, shadowOf(cars).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDriverIsInvitedIntoTheGarage() throws Exception {
        enter("2");
        DriverSearchActivity search = menu(0, DriverSearchActivity.class);
        ((EditText) search.findViewById(R.id.search_driver_et)).setText("张");
        search.findViewById(R.id.search_driver_btn).performClick();
        ListView drivers = search.findViewById(R.id.driverlist);
        // Searching 张 must yield exactly one driver; clicking it starts the invite screen, whose
        // Intent waitForStartedActivity returns.
        waitFor("the drivers", () -> drivers.getAdapter().getCount() == 1);
        drivers.performItemClick(drivers.getAdapter().getView(0, null, drivers), 0, 0);
        YardInviteActivity invite = Robolectric.buildActivity(YardInviteActivity.class, waitForStartedActivity("the invite")).setup().get();
        View garage = ((android.view.ViewGroup) invite.findViewById(R.id.driver_good_yard_invite_group)).getChildAt(0);
        assertEquals("我的车库", ((TextView) garage.findViewById(R.id.info_text)).getText().toString());
        // Clicking info_search_type_all in the first group row selects 我的车库, which is sent as
        // tagids 301.
        garage.findViewById(R.id.info_search_type_all).performClick();
        ((EditText) invite.findViewById(R.id.driver_good_yard_invite_desc)).setText("我是顺达信息部，请加入我的车库");
        // Counting invites before the submit lets the wait detect the new one and read it at index
        // before.
        int before = store().list("provider", "invites").size();
        invite.findViewById(R.id.driver_submit_button).performClick();
        waitFor("the invite", () -> store().list("provider", "invites").size() == before + 1);
        JsonObject sent = store().list("provider", "invites").get(before).getAsJsonObject();
        assertEquals("10001", Store.str(sent, "totjid"));
        assertEquals("301", Store.str(sent, "tagids"));

        enter("3"); // the driver reads it among the invites of his car teams
        Intent yards = new Intent(context(), GoodProviderActivity.class).putExtra(GoodProviderActivity.INIT_KEY, GoodProviderActivity.TYPE_CIRCLE_GOODYARD);
        GoodProviderActivity mine = Robolectric.buildActivity(GoodProviderActivity.class, yards).setup().get();
        // The null check keeps the wait polling until the invite list view exists; the row text
        // puts 来自 and the sender's name before the invite message.
        waitFor("the invite listed", () -> mine.findViewById(R.id.mine_invite_list) != null
                && ((PullToRefreshListView) mine.findViewById(R.id.mine_invite_list)).getRefreshableView().getAdapter().getCount() == 1);
        ListView list = ((PullToRefreshListView) mine.findViewById(R.id.mine_invite_list)).getRefreshableView();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("来自顺达信息部：我是顺达信息部，请加入我的车库", ((TextView) row.findViewById(R.id.invite_desc_info)).getText().toString());
    }

    private static JsonObject blackList() {
        // The first bwlists entry is the list this test edits; the waits count its members array.
        return store().list("provider", "bwlists").get(0).getAsJsonObject();
    }

    @Test
    public void aDriverIsAddedToTheBlackListAndRemoved() throws Exception {
        enter("2");
        BlackListActivity black = menu(1, BlackListActivity.class);
        // The add button starts BlackWhiteAddDriverActivity; the Intent is kept so a result can
        // later be delivered for it.
        black.findViewById(R.id.btn_add_group).performClick();
        Intent toAdd = shadowOf(black).getNextStartedActivity();
        BlackWhiteAddDriverActivity add = Robolectric.buildActivity(BlackWhiteAddDriverActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.search_driver_et)).setText("张");
        add.findViewById(R.id.btn_searchcustom).performClick();
        ListView found = ((PullToRefreshListView) add.findViewById(R.id.search_info_list)).getRefreshableView();
        // The pull-to-refresh list carries header and footer views, so results exist only once the
        // count exceeds them. Laying the screen out then creates child rows, and the first data
        // row sits at index getHeaderViewsCount().
        waitFor("the search", () -> found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        layOutAtScreenSize(add);
        View row = found.getChildAt(found.getHeaderViewsCount());
        assertEquals("张师傅", ((TextView) row.findViewById(R.id.info_name)).getText().toString());
        row.findViewById(R.id.btn_check_status).performClick();
        add.findViewById(R.id.btn_next).performClick();
        // The wait needs one member in the store and the add screen finishing.
        waitFor("the driver listed", () -> blackList().getAsJsonArray("members").size() == 1 && add.isFinishing());

        // Delivering RESULT_OK for the kept Intent hands the add screen's result back; the black
        // list then must show one group.
        shadowOf(black).receiveResult(toAdd, Activity.RESULT_OK, null);
        android.widget.ExpandableListView rows = ((PullToRefreshExpandableListView) black.findViewById(R.id.content_list)).getRefreshableView();
        waitFor("the black list", () -> rows.getExpandableListAdapter().getGroupCount() == 1);
        layOutAtScreenSize(black);
        // The height, width and drawable checks require the row and its delete button to be laid
        // out and drawn, not merely present in the view tree.
        assertTrue(rows.getHeight() > 0);
        View listed = rows.getChildAt(rows.getHeaderViewsCount());
        assertEquals("张师傅", ((TextView) listed.findViewById(R.id.info_name)).getText().toString());
        View del = listed.findViewById(R.id.btn_del_info_in_tag);
        assertTrue(del.getWidth() > 0 && ((android.widget.ImageView) del).getDrawable() != null);
        // The wait needs both the member removed from the store and the 删除成功 toast.
        del.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定
        waitFor("the driver removed", () -> blackList().getAsJsonArray("members").size() == 0
                && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger's tap on what the user sees at view's place, given to the window that holds it. */
    private static void tap(View root, View view) {
        // Converts the view's window position into root's coordinates and aims at its centre: a
        // 40×40 view at (100, 200) under a root at (0, 24) is hit at x = 120, y = 196. Unlike
        // performClick, the DOWN and UP events, 50 ms apart, go through hit-testing, and idling
        // the main looper runs the click posted on UP.
        int[] at = new int[2], base = new int[2];
        view.getLocationInWindow(at);
        root.getLocationInWindow(base);
        float x = at[0] - base[0] + view.getWidth() / 2f, y = at[1] - base[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aRegisteredDriverJoinsTheGroupTickedForHim() throws Exception {
        enter("2");
        DriverRegisterActivity reg = Robolectric.buildActivity(DriverRegisterActivity.class).setup().get();
        reg.findViewById(R.id.info_circle_input).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        ListView groups = choose.findViewById(R.id.circle_list);
        waitFor("the groups", () -> groups.getAdapter().getCount() == 1);
        // The dialog's decor view is measured at most screen size and laid out so its rows get
        // positions, which tap() needs to aim at the first row's btn_check.
        View root = choose.getWindow().getDecorView();
        DisplayMetrics dm = reg.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        tap(root, groups.getChildAt(0).findViewById(R.id.btn_check));
        // btn_pos confirms the choice, after which the input shows 我的车库.
        choose.findViewById(R.id.btn_pos).performClick();
        assertEquals("我的车库", ((TextView) reg.findViewById(R.id.info_circle_input)).getText().toString());

        ((EditText) reg.findViewById(R.id.agent_register_name)).setText("王师傅");
        ((EditText) reg.findViewById(R.id.agent_register_phonenumber)).setText("13900000009");
        ((EditText) reg.findViewById(R.id.agent_register_idcard)).setText("110101199003071233");
        // Registering adds the new driver to the store's first group: the wait expects two
        // members, and index 1 must be the user named 王师傅.
        reg.findViewById(R.id.do_register).performClick();
        JsonObject garage = store().list("provider", "groups").get(0).getAsJsonObject();
        waitFor("the new driver in the garage", () -> garage.getAsJsonArray("members").size() == 2);
        JsonElement added = garage.getAsJsonArray("members").get(1);
        assertEquals("王师傅", Store.str(store().user(added.getAsString()), "name"));
    }
}
