/*
 * Wires an UnionIntroducFragment to the views of its layout. The constructor looks up seven
 * required views by id, stores them in the fragment's fields, and attaches debounced click
 * listeners to the two buttons, which call the fragment's unionApply and unionAddCircle. Those two
 * clickable views are also kept here, so unbind can later detach listeners from the same
 * instances. unbind may run only once: it nulls the fragment's fields and clears both listeners,
 * and a second call throws.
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

public class UnionIntroducFragment_ViewBinding implements Unbinder {
  private UnionIntroducFragment target;

  /**
   * Held so unbind removes the listener from the exact view it was attached to.
   */
  private View unionApplyView;

  private View unionAddCircleView;

  @UiThread
  public UnionIntroducFragment_ViewBinding(final UnionIntroducFragment target, View source) {
    this.target = target;

    target.union_brief = Utils.findRequiredViewAsType(source, R.id.union_brief, "field 'union_brief'", TextView.class);
    target.union_log = Utils.findRequiredViewAsType(source, R.id.union_log, "field 'union_log'", TextView.class);
    target.log_title = Utils.findRequiredViewAsType(source, R.id.log_title, "field 'log_title'", TextView.class);
    View view;
    // Fetched as a plain View first so one reference serves the typed field, the stored copy and
    // the listener; a missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.union_apply, "field 'union_apply' and method 'unionApply'");
    target.union_apply = Utils.castView(view, R.id.union_apply, "field 'union_apply'", Button.class);
    unionApplyView = view;
    // A DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a rapid double tap calls unionApply once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unionApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.union_add_circle, "field 'union_add_circle' and method 'unionAddCircle'");
    target.union_add_circle = Utils.castView(view, R.id.union_add_circle, "field 'union_add_circle'", Button.class);
    unionAddCircleView = view;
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
    UnionIntroducFragment target = this.target;
    // Nulling target before anything else makes a repeat call stop here instead of dereferencing
    // the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.union_brief = null;
    target.union_log = null;
    target.log_title = null;
    target.union_apply = null;
    target.union_add_circle = null;
    target.proc = null;
    target.activityInfo = null;

    // Detaching the listeners drops their references to the fragment, so the buttons no longer
    // call into it after unbind.
    unionApplyView.setOnClickListener(null);
    unionApplyView = null;
    unionAddCircleView.setOnClickListener(null);
    unionAddCircleView = null;
  }
}
