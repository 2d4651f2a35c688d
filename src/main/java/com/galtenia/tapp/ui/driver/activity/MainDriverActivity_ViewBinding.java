/*
 * Fills MainDriverActivity's two bound fields from the inflated view and fails if either view id
 * is missing or has the wrong type. unbind nulls both fields and clears the target, so the
 * activity stops holding those views.
 */
package com.galtenia.tapp.ui.driver.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galtenia.tapp.R;

public class MainDriverActivity_ViewBinding<T extends MainDriverActivity> implements Unbinder {
  protected T target;

  public MainDriverActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeActivityFragContainer = Utils.findRequiredViewAsType(source, R.id.home_activity_frag_container, "field 'homeActivityFragContainer'", FrameLayout.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeActivityFragContainer = null;
    target.bottomNavigationBar = null;
  }
}
