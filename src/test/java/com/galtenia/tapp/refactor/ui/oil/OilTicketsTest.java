package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;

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
        assertEquals("+300.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_fee)).getText().toString());

        list.getChildAt(0).performClick();
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity d = Robolectric.buildActivity(
                com.galtenia.tapp.ui.driver.new_oil_activity.OilTradeRecordDetailActivity.class, detail).setup().get();
        final RecyclerView rows = d.findViewById(R.id.recycler_view_detail);
        waitFor("detail rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        assertEquals("油票充值", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
    }
}
