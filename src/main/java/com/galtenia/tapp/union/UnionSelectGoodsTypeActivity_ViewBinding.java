/*
 * Binds the selection screen's chip box, count prompt and list view to the activity's fields, and
 * clears those fields on unbind.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.view.XListView;

public class UnionSelectGoodsTypeActivity_ViewBinding implements Unbinder {
  private UnionSelectGoodsTypeActivity target;

  @UiThread
  public UnionSelectGoodsTypeActivity_ViewBinding(UnionSelectGoodsTypeActivity target) {
    // With no view given, lookups start from the window's decor view, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionSelectGoodsTypeActivity_ViewBinding(UnionSelectGoodsTypeActivity target, View source) {
    this.target = target;

    // A missing or mistyped id throws at bind time rather than leaving a null field.
    target.routesBox = Utils.findRequiredViewAsType(source, R.id.routes_box, "field 'routesBox'", LinearLayout.class);
    target.promptInfo = Utils.findRequiredViewAsType(source, R.id.prompt_info, "field 'promptInfo'", TextView.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.data_list_view, "field 'xListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionSelectGoodsTypeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routesBox = null;
    target.promptInfo = null;
    target.xListView = null;
  }
}
