/*
 * Binds an activity's back button and five text views from a root view onto the target's fields,
 * and routes back-button clicks to the target's onViewClicked. The constructor does every lookup
 * at once; unbind clears them and may run only once.
 */
package com.galtenia.tapp.ui.driver.new_oil_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class NewOilRechargeFinishActivity_ViewBinding<T extends NewOilRechargeFinishActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View view2131296739;

  public NewOilRechargeFinishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, so a layout lacking this view stops binding
    // here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvMoneyFinishDec = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_dec, "field 'tvMoneyFinishDec'", TextView.class);
    target.tvMoneyFinish = Utils.findRequiredViewAsType(source, R.id.tv_money_finish, "field 'tvMoneyFinish'", TextView.class);
    target.tvMoneyFinishInfo = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info, "field 'tvMoneyFinishInfo'", TextView.class);
    target.tvMoneyFinishInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info_address, "field 'tvMoneyFinishInfoAddress'", TextView.class);
    target.tvMoneyFinishInfoLitre = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info_litre, "field 'tvMoneyFinishInfoLitre'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvMoneyFinishDec = null;
    target.tvMoneyFinish = null;
    target.tvMoneyFinishInfo = null;
    target.tvMoneyFinishInfoAddress = null;
    target.tvMoneyFinishInfoLitre = null;

    // Detaching the listener drops the view's reference back to the target.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;

    this.target = null;
  }
}
