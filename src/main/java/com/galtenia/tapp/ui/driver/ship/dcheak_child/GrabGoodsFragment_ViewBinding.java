/*
 * Wires a GrabGoodsFragment's views with Butter Knife. The constructor looks up each required view
 * in source and assigns it to the matching package-private field. The add-line container and the
 * edit label get listeners that call addLine and editLine. unbind clears those fields and
 * listeners, and a second call throws.
 */
package com.galtenia.tapp.ui.driver.ship.dcheak_child;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class GrabGoodsFragment_ViewBinding<T extends GrabGoodsFragment> implements Unbinder {
  /**
   * Non-null until unbind, so null shows the bindings are already cleared.
   */
  protected T target;

  /**
   * These two view fields are kept only so that unbind can detach their click listeners.
   */
  private View view2131296911;

  private View view2131297693;

  public GrabGoodsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_line, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Throws if the id is missing from source; the quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.ll_line_add, "field 'addLine' and method 'addLine'");
    target.addLine = Utils.castView(view, R.id.ll_line_add, "field 'addLine'", LinearLayout.class);
    view2131296911 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its queued reset runs on the
    // main thread, so a quick double tap starts the add-line screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLine();
      }
    });
    target.voiceHintTv = Utils.findRequiredViewAsType(source, R.id.tv_voice_remind, "field 'voiceHintTv'", TextView.class);
    target.switchVoice = Utils.findRequiredViewAsType(source, R.id.switch_voice, "field 'switchVoice'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.tv_line_edit, "field 'editTv' and method 'editLine'");
    target.editTv = Utils.castView(view, R.id.tv_line_edit, "field 'editTv'", TextView.class);
    view2131297693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editLine();
      }
    });
    // lineNum receives the "x/10" counter text that getLine and delLine write.
    target.lineNum = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'lineNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked first so that a repeated call fails clearly rather than running on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.recyclerView = null;
    target.addLine = null;
    target.voiceHintTv = null;
    target.switchVoice = null;
    target.editTv = null;
    target.lineNum = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131297693.setOnClickListener(null);
    view2131297693 = null;

    this.target = null;
  }
}
