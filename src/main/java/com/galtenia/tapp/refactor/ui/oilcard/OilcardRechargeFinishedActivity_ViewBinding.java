/*
 * Binds the eight views of OilcardRechargeFinishedActivity, the toolbar and seven text views, from
 * the layout root into its fields by id, and sets all of them to null on unbind. Each lookup is
 * required, so a layout that lacks one of these ids or holds a different view type makes
 * construction fail. The target reference is the bound state: unbind clears it, and a second
 * unbind throws IllegalStateException.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class OilcardRechargeFinishedActivity_ViewBinding<T extends OilcardRechargeFinishedActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread as annotated; source is the view tree searched for each id.
   */
  @UiThread
  public OilcardRechargeFinishedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
    target.tvDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvDetailTitle'", TextView.class);
    target.tvDetailMoney = Utils.findRequiredViewAsType(source, R.id.tv_detail_money, "field 'tvDetailMoney'", TextView.class);
    target.tvDetailType = Utils.findRequiredViewAsType(source, R.id.tv_detail_type, "field 'tvDetailType'", TextView.class);
    target.tvDetailCardid = Utils.findRequiredViewAsType(source, R.id.tv_detail_cardid, "field 'tvDetailCardid'", TextView.class);
    target.tvDetailNumber = Utils.findRequiredViewAsType(source, R.id.tv_detail_number, "field 'tvDetailNumber'", TextView.class);
    target.tvDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tvDetailTime'", TextView.class);
    target.tvDetailRemark = Utils.findRequiredViewAsType(source, R.id.tv_detail_remark, "field 'tvDetailRemark'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the check and the clearing below work on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvDetailTitle = null;
    target.tvDetailMoney = null;
    target.tvDetailType = null;
    target.tvDetailCardid = null;
    target.tvDetailNumber = null;
    target.tvDetailTime = null;
    target.tvDetailRemark = null;

    this.target = null;
  }
}
