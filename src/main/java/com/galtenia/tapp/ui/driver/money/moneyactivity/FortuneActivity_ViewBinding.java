/*
 * Connects FortuneActivity's view fields to views found by id in source. Taps on both binding and
 * tv_bindtype go to the same onClick(View), which receives the tapped view and switches on its id.
 * Each clickable view is kept in its own field (view7f080186 and view7f080586) so that unbind can
 * remove its listener. A missing id or a wrong view type makes the lookup throw.
 */
package com.galtenia.tapp.ui.driver.money.moneyactivity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class FortuneActivity_ViewBinding<T extends FortuneActivity> implements Unbinder {
  protected T target;

  private View view7f080186;

  private View view7f080586;

  public FortuneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", EditText.class);
    // The local view is reused for tv_bindtype below, so the binding view is saved in view7f080186
    // first.
    view = Utils.findRequiredView(source, R.id.binding, "field 'binding' and method 'onClick'");
    target.binding = Utils.castView(view, R.id.binding, "field 'binding'", Button.class);
    view7f080186 = view;
    // The debouncing wrapper ignores rapid repeat taps, so a quick double tap on the button sends
    // one bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bindtype, "field 'tvBindtype' and method 'onClick'");
    target.tvBindtype = Utils.castView(view, R.id.tv_bindtype, "field 'tvBindtype'", TextView.class);
    view7f080586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbarTitle = null;
    target.toolbar = null;
    target.count = null;
    target.binding = null;
    target.tvBindtype = null;
    target.webview = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    view7f080186.setOnClickListener(null);
    view7f080186 = null;
    view7f080586.setOnClickListener(null);
    view7f080586 = null;

    this.target = null;
  }
}
