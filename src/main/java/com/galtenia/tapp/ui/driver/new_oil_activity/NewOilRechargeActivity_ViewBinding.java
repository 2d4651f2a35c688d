/*
 * Binds NewOilRechargeActivity's view fields to the views found in source. It also wires clicks on
 * btn_ok and iv_back to target.onViewClicked through DebouncingOnClickListener, which ignores
 * rapid repeat clicks. unbind clears every bound field and both listeners, and it can be called
 * only once.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.yanzhenjie.sofia.StatusView;

public class NewOilRechargeActivity_ViewBinding<T extends NewOilRechargeActivity> implements Unbinder {
  protected T target;

  private View btnOkView;
  private View ivBackView;

  public NewOilRechargeActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from source, so the layout must contain
    // every one of these views.
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOilPrice = Utils.findRequiredViewAsType(source, R.id.tv_oil_price, "field 'tvOilPrice'", TextView.class);
    target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_Recharge, "field 'etRecharge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    // The clicked views are kept so that unbind can remove their listeners. iv_back has no field
    // on the target, so ivBackView is the only reference to it.
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.oilAccountCount = Utils.findRequiredViewAsType(source, R.id.oil_account_count, "field 'oilAccountCount'", TextView.class);
    target.tvOilAccountName = Utils.findRequiredViewAsType(source, R.id.tv_oil_account_name, "field 'tvOilAccountName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.toolbar = null;
    target.tvOilPrice = null;
    target.etRecharge = null;
    target.btnOk = null;
    target.oilAccountCount = null;
    target.tvOilAccountName = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // Clearing target last makes any later unbind fail at once instead of touching released views.
    this.target = null;
  }
}
