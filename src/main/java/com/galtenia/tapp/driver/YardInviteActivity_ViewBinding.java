/*
 * Connects YardInviteActivity's two EditText fields to their layout views and routes clicks on the
 * account field to toTjid, then undoes this in unbind. Lookup fails when a required view is
 * missing, and unbind may be called only once.
 */
package com.galtenia.tapp.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class YardInviteActivity_ViewBinding implements Unbinder
{
    private YardInviteActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View view2131230994;

    @UiThread
    public YardInviteActivity_ViewBinding(YardInviteActivity target)
    {
        // Uses the window's decor view as the root for finding the views.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public YardInviteActivity_ViewBinding(final YardInviteActivity target, View source)
    {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.driver_good_yard_invite_to_tjid, "field 'toTjidEt' and method 'toTjid'");
        target.toTjidEt = Utils.castView(view, R.id.driver_good_yard_invite_to_tjid, "field 'toTjidEt'", EditText.class);
        view2131230994 = view;
        // DebouncingOnClickListener drops rapid repeated taps before calling toTjid.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.toTjid();
            }
        });
        target.descEt = Utils.findRequiredViewAsType(source, R.id.driver_good_yard_invite_desc, "field 'descEt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        YardInviteActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toTjidEt = null;
        target.descEt = null;

        // Clearing the listener stops later taps from calling into the detached activity.
        view2131230994.setOnClickListener(null);
        view2131230994 = null;
    }
}
