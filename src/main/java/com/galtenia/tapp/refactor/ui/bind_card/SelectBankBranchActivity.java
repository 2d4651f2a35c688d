/*
 * Lets the user pick a branch of one bank, whose code and name arrive as extras set by start. On
 * start the search box is filled with the bank name, and the presenter is queried with the code
 * and that name. Later searches, by the search button or the keyboard's send or enter key, use the
 * trimmed box text, and blank text only shows a toast. Results arrive in queryBankNode2View.
 * Tapping a branch posts a MessageEvent tagged with this class's full name, carrying the chosen
 * DataBean under "key_bank_branch_bean", and then closes the screen.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BankBranchBean;
import com.galtenia.tapp.refactor.network.mvp.contract.ISelectBankBranch;
import com.galtenia.tapp.refactor.network.mvp.presenter.SelectBankBranchPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择开户银行网点
 */
public class SelectBankBranchActivity extends BaseMvpActivity<ISelectBankBranch.IPresenter> implements ISelectBankBranch.IView, View.OnClickListener {

    /**
     * Extra keys written by start and read back by getBankCode and getBankName.
     */
    public static final String KEY_BANK_CODE = "key_bank_code";
    public static final String KEY_BANK_NAME = "key_bank_name";

    private EditText mEtSearch;
    private RecyclerView mRecyclerView;

    /**
     * Created by the first result and reused afterwards. onDestroy releases it and resets it to
     * null.
     */
    private CommonRVAdapter<BankBranchBean.DataBean> mAdapter = null;

    public static void start(Activity activity, String bankCode, String bankName) {
        Intent intent = new Intent(activity, SelectBankBranchActivity.class);
        intent.putExtra(KEY_BANK_CODE, bankCode);
        intent.putExtra(KEY_BANK_NAME, bankName);
        // The screen is started without a result request, because the chosen branch is returned
        // through the event bus.
        activity.startActivity(intent);
    }

    @Override
    protected ISelectBankBranch.IPresenter createPresenter() {
        return new SelectBankBranchPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mEtSearch = findViewById(R.id.et_search);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        findViewById(R.id.tv_search).setOnClickListener(this);
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // A key event can be null for IME actions, hence the null check. Returning true
            // consumes send and enter even when the box is empty, and returning false leaves other
            // actions to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 回车搜索。
                if (TextUtils.isEmpty(getEtSearch())) {
                    showToast("请输入银行网点名称");
                    return true;
                }
                mPresenter.queryBankNode(getBankCode(), getEtSearch());
                return true;
            } else {
                return false;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("请选择开户银行网点");
        mEtSearch.setText(getBankName());
        // The first query uses the untrimmed extra, while later searches use getEtSearch's trimmed
        // text.
        mPresenter.queryBankNode(getBankCode(), getBankName());
    }

    @Override
    protected void onDestroy() {
        // The adapter is released before super.onDestroy, and the field is cleared.
        if (mAdapter != null) {
            mAdapter.release();
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public String getBankCode() {
        // Returns null when there is no intent or the extra is absent, and that null is passed to
        // the presenter unchanged.
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_CODE);
        }
        return null;
    }

    @Override
    public String getBankName() {
        if (getIntent() != null) {
            return getIntent().getStringExtra(KEY_BANK_NAME);
        }
        return null;
    }

    @Override
    public String getEtSearch() {
        return mEtSearch.getText().toString().trim();
    }

    /**
     * Tapping the placeholder does nothing on this screen.
     */
    @Override
    public void onReload() {
        //缺省布局重新加载事件
    }

    @Override
    public void queryBankNode2View(List<BankBranchBean.DataBean> bankBranchBeans) {
        if (mRecyclerView != null) {
            // The first result creates and attaches the adapter, and later results swap its list.
            // The empty check reads the adapter's list after that update.
            if (mAdapter == null) {
                mAdapter = initAdapter(bankBranchBeans);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setDataList(bankBranchBeans);
            }
            if (mAdapter.getDataList() == null || mAdapter.getDataList().isEmpty()) {
                displayEmpty();
            }
        }
    }

    private CommonRVAdapter<BankBranchBean.DataBean> initAdapter(List<BankBranchBean.DataBean> list) {
        return new CommonRVAdapter<BankBranchBean.DataBean>(this, list) {
            @Override
            protected void bindBodyData(ViewHolder holder, final BankBranchBean.DataBean obj, int position) {
                TextView tvBankBranchName = (TextView) holder.getView(R.id.tv_item_value);
                tvBankBranchName.setText(obj.getNodeName());
                // Only the name text view reacts to taps, not the whole row.
                tvBankBranchName.setOnClickListener(v -> {
                    Bundle data = new Bundle();
                    data.putParcelable("key_bank_branch_bean", obj);
                    // Subscribers recognise the selection by this full class name as the tag.
                    EventBus.getDefault().post(MessageEvent.newInstance(SelectBankBranchActivity.class.getName(), data));
                    finish();
                });
            }

            @Override
            protected int getBodyLayoutResource(BankBranchBean.DataBean obj, int position) {
                return R.layout.adapter_bank_branch;
            }
        };
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_select_bank_branch;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Mirrors the keyboard path: blank input shows a toast, and otherwise the presenter is
        // queried with the bank code and the trimmed text.
        if (v.getId() == R.id.tv_search) {
            if (TextUtils.isEmpty(getEtSearch())) {
                showToast("请输入银行网点名称");
                return;
            }
            mPresenter.queryBankNode(getBankCode(), getEtSearch());
        }
    }
}
