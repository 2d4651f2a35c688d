/*
 * A list scroll listener with one extra onXScrolling callback.
 */
package com.galtenia.tapp.listener;

import android.view.View;
import android.widget.AbsListView;

public interface OnXScrollListener extends AbsListView.OnScrollListener {
	public void onXScrolling(View view);
}
