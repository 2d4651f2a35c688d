/*
 * Binds DriverRegisterActivity's annotated view fields by resource id, and sends clicks on
 * ed_idcard to its onViewClicked method. The constructor fills the fields and sets the listener,
 * and unbind later reverses that work.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class DriverRegisterActivity_ViewBinding<T extends DriverRegisterActivity> implements Unbinder {
  protected T target;

  private View idCardView;

  public DriverRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDriverregisterProtocol = Utils.findRequiredViewAsType(source, R.id.tv_driverregister_protocol, "field 'tvDriverregisterProtocol'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding. The view is kept in idCardView so
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.ed_idcard, "field 'Tvidcard' and method 'onViewClicked'");
    target.Tvidcard = Utils.castView(view, R.id.ed_idcard, "field 'Tvidcard'", TextView.class);
    idCardView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvDriverregisterProtocol = null;
    target.Tvidcard = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into the activity.
    idCardView.setOnClickListener(null);
    idCardView = null;

    this.target = null;
  }
}
