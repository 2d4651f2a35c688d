/*
 * Covers the station list, a station's detail, and paying for oil through the
 * OrderConfirmationActivity fragment that SelfOilingActivity hosts. order() is the path shared by
 * the payment tests. It opens station 30001's detail, goes on to SelfOilingActivity, finds the
 * fragment, picks gun 1 in its dialog, types the amount, then waits for the price and for the pay
 * password's state. Each test then follows the dialogs and checks the account store. A paid order
 * lowers recharge plus coupons and uses up the points, while an amount of 5000 offers an unfreeze
 * or a recharge and takes nothing.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.PasswordDialog;
import com.galtenia.tapp.core.widget.SPUtils;
import com.galtenia.tapp.refactor.ui.oil.OilTestBase;
import com.galtenia.tapp.refactor.ui.oil.SelfOilingActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilStationDetailActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OilingFinishActivity;
import com.galtenia.tapp.ui.driver.oilsecondtype.activity.OrderConfirmationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.Store;

/** Oil dispatch stations (oilsecondtype) and paying for oil at a station through the order confirmation. */
public class OilStationPayTest extends OilTestBase {

    private static void idle() {
        // Runs the work queued on the main looper, so clicks and layouts take effect before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a dialog's window out at the device's screen size, as a device draws it. */
    private static void layOutAtScreenSize(Dialog d) {
        View decor = d.getWindow().getDecorView();
        android.util.DisplayMetrics dm = d.getContext().getResources().getDisplayMetrics();
        // Both specs are EXACTLY, so the window takes the full width and height of the display no
        // matter what its content asks for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        // Rows are later reached through getChildAt, which only finds children once the list has
        // been measured and laid out.
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        // Idling afterwards runs anything the layout pass posted to the main thread.
        idle();
    }

    private OilStationDetailActivity detail(String stjid) throws Exception {
        OilStationDetailActivity d = Robolectric.buildActivity(OilStationDetailActivity.class,
                new Intent(context(), OilStationDetailActivity.class).putExtra("stjid", stjid).putExtra("dis", "1.2km")).setup().get();
        final TextView name = d.findViewById(R.id.tv_station_detail_name);
        // The name is filled in once the station has loaded, so a non-empty name means the screen
        // has its data.
        waitFor("the station", () -> name.getText().length() > 0);
        return d;
    }

    @Test
    public void stationsAreListedAndOneOpens() throws Exception {
        OilStationActivity a = Robolectric.buildActivity(OilStationActivity.class).setup().get();
        final RecyclerView list = a.findViewById(R.id.ry_oilstation);
        // At least two stations must be loaded before the list is laid out and its first row is
        // read.
        waitFor("stations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        layOutAtScreenSize(a);
        // A height above zero shows the layout took effect, so getChildAt(0) below returns a row.
        assertTrue(list.getHeight() > 0);
        assertEquals("中国石化北京西红门加油站", ((TextView) list.getChildAt(0).findViewById(R.id.tv_station_name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(OilStationDetailActivity.class.getName(), open.getComponent().getClassName());
        // Built from the intent the row's click started, so it gets the same extras.
        OilStationDetailActivity d = Robolectric.buildActivity(OilStationDetailActivity.class, open).setup().get();
        final TextView name = d.findViewById(R.id.tv_station_detail_name);
        waitFor("the station's detail", () -> "中国石化北京西红门加油站".equals(name.getText().toString()));
    }

    /** Right after logging in: opens the station's order confirmation, picks gun 1 (92#) and types the amount. */
    private OrderConfirmationActivity order(String amount) throws Exception {
        OilStationDetailActivity d = detail("30001");
        idle();
        // On the detail screen, bt_login leads to SelfOilingActivity, whose intent is recorded and
        // built below.
        d.findViewById(R.id.bt_login).performClick();
        Intent pay = shadowOf(d).getNextStartedActivity();
        assertEquals(SelfOilingActivity.class.getName(), pay.getComponent().getClassName());
        SelfOilingActivity s = Robolectric.buildActivity(SelfOilingActivity.class, pay).setup().get();
        idle();
        s.findViewById(R.id.rb_oiling_pay).performClick(); // the "pay for oil" page
        idle();
        OrderConfirmationActivity order = null;
        // The order page is found by its type among the activity's fragments; it stays null, and
        // the assertion fails, if the tap did not add it.
        for (Fragment f : s.getSupportFragmentManager().getFragments())
            if (f instanceof OrderConfirmationActivity) order = (OrderConfirmationActivity) f;
        assertNotNull(order);
        final View root = order.getView();
        final TextView balance = root.findViewById(R.id.tv_oilticket_balance);
        // The balance label shows its text only once the ticket balance has loaded.
        waitFor("the ticket balance", () -> balance.getText().toString().contains("可用油票余额"));

        root.findViewById(R.id.tv_act_order_comfire_select_goods).performClick();
        idle();
        RecyclerView guns = ShadowDialog.getLatestDialog().findViewById(R.id.rv_act_map);
        // The gun dialog's list is laid out at screen size, so that its rows exist as children.
        layOutAtScreenSize(ShadowDialog.getLatestDialog());
        View gun = null;
        for (int i = 0; i < guns.getChildCount(); i++) {
            View c = guns.getChildAt(i).findViewById(R.id.tv_act_map_oil);
            // The first row whose text contains "1" is taken; the loop stops as soon as one
            // matches.
            if (c != null && ((TextView) c).getText().toString().contains("1")) gun = c;
            if (gun != null) break;
        }
        // If no row matched, gun is still null and this call throws.
        gun.performClick();
        final TextView chosen = root.findViewById(R.id.tv_act_order_comfire_select_goods);
        assertTrue(chosen.getText().toString().contains("1号枪"));

        EditText money = root.findViewById(R.id.et_act_order_comfirme_input_money);
        // An ACTION_UP touch is sent to the field before typing, as a tap on a device would send.
        money.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        money.setText(amount);
        // The done action follows the typing; the price line is then awaited until it shows the
        // points.
        money.onEditorAction(EditorInfo.IME_ACTION_DONE);
        final TextView price = root.findViewById(R.id.oil_price);
        waitFor("the price to pay", () -> price.getText().toString().contains("积分"));
        // Waits until a "paypass" preference exists, which the payment tests need before they
        // submit.
        waitFor("the pay password's state", () -> SPUtils.contains("paypass"));
        return order;
    }

    private double tickets() {
        // Recharged tickets and coupons together, e.g. 500 + 20 = 520; payments are checked
        // against this sum.
        return account().get("recharge").getAsDouble() + account().get("coupons").getAsDouble();
    }

    @Test
    public void payForOilWithTickets() throws Exception {
        OrderConfirmationActivity order = order("100"); // 92# at 7.0 a litre, with the driver's 120 points = 1.20
        double before = tickets();
        // (?s) lets the dot match line breaks: 100 minus the 1.20 from 120 points leaves 98.8 to
        // pay, and the text ends with the points used.
        assertTrue(((TextView) order.getView().findViewById(R.id.oil_price)).getText().toString().matches("(?s).*98\\.8.*积分： 1\\.2"));
        order.getView().findViewById(R.id.btn_ok).performClick();
        // Confirms the order in the dialog that btn_ok opens, which leads to the pay password.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        waitFor("the pay password", () -> ShadowDialog.getLatestDialog() instanceof PasswordDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("98.8", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pet_bank)).setText(Store.str(account(), "paypass"));
        Intent done = waitForStartedActivity("the finish screen");
        assertEquals(OilingFinishActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(before - 98.80, tickets(), 0.001);
        // All 120 points went into the 1.20, so none are left.
        assertEquals(0, account().get("integral").getAsDouble(), 0.001);
        OilingFinishActivity finish = Robolectric.buildActivity(OilingFinishActivity.class, done).setup().get();
        assertEquals("98.80", ((TextView) finish.findViewById(R.id.tv_finish_sfje_value)).getText().toString());
        // The litres follow the full amount, not the amount paid: 100 / 7.0 = 14.2857, shown as
        // 14.29 L.
        assertEquals("14.29 L", ((TextView) finish.findViewById(R.id.tv_finish_jyss_value)).getText().toString());
    }

    /** Frozen tickets and a price above the balance: the order offers to unfreeze them first. */
    @Test
    public void frozenTicketsAreOfferedWhenTheBalanceIsShort() throws Exception {
        // Stored before the order screen is built, so the order page reads 50 frozen tickets when
        // it loads.
        account().addProperty("frozen", 50.0);
        OrderConfirmationActivity order = order("5000");
        TextView unlock = order.getView().findViewById(R.id.cb_oilticket_dispach);
        assertEquals(View.VISIBLE, unlock.getVisibility());
        // With 5000 above the balance and frozen tickets present, the unfreeze option is shown
        // with this text.
        assertTrue(unlock.getText().toString().startsWith("余额不足优先解冻油票"));
    }

    @Test
    public void notEnoughTicketsOffersARecharge() throws Exception {
        OrderConfirmationActivity order = order("5000");
        double before = tickets();
        order.getView().findViewById(R.id.btn_ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        // The dialog offering a recharge shows up in place of the password dialog; it is found by
        // its button's label.
        waitFor("the short balance's dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值") != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordDialog);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值").performClick();
        // The fragment has no record of its own; the host activity records what was started.
        Intent recharge = shadowOf(order.getActivity()).getNextStartedActivity();
        assertEquals(com.galtenia.tapp.ui.driver.new_oil_activity.NewOilRechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // Nothing was paid, so the sum of tickets is unchanged.
        assertEquals(before, tickets(), 0.001);
    }
}
