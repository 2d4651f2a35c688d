/*
 * Shows the user's payee, loaded through PayeePresenter on the first lazy load, on
 * pull-to-refresh, after an unbind and when SettingPayeeActivity posts an event. getpayeeForView
 * takes the first entry of the returned list and switches between the payee card and the empty
 * state. mPayeeBean keeps that entry for the unbind buttons. Buttons that set or change the payee
 * open SettingPayeeActivity, and both unbind paths ask for confirmation before calling the
 * presenter.
 */
package com.galtenia.tapp.refactor.ui.payee;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.base.fragment.BaseMvpFragment;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.payee.PayeeBean;
import com.galtenia.tapp.refactor.network.mvp.contract.payee.IPayee;
import com.galtenia.tapp.refactor.network.mvp.presenter.payee.PayeePresenter;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 代收款人：显示已设置的代收款人及其状态，可重新设置、更换或解除；未设置时去设置
 */
public class PayeeFragment extends BaseMvpFragment<IPayee.IPresenter> implements IPayee.IView {

    @BindView(R.id.civ_mine_head)
    CircleImageView civMineHead;
    @BindView(R.id.tv_mine_number)
    TextView tvMineNumber;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.reinstall)
    TextView reinstall;
    @BindView(R.id.changes)
    TextView changes;
    @BindView(R.id.relieve)
    TextView relieve;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.refresh_data)
    SmartRefreshLayout refreshData;
    @BindView(R.id.payee)
    CardView payee;
    @BindView(R.id.un_payee)
    ConstraintLayout unPayee;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * First payee from the last load, or null when there is none. The unbind click handler reads
     * it.
     */
    private PayeeBean mPayeeBean;

    public static PayeeFragment newInstance() {
        return new PayeeFragment();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.fragment_payee;
    }

    @Override
    protected boolean isExistHead() {
        return false;
    }

    @Override
    public boolean isExistEventBus() {
        // Returning true opts into the base class's EventBus handling, which onEventMainThread
        // depends on.
        return true;
    }

    @Override
    protected IPayee.IPresenter createPresenter() {
        return new PayeePresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Pull-to-refresh runs the same query as the first load; finishRefresh below is the hook
        // that ends the spinner.
        refreshData.setOnRefreshListener(refreshLayout -> mPresenter.getpayee());
    }

    @Override
    protected void lazyLoad() {
        // Loads once, when the base class decides the fragment is shown for the first time.
        mPresenter.getpayee();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // 设置代收款人后刷新
        if (FastUtil.isItTAG(event, SettingPayeeActivity.class)) {
            mPresenter.getpayee();
        }
    }

    @Override
    public void getpayeeForView(List<PayeeBean> payeeBeans) {
        // Only the first entry is shown. A null list and an empty list both count as no payee.
        mPayeeBean = payeeBeans != null && !payeeBeans.isEmpty() ? payeeBeans.get(0) : null;
        if (mPayeeBean == null) {
            payee.setVisibility(View.GONE);
            unPayee.setVisibility(View.VISIBLE);
            return;
        }
        payee.setVisibility(View.VISIBLE);
        unPayee.setVisibility(View.GONE);
        tvMineName.setText(mPayeeBean.getRemitteename());
        // The member id is wrapped in parentheses, e.g. abc becomes (abc).
        tvMineNumber.setText("(" + mPayeeBean.getRemitteetjid() + ")");
        tvMinePhone.setText(mPayeeBean.getRemitteetel());
        // status 0：等待对方同意；1：已同意
        tvStatus.setText(mPayeeBean.getStatus() == 1 ? "已生效" : "等待对方同意");
    }

    @Override
    public void unbindForView() {
        // After an unbind the payee is fetched again, so the screen shows the empty state or
        // whatever payee remains.
        mPresenter.getpayee();
    }

    @Override
    public void finishRefresh() {
        // The null check covers a call that arrives after the views have been released.
        if (refreshData != null) {
            refreshData.finishRefresh();
        }
    }

    /**
     * Dispatches on the view id: reinstall and changes both open the setting screen, while relieve
     * and text5 both unbind, each with its own type code.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.reinstall || id == R.id.changes) {
            startActivity(new Intent(getContext(), SettingPayeeActivity.class));
        } else if (id == R.id.relieve || id == R.id.text5) {
            // With no payee loaded there is nothing to unbind, so the tap is ignored.
            if (mPayeeBean == null) {
                return;
            }
            // 解除：1 普通解除；取消授权：2 同时取消银行委托协议
            final String type = id == R.id.relieve ? "1" : "2";
            new AlertDialog.Builder(getContext())
                    .setMessage(id == R.id.relieve ? "确定解除代收款人？" : "确定取消授权？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> mPresenter.unbind(mPayeeBean.getRemitteetjid(), type))
                    .show();
        }
    }

    /**
     * Opens the setting screen directly, with none of the id checks of the one-argument overload.
     */
    public void onViewClicked() {
        startActivity(new Intent(getContext(), SettingPayeeActivity.class));
    }
}
