/*
 * ButterKnife binding for SearchRecommedActivity. The constructor looks up each required view in
 * the source view, assigns the activity's fields, and routes clicks on the search button and on
 * do_ok to search() and doOk() through debouncing listeners. unbind reverses this: it nulls the
 * fields, removes both listeners, and can run only once.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class SearchRecommedActivity_ViewBinding implements Unbinder {
  private SearchRecommedActivity target;

  private View searchBtnView;

  private View doOkView;

  @UiThread
  public SearchRecommedActivity_ViewBinding(SearchRecommedActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchRecommedActivity_ViewBinding(final SearchRecommedActivity target, View source) {
    this.target = target;

    View view;
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    // Throws if the id is missing from the layout; the text names the field and method, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'search'");
    target.search_btn = Utils.castView(view, R.id.search_btn, "field 'search_btn'", Button.class);
    searchBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.search_results = Utils.findRequiredViewAsType(source, R.id.search_result_box, "field 'search_results'", LinearLayout.class);
    target.choose_results = Utils.findRequiredViewAsType(source, R.id.choose_result_box, "field 'choose_results'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.do_ok, "method 'doOk'");
    doOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchRecommedActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edit = null;
    target.search_btn = null;
    target.search_results = null;
    target.choose_results = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    doOkView.setOnClickListener(null);
    doOkView = null;
  }
}
