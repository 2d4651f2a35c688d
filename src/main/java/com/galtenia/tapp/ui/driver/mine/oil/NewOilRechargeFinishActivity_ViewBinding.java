/*
 * Fills the four TextView fields of NewOilRechargeFinishActivity from a root view, and unbind
 * clears them again. After unbind the activity holds no reference to those views.
 */
package com.galtenia.tapp.ui.driver.mine.oil;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class NewOilRechargeFinishActivity_ViewBinding<T extends NewOilRechargeFinishActivity> implements Unbinder {
  protected T target;

  public NewOilRechargeFinishActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting the field description, if the id is not in the layout
    // or is not a TextView.
    target.tvMoneyFinishDec = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_dec, "field 'tvMoneyFinishDec'", TextView.class);
    target.tvMoneyFinish = Utils.findRequiredViewAsType(source, R.id.tv_money_finish, "field 'tvMoneyFinish'", TextView.class);
    target.tvMoneyFinishInfo = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info, "field 'tvMoneyFinishInfo'", TextView.class);
    target.tvMoneyFinishInfoAddress = Utils.findRequiredViewAsType(source, R.id.tv_money_finish_info_address, "field 'tvMoneyFinishInfoAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMoneyFinishDec = null;
    target.tvMoneyFinish = null;
    target.tvMoneyFinishInfo = null;
    target.tvMoneyFinishInfoAddress = null;

    this.target = null;
  }
}
