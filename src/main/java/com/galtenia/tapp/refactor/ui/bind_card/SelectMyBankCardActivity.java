/*
 * Shows the user's bound bank cards so one can be picked and returned to the caller. initValue
 * asks the presenter for the list with the argument "2". The same request repeats whenever a
 * "bank_data_change" event arrives, so cards added through the header's right button appear on
 * return. Results come back through queryBindDataList2View, which builds the adapter on the first
 * data and only replaces its list afterwards. Tapping a card publishes it through EventBusHelper
 * and closes the screen.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.mvp.contract.bindcard.ISelectMyBankCard;
import com.galtenia.tapp.refactor.network.mvp.presenter.bindcard.SlectMyBankCardPresenter;
import com.galtenia.tapp.refactor.ui.bind_card.adapter.MyBankAdapter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.helper.EventBusHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMyBankCardActivity extends BaseMvpActivity<ISelectMyBankCard.IPresenter> implements ISelectMyBankCard.IView, MyBankAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView = null;

    @Override
    protected ISelectMyBankCard.IPresenter createPresenter() {
        return new SlectMyBankCardPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }


    @Override
    public void initEvents() {
        super.initEvents();
        // 创建布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("选择银行卡").setRightText("添加");
        // Uses the same query argument as the refresh path below, so the two must stay in step.
        mPresenter.queryBindDataList("2");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged bank_data_change trigger a reload; any other MessageEvent is ignored.
        if (FastUtil.isItTAG(event, "bank_data_change")) {
            mPresenter.queryBindDataList("2");
        }
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, BindBankCardPersonActivity.class));
    }

    @Override
    public void queryBindDataList2View(List<BindCardBean> dataList) {
        // Null and empty lists both show the empty state and return before the adapter is touched.
        if (dataList == null || dataList.isEmpty()) {
            displayEmpty();
            return;
        }
        if (mRecyclerView != null) {
            // The first non-empty result creates the adapter and registers this activity as its
            // click listener. Later results reuse that adapter through setDataList, so the
            // listener is set only once.
            if (mRecyclerView.getAdapter() == null) {
                MyBankAdapter adapter = new MyBankAdapter(this, dataList);
                adapter.setOnItemClickListener(this);
                mRecyclerView.setAdapter(adapter);
            } else {
                ((CommonRVAdapter<BindCardBean>) mRecyclerView.getAdapter()).setDataList(dataList);
            }
        }
    }

    @Override
    public void onItemClick(BindCardBean data) {
        EventBusHelper.selectBankDataFinish(data);
        finish();
    }

    @Override
    public void onItemLongClick(BindCardBean data) {
    }


    @Override
    public int bindLayoutId() {
        return R.layout.activity_select_my_bank_card;
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }
}
