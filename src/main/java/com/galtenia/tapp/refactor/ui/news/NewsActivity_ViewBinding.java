/*
 * Assigns the activity's four view fields from the inflated layout and clears them again on
 * unbind. Each lookup throws, naming the field, when its view id is missing or the view has
 * another type. unbind may run only once, because a second call finds target null and throws.
 */
package com.galtenia.tapp.refactor.ui.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galtenia.tapp.R;
import com.galtenia.tapp.widget.MyToolBar;
import com.yanzhenjie.sofia.StatusView;

public class NewsActivity_ViewBinding<T extends NewsActivity> implements Unbinder {
  protected T target;

  public NewsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.statusView = null;
    target.toolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Dropping the target reference marks the binding as cleared for the check at the top of
    // unbind.
    this.target = null;
  }
}
