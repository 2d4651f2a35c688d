/*
 * Binds a RoutePlanActivity's toolbar and its title text from the root view into the activity's
 * fields and clears them in unbind, which throws IllegalStateException if called a second time.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class RoutePlanActivity_ViewBinding<T extends RoutePlanActivity> implements Unbinder {
  protected T target;

  public RoutePlanActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check relies on this.target being nulled at the end of each unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;

    this.target = null;
  }
}
