/*
 * Adds to ListAdapter a header view for each position and a header id for grouping positions.
 */
package com.galtenia.tapp.ui.driver.money.moneyadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    public View getHeaderView(int position, View convertView, ViewGroup parent);

    public long getHeaderId(int position);

}
