package com.galtenia.tapp.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * The list divider of the driver lists: orientation 1 is vertical (a line under each row), 0
 * horizontal.
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {

    public CustomDividerItemDecoration(Context context, int orientation) {
        super(context, orientation == 0 ? HORIZONTAL : VERTICAL);
    }
}
