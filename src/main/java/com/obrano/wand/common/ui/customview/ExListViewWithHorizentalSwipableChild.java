/*
 * Expandable list that stops intercepting touches once the finger has moved sideways beyond the
 * system touch slop, leaving horizontal swipes to its child rows while vertical gestures keep
 * normal list handling.
 */
package com.obrano.wand.common.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public class ExListViewWithHorizentalSwipableChild extends ExpandableListView {
    //======================================================================================================================
    // Initializations
    //======================================================================================================================
    private final int touchSlop;
    private float lastX; // last point of the hitting
    public ExListViewWithHorizentalSwipableChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event records the start X, so the move check measures total
                // horizontal travel since the gesture began, not per-event movement.
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float curX = ev.getX();
                if (Math.abs(curX - lastX) > touchSlop) {
                    // Returning false keeps the event with the child; smaller moves fall through
                    // to the list's normal interception.
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
