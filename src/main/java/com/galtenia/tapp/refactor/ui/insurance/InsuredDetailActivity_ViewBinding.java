/*
 * Connects InsuredDetailActivity's view fields to views found by id under source, and wires four
 * clickable views to its onViewClicked. The constructor looks up each view with required lookups,
 * which fail with an exception naming the described field when a view is missing or of the wrong
 * type. The clickable views are stored so unbind() can detach their listeners. unbind() nulls
 * every field, removes the listeners and clears target, so it can run only once.
 */
package com.galtenia.tapp.refactor.ui.insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.widget.ReboundScrollView;
import com.galtenia.tapp.widget.MyToolBar;

public class InsuredDetailActivity_ViewBinding<T extends InsuredDetailActivity> implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that to reject a second call.
   */
  protected T target;

  /**
   * The four view fields below keep the clickable views so unbind() can remove their click
   * listeners.
   */
  private View view2131297718;

  private View view2131298003;

  private View view2131297553;

  private View view2131297662;

  /**
   * target is final so the anonymous listeners can capture it. If any required lookup throws, the
   * fields assigned before it stay set.
   */
  public InsuredDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'toolbar'", MyToolBar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvInsuranceName = Utils.findRequiredViewAsType(source, R.id.tv_insurance_name, "field 'tvInsuranceName'", TextView.class);
    target.tvInsuranceNum = Utils.findRequiredViewAsType(source, R.id.tv_insurance_num, "field 'tvInsuranceNum'", TextView.class);
    target.tvInsurancePeople = Utils.findRequiredViewAsType(source, R.id.tv_insurance_people, "field 'tvInsurancePeople'", TextView.class);
    target.tvInsurancePeopleSex = Utils.findRequiredViewAsType(source, R.id.tv_insurance_people_sex, "field 'tvInsurancePeopleSex'", TextView.class);
    target.tvInsuranceOwner = Utils.findRequiredViewAsType(source, R.id.tv_insurance_owner, "field 'tvInsuranceOwner'", TextView.class);
    target.tvInsuranceOwnerSex = Utils.findRequiredViewAsType(source, R.id.tv_insurance_owner_sex, "field 'tvInsuranceOwnerSex'", TextView.class);
    target.tvInsuranceOwnerBirth = Utils.findRequiredViewAsType(source, R.id.tv_insurance_owner_birth, "field 'tvInsuranceOwnerBirth'", TextView.class);
    target.tvInsuranceTimes = Utils.findRequiredViewAsType(source, R.id.tv_insurance_times, "field 'tvInsuranceTimes'", TextView.class);
    target.tvInsuranceContent = Utils.findRequiredViewAsType(source, R.id.tv_insurance_content, "field 'tvInsuranceContent'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tvInsurancePrice'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.rbs = Utils.findRequiredViewAsType(source, R.id.rbs, "field 'rbs'", ReboundScrollView.class);
    // Each clickable view is looked up once, cast to the field's type, kept for unbind, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_lp, "field 'tvLp' and method 'onViewClicked'");
    target.tvLp = Utils.castView(view, R.id.tv_lp, "field 'tvLp'", TextView.class);
    view2131297718 = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first one's
    // handling has finished, so a double tap does not, for example, start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which tells the views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tb, "field 'tvTb' and method 'onViewClicked'");
    target.tvTb = Utils.castView(view, R.id.tv_tb, "field 'tvTb'", TextView.class);
    view2131298003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    target.mTvDownload = Utils.castView(view, R.id.tv_download, "field 'mTvDownload'", TextView.class);
    view2131297553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two section layouts are only stored; they take no click listener.
    target.llOverdue = Utils.findRequiredViewAsType(source, R.id.ll_overdue, "field 'llOverdue'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_insured_lp, "field 'tvInsuredLp' and method 'onViewClicked'");
    target.tvInsuredLp = Utils.castView(view, R.id.tv_insured_lp, "field 'tvInsuredLp'", TextView.class);
    view2131297662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llInsured = Utils.findRequiredViewAsType(source, R.id.ll_insured, "field 'llInsured'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the views.
    target.toolbar = null;
    target.tvStatus = null;
    target.tvInsuranceName = null;
    target.tvInsuranceNum = null;
    target.tvInsurancePeople = null;
    target.tvInsurancePeopleSex = null;
    target.tvInsuranceOwner = null;
    target.tvInsuranceOwnerSex = null;
    target.tvInsuranceOwnerBirth = null;
    target.tvInsuranceTimes = null;
    target.tvInsuranceContent = null;
    target.tvOrderDate = null;
    target.tvOrderNum = null;
    target.tvInsurancePrice = null;
    target.tvPayTime = null;
    target.rbs = null;
    target.tvLp = null;
    target.tvTb = null;
    target.mTvDownload = null;
    target.llOverdue = null;
    target.tvInsuredLp = null;
    target.llInsured = null;

    // Removing the listeners breaks the link from each view back to target through the captured
    // listener.
    view2131297718.setOnClickListener(null);
    view2131297718 = null;
    view2131298003.setOnClickListener(null);
    view2131298003 = null;
    view2131297553.setOnClickListener(null);
    view2131297553 = null;
    view2131297662.setOnClickListener(null);
    view2131297662 = null;

    this.target = null;
  }
}
