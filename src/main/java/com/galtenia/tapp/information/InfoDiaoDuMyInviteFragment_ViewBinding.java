/*
 * Connects InfoDiaoDuMyInviteFragment to its inflated layout: the constructor looks up the
 * required views by id and stores them in the fragment's fields, and it wraps the submit button in
 * a debouncing listener that calls submitInvite. unbind reverses this by clearing the fields and
 * the listener.
 */
package com.galtenia.tapp.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pulltorefresh.PullToRefreshListView;
import com.galtenia.tapp.R;

public class InfoDiaoDuMyInviteFragment_ViewBinding implements Unbinder {
  private InfoDiaoDuMyInviteFragment target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  private View view2131230860;

  @UiThread
  public InfoDiaoDuMyInviteFragment_ViewBinding(final InfoDiaoDuMyInviteFragment target,
      View source) {
    this.target = target;

    View view;
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.mine_invite_list, "field 'list_view'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit_invite, "method 'submitInvite'");
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDiaoDuMyInviteFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.list_view = null;

    view2131230860.setOnClickListener(null);
    view2131230860 = null;
  }
}
