/*
 * A ViewPager whose touch paging can be turned off through swipeEnabled. When it is off, both
 * touch hooks return false, so the pager neither intercepts nor handles drags.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeableViewPager : ViewPager {
    /**
     * Read on every touch event, so a change applies from the next event.
     */
    var swipeEnabled: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent) : Boolean {
        if (swipeEnabled) {
            return super.onInterceptTouchEvent(ev)
        }

        return false
    }

    override fun onTouchEvent(ev: MotionEvent) : Boolean {
        if (swipeEnabled) {
            return super.onTouchEvent(ev)
        }

        return false
    }
}
