/*
 * Connects UnionInfoActivity's annotated view fields to views found under a source view, and
 * attaches click listeners that call unionApply and unionAddCircle. The one-argument constructor
 * uses the activity window's decor view as that source. unbind clears the fields and listeners and
 * can run only once; a second call throws IllegalStateException.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionInfoActivity_ViewBinding implements Unbinder {
  private UnionInfoActivity target;

  /**
   * Held so unbind can remove the apply button's click listener.
   */
  private View view2131231452;

  /**
   * Held so unbind can remove the add-to-circle button's click listener.
   */
  private View view2131231451;

  @UiThread
  public UnionInfoActivity_ViewBinding(UnionInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionInfoActivity_ViewBinding(final UnionInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is absent from the source or the view is of
    // another type.
    target.union_brief = Utils.findRequiredViewAsType(source, R.id.union_brief, "field 'union_brief'", TextView.class);
    target.union_log = Utils.findRequiredViewAsType(source, R.id.union_log, "field 'union_log'", TextView.class);
    target.log_title = Utils.findRequiredViewAsType(source, R.id.log_title, "field 'log_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.union_apply, "field 'union_apply' and method 'unionApply'");
    target.union_apply = Utils.castView(view, R.id.union_apply, "field 'union_apply'", Button.class);
    view2131231452 = view;
    // DebouncingOnClickListener drops further clicks that arrive while one is being handled, so a
    // quick double tap runs unionApply only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unionApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.union_add_circle, "field 'union_add_circle' and method 'unionAddCircle'");
    target.union_add_circle = Utils.castView(view, R.id.union_add_circle, "field 'union_add_circle'", Button.class);
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unionAddCircle();
      }
    });
    target.proc = Utils.findRequiredViewAsType(source, R.id.txt_proc, "field 'proc'", TextView.class);
    target.activityInfo = Utils.findRequiredViewAsType(source, R.id.activity_info, "field 'activityInfo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind call fail at the check above.
    this.target = null;

    target.union_brief = null;
    target.union_log = null;
    target.log_title = null;
    target.union_apply = null;
    target.union_add_circle = null;
    target.proc = null;
    target.activityInfo = null;

    view2131231452.setOnClickListener(null);
    view2131231452 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
  }
}
