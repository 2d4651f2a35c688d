/*
 * Connects UnionParternerAddActivity to its layout. The constructor finds the three required views
 * by id and assigns them to the activity's fields, and it sends clicks on the add button to onAdd
 * through a DebouncingOnClickListener. unbind clears those fields and the click listener, and it
 * may be called only once.
 */
package com.galtenia.tapp.union;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UnionParternerAddActivity_ViewBinding implements Unbinder {
  private UnionParternerAddActivity target;

  private View buttonPartenerAddView;

  @UiThread
  public UnionParternerAddActivity_ViewBinding(UnionParternerAddActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnionParternerAddActivity_ViewBinding(final UnionParternerAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.routesBox = Utils.findRequiredViewAsType(source, R.id.routes_box, "field 'routesBox'", LinearLayout.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.editInviteInfo = Utils.findRequiredViewAsType(source, R.id.edit_inviteinfo, "field 'editInviteInfo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_parterner_add, "method 'onAdd'");
    buttonPartenerAddView = view;
    // The debouncing listener ignores repeated clicks in quick succession, which limits duplicate
    // add requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionParternerAddActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.routesBox = null;
    target.editNumber = null;
    target.editInviteInfo = null;

    buttonPartenerAddView.setOnClickListener(null);
    buttonPartenerAddView = null;
  }
}
