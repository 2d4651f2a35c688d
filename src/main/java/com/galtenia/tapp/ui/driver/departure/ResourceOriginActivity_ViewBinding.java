/*
 * Binds twenty views of a ResourceOriginActivity layout under a root view into the activity's
 * fields and makes the ll_call row call the activity's onCall when tapped. unbind nulls those
 * fields, detaches that listener and may be called only once. Lookups throw if an id is missing or
 * a view has the wrong type.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class ResourceOriginActivity_ViewBinding<T extends ResourceOriginActivity> implements Unbinder {
  protected T target;

  /**
   * Only ll_call gets a click listener, so this is the one view unbind must detach. It is kept
   * apart from target.callLl, which is nulled before the listener is removed.
   */
  private View llCallView;

  public ResourceOriginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_message, "field 'msgTv'", TextView.class);
    target.subMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_sub_message, "field 'subMsgTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_price, "field 'priceTv'", TextView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_note, "field 'noteTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_time, "field 'timeTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_distance, "field 'distanceTv'", TextView.class);
    target.checkMapTv = Utils.findRequiredViewAsType(source, R.id.tv_departure_map, "field 'checkMapTv'", TextView.class);
    // headIv is requested as an ImageView, so any ImageView subclass placed at iv_head_portrait
    // passes the type check.
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'headIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'nameTv'", TextView.class);
    target.originTv = Utils.findRequiredViewAsType(source, R.id.tv_resource_origin, "field 'originTv'", TextView.class);
    target.addsTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addsTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'callLl' and method 'onCall'");
    target.callLl = Utils.castView(view, R.id.ll_call, "field 'callLl'", LinearLayout.class);
    llCallView = view;
    // Taps are debounced. onCall is called with no view argument, so it cannot tell which view was
    // tapped, and only this row reaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCall();
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'empty'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_empty_one, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_empty_two, "field 'tv2'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    // The id ll_lc is bound to a field named llc; the two names differ, so search by id when
    // changing the layout.
    target.llc = Utils.findRequiredViewAsType(source, R.id.ll_lc, "field 'llc'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.msgTv = null;
    target.subMsgTv = null;
    target.priceTv = null;
    target.noteTv = null;
    target.timeTv = null;
    target.distanceTv = null;
    target.checkMapTv = null;
    target.headIv = null;
    target.nameTv = null;
    target.originTv = null;
    target.addsTv = null;
    target.callLl = null;
    target.empty = null;
    target.tv1 = null;
    target.tv2 = null;
    target.llEmpty = null;
    target.rl = null;
    target.llc = null;

    // Removing the listener releases the anonymous listener that holds the target.
    llCallView.setOnClickListener(null);
    llCallView = null;

    this.target = null;
  }
}
