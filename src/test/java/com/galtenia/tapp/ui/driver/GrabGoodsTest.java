/*
 * Drives the older driver screens for finding goods against the test store. The first test
 * searches by key word, loads the results with GCItemArray and opens the detail of the one goods
 * found. It then saves grab conditions, returns to the grabbed list and fetches the phone as a
 * driver who is no longer in the publisher's group. The other tests check that a search without a
 * city, or with a lone '.' in a length or weight field, is refused with a toast. Every test logs
 * in as "3", and all of them set the city through the city helper, which fills the start-city
 * button directly rather than through its picker.
 */
package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galtenia.tapp.MainDriverActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GCItemArray;
import com.galtenia.tapp.driver.DriverGrabGoodListActivity;
import com.galtenia.tapp.driver.DriverGrabGoodsSetActivity;
import com.galtenia.tapp.driver.DriverSearchGoodsDetailActivity;
import com.galtenia.tapp.driver.DriverSearchGoodsKeyActivity;
import com.galtenia.tapp.testsupport.AppTestBase;
import com.galtenia.tapp.view.SetMultiCityButton;
import com.galtenia.tapp.vo.SearchKey;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/**
 * Finding goods on the older screens: search goods by key words and open one's detail; set the grab conditions with 设置, see
 * the grabbed list and fetch a row's phone. A search without a start or destination city is not taken.
 */
public class GrabGoodsTest extends com.galtenia.tapp.provider.ProviderTestBase {

    /**
     * Sets both the shown text and the city id on the start-city button; passing empty strings
     * clears it, which is how the no-city test leaves the start unset.
     */
    private static void city(Activity a, String name, String id) {
        SetMultiCityButton b = a.findViewById(R.id.set_start_city_btn);
        b.setText(name);
        b.setCityId(id);
    }

    @Test
    public void searchThenDetailAndGrabConditionsThenGrabbedList() throws Exception {
        loginAs("3");
        MainDriverActivity main = Robolectric.buildActivity(MainDriverActivity.class).setup().get();
        TabHost host = main.findViewById(R.id.tab_host);
        // Waits until MainDriverActivity has selected its first tab before the other screens are
        // built on top.
        waitFor("the driver's tabs", () -> MainDriverActivity.TAB_1.equals(host.getCurrentTabTag()));

        DriverSearchGoodsKeyActivity key = Robolectric.buildActivity(DriverSearchGoodsKeyActivity.class).setup().get();
        city(key, "天津", "120100");
        Button more = key.findViewById(R.id.doMore);
        more.performClick(); // the key word is one of the more conditions
        assertEquals("隐藏更多条件", more.getText().toString());
        assertTrue(key.findViewById(R.id.driver_search_keyword_text).isShown());
        ((EditText) key.findViewById(R.id.driver_search_keyword_text)).setText("钢材");
        key.findViewById(R.id.doSearch).performClick();
        // The search screen hands its conditions back as its result intent;
        // SearchKey.getDataFromIntent rebuilds them so the key word can be checked.
        SearchKey search = SearchKey.getDataFromIntent(shadowOf(key).getResultIntent());
        assertEquals("钢材", search.keywords);
        // The search is replayed outside any screen: clearParam resets the array's parameters
        // before loadSearchKey fills them from the returned conditions.
        GCItemArray found = new GCItemArray();
        found.clearParam();
        found.loadSearchKey(search, false);
        boolean[] done = new boolean[1];
        // fetch replies asynchronously; onOk sets the flag that waitFor polls, and onErr does
        // nothing, so a failed fetch shows up as a timeout of the wait.
        found.fetch(key, false, new BaseMethed.MethodFinished() {
            @Override public void onOk() { done[0] = true; }
            @Override public void onErr(String e) { }
        });
        waitFor("the search", () -> done[0]);
        // Exactly one goods matches the key word, and that one is opened below.
        assertEquals(1, found.good_list.size());
        DriverSearchGoodsDetailActivity.actionStart(key, found.good_list.get(0), false);
        // actionStart only starts the intent from the search activity; Robolectric records it, and
        // the detail activity is built from that recorded intent.
        Intent next = shadowOf(key).getNextStartedActivity();
        DriverSearchGoodsDetailActivity detail = Robolectric.buildActivity(DriverSearchGoodsDetailActivity.class, next).setup().get();
        TextView tel = detail.findViewById(R.id.driver_record_car_tel_text);
        // the publisher's car team holds this driver, so the contact shows at once
        waitFor("the detail", () -> "13800000002".equals(tel.getText().toString()));
        assertEquals(true, ((TextView) detail.findViewById(R.id.driver_record_info_text)).getText().toString().contains("钢材"));

        // The controller is kept so the list can be paused and resumed after the conditions are
        // saved.
        ActivityController<DriverGrabGoodListActivity> listCtl = Robolectric.buildActivity(DriverGrabGoodListActivity.class).setup();
        DriverGrabGoodListActivity list = listCtl.get();
        list.findViewById(R.id.btn_next).performClick();
        Intent toSet = shadowOf(list).getNextStartedActivity();
        DriverGrabGoodsSetActivity set = Robolectric.buildActivity(DriverGrabGoodsSetActivity.class, toSet).setup().get();
        // The conditions layout only becomes visible after the screen has loaded the current
        // conditions, so the city is set after that load and is not overwritten by it.
        waitFor("the conditions", () -> set.findViewById(R.id.driver_grab_set_layout).getVisibility() == View.VISIBLE);
        city(set, "天津", "120100");
        tap(set, "保存设置");
        waitFor("the conditions stored", () -> shadowOf(set).getResultCode() == Activity.RESULT_OK);
        // The saved conditions are read back from the store under settings, key "1", grab, and the
        // start city there must be the one just set.
        JsonObject grab = store().part("driver").getAsJsonObject("settings").getAsJsonObject("1").getAsJsonObject("grab");
        assertEquals("天津", Store.str(grab, "src"));

        // Hands the OK result back to the list as if returning from the conditions screen, and the
        // pause/resume that follows makes the list show again with the saved conditions.
        shadowOf(list).receiveResult(toSet, Activity.RESULT_OK, null);
        listCtl.pause().resume();
        TextView title = list.findViewById(R.id.top_title);
        // The title counts the grabbed goods; the expected text shows one of one.
        waitFor("the grabbed list", () -> "抢货列表(1/1)".equals(title.getText().toString()));

        // a driver outside the publisher's circles fetches the phone with 获取电话
        store().list("provider", "groups").get(0).getAsJsonObject().getAsJsonArray("members").remove(new JsonPrimitive("10001"));
        // The ListView only creates its row views once it is laid out; without this, getChildAt
        // would return null.
        AppTestBase.layOutAtScreenSize(list);
        ListView rows = list.findViewById(R.id.driver_good_list_view);
        assertTrue(rows.getHeight() > 0);
        // Child 1 and position 1 are used as the grabbed goods row; its info text must name the
        // searched material.
        View row = rows.getChildAt(1);
        assertTrue(((TextView) row.findViewById(R.id.driver_good_info)).getText().toString().contains("钢材"));
        rows.performItemClick(row, 1, 1);
        DriverSearchGoodsDetailActivity grabbed = Robolectric.buildActivity(DriverSearchGoodsDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View getTel = grabbed.findViewById(R.id.btn_get_tel);
        // For this driver the detail shows the get-phone button instead of the phone, and the
        // button appears only after the detail's reply is handled.
        waitFor("the phone button", () -> getTel.getVisibility() == View.VISIBLE);
        getTel.performClick();
        TextView phone = grabbed.findViewById(R.id.driver_record_car_tel_text);
        waitFor("the phone", () -> "13800000002".equals(phone.getText().toString()));
    }

    @Test
    public void searchWithoutCityIsNotTaken() throws Exception {
        loginAs("3");
        DriverSearchGoodsKeyActivity key = Robolectric.buildActivity(DriverSearchGoodsKeyActivity.class).setup().get();
        // Both the city text and its id are empty, which the search screen refuses before
        // returning any result.
        city(key, "", "");
        ((EditText) key.findViewById(R.id.driver_search_keyword_text)).setText("钢材");
        key.findViewById(R.id.doSearch).performClick();
        // The refusal is a toast with no result intent, so a caller gets nothing back.
        assertEquals("起始地址或目的城市必须至少设置一项", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(key).getResultIntent());
    }

    @Test
    public void aLoneDecimalPointIsRefusedInTheSearchAndTheGrabConditions() throws Exception {
        loginAs("3");
        DriverSearchGoodsKeyActivity key = Robolectric.buildActivity(DriverSearchGoodsKeyActivity.class).setup().get();
        city(key, "天津", "120100");
        ((EditText) key.findViewById(R.id.driver_car_length_start)).setText(".");
        key.findViewById(R.id.doSearch).performClick();
        assertEquals("车长或载重输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(key).getResultIntent());

        Robolectric.buildActivity(MainDriverActivity.class).setup(); // it fetches the grab conditions
        DriverGrabGoodsSetActivity set = Robolectric.buildActivity(DriverGrabGoodsSetActivity.class).setup().get();
        View on = set.findViewById(R.id.btn_driver_grab_slideSwitch);
        // The switch's background drawable changes to icon_open once the conditions from the main
        // screen's fetch are shown, so the fields are filled in after that and are not
        // overwritten.
        waitFor("the conditions", () -> shadowOf(on.getBackground()).getCreatedFromResId() == R.drawable.icon_open);
        city(set, "天津", "120100");
        ((EditText) set.findViewById(R.id.driver_car_grab_weight_start)).setText(".");
        tap(set, "保存设置");
        // The grab conditions screen refuses a lone '.' in the weight with the same toast as the
        // search.
        assertEquals("车长或载重输入有误", ShadowToast.getTextOfLatestToast());
    }
}
