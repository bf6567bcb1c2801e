/*
 * A SwipeRefreshLayout that stops intercepting once the finger has moved sideways past the touch
 * slop, so horizontal drags in its content are not read as pull-to-refresh.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class PullDownToRefreshLayout(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var lastTouchX = 0f

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> lastTouchX = event.x
            MotionEvent.ACTION_MOVE -> {
                // Example: with a slop of 16 px, a press at x=100 and a move to x=120 give 20 >
                // 16, so the move is left to the children.
                if (Math.abs(event.x - lastTouchX) > touchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
