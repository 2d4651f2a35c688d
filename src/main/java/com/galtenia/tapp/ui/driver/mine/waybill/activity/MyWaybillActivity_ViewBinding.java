/*
 * Connects MyWaybillActivity's four view fields to views found by id in the given source, and
 * unbind clears them again. Each lookup carries the field name so a missing or mistyped view can
 * be reported by it. unbind may run only once: after it, target is null and a second call throws.
 */
package com.galtenia.tapp.ui.driver.mine.waybill.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galtenia.tapp.R;

public class MyWaybillActivity_ViewBinding<T extends MyWaybillActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWaybillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.viewpagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'viewpagerTab'", SmartTabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the null check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvToolbarTitle = null;
    target.toolBar = null;
    target.viewpagerTab = null;
    target.vpViewpager = null;

    this.target = null;
  }
}
