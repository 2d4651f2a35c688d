/*
 * Binds four views of a UnionSelectRoutesActivity to its fields by looking each one up by id under
 * a root view, and fails at once if a view is missing or has the wrong type. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the target reference first
 * and then nulls the same four fields.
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
import com.galtenia.tapp.view.SetCityButton;
import com.galtenia.tapp.view.XListView;

public class UnionSelectRoutesActivity_ViewBinding implements Unbinder {
  private UnionSelectRoutesActivity target;

  @UiThread
  public UnionSelectRoutesActivity_ViewBinding(UnionSelectRoutesActivity target) {
    // The decor view spans the whole window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionSelectRoutesActivity_ViewBinding(UnionSelectRoutesActivity target, View source) {
    this.target = target;

    target.routesBox = Utils.findRequiredViewAsType(source, R.id.routes_box, "field 'routesBox'", LinearLayout.class);
    target.setCityTip = Utils.findRequiredViewAsType(source, R.id.set_city_tip, "field 'setCityTip'", TextView.class);
    target.cityButton = Utils.findRequiredViewAsType(source, R.id.set_city_btn, "field 'cityButton'", SetCityButton.class);
    target.xListView = Utils.findRequiredViewAsType(source, R.id.data_list_view, "field 'xListView'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionSelectRoutesActivity target = this.target;
    // Because target is nulled right after this check, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routesBox = null;
    target.setCityTip = null;
    target.cityButton = null;
    target.xListView = null;
  }
}
