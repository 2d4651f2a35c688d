/*
 * Butter Knife binding for OilStationDetailActivity: the constructor assigns twenty-one view
 * fields of the activity from the source hierarchy. It also attaches click listeners to the
 * navigation, bt_login and share views, and each listener forwards the clicked view to the
 * activity's onClick(View). unbind clears those fields, detaches the three listeners and drops the
 * target, so each binding can be unbound once.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.youth.banner.Banner;

public class OilStationDetailActivity_ViewBinding<T extends OilStationDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are held here as plain View so unbind can remove their listeners
   * without going through the activity.
   */
  private View viewTvStationDetailNavi;

  private View viewBtLogin;

  private View viewIvShare;

  /**
   * source is the hierarchy searched for each id; target receives the views and the clicks.
   */
  public OilStationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both requires the id to be present and casts to the given class,
    // throwing if either fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner_detail, "field 'banner'", Banner.class);
    target.tvStationDetailName = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_name, "field 'tvStationDetailName'", TextView.class);
    target.tvStationDetailTag = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_tag, "field 'tvStationDetailTag'", TextView.class);
    target.tvStationDetailTag2 = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_tag2, "field 'tvStationDetailTag2'", TextView.class);
    target.tvStationDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_address, "field 'tvStationDetailAddress'", TextView.class);
    target.tvStationDetailDistance = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_distance, "field 'tvStationDetailDistance'", TextView.class);
    // The view with id tv_station_detail_navi must be an ImageView or a subclass of it in the
    // layout, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_station_detail_navi, "field 'tvStationDetailNavi' and method 'onClick'");
    target.tvStationDetailNavi = Utils.castView(view, R.id.tv_station_detail_navi, "field 'tvStationDetailNavi'", ImageView.class);
    viewTvStationDetailNavi = view;
    // Debounced, so a fast double tap on navigation triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvStationDetailOiltype = Utils.findRequiredViewAsType(source, R.id.rv_station_detail_oiltype, "field 'rvStationDetailOiltype'", RecyclerView.class);
    target.tvStationBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_station_business_hours, "field 'tvStationBusinessHours'", TextView.class);
    target.tvStationDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_time, "field 'tvStationDetailTime'", TextView.class);
    // The call icon is bound as a field only; it gets no listener here.
    target.ivStationDetailCall = Utils.findRequiredViewAsType(source, R.id.iv_station_detail_call, "field 'ivStationDetailCall'", ImageView.class);
    target.tvStationDetailService = Utils.findRequiredViewAsType(source, R.id.tv_station_detail_service, "field 'tvStationDetailService'", TextView.class);
    target.llStationActive = Utils.findRequiredViewAsType(source, R.id.ll_station_active, "field 'llStationActive'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    // The bt_login button both fills a field and forwards clicks.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    viewBtLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.constrSelfSupport = Utils.findRequiredViewAsType(source, R.id.constr_self_support, "field 'constrSelfSupport'", ConstraintLayout.class);
    target.tvWjyHint = Utils.findRequiredViewAsType(source, R.id.tv_wjy_hint, "field 'tvWjyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cb_collect only needs to be a TextView; any subclass of it in the layout satisfies the cast.
    target.cbCollect = Utils.findRequiredViewAsType(source, R.id.cb_collect, "field 'cbCollect'", TextView.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added there must be added
    // here too, so the activity keeps no view after unbind.
    target.toolbar = null;
    target.banner = null;
    target.tvStationDetailName = null;
    target.tvStationDetailTag = null;
    target.tvStationDetailTag2 = null;
    target.tvStationDetailAddress = null;
    target.tvStationDetailDistance = null;
    target.tvStationDetailNavi = null;
    target.rvStationDetailOiltype = null;
    target.tvStationBusinessHours = null;
    target.tvStationDetailTime = null;
    target.ivStationDetailCall = null;
    target.tvStationDetailService = null;
    target.llStationActive = null;
    target.nestedScrollView = null;
    target.btLogin = null;
    target.constrSelfSupport = null;
    target.tvWjyHint = null;
    target.ivShare = null;
    target.cbCollect = null;
    target.mTvHint = null;

    // Listeners are detached through the stored views rather than through the activity fields
    // nulled above.
    viewTvStationDetailNavi.setOnClickListener(null);
    viewTvStationDetailNavi = null;
    viewBtLogin.setOnClickListener(null);
    viewBtLogin = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
