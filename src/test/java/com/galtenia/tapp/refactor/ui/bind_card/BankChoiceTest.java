/*
 * Tests the bank picker and the branch picker. The test object subscribes to the default EventBus
 * only around the tap, so its onEvent keeps the MessageEvent the picker posts, and the finally
 * block removes the subscription even if the wait fails. The bank list must arrive ordered by the
 * first letter of each bank name's pinyin. The branch list must narrow to the branches that match
 * a searched keyword.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBean;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBranchBean;
import com.galtenia.tapp.refactor.ui.account_funds.MoneyTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Choosing the bank of a card, and a branch of it. */
public class BankChoiceTest extends MoneyTestBase {
    /**
     * Null until the picker posts its choice; the wait in the bank test polls it.
     */
    private MessageEvent chosen;

    @Subscribe
    public void onEvent(MessageEvent event) {
        chosen = event;
    }

    @Test
    public void chooseABankByPinyinOrder() throws Exception {
        SelectBankNameActivity screen = launch(SelectBankNameActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // All five banks must be in the list before the order is checked.
        waitFor("banks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        @SuppressWarnings("unchecked")
        List<BankBean.DataBean> banks = ((CommonRVAdapter<BankBean.DataBean>) list.getAdapter()).getDataList();
        // sorted by the first letter of the names' pinyin
        for (int i = 1; i < banks.size(); i++) {
            // Uses <= 0 so banks sharing a first letter may sit next to each other in any order.
            assertTrue(banks.get(i - 1).getFirstLetter().compareTo(banks.get(i).getFirstLetter()) <= 0);
        }
        EventBus.getDefault().register(this);
        try {
            layOutAtScreenSize(screen);
            list.getChildAt(0).findViewById(R.id.tv_bank_name).performClick();
            waitFor("chosen", () -> chosen != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The chosen bank travels in the event's Bundle under key_bank_bean, and it must be the
        // first row tapped.
        BankBean.DataBean bank = chosen.getBundle().getParcelable("key_bank_bean");
        assertEquals(banks.get(0).getBankname(), bank.getBankname());
        // The picker closes itself once a bank is chosen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void typingBeforeTheBanksArrive() throws Exception {
        // Only onCreate runs, so the search text is typed before the list is shown; the test
        // checks that the list still fills afterwards.
        SelectBankNameActivity screen = Robolectric.buildActivity(SelectBankNameActivity.class).create().get();
        type(screen, R.id.et_search, "银行");
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor("banks", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void branchesOfTheBankMatchTheKeyword() throws Exception {
        // A plain activity is the host that start launches from; next then reads the intent it
        // started.
        Activity host = launch(Activity.class);
        SelectBankBranchActivity.start(host, "102", "中国工商银行");
        SelectBankBranchActivity screen = next(host, SelectBankBranchActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Bank 102 has three branches, and the keyword 海淀 narrows them to one.
        waitFor("branches of the bank", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        type(screen, R.id.et_search, "海淀");
        click(screen, R.id.tv_search);
        waitFor("matching branch", () -> list.getAdapter().getItemCount() == 1);
        @SuppressWarnings("unchecked")
        List<BankBranchBean.DataBean> rows = ((CommonRVAdapter<BankBranchBean.DataBean>) list.getAdapter()).getDataList();
        assertEquals("中国工商银行北京海淀支行", rows.get(0).getNodeName());
    }
}
