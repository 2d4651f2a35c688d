/*
 * Binds the phone-change entry screen. The constructor assigns seven ChangePhoneActivity view
 * fields by id and sends clicks on the next button to the activity's onClick. unbind nulls every
 * field, then clears that listener. Each lookup throws with the quoted field description when an
 * id is missing or has the wrong type.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class ChangePhoneActivity_ViewBinding<T extends ChangePhoneActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the next button so unbind can still detach its listener after the target's field has
   * been nulled.
   */
  private View view2131296361;

  public ChangePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'etIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_change_phone_next, "field 'btChangePhoneNext' and method 'onClick'");
    target.btChangePhoneNext = Utils.castView(view, R.id.bt_change_phone_next, "field 'btChangePhoneNext'", Button.class);
    view2131296361 = view;
    // The only listener this binding installs; DebouncingOnClickListener forwards each accepted
    // click to onClick, which moves on to nextStep.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound after the button; the order of lookups has no effect because every search runs on the
    // same source tree.
    target.ivToolbarDelete = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_delete, "field 'ivToolbarDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled only at the end of a full teardown, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.toolBar = null;
    target.tvPhone = null;
    target.etRealName = null;
    target.etIdcard = null;
    target.btChangePhoneNext = null;
    target.ivToolbarDelete = null;

    view2131296361.setOnClickListener(null);
    view2131296361 = null;

    this.target = null;
  }
}
