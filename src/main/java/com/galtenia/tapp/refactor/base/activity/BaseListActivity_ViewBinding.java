/*
 * Generated-style binder. On construction it writes the activity's R.id.recycler_view into
 * mRecyclerView, and unbind clears it again. Subclass bindings extend this class and chain to both
 * steps.
 */
package com.galtenia.tapp.refactor.base.activity;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

/**
 * Binds BaseListActivity's list (R.id.recycler_view) into mRecyclerView; subclasses' bindings add their own views.
 */
public class BaseListActivity_ViewBinding<T extends BaseListActivity> implements Unbinder {
    protected T target;

    public BaseListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Fails with an exception that names the field when the view is missing or is not a
        // RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        // Dropping the target makes any later unbind hit the check above.
        this.target = null;
    }
}
