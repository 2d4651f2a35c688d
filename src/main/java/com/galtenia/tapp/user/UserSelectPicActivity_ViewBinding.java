/*
 * Binds the image view of a UserSelectPicActivity and gives four buttons click listeners that call
 * its gallery, capture, cropGallery and cropCapture methods. The constructor keeps each button in
 * a field so that unbind can remove its listener and drop the reference. unbind also nulls
 * imageView. It throws if called a second time.
 */
package com.galtenia.tapp.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galtenia.tapp.R;

public class UserSelectPicActivity_ViewBinding implements Unbinder {
  private UserSelectPicActivity target;

  /**
   * These four fields hold the buttons in the order they are bound below, and are used only to
   * detach listeners in unbind.
   */
  private View view2131230831;

  private View view2131230802;

  private View view2131230809;

  private View view2131230808;

  @UiThread
  public UserSelectPicActivity_ViewBinding(UserSelectPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSelectPicActivity_ViewBinding(final UserSelectPicActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_pic, "field 'imageView'", ImageView.class);
    // findRequiredView throws if the id is absent, so the layout must contain all four buttons,
    // even the two that loadView later hides.
    view = Utils.findRequiredView(source, R.id.btn_gallery, "method 'gallery'");
    view2131230831 = view;
    // A debouncing listener drops a click that comes too soon after the one before, so a double
    // tap starts only one intent.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture, "method 'capture'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.capture();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crop_gallery, "method 'cropGallery'");
    view2131230809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_crop_capture, "method 'cropCapture'");
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cropCapture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectPicActivity target = this.target;
    // target is cleared before the fields, so an unbind that runs twice fails here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    // Removing the listener drops its reference to the activity held by the view.
    view2131230831.setOnClickListener(null);
    view2131230831 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131230809.setOnClickListener(null);
    view2131230809 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
