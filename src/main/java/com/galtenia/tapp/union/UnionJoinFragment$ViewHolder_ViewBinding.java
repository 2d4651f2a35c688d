/*
 * Fills the union_item text view of an UnionJoinFragment row holder from the row view, throwing if
 * the id is missing, and clears it again in unbind, which may run only once.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionJoinFragment$ViewHolder_ViewBinding implements Unbinder {
  private UnionJoinFragment.ViewHolder target;

  @UiThread
  public UnionJoinFragment$ViewHolder_ViewBinding(UnionJoinFragment.ViewHolder target, View source) {
    this.target = target;

    target.union_item = Utils.findRequiredViewAsType(source, R.id.union_item, "field 'union_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionJoinFragment.ViewHolder target = this.target;
    // The first unbind nulled target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.union_item = null;
  }
}
