/*
 * Butter Knife binding for the ranking screen: the constructor finds seven required views in
 * source by id and assigns them to the activity's fields, throwing if an id is missing or has the
 * wrong type. No listeners are attached. unbind nulls all seven fields and throws if it is called
 * again.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class RankingActivity_ViewBinding<T extends RankingActivity> implements Unbinder {
    protected T target;

    public RankingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvMyranking = Utils.findRequiredViewAsType(source, R.id.tv_myranking, "field 'tvMyranking'", TextView.class);
        // The layout id rv_main backs the mRecyclerView field.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_main, "field 'mRecyclerView'", RecyclerView.class);
        target.linData = Utils.findRequiredViewAsType(source, R.id.lin_data, "field 'linData'", LinearLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.linEmpty = Utils.findRequiredViewAsType(source, R.id.lin_empty, "field 'linEmpty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarTitle = null;
        target.toolbar = null;
        target.tvMyranking = null;
        target.mRecyclerView = null;
        target.linData = null;
        target.tvEmpty = null;
        target.linEmpty = null;

        this.target = null;
    }
}
