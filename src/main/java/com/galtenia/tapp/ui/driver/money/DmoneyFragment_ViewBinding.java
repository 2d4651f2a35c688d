/*
 * Connects DmoneyFragment's view fields to the views in its layout and routes clicks on eight of
 * them to its onClick. The constructor looks up each view by id and casts it to the field's type.
 * For each clickable view it also stores the view in a private field and installs a debouncing
 * listener. unbind reverses this by nulling the fragment's fields, removing the listeners from the
 * stored views and dropping the target, so it may run only once.
 */
package com.galtenia.tapp.ui.driver.money;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

/**
 * Typed on T so that any subclass of DmoneyFragment can be passed in; target is kept only until
 * unbind clears it.
 */
public class DmoneyFragment_ViewBinding<T extends DmoneyFragment> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields keeps one clickable view so that unbind can remove its listener;
   * all are set in the constructor and nulled in unbind.
   */
  private View view2131296310;

  private View view2131297307;

  private View view2131296539;

  private View view2131296312;

  private View view2131296665;

  private View view2131296984;

  private View view2131296670;

  private View view2131297341;

  /**
   * Every lookup uses the required form, so if the layout lacks any of these ids, construction
   * throws with the given field description instead of leaving a null field.
   */
  public DmoneyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast for the field, then kept and given a
    // listener.
    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_d, "field 'addD' and method 'onClick'");
    target.addD = Utils.castView(view, R.id.add_d, "field 'addD'", ImageButton.class);
    view2131296310 = view;
    // DebouncingOnClickListener ignores clicks that follow a handled one too quickly, then calls
    // doClick, which hands the view to the fragment's onClick so it can switch on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.registerCount = Utils.findRequiredViewAsType(source, R.id.register_count, "field 'registerCount'", TextView.class);
    // today_register is clickable as well as displayed; onClick sends it to MyProfitActivity.
    view = Utils.findRequiredView(source, R.id.today_register, "field 'todayRegister' and method 'onClick'");
    target.todayRegister = Utils.castView(view, R.id.today_register, "field 'todayRegister'", TextView.class);
    view2131297307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShouyi = Utils.findRequiredViewAsType(source, R.id.ll_shouyi, "field 'llShouyi'", RelativeLayout.class);
    target.monthCount = Utils.findRequiredViewAsType(source, R.id.month_count, "field 'monthCount'", TextView.class);
    target.allCout = Utils.findRequiredViewAsType(source, R.id.all_cout, "field 'allCout'", TextView.class);
    target.balanceCout = Utils.findRequiredViewAsType(source, R.id.balance_cout, "field 'balanceCout'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.oneMoney = Utils.findRequiredViewAsType(source, R.id.one_money, "field 'oneMoney'", TextView.class);
    target.oneName = Utils.findRequiredViewAsType(source, R.id.one_name, "field 'oneName'", TextView.class);
    target.twoMoney = Utils.findRequiredViewAsType(source, R.id.two_money, "field 'twoMoney'", TextView.class);
    target.twoName = Utils.findRequiredViewAsType(source, R.id.two_name, "field 'twoName'", TextView.class);
    target.threeMoney = Utils.findRequiredViewAsType(source, R.id.three_money, "field 'threeMoney'", TextView.class);
    target.threeName = Utils.findRequiredViewAsType(source, R.id.three_name, "field 'threeName'", TextView.class);
    // The ranking row and the more-registered row both forward to onClick, which opens
    // RankingActivity and RegisteredInfoActivity respectively.
    view = Utils.findRequiredView(source, R.id.drive_ranking, "field 'driveRanking' and method 'onClick'");
    target.driveRanking = Utils.castView(view, R.id.drive_ranking, "field 'driveRanking'", RelativeLayout.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_registered, "field 'moreRegistered' and method 'onClick'");
    target.moreRegistered = Utils.castView(view, R.id.more_registered, "field 'moreRegistered'", RelativeLayout.class);
    view2131296984 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.directCount = Utils.findRequiredViewAsType(source, R.id.direct_count, "field 'directCount'", TextView.class);
    target.allDirectCount = Utils.findRequiredViewAsType(source, R.id.all_direct_count, "field 'allDirectCount'", TextView.class);
    target.indirectCount = Utils.findRequiredViewAsType(source, R.id.indirect_count, "field 'indirectCount'", TextView.class);
    target.allIndirectCount = Utils.findRequiredViewAsType(source, R.id.all_indirect_count, "field 'allIndirectCount'", TextView.class);
    target.llScContent = Utils.findRequiredViewAsType(source, R.id.ll_sc_content, "field 'llScContent'", LinearLayout.class);
    // Tapping the explain text opens the explanation dialog with whatever URL the fragment holds
    // at that moment.
    view = Utils.findRequiredView(source, R.id.tv_Explain, "field 'tvExplain' and method 'onClick'");
    target.tvExplain = Utils.castView(view, R.id.tv_Explain, "field 'tvExplain'", TextView.class);
    view2131297341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.image_button, "field 'imageButton'", ImageButton.class);
    // add_driver and fortune share their ids with the popup menu items, so onClick and the menu
    // listener switch on the same ids.
    view = Utils.findRequiredView(source, R.id.add_driver, "field 'addDriver' and method 'onClick'");
    target.addDriver = Utils.castView(view, R.id.add_driver, "field 'addDriver'", TextView.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fortune, "field 'fortune' and method 'onClick'");
    target.fortune = Utils.castView(view, R.id.fortune, "field 'fortune'", TextView.class);
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.designRed = Utils.findRequiredViewAsType(source, R.id.design_red, "field 'designRed'", ImageView.class);
    // frame_massage is clickable, and its visibility is set by the fragment's bind check.
    view = Utils.findRequiredView(source, R.id.frame_massage, "field 'frameMassage' and method 'onClick'");
    target.frameMassage = Utils.castView(view, R.id.frame_massage, "field 'frameMassage'", FrameLayout.class);
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must follow construction exactly once; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding views after its view is destroyed; any
    // code that touches them afterwards sees null.
    target.toolbarTitle = null;
    target.addD = null;
    target.toolbar = null;
    target.registerCount = null;
    target.todayRegister = null;
    target.llShouyi = null;
    target.monthCount = null;
    target.allCout = null;
    target.balanceCout = null;
    target.linear = null;
    target.oneMoney = null;
    target.oneName = null;
    target.twoMoney = null;
    target.twoName = null;
    target.threeMoney = null;
    target.threeName = null;
    target.driveRanking = null;
    target.moreRegistered = null;
    target.directCount = null;
    target.allDirectCount = null;
    target.indirectCount = null;
    target.allIndirectCount = null;
    target.llScContent = null;
    target.tvExplain = null;
    target.imageButton = null;
    target.addDriver = null;
    target.fortune = null;
    target.designRed = null;
    target.frameMassage = null;

    // Listeners are removed through the stored views rather than the fragment's fields, because
    // those fields were nulled above.
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;
    view2131297341.setOnClickListener(null);
    view2131297341 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
