/*
 * Connects VoiceSettingsActivity's listView field to the ListView with id list_view, found in the
 * window's decor view by default or in a given root view. unbind clears both the field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.galtenia.tapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.galtenia.tapp.R;

/**
 * Binds the views VoiceSettingsActivity looks up by @BindView.
 */
public class VoiceSettingsActivity_ViewBinding implements Unbinder {
  private VoiceSettingsActivity target;

  @UiThread
  public VoiceSettingsActivity_ViewBinding(VoiceSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSettingsActivity_ViewBinding(final VoiceSettingsActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a ListView, naming the field in the message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
