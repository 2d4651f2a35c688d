/*
 * Connects an AgreementActivity to its views. A constructor looks up the WebView and the MyToolBar
 * under a root view and stores them in the activity's fields, and unbind() sets those fields back
 * to null. The one-argument constructor uses the window's decor view as the root.
 */
package com.galtenia.tapp.ui.driver.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

/**
 * Binds the agreement screen's page and toolbar.
 */
public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    target.wbAgreement = Utils.findRequiredViewAsType(source, R.id.wv_agreement, "field 'wbAgreement'", WebView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", MyToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbAgreement = null;
    target.toolBar = null;
  }
}
