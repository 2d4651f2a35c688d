/*
 * Builder for MyDialog. It collects a theme, a window animation, a layout and a listener. build
 * then inflates the layout into a new dialog, applies the animation and lets the listener wire up
 * the inflated view.
 */
package com.galtenia.tapp.toolutils.payui.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 对话框的构建
 */
public class DialogControl {

    /**
     * The type parameter T is not used by any member.
     */
    public static class DialogBuidler<T> {

        private final Context context;
        private int themeResid;
        private int animalStyle;
        private int layoutId;
        private MyDialog.OnClickDialogListener listener;

        public DialogBuidler(Context context) {
            this.context = context;
        }

        public DialogBuidler<T> setThemeResid(int themeResid) {
            this.themeResid = themeResid;
            return this;
        }

        public DialogBuidler<T> setAnimalStyle(int animalStyle) {
            this.animalStyle = animalStyle;
            return this;
        }

        public DialogBuidler<T> setResLayouId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public DialogBuidler<T> setOnclikListenr(MyDialog.OnClickDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MyDialog build() {
            MyDialog dialog = new MyDialog(context, themeResid);
            // layoutId must be set before build, because the default 0 is not a layout resource
            // and inflation would fail. Inflating with a null parent drops the layout params of
            // the layout's root.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // An animation style of 0 keeps the theme's own window animations.
            if (window != null && animalStyle != 0) {
                window.setWindowAnimations(animalStyle);
            }
            if (listener != null) {
                // The listener runs after setContentView, so it can find and bind the layout's
                // views before the dialog is shown.
                listener.setOnViewClickDialog(view);
            }
            return dialog;
        }
    }
}
