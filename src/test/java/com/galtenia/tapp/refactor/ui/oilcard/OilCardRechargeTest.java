/*
 * Walks the oil card recharge flow in Robolectric and checks both the screens and the stub store.
 * rechargeScreen opens the driver's card list, waits for two cards, clicks the first and builds
 * the recharge screen from the intent that click records. pay types an amount, commits, and types
 * a password into the dialog that opens, but does not wait for the outcome. Each test reads the
 * account's "recharge" value before paying and compares it afterwards, so the tests share the
 * store's account and must run the steps in this order.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** My oil cards: the issued card is listed, recharged from the oil tickets, and the recharge shows in its records. */
public class OilCardRechargeTest extends OilTestBase {

    /** From my cards, the issued card opens its recharge screen. */
    private OilCardRechargeActivity rechargeScreen() throws Exception {
        SPUtils.put("paypass", 1); // the driver has set a pay password of their own
        MyOilCardActivity mine = Robolectric.buildActivity(MyOilCardActivity.class).setup().get();
        final RecyclerView cards = mine.findViewById(R.id.rv_oilcard);
        // The adapter is set asynchronously, so the wait checks that it exists and holds exactly
        // two cards before any row is read.
        waitFor("my cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
        // A RecyclerView only creates child rows once it has a size, so without this layout
        // getChildAt(0) would return null; the height assertion guards that.
        layOutAtScreenSize(mine);
        assertTrue(cards.getHeight() > 0);
        assertEquals("1000113100012345678", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_lk_cardid)).getText().toString());
        assertEquals("油卡充值", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_lk_state)).getText().toString());
        // Robolectric only records the started activity here, so it is taken from the shadow and
        // built with the same intent so that its extras reach the recharge screen.
        cards.getChildAt(0).performClick();
        Intent open = shadowOf(mine).getNextStartedActivity();
        OilCardRechargeActivity r = Robolectric.buildActivity(OilCardRechargeActivity.class, open).setup().get();
        final TextView balance = r.findViewById(R.id.tv_card_balance);
        // The balance text gets its "余额：" prefix only after loading, so returning earlier would
        // hand callers a screen with no balance yet.
        waitFor("the ticket balance", () -> balance.getText().toString().startsWith("余额："));
        return r;
    }

    /**
     * Idling the main looper after typing and after the click runs the work the screen posts, so
     * the password dialog exists when it is fetched; if the commit opens no PasswordDialog, the
     * cast or the findViewById call fails.
     */
    private void pay(OilCardRechargeActivity r, String amount, String password) throws Exception {
        ((EditText) r.findViewById(R.id.et_card_recharge_money)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
        r.findViewById(R.id.bt_card_recharge_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PasswordDialog d = (PasswordDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.pet_bank)).setText(password);
    }

    @Test
    public void rechargeTheIssuedCard() throws Exception {
        OilCardRechargeActivity r = rechargeScreen();
        // The balance is read after the screen is built and before paying, so the difference
        // covers only this payment.
        double before = account().get("recharge").getAsDouble();
        // The account's own stored pay password is typed, so this is the accepted case.
        pay(r, "100", Store.str(account(), "paypass"));
        Intent finished = waitForStartedActivity("the finish screen");
        assertEquals(OilCardRechargeFinishActivity.class.getName(), finished.getComponent().getClassName());
        // With a before value of 500.0, the balance must now be within 0.001 of 400.0; the
        // tolerance absorbs double rounding.
        assertEquals(before - 100, account().get("recharge").getAsDouble(), 0.001);
        OilCardRechargeFinishActivity f = Robolectric.buildActivity(OilCardRechargeFinishActivity.class, finished).setup().get();
        // The typed "100" comes back as "100.0" on the finish screen.
        assertEquals("100.0", ((TextView) f.findViewById(R.id.tv_money)).getText().toString());

        OilCardRechargeRecordActivity records = Robolectric.buildActivity(OilCardRechargeRecordActivity.class).setup().get();
        final RecyclerView rows = records.findViewById(R.id.rv);
        // The adapter is cast to BaseQuickAdapter to count its data, and exactly one record must
        // exist after the single recharge.
        waitFor("the recharge record", () -> rows.getAdapter() != null
                && ((com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter()).getData().size() == 1);
        layOutAtScreenSize(records);
        assertTrue(rows.getHeight() > 0);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        // Opening a record leads to OilcardRechargeFinishedActivity, a different class from the
        // OilCardRechargeFinishActivity that was reached after paying.
        assertEquals(OilcardRechargeFinishedActivity.class.getName(), detail.getComponent().getClassName());
        OilcardRechargeFinishedActivity done = Robolectric.buildActivity(OilcardRechargeFinishedActivity.class, detail).setup().get();
        assertEquals("1000113100012345678", ((TextView) done.findViewById(R.id.tv_detail_cardid)).getText().toString());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        OilCardRechargeActivity r = rechargeScreen();
        double before = account().get("recharge").getAsDouble();
        // "999999" is taken to differ from the stored pay password.
        pay(r, "100", "999999");
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重试") != null);
        // Refusal means no next screen was started and the balance is unchanged.
        assertNull(shadowOf(r).getNextStartedActivity());
        assertEquals(before, account().get("recharge").getAsDouble(), 0.001);
    }
}
