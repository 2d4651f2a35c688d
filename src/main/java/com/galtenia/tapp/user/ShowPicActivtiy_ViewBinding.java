/*
 * Looks up the image view and progress bar of a ShowPicActivtiy in a view tree and assigns them to
 * the activity's fields, then nulls those fields again on unbind. The one-argument constructor
 * searches the activity's whole window, and unbind may run only once per binding.
 */
package com.galtenia.tapp.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtenia.tapp.R;

/**
 * Binds the views ShowPicActivtiy looks up by @BindView.
 */
public class ShowPicActivtiy_ViewBinding implements Unbinder {
  private ShowPicActivtiy target;

  @UiThread
  public ShowPicActivtiy_ViewBinding(ShowPicActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPicActivtiy_ViewBinding(final ShowPicActivtiy target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.img_pic is absent or is not an ImageView; the quoted
    // field name goes into that error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPicActivtiy target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
  }
}
