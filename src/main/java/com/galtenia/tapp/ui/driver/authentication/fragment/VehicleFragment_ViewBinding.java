/*
 * Binds the views of a VehicleFragment's layout to its fields and sends clicks on some of them to
 * its onClick method, then undoes both in unbind. The constructor looks up each required view
 * under the source view and casts it to the field's widget type. For nine clickable views it also
 * keeps the view in a private field and attaches a DebouncingOnClickListener that forwards to
 * target.onClick. unbind may run once after construction: it nulls the fourteen target fields,
 * removes the nine listeners through the stored views, and clears target, so a second call throws.
 */
package com.galtenia.tapp.ui.driver.authentication.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class VehicleFragment_ViewBinding<T extends VehicleFragment> implements Unbinder {
  /**
   * Fragment whose fields are written. It is set by the constructor and set to null by unbind,
   * which is how unbind detects a repeated call.
   */
  protected T target;

  /**
   * Holds the view bound to tvNext so unbind can remove its click listener; each private View
   * field below does the same for one clickable view.
   */
  private View view2131297351;

  private View view2131298075;

  private View view2131297421;

  private View view2131297353;

  private View view2131297348;

  private View view2131297448;

  private View view2131296701;

  private View view2131296704;

  private View view2131296853;

  public VehicleFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists under source or if it is not a
    // CheckBox, so a layout change that drops or retypes the view fails here instead of leaving a
    // null field.
    target.checkCommon = Utils.findRequiredViewAsType(source, R.id.check_common, "field 'checkCommon'", CheckBox.class);
    // Clickable views take two steps: the untyped view is found once, then that same instance is
    // cast into the field, stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_Next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_Next, "field 'tvNext'", TextView.class);
    view2131297351 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach doClick, so a quick
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this one handler, so target.onClick has to tell the views
        // apart by the View it receives, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yellow, "field 'tvYellow' and method 'onClick'");
    target.tvYellow = Utils.castView(view, R.id.tv_yellow, "field 'tvYellow'", TextView.class);
    view2131298075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blue, "field 'tvBlue' and method 'onClick'");
    target.tvBlue = Utils.castView(view, R.id.tv_blue, "field 'tvBlue'", TextView.class);
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Other, "field 'tvOther' and method 'onClick'");
    target.tvOther = Utils.castView(view, R.id.tv_Other, "field 'tvOther'", TextView.class);
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_Licenseplate, "field 'tvLicenseplate' and method 'onClick'");
    target.tvLicenseplate = Utils.castView(view, R.id.tv_Licenseplate, "field 'tvLicenseplate'", TextView.class);
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carlength, "field 'tvCarlength' and method 'onClick'");
    target.tvCarlength = Utils.castView(view, R.id.tv_carlength, "field 'tvCarlength'", TextView.class);
    view2131297448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // edLoad and commonDeparture get no listener, so they need no stored view field.
    target.edLoad = Utils.findRequiredViewAsType(source, R.id.ed_load, "field 'edLoad'", EditText.class);
    target.commonDeparture = Utils.findRequiredViewAsType(source, R.id.common_departure, "field 'commonDeparture'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_Drivinglicense, "field 'imDrivinglicense' and method 'onClick'");
    target.imDrivinglicense = Utils.castView(view, R.id.im_Drivinglicense, "field 'imDrivinglicense'", ImageView.class);
    view2131296701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_TransportCertificate, "field 'imTransportCertificate' and method 'onClick'");
    target.imTransportCertificate = Utils.castView(view, R.id.im_TransportCertificate, "field 'imTransportCertificate'", ImageView.class);
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvAgreement and tv_carmodel are bound for display only; the clickable row around the car
    // model is lin_carmodel.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_carmodel, "field 'lin_carmodel' and method 'onClick'");
    target.lin_carmodel = Utils.castView(view, R.id.lin_carmodel, "field 'lin_carmodel'", LinearLayout.class);
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_carmodel = Utils.findRequiredViewAsType(source, R.id.tv_carmodel, "field 'tv_carmodel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here, so it never touches fields of a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields lets the views be released while the fragment object
    // itself lives on.
    target.checkCommon = null;
    target.tvNext = null;
    target.tvYellow = null;
    target.tvBlue = null;
    target.tvOther = null;
    target.tvLicenseplate = null;
    target.tvCarlength = null;
    target.edLoad = null;
    target.commonDeparture = null;
    target.imDrivinglicense = null;
    target.imTransportCertificate = null;
    target.tvAgreement = null;
    target.lin_carmodel = null;
    target.tv_carmodel = null;

    // Listeners are removed through the stored views, not through the target fields, because those
    // fields were just nulled; each stored field is then cleared as well.
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    view2131298075.setOnClickListener(null);
    view2131298075 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
    view2131296701.setOnClickListener(null);
    view2131296701 = null;
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;

    // Clearing target last marks this binding as used, which arms the check at the top of unbind.
    this.target = null;
  }
}
