/*
 * Stand-in for com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl: the item manager for
 * RecyclerView adapters, bound on every onBindViewHolder.
 */
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeItemRecyclerMangerImpl extends SwipeItemMangerImpl {

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
    }

    public void bindView(View view, int position) {
        bind(view, position);
    }
}
