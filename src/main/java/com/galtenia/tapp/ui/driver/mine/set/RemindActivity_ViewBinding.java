/*
 * Binds RemindActivity's views from a root view and routes taps on four of them to onViewClicked
 * through debouncing listeners. Each clickable view is also kept in a private field. unbind nulls
 * every target field, removes those four listeners and then drops the target, so the bindings
 * cannot be cleared twice.
 */
package com.galtenia.tapp.ui.driver.mine.set;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class RemindActivity_ViewBinding<T extends RemindActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields hold, in binding order, the tv_notice, tv_voice, tv_shock and fl_selectvoice
   * views, so that unbind can detach their click listeners.
   */
  private View view2131297758;

  private View view2131298055;

  private View view2131297964;

  private View view2131296657;

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public RemindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    View view;
    // The lookup is split into findRequiredView and castView because the untyped view is kept for
    // its listener field and the typed one is stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
    target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    view2131297758 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick, which
    // forwards the tapped view so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scNotice = Utils.findRequiredViewAsType(source, R.id.sc_notice, "field 'scNotice'", SwitchCompat.class);
    // flPassworld and the switches are bound without listeners; the activity sets the switch
    // listeners itself.
    target.flPassworld = Utils.findRequiredViewAsType(source, R.id.fl_passworld, "field 'flPassworld'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onViewClicked'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    view2131298055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scVoice = Utils.findRequiredViewAsType(source, R.id.sc_voice, "field 'scVoice'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_shock, "field 'tvShock' and method 'onViewClicked'");
    target.tvShock = Utils.castView(view, R.id.tv_shock, "field 'tvShock'", TextView.class);
    view2131297964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scShock = Utils.findRequiredViewAsType(source, R.id.sc_shock, "field 'scShock'", SwitchCompat.class);
    target.llNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'llNotice'", LinearLayout.class);
    target.tvSelectvoice = Utils.findRequiredViewAsType(source, R.id.tv_selectvoice, "field 'tvSelectvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_selectvoice, "field 'flSelectvoice' and method 'onViewClicked'");
    target.flSelectvoice = Utils.castView(view, R.id.fl_selectvoice, "field 'flSelectvoice'", FrameLayout.class);
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind always fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvRemind = null;
    target.tvNotice = null;
    target.scNotice = null;
    target.flPassworld = null;
    target.tvVoice = null;
    target.scVoice = null;
    target.tvShock = null;
    target.scShock = null;
    target.llNotice = null;
    target.tvSelectvoice = null;
    target.flSelectvoice = null;
    target.mainContent = null;

    // The listeners are removed so the views no longer point at the activity through the captured
    // target.
    view2131297758.setOnClickListener(null);
    view2131297758 = null;
    view2131298055.setOnClickListener(null);
    view2131298055 = null;
    view2131297964.setOnClickListener(null);
    view2131297964 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;

    this.target = null;
  }
}
