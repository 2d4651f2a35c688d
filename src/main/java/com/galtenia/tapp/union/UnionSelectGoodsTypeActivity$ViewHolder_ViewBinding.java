/*
 * Fills a row holder's label and checkbox fields from a row view and clears them again on unbind;
 * the constructor must run before unbind, and unbind works only once.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionSelectGoodsTypeActivity$ViewHolder_ViewBinding implements Unbinder {
  private UnionSelectGoodsTypeActivity.ViewHolder target;

  @UiThread
  public UnionSelectGoodsTypeActivity$ViewHolder_ViewBinding(UnionSelectGoodsTypeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row view lacks that id or holds a view of another type, naming the
    // field in the message.
    target.cartypeInfo = Utils.findRequiredViewAsType(source, R.id.txt_routeinfo, "field 'cartypeInfo'", TextView.class);
    target.routeSelectBox = Utils.findRequiredViewAsType(source, R.id.chkbx_route, "field 'routeSelectBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionSelectGoodsTypeActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartypeInfo = null;
    target.routeSelectBox = null;
  }
}
