/*
 * Binds OilDispatchActivity's views from a layout root into its fields, and forwards taps on the
 * next button to the activity's onClick. This includes the scroll view and the container that the
 * activity hands to its custom keyboard. unbind clears the fields and the listener and may be
 * called only once.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class OilDispatchActivity_ViewBinding<T extends OilDispatchActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the next button's view to detach its listener after
   * target.btUnblockedNext has been nulled.
   */
  private View btUnblockedNextClickView;

  public OilDispatchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if an id is absent or a view has another type. A layout that lacks
    // scroll or cons therefore fails here, before the activity builds its keyboard from them.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvUnblockedYe = Utils.findRequiredViewAsType(source, R.id.tv_unblocked_ye, "field 'tvUnblockedYe'", TextView.class);
    target.tvUnblockedHint = Utils.findRequiredViewAsType(source, R.id.tv_unblocked_hint, "field 'tvUnblockedHint'", TextView.class);
    target.tvUnblockedPrice = Utils.findRequiredViewAsType(source, R.id.tv_unblocked_price, "field 'tvUnblockedPrice'", TextView.class);
    target.etUnblockedInputMoney = Utils.findRequiredViewAsType(source, R.id.et_unblocked_input_money, "field 'etUnblockedInputMoney'", EditText.class);
    target.tvUnblockedYhje = Utils.findRequiredViewAsType(source, R.id.tv_unblocked_yhje, "field 'tvUnblockedYhje'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_unblocked_next, "field 'btUnblockedNext' and method 'onClick'");
    target.btUnblockedNext = Utils.castView(view, R.id.bt_unblocked_next, "field 'btUnblockedNext'", AppCompatButton.class);
    btUnblockedNextClickView = view;
    // Debounced, so rapid repeat taps produce a single target.onClick, and with it at most one
    // extra pricing query.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.cons = Utils.findRequiredViewAsType(source, R.id.cons, "field 'cons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulled target; the listener is detached last,
    // after every field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvUnblockedYe = null;
    target.tvUnblockedHint = null;
    target.tvUnblockedPrice = null;
    target.etUnblockedInputMoney = null;
    target.tvUnblockedYhje = null;
    target.btUnblockedNext = null;
    target.scroll = null;
    target.cons = null;

    btUnblockedNextClickView.setOnClickListener(null);
    btUnblockedNextClickView = null;
    this.target = null;
  }
}
