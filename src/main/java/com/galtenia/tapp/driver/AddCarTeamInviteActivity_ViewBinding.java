/*
 * Binds the five annotated views of the invite activity to their layout ids and clears them again
 * on unbind. Construction looks up each view under the given root and fails if one is missing or
 * of the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.galtenia.tapp.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class AddCarTeamInviteActivity_ViewBinding implements Unbinder {
  private AddCarTeamInviteActivity target;

  @UiThread
  public AddCarTeamInviteActivity_ViewBinding(AddCarTeamInviteActivity target) {
    // The window's decor view serves as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarTeamInviteActivity_ViewBinding(AddCarTeamInviteActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when its view is missing or has
    // another type.
    target.toTjidEt = Utils.findRequiredViewAsType(source, R.id.driver_good_yard_invite_to_tjid, "field 'toTjidEt'", EditText.class);
    target.descEt = Utils.findRequiredViewAsType(source, R.id.driver_good_yard_invite_desc, "field 'descEt'", EditText.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.driver_next_button, "field 'btnNextStep'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.driver_submit_button, "field 'btnSubmit'", Button.class);
    target.inviteInfoArea = Utils.findRequiredViewAsType(source, R.id.invite_info_area, "field 'inviteInfoArea'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarTeamInviteActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toTjidEt = null;
    target.descEt = null;
    target.btnNextStep = null;
    target.btnSubmit = null;
    target.inviteInfoArea = null;
  }
}
