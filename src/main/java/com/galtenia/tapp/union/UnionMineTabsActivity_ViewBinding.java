/*
 * Finds the tab strip and pager by id under a root view and assigns them to the activity's fields,
 * and clears those fields again on unbind.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.view.PagerSlidingTabStrip;

public class UnionMineTabsActivity_ViewBinding implements Unbinder {
  private UnionMineTabsActivity target;

  @UiThread
  public UnionMineTabsActivity_ViewBinding(UnionMineTabsActivity target) {
    // Uses the window's decor view as root, so the lookups search the whole activity view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionMineTabsActivity_ViewBinding(UnionMineTabsActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type; the description string names the
    // field in that error.
    target.union_tabs = Utils.findRequiredViewAsType(source, R.id.union_tabs, "field 'union_tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.union_pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionMineTabsActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.union_tabs = null;
    target.pager = null;
  }
}
