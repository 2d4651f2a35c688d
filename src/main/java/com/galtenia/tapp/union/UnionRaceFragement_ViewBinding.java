/*
 * Points UnionRaceFragement's web view and progress bar fields at the views found by id under the
 * given root, and clears them again in unbind. There is no click handler here, so unbinding only
 * sets the two fields to null.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionRaceFragement_ViewBinding implements Unbinder {
  private UnionRaceFragement target;

  @UiThread
  public UnionRaceFragement_ViewBinding(UnionRaceFragement target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent from source or if the view has the wrong type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.union_race_webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.union_race_waiting, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionRaceFragement target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
  }
}
