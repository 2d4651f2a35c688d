/*
 * Binds MyOilCardActivity's toolbar, list and call button to the inflated layout by id, and sends
 * clicks on tv_call to the activity's onClick. unbind clears all of it and may run only once.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class MyOilCardActivity_ViewBinding<T extends MyOilCardActivity> implements Unbinder {
    protected T target;

    private View tvCallView;

    @UiThread
    public MyOilCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has a different type. The
        // quoted text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
        target.rvOilcard = Utils.findRequiredViewAsType(source, R.id.rv_oilcard, "field 'rvOilcard'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
        target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
        // Kept so unbind can detach the click listener from this view.
        tvCallView = view;
        // The debouncing listener drops clicks that follow the first one before its reset runs. A
        // quick double tap therefore requests the permission once.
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
        // A second unbind throws instead of silently clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.rvOilcard = null;
        target.tvCall = null;

        tvCallView.setOnClickListener(null);
        tvCallView = null;

        this.target = null;
    }
}
