/*
 * Callbacks a list fires when the user asks to refresh or load more.
 */
package com.galtenia.tapp.listener;

public interface XListViewListener {
    public void onRefresh();

    public void onLoadMore();
}
