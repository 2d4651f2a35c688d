/*
 * Wires a DcheakCargoFragment's views with Butter Knife. The constructor looks up each required
 * view in source and stores it on the fragment, and gives the three clickable text views listeners
 * that call the fragment's handlers. unbind reverses this: it clears the fragment's fields,
 * detaches those listeners and drops the target, and a second call throws.
 */
package com.galtenia.tapp.ui.driver.ship.dcheak_child;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

/**
 * 货源
 */
public class DcheakCargoFragment_ViewBinding<T extends DcheakCargoFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, so null shows the bindings are already cleared.
   */
  protected T target;

  /**
   * These view fields are kept only so that unbind can remove the listener set on each view.
   */
  private View view2131297578;

  private View view2131297573;

  private View view2131297577;

  public DcheakCargoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.lin_Choice = Utils.findRequiredViewAsType(source, R.id.lin_Choice, "field 'lin_Choice'", LinearLayout.class);
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_find_starting, "field 'startTv' and method 'onStarting'");
    target.startTv = Utils.castView(view, R.id.tv_find_starting, "field 'startTv'", TextView.class);
    view2131297578 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its queued reset runs on the
    // main thread, so a quick double tap calls onStarting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStarting();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_ending, "field 'endTv' and method 'onEnding'");
    target.endTv = Utils.castView(view, R.id.tv_find_ending, "field 'endTv'", TextView.class);
    view2131297573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnding();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_size, "field 'sizeTv' and method 'onSize'");
    target.sizeTv = Utils.castView(view, R.id.tv_find_size, "field 'sizeTv'", TextView.class);
    view2131297577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSize();
      }
    });
    // These two views get no listener, so unbind only clears their fields.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked first so that a repeated call fails clearly rather than running on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.lin_Choice = null;
    target.startTv = null;
    target.endTv = null;
    target.sizeTv = null;
    target.rv = null;
    target.swipe = null;

    // Each anonymous listener captures target, so detaching them before dropping the views stops
    // the views from keeping the fragment reachable.
    view2131297578.setOnClickListener(null);
    view2131297578 = null;
    view2131297573.setOnClickListener(null);
    view2131297573 = null;
    view2131297577.setOnClickListener(null);
    view2131297577 = null;

    this.target = null;
  }
}
