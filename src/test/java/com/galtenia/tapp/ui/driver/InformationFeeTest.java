/*
 * Tests the driver's information-fee payment and two goods-source screens against the store. The
 * main test goes from goods detail to PayInformationFee, CashRegisterActivity, PayFinishActivity
 * and WaybillDetailActivity. Each activity is built from the intent the one before it started.
 * Along the way it checks the lower amount limit, the balance left in the money part of the store
 * and the order's date. The other tests cover a goods copy without a phone, the route map's two
 * points and the upper amount limit.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.departure.CashRegisterActivity;
import com.galtenia.tapp.ui.driver.departure.PayFinishActivity;
import com.galtenia.tapp.ui.driver.departure.PayInformationFee;
import com.galtenia.tapp.ui.driver.departure.ResourceOriginActivity;
import com.galtenia.tapp.ui.driver.departure.ResourceOriginActivity1;
import com.galtenia.tapp.ui.driver.departure.RoutePlanActivity;
import com.galtenia.tapp.ui.driver.mine.waybill.activity.WaybillDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * From a goods source the driver pays its information fee: the amount is checked, an order
 * is made, the cash register pays it from the driver's balance with the pay password typed in its dialog, the
 * finish page opens and the order's detail dates it today.
 */
public class InformationFeeTest extends DriverAppTestBase {

    /**
     * Scans the money accounts for the given tjid and throws AssertionError naming the id when
     * none matches, so a missing account fails clearly instead of with a null pointer.
     */
    private static double balance(String tjid) {
        for (JsonElement e : store().part("money").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (tjid.equals(a.get("tjid").getAsString())) return a.get("balance").getAsDouble();
        }
        throw new AssertionError("no account " + tjid);
    }

    @Test
    public void payAnInformationFeeFromAGoodsSource() throws Exception {
        loginDriver();
        Intent detail = new Intent(context(), ResourceOriginActivity1.class).putExtra("iid", "102");
        ResourceOriginActivity1 source = Robolectric.buildActivity(ResourceOriginActivity1.class, detail).setup().get();
        // The pay button's text is set once the goods detail has loaded; clicking before then
        // would act on an empty screen.
        waitFor("goods detail", () -> "付信息费".contentEquals(((android.widget.TextView) source.findViewById(R.id.btn_ok)).getText()));
        source.findViewById(R.id.btn_ok).performClick();
        Intent toFee = waitForStartedActivity("information fee screen");
        assertEquals(PayInformationFee.class.getName(), toFee.getComponent().getClassName());

        PayInformationFee fee = Robolectric.buildActivity(PayInformationFee.class, toFee).setup().get();
        EditText amount = fee.findViewById(R.id.et_Recharge);
        amount.setText("5");
        fee.findViewById(R.id.bt_login).performClick();
        // 5 is below the 10 minimum, so the screen only toasts and starts nothing.
        assertEquals("您输入的金额不能少于10元", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(fee).getNextStartedActivity());

        // Reflection reads the private isbind flag; the test waits for it to be true so the valid
        // amount is submitted only after the bound-account reply has been handled.
        java.lang.reflect.Field bound = PayInformationFee.class.getDeclaredField("isbind");
        bound.setAccessible(true);
        waitFor("the bound account known", () -> bound.getBoolean(fee));
        amount.setText("50");
        fee.findViewById(R.id.bt_login).performClick();
        Intent toCashier = waitForStartedActivity("cash register");
        assertEquals(CashRegisterActivity.class.getName(), toCashier.getComponent().getClassName());

        CashRegisterActivity cashier = Robolectric.buildActivity(CashRegisterActivity.class, toCashier).setup().get();
        // The price shown comes from the created order, so waiting for "50元" confirms the order
        // was made with the amount typed.
        waitFor("order price", () -> ((android.widget.TextView) cashier.findViewById(R.id.tv_pay_money)).getText().toString().equals("50元"));
        cashier.findViewById(R.id.btn_ok).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pet_bank)).setText("123456");
        Intent done = waitForStartedActivity("pay finish");
        assertEquals(PayFinishActivity.class.getName(), done.getComponent().getClassName());
        // After paying 50 from account 10001 its stored balance is 950, checked to within 0.001.
        assertEquals(950.0, balance("10001"), 0.001);

        // the order's detail dates it today
        PayFinishActivity finish = Robolectric.buildActivity(PayFinishActivity.class, done).setup().get();
        finish.findViewById(R.id.tv_money_finish_info_address).performClick();
        Intent toDetail = shadowOf(finish).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        WaybillDetailActivity order = Robolectric.buildActivity(WaybillDetailActivity.class, toDetail).setup().get();
        // Today's date in the JVM's default time zone, in the same year-month-day form the order
        // time begins with.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor("the order's time", () -> ((TextView) order.findViewById(R.id.tv_order_time)).getText().toString()
                .startsWith("订单时间：" + today));
    }

    @Test
    public void aGoodsSourceWithoutAPhoneShowsItsDetail() throws Exception {
        loginDriver();
        JsonArray goods = store().part("driver").getAsJsonArray("goods");
        // A deep copy of the second goods so the seeded entry is not changed; the copy gets ids
        // 109 of its own, a destination ending in '>' and no phone.
        JsonObject noPhone = goods.get(1).getAsJsonObject().deepCopy();
        noPhone.addProperty("iid", "109");
        noPhone.addProperty("hyid", "109");
        noPhone.addProperty("ecity", "石家庄>");
        noPhone.remove("phone");
        goods.add(noPhone);
        Intent detail = new Intent(context(), ResourceOriginActivity1.class).putExtra("iid", "109");
        ResourceOriginActivity1 source = Robolectric.buildActivity(ResourceOriginActivity1.class, detail).setup().get();
        waitFor("goods detail", () -> "付信息费".contentEquals(((TextView) source.findViewById(R.id.btn_ok)).getText()));
        // The destination is shown without the trailing '>' that the stored value carries.
        assertEquals("石家庄", ((TextView) source.findViewById(R.id.tv_eprovice)).getText().toString());
    }

    @Test
    public void theMapOfAGoodsSourceShowsTheRouteBetweenItsCities() throws Exception {
        loginDriver();
        Intent detail = new Intent(context(), ResourceOriginActivity.class).putExtra("iid", "101");
        ResourceOriginActivity source = Robolectric.buildActivity(ResourceOriginActivity.class, detail).setup().get();
        TextView title = source.findViewById(R.id.tv_departure_message);
        waitFor("goods detail", () -> "北京→天津 日用百货".contentEquals(title.getText()));
        // The screen is laid out at screen size before its map text is clicked.
        layOutAtScreenSize(source);
        source.findViewById(R.id.tv_departure_map).performClick();
        Intent toRoute = shadowOf(source).getNextStartedActivity();
        assertEquals(RoutePlanActivity.class.getName(), toRoute.getComponent().getClassName());
        RoutePlanActivity route = Robolectric.buildActivity(RoutePlanActivity.class, toRoute).setup().get();
        // The route screen shows the start and end coordinates of the goods, one per line.
        assertEquals("起点：39.9042,116.4074\n终点：39.0842,117.2009",
                ((TextView) route.findViewById(R.id.tv_route_points)).getText().toString());
    }

    @Test
    public void anAmountTooLargeIsRefusedWithTheRangeToast() throws Exception {
        loginDriver();
        // PayInformationFee is opened directly with the HYID extra, skipping the goods detail,
        // since only the amount check is under test.
        Intent toFee = new Intent(context(), PayInformationFee.class).putExtra(PayInformationFee.HYID, "102");
        PayInformationFee fee = Robolectric.buildActivity(PayInformationFee.class, toFee).setup().get();
        ((EditText) fee.findViewById(R.id.et_Recharge)).setText("99999999999");
        fee.findViewById(R.id.bt_login).performClick();
        // An 11-digit amount is over the 1000 maximum; the toast is polled for and no next screen
        // may start.
        waitFor("the range toast", () -> "您输入的金额不能大于1000元".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(fee).getNextStartedActivity());
    }
}
