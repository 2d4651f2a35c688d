/*
 * Binds OilCardRechargeFinishActivity's toolbar and three text fields to the layout by id. It
 * sends clicks on tv_call to the activity's onClick, and unbind undoes this once.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

/**
 *
 * 功    能：充值成功
 */

public class OilCardRechargeFinishActivity_ViewBinding<T extends OilCardRechargeFinishActivity> implements Unbinder {
    protected T target;

    private View tvCallView;

    @UiThread
    public OilCardRechargeFinishActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
        View view;
        // tv_call is bound only for its click and has no field on the activity. Only the local
        // view reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
        tvCallView = view;
        // The debouncing listener lets a quick double tap open the call dialog once.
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
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tvMoney = null;
        target.tvTime = null;
        target.tvOrderid = null;

        // Detaching the listener drops this view's reference to the activity before the binding
        // releases it.
        tvCallView.setOnClickListener(null);
        tvCallView = null;

        this.target = null;
    }
}
