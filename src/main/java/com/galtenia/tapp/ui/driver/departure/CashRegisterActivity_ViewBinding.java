/*
 * Binds CashRegisterActivity's fields to the views of its layout and sends clicks on the back icon
 * and the pay button to onViewClicked; unbind reverses both. Seven fields are filled. The two
 * clickable views are also kept in private fields so that unbind can remove their listeners.
 * unbind throws if target has already been cleared, so it works once per binding.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class CashRegisterActivity_ViewBinding<T extends CashRegisterActivity> implements Unbinder {
  protected T target;

  private View view2131296739;

  private View view2131296407;

  public CashRegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296739 = view;
    // Both clickable views forward to the same onViewClicked, which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws if the id is missing from the layout or names a view of another
    // type.
    target.myToolbarTitle = Utils.findRequiredViewAsType(source, R.id.my_toolbar_title, "field 'myToolbarTitle'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAvailableMoney = Utils.findRequiredViewAsType(source, R.id.tv_available_money, "field 'tvAvailableMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    view2131296407 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.myToolbarTitle = null;
    target.tvPayMoney = null;
    target.tvOrderInfo = null;
    target.tvAddress = null;
    target.tvAvailableMoney = null;
    target.btnOk = null;

    // Listeners are removed through the stored views because the target fields were nulled just
    // above; clearing target last blocks a second unbind.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;

    this.target = null;
  }
}
