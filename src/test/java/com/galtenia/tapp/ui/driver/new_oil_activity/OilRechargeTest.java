/*
 * Drives a recharge of oil tickets paid from the change, screen by screen: the recharge screen,
 * the affirm screen, the pay password dialog, the SMS code screen and the finish screen.
 * Robolectric only records the intent each screen starts, so every next screen is built by hand
 * from that intent and keeps its extras. The main looper is idled after each tap so that work
 * posted to the main thread runs before anything is asserted. Each step is checked against the
 * account's "recharge" value and against the balance shown on the change screen.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.account_funds.LooseChangeActivity;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.GetSCodeActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.NewOilRechargeAffirmActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.NewOilRechargeFinishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** Recharging oil tickets from the change: amount, pay password, the SMS code, the finish screen. */
public class OilRechargeTest extends OilTestBase {

    /**
     * Runs every task queued on the paused main looper, so the effects of a click show up before
     * the next assertion reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NewOilRechargeActivity recharge() throws Exception {
        // The "paypass" preference is stored before the activity is built, so it is already in
        // place when the screen is created.
        SPUtils.put("paypass", 1);
        NewOilRechargeActivity r = Robolectric.buildActivity(NewOilRechargeActivity.class).setup().get();
        final TextView count = r.findViewById(R.id.oil_account_count);
        // The balance text is filled in later, not during setup; waiting for it means the account
        // has loaded before any amount is typed.
        waitFor("the balance", () -> count.getText().length() > 0);
        idle();
        return r;
    }

    @Test
    public void rechargeFromTheChange() throws Exception {
        NewOilRechargeActivity r = recharge();
        ((EditText) r.findViewById(R.id.et_Recharge)).setText("100");
        r.findViewById(R.id.btn_ok).performClick();
        idle();
        Intent affirmIntent = shadowOf(r).getNextStartedActivity();
        assertEquals(NewOilRechargeAffirmActivity.class.getName(), affirmIntent.getComponent().getClassName());

        NewOilRechargeAffirmActivity affirm = Robolectric.buildActivity(NewOilRechargeAffirmActivity.class, affirmIntent).setup().get();
        idle();
        // The "100" typed on the first screen arrives on the affirm screen formatted to two
        // decimals.
        assertEquals("100.00", ((TextView) affirm.findViewById(R.id.tv_zfje)).getText().toString());
        affirm.findViewById(R.id.bt_zf).performClick();
        idle();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pet_bank)).setText(Store.str(account(), "paypass"));
        // No button is clicked after the password is entered; this wait relies on the entry alone
        // moving the flow on to the SMS code screen.
        Intent codeIntent = waitForStartedActivity("the SMS code screen");
        assertEquals(GetSCodeActivity.class.getName(), codeIntent.getComponent().getClassName());

        // Read before the code is confirmed, so the check below measures only this recharge; a
        // value of 250 here must become 350.
        double tickets = account().get("recharge").getAsDouble();
        GetSCodeActivity code = Robolectric.buildActivity(GetSCodeActivity.class, codeIntent).setup().get();
        idle();
        // Both conditions must hold: the code is stored and the success toast has shown, so the
        // screen's own send has finished before a code is typed.
        waitFor("the SMS code", () -> Store.str(account(), "smscode") != null // sent as the screen opens
                && "验证码发送成功，请注意查收".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        idle();
        ((EditText) code.findViewById(R.id.et_sms_code)).setText(Store.str(account(), "smscode"));
        assertEquals("收不到验证码？", ((TextView) code.findViewById(R.id.btn_show_dialog)).getText().toString());
        // The next button is found by its label anywhere in the window's view tree.
        withText(code.getWindow().getDecorView(), "下一步").performClick();
        idle();
        Intent done = waitForStartedActivity("the finish screen");
        assertEquals(NewOilRechargeFinishActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(tickets + 100, account().get("recharge").getAsDouble(), 0.001);
        LooseChangeActivity change = Robolectric.buildActivity(LooseChangeActivity.class).setup().get(); // 零钱 shows the one balance
        // The change screen reads the same account, so the text must show the balance after the
        // 100 was paid from it.
        waitFor("零钱 lowered", () -> "900.00".equals(((TextView) change.findViewById(R.id.tv_money)).getText().toString()));
        // No assertion follows; building the finish screen checks that setup with the intent it
        // was started with completes without throwing.
        Robolectric.buildActivity(NewOilRechargeFinishActivity.class, done).setup();
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        NewOilRechargeActivity r = recharge();
        // OK is tapped while the amount field is still empty.
        r.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());
    }
}
