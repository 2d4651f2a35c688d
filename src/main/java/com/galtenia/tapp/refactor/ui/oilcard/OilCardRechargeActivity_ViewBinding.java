/*
 * Binds OilCardRechargeActivity's toolbar, card labels, amount field, balance label and commit
 * button to the layout by id. It sends commit clicks to the activity's onClick, and unbind clears
 * every field once.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

/**
 *
 * 功    能：充值余额
 */


public class OilCardRechargeActivity_ViewBinding<T extends OilCardRechargeActivity> implements Unbinder {
    protected T target;

    private View btCommitView;

    @UiThread
    public OilCardRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so the layout
        // must provide all eight views.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
        target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tvCardName'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
        target.tvCardRecharge = Utils.findRequiredViewAsType(source, R.id.tv_card_recharge, "field 'tvCardRecharge'", TextView.class);
        target.tvRmbSign = Utils.findRequiredViewAsType(source, R.id.tv_rmb_sign, "field 'tvRmbSign'", TextView.class);
        target.etCardRechargeMoney = Utils.findRequiredViewAsType(source, R.id.et_card_recharge_money, "field 'etCardRechargeMoney'", EditText.class);
        target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
        View view;
        // The commit button is bound both as a field and as the click source, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.bt_card_recharge_commit, "field 'btCardRechargeCommit' and method 'onClick'");
        target.btCardRechargeCommit = Utils.castView(view, R.id.bt_card_recharge_commit, "field 'btCardRechargeCommit'", Button.class);
        // Kept so unbind can remove the listener after the field on the target has been cleared.
        btCommitView = view;
        // Debouncing means a fast double tap on commit runs the amount check and opens the
        // password pad once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws rather than passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvCardName = null;
        target.tvCardNumber = null;
        target.tvCardRecharge = null;
        target.tvRmbSign = null;
        target.etCardRechargeMoney = null;
        target.tvCardBalance = null;
        target.btCardRechargeCommit = null;

        // Removing the listener drops the button's reference to the target activity.
        btCommitView.setOnClickListener(null);
        btCommitView = null;

        this.target = null;
    }
}
