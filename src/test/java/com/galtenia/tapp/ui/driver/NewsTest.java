/*
 * Three news-center tests, each seeding the driver part of the store before building the activity.
 * The first checks that the pager shows three tabs, with the first two titled as expected, and
 * that the notices list fills. The second adds eleven notices so that a pull-up at the end of the
 * list loads a second page, bringing the total to twelve. The third selects the second tab and
 * recreates the activity, then checks that the same tab returns with its single row, titled after
 * the last news item added.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.network.entity.gson.news.NewsInfoBean;
import com.galtenia.tapp.refactor.ui.news.NewsActivity;
import com.galtenia.tapp.shared.RefreshListTest;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The news center shows the notices tab and one tab per news class of the stand-in, each
 * listing its items.
 */
public class NewsTest extends DriverTestBase {

    @Test
    public void noticesAndNewsTabsListTheirItems() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewPager pager = news.findViewById(R.id.viewPager);
        // Tab titles come from asynchronously loaded classes, so the test waits until the adapter
        // reports all three pages.
        waitFor("news classes", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("公告", pager.getAdapter().getPageTitle(0));
        assertEquals("行业资讯", pager.getAdapter().getPageTitle(1));
        // Fragment 0 backs the notices page; each page has its own RecyclerView, so the lookup
        // goes through that fragment's view.
        RecyclerView notices = news.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor("the notice", () -> notices.getAdapter() != null && notices.getAdapter().getItemCount() >= 1);
    }

    @Test
    public void theNextNoticesFollowOnPullUp() throws Exception {
        JsonArray notices = store().part("driver").getAsJsonArray("notices");
        // Indices 2 to 12 add eleven copies of the first notice, each with its own id and title,
        // making twelve in all. A first page of at least ten then leaves the rest for the second
        // page.
        for (int i = 2; i <= 12; i++) {
            JsonObject n = notices.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", String.valueOf(i));
            n.addProperty("title", "通知" + i);
            notices.add(n);
        }
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewPager pager = news.findViewById(R.id.viewPager);
        waitFor("news classes", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        View page = news.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // The list needs a real size before scrolling, otherwise canScrollVertically would not
        // reflect where the data ends.
        AppTestBase.layOutAtScreenSize(news);
        list.scrollToPosition(9);
        // The pull-up is made only once the list cannot scroll further down, that is, at its last
        // row.
        waitFor("the list's end", () -> !list.canScrollVertically(1));
        RefreshListTest.pullUp(page.findViewById(R.id.refreshLayout));
        // Twelve means the second page was appended to the first rather than replacing it.
        waitFor("the second page", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 12);
    }

    @Test
    public void aNewsTabStillListsItsItemsAfterTheScreenIsRecreated() throws Exception {
        JsonArray items = store().part("driver").getAsJsonArray("news");
        // Ids 3 to 5 add three copies; the category later lists one row, titled after the last
        // copy.
        for (int i = 3; i <= 5; i++) {
            JsonObject n = items.get(0).getAsJsonObject().deepCopy();
            n.addProperty("id", String.valueOf(i));
            n.addProperty("title", "行业新闻" + i);
            items.add(n);
        }
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        waitFor("news classes", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        ((ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.tableLayout)).getChildAt(0)).getChildAt(1).performClick();
        RecyclerView before = controller.get().getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        // Waiting for the first load before recreating means the later checks test what survives
        // recreation, not a first load.
        waitFor("the category's list row", () -> ((BaseQuickAdapter<?, ?>) before.getAdapter()).getData().size() == 1);
        // recreate() destroys the activity and rebuilds it with its saved state, as a
        // configuration change does.
        controller.recreate();
        NewsActivity news = controller.get();
        ViewPager restored = news.findViewById(R.id.viewPager);
        waitFor("news classes again", () -> restored.getAdapter() != null && restored.getAdapter().getCount() == 3);
        // Page index 1 must come back from saved state instead of the pager's default first page.
        assertEquals(1, restored.getCurrentItem());
        RecyclerView list = news.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recyclerView);
        waitFor("the restored list row", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("行业新闻5", ((NewsInfoBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getTitle());
    }
}
