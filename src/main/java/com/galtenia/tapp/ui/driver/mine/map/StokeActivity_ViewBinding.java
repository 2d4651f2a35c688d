/*
 * Binds StokeActivity's views for Butter Knife. The constructor finds the two text rows and the OK
 * button in source, then gives the OK button, the back arrow and both place rows a debouncing
 * click listener that forwards to onViewClicked. Each clicked view is kept in its own field so
 * that unbind can detach its listener later. unbind also clears the target's fields, and throws if
 * it runs a second time.
 */
package com.galtenia.tapp.ui.driver.mine.map;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class StokeActivity_ViewBinding<T extends StokeActivity> implements Unbinder {
  protected T target;

  private View view2131296407;

  private View view2131296739;

  private View view2131296924;

  private View view2131296893;

  @UiThread
  public StokeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, throwing with the quoted description if
    // the id is absent or has the wrong type.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvDestination = Utils.findRequiredViewAsType(source, R.id.tv_destination, "field 'tvDestination'", TextView.class);
    // One lookup serves both the btnOk field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    view2131296407 = view;
    // Debouncing keeps rapid repeat taps from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_position, "method 'onViewClicked'");
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_distination, "method 'onViewClicked'");
    view2131296893 = view;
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
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPosition = null;
    target.tvDestination = null;
    target.btnOk = null;

    // Removing each listener drops its captured reference to the target, so a view that outlives
    // the activity does not keep it reachable.
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;

    this.target = null;
  }
}
