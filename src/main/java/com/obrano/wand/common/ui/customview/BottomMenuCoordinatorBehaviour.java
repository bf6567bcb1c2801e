/*
 * Slides a bottom view down as content scrolls toward its end past one view-height, and slides it
 * back as soon as the user scrolls the other way. Nested pre-scroll deltas feed a signed running
 * offset, and crossing a threshold starts a 300 ms translation animation. The hiding and showing
 * flags keep a new animation from starting while one runs. The child is remembered on the first
 * pre-scroll so reset can snap it back.
 */
package com.obrano.wand.common.ui.customview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

public class BottomMenuCoordinatorBehaviour extends CoordinatorLayout.Behavior<View> {

    /**
     * Sum of vertical deltas since the last direction change: positive after scrolling toward the
     * end of the content, negative toward the start.
     */
    private int scrollOffset;
    /**
     * Set by the animator listeners for the life of a run; while either flag is true, both hide
     * and show return without starting anything.
     */
    private boolean hiding;
    private boolean showing;
    private View target;

    public BottomMenuCoordinatorBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void hide(final View child) {
        if (hiding || showing) return;
        // Moves the view down by its own height, so it ends just past its resting bottom edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationY", child.getHeight());
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hiding = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hiding = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hiding = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                hiding = true;
            }
        });
        animator.start();
    }

    private void show(final View child) {
        if (showing || hiding) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 0);
        animator.setDuration(300L);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                showing = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                showing = true;
            }
        });
        animator.start();
    }

    /**
     * Does nothing until a pre-scroll has captured the child; after that it clears both flags and
     * puts the view back at rest without animating.
     */
    public void reset() {
        if (target != null) {
            hiding = false;
            showing = false;
            target.setTranslationY(0);
        }
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, final View child,
                                       final View directTargetChild, final View target, final int nestedScrollAxes) {
        // Ensure we react to vertical scrolling
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final View child, final View target,
                                  final int dx, final int dy, final int[] consumed) {
        if (this.target == null) this.target = child;
        // Reset the counter if the user has scrolled in the opposite direction
        if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0)) {
            child.animate().cancel();
            scrollOffset = 0;
        }
        // Example: with a 150 px child, three deltas of +60 reach 180 and trigger hide; a
        // following -10 first resets the offset to 0, then makes it -10, which triggers show.
        scrollOffset += dy;

        // A zero height before layout would hide on the first positive delta, so 600 is used as
        // the threshold until the child is measured.
        int height = (child.getHeight() > 0) ? child.getHeight() : 600;
        if (scrollOffset > height) {
            hide(child);
        } else if (scrollOffset < 0) {
            show(child);
        }
    }
}
