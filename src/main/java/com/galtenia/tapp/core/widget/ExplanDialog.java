/*
 * Shows a full-size WebView in a plain dialog and loads the given address when the dialog is first
 * created; a touch outside the dialog closes it.
 */
package com.galtenia.tapp.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an explanation page (the earnings rules) in a dialog.
 */
public class ExplanDialog extends Dialog {
    private final String url;

    public ExplanDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(getContext());
        // A plain WebViewClient keeps pages reached through links inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
        // With a null address the dialog opens on an empty page.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
