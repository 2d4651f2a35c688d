/*
 * Looks up the union_code image view and the content_title text view inside a root view and stores
 * them in the activity's fields, then nulls those fields again on unbind. The one-argument
 * constructor uses the window's decor view as that root, so the layout must already be set when it
 * runs.
 */
package com.galtenia.tapp.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtenia.tapp.R;

/**
 * Binds the views ScanCodeActivity looks up by @BindView.
 */
public class ScanCodeActivity_ViewBinding implements Unbinder {
  private ScanCodeActivity target;

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
    this.target = target;

    target.union_code = Utils.findRequiredViewAsType(source, R.id.union_code, "field 'union_code'", ImageView.class);
    target.content_title = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'content_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call throws instead of
    // touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.union_code = null;
    target.content_title = null;
  }
}
