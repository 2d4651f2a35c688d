/*
 * Binds the about screen's views. The constructor finds each id under source and stores the cast
 * view in the matching AboutUsActivity field. unbind sets every one of those fields back to null.
 * findRequiredViewAsType fails with the quoted field description when an id is absent or has
 * another type, so the layout ids and the field types must stay in step. No click listeners are
 * installed, so nulling the fields is the whole teardown.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null is the marker unbind uses to detect a
   * binding already cleared.
   */
  protected T target;

  public AboutUsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup searches the same source tree, so it must contain all fourteen ids; the order
    // of the lookups has no effect.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvKfphone = Utils.findRequiredViewAsType(source, R.id.tv_kfphone, "field 'tvKfphone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvGfwechat = Utils.findRequiredViewAsType(source, R.id.tv_gfwechat, "field 'tvGfwechat'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvGwaddres = Utils.findRequiredViewAsType(source, R.id.tv_gwaddres, "field 'tvGwaddres'", TextView.class);
    target.tvAddres = Utils.findRequiredViewAsType(source, R.id.tv_addres, "field 'tvAddres'", TextView.class);
    target.tvXzaddres = Utils.findRequiredViewAsType(source, R.id.tv_xzaddres, "field 'tvXzaddres'", TextView.class);
    target.tvAddressXz = Utils.findRequiredViewAsType(source, R.id.tv_address_xz, "field 'tvAddressXz'", TextView.class);
    target.tvComux = Utils.findRequiredViewAsType(source, R.id.tv_comux, "field 'tvComux'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.appname = Utils.findRequiredViewAsType(source, R.id.appname, "field 'appname'", TextView.class);
    target.appcode = Utils.findRequiredViewAsType(source, R.id.appcode, "field 'appcode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The local copy lets this.target be cleared before the fields are nulled, so any later unbind
    // call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvKfphone = null;
    target.tvPhone = null;
    target.tvGfwechat = null;
    target.tvWechat = null;
    target.tvGwaddres = null;
    target.tvAddres = null;
    target.tvXzaddres = null;
    target.tvAddressXz = null;
    target.tvComux = null;
    target.company = null;
    target.mainContent = null;
    target.appname = null;
    target.appcode = null;
  }
}
