/*
 * Connects DriverSearchActivity's view fields to views found by id in source, and sends taps on
 * tv_save to the activity's no-argument onClick(). unbind clears the same fields and removes that
 * listener. Each findRequired lookup throws if the id is missing or the view has the wrong type,
 * and the quoted string names the field for that error.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class DriverSearchActivity_ViewBinding<T extends DriverSearchActivity> implements Unbinder {
  protected T target;

  private View view7f0805a1;

  public DriverSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvReg = Utils.findRequiredViewAsType(source, R.id.tv_reg, "field 'tvReg'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.ewmicon = Utils.findRequiredViewAsType(source, R.id.ewmicon, "field 'ewmicon'", ImageView.class);
    // tv_save is looked up once as a plain View, then cast for the field and kept in view7f0805a1
    // so unbind can detach its listener. DebouncingOnClickListener ignores taps that arrive in
    // quick succession.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view7f0805a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.llEwm = Utils.findRequiredViewAsType(source, R.id.ll_ewm, "field 'llEwm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.tvReg = null;
    target.tvShare = null;
    target.ewmicon = null;
    target.tvSave = null;
    target.llEwm = null;

    view7f0805a1.setOnClickListener(null);
    view7f0805a1 = null;

    this.target = null;
  }
}
