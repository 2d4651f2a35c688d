/*
 * The constructor looks up both fields and attaches the click handler on the UI thread. unbind
 * reverses all of this and may be called only once.
 */
package com.galtenia.tapp.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galtenia.tapp.R;
import com.pulltorefresh.PullToRefreshExpandableListView;

/**
 * Binds the views CircleManagememtBaseActivity looks up by @BindView and its @OnClick handlers.
 */
public class CircleManagememtBaseActivity_ViewBinding implements Unbinder {
  private CircleManagememtBaseActivity target;
  /**
   * Kept so that unbind can remove the listener after the target has been detached.
   */
  private View view_btn_add_group;

  @UiThread
  public CircleManagememtBaseActivity_ViewBinding(CircleManagememtBaseActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleManagememtBaseActivity_ViewBinding(final CircleManagememtBaseActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is of a different type, naming the field in the error
    // message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'listView'", PullToRefreshExpandableListView.class);
    target.btnAddGroup = Utils.findRequiredViewAsType(source, R.id.btn_add_group, "field 'btnAddGroup'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_add_group, "method 'onClick'");
    view_btn_add_group = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in the same frame as an
    // accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleManagememtBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btnAddGroup = null;
    // Removing the listener drops the button's reference to the activity.
    view_btn_add_group.setOnClickListener(null);
    view_btn_add_group = null;
  }
}
