/*
 * Checks the earnings tab and the two screens it opens, all fed by the stub server's driver
 * "profits" records. DmoneyFragment is hosted in a bare SupportActivity, and its tiles only record
 * the next intent, so MyProfitActivity and RankingActivity are built from those intents. One test
 * trims the profits to the seeded driver's own, so the ranking's first place is that driver.
 * Another recreates MyProfitActivity while its year-month picker is open and checks that the
 * restored dialog still delivers the chosen month to the screen.
 */
package com.galtenia.tapp.ui.driver;

import static com.galtenia.tapp.testsupport.AppTestBase.layOutAtScreenSize;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.ui.driver.money.DmoneyFragment;
import com.galtenia.tapp.ui.driver.money.moneyactivity.MyProfitActivity;
import com.galtenia.tapp.ui.driver.money.moneyactivity.RankingActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import me.yokeyword.fragmentation.SupportActivity;
import stub.Store;

/**
 * The earnings page opens the driver's profit (direct and indirect, from the stand-in's
 * records) and yesterday's ranking.
 */
public class EarningsTest extends DriverTestBase {

    @Test
    public void profitAndRanking() throws Exception {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        DmoneyFragment money = DmoneyFragment.newInstance();
        // Loads the fragment as the host's only root in the content view. Its view exists only
        // after the fragment transaction runs, hence the wait.
        host.loadMultipleRootFragment(android.R.id.content, 0, money);
        waitFor("the earnings page", () -> money.getView() != null);

        money.getView().findViewById(R.id.today_register).performClick();
        Intent toProfit = shadowOf(host).getNextStartedActivity();
        assertEquals(MyProfitActivity.class.getName(), toProfit.getComponent().getClassName());
        MyProfitActivity profit = Robolectric.buildActivity(MyProfitActivity.class, toProfit).setup().get();
        TextView total = profit.findViewById(R.id.tv_myranking);
        // The seeded figures add up: 5.00 direct plus 1.50 indirect gives the 6.50 total.
        waitFor("the profit", () -> "6.50".contentEquals(total.getText()));
        assertEquals("5.00", ((TextView) profit.findViewById(R.id.directprofit)).getText().toString());
        assertEquals("1.50", ((TextView) profit.findViewById(R.id.indirectprofit)).getText().toString());

        money.getView().findViewById(R.id.drive_ranking).performClick();
        Intent toRanking = shadowOf(host).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), toRanking.getComponent().getClassName());
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, toRanking).setup().get();
        RecyclerView ranks = ranking.findViewById(R.id.rv_main);
        waitFor("the ranking", () -> ranks.getAdapter() != null && ranks.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aRankingOfOneDriverShowsThatDriverFirst() throws Exception {
        JsonArray profits = store().part("driver").getAsJsonArray("profits");
        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited; every record owned by another tjid is dropped.
        for (int i = profits.size() - 1; i >= 0; i--)
            if (!Store.str(driver, "tjid").equals(Store.str(profits.get(i).getAsJsonObject(), "owner"))) profits.remove(i);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        DmoneyFragment money = DmoneyFragment.newInstance();
        host.loadMultipleRootFragment(android.R.id.content, 0, money);
        waitFor("the earnings page", () -> money.getView() != null);
        TextView first = money.getView().findViewById(R.id.one_money);
        // With only the driver's records left, first place holds the driver's 6.50 total with the
        // currency sign.
        waitFor("the first place", () -> "￥6.50".contentEquals(first.getText()));
        assertEquals("张师傅", ((TextView) money.getView().findViewById(R.id.one_name)).getText().toString());
    }

    @Test
    public void theMonthPickerStillReportsAfterTheScreenIsRecreated() throws Exception {
        ActivityController<MyProfitActivity> screen = Robolectric.buildActivity(MyProfitActivity.class).setup();
        TextView total = screen.get().findViewById(R.id.tv_myranking);
        waitFor("the profit", () -> "6.50".contentEquals(total.getText()));
        screen.get().findViewById(R.id.im_Choice).performClick();
        // The picker is a DialogFragment tagged year_month, so it survives recreation through the
        // fragment manager.
        waitFor("the month picker", () -> screen.get().getSupportFragmentManager().findFragmentByTag("year_month") != null);

        // Destroys and rebuilds the activity. From here screen.get() returns the new instance,
        // whose restored dialog must be looked up again.
        screen.recreate();
        MyProfitActivity profit = screen.get();
        AlertDialog[] picker = new AlertDialog[1];
        waitFor("the restored picker", () -> (picker[0] = (AlertDialog) ((DialogFragment) profit.getSupportFragmentManager()
                .findFragmentByTag("year_month")).getDialog()) != null && picker[0].isShowing());
        // The dialog's custom area holds one layout with exactly two NumberPickers, year first and
        // month second.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker[0].findViewById(R.id.custom)).getChildAt(0);
        assertEquals(2, wheels.getChildCount());
        NumberPicker year = (NumberPicker) wheels.getChildAt(0);
        // Moves the year wheel one back, so if it stood at Y it now stands at Y-1, and the month
        // wheel moves to 1.
        year.setValue(year.getValue() - 1);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        picker[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The month's empty header shows the chosen month once the screen is drawn again.
        String chosen = year.getValue() + "-01";
        // Laying the screen out at its real size draws the header, whose text is compared with the
        // year read after the change followed by -01.
        waitFor("the chosen month", () -> chosen.contentEquals(((TextView) layOutAtScreenSize(profit)
                .findViewById(R.id.itemHeader_time)).getText()));
    }
}
