/*
 * Connects NewOilRechargeAffirmActivity's view fields to the views in a given layout root, and
 * wires its pay button to the activity's onClick. The constructor looks up each view by id and
 * assigns it directly into the target's fields, so those fields must be reachable from this
 * package. unbind undoes both the field assignments and the click wiring, and may be called only
 * once.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class NewOilRechargeAffirmActivity_ViewBinding<T extends NewOilRechargeAffirmActivity> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.btZf because unbind nulls that field before it detaches the click
   * listener from this view.
   */
  private View btZfClickView;

  public NewOilRechargeAffirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type, so
    // a layout mismatch fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tvZfje = Utils.findRequiredViewAsType(source, R.id.tv_zfje, "field 'tvZfje'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_zf, "field 'btZf' and method 'onClick'");
    target.btZf = Utils.castView(view, R.id.bt_zf, "field 'btZf'", AppCompatButton.class);
    btZfClickView = view;
    // The debouncing listener drops rapid repeat taps, so one press leads to one call of
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.checkQianbao = Utils.findRequiredViewAsType(source, R.id.check_qianbao, "field 'checkQianbao'", RadioButton.class);
    target.checkWeixin = Utils.findRequiredViewAsType(source, R.id.check_weixin, "field 'checkWeixin'", RadioButton.class);
    target.checkAlipay = Utils.findRequiredViewAsType(source, R.id.check_alipay, "field 'checkAlipay'", RadioButton.class);
    target.rgCheck = Utils.findRequiredViewAsType(source, R.id.rg_check, "field 'rgCheck'", RadioGroup.class);
    target.tvOilticketFlag = Utils.findRequiredViewAsType(source, R.id.tv_oilticket_flag, "field 'tvOilticketFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvZfje = null;
    target.btZf = null;
    target.checkQianbao = null;
    target.checkWeixin = null;
    target.checkAlipay = null;
    target.rgCheck = null;
    target.tvOilticketFlag = null;

    btZfClickView.setOnClickListener(null);
    btZfClickView = null;
    this.target = null;
  }
}
