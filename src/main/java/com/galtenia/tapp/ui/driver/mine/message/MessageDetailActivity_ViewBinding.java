/*
 * Assigns MessageDetailActivity's five view fields from its layout and clears them again. Each
 * lookup goes through ButterKnife's Utils, which fails when the id is absent or the view has
 * another type, quoting the field name string in its error.
 */
package com.galtenia.tapp.ui.driver.mine.message;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  public MessageDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.tvMessageDetail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'tvMessageDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvToolbarTitle = null;
    target.toolBar = null;
    target.tvMessageTitle = null;
    target.tvMessageTime = null;
    target.tvMessageDetail = null;

    // Clearing target makes any later unbind call throw the exception above.
    this.target = null;
  }
}
