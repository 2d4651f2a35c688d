/*
 * Connects RegionSelectView to its layout. It looks up three buttons and the grid by id, assigns
 * them to the view's fields, and routes each button's clicks to clickProvince, clickCity or
 * clickCounty. unbind undoes this once by nulling the fields and removing the listeners, and a
 * second call throws.
 */
package com.galtenia.tapp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class RegionSelectView_ViewBinding implements Unbinder {
  private RegionSelectView target;

  /**
   * Kept only so unbind can detach the province button's listener.
   */
  private View view2131231286;

  private View view2131231283;

  private View view2131231284;

  @UiThread
  public RegionSelectView_ViewBinding(RegionSelectView target) {
    // Uses the view itself as the lookup root, since RegionSelectView inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public RegionSelectView_ViewBinding(final RegionSelectView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.region_province, "field 'provinceButton' and method 'clickProvince'");
    target.provinceButton = Utils.castView(view, R.id.region_province, "field 'provinceButton'", Button.class);
    view2131231286 = view;
    // The debouncing listener ignores further clicks that arrive before it re-enables, so a fast
    // double tap does not reload the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_city, "field 'cityButton' and method 'clickCity'");
    target.cityButton = Utils.castView(view, R.id.region_city, "field 'cityButton'", Button.class);
    view2131231283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_county, "field 'countryButton' and method 'clickCounty'");
    target.countryButton = Utils.castView(view, R.id.region_county, "field 'countryButton'", Button.class);
    view2131231284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCounty();
      }
    });
    // Only the grid reference is bound here. RegionSelectView registers the grid's item-click
    // listener in its constructor.
    target.regions = Utils.findRequiredViewAsType(source, R.id.region_gridview, "field 'regions'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionSelectView target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.provinceButton = null;
    target.cityButton = null;
    target.countryButton = null;
    target.regions = null;

    // Removing the listeners stops the buttons from holding on to the cleared target.
    view2131231286.setOnClickListener(null);
    view2131231286 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
    view2131231284.setOnClickListener(null);
    view2131231284 = null;
  }
}
