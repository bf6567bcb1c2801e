/*
 * Scrolling-view behaviour that sets the child's bottom padding to the part of the app bar still
 * scrollable on screen. This offsets how far the child is pushed down, so bottom-pinned content
 * stays at the screen bottom while the app bar collapses.
 */
package com.obrano.wand.common.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Helps attach sticky coordinatorlayout footer to bottom of screen with no bump movement when the appbarlayout collapses
 */
public class StickyFooterCoordinatorBehavior extends AppBarLayout.ScrollingViewBehavior {
    public StickyFooterCoordinatorBehavior() {
    }

    public StickyFooterCoordinatorBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        final AppBarLayout appBarLayout = (AppBarLayout) dependency;
        // Example: a scroll range of 200 gives padding 200 when expanded (top 0) and 0 when fully
        // collapsed (top -200).
        int desiredPadding = appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
        boolean paddingChanged = (desiredPadding != child.getPaddingBottom());
        if (paddingChanged) {
            child.setPadding(
                    child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), desiredPadding
            );
            child.requestLayout();
        }
        // Reports a change when the padding was updated, otherwise defers to the parent
        // behaviour's result.
        return paddingChanged || super.onDependentViewChanged(parent, child, dependency);
    }
}
