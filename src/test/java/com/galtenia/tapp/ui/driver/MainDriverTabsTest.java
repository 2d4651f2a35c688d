package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.ui.main.fragment.HomePageFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.MineFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillMainFragment;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;
import com.galtenia.tapp.ui.driver.ship.FindGoodsFragment;
import com.galtenia.tapp.ui.driver.ship.dcheak_child.DcheakCargoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 1: for a driver held by the stand-in MainDriverActivity opens its four tabs, which switch; the
 * find-goods tab lists the stand-in's goods.
 */
public class MainDriverTabsTest extends DriverAppTestBase {

    static MainDriverActivity openMain() throws Exception {
        loginDriver();
        return Robolectric.buildActivity(MainDriverActivity.class).setup().get();
    }

    @Test
    public void theFourTabsShowAndSwitch() throws Exception {
        MainDriverActivity main = openMain();
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation_bar);
        HomePageFragment home = main.findFragment(HomePageFragment.class);
        FindGoodsFragment goods = main.findFragment(FindGoodsFragment.class);
        WaybillMainFragment waybills = main.findFragment(WaybillMainFragment.class);
        MineFragment mine = main.findFragment(MineFragment.class);
        assertFalse(home.isHidden());
        assertTrue(goods.isHidden() && waybills.isHidden() && mine.isHidden());

        bar.selectTab(1);
        waitFor("find goods tab", () -> !goods.isHidden() && home.isHidden());
        DcheakCargoFragment cargo = goods.findChildFragment(DcheakCargoFragment.class);
        RecyclerView list = cargo.getView().findViewById(R.id.rv);
        waitFor("the stand-in's goods", () -> list.getAdapter() != null && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);

        bar.selectTab(2);
        waitFor("waybill tab", () -> !waybills.isHidden() && goods.isHidden());
        bar.selectTab(3);
        waitFor("mine tab", () -> !mine.isHidden() && waybills.isHidden());
    }
}
