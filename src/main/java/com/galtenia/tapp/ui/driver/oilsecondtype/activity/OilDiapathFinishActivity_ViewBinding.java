/*
 * Binds OilDiapathFinishActivity's toolbar, two text columns, data container and finish button
 * into its fields, and forwards taps on the button to the activity's onClick. unbind clears all of
 * it and may be called only once.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class OilDiapathFinishActivity_ViewBinding<T extends OilDiapathFinishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.btFinish so unbind can detach the listener after that field has been
   * nulled.
   */
  private View btFinishClickView;

  public OilDiapathFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view type differs, failing at bind
    // time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvUnblockedTitle = Utils.findRequiredViewAsType(source, R.id.tv_unblocked_title, "field 'tvUnblockedTitle'", TextView.class);
    target.tvUnblockedData = Utils.findRequiredViewAsType(source, R.id.tv_unblocked_data, "field 'tvUnblockedData'", TextView.class);
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onClick'");
    target.btFinish = Utils.castView(view, R.id.bt_finish, "field 'btFinish'", Button.class);
    btFinishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvUnblockedTitle = null;
    target.tvUnblockedData = null;
    target.llData = null;
    target.btFinish = null;

    btFinishClickView.setOnClickListener(null);
    btFinishClickView = null;
    this.target = null;
  }
}
