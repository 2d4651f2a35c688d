/*
 * Connects an InformationActivity to its layout. The constructor looks up every required view by
 * id, casts it to the field's type and assigns it straight into the activity's fields. It also
 * attaches debounced click listeners to fl_phone, fl_phone_no and lin_edit, and each of these
 * passes the clicked view to onViewClicked(View). The three clickable views are kept here as well
 * so unbind can detach their listeners. unbind then nulls every bound field and drops the target,
 * and a second call throws.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.RoundImageView;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these holds one clickable view so unbind can remove its listener.
   */
  private View view2131296652;

  private View view2131296653;

  private View view2131296859;

  public InformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, using the quoted description to name
    // the field, when the id is missing from source or the view has another type. A layout lacking
    // any of these ids therefore fails here rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Clickable views are found first and then cast, so one lookup serves both the field and the
    // listener. The description names both, so an error reports both uses.
    view = Utils.findRequiredView(source, R.id.fl_phone, "field 'flPhone' and method 'onViewClicked'");
    target.flPhone = Utils.castView(view, R.id.fl_phone, "field 'flPhone'", FrameLayout.class);
    view2131296652 = view;
    // The clicked view is passed on as p0 so onViewClicked can branch on its id. Taps that arrive
    // before the main thread re-enables clicks are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.driver = Utils.findRequiredViewAsType(source, R.id.driver, "field 'driver'", RoundImageView.class);
    target.tvCartype = Utils.findRequiredViewAsType(source, R.id.tv_cartype, "field 'tvCartype'", TextView.class);
    target.tvCarnumber = Utils.findRequiredViewAsType(source, R.id.tv_carnumber, "field 'tvCarnumber'", TextView.class);
    target.tvCarlenght = Utils.findRequiredViewAsType(source, R.id.tv_carlenght, "field 'tvCarlenght'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.driverLoder = Utils.findRequiredViewAsType(source, R.id.driver_loder, "field 'driverLoder'", RoundImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    target.tvMemberNo = Utils.findRequiredViewAsType(source, R.id.tv_member_no, "field 'tvMemberNo'", TextView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.tv_phone_no, "field 'tvPhoneNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_phone_no, "field 'flPhoneNo' and method 'onViewClicked'");
    target.flPhoneNo = Utils.castView(view, R.id.fl_phone_no, "field 'flPhoneNo'", FrameLayout.class);
    view2131296653 = view;
    // Uses the same handler as fl_phone, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeNo = Utils.findRequiredViewAsType(source, R.id.tv_time_no, "field 'tvTimeNo'", TextView.class);
    target.llEles = Utils.findRequiredViewAsType(source, R.id.ll_eles, "field 'llEles'", LinearLayout.class);
    target.nsYes = Utils.findRequiredViewAsType(source, R.id.ns_yes, "field 'nsYes'", NestedScrollView.class);
    target.ibEdit = Utils.findRequiredViewAsType(source, R.id.ib_edit, "field 'ibEdit'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.lin_edit, "field 'linEdit' and method 'onViewClicked'");
    target.linEdit = Utils.castView(view, R.id.lin_edit, "field 'linEdit'", RelativeLayout.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driverDrivercard = Utils.findRequiredViewAsType(source, R.id.driver_drivercard, "field 'driverDrivercard'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local and checking it for null makes a repeated unbind fail loudly
    // instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toolbar = null;
    target.head = null;
    target.tvName = null;
    target.tvMember = null;
    target.tvPhone = null;
    target.flPhone = null;
    target.tvIdcard = null;
    target.driver = null;
    target.tvCartype = null;
    target.tvCarnumber = null;
    target.tvCarlenght = null;
    target.tvWeight = null;
    target.driverLoder = null;
    target.tvTime = null;
    target.mainContent = null;
    target.tvMemberNo = null;
    target.tvPhoneNo = null;
    target.flPhoneNo = null;
    target.tvTimeNo = null;
    target.llEles = null;
    target.nsYes = null;
    target.ibEdit = null;
    target.linEdit = null;
    target.driverDrivercard = null;

    // Removing the listeners stops the views from reaching the activity through the captured
    // target after unbinding.
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296653.setOnClickListener(null);
    view2131296653 = null;
    view2131296859.setOnClickListener(null);
    view2131296859 = null;

    // Clearing target last marks the binding as spent for the null check at the top.
    this.target = null;
  }
}
