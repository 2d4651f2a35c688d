/*
 * Runs the pay flow of TyOilActivity against the server store. Seeded station "30001" is read from
 * the store and turned into OilStationDetailInfo with Gson. Choosing a gun and typing an amount
 * produce a quote, and entering the pay password completes the payment. The test checks that the
 * finish screen opens and that the driver's recharge plus coupons in the store has gone down.
 */
package com.galtenia.tapp.refactor.ui.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilingFinishActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.bean.OilStationDetailInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** Paying for oil at a partner (TY) station: a quote for the gun and amount, then the pay password. */
public class TyOilTest extends OilTestBase {

    /**
     * An exact 480x1600 measure and layout, so the gun dialog's RecyclerView creates child rows to
     * search.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 1600);
    }

    @Test
    public void quoteAndPay() throws Exception {
        SPUtils.put("paypass", 1); // the driver has set a pay password of their own
        JsonObject station = null;
        for (JsonElement e : store().list("oil", "stations"))
            if ("30001".equals(Store.str(e.getAsJsonObject(), "stjid"))) station = e.getAsJsonObject();
        OilStationDetailInfo info = new Gson().fromJson(station, OilStationDetailInfo.class);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        TyOilActivity t = Robolectric.buildActivity(TyOilActivity.class, TyOilActivity.getIntent(host, info, "1.2km")).setup().get();
        // Waits until getallbalance appears in the server log, then idles so the balance reply is
        // handled before the gun is chosen.
        waitFor("the balances", () -> server.log.toString().contains("getallbalance"));
        shadowOf(Looper.getMainLooper()).idle();

        t.findViewById(R.id.tv_choose_oilgun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView guns = ShadowDialog.getLatestDialog().findViewById(R.id.rv_act_map);
        layout(guns);
        View gun = null;
        // Takes the first row that contains tv_act_map_oil and clicks that view.
        for (int i = 0; i < guns.getChildCount() && gun == null; i++) gun = guns.getChildAt(i).findViewById(R.id.tv_act_map_oil);
        gun.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        EditText money = t.findViewById(R.id.et_oiling_money);
        // An ACTION_UP touch reaches the amount field first, as a real tap would. Then the text is
        // set and IME_ACTION_DONE submits it, after which the quote text is polled for "积分".
        money.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        money.setText("100");
        money.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final TextView price = t.findViewById(R.id.tv_oiling_price);
        waitFor("the quote", () -> price.getText().toString().contains("积分"));
        // Recharge plus coupons before paying. After payment, the same sum read again from the
        // store must be strictly lower.
        double before = account().get("recharge").getAsDouble() + account().get("coupons").getAsDouble();

        shadowOf(Looper.getMainLooper()).idle();
        t.findViewById(R.id.tv_oiling_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pet_bank)).setText(Store.str(account(), "paypass"));
        Intent done = waitForStartedActivity("the finish screen");
        assertEquals(OilingFinishActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(account().get("recharge").getAsDouble() + account().get("coupons").getAsDouble() < before);
        Robolectric.buildActivity(OilingFinishActivity.class, done).setup();
    }
}
