/*
 * Assigns HaveBeenBoundActivity's four view fields from views found by id in source, and a missing
 * id or wrong type makes the lookup throw. No listeners are attached, so unbind only nulls the
 * fields and the target.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class HaveBeenBoundActivity_ViewBinding<T extends HaveBeenBoundActivity> implements Unbinder {
  protected T target;

  public HaveBeenBoundActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvName = null;
    target.tvTime = null;
    target.toolbarTitle = null;
    target.toolbar = null;

    this.target = null;
  }
}
