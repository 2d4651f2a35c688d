/*
 * Binds the finish-screen layout to fields of an OilingFinishActivity and routes taps on the
 * finish button to the activity's onClick(). The constructor looks up each view by id under the
 * source view and fails at once if any view is missing or has the wrong type. The button's view is
 * also kept in a private field so that unbind() can detach its listener after the activity's
 * fields are cleared. unbind() can run once per binding; a second call throws.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class OilingFinishActivity_ViewBinding<T extends OilingFinishActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.finish because unbind() nulls that field before it removes the click
     * listener.
     */
    private View finishButtonView;

    public OilingFinishActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
        target.tvFinishHint = Utils.findRequiredViewAsType(source, R.id.tv_finish_hint, "field 'tvFinishHint'", AppCompatTextView.class);
        target.tvFinishHint1 = Utils.findRequiredViewAsType(source, R.id.tv_finish_hint1, "field 'tvFinishHint1'", TextView.class);
        target.tvFinishFkrValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_fkr_value, "field 'tvFinishFkrValue'", TextView.class);
        target.tvFinishSkfValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_skf_value, "field 'tvFinishSkfValue'", TextView.class);
        target.tvFinishJyjeValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_jyje_value, "field 'tvFinishJyjeValue'", TextView.class);
        target.tvFinishSfjeValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_sfje_value, "field 'tvFinishSfjeValue'", TextView.class);
        target.tvFinishSfje = Utils.findRequiredViewAsType(source, R.id.tv_finish_sfje, "field 'tvFinishSfje'", TextView.class);
        target.tvFinishTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_time_value, "field 'tvFinishTimeValue'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.finish, "field 'finish' and method 'onClick'");
        target.finish = Utils.castView(view, R.id.finish, "field 'finish'", AppCompatButton.class);
        finishButtonView = view;
        // Butter Knife's debouncing listener, so a fast double tap does not call onClick() twice
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target marks bindings that are already cleared, so a second unbind() fails loudly
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvFinishHint = null;
        target.tvFinishHint1 = null;
        target.tvFinishFkrValue = null;
        target.tvFinishSkfValue = null;
        target.tvFinishJyjeValue = null;
        target.tvFinishSfjeValue = null;
        target.tvFinishSfje = null;
        target.tvFinishTimeValue = null;
        target.finish = null;

        // The anonymous listener captures target, so removing it stops the button from keeping the
        // activity reachable after unbinding.
        finishButtonView.setOnClickListener(null);
        finishButtonView = null;
    }
}
