/*
 * Finds the toolbar, phone text, SMS code input and three buttons in the given root view and
 * stores them into the target activity's fields. It also wires each button to the target's
 * onClick(View). unbind() reverses this and works once: it clears target, so a second call throws.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class GetSCodeActivity_ViewBinding<T extends GetSCodeActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the send-code button so unbind() can detach its listener; the two fields below do the
   * same for the dialog and next buttons.
   */
  private View view2131296378;

  private View view2131296409;

  private View view2131296373;

  public GetSCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws here, with the quoted field name in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MyToolBar.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_sms_code = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'et_sms_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sms_get_code, "field 'bt_sms_get_code' and method 'onClick'");
    target.bt_sms_get_code = Utils.castView(view, R.id.bt_sms_get_code, "field 'bt_sms_get_code'", Button.class);
    view2131296378 = view;
    // Clicks that arrive before the previous one is handled are ignored. All three buttons call
    // the same onClick, which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_dialog, "field 'btnShowDialog' and method 'onClick'");
    target.btnShowDialog = Utils.castView(view, R.id.btn_show_dialog, "field 'btnShowDialog'", Button.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind(), so this guard stops a second call before it touches
    // the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tv_phone = null;
    target.et_sms_code = null;
    target.bt_sms_get_code = null;
    target.btnShowDialog = null;
    target.btNext = null;

    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;

    this.target = null;
  }
}
