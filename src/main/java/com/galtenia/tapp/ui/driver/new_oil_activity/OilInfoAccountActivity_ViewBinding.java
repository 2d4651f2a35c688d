/*
 * Binds twelve views of the oil account screen to OilInfoAccountActivity fields and attaches
 * debounced click listeners to three of them (recharge, transfer out and dispatch oil), each of
 * which calls the activity's onViewClicked with the tapped view. The three clickable views are
 * also kept in private fields, so unbind can detach their listeners after it nulls the target's
 * fields. Bindings are created once in the constructor and torn down once, and a second unbind
 * throws.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class OilInfoAccountActivity_ViewBinding<T extends OilInfoAccountActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The three saved views are the only references unbind still has for removing listeners,
     * because target's own fields are nulled first.
     */
    private View viewOilRecharge;

    private View viewOilTransfer;

    private View viewOilticketJd;

    public OilInfoAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent from source or the view has another
        // class, and the quoted text names the field in that error.
        target.tvActOilAdminMyOil = Utils.findRequiredViewAsType(source, R.id.tv_act_oil_admin_my_oil, "field 'tvActOilAdminMyOil'", TextView.class);
        target.tvActOilAdminMyOilCount = Utils.findRequiredViewAsType(source, R.id.tv_act_oil_admin_my_oil_count, "field 'tvActOilAdminMyOilCount'", TextView.class);
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        // One lookup serves both the field and the click method, and the description names both if
        // the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_act_oil_admin_oil_recharge, "field 'tvActOilAdminOilRecharge' and method 'onViewClicked'");
        target.tvActOilAdminOilRecharge = Utils.castView(view, R.id.tv_act_oil_admin_oil_recharge, "field 'tvActOilAdminOilRecharge'", TextView.class);
        viewOilRecharge = view;
        // A tap arriving before the re-enable posted by the previous tap has run is ignored, so a
        // quick double tap opens the recharge screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_act_oil_admin_oil_transfer, "field 'tvActOilAdminOilTransfer' and method 'onViewClicked'");
        target.tvActOilAdminOilTransfer = Utils.castView(view, R.id.tv_act_oil_admin_oil_transfer, "field 'tvActOilAdminOilTransfer'", TextView.class);
        viewOilTransfer = view;
        // Sends taps to the same handler; onViewClicked picks the target screen by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain View fields need no cast, so the untyped lookup is used.
        target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.tvOilticketUsable = Utils.findRequiredViewAsType(source, R.id.tv_oilticket_usable, "field 'tvOilticketUsable'", TextView.class);
        target.tvOilticketBlocking = Utils.findRequiredViewAsType(source, R.id.tv_oilticket_blocking, "field 'tvOilticketBlocking'", TextView.class);
        target.llTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'llTotal'", LinearLayout.class);
        // tvOilticketJd can be set to GONE by getDispatchoil or goneJd; it then receives no taps,
        // but its listener stays attached until unbind.
        view = Utils.findRequiredView(source, R.id.tv_oilticket_jd, "field 'tvOilticketJd' and method 'onViewClicked'");
        target.tvOilticketJd = Utils.castView(view, R.id.tv_oilticket_jd, "field 'tvOilticketJd'", TextView.class);
        viewOilticketJd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvActOilAdminMyOil = null;
        target.tvActOilAdminMyOilCount = null;
        target.view2 = null;
        target.tvActOilAdminOilRecharge = null;
        target.tvActOilAdminOilTransfer = null;
        target.view4 = null;
        target.view1 = null;
        target.tvOilticketUsable = null;
        target.tvOilticketBlocking = null;
        target.llTotal = null;
        target.tvOilticketJd = null;
        target.toolbar = null;

        // Listeners are cleared through the saved views, because the matching target fields were
        // nulled above.
        viewOilRecharge.setOnClickListener(null);
        viewOilRecharge = null;
        viewOilTransfer.setOnClickListener(null);
        viewOilTransfer = null;
        viewOilticketJd.setOnClickListener(null);
        viewOilticketJd = null;

        this.target = null;
    }
}
