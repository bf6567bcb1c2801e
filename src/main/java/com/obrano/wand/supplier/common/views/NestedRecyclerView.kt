/*
 * A vertical RecyclerView that is the nested-scrolling parent for scrolling children inside its
 * items. The child scrolls first, and the list takes the gesture when the child has nothing left
 * to scroll. onNestedScrollAccepted records the child and resets the flags, onNestedScroll notes
 * whether the child consumed vertical distance, and onStopNestedScroll clears everything. While a
 * target exists, dispatchTouchEvent stops this list from intercepting on the first pass, then
 * dispatches again if needed.
 */
package com.obrano.wand.supplier.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.view.NestedScrollingParent
import androidx.recyclerview.widget.RecyclerView

open class NestedRecyclerView : RecyclerView, NestedScrollingParent{
    private var nestedScrollTarget: View? = null
    /**
     * Once the child has consumed any vertical distance this stays true for that nested scroll,
     * and later unconsumed reports are ignored.
     */
    private var childScrolling: Boolean = false
    private var unconsumedScrolled: Boolean = false
    /**
     * Read by onInterceptTouchEvent so that the first pass of a nested touch goes to the child
     * untouched.
     */
    private var dispatchingNestedTouch: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val isNestedTouch = nestedScrollTarget != null
        if (isNestedTouch) {
            dispatchingNestedTouch = true
        }
        var ret = super.dispatchTouchEvent(ev)
        if (isNestedTouch) {
            dispatchingNestedTouch = false
            // If the child did not handle the event or reported unconsumed scroll, the same event
            // goes through again with interception allowed, so the list can scroll itself.
            if (!ret || unconsumedScrolled) {
                ret = super.dispatchTouchEvent(ev)
            }
        }
        return ret
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        return !dispatchingNestedTouch && super.onInterceptTouchEvent(e)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        if (target === nestedScrollTarget && !childScrolling) {
            if (dyConsumed != 0) {
                childScrolling = true
                unconsumedScrolled = false
            } else if (dyConsumed == 0 && dyUnconsumed != 0) {
                unconsumedScrolled = true
                // Re-allows ancestors to intercept, undoing any disallow request the child made,
                // so the second dispatch can hand the drag to this list.
                target.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        if (axes and View.SCROLL_AXIS_VERTICAL != 0) {
            nestedScrollTarget = target
            childScrolling = false
            unconsumedScrolled = false
        }
        super.onNestedScrollAccepted(child, target, axes)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        // Horizontal-only nested scrolls return false, so this list never becomes their parent.
        return axes and View.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStopNestedScroll(child: View) {
        nestedScrollTarget = null
        childScrolling = false
        unconsumedScrolled = false
    }

}
