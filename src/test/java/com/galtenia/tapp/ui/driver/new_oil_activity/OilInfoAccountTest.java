package com.galtenia.tapp.ui.driver.new_oil_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The driver's oil account (new_oil_activity): the balances, and the transfer-out form's checks. */
public class OilInfoAccountTest extends OilTestBase {

    @Test
    public void balancesShowAndTransferOutOpens() throws Exception {
        OilInfoAccountActivity a = Robolectric.buildActivity(OilInfoAccountActivity.class).setup().get();
        final TextView total = a.findViewById(R.id.tv_act_oil_admin_my_oil_count);
        waitFor("the balance", () -> total.getText().toString().contains("总余额"));
        assertTrue(total.getText().toString().startsWith("340"));  // 300 recharged + 40 from the factories
        assertTrue(((TextView) a.findViewById(R.id.tv_oilticket_usable)).getText().toString().contains("40"));

        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_act_oil_admin_oil_transfer).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the bound click takes the next tap again
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(NewOilTransferOutActivity.class.getName(), out.getComponent().getClassName());
    }

    private NewOilTransferOutActivity transferOut(String member, String amount) throws Exception {
        SPUtils.put("paypass", 1);
        NewOilTransferOutActivity t = Robolectric.buildActivity(NewOilTransferOutActivity.class).setup().get();
        waitFor("the balance", () -> server.log.toString().contains("findOilBalance"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) t.findViewById(R.id.et_Recharge_shen)).setText(member);
        ((EditText) t.findViewById(R.id.et_Recharge)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
        t.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return t;
    }

    @Test
    public void transferMovesTicketsToTheMember() throws Exception {
        NewOilTransferOutActivity t = transferOut("100005", "10");
        t.onInputFinish("123456");
        waitFor("the transfer", () -> server.log.toString().contains("oilout"));
        waitFor("the member's tickets", () -> {
            for (com.google.gson.JsonElement e : store().list("oil", "accounts"))
                if ("100005".equals(stub.Store.str(e.getAsJsonObject(), "tjid")))
                    return e.getAsJsonObject().get("recharge").getAsDouble() == 10.0;
            return false;
        });
        assertEquals(290.0, account().get("recharge").getAsDouble(), 0.001);
    }

    @Test
    public void transferAboveTheBalanceIsRefused() throws Exception {
        transferOut("123456", "5000");
        android.view.View refusal = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs())
            if (refusal == null && d.isShowing()) refusal = withText(d.getWindow().getDecorView(), "您的剩余油票不足,无法转让");
        assertNotNull(refusal);
        assertTrue(!server.log.toString().contains("oilout"));
    }

    @Test
    public void memberIdMustHaveSixDigits() throws Exception {
        transferOut("1234", "10");
        assertEquals("请输入正确的会员号", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.log.toString().contains("oilout"));
    }
}
