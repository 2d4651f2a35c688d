/*
 * Covers feedback, complaints, appraisals and the FAQ against the test server's store. Submissions
 * are checked from two sides. The server's "services" lists in store() must hold the new record,
 * and a fresh history activity must show it again from the server. Pictures are added by clicking
 * the add cell of a picture grid and returning a file from the album, and the record must keep an
 * address that uploaded() accepts. Refusals are checked by their toast and by the store staying
 * empty.
 */
package com.galtenia.tapp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseActivity;
import com.galtenia.tapp.refactor.network.entity.gson.opinion_feedback.ComplainBean;
import com.galtenia.tapp.refactor.ui.opinion_feedback.ComplainActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.ComplainHistoryActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.MakeComplaintActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.HistoryActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.OpinionFeedbackActivity;
import com.galtenia.tapp.refactor.ui.opinion_feedback.FAQActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;

import stub.Store;

/** Feedback and complaints with their history, appraisals, the FAQ. */
public class OpinionFeedbackTest extends ServicesTestBase {

    /**
     * Reads the text of one view inside the row at a position. The row must exist and the view
     * must be a TextView.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsSentAndListedInTheHistory() throws Exception {
        loginDriver();
        OpinionFeedbackActivity a = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().visible().get();
        // The tag at position 1 is the one the history later shows as 体验相关.
        row(a.findViewById(R.id.rv_classify), 1).findViewById(R.id.tv_value).performClick();
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText("找货页面加载慢");
        // Position 0 of the picture grid is its add cell; clicking it opens the picker that
        // pickFromAlbum answers.
        row(a.findViewById(R.id.rv_add_del), 0).findViewById(R.id.cl_add).performClick();
        pickFromAlbum(a, picture(new File(context().getCacheDir(), "feedback.png")));
        click(a, R.id.btn_submit);
        // The submit goes to the server on another turn, so the test waits until exactly one
        // feedback record is stored.
        waitFor("feedback stored", () -> store().list("services", "feedback").size() == 1);
        // The stored "urls" field must hold the address of the uploaded picture.
        assertTrue(uploaded(Store.str(store().list("services", "feedback").get(0).getAsJsonObject(), "urls")));
        // The screen finishes itself after a successful submit.
        waitFor("page closed", a::isFinishing);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // A new history screen loads from the server, so the one row proves the feedback
        // round-trips with its tag and text.
        waitFor("history row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("体验相关", rowText(list, 0, R.id.tv_type));
        assertEquals("找货页面加载慢", rowText(list, 0, R.id.tv_type_content));
    }

    @Test
    public void feedbackNeedsATagAndText() throws Exception {
        loginDriver();
        OpinionFeedbackActivity a = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().visible().get();
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText("内容");
        // With text but no tag, the tag message shows, so the tag is checked before the content.
        click(a, R.id.btn_submit);
        assertEquals("请选择分类标签", lastToast());
        row(a.findViewById(R.id.rv_classify), 0).findViewById(R.id.tv_value).performClick();
        ((EditText) a.findViewById(R.id.et_feedback_content)).setText("   ");
        click(a, R.id.btn_submit);
        assertEquals("请输入反馈内容", lastToast());
        // Neither refused submit reaches the server.
        assertEquals(0, store().list("services", "feedback").size());
    }

    @Test
    public void appraisalsReceivedAreListedWithTheirCount() throws Exception {
        loginDriver();
        AppraiseActivity a = Robolectric.buildActivity(AppraiseActivity.class).setup().visible().get();
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        ViewPager pager = a.findViewById(R.id.view_pager);
        RecyclerView received = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // The received list is expected to hold at least three items for the test server's
        // appraisals.
        waitFor("appraisals listed", () -> received.getAdapter() != null && received.getAdapter().getItemCount() >= 3);
        // Position 0 shows the count line "2条评价" and position 1 shows a waybill number, so
        // positions 0 and 1 are checked for these two texts.
        assertEquals("2条评价", rowText(received, 0, R.id.tv_number));
        assertEquals("运单号： YD20231101001", rowText(received, 1, R.id.tv_id_num));
        // A positive height shows the list was laid out inside its pager page.
        assertTrue(received.getHeight() > 0);
    }

    @Test
    public void complaintOnAWaybillIsInTheHistory() throws Exception {
        loginDriver();
        ComplainActivity waybills = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        RecyclerView list = waybills.findViewById(R.id.recycler_view);
        waitFor("waybills listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The complain button inside the first waybill row starts the complaint screen
        // synchronously with that waybill as its extra.
        row(list, 0).findViewById(R.id.tv_make_complaint).performClick();
        Intent open = shadowOf(waybills).getNextStartedActivity();
        MakeComplaintActivity make = Robolectric.buildActivity(MakeComplaintActivity.class, open).setup().get();
        // The waybill number is read from the ComplainBean the list put under "key_bean". It must
        // come back as the stored complaint's transportno.
        String no = ((ComplainBean) open.getSerializableExtra("key_bean")).getOrderno();
        ((EditText) make.findViewById(R.id.et_content)).setText("装货延误两天");
        row(make.findViewById(R.id.add_del_recycler_view), 0).findViewById(R.id.cl_add).performClick();
        pickFromAlbum(make, picture(new File(context().getCacheDir(), "complaint.png")));
        click(make, R.id.tv_submit);
        waitFor("complaint stored", () -> store().list("services", "complaints").size() == 1);
        assertEquals(no, Store.str(store().list("services", "complaints").get(0).getAsJsonObject(), "transportno"));
        // The complaint keeps its picture address in a single "url" field, unlike feedback's
        // "urls".
        assertTrue(uploaded(Store.str(store().list("services", "complaints").get(0).getAsJsonObject(), "url")));
        waitFor("page closed", make::isFinishing);

        ComplainHistoryActivity history = Robolectric.buildActivity(ComplainHistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.recycler_view);
        waitFor("history row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("装货延误两天", rowText(rows, 0, R.id.tv_content));
    }

    @Test
    public void anEmptyComplaintIsRefused() throws Exception {
        loginDriver();
        // Builds the bean straight from the first stored transport record, skipping the waybill
        // list, and passes it the same way the list does.
        ComplainBean bean = new Gson().fromJson(store().list("services", "transports").get(0), ComplainBean.class);
        MakeComplaintActivity make = Robolectric.buildActivity(MakeComplaintActivity.class,
                new Intent(context(), MakeComplaintActivity.class).putExtra("key_bean", bean)).setup().get();
        ((EditText) make.findViewById(R.id.et_content)).setText("  ");
        click(make, R.id.tv_submit);
        // Content of spaces only is refused with this toast before any request.
        assertEquals("请输入投诉内容！", lastToast());
        waitFor("no call made", () -> true);
        assertEquals(0, store().list("services", "complaints").size());
    }

    @Test
    public void complaintHistoryShowsTheComplaintsAndTheirReply() throws Exception {
        JsonObject u = loginDriver();
        // The complaint is put into the store in the record shape the server keeps. complaintjid
        // ties it to this user, and backword holds the reply the history must show.
        JsonObject c = new JsonObject();
        c.addProperty("id", "9001");
        c.addProperty("complaintjid", Store.str(u, "tjid"));
        c.addProperty("transportno", "YD20231101001");
        c.addProperty("complainreason", "装货延误两天");
        c.addProperty("respondentname", "顺达信息部");
        c.addProperty("respondentmobile", "13800000002");
        c.addProperty("url", "");
        c.addProperty("backword", "已与货主核实");
        c.addProperty("returnvalue", "2");
        c.addProperty("createtime", "1700000000000");
        store().list("services", "complaints").add(c);

        ComplainHistoryActivity history = Robolectric.buildActivity(ComplainHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        waitFor("complaint listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("装货延误两天", rowText(list, 0, R.id.tv_content));
        assertEquals("已与货主核实", rowText(list, 0, R.id.tv_reply));
        assertEquals("YD20231101001", rowText(list, 0, R.id.tv_id_num));
    }

    @Test
    public void aCallWithoutSessionSendsTheUserToLogin() throws Exception {
        loginDriver();
        // Replacing the session id with one the server doesn't know makes the history's first call
        // fail as unauthenticated.
        SPUtils.put("sessionId", "expired");
        Robolectric.buildActivity(ComplainHistoryActivity.class).setup();
        Intent login = waitForStartedActivity("login screen");
        // The login screen is named by its class string and must be the next started activity. No
        // complaint is stored along the way.
        assertEquals("com.galtenia.tapp.refactor.ui.personal_information.LoginActivity", login.getComponent().getClassName());
        assertEquals(0, store().list("services", "complaints").size());
    }

    @Test
    public void faqHasItsTopics() throws Exception {
        loginDriver();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        assertEquals(4, ((TabLayout) faq.findViewById(R.id.tab_layout)).getTabCount());
        ViewPager pager = faq.findViewById(R.id.view_pager);
        // Topic pages are added to the pager after setup, so the test waits for at least one
        // child.
        waitFor("a topic's page", () -> pager.getChildCount() > 0);
        // The activity was not made visible, so its views are laid out at screen size here.
        // Without that, the height check below would read zero.
        layOutAtScreenSize(faq);
        assertTrue(pager.getChildAt(0).findViewById(R.id.recycler_view).getHeight() > 0); // the topic's list fills its page
    }
}
