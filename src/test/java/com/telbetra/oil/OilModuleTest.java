/*
 * Drives the oil screens under Robolectric against the test server that AppTestBase provides. Each
 * test opens OilTradeActivity with seeded user 3's account and password, works its widgets, and
 * then checks both the screen and the server's stored oil accounts or request log. Balances are
 * read from store() rather than written into the test, so the expected texts follow whatever the
 * seed holds. Screens reached from the trade screen are built from the Intent that the previous
 * screen started, in the order a user would open them.
 */
package com.telbetra.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.google.gson.JsonObject;
import com.telbetra.oil.app.CheckEmptyEdit;
import com.galtenia.tapp.testsupport.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** The oil module (com.telbetra.oil): oil ticket balance, price, trade, records and skid sites. */
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class OilModuleTest extends AppTestBase {

    /** Until the foundation's ShareDataLocal and App compile: only the oil base URL is pointed at the stand-in. */
    @Override
    public void pointAppAtStandIn() {
        com.telbetra.oil.net.OilRetrofitClient.initBaseUrl(server.url("oil"));
    }


    /** Opens the oil screen the way the driver's "my oil" entry does: with the logged-in account. */
    private OilTradeActivity openOilTrade() throws Exception {
        JsonObject u = seededUser("3");
        Intent i = new Intent(context(), OilTradeActivity.class)
                .putExtra("username", Store.str(u, "tjid"))
                .putExtra("password", Store.str(u, "password"));
        final OilTradeActivity a = Robolectric.buildActivity(OilTradeActivity.class, i).setup().get();
        // A litre unit (升) in the balance text means the balance request has answered. Tests read
        // or compare the balance only after this wait.
        waitFor("balance", () -> text(a, R.id.text_user_oil).contains("升"));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the oil balance for tjid from the server's store and truncates the decimal string to
     * whole litres, so "120.00" gives 120. Gives -1 when no account has that tjid, which then
     * fails the equality checks that use it.
     */
    private static int oilOf(String tjid) {
        for (com.google.gson.JsonElement e : store().list("oil", "accounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (tjid.equals(Store.str(acc, "tjid"))) return (int) Double.parseDouble(Store.str(acc, "oil"));
        }
        return -1;
    }

    @Test
    public void transferOilTicketThenSeeItInTheRecords() throws Exception {
        final OilTradeActivity a = openOilTrade();
        // The expected screen text is built from the stored value, so a stored 120 must show as
        // 我的油票：120.00升.
        int before = oilOf("10001");
        assertEquals("我的油票：" + before + ".00升", text(a, R.id.text_user_oil));
        waitFor("price", () -> text(a, R.id.text_today_oil_price).contains("6.85"));

        ((EditText) a.findViewById(R.id.edit_account)).setText("10002");
        ((EditText) a.findViewById(R.id.edit_litre_num)).setText("20");
        ((EditText) a.findViewById(R.id.edit_pay_password)).setText("123456");
        // Read before the click so the receiver's gain is checked against its own starting
        // balance.
        int other = oilOf("10002");
        a.findViewById(R.id.btn_ok).performClick();
        // Waiting for the new balance on screen makes sure the trade has answered before the store
        // is checked. For example, 120 before must show 100.00.
        waitFor("new balance", () -> text(a, R.id.text_user_oil).contains((before - 20) + ".00"));
        assertEquals(before - 20, oilOf("10001"));
        assertEquals(other + 20, oilOf("10002"));
        // A successful trade clears the account field. The refused case below keeps the litre
        // field instead.
        assertEquals("", text(a, R.id.edit_account));

        a.findViewById(R.id.item_detail).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        final OilTradeRecordActivity r = Robolectric.buildActivity(OilTradeRecordActivity.class, records).setup().get();
        final RecyclerView list = r.findViewById(R.id.recycler_view);
        // The adapter is null until the records arrive, so it is checked before counting.
        waitFor("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // RecyclerView creates no child views until it is measured and laid out. Without these two
        // calls getChildAt(0) would be null. 480×1600 only has to be large enough for the first
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        // The first row must be the transfer just made, shown as a negative litre amount.
        assertEquals("-20.00升", ((TextView) list.getChildAt(0).findViewById(R.id.text_litre_num)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(r).getNextStartedActivity();
        OilTradeRecordDetailActivity d = Robolectric.buildActivity(OilTradeRecordDetailActivity.class, detail).setup().get();
        assertEquals("顺达信息部(10002)", text(d, R.id.text_obj));
    }

    @Test
    public void wrongPayPasswordIsRefused() throws Exception {
        final OilTradeActivity a = openOilTrade();
        int before = oilOf("10001");
        ((EditText) a.findViewById(R.id.edit_account)).setText("10002");
        ((EditText) a.findViewById(R.id.edit_litre_num)).setText("20");
        ((EditText) a.findViewById(R.id.edit_pay_password)).setText("000000");
        a.findViewById(R.id.btn_ok).performClick();
        // A refused trade leaves the stored balance unchanged and keeps the litre entry on the
        // form.
        waitFor("refusal", () -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, oilOf("10001"));
        assertEquals("20", text(a, R.id.edit_litre_num));
    }

    @Test
    public void emptyFormSendsNoTrade() throws Exception {
        final OilTradeActivity a = openOilTrade();
        ((EditText) a.findViewById(R.id.edit_account)).setText("10002");
        EditText litres = a.findViewById(R.id.edit_litre_num);
        // The pay password is also empty, but checkEmpty must return the litre field and not that
        // later field.
        assertEquals(litres, CheckEmptyEdit.INSTANCE.checkEmpty(a.findViewById(R.id.edit_account), litres,
                a.findViewById(R.id.edit_pay_password)));
        // Only calls made after this index are checked, so requests sent while opening the screen
        // are not counted.
        int before = server.log.size();
        a.findViewById(R.id.btn_ok).performClick();
        // Idle, sleep, then idle again gives any request started by the click time to reach the
        // server log before it is scanned. Without this the loop could pass before a trade call is
        // even sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (String call : server.log.subList(before, server.log.size())) assertFalse(call, call.contains("oilticket/trade"));
    }

    @Test
    public void skidSitesAreListed() throws Exception {
        OilTradeActivity a = openOilTrade();
        // The query menu item starts the skid site list, which is built from the Intent it
        // started.
        shadowOf(a).clickMenuItem(R.id.query);
        Intent sites = shadowOf(a).getNextStartedActivity();
        final OilSiteActivity s = Robolectric.buildActivity(OilSiteActivity.class, sites).setup().get();
        final RecyclerView list = s.findViewById(R.id.recycler_view);
        // Exactly two sites are expected. The wait ends as soon as the count matches, and the
        // assert reports if it never does.
        waitFor("sites", () -> list.getAdapter().getItemCount() == 2);
        assertTrue(list.getAdapter().getItemCount() == 2);
    }
}
