/*
 * Shows the user's bound bank cards in a list and lets them add, finish binding, or unbind a card.
 * The list is loaded with the presenter's queryBindDataList("0") when the screen starts, when the
 * empty placeholder is tapped, and when a "bank_data_change" or UnbindBankCardActivity event
 * arrives; results come back in queryBindDataList2View. A card that is not fully bound shows a
 * continue button. Its click copies that card's details into this activity's fields and then
 * either asks the presenter to start SMS verification or opens account verification at once. The
 * presenter's reply lands in bindBankCardFirst2View, which reads those same fields, so they must
 * be written before the presenter call.
 */
package com.galtenia.tapp.refactor.ui.bind_card;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenia.tapp.R;
import com.galtenia.tapp.lightweight_frame.img_load_proxy.ImageLoaderProxy;
import com.galtenia.tapp.refactor.base.activity.BaseMvpActivity;
import com.galtenia.tapp.refactor.base.adapter.CommonRVAdapter;
import com.galtenia.tapp.refactor.base.adapter.holder.ViewHolder;
import com.galtenia.tapp.refactor.network.entity.event_bus.MessageEvent;
import com.galtenia.tapp.refactor.network.entity.gson.pay2_service.BindCardBean;
import com.galtenia.tapp.refactor.network.mvp.contract.IMyBankCard;
import com.galtenia.tapp.refactor.network.mvp.presenter.MyBankCardPresenter;
import com.galtenia.tapp.refactor.util.DataUtil;
import com.galtenia.tapp.refactor.util.DrawableUtil;
import com.galtenia.tapp.refactor.util.FastUtil;
import com.galtenia.tapp.refactor.util.helper.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseMvpActivity<IMyBankCard.IPresenter> implements IMyBankCard.IView {

    /**
     * Found in initViews and given its layout manager in initEvents. queryBindDataList2View still
     * checks it for null before use.
     */
    private RecyclerView mRecyclerView = null;

    /**
     * These four fields hold the card whose continue button was clicked last. They stay empty
     * until the first click, and bindBankCardFirst2View reads whatever they hold when the
     * presenter answers.
     */
    String mobile = "";//绑定卡的预留手机号
    String account = "";//银行卡号
    String bankname = "";//银行名称
    String accountName = "";//账户名

    @Override
    protected IMyBankCard.IPresenter createPresenter() {
        return new MyBankCardPresenter(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initEvents() {
        super.initEvents();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initValue() {
        super.initValue();
        setHeadTitle("银行卡")
                .setRightText("添加");
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_main_color));
        // The same "0" request is repeated on reload and on data-change events.
        mPresenter.queryBindDataList("0");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Either tag triggers a full reload of the list. Any other event is ignored.
        if (FastUtil.isItTAG(event, "bank_data_change") || FastUtil.isItTAG(event, UnbindBankCardActivity.class)) {
            // 数据发生改变
            mPresenter.queryBindDataList("0");
        }
    }

    @Override
    public void onRightClick(View v) {
        // 添加银行卡
        startActivity(new Intent(this, BindBankCardPersonActivity.class));
    }

    @Override
    public void onReload() {
        // 缺省布局的点击事件
        mPresenter.queryBindDataList("0");
    }

    @Override
    public void queryBindDataList2View(List<BindCardBean> list) {
        // A null or empty list shows the empty layout. Otherwise concealAll hides any placeholder.
        // The adapter is built once, and later lists only replace its data through setDataList.
        if (list == null || list.isEmpty()) {
            displayEmpty();
        } else {
            concealAll();
            if (mRecyclerView != null) {
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setAdapter(initAdapter(list));
                } else {
                    ((CommonRVAdapter<BindCardBean>) mRecyclerView.getAdapter()).setDataList(list);
                }
            }
        }
    }

    /**
     * type 1 opens SMS verification with the stored mobile and account numbers, then shows
     * hintMsg. 2 opens account verification with identify. Any other value does nothing.
     */
    @Override
    public void bindBankCardFirst2View(String identify, String hintMsg, int type) {
        if (type == 1) {
            // The mobile and account values come from the fields set by the click listener, not
            // from the presenter's reply.
            BindCardSMSVerificationActivity.start(this, identify, mobile, account);
            showToast(hintMsg);
        } else if (type == 2) {
            // Here the identify passed on is the one the presenter returned, while the click
            // listener's own type 2 path uses the card's stored identify.
            AccountVerificationActivity.start(this, accountName, account, bankname, identify);
        }
    }

    /**
     * Each row shows the bank logo, the bank name, and the account number formatted by
     * DataUtil.handleBankNumber. A default drawable is used while an image is missing.
     */
    private CommonRVAdapter<BindCardBean> initAdapter(List<BindCardBean> list) {
        return new CommonRVAdapter<BindCardBean>(this, list) {
            @Override
            protected void bindBodyData(ViewHolder holder, final BindCardBean obj, int position) {

                final ConstraintLayout cardBg = (ConstraintLayout) holder.getView(R.id.cl_card_bg);
                TextView bankName = (TextView) holder.getView(R.id.tv_bank_name);
                TextView bankNumber = (TextView) holder.getView(R.id.tv_bank_number);
                ImageView bankLogo = (ImageView) holder.getView(R.id.iv_bank_logo);
                final TextView tv_continue_bind = (TextView) holder.getView(R.id.tv_continue_bind);

                ImageLoaderProxy.getInstance().displayImage(obj.getLogopic(), bankLogo, R.drawable.ic_default_bank_logo);
                bankName.setText(obj.getBankname());
                bankNumber.setText(DataUtil.handleBankNumber(obj.getAccountno()));

                // Rows are recycled, so the button is hidden explicitly for bound cards. The
                // background and listener are set only for unbound ones.
                if (obj.isBindSuccess()) {
                    tv_continue_bind.setVisibility(View.GONE);
                } else {
                    tv_continue_bind.setVisibility(View.VISIBLE);
                    Drawable drawable = DrawableUtil.getDrawable(getContext().getResources().getDimension(R.dimen.dp5), 0x88000000);
                    tv_continue_bind.setBackground(drawable);
                    // The card's details are stored in fields first because the type 1 reply comes
                    // back later through bindBankCardFirst2View, which has no access to obj.
                    tv_continue_bind.setOnClickListener(view -> {
                        mobile = obj.getMobile();
                        bankname = obj.getBankname();
                        account = obj.getAccountno();
                        accountName = obj.getAccountname();
                        int verifytype = obj.getVerifytype();//验证方式 1 手机验证码 2 对私鉴权
                        // Type 1 goes through the presenter, and its result comes back in
                        // bindBankCardFirst2View. Type 2 opens verification at once and passes
                        // obj.getIdentify() as that screen's identify.
                        if (verifytype == 1) {
                            //手机验证码
                            mPresenter.bindBankCardFirst(mobile, obj.getAccountno(), bankname);
                        } else if (verifytype == 2) {
                            //对私鉴权
                            AccountVerificationActivity.start(MyBankCardActivity.this, accountName, account, bankname, obj.getIdentify());
                        } else {
                            // With an unknown verification type, nothing is started and only this
                            // toast is shown.
                            ToastHelper.show("未知的绑卡验证方式，请联系客服处理。");
                        }
                    });
                }

                ImageLoaderProxy.getInstance().displayView(obj.getBackpic(), cardBg, R.drawable.default_bank_bg);

                // Returning false reports the long press as not consumed, after the unbind dialog
                // has been shown.
                holder.itemView.setOnLongClickListener(v -> {
                    showHintDialog(obj.getAccountno());
                    return false;
                });
            }

            @Override
            protected int getBodyLayoutResource(BindCardBean obj, int position) {
                return R.layout.adapter_my_bank_card;
            }
        };
    }

    /**
     * 显示提示对话框
     *
     * @param accountNo
     */
    private void showHintDialog(final String accountNo) {
        // Confirming opens the unbind screen for this account number. The list is reloaded once an
        // event tagged with UnbindBankCardActivity arrives, and cancelling has no listener.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否解绑当前绑定的银行卡")
                .setPositiveButton("解绑", (dialog, which) -> UnbindBankCardActivity.start(MyBankCardActivity.this, accountNo))
                .setNegativeButton("取消", null).show();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public boolean isExistEventBus() {
        // onEventMainThread is this class's only event-bus subscriber and depends on this
        // returning true.
        return true;
    }

    @Override
    protected boolean isExistHead() {
        return true;
    }
}
