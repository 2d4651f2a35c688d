/*
 * Butter Knife binding that finds views in the source hierarchy by resource id, stores them in the
 * target activity's fields, and sends clicks on rb0, rb1 and linBack to the target's single
 * onViewClicked method. The three clickable views are also kept in private fields so unbind can
 * detach their listeners. unbind nulls every bound field and may run only once per binding,
 * because a second call throws.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class MyDriverActivity_ViewBinding<T extends MyDriverActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * Held here, not read back from the target, because unbind nulls the target's fields before
     * clearing these listeners.
     */
    private View rb0View;
    private View rb1View;
    private View linBackView;

    public MyDriverActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rb0, "field 'rb0' and method 'onViewClicked'");
        target.rb0 = Utils.castView(view, R.id.rb0, "field 'rb0'", RadioButton.class);
        rb0View = view;
        // Butter Knife's debouncing wrapper drops a click that arrives while an earlier one is
        // still being handled, so a quick double tap yields one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb1, "field 'rb1' and method 'onViewClicked'");
        target.rb1 = Utils.castView(view, R.id.rb1, "field 'rb1'", RadioButton.class);
        rb1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No click handler here, so the view is found and cast in one call and no extra reference
        // is kept.
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_back, "field 'linBack' and method 'onViewClicked'");
        target.linBack = Utils.castView(view, R.id.lin_back, "field 'linBack'", LinearLayout.class);
        linBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rb0 = null;
        target.rb1 = null;
        target.radioGroup = null;
        target.flContent = null;
        target.linBack = null;

        // Listeners are removed so the views stop calling into the activity once it is released.
        rb0View.setOnClickListener(null);
        rb0View = null;
        rb1View.setOnClickListener(null);
        rb1View = null;
        linBackView.setOnClickListener(null);
        linBackView = null;

        this.target = null;
    }
}
