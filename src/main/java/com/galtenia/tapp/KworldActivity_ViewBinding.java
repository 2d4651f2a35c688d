/*
 * Fills KworldActivity's webView and loadingBar fields with the views of the matching ids, found
 * in a source view. By default the source is the activity's window decor view.
 * findRequiredViewAsType fails with the quoted field name when a view is missing or has the wrong
 * type. unbind clears both fields and the stored target.
 */
package com.galtenia.tapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

public class KworldActivity_ViewBinding implements Unbinder {
    private KworldActivity target;

    @UiThread
    public KworldActivity_ViewBinding(KworldActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public KworldActivity_ViewBinding(KworldActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_wechat, "field 'webView'", WebView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.diy_loading_progressbar, "field 'loadingBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KworldActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind call throw the exception above
        // instead of passing silently.
        this.target = null;

        target.webView = null;
        target.loadingBar = null;
    }
}
