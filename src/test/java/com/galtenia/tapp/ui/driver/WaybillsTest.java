package com.galtenia.tapp.ui.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillFragment;
import com.galtenia.tapp.refactor.ui.main.fragment.WaybillMainFragment;
import com.galtenia.tapp.refactor.ui.wlhy.WaybillDetailActivity;
import com.galtenia.tapp.ui.driver.activity.MainDriverActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 5: the waybill tab lists the driver's waybills waiting for confirmation; one opens its
 * detail with the stand-in's data.
 */
public class WaybillsTest extends DriverAppTestBase {

    @Test
    public void listAndOpenAWaybill() throws Exception {
        MainDriverActivity main = MainDriverTabsTest.openMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        WaybillMainFragment waybills = main.findFragment(WaybillMainFragment.class);
        final WaybillFragment[] page = new WaybillFragment[1];
        waitFor("the first waybill page", () -> {
            for (Fragment f : waybills.getChildFragmentManager().getFragments())
                if (f instanceof WaybillFragment && f.getView() != null && page[0] == null) page[0] = (WaybillFragment) f;
            return page[0] != null;
        });
        RecyclerView list = page[0].getView().findViewById(R.id.recycler_view);
        waitFor("the waiting waybill", () -> list.getAdapter() instanceof CommonRVAdapter
                && ((CommonRVAdapter<?>) list.getAdapter()).getDataList() != null
                && ((CommonRVAdapter<?>) list.getAdapter()).getDataList().size() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WaybillDetailActivity.class.getName(), open.getComponent().getClassName());

        WaybillDetailActivity detail = Robolectric.buildActivity(WaybillDetailActivity.class, open).setup().get();
        TextView number = detail.findViewById(R.id.tv_waybill_num);
        waitFor("the waybill's number", () -> "WL0001".contentEquals(number.getText()));
        assertEquals("待确认", ((TextView) detail.findViewById(R.id.tv_waybill_status)).getText().toString());
    }
}
