/*
 * Binds the seven views of an UnionMembersFragment row holder: five as TextViews and the route and
 * address groups as plain Views. Each is required by id, so a layout missing one throws during
 * construction. unbind nulls all seven fields and may run only once; a second call throws.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionMembersFragment$ViewHolder_ViewBinding implements Unbinder {
  private UnionMembersFragment.ViewHolder target;

  @UiThread
  public UnionMembersFragment$ViewHolder_ViewBinding(UnionMembersFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.m_idname = Utils.findRequiredViewAsType(source, R.id.m_idname, "field 'm_idname'", TextView.class);
    target.m_phone = Utils.findRequiredViewAsType(source, R.id.m_phone, "field 'm_phone'", TextView.class);
    target.m_routes = Utils.findRequiredViewAsType(source, R.id.m_routes, "field 'm_routes'", TextView.class);
    target.m_address = Utils.findRequiredViewAsType(source, R.id.m_address, "field 'm_address'", TextView.class);
    // Bound as plain View, so no type check is applied to the two group views.
    target.m_routes_group = Utils.findRequiredView(source, R.id.m_routes_group, "field 'm_routes_group'");
    target.m_address_group = Utils.findRequiredView(source, R.id.m_address_group, "field 'm_address_group'");
    target.m_union_introduce = Utils.findRequiredViewAsType(source, R.id.m_union_introduce, "field 'm_union_introduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionMembersFragment.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeat call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.m_idname = null;
    target.m_phone = null;
    target.m_routes = null;
    target.m_address = null;
    target.m_routes_group = null;
    target.m_address_group = null;
    target.m_union_introduce = null;
  }
}
