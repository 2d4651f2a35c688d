/*
 * Lists the user's bank cards and lets one be picked. initValue, onReload and any MessageEvent
 * tagged with FastPaymentBankAddActivity all call the presenter's initRecharge, which answers
 * through initRecharge2View. That callback either shows the empty state or installs a fresh
 * BankListAdapter, where the row whose card number equals the one passed to start carries a check
 * icon. Tapping a row posts a MessageEvent tagged with this class's name holding that row's item,
 * then closes the screen, so the caller learns the choice only through the event bus.
 */
package com.galtenia.tapp.refactor.ui.account_funds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseListActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.InitRechargeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectMyBank;
import com.galtenia.tapp.refactor.network.mvp.presenter.SelectMyBankPresenter;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.toolutils.GlideApp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMyBankActivity extends BaseListActivity<ISelectMyBank.IPresenter> implements ISelectMyBank.IView, View.OnClickListener {

    /**
     * Intent extra keys: start writes them and getCardNo and getUrl read them back, so both sides
     * must use these constants.
     */
    private final static String KEY_CARD_NO = "key_card_no";
    private final static String KEY_URL = "key_url";

    /**
     * cardNo is the card to pre-mark in the list and may be null or empty, in which case no row is
     * marked; url is only handed on to FastPaymentBankAddActivity.
     */
    public static void start(Activity activity, String cardNo, String url) {
        Intent intent = new Intent(activity, SelectMyBankActivity.class);
        intent.putExtra(KEY_CARD_NO, cardNo);
        intent.putExtra(KEY_URL, url);
        activity.startActivity(intent);
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_select_my_bank;
    }

    @Override
    protected ISelectMyBank.IPresenter createPresenter() {
        return new SelectMyBankPresenter(this);
    }

    @Override
    public boolean isExistEventBus() {
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_add_bank).setOnClickListener(this);
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("选择银行卡");
        // Set before the first load so the adapter installed later in initRecharge2View has a
        // layout manager to lay out its rows.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mPresenter.initRecharge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Any event tagged with FastPaymentBankAddActivity triggers a full reload, which rebuilds
        // the adapter and its marked row from the new data.
        if (FastUtil.isItTAG(messageEvent, FastPaymentBankAddActivity.class)) {
            mPresenter.initRecharge();
        }
    }

    @Override
    public void onReload() {
        mPresenter.initRecharge();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_bank:
                FastPaymentBankAddActivity.start(this, getUrl());
                break;
        }
    }

    @Override
    public void initRecharge2View(List<InitRechargeBean.ListBean> data) {
        // A null or empty list shows the empty state and leaves any earlier adapter in place.
        if (data == null || data.isEmpty()) {
            displayEmpty();
            return;
        }
        if (mRecyclerView != null) {
            // A new adapter is built on every load, so the marked row is recomputed from the card
            // number extra each time rather than carried over.
            mRecyclerView.setAdapter(new BankListAdapter(this, data, getSelectPosition(data)));
        }
    }

    /**
     * Returns the index of the first item whose card number equals the passed-in one, or -1 when
     * the extra is null or empty or nothing matches. For cards ending 5678 and 1234 and a
     * passed-in 1234 it returns 1; -1 equals no adapter position, so no row gets the icon.
     */
    private int getSelectPosition(List<InitRechargeBean.ListBean> data) {
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(getCardNo()) && TextUtils.equals(data.get(i).getCardtno(), getCardNo())) {
                return i;
            }
        }
        return -1;
    }

    private String getUrl() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_URL);
        }
        return null;
    }


    private String getCardNo() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_CARD_NO);
        }
        return null;
    }

    /**
     * Binds each card row and holds the position that shows the check icon.
     */
    private class BankListAdapter extends CommonRVAdapter<InitRechargeBean.ListBean> {

        private int mSelectPosition;

        public BankListAdapter(Context context, List<InitRechargeBean.ListBean> mData, int mSelectPosition) {
            super(context, mData);
            this.mSelectPosition = mSelectPosition;
        }

        @Override
        protected void bindBodyData(ViewHolder viewHolder, InitRechargeBean.ListBean dataBean, int position) {
            TextView tvBankName = viewHolder.getView(R.id.tv_bank_name);
            tvBankName.setText(dataBean.getBankname() + "(" + dataBean.getCardtno() + ")");
            // Unselected rows get a null end drawable as well, which clears an icon left on a
            // recycled holder that last showed the selected row.
            tvBankName.setCompoundDrawables(null, null, mSelectPosition == position ? DrawableUtil.getDrawable(getContext(), R.drawable.icon_sound_sel) : null, null);
            ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
            // The same default logo serves as the placeholder while loading and as the fallback
            // when the load fails.
            GlideApp.with(getContext()).load(dataBean.getUrl()).placeholder(R.drawable.ic_default_bank_logo).error(R.drawable.ic_default_bank_logo).into(ivIcon);
            // The lambda captures the position and item as they were when this row was bound.
            viewHolder.itemView.setOnClickListener(v -> {
                if (position != mSelectPosition) {
                    mSelectPosition = position;
                }
                // Listeners match on the event tag, which is this activity's class name, and must
                // read the item back with this same bundle key.
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_init_recharge_listbean", dataBean);
                EventBus.getDefault().post(MessageEvent.newInstance(SelectMyBankActivity.class.getName(), bundle));
                // The event is posted before finish, and any row tap closes the screen, including
                // a tap on the already marked row.
                finish();
            });
        }

        @Override
        protected int getBodyLayoutResource(InitRechargeBean.ListBean dataBean, int position) {
            return R.layout.adapter_bank_list;
        }
    }
}
