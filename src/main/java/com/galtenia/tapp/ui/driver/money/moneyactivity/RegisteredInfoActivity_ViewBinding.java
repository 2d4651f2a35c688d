/*
 * Binds RegisteredInfoActivity's annotated view fields and click handlers to a layout and releases
 * them again. The constructor looks up every field in source. For the two driver labels, one
 * lookup serves both the field and a debounced listener that calls onDirect or onIndirect. unbind
 * nulls all fields, detaches both listeners and clears target, so it can run only once per
 * binding.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.profit.ExpandableStickyListHeadersListView;

public class RegisteredInfoActivity_ViewBinding<T extends RegisteredInfoActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the direct-driver label; the next field
   * does the same for the indirect label.
   */
  private View view2131297555;

  private View view2131297556;

  /**
   * Each required lookup throws with a message naming the field when the id is missing or the view
   * has the wrong type, so a layout change fails here at bind time.
   */
  public RegisteredInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.profitTotal = Utils.findRequiredViewAsType(source, R.id.tv_profit_total, "field 'profitTotal'", TextView.class);
    target.profitDirect = Utils.findRequiredViewAsType(source, R.id.tv_profit_direct, "field 'profitDirect'", TextView.class);
    target.getProfitIndirect = Utils.findRequiredViewAsType(source, R.id.tv_profit_indirect, "field 'getProfitIndirect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_driver_direct, "field 'driverDirect' and method 'onDirect'");
    target.driverDirect = Utils.castView(view, R.id.tv_driver_direct, "field 'driverDirect'", TextView.class);
    view2131297555 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap opens
    // MyDriverActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirect();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_driver_indirect, "field 'driverIndirect' and method 'onIndirect'");
    target.driverIndirect = Utils.castView(view, R.id.tv_driver_indirect, "field 'driverIndirect'", TextView.class);
    view2131297556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIndirect();
      }
    });
    target.itemHeaderTime = Utils.findRequiredViewAsType(source, R.id.itemHeader_time, "field 'itemHeaderTime'", TextView.class);
    target.itemMoney = Utils.findRequiredViewAsType(source, R.id.item_money, "field 'itemMoney'", TextView.class);
    target.imChoice = Utils.findRequiredViewAsType(source, R.id.im_Choice, "field 'imChoice'", ImageView.class);
    target.relHeader = Utils.findRequiredViewAsType(source, R.id.rel_header, "field 'relHeader'", RelativeLayout.class);
    target.profitListview = Utils.findRequiredViewAsType(source, R.id.profit_listview, "field 'profitListview'", ExpandableStickyListHeadersListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.profitTotal = null;
    target.profitDirect = null;
    target.getProfitIndirect = null;
    target.driverDirect = null;
    target.driverIndirect = null;
    target.itemHeaderTime = null;
    target.itemMoney = null;
    target.imChoice = null;
    target.relHeader = null;
    target.profitListview = null;

    // Listeners are removed before the references are dropped, so the views can no longer call
    // into the released activity.
    view2131297555.setOnClickListener(null);
    view2131297555 = null;
    view2131297556.setOnClickListener(null);
    view2131297556 = null;

    this.target = null;
  }
}
