/*
 * Binds StokeQueryActivity's views for Butter Knife. The constructor looks up each view in source
 * by id and stores it in the target's field. It gives the back arrow and the four strategy rows a
 * debouncing click listener that forwards to onViewClicked. Those five clickable views are also
 * kept in their own fields so that unbind can detach each listener, after which unbind nulls every
 * target field and the target itself. etRecharge and tvMoney are bound without listeners.
 */
package com.galtenia.tapp.ui.driver.mine.map;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class StokeQueryActivity_ViewBinding<T extends StokeQueryActivity> implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  protected T target;

  private View view2131296739;

  private View view2131297160;

  private View view2131297154;

  private View view2131297163;

  private View view2131297155;

  @UiThread
  public StokeQueryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is absent; it names both the field
    // and the method, so the message points at either annotation.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView, and throws with the field description
    // otherwise.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296739 = view;
    // Debouncing keeps rapid repeat taps from each reaching onViewClicked, which would otherwise
    // queue extra route plans for the same row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain text fields need only findRequiredViewAsType, which finds and casts in one step.
    target.tvTimeLowerest = Utils.findRequiredViewAsType(source, R.id.tv_time_lowerest, "field 'tvTimeLowerest'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_time_lowerest, "field 'rlTimeLowerest' and method 'onViewClicked'");
    target.rlTimeLowerest = Utils.castView(view, R.id.rl_time_lowerest, "field 'rlTimeLowerest'", LinearLayout.class);
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDistanceLowerest = Utils.findRequiredViewAsType(source, R.id.tv_distance_lowerest, "field 'tvDistanceLowerest'", TextView.class);
    target.tvDistanceDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance_distance, "field 'tvDistanceDistance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_distance_lowerest, "field 'rlDistanceLowerest' and method 'onViewClicked'");
    target.rlDistanceLowerest = Utils.castView(view, R.id.rl_distance_lowerest, "field 'rlDistanceLowerest'", LinearLayout.class);
    view2131297154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYongduLowerest = Utils.findRequiredViewAsType(source, R.id.tv_yongdu_lowerest, "field 'tvYongduLowerest'", TextView.class);
    target.tvDistanceYongdu = Utils.findRequiredViewAsType(source, R.id.tv_distance_yongdu, "field 'tvDistanceYongdu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yongdu_lowerest, "field 'rlYongduLowerest' and method 'onViewClicked'");
    target.rlYongduLowerest = Utils.castView(view, R.id.rl_yongdu_lowerest, "field 'rlYongduLowerest'", LinearLayout.class);
    view2131297163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFeeLowerest = Utils.findRequiredViewAsType(source, R.id.tv_fee_lowerest, "field 'tvFeeLowerest'", TextView.class);
    target.tvDistanceFee = Utils.findRequiredViewAsType(source, R.id.tv_distance_fee, "field 'tvDistanceFee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_fee_lowerest, "field 'rlFeeLowerest' and method 'onViewClicked'");
    target.rlFeeLowerest = Utils.castView(view, R.id.rl_fee_lowerest, "field 'rlFeeLowerest'", LinearLayout.class);
    view2131297155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click listener; StokeQueryActivity.initEditText adds its own filters and
    // text watcher after binding.
    target.etRecharge = Utils.findRequiredViewAsType(source, R.id.et_Recharge, "field 'etRecharge'", EditText.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTimeLowerest = null;
    target.tvDistance = null;
    target.rlTimeLowerest = null;
    target.tvDistanceLowerest = null;
    target.tvDistanceDistance = null;
    target.rlDistanceLowerest = null;
    target.tvYongduLowerest = null;
    target.tvDistanceYongdu = null;
    target.rlYongduLowerest = null;
    target.tvFeeLowerest = null;
    target.tvDistanceFee = null;
    target.rlFeeLowerest = null;
    target.etRecharge = null;
    target.tvMoney = null;

    // Removing each listener drops its captured reference to the target, so a view that outlives
    // the activity does not keep it reachable.
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;
    view2131297154.setOnClickListener(null);
    view2131297154 = null;
    view2131297163.setOnClickListener(null);
    view2131297163 = null;
    view2131297155.setOnClickListener(null);
    view2131297155 = null;

    this.target = null;
  }
}
