/*
 * Binds the update dialog's views into the target's fields when constructed and clears them in
 * unbind. The cancel and update buttons share one handler, so the target tells them apart by view
 * id. Views that have listeners are kept in fields so that unbind can remove those listeners.
 */
package com.galtenia.tapp.toolutils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

/**
 * ButterKnife binding for UpdateDialog: its views, the cancel and update buttons to onClick(View)
 * and the ignore button to onClick().
 */
public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {

    protected T target;

    private View viewUpdateCancel;
    private View viewUpdateSure;
    private View viewIgnore;

    public UpdateDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the description text if source lacks the id, so the layout
        // must contain every bound id.
        view = Utils.findRequiredView(source, R.id.tv_update_cancel, "field 'updateCancel' and method 'onClick'");
        target.updateCancel = Utils.castView(view, R.id.tv_update_cancel, "field 'updateCancel'", TextView.class);
        viewUpdateCancel = view;
        // DebouncingOnClickListener drops further clicks until the main looper lets it fire again,
        // so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update_sure, "field 'updateCommit' and method 'onClick'");
        target.updateCommit = Utils.castView(view, R.id.tv_update_sure, "field 'updateCommit'", TextView.class);
        viewUpdateSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.messageTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'messageTv'", TextView.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ignore, "field 'tvIgnore' and method 'onClick'");
        target.tvIgnore = Utils.castView(view, R.id.tv_ignore, "field 'tvIgnore'", TextView.class);
        viewIgnore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.llUpdate = Utils.findRequiredViewAsType(source, R.id.ll_update, "field 'llUpdate'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target also marks the binding as live and is cleared last, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.updateCancel = null;
        target.updateCommit = null;
        target.messageTv = null;
        target.versionTv = null;
        target.tvIgnore = null;
        target.llUpdate = null;

        // Listeners are removed from the kept views so the views stop referring to the target.
        viewUpdateCancel.setOnClickListener(null);
        viewUpdateCancel = null;
        viewUpdateSure.setOnClickListener(null);
        viewUpdateSure = null;
        viewIgnore.setOnClickListener(null);
        viewIgnore = null;

        this.target = null;
    }
}
