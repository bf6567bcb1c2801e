/*
 * Pads each item by spacing on the left, top and bottom; only the item at adapter position 0 also
 * gets right padding.
 */
package com.obrano.wand.common.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.left = this.spacing;
        outRect.top = this.spacing;
        outRect.bottom = this.spacing;
        // RecyclerView zeroes outRect before each call, so every other item keeps a right offset
        // of 0.
        if (parent.getChildPosition(view) == 0) {
            outRect.right = this.spacing;
        }
    }
}
