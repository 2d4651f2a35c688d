package com.galtenia.tapp.ui.driver.money.moneyfragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager of the driver lists. A list swapped while it lays out can leave the
 * manager with stale positions; such a pass is dropped instead of crashing, the next one lays the
 * new rows out.
 */
public class NyLinearLayoutManager extends LinearLayoutManager {

    public NyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
