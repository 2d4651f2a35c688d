/*
 * Wires a FeedbackActivity to its layout: the constructor looks up five required views by id,
 * stores each in the activity's matching field and hooks the commit button to the activity's
 * onViewClicked. unbind then clears those fields and the button's listener, so the activity stops
 * holding the views. The fields are only usable after the constructor runs, and unbind may be
 * called only once.
 */
package com.galtenia.tapp.ui.driver.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  private View view2131296362;

  public FeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivToolbarDelete = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_delete, "field 'ivToolbarDelete'", ImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    // The commit button is kept in view2131296362 so unbind can remove its listener later. Its
    // debounced click calls the no-argument onViewClicked, so the tapped view is not passed on.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onViewClicked'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    view2131296362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvToolbarTitle = null;
    target.ivToolbarDelete = null;
    target.toolBar = null;
    target.etFeedback = null;
    target.btCommit = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;

    this.target = null;
  }
}
