/*
 * ViewPager whose swipe paging can be switched off at run time with setSwipeable; swiping is on by
 * default.
 */
package com.obrano.wand.manager.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Swipeable ViewPager custom implementation. The swipe gesture can be turned off.
 */
public class SwipeableViewPager extends ViewPager {
    private boolean swipeEnabled = true;

    public SwipeableViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping off, the pager neither intercepts nor consumes touches, so child views
        // still receive them; page changes made in code do not go through these methods.
        if (this.swipeEnabled) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.swipeEnabled) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setSwipeable(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
