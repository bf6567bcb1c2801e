/*
 * Swipe-to-refresh layout that stops intercepting a gesture once its horizontal travel from
 * touch-down exceeds the touch slop, so horizontally scrolling children keep the swipe.
 */
package com.obrano.wand.common.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PullDownToRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float lastX; // last point of the hitting

    public PullDownToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float curX = ev.getX();
                if (Math.abs(curX - lastX) > touchSlop) {
                    // Example: with an 8 px slop, a move 10 px sideways from the down point
                    // returns false, even if the finger also moved vertically.
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
