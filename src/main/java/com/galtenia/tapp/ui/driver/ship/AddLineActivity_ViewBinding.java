/*
 * Connects AddLineActivity's views to its fields. It finds each view by id in the source view and
 * casts it to the field's type. For the two address boxes, the car box and the commit text it also
 * sets a DebouncingOnClickListener that calls the matching activity method. Those four views are
 * kept in fields so unbind can detach their listeners. unbind nulls every field, and a second call
 * throws IllegalStateException.
 */
package com.galtenia.tapp.ui.driver.ship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class AddLineActivity_ViewBinding<T extends AddLineActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener from this view.
   */
  private View view2131296601;

  private View view2131296603;

  private View view2131296602;

  private View view2131297691;

  /**
   * The findRequired calls fail at once if an id is missing from the layout or has the wrong type,
   * so the activity never runs with a null bound field.
   */
  @UiThread
  public AddLineActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_line_car_ending, "field 'endingEt' and method 'chooseEnding'");
    target.endingEt = Utils.castView(view, R.id.et_line_car_ending, "field 'endingEt'", EditText.class);
    view2131296601 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so one tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEnding();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_line_car_starting, "field 'startingEt' and method 'chooseStarting'");
    target.startingEt = Utils.castView(view, R.id.et_line_car_starting, "field 'startingEt'", EditText.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStarting();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_line_car_size, "field 'sizeEt' and method 'chooseSize'");
    target.sizeEt = Utils.castView(view, R.id.et_line_car_size, "field 'sizeEt'", EditText.class);
    view2131296602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line_add_commit, "field 'commitTv' and method 'onCommit'");
    target.commitTv = Utils.castView(view, R.id.tv_line_add_commit, "field 'commitTv'", TextView.class);
    view2131297691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommit();
      }
    });
    // These three views have no click handler, so they are only found and cast; nothing has to be
    // detached for them in unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ll_line = Utils.findRequiredViewAsType(source, R.id.ll_line_add, "field 'll_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.endingEt = null;
    target.startingEt = null;
    target.sizeEt = null;
    target.commitTv = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ll_line = null;

    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296602.setOnClickListener(null);
    view2131296602 = null;
    view2131297691.setOnClickListener(null);
    view2131297691 = null;

    // Clearing target marks the binding as used up, which is what makes a second unbind throw.
    this.target = null;
  }
}
