/*
 * Binds the six views of RemindSecondActivity from a root view and sends taps on the settings text
 * to onClick through a debouncing listener. unbind nulls all six fields, detaches that listener
 * and drops the target.
 */
package com.galtenia.tapp.ui.driver.mine.set;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class RemindSecondActivity_ViewBinding<T extends RemindSecondActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_remind_setting view so unbind can remove its click listener.
   */
  private View view2131297922;

  public RemindSecondActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvRemindOpen = Utils.findRequiredViewAsType(source, R.id.tv_remind_open, "field 'tvRemindOpen'", TextView.class);
    View view;
    // The untyped view is kept for the listener field, and castView checks that it is a TextView
    // before it is stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_remind_setting, "field 'tvRemindSetting' and method 'onClick'");
    target.tvRemindSetting = Utils.castView(view, R.id.tv_remind_setting, "field 'tvRemindSetting'", TextView.class);
    view2131297922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClick takes no view argument, so the tapped view is not passed on.
        target.onClick();
      }
    });
    target.flPassworld = Utils.findRequiredViewAsType(source, R.id.fl_passworld, "field 'flPassworld'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvNotice = null;
    target.tvRemindOpen = null;
    target.tvRemindSetting = null;
    target.flPassworld = null;
    target.mainContent = null;

    // Removing the listener drops the captured reference to the activity before the target itself
    // is cleared.
    view2131297922.setOnClickListener(null);
    view2131297922 = null;

    this.target = null;
  }
}
