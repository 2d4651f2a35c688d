/*
 * Connects UnionApplyInfoFragment to its inflated layout. The constructor looks up each view the
 * fragment's annotated fields need and stores it in that field. It also attaches click listeners
 * that call the matching fragment methods, and unbind undoes both steps. ButterKnife.bind in the
 * fragment's onCreateView creates this object, and onDestroyView calls unbind; a second unbind
 * throws IllegalStateException.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionApplyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the already-unbound check.
   */
  private UnionApplyInfoFragment target;

  /**
   * Each clickable view is held in a field only so that unbind can detach its listener.
   */
  private View view2131230952;

  private View view2131231105;

  private View view2131231279;

  private View view2131231334;

  private View view2131231337;

  private View view2131231338;

  private View view2131231339;

  @UiThread
  public UnionApplyInfoFragment_ViewBinding(final UnionApplyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.brief_edit = Utils.findRequiredViewAsType(source, R.id.brief_edit, "field 'brief_edit'", EditText.class);
    target.routes_box = Utils.findRequiredViewAsType(source, R.id.routes_box, "field 'routes_box'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recommend_person, "field 'recommend_person' and method 'addRecommend'");
    target.recommend_person = Utils.castView(view, R.id.recommend_person, "field 'recommend_person'", TextView.class);
    view2131231279 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread runs again,
    // so a quick double tap calls addRecommend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRecommend();
      }
    });
    target.choose_results = Utils.findRequiredViewAsType(source, R.id.choose_result_box, "field 'choose_results'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_header, "field 'headerImg' and method 'upload'");
    target.headerImg = Utils.castView(view, R.id.img_header, "field 'headerImg'", ImageView.class);
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    target.promptInfo = Utils.findRequiredViewAsType(source, R.id.advantage_prompt, "field 'promptInfo'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.advantageTypeSpinner, "field 'spinner'", Spinner.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ContentLoadingProgressBar.class);
    view = Utils.findRequiredView(source, R.id.select_routes, "method 'routes'");
    view2131231337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routes();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_types, "method 'types'");
    view2131231339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.types();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_srcdist, "method 'dists'");
    view2131231338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dists();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_goodstype, "method 'goods'");
    view2131231334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goods();
      }
    });
    // The apply button goes through the same debounce, so a fast double tap triggers doApply only
    // once.
    view = Utils.findRequiredView(source, R.id.do_apply, "method 'doApply'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doApply();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the check and the clearing use it after the field itself is
    // nulled.
    UnionApplyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops references to the torn-down views; the fragment's async callbacks
    // check getView() before using them.
    target.brief_edit = null;
    target.routes_box = null;
    target.recommend_person = null;
    target.choose_results = null;
    target.headerImg = null;
    target.promptInfo = null;
    target.spinner = null;
    target.progressBar = null;

    // Removing the listeners stops clicks on old views from reaching the fragment after its view
    // is destroyed.
    view2131231279.setOnClickListener(null);
    view2131231279 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131231337.setOnClickListener(null);
    view2131231337 = null;
    view2131231339.setOnClickListener(null);
    view2131231339 = null;
    view2131231338.setOnClickListener(null);
    view2131231338 = null;
    view2131231334.setOnClickListener(null);
    view2131231334 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
  }
}
