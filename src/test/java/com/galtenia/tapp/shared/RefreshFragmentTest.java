/*
 * Drives the appraisal list fragment against the shared stub server. Setup logs a seeded user in
 * by storing a session and id through SPUtils. The first test tops that user's appraisals up to
 * twelve and waits for a first page; the second deletes them all and waits for the empty view.
 * Both tests host the fragment in a bare activity through show() and poll with StandIn.waitFor,
 * since replies arrive off the main thread.
 */
package com.galtenia.tapp.shared;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.base.multiple_status.fragment.EmptyFragment;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.refactor.ui.opinion_feedback.AppraiseFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stub.StubServer;

/**
 * The list base of fragments (BaseRefreshFragment through the appraisals the driver gave): it loads its first
 * page when shown, and shows the empty view when there is nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshFragmentTest {

    private static final int GIVEN = 1;

    private StubServer server;
    private String tjid;

    @Before
    public void loginAtStandIn() {
        // Resetting before every test keeps one test's changes to the appraisal list out of the
        // next.
        server = StandIn.server();
        server.reset();
        RetrofitAPI.BASE_URL = server.url("ny");
        JsonObject user = null;
        // The loop has no break, so the last seeded user whose apps field is exactly "3" is kept;
        // the seed must hold one, or user stays null and the next lines throw.
        for (JsonElement e : server.store().users()) {
            if ("3".equals(e.getAsJsonObject().get("apps").getAsString())) user = e.getAsJsonObject();
        }
        // This id is both the stored TjId and the value every fromtjid filter below compares
        // against.
        tjid = user.get("tjid").getAsString();
        SPUtils.put("sessionId", server.store().openSession(user));
        SPUtils.put("TjId", tjid);
    }

    private int given() {
        int n = 0;
        // Counts the store's appraisals whose fromtjid is the logged-in user.
        for (JsonElement e : server.store().list("services", "appraise")) {
            if (tjid.equals(e.getAsJsonObject().get("fromtjid").getAsString())) n++;
        }
        return n;
    }

    private AppraiseFragment show() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AppraiseFragment fragment = AppraiseFragment.newInstance(GIVEN);
        // commitNow attaches the fragment synchronously, so getView() is already non-null when a
        // test reads the recycler view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int items(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void loadsTheFirstPageWhenShown() throws Exception {
        JsonArray list = server.store().list("services", "appraise");
        // Starting at given() tops the user's appraisals up to exactly twelve: with two seeded, i
        // runs 2..11 and adds ten with ids 952..961; with twelve or more, nothing is added. Twelve
        // is more than a page, so the first page comes back full.
        for (int i = given(); i < 12; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("id", String.valueOf(950 + i));
            a.addProperty("transportid", "YD" + i);
            a.addProperty("fromtjid", tjid);
            a.addProperty("totjid", "10002");
            a.addProperty("evalgrade", "4");
            a.addProperty("grade", "4");
            a.addProperty("createtime", String.valueOf(1700000000000L + i));
            list.add(a);
        }
        AppraiseFragment fragment = show();
        final RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        // The wait is for more than one item because the header row alone already counts as one.
        StandIn.waitFor("first page", () -> items(rv) > 1);
        // a first page of ten appraisals under the (collapsed) header row
        assertEquals(11, items(rv));
    }

    @Test
    public void showsTheEmptyViewWhenThereIsNothing() throws Exception {
        JsonArray list = server.store().list("services", "appraise");
        // Walking from the end keeps the indices of entries not yet visited valid as entries are
        // removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (tjid.equals(list.get(i).getAsJsonObject().get("fromtjid").getAsString())) list.remove(i);
        }
        final AppraiseFragment fragment = show();
        StandIn.waitFor("empty view", () ->
                fragment.getChildFragmentManager().findFragmentByTag(EmptyFragment.class.getName()) != null);
        // Confirms the store still holds no appraisal from this user once the fragment has loaded.
        assertEquals(0, given());
    }
}
