/*
 * Binds the views of an oil-card application screen into fields of the given activity and routes
 * clicks on eight of them to the activity's single onClick method. The constructor looks up each
 * view in the source hierarchy by id and casts it to the field's type. For the clickable views it
 * also keeps the view in a private field and attaches a debouncing listener. unbind undoes all of
 * this: it clears the activity's fields, detaches the eight listeners and drops the target, so a
 * second call fails.
 */
package com.galtenia.tapp.refactor.ui.oilcard;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

/**
 * Implements Butter Knife's Unbinder so the owning activity can release every bound view through
 * one unbind call; the type parameter lets a subclass of the activity be bound by the same code.
 */
public class ApplyOilcardActivity_ViewBinding<T extends ApplyOilcardActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared as the last step of unbind; null here is what marks the
   * binding as already released.
   */
  protected T target;

  /**
   * Each of the eight private view fields holds one clickable view, so that unbind can still
   * remove its listener after the activity's own field for it has been nulled.
   */
  private View view2131296580;

  private View view2131296356;

  private View view2131296355;

  private View view2131296358;

  private View view2131296357;

  private View view2131296579;

  private View view2131296577;

  private View view2131296354;

  /**
   * Every lookup is required, so if the layout under source lacks one of these ids, or the view
   * has another type, Butter Knife throws and binding stops partway, with the activity's earlier
   * fields already assigned.
   */
  public ApplyOilcardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable for views that need both a field and a click listener, so each found view
    // is cast once and then stored and wired.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar'", Toolbar.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.etApplyName = Utils.findRequiredViewAsType(source, R.id.et_apply_name, "field 'etApplyName'", EditText.class);
    target.etApplyPhone = Utils.findRequiredViewAsType(source, R.id.et_apply_phone, "field 'etApplyPhone'", EditText.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType where the
    // same view also gets a listener; the description string names both the field and the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.et_apply_license, "field 'etApplyLicense' and method 'onClick'");
    target.etApplyLicense = Utils.castView(view, R.id.et_apply_license, "field 'etApplyLicense'", EditText.class);
    view2131296580 = view;
    // The debouncing listener ignores further clicks until the re-enable it posts after a handled
    // click has run, so a fast double tap reaches onClick once; all eight views forward to the
    // same target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply_driving_license_front, "field 'btApplyDrivingLicenseFront' and method 'onClick'");
    target.btApplyDrivingLicenseFront = Utils.castView(view, R.id.bt_apply_driving_license_front, "field 'btApplyDrivingLicenseFront'", ImageView.class);
    view2131296356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply_driving_license_back, "field 'btApplyDrivingLicenseBack' and method 'onClick'");
    target.btApplyDrivingLicenseBack = Utils.castView(view, R.id.bt_apply_driving_license_back, "field 'btApplyDrivingLicenseBack'", ImageView.class);
    view2131296355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply_idcard_front, "field 'btApplyIdcardFront' and method 'onClick'");
    target.btApplyIdcardFront = Utils.castView(view, R.id.bt_apply_idcard_front, "field 'btApplyIdcardFront'", ImageView.class);
    view2131296358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_apply_idcard_back, "field 'btApplyIdcardBack' and method 'onClick'");
    target.btApplyIdcardBack = Utils.castView(view, R.id.bt_apply_idcard_back, "field 'btApplyIdcardBack'", ImageView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The radio buttons and their group get no listener here, so any reaction to a change of
    // payment choice has to be wired by the activity itself.
    target.rbApplyCardPaymentOffline = Utils.findRequiredViewAsType(source, R.id.rb_apply_card_payment_offline, "field 'rbApplyCardPaymentOffline'", RadioButton.class);
    target.rbApplyCardPaymentMail = Utils.findRequiredViewAsType(source, R.id.rb_apply_card_payment_mail, "field 'rbApplyCardPaymentMail'", RadioButton.class);
    target.rgApplyCardPayment = Utils.findRequiredViewAsType(source, R.id.rg_apply_card_payment, "field 'rgApplyCardPayment'", RadioGroup.class);
    target.tvApplyCardStation = Utils.findRequiredViewAsType(source, R.id.tv_apply_card_station, "field 'tvApplyCardStation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_apply_card_station, "field 'etApplyCardStation' and method 'onClick'");
    target.etApplyCardStation = Utils.castView(view, R.id.et_apply_card_station, "field 'etApplyCardStation'", EditText.class);
    view2131296579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llApplyCardOffline = Utils.findRequiredViewAsType(source, R.id.ll_apply_card_offline, "field 'llApplyCardOffline'", LinearLayout.class);
    target.etApplyCardReceiver = Utils.findRequiredViewAsType(source, R.id.et_apply_card_receiver, "field 'etApplyCardReceiver'", EditText.class);
    target.etApplyCardContact = Utils.findRequiredViewAsType(source, R.id.et_apply_card_contact, "field 'etApplyCardContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_apply_card_receiver_address, "field 'etApplyCardReceiverAddress' and method 'onClick'");
    target.etApplyCardReceiverAddress = Utils.castView(view, R.id.et_apply_card_receiver_address, "field 'etApplyCardReceiverAddress'", EditText.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etApplyCardReceiverAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_apply_card_receiver_address_detail, "field 'etApplyCardReceiverAddressDetail'", EditText.class);
    target.consApplyCardMail = Utils.findRequiredViewAsType(source, R.id.cons_apply_card_mail, "field 'consApplyCardMail'", ConstraintLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // Last of the eight clickable views; like the others it reaches the activity only through
    // onClick.
    view = Utils.findRequiredView(source, R.id.bt_apply_commit, "field 'btApplyCommit' and method 'onClick'");
    target.btApplyCommit = Utils.castView(view, R.id.bt_apply_commit, "field 'btApplyCommit'", Button.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
    target.tvApplyFail = Utils.findRequiredViewAsType(source, R.id.tv_apply_fail, "field 'tvApplyFail'", TextView.class);
  }

  /**
   * Throws on a second call rather than silently doing nothing, which exposes a double release in
   * the activity's lifecycle.
   */
  @Override
  public void unbind() {
    // Copied to a local so that the null check and the clearing below both use one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the view hierarchy be collected even if the activity
    // instance outlives it; any activity code that reads these fields after unbind sees null.
    target.toolbar = null;
    target.iv_back = null;
    target.etApplyName = null;
    target.etApplyPhone = null;
    target.etApplyLicense = null;
    target.btApplyDrivingLicenseFront = null;
    target.btApplyDrivingLicenseBack = null;
    target.btApplyIdcardFront = null;
    target.btApplyIdcardBack = null;
    target.rbApplyCardPaymentOffline = null;
    target.rbApplyCardPaymentMail = null;
    target.rgApplyCardPayment = null;
    target.tvApplyCardStation = null;
    target.etApplyCardStation = null;
    target.llApplyCardOffline = null;
    target.etApplyCardReceiver = null;
    target.etApplyCardContact = null;
    target.etApplyCardReceiverAddress = null;
    target.etApplyCardReceiverAddressDetail = null;
    target.consApplyCardMail = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.btApplyCommit = null;
    target.llParent = null;
    target.tvApplyFail = null;

    // Each listener is removed before its field is dropped, because the anonymous listeners hold
    // the activity as target and would otherwise keep it reachable from the views.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296356.setOnClickListener(null);
    view2131296356 = null;
    view2131296355.setOnClickListener(null);
    view2131296355 = null;
    view2131296358.setOnClickListener(null);
    view2131296358 = null;
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    view2131296579.setOnClickListener(null);
    view2131296579 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;

    // Cleared last so that the check at the top of unbind throws on any later call.
    this.target = null;
  }
}
