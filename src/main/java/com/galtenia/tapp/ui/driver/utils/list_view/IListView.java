package com.galtenia.tapp.ui.driver.utils.list_view;

/**
 * A paged list that loads its pages through an ObservableControl.
 */
public interface IListView {

    /**
     * Reloads from the first page.
     */
    void onRefresh();

    /**
     * Loads the page after the last one loaded.
     */
    void onLoadMore();
}
