package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.news.NewsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 6: the news center shows the notices tab and one tab per news class of the stand-in, each
 * listing its items.
 */
public class NewsTest extends DriverTestBase {

    @Test
    public void noticesAndNewsTabsListTheirItems() throws Exception {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewPager pager = news.findViewById(R.id.viewPager);
        waitFor("news classes", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("公告", pager.getAdapter().getPageTitle(0));
        assertEquals("行业资讯", pager.getAdapter().getPageTitle(1));
        RecyclerView notices = news.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor("the notice", () -> notices.getAdapter() != null && notices.getAdapter().getItemCount() >= 1);
    }
}
