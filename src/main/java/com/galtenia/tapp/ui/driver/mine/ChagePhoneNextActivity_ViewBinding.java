/*
 * Binds the new-phone screen. The constructor looks up six views by id into ChagePhoneNextActivity
 * fields, and it sends clicks on both buttons to the activity's onClick through
 * DebouncingOnClickListener. unbind nulls every field, then detaches both listeners. A missing or
 * mistyped id fails at lookup with the quoted field description.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class ChagePhoneNextActivity_ViewBinding<T extends ChagePhoneNextActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the get-code button's listener; the field below does the same for
   * the save button.
   */
  private View view2131296370;

  private View view2131296376;

  public ChagePhoneNextActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One temporary is reused for both buttons: each is looked up, cast into its field, saved for
    // unbind, then given its listener.
    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.etNewphone = Utils.findRequiredViewAsType(source, R.id.et_newphone, "field 'etNewphone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_getcode, "field 'btGetcode' and method 'onClick'");
    target.btGetcode = Utils.castView(view, R.id.bt_getcode, "field 'btGetcode'", Button.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onClick'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    view2131296376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.toolBar = null;
    target.etNewphone = null;
    target.etCode = null;
    target.btGetcode = null;
    target.btSave = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping a
    // reference to the activity.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296376.setOnClickListener(null);
    view2131296376 = null;

    // target is cleared only after the full teardown, so the check above rejects just a second
    // unbind.
    this.target = null;
  }
}
