/*
 * Walks the driver's main screen to the finished-waybills page and grades the first row four stars
 * through AppraiseDialog. It then checks the record the store kept, and that the row switches to a
 * graded label which opens AppraiseShowDialog instead. Fragments are found by searching the
 * fragment tree. Every step waits on the UI or the store because pages and requests load
 * asynchronously.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillFragment;
import com.galtenia.tapp.refactor.ui.opinion_feedback.dialog.AppraiseDialog;
import com.galtenia.tapp.refactor.ui.opinion_feedback.dialog.AppraiseShowDialog;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;

/** The waybill appraise dialogs, from the driver's waybill tab: a finished waybill is graded, then shows its grade. */
public class WaybillAppraiseTest extends ServicesTestBase {

    /** The waybill tab's page of finished waybills (status 3). */
    private static WaybillFragment finishedPage(FragmentManager fm) {
        // Depth-first search of the fragment tree. A WaybillFragment whose status is "3" is
        // returned at once; otherwise only added fragments are searched further through their
        // child managers. Null means the page is not created yet.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof WaybillFragment && "3".equals(((WaybillFragment) f).getStatus())) return (WaybillFragment) f;
            WaybillFragment inner = f.isAdded() ? finishedPage(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void aFinishedWaybillIsGradedThenShowsItsGrade() throws Exception {
        loginDriver();
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().visible().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // A one-slot array lets the polling lambda store the page it finds, since a lambda can
        // only capture effectively final locals. The page also needs a view before its list can be
        // read.
        WaybillFragment[] page = new WaybillFragment[1];
        waitFor("finished waybills page", () -> (page[0] = finishedPage(main.getSupportFragmentManager())) != null
                && page[0].getView() != null);
        WaybillFragment waybills = page[0];
        // the waybill tab's "已完成" page
        ((TabLayout) waybills.getParentFragment().getView().findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView list = waybills.getView().findViewById(R.id.recycler_view);
        // Row 0 must both exist and read 评价 before it is tapped. row() is called afresh each time
        // because the list may rebind or recycle the view.
        waitFor("finished waybill", () -> list.getAdapter() != null && row(list, 0) != null
                && "评价".equals(((TextView) row(list, 0).findViewById(R.id.tv_appraise)).getText().toString()));
        row(list, 0).findViewById(R.id.tv_appraise).performClick();
        waitFor("appraise dialog", () -> waybills.getChildFragmentManager().findFragmentByTag(AppraiseDialog.class.getName()) != null);
        // Both dialogs are shown through the page's child fragment manager with their class name
        // as the tag, which is how they are found here.
        DialogFragment grade = (DialogFragment) waybills.getChildFragmentManager().findFragmentByTag(AppraiseDialog.class.getName());
        ((RatingBar) grade.getDialog().findViewById(R.id.rating_bar)).setRating(4f);
        assertEquals("比较满意，仍有进步空间", ((TextView) grade.getDialog().findViewById(R.id.tv_hint1)).getText().toString());
        // Counting the records first means the new one must sit at index before, since it is
        // appended to the list.
        int before = store().list("services", "appraise").size();
        grade.getDialog().findViewById(R.id.tv_appraise).performClick();
        waitFor("grade stored", () -> store().list("services", "appraise").size() == before + 1);
        JsonObject given = store().list("services", "appraise").get(before).getAsJsonObject();
        assertEquals("4", Store.str(given, "evalgrade"));
        assertEquals("10002", Store.str(given, "totjid"));
        // the shipper's grade is now the mean of the grades given to them
        assertEquals("4.5", Store.str(given, "grade"));

        waitFor("shown as graded", () -> row(list, 0) != null
                && "已评价".equals(((TextView) row(list, 0).findViewById(R.id.tv_appraise)).getText().toString()));
        // Tapping the same label on a graded row now opens AppraiseShowDialog, which must show
        // exactly the 4 stars just given (delta 0).
        row(list, 0).findViewById(R.id.tv_appraise).performClick();
        waitFor("grade dialog", () -> waybills.getChildFragmentManager().findFragmentByTag(AppraiseShowDialog.class.getName()) != null);
        DialogFragment shown = (DialogFragment) waybills.getChildFragmentManager().findFragmentByTag(AppraiseShowDialog.class.getName());
        assertEquals(4f, ((RatingBar) shown.getDialog().findViewById(R.id.rating_bar)).getRating(), 0f);
    }
}
