/*
 * Callbacks a web page host implements to show or hide its web view, progress and full-screen
 * video.
 */
package com.galtenia.tapp.refactor.util.webview;

import android.view.View;

public interface IWebPageView {

    void hindWebView();
    void showWebView();

    void startProgress(int progress);
    void hindProgressBar();

    void hindVideoFullView();
    void showVideoFullView();

    void addImageClickListener();
    void fullViewAddView(View view);
}
