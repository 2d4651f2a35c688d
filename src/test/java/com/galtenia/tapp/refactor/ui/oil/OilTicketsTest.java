/*
 * Checks the newer oil service's ticket screens: factory-issued tickets, trade records with their
 * detail, dividers after scrolling, and the station pay code with its deduction order. Unlike the
 * other oil tests, this class extends AppTestBase directly and runs under the plain Application.
 * Its overridden setup sets only the service base URL and the session preferences. Each test
 * builds its activity, polls with waitFor for the asynchronous load, then lays out the list before
 * reading rows.
 */
package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.network.retrofit.RetrofitAPI;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stub.Store;

/** Oil tickets of the newer oil service: the factory-issued tickets the driver holds. */
@Config(application = android.app.Application.class)
public class OilTicketsTest extends AppTestBase {

    /** Until the foundation's ShareDataLocal and App compile: the newer services and the session only. */
    @Override
    public void pointAppAtStandIn() {
        // Points Retrofit at the server's "ny" path, opens a session for seeded user "3" in the
        // store, and saves the sessionId and TjId that the screens send.
        RetrofitAPI.BASE_URL = server.url("ny");
        JsonObject u = seededUser("3");
        SPUtils.put("sessionId", store().openSession(u));
        SPUtils.put("TjId", Store.str(u, "tjid"));
    }

    @Test
    public void factoryTicketsAreListed() throws Exception {
        OilTicketFactoryIsssueActivity a = Robolectric.buildActivity(OilTicketFactoryIsssueActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("factory tickets", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // measure(0, 0) passes UNSPECIFIED specs for both sides, and the fixed 480x1600 layout
        // then creates the child rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("京东物流油票", ((TextView) list.getChildAt(0).findViewById(R.id.tv_factory)).getText().toString());
    }

    @Test
    public void ticketTradesAreListed() throws Exception {
        OilTicketTradeRecordActivity a = Robolectric.buildActivity(OilTicketTradeRecordActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("trades", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The first trade must show "+300.00". Tapping its row starts
        // OilTradeRecordDetailActivity, which is built from the recorded Intent.
        assertEquals("+300.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_fee)).getText().toString());

        list.getChildAt(0).performClick();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity d = Robolectric.buildActivity(
                com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity.class, detail).setup().get();
        final RecyclerView rows = d.findViewById(R.id.recycler_view_detail);
        // The detail must list exactly three rows, the first showing "油票充值".
        waitFor("detail rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals("油票充值", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }

    /** Scrolled down a long trade list, every row on screen keeps its divider line below it. */
    @Test
    public void scrolledTradesKeepTheirDividers() throws Exception {
        // Grows the seeded trade list so it scrolls: the first trade is copied nine times (i = 2
        // to 10) with transid "N10" + (10 + i), which gives "N1012" up to "N1020".
        com.google.gson.JsonArray trades = store().list("oil", "nytrades");
        for (int i = 2; i <= 10; i++) {
            JsonObject t = trades.get(0).getAsJsonObject().deepCopy();
            t.addProperty("transid", "N10" + (10 + i));
            trades.add(t);
        }
        OilTicketTradeRecordActivity a = Robolectric.buildActivity(OilTicketTradeRecordActivity.class).setup().visible().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("trades", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        layOutAtScreenSize(a);
        // pullUp scrolls the list. Afterwards, the first child on screen must sit past adapter
        // position 0.
        com.galtenia.tapp.shared.RefreshListTest.pullUp(list);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0);

        // The divider colour is bannerColorUnSelected. The Canvas subclass draws nothing and
        // records the rounded top of each 1-pixel-high rect painted in that colour.
        final int line = a.getResources().getColor(R.color.bannerColorUnSelected);
        final java.util.List<Integer> tops = new java.util.ArrayList<>();
        list.draw(new android.graphics.Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, android.graphics.Paint paint) {
                if (paint.getColor() == line && bottom - top == 1) tops.add(Math.round(top));
            }
        });
        // Each row on screen needs a divider whose top equals the row's bottom. For example, a row
        // ending at y = 240 needs a 1-pixel rect from 240 to 241.
        for (int i = 0; i < list.getChildCount(); i++)
            assertTrue("divider under row " + i, tops.contains(list.getChildAt(i).getBottom()));
    }

    /**
     * A depth-first search returning the first Button whose text matches exactly, or null if there
     * is none. Unlike withText, it matches Button only.
     */
    private static android.widget.Button button(android.view.View root, String text) {
        if (root instanceof android.widget.Button && text.equals(((android.widget.Button) root).getText().toString()))
            return (android.widget.Button) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.Button b = button(g.getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /** The station's pay code shows the balance; moving a factory's tickets down changes which is spent first. */
    @Test
    public void stationCodeAndDeductionOrder() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // the prompt sound the screen plays: the device's media player knows the two raw sounds
        for (int raw : new int[]{R.raw.hint_wjyrcm2, R.raw.hint_zywrcm}) {
            android.net.Uri uri = android.net.Uri.parse("android.resource://" + host.getPackageName() + "/" + raw);
            org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                    org.robolectric.shadows.util.DataSource.toDataSource(host, uri),
                    new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Opened through newIntent with the station's address, name and 6. The balance and the
        // deduction order load asynchronously and are polled separately.
        final WjyQRCodeActivity a = Robolectric.buildActivity(WjyQRCodeActivity.class,
                WjyQRCodeActivity.newIntent(host, "北京市大兴区", "中国石化北京西红门加油站", 6)).setup().get();
        final TextView balance = a.findViewById(R.id.tv_oil_balance);
        waitFor("balance", () -> balance.getText().toString().contains("账户余额"));
        final TextView order = a.findViewById(R.id.tv_kksx);
        // At first, the deduction order text names the factory ticket that factoryTicketsAreListed
        // reads.
        waitFor("deduction order", () -> order.getText().toString().contains("京东物流油票"));

        order.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Tapping "下移" in the order dialog moves that factory's tickets down, after which the
        // order text must name "津南油票".
        button(dialog.getWindow().getDecorView(), "下移").performClick();
        waitFor("new order", () -> order.getText().toString().contains("津南油票"));
    }
}
