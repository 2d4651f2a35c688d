/*
 * Publishes goods through InfoPublishGoodFragment as a provider (type 2) and as a full-edition
 * user (type 4), and checks the form's refusal toasts. It follows a published item into the
 * store's provider goods list, the publisher's record screen and a driver's search. The form is
 * ready only once its circle dialog has loaded its data. Publishing opens that dialog, and the
 * item is stored only after a circle is chosen and confirmed. goodsCount reads the server store,
 * so tests compare counts before and after rather than assuming an empty list.
 */
package com.galtenia.tapp.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galtenia.tapp.PublishRecordActivity;
import com.galtenia.tapp.R;
import com.galtenia.tapp.base.BaseMethed;
import com.galtenia.tapp.base.GCItemArray;
import com.galtenia.tapp.provider.ProviderTestBase;
import com.galtenia.tapp.vo.GoodSourceInfo;
import com.galtenia.tapp.vo.SearchKey;
import com.galtenia.tapp.view.SetCityButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing goods from the provider's publish screen; the item reaches the records and the searches. The full
 * edition's 发布 tab publishes goods between cities picked on the address screen.
 */
public class PublishGoodsTest extends ProviderTestBase {

    /**
     * Returns the fragment only once circleDialog reports initData. The publish button opens that
     * dialog, which needs its circles and units loaded.
     */
    private InfoPublishGoodFragment openForm() throws Exception {
        enter("2");
        InfoPublishGoodActivity a = Robolectric.buildActivity(InfoPublishGoodActivity.class).setup().get();
        final InfoPublishGoodFragment f = (InfoPublishGoodFragment) a.getSupportFragmentManager().findFragmentById(R.id.publish_fragment);
        waitFor("the circles and units", () -> f.circleDialog != null && f.circleDialog.initData);
        return f;
    }

    /**
     * Writes the two city buttons and the weight field directly, bypassing the address screen. An
     * empty string leaves that field empty for the refusal tests.
     */
    private static void fill(InfoPublishGoodFragment f, String from, String to, String weight) {
        SetCityButton s = (SetCityButton) f.getView().findViewById(R.id.set_start_city_btn);
        SetCityButton e = (SetCityButton) f.getView().findViewById(R.id.set_end_city_btn);
        s.setText(from);
        e.setText(to);
        ((EditText) f.getView().findViewById(R.id.info_select_gweght_et)).setText(weight);
    }

    /** A finger's tap on the 选择 box of the circle's row, in the dialog as its window lays it out. */
    private static void tapChoose(Dialog d, String circle) {
        // Runs pending main-looper work so the dialog's list is filled and laid out before its
        // rows are searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = d.findViewById(R.id.circle_list);
        View box = null;
        // Scans only the rows that currently exist as child views. If several rows carry the same
        // name, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++)
            if (circle.equals(((TextView) list.getChildAt(i).findViewById(R.id.info_name)).getText().toString()))
                box = list.getChildAt(i).findViewById(R.id.btn_check);
        // The tap must land on a visible button that still reads 选择, that is, a circle not yet
        // chosen.
        assertTrue(box.isShown() && "选择".equals(((TextView) box).getText().toString()));
        View decor = d.getWindow().getDecorView();
        // Starts at the box's centre in its own coordinates and adds each ancestor's left and top
        // up to the decor view. For example, a 100x40 box at (20, 0) in a row at (0, 300) directly
        // under the decor ends at (70, 320).
        float x = box.getWidth() / 2f, y = box.getHeight() / 2f;
        for (View v = box; v != decor; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        // Sends a real touch at that window position through the decor view's dispatch, unlike
        // performClick, so the row's touch handling is exercised.
        touchAt(decor, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int goodsCount() {
        return store().list("provider", "goods").size();
    }

    @Test
    public void publishedGoodsAreInTheRecordsAndFoundBySearch() throws Exception {
        InfoPublishGoodFragment f = openForm();
        fill(f, "天津", "上海", "30");
        int before = goodsCount();
        // With valid fields the click opens the circle dialog instead of publishing at once.
        f.getView().findViewById(R.id.info_publish_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        tapChoose(d, "我的车库");
        d.findViewById(R.id.btn_pos).performClick();
        // Publishing is asynchronous. The new item is then read at index before, one past the
        // earlier end of the list.
        waitFor("the published item", () -> goodsCount() == before + 1);
        JsonObject g = store().list("provider", "goods").get(before).getAsJsonObject();
        assertEquals("天津", g.get("scity").getAsString());
        assertEquals("上海", g.get("ecity").getAsString());
        // The circle chosen in the dialog is stored in tagids.
        assertEquals("301", g.get("tagids").getAsString());

        // the publisher's records list it
        PublishRecordActivity rec = Robolectric.buildActivity(PublishRecordActivity.class,
                new android.content.Intent(context(), PublishRecordActivity.class).putExtra("type", 1)).setup().get();
        final ListView list = (ListView) rec.findViewById(R.id.publish_history_list);
        waitFor("the record", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        // and a driver's search for goods to 上海 finds it
        loginAs("3");
        final GCItemArray search = new GCItemArray();
        SearchKey key = new SearchKey();
        key.startAddress = "天津";
        key.endAddress = "上海";
        key.infotype = 1;
        // clearParam drops any earlier parameters before loadSearchKey fills them from the key.
        search.clearParam();
        search.loadSearchKey(key, false);
        final boolean[] done = {false};
        // Both callbacks set done, so a failed search still ends the wait, and the test then fails
        // on found instead of timing out.
        search.fetch(context(), false, new BaseMethed.MethodFinished() {
            public void onOk() { done[0] = true; }
            public void onErr(String e) { done[0] = true; }
        });
        waitFor("the search", () -> done[0]);
        boolean found = false;
        // The |= keeps found true once any result's info text mentions the destination city.
        for (GoodSourceInfo info : search.good_list) found |= info.info.contains("上海");
        assertTrue(found);
    }

    @Test
    public void formWithoutWeightIsRefused() throws Exception {
        InfoPublishGoodFragment f = openForm();
        fill(f, "天津", "上海", "");
        int before = goodsCount();
        f.getView().findViewById(R.id.info_publish_button).performClick();
        assertEquals("请输入需要发货重量", ShadowToast.getTextOfLatestToast());
        // The goods count is unchanged, so the refusal happened before anything was stored.
        assertEquals(before, goodsCount());
    }

    @Test
    public void formWithoutCitiesIsRefused() throws Exception {
        InfoPublishGoodFragment f = openForm();
        fill(f, "", "", "20");
        f.getView().findViewById(R.id.info_publish_button).performClick();
        assertEquals("起始地址或目的城市必须至少设置一项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFullEditionPublishesGoodsBetweenPickedCities() throws Exception {
        // Type 4 enters the full edition. Its publish screen hosts the same fragment in
        // left_content.
        enter("4");
        FullEditionPublishActivity a = Robolectric.buildActivity(FullEditionPublishActivity.class).setup().get();
        final InfoPublishGoodFragment f = (InfoPublishGoodFragment) a.getSupportFragmentManager().findFragmentById(R.id.left_content);
        waitFor("the circles and units", () -> f.circleDialog != null && f.circleDialog.initData);
        // Here the cities go through the address screen with pickCity, so the result intent handed
        // back to the screen is what fills the buttons.
        pickCity(a, f.getView().findViewById(R.id.set_start_city_btn).findViewById(R.id.info_select_start_address), "天津");
        pickCity(a, f.getView().findViewById(R.id.set_end_city_btn).findViewById(R.id.info_select_start_address), "北京");
        ((EditText) f.getView().findViewById(R.id.info_select_gweght_et)).setText("12");
        int before = goodsCount();
        f.getView().findViewById(R.id.info_publish_button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Select-all chooses every circle at once instead of tapping a single row.
        d.findViewById(R.id.btn_select_all).performClick();
        d.findViewById(R.id.btn_pos).performClick();
        waitFor("the published goods", () -> goodsCount() == before + 1);
        JsonObject g = store().list("provider", "goods").get(before).getAsJsonObject();
        assertEquals("天津→北京", g.get("scity").getAsString() + "→" + g.get("ecity").getAsString());
        assertEquals("10003", g.get("tjid").getAsString());
    }
}
