/*
 * Checks how ContractActivity fills its picture list from the transcontracturl extra. When the
 * extra is empty, the screen asks the stub server, which writes the contract address onto the
 * first transport record, and the list gets one picture. When the extra holds comma-separated
 * addresses, the list shows one picture per address, two here.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.wlhy.ContractActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A waybill's contract: without a known address ContractActivity asks the stand-in for it
 * and shows its picture; a known address is shown as it is.
 */
public class ContractTest extends DriverTestBase {

    @Test
    public void fetchesAndShowsTheContract() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContractActivity.class)
                .putExtra("shipbillid", "S1").putExtra("transportid", "T1001").putExtra("transcontracturl", "");
        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
        RecyclerView pictures = contract.findViewById(R.id.rv_contact);
        // The adapter is set only after the reply, so a null adapter just means the reply is still
        // pending.
        waitFor("contract picture", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        JsonObject transport = store().part("driver").getAsJsonArray("transports").get(0).getAsJsonObject();
        // The address the server wrote back is built from its res url, and the test reads it from
        // the first transport record.
        assertEquals(server.url("res") + "contract/WL0001.jpg", transport.get("transcontracturl").getAsString());
    }

    @Test
    public void aKnownContractIsShownWithoutAsking() throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ContractActivity.class)
                .putExtra("shipbillid", "S1").putExtra("transportid", "T1001")
                .putExtra("transcontracturl", "http://a.example/1.jpg,http://a.example/2.jpg");
        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
        RecyclerView pictures = contract.findViewById(R.id.rv_contact);
        waitFor("both pages", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
    }
}
