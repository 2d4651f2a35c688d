/*
 * Binds the waybill detail screen's views from a layout into fields of the target activity and
 * wires four of them to its click handler. The constructor looks up each id under the source view
 * and casts it to the field's type. The views that get a listener are also kept in this object's
 * own fields. Every click on them goes to the single target.onViewClicked method. unbind reverses
 * the work once: it nulls the activity's view fields, detaches the four listeners and drops the
 * target, so it must follow the constructor and must not be called twice.
 */
package com.galtenia.tapp.ui.driver.mine.waybill.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.galtenia.tapp.core.widget.RoundImageView;
import com.cyvevo.refreshlayout.StatusViewLayout;

/**
 * The type bound lets one binding serve WaybillDetailActivity or any subclass while still reaching
 * its view fields and onViewClicked directly.
 */
public class WaybillDetailActivity_ViewBinding<T extends WaybillDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared as the last step of unbind; a null here is how unbind tells
   * that the bindings are already gone.
   */
  protected T target;

  /**
   * These click-view fields are held only so unbind can remove the listener it set; the activity's
   * own fields are nulled separately and cannot be used for that.
   */
  private View tvCancelClickView;

  private View callLayoutClickView;

  private View payLayoutClickView;

  /**
   * iv_call_phone has no activity field, so this reference is the only handle on that view the
   * binding keeps.
   */
  private View ivCallPhoneClickView;

  /**
   * source is the root searched for every id. Each required lookup throws if the id is absent or
   * the view has another type, so the layout must contain all of these ids with matching widget
   * classes.
   */
  public WaybillDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text names the field or method and only feeds the error message raised when the
    // lookup fails.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Views that need both a field and a listener are found once as a plain View and then cast, so
    // the same instance is stored and wired.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelClickView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Because all
    // four listeners pass the clicked view to the same onViewClicked, that method must tell
    // tv_cancel, call_layout, pay_layout and iv_call_phone apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCanceled = Utils.findRequiredViewAsType(source, R.id.tv_canceled, "field 'tvCanceled'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.status_layout, "field 'mLayout'", StatusViewLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    target.tvCountDown1 = Utils.findRequiredViewAsType(source, R.id.tv_count_down1, "field 'tvCountDown1'", TextView.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", LinearLayout.class);
    target.tvPayInformationMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_information_money, "field 'tvPayInformationMoney'", TextView.class);
    target.tvPayInformationMoneyGray = Utils.findRequiredViewAsType(source, R.id.tv_pay_information_money_gray, "field 'tvPayInformationMoneyGray'", TextView.class);
    target.ivDot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'ivDot1'", ImageView.class);
    target.tvIntransit = Utils.findRequiredViewAsType(source, R.id.tv_intransit, "field 'tvIntransit'", TextView.class);
    target.tvIntransitGray = Utils.findRequiredViewAsType(source, R.id.tv_intransit_gray, "field 'tvIntransitGray'", TextView.class);
    target.ivDot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'ivDot2'", ImageView.class);
    target.tvCompleted = Utils.findRequiredViewAsType(source, R.id.tv_completed, "field 'tvCompleted'", TextView.class);
    target.tvCompletedGray = Utils.findRequiredViewAsType(source, R.id.tv_completed_gray, "field 'tvCompletedGray'", TextView.class);
    target.ivDot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot3, "field 'ivDot3'", ImageView.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", TextView.class);
    target.tvGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goods_weight, "field 'tvGoodsWeight'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvInformationMoney = Utils.findRequiredViewAsType(source, R.id.tv_information_money, "field 'tvInformationMoney'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // This one is cast to the project's RoundImageView, so the layout must declare that class for
    // this id and not a plain ImageView.
    target.ivShiperHead = Utils.findRequiredViewAsType(source, R.id.iv_shiper_head, "field 'ivShiperHead'", RoundImageView.class);
    target.tvShiperName = Utils.findRequiredViewAsType(source, R.id.tv_shiper_name, "field 'tvShiperName'", TextView.class);
    target.tvShiperTel = Utils.findRequiredViewAsType(source, R.id.tv_shiper_tel, "field 'tvShiperTel'", TextView.class);
    target.tvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call_layout, "field 'callLayout' and method 'onViewClicked'");
    target.callLayout = Utils.castView(view, R.id.call_layout, "field 'callLayout'", LinearLayout.class);
    callLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_layout, "field 'payLayout' and method 'onViewClicked'");
    target.payLayout = Utils.castView(view, R.id.pay_layout, "field 'payLayout'", LinearLayout.class);
    payLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.flPayInformationLayout = Utils.findRequiredViewAsType(source, R.id.fl_pay_information_layout, "field 'flPayInformationLayout'", FrameLayout.class);
    target.flIntransitLayout = Utils.findRequiredViewAsType(source, R.id.fl_intransit_layout, "field 'flIntransitLayout'", FrameLayout.class);
    target.flCompletedLayout = Utils.findRequiredViewAsType(source, R.id.fl_completed_layout, "field 'flCompletedLayout'", FrameLayout.class);
    // Only a listener is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_call_phone, "method 'onViewClicked'");
    ivCallPhoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below work on one value.
    T target = this.target;
    // A second unbind, or one after the target was dropped, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field releases the activity's references to the layout. Code in the
    // activity that reads these fields after unbind will see null.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvCancel = null;
    target.tvCanceled = null;
    target.mLayout = null;
    target.tvCountDown = null;
    target.tvCountDown1 = null;
    target.countDownLayout = null;
    target.tvPayInformationMoney = null;
    target.tvPayInformationMoneyGray = null;
    target.ivDot1 = null;
    target.tvIntransit = null;
    target.tvIntransitGray = null;
    target.ivDot2 = null;
    target.tvCompleted = null;
    target.tvCompletedGray = null;
    target.ivDot3 = null;
    target.orderStatusLayout = null;
    target.tvPlace = null;
    target.tvGoodsType = null;
    target.tvGoodsWeight = null;
    target.tvCarType = null;
    target.tvInformationMoney = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.ivShiperHead = null;
    target.tvShiperName = null;
    target.tvShiperTel = null;
    target.tvIdcard = null;
    target.callLayout = null;
    target.payLayout = null;
    target.tvPay = null;
    target.flPayInformationLayout = null;
    target.flIntransitLayout = null;
    target.flCompletedLayout = null;

    // Listeners are removed so clicks after unbinding no longer reach the target. The constructor
    // assigns all four click-view fields, so none are null at this point on a first unbind.
    tvCancelClickView.setOnClickListener(null);
    tvCancelClickView = null;
    callLayoutClickView.setOnClickListener(null);
    callLayoutClickView = null;
    payLayoutClickView.setOnClickListener(null);
    payLayoutClickView = null;
    ivCallPhoneClickView.setOnClickListener(null);
    ivCallPhoneClickView = null;

    // Cleared last so that any later unbind hits the check above.
    this.target = null;
  }
}
