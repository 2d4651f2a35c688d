package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.FAQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 5: feedback and complaints with their history, appraisals, the FAQ. */
public class OpinionFeedbackJobTest extends ServicesTestBase {

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void appraisalsReceivedAreListedWithTheirCount() throws Exception {
        loginDriver();
        AppraiseActivity a = Robolectric.buildActivity(AppraiseActivity.class).setup().visible().get();
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        ViewPager pager = a.findViewById(R.id.view_pager);
        RecyclerView received = pager.getChildAt(0).findViewById(R.id.recycler_view);
        waitFor("appraisals listed", () -> received.getAdapter() != null && received.getAdapter().getItemCount() >= 3);
        assertEquals("2条评价", rowText(received, 0, R.id.tv_number));
        assertEquals("运单号： YD20231101001", rowText(received, 1, R.id.tv_id_num));
    }

    @Test
    public void faqHasItsTopics() throws Exception {
        loginDriver();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertEquals(4, ((TabLayout) faq.findViewById(R.id.tab_layout)).getTabCount());
    }
}
