/*
 * Tests the dispatch path of GetSCodeActivity, where a code sent by SMS moves an amount out of the
 * account's "recharge" value, as well as the unfreeze screen that leads to payment. codeSent
 * builds the code screen straight from GetSCodeActivity.getIntent in PAY_DISPATCH mode and waits
 * until a code is stored and the success toast has shown. next then types a code and taps next.
 * The right code must lower "recharge" by the amount and open the finish screen, while a wrong one
 * must leave the value unchanged and start nothing.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.GetSCodeActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.NewOilRechargeAffirmActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilDispatchActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilDiapathFinishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Store;

/** Oil dispatch: the S code sent by SMS releases the amount of oil tickets into the driver's change. */
public class OilDispatchTest extends OilTestBase {

    private GetSCodeActivity codeSent(double amount) throws Exception {
        // getIntent needs a Context; a plain Activity built here serves as one.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Only the amount changes between tests; the other arguments stay fixed, with PAY_DISPATCH
        // choosing the dispatch mode.
        Intent i = GetSCodeActivity.getIntent(host, amount, "ID1", GetSCodeActivity.PAY_DISPATCH, null, "", 100.0);
        GetSCodeActivity a = Robolectric.buildActivity(GetSCodeActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The code is sent as the screen opens, so both the stored code and the toast have to
        // appear before next can type it.
        waitFor("the S code", () -> Store.str(account(), "smscode") != null // sent as the screen opens
                && "验证码发送成功，请注意查收".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private void next(GetSCodeActivity a, String code) {
        ((EditText) a.findViewById(R.id.et_sms_code)).setText(code);
        // Idling after the tap lets the screen's handling of the code run on the main thread
        // before the caller checks anything.
        a.findViewById(R.id.bt_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dispatchWithTheSCode() throws Exception {
        double before = account().get("recharge").getAsDouble();
        GetSCodeActivity a = codeSent(50);
        next(a, Store.str(account(), "smscode"));
        Intent done = waitForStartedActivity("the dispatch finish screen");
        assertEquals(OilDiapathFinishActivity.class.getName(), done.getComponent().getClassName());
        // The code screen was opened with 50, so a "recharge" of 200 beforehand must read 150 now.
        assertEquals(before - 50, account().get("recharge").getAsDouble(), 0.001);
        // Building the finish screen checks that its setup with this intent completes without
        // throwing.
        Robolectric.buildActivity(OilDiapathFinishActivity.class, done).setup();
    }

    @Test
    public void wrongSCodeIsRefused() throws Exception {
        double before = account().get("recharge").getAsDouble();
        GetSCodeActivity a = codeSent(50);
        // The typed code always differs from the stored one: "000000", or "111111" when the stored
        // code happens to be "000000".
        next(a, "000000".equals(Store.str(account(), "smscode")) ? "111111" : "000000");
        // The server log shows that the request was made, but the screen may not have handled the
        // answer yet.
        waitFor("the refusal", () -> server.log.toString().contains("oilingPocket"));
        // The pause lets the answer's handling be posted before the looper is idled; without it,
        // the null check below could pass before the screen has reacted at all.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        // The balance must equal the value read before the code screen opened.
        assertEquals(before, account().get("recharge").getAsDouble(), 0.001);
    }

    @Test
    public void nextOnTheUnfreezeScreenOpensThePaymentForTheAmount() throws Exception {
        OilDispatchActivity a = Robolectric.buildActivity(OilDispatchActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_unblocked_input_money)).setText("50");
        // A tap on next with 50 typed must start the affirm screen carrying that amount as a
        // double extra.
        a.findViewById(R.id.bt_unblocked_next).performClick();
        Intent pay = waitForStartedActivity("the payment for the unfrozen tickets");
        assertEquals(NewOilRechargeAffirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(50, pay.getDoubleExtra(NewOilRechargeAffirmActivity.AMOUNT, 0), 0.001);
    }
}
