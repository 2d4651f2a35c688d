/*
 * Binds NewOilRechargeFinishActivity's toolbar, text views and finish button from a layout root
 * into the activity's fields, and forwards finish-button taps to its onClick. unbind reverses this
 * and may be called only once.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class NewOilRechargeFinishActivity_ViewBinding<T extends NewOilRechargeFinishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the button's view to detach its listener after target.btFinish
   * has been nulled.
   */
  private View btFinishClickView;

  public NewOilRechargeFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or the view has the wrong type, so a layout
    // mismatch fails at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvFinishMoney = Utils.findRequiredViewAsType(source, R.id.tv_finish_money, "field 'tvFinishMoney'", TextView.class);
    target.tvFinishDec = Utils.findRequiredViewAsType(source, R.id.tv_finish_dec, "field 'tvFinishDec'", TextView.class);
    target.tvFinishDecValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_dec_value, "field 'tvFinishDecValue'", TextView.class);
    target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
    target.tvFinishTimeValue = Utils.findRequiredViewAsType(source, R.id.tv_finish_time_value, "field 'tvFinishTimeValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_finish, "field 'btFinish' and method 'onClick'");
    target.btFinish = Utils.castView(view, R.id.bt_finish, "field 'btFinish'", AppCompatButton.class);
    btFinishClickView = view;
    // Debounced, so a burst of taps yields a single target.onClick.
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
    // Clearing an already-cleared binding throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvFinishMoney = null;
    target.tvFinishDec = null;
    target.tvFinishDecValue = null;
    target.tvFinishTime = null;
    target.tvFinishTimeValue = null;
    target.btFinish = null;

    // Detaching the listener removes the anonymous class's reference to target, so the closed
    // activity is not kept alive through the view.
    btFinishClickView.setOnClickListener(null);
    btFinishClickView = null;
    this.target = null;
  }
}
