package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.ship.AddLineActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.GrabGoodsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Job 4: the find-goods tab's grab page lists the driver's lines; a line added on AddLineActivity
 * is listed when the page shows again.
 */
public class LinesTest extends DriverTestBase {

    private static GrabGoodsFragment grabPage(SupportActivity host) throws Exception {
        FindGoodsFragment goods = FindGoodsFragment.newInstance();
        host.loadMultipleRootFragment(android.R.id.content, 0, goods);
        waitFor("the find goods page", () -> goods.getView() != null);
        goods.getView().findViewById(R.id.rb_grab_goods).performClick();
        final GrabGoodsFragment[] grab = new GrabGoodsFragment[1];
        waitFor("the grab page", () -> {
            for (Fragment f : goods.getChildFragmentManager().getFragments())
                if (f instanceof GrabGoodsFragment && !f.isHidden() && f.getView() != null) grab[0] = (GrabGoodsFragment) f;
            return grab[0] != null;
        });
        return grab[0];
    }

    private static void set(Object target, String field, String value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void addALineAndSeeItListed() throws Exception {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        GrabGoodsFragment grab = grabPage(host);
        RecyclerView list = grab.getView().findViewById(R.id.recycle_line);
        waitFor("the seeded line", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        grab.getView().findViewById(R.id.ll_line_add).performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(AddLineActivity.class.getName(), add.getComponent().getClassName());
        AddLineActivity addLine = Robolectric.buildActivity(AddLineActivity.class, add).setup().get();
        // what the two city pickers hand back
        ((EditText) addLine.findViewById(R.id.et_line_car_starting)).setText("天津");
        set(addLine, "starting", "天津");
        set(addLine, "scityId", "120100");
        ((EditText) addLine.findViewById(R.id.et_line_car_ending)).setText("石家庄");
        set(addLine, "ending", "石家庄");
        set(addLine, "ecityId", "130100");
        addLine.CarsClickListener("9.6", "不限", "");
        addLine.findViewById(R.id.tv_line_add_commit).performClick();
        waitFor("line saved and screen closed", addLine::isFinishing);

        SupportActivity again = Robolectric.buildActivity(SupportActivity.class).setup().get();
        RecyclerView lines = grabPage(again).getView().findViewById(R.id.recycle_line);
        waitFor("both lines", () -> lines.getAdapter().getItemCount() == 2);
    }
}
