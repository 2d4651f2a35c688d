package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The find-goods tab lists the stand-in's goods; the destination picker, the car length/type popup
 * and its key words narrow the list, and a search without a result shows the empty view.
 */
public class FindGoodsTest extends DriverAppTestBase {

    /** The view showing exactly this text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The content of the popup shown last, once it is laid out. */
    static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps the entry of this text in a city picker's list. */
    static void tap(View picker, String text) throws Exception {
        View list = picker.findViewById(R.id.rvList);
        waitFor(text, () -> find(list, text) != null);
        find(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The goods rows (the adapter also counts its load-more row). */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Scrolls the list to its end, as a user reads a result before the next search (the page asks for more). */
    private static void readToTheEnd(MainDriverActivity main, RecyclerView list) throws Exception {
        waitFor("the end of the list", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layOutAtScreenSize(main);
            return find(list, "没有更多数据了") != null;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void byDestinationCarAndKeyWords() throws Exception {
        MainDriverActivity main = MainDriverTabsTest.openMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        FindGoodsFragment goods = main.findFragment(FindGoodsFragment.class);
        waitFor("the find page", () -> !goods.isHidden() && goods.findChildFragment(DcheakCargoFragment.class) != null);
        goods.getView().findViewById(R.id.rb_find_goods).performClick();
        View page = goods.findChildFragment(DcheakCargoFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv);
        waitFor("all goods", () -> rows(list) == 3);
        layOutAtScreenSize(main);
        assertTrue(list.getHeight() > 0 && list.getChildCount() >= 2);
        assertEquals("天津 → 北京", ((TextView) list.getChildAt(0).findViewById(R.id.tv_source_route)).getText().toString());

        // 目的地: 天津市, the whole city
        TextView ending = page.findViewById(R.id.tv_find_ending);
        assertEquals("目的地", ending.getText().toString());
        ending.performClick();
        View picker = popup();
        tap(picker, "天津市");
        tap(picker, "全天津市");
        picker.findViewById(R.id.btn_confirm).performClick();
        waitFor("the goods to 天津", () -> rows(list) == 1);
        assertEquals("天津市", ending.getText().toString());
        readToTheEnd(main, list);

        // 车长车型: 9.6 m with the key word 百货
        TextView size = page.findViewById(R.id.tv_find_size);
        assertEquals("车长车型", size.getText().toString());
        size.performClick();
        View car = popup();
        GridView lengths = car.findViewById(R.id.GridView_toolbar);
        waitFor("the car lengths", () -> lengths.getChildCount() == 7);
        lengths.performItemClick(lengths.getChildAt(4), 4, 4);
        ((EditText) car.findViewById(R.id.ed_keyword)).setText("百货");
        car.findViewById(R.id.btn_confirm).performClick();
        waitFor("the 9.6 m goods of 百货", () -> rows(list) == 1 && size.getText().toString().contains("9.6米"));
        readToTheEnd(main, list);

        // 零担 to 天津: nothing
        size.performClick();
        View again = popup();
        again.findViewById(R.id.tv_load).performClick();
        again.findViewById(R.id.btn_confirm).performClick();
        waitFor("the empty view", () -> {
            layOutAtScreenSize(main);
            return rows(list) == 0 && find(list, "该线路暂无货源") != null;
        });
    }
}
