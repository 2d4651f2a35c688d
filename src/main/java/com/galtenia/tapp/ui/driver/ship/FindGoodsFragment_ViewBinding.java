/*
 * Assigns FindGoodsFragment's six views by id from the source view, each checked to exist and cast
 * to the field's type. No click listeners are set; the radio group listener comes from the
 * fragment itself. unbind nulls every field and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.galtenia.tapp.ui.driver.ship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;
import com.yanzhenjie.sofia.StatusView;

public class FindGoodsFragment_ViewBinding<T extends FindGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rg01 = Utils.findRequiredViewAsType(source, R.id.rg_01, "field 'rg01'", RadioGroup.class);
    target.findRb = Utils.findRequiredViewAsType(source, R.id.rb_find_goods, "field 'findRb'", RadioButton.class);
    target.grabRb = Utils.findRequiredViewAsType(source, R.id.rb_grab_goods, "field 'grabRb'", RadioButton.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'frameLayout'", FrameLayout.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rg01 = null;
    target.findRb = null;
    target.grabRb = null;
    target.frameLayout = null;
    target.statusView = null;

    this.target = null;
  }
}
