/*
 * Butter Knife binding for the profit screen: the constructor finds each required view in source
 * by id, casts it to the declared type and stores it in the activity's field.
 * findRequiredViewAsType throws if an id is missing or the view has a different type. No click
 * listeners are attached here; the activity wires its own. unbind nulls all twelve fields and
 * throws if called a second time.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.profit.ExpandableStickyListHeadersListView;

public class MyProfitActivity_ViewBinding<T extends MyProfitActivity> implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to reject repeat calls.
     */
    protected T target;

    public MyProfitActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the layout lacks the id, so the
        // activity can assume these fields are non-null after binding.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMyranking = Utils.findRequiredViewAsType(source, R.id.tv_myranking, "field 'tvMyranking'", TextView.class);
        target.profitListview = Utils.findRequiredViewAsType(source, R.id.profit_listview, "field 'profitListview'", ExpandableStickyListHeadersListView.class);
        target.directprofit = Utils.findRequiredViewAsType(source, R.id.directprofit, "field 'directprofit'", TextView.class);
        target.indirectprofit = Utils.findRequiredViewAsType(source, R.id.indirectprofit, "field 'indirectprofit'", TextView.class);
        target.tvRegcount = Utils.findRequiredViewAsType(source, R.id.tv_regcount, "field 'tvRegcount'", TextView.class);
        target.tvInregcount = Utils.findRequiredViewAsType(source, R.id.tv_inregcount, "field 'tvInregcount'", TextView.class);
        target.itemHeaderTime = Utils.findRequiredViewAsType(source, R.id.itemHeader_time, "field 'itemHeaderTime'", TextView.class);
        target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
        target.imChoice = Utils.findRequiredViewAsType(source, R.id.im_Choice, "field 'imChoice'", ImageView.class);
        target.relHeader = Utils.findRequiredViewAsType(source, R.id.rel_header, "field 'relHeader'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the view tree.
        target.toolbarTitle = null;
        target.toolbar = null;
        target.tvMyranking = null;
        target.profitListview = null;
        target.directprofit = null;
        target.indirectprofit = null;
        target.tvRegcount = null;
        target.tvInregcount = null;
        target.itemHeaderTime = null;
        target.itemMoney = null;
        target.imChoice = null;
        target.relHeader = null;

        // Marks this binding as cleared.
        this.target = null;
    }
}
