/*
 * Fills AuthenticationActivity's eight view fields from the source view in the constructor and
 * sets them back to null in unbind. Each field is matched to a layout id.
 */
package com.galtenia.tapp.ui.driver.authentication.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  public AuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing from the layout
    // or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rel_personal = Utils.findRequiredViewAsType(source, R.id.rel_personal, "field 'rel_personal'", RelativeLayout.class);
    target.rel_vehicle = Utils.findRequiredViewAsType(source, R.id.rel_vehicle, "field 'rel_vehicle'", RelativeLayout.class);
    // The two indicator views are kept as plain View, so no cast is checked.
    target.view_personal = Utils.findRequiredView(source, R.id.view_personal, "field 'view_personal'");
    target.view_vehicle = Utils.findRequiredView(source, R.id.view_vehicle, "field 'view_vehicle'");
    target.tvAuthinfo = Utils.findRequiredViewAsType(source, R.id.tv_authinfo, "field 'tvAuthinfo'", TextView.class);
    target.relAuthinfo = Utils.findRequiredViewAsType(source, R.id.rel_authinfo, "field 'relAuthinfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once, and a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rel_personal = null;
    target.rel_vehicle = null;
    target.view_personal = null;
    target.view_vehicle = null;
    target.tvAuthinfo = null;
    target.relAuthinfo = null;

    // Dropping target marks the binding as cleared and releases the activity.
    this.target = null;
  }
}
