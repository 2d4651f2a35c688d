/*
 * Butter Knife binding for OilStationActivity: the constructor looks up views in the source
 * hierarchy, stores them in the activity's fields and routes clicks on the back, clear, search and
 * add views to the activity's onClick(View). unbind reverses both steps. The clickable views are
 * also kept in this object's own fields so their listeners can be detached after the activity
 * fields are nulled.
 */
package com.galtenia.tapp.ui.driver.oilsecondtype.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class OilStationActivity_ViewBinding<T extends OilStationActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View viewIvBack;

  private View viewIvActMapClear;

  private View viewTvSearch;

  private View viewIvOilAdd;

  public OilStationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout, so every view bound
    // here must exist there.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks arriving right after one it has just handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etActMapFindOil = Utils.findRequiredViewAsType(source, R.id.et_act_map_find_oil, "field 'etActMapFindOil'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_act_map_clear, "field 'ivActMapClear' and method 'onClick'");
    target.ivActMapClear = Utils.castView(view, R.id.iv_act_map_clear, "field 'ivActMapClear'", ImageView.class);
    viewIvActMapClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mytoolbar = Utils.findRequiredViewAsType(source, R.id.mytoolbar, "field 'mytoolbar'", Toolbar.class);
    target.ryOilstation = Utils.findRequiredViewAsType(source, R.id.ry_oilstation, "field 'ryOilstation'", RecyclerView.class);
    // The search and add views only get a listener; no field of the activity holds them.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_oil_add, "method 'onClick'");
    viewIvOilAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etActMapFindOil = null;
    target.ivActMapClear = null;
    target.mytoolbar = null;
    target.ryOilstation = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvActMapClear.setOnClickListener(null);
    viewIvActMapClear = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewIvOilAdd.setOnClickListener(null);
    viewIvOilAdd = null;
  }
}
