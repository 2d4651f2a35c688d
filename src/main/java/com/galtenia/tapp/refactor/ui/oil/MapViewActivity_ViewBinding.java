/*
 * Connects the map screen's layout to a MapViewActivity. The constructor looks up each required
 * view under the source view and casts it into the matching field of the target. For eleven of
 * those views it also installs a click listener that forwards every click to the target's single
 * onClick(View). Each clickable view is also kept in a private field here so that unbind can
 * detach its listener later. The constructor runs once and unbind runs once; a second unbind
 * throws because the target reference has already been cleared.
 */
package com.galtenia.tapp.refactor.ui.oil;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.galtenia.tapp.R;
import com.galtenia.tapp.refactor.widget.MultiChooseBrandPop;
import com.galtenia.tapp.refactor.widget.OilStationFilterType;
import com.galtenia.tapp.refactor.widget.OilTypeSelectView;
import com.galtenia.tapp.refactor.widget.TwoLevelLinkageView;

/**
 * Generic over the activity type so that a subclass of MapViewActivity can be bound through the
 * same code. target is non-null from construction until unbind, and its null value is what marks
 * the binding as already released.
 */
public class MapViewActivity_ViewBinding<T extends MapViewActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable view behind ivLocation, as do the ten fields below for their views. unbind
   * clears the target's own fields before it removes listeners, so these private references are
   * the only way left to reach the views.
   */
  private View view2131296782;

  private View view2131296811;

  private View view2131297942;

  private View view2131297468;

  private View view2131296880;

  private View view2131296916;

  private View view2131296915;

  private View view2131296919;

  private View view2131296812;

  private View view2131296778;

  private View view2131298119;

  /**
   * Every lookup here is required: findRequiredView throws if the id is missing under source. The
   * quoted field and method names appear in that error message. A layout that drops any of these
   * ids therefore fails at construction rather than with a later null field.
   */
  public MapViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The map view is only looked up and cast; it gets no listener and no private reference.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    // The view is fetched once as a plain View so that the same reference can be cast into the
    // typed field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onClick'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296782 = view;
    // DebouncingOnClickListener turns a click into doClick and drops rapid repeat clicks. All
    // eleven listeners call the same target.onClick, so onClick must tell the views apart by the
    // View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, which lets the shared onClick branch on it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = Utils.castView(view, R.id.iv_return, "field 'ivReturn'", ImageView.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    // The search field is an AutoCompleteTextView but is wired through the same click path as the
    // buttons, so tapping it also reaches onClick.
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", AutoCompleteTextView.class);
    view2131297942 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
    target.tvCollect = Utils.castView(view, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view2131297468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // For each of the area, oil type, brand and station type filters, the text label is bound
    // without a listener; only its wrapping LinearLayout takes clicks.
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mTvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'mLlArea' and method 'onClick'");
    target.mLlArea = Utils.castView(view, R.id.ll_area, "field 'mLlArea'", LinearLayout.class);
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOilType = Utils.findRequiredViewAsType(source, R.id.tv_oil_type, "field 'mTvOilType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oil_type, "field 'mLlOilType' and method 'onClick'");
    target.mLlOilType = Utils.castView(view, R.id.ll_oil_type, "field 'mLlOilType'", LinearLayout.class);
    view2131296916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOilBrand = Utils.findRequiredViewAsType(source, R.id.tv_oil_brand, "field 'mTvOilBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oil_brand, "field 'mLlOilBrand' and method 'onClick'");
    target.mLlOilBrand = Utils.castView(view, R.id.ll_oil_brand, "field 'mLlOilBrand'", LinearLayout.class);
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOilstationType = Utils.findRequiredViewAsType(source, R.id.tv_oilstation_type, "field 'mTvOilstationType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_oilstation_type, "field 'mLlOilstationType' and method 'onClick'");
    target.mLlOilstationType = Utils.castView(view, R.id.ll_oilstation_type, "field 'mLlOilstationType'", LinearLayout.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The price/distance row gets no listener, unlike the four filter rows above it, so no private
    // reference is kept for it.
    target.mTvPriceDistance = Utils.findRequiredViewAsType(source, R.id.tv_price_distance, "field 'mTvPriceDistance'", TextView.class);
    target.mLlPriceDistance = Utils.findRequiredViewAsType(source, R.id.ll_price_distance, "field 'mLlPriceDistance'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_route, "field 'ivRoute' and method 'onClick'");
    target.ivRoute = Utils.castView(view, R.id.iv_route, "field 'ivRoute'", ImageView.class);
    view2131296812 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lb, "field 'ivLb' and method 'onClick'");
    target.ivLb = Utils.castView(view, R.id.iv_lb, "field 'ivLb'", ImageView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_cover is assigned without a cast because its target field takes a plain View.
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'mViewCover' and method 'onClick'");
    target.mViewCover = view;
    view2131298119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four filter panels and the frame are bound for the activity to use directly and receive
    // no listeners.
    target.mViewArea = Utils.findRequiredViewAsType(source, R.id.view_area, "field 'mViewArea'", TwoLevelLinkageView.class);
    target.mViewOilType = Utils.findRequiredViewAsType(source, R.id.view_oil_type, "field 'mViewOilType'", OilTypeSelectView.class);
    target.mViewBrand = Utils.findRequiredViewAsType(source, R.id.view_brand, "field 'mViewBrand'", MultiChooseBrandPop.class);
    target.mViewOilstationType = Utils.findRequiredViewAsType(source, R.id.view_oilstation_type, "field 'mViewOilstationType'", OilStationFilterType.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'mFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the activity's references to views of a layout it no longer
    // uses.
    target.mapview = null;
    target.ivLocation = null;
    target.ivReturn = null;
    target.tvSearch = null;
    target.tvCollect = null;
    target.mTvArea = null;
    target.mLlArea = null;
    target.mTvOilType = null;
    target.mLlOilType = null;
    target.mTvOilBrand = null;
    target.mLlOilBrand = null;
    target.mTvOilstationType = null;
    target.mLlOilstationType = null;
    target.mTvPriceDistance = null;
    target.mLlPriceDistance = null;
    target.ivRoute = null;
    target.ivLb = null;
    target.mViewCover = null;
    target.mViewArea = null;
    target.mViewOilType = null;
    target.mViewBrand = null;
    target.mViewOilstationType = null;
    target.mFrame = null;

    // Each listener is an anonymous class that captured target, so it is removed through the
    // private copy. Left in place, it would keep the activity reachable from the view.
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
    view2131297942.setOnClickListener(null);
    view2131297942 = null;
    view2131297468.setOnClickListener(null);
    view2131297468 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296916.setOnClickListener(null);
    view2131296916 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
    view2131296812.setOnClickListener(null);
    view2131296812 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131298119.setOnClickListener(null);
    view2131298119 = null;

    // Cleared last, after all the work that reads target, so that any later unbind hits the guard
    // above.
    this.target = null;
  }
}
