/*
 * Tests the driver's lines on the grab page of the find-goods tab. grabGoods selects bottom tab 1,
 * waits for FindGoodsFragment to show and clicks its grab button to reach GrabGoodsFragment. One
 * test adds a line through AddLineActivity's two address pickers and, after a pause and resume,
 * sees it as the second row. The other deletes two lines one right after the other and expects the
 * store, the adapter and the counter all to reach zero. The picker helpers find, popup and tap are
 * taken from FindGoodsTest.
 */
package com.galtenia.tapp.ui.driver;

import static com.galtenia.tapp.ui.driver.FindGoodsTest.find;
import static com.galtenia.tapp.ui.driver.FindGoodsTest.popup;
import static com.galtenia.tapp.ui.driver.FindGoodsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.galtenia.tapp.ui.driver.ship.AddLineActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.GrabGoodsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The find-goods tab's grab page lists the driver's lines; a line whose start and destination are
 * picked on AddLineActivity is listed when the page shows again, with no car info when none was given.
 */
public class LinesTest extends DriverAppTestBase {

    /**
     * findViewHolderForAdapterPosition gives a holder only for rows that are laid out, which is
     * why layOutAtScreenSize runs before each title read.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_line_title)).getText().toString();
    }

    private GrabGoodsFragment grabGoods(MainDriverActivity main) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // The fragment is looked up right after the tab switch; the wait then covers both its
        // being shown and its view existing.
        FindGoodsFragment goods = main.findFragment(FindGoodsFragment.class);
        waitFor("the find goods tab", () -> !goods.isHidden() && goods.getView() != null);
        goods.getView().findViewById(R.id.rb_grab_goods).performClick();
        return goods.findChildFragment(GrabGoodsFragment.class);
    }

    @Test
    public void addALineAndSeeItListed() throws Exception {
        loginDriver();
        ActivityController<MainDriverActivity> screen = Robolectric.buildActivity(MainDriverActivity.class).setup();
        MainDriverActivity main = screen.get();
        GrabGoodsFragment grab = grabGoods(main);
        RecyclerView list = grab.getView().findViewById(R.id.recycle_line);
        // The seeded store holds one line, so the adapter count of 1 marks the first load as done.
        waitFor("the seeded line", () -> !grab.isHidden() && list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layOutAtScreenSize(main);
        assertTrue(list.getHeight() > 0);
        assertEquals("北京 → 天津", title(list, 0));

        grab.getView().findViewById(R.id.ll_line_add).performClick();
        Intent add = waitForStartedActivity("the add line screen");
        assertEquals(AddLineActivity.class.getName(), add.getComponent().getClassName());
        AddLineActivity addLine = Robolectric.buildActivity(AddLineActivity.class, add).setup().get();
        addLine.findViewById(R.id.et_line_car_starting).performClick();
        // The start picker is tapped through two levels, province then district, and confirmed
        // with tvSure.
        android.view.View start = popup();
        tap(start, "天津市");
        tap(start, "和平区");
        start.findViewById(R.id.tvSure).performClick();
        addLine.findViewById(R.id.et_line_car_ending).performClick();
        // The end picker needs the name tapped twice, once per level, before the district, and it
        // is confirmed with btn_confirm, not tvSure.
        android.view.View end = popup();
        tap(end, "北京市");
        tap(end, "北京市");
        tap(end, "朝阳区");
        end.findViewById(R.id.btn_confirm).performClick();
        // Only the last picked level, the district, shows in each field.
        assertEquals("和平区", ((TextView) addLine.findViewById(R.id.et_line_car_starting)).getText().toString());
        assertEquals("朝阳区", ((TextView) addLine.findViewById(R.id.et_line_car_ending)).getText().toString());
        addLine.findViewById(R.id.tv_line_add_commit).performClick();
        // The add screen finishes itself after a successful save, so isFinishing marks that the
        // line was stored.
        waitFor("line saved and screen closed", addLine::isFinishing);

        screen.pause().resume(); // back on the grab page
        // On resume the page loads its lines again, now two.
        waitFor("both lines", () -> list.getAdapter().getItemCount() == 2);
        layOutAtScreenSize(main);
        // The new line's title joins its start and destination names with an arrow.
        assertEquals("和平区 → 朝阳区", title(list, 1));
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_line_subtitle)).getText().toString()); // no length, no 米
    }

    @Test
    public void deleteTwoLinesOneRightAfterTheOther() throws Exception {
        // A second line, a copy with id 2 and another destination, is added to the store before
        // login so the first load already lists both.
        JsonArray lines = store().part("driver").getAsJsonArray("lines");
        JsonObject second = lines.get(0).getAsJsonObject().deepCopy();
        second.addProperty("id", "2");
        second.addProperty("ecity", "石家庄");
        second.addProperty("ecityid", "130100");
        lines.add(second);
        loginDriver();
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().get();
        GrabGoodsFragment grab = grabGoods(main);
        RecyclerView list = grab.getView().findViewById(R.id.recycle_line);
        waitFor("both lines", () -> !grab.isHidden() && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        grab.getView().findViewById(R.id.tv_line_edit).performClick();
        layOutAtScreenSize(main);

        // the second line is deleted before the reply for the first one is back
        int toasts = ShadowToast.shownToastCount();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_line_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_line_delete).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitFor("both replies", () -> ShadowToast.shownToastCount() == toasts + 2);
        // Both lines are gone from the store's lines array, not only from the adapter.
        assertEquals(0, lines.size());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        // The counter shows the line count out of 10.
        assertEquals("我的线路(0/10)", ((TextView) grab.getView().findViewById(R.id.tv_line_number)).getText().toString());
    }
}
