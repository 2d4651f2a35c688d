/*
 * Tests showing and changing the logged-in user's payee through the screens and the stub store's
 * "payees" list. The change goes through a search by mobile number, a tap on the found row's set
 * button and a confirm dialog, and payeeOfUser reads the stored result afterwards.
 */
package com.galtenia.tapp.refactor.ui.payee;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.account_funds.MoneyTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** The payee screen and setting a new payee. */
public class PayeeTest extends MoneyTestBase {

    /**
     * Returns the first payee entry whose tjid is the logged-in user's, or null; each call reads
     * the store again, so it sees writes made by the screens.
     */
    private JsonObject payeeOfUser() {
        for (JsonElement e : store().list("money", "payees")) {
            if (Store.str(e.getAsJsonObject(), "tjid").equals(tjid())) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void setAnotherPayee() throws Exception {
        PayeeActivity screen = launch(PayeeActivity.class);
        // The name view may not exist until the payee loads, so the wait checks for it before
        // reading its text.
        waitFor("current payee", () -> screen.findViewById(R.id.tv_mine_name) != null
                && text(screen, R.id.tv_mine_name).equals("多业务用户"));
        click(screen, R.id.changes);
        SettingPayeeActivity set = next(screen, SettingPayeeActivity.class);
        type(set, R.id.et_search, "13800000002");
        click(set, R.id.img_search);
        RecyclerView list = set.findViewById(R.id.recycler_view);
        waitFor("found", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The found row is only created after layout, so its set button can be clicked only after
        // this.
        layOutAtScreenSize(set);
        list.getChildAt(0).findViewById(R.id.tv_set).performClick();
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        sent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 好的
        // The screen finishes only after the dialog is dismissed, which marks the payee as saved.
        waitFor("set", set::isFinishing);
        // The payee searched by mobile is stored under remitteetjid "10002", with status 0.
        assertEquals("10002", Store.str(payeeOfUser(), "remitteetjid"));
        assertEquals(0, payeeOfUser().get("status").getAsInt());
    }

    @Test
    public void oneselfCannotBeThePayee() throws Exception {
        SettingPayeeActivity set = launch(SettingPayeeActivity.class);
        type(set, R.id.et_search, tjid());
        click(set, R.id.img_search);
        RecyclerView list = set.findViewById(R.id.recycler_view);
        waitFor("found", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layOutAtScreenSize(set);
        list.getChildAt(0).findViewById(R.id.tv_set).performClick();
        waitForToast("不能设置自己");
        // The refusal leaves the earlier payee "10004" in place.
        assertEquals("10004", Store.str(payeeOfUser(), "remitteetjid"));
    }
}
