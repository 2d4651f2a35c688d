/*
 * Connects InsuredListActivity's toolbar, tab strip and pager fields to views found by id under
 * source. unbind() nulls them and clears target, so a second unbind throws.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;

public class InsuredListActivity_ViewBinding<T extends InsuredListActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind() clears it.
   */
  protected T target;

  public InsuredListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
    target.mTb = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mTb'", SmartTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.mVp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.mTb = null;
    target.mVp = null;

    this.target = null;
  }
}
