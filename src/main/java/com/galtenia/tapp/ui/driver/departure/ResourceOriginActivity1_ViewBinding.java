/*
 * Looks up the views of a ResourceOriginActivity1 layout under a root view, stores them in the
 * activity's fields, and sends taps on four of them to the activity's onViewClicked with the
 * tapped view, so that one method tells them apart by the view it receives. The constructor does
 * all the binding. unbind later clears the same fields and listeners, and it can run only once,
 * since a second call finds target null and throws IllegalStateException. Each lookup uses Butter
 * Knife's required-view helpers, which throw if an id is absent from the layout or the view has
 * the wrong type, and the quoted text names the field in that error.
 */
package com.galtenia.tapp.ui.driver.departure;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ResourceOriginActivity1_ViewBinding<T extends ResourceOriginActivity1> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept here as well as in the activity, so unbind can still detach
   * their listeners after the activity's fields have been nulled.
   */
  private View ivBackView;

  private View tvLocationView;

  private View btnOkView;

  private View ivCallContactView;

  public ResourceOriginActivity1_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores a further tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.myToolbarTitle = Utils.findRequiredViewAsType(source, R.id.my_toolbar_title, "field 'myToolbarTitle'", TextView.class);
    target.tvSprovice = Utils.findRequiredViewAsType(source, R.id.tv_sprovice, "field 'tvSprovice'", TextView.class);
    target.tvScity = Utils.findRequiredViewAsType(source, R.id.tv_scity, "field 'tvScity'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvEprovice = Utils.findRequiredViewAsType(source, R.id.tv_eprovice, "field 'tvEprovice'", TextView.class);
    target.tvEcity = Utils.findRequiredViewAsType(source, R.id.tv_ecity, "field 'tvEcity'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarLen = Utils.findRequiredViewAsType(source, R.id.tv_car_len, "field 'tvCarLen'", TextView.class);
    target.tvCarDemo = Utils.findRequiredViewAsType(source, R.id.tv_car_demo, "field 'tvCarDemo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHeadPortrait = Utils.findRequiredViewAsType(source, R.id.iv_head_portrait, "field 'ivHeadPortrait'", CircleImageView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tv_sender_name, "field 'tvSenderName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", AppCompatButton.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // viewLine is bound as a plain View, so no cast and no type check are done on it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvPubTime = Utils.findRequiredViewAsType(source, R.id.tv_pub_time, "field 'tvPubTime'", TextView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmptyOne = Utils.findRequiredViewAsType(source, R.id.tv_empty_one, "field 'tvEmptyOne'", TextView.class);
    target.tvEmptyTwo = Utils.findRequiredViewAsType(source, R.id.tv_empty_two, "field 'tvEmptyTwo'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    // iv_call_contact has no field in the activity. Only its listener is attached, and afterwards
    // the view is reachable only through ivCallContactView.
    view = Utils.findRequiredView(source, R.id.iv_call_contact, "method 'onViewClicked'");
    ivCallContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the activity's references to the layout, so using any of them
    // after unbind throws a NullPointerException.
    target.ivBack = null;
    target.myToolbarTitle = null;
    target.tvSprovice = null;
    target.tvScity = null;
    target.tvDistance = null;
    target.tvEprovice = null;
    target.tvEcity = null;
    target.tvCarType = null;
    target.tvCarLen = null;
    target.tvCarDemo = null;
    target.tvLocation = null;
    target.ivHeadPortrait = null;
    target.tvSenderName = null;
    target.tvAddress = null;
    target.btnOk = null;
    target.ivBg = null;
    target.viewLine = null;
    target.tvPubTime = null;
    target.ivEmpty = null;
    target.tvEmptyOne = null;
    target.tvEmptyTwo = null;
    target.llEmpty = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    ivCallContactView.setOnClickListener(null);
    ivCallContactView = null;

    // Clearing target is what makes a second unbind fail the null check above.
    this.target = null;
  }
}
