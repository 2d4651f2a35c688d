/*
 * Connects IYunbaoH5Activity's six annotated view fields to views in a source layout. The
 * constructor looks up each id, requires it to exist and casts it to the field's type. unbind sets
 * every field and the stored target to null. Calling unbind a second time throws
 * IllegalStateException, so bind and unbind must pair one to one.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class IYunbaoH5Activity_ViewBinding<T extends IYunbaoH5Activity> implements Unbinder {
  protected T target;

  public IYunbaoH5Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and its
    // message names the field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarDelete = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_delete, "field 'ivToolbarDelete'", ImageView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llLineAdd = Utils.findRequiredViewAsType(source, R.id.ll_line_add, "field 'llLineAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.ivToolbarDelete = null;
    target.tvToolbarRight = null;
    target.toolbar = null;
    target.webview = null;
    target.llLineAdd = null;

    this.target = null;
  }
}
