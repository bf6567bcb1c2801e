/*
 * Drags a card view vertically with the finger and settles it on release by snapping back,
 * reporting dismissal, or pushing it behind the stack, then reports taps. Fields carry state
 * across a gesture, so ACTION_DOWN must come first to set offsets and start points. Push-back
 * reports onCardReset only when its animation ends.
 */
package ui.cardswipe

import android.animation.Animator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.obrano.wand.supplier.home.views.CardStackView
import app.util3.DebugLog

class SwipeTouchListener(ctx: Context, private val listener: SwipeCallback) : View.OnTouchListener {

    private var initialTouchOffset = 0f
    private var initialCardY = 0f
    private var cardHeight = 0f
    private var downRawX = 0f
    private var downRawY = 0f
    private var upRawX = 0f
    private var upRawY = 0f
    private var isDismissed = false
    private var hasMovedUp: Boolean = false
    private var swipePercentage = 1f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Keeps ancestors such as a scrolling parent from intercepting the rest of this gesture.
        view.parent.requestDisallowInterceptTouchEvent(true)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                cardHeight = view.height.toFloat()
                // Finger-to-card offset: card y 100, touch 400 gives -300, so finger 350 puts the
                // card at 50.
                initialTouchOffset = -event.rawY + view.y
                // Resting y is captured on the first DOWN while still zero, so later gestures
                // measure against it.
                if (initialCardY == 0f) initialCardY = view.y
                hasMovedUp = false
                downRawX = event.rawX
                downRawY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val touchY = event.rawY + initialTouchOffset
                isDismissed = touchY > initialCardY // touchY is greater than initialCardY when user swipes down

                if (!isDismissed) {
                    hasMovedUp = true
                    // Card bottom now over bottom at rest: rest 100, height 200, y 20 gives
                    // 220/300 ≈ 0.73, read before this move applies.
                    swipePercentage = (view.y + cardHeight) / (initialCardY + cardHeight)
                    DebugLog.logDebug(TAG, "(view.getX() + mCardWidth):" + (view.y + cardHeight))
                    DebugLog.logDebug(TAG, "(mInitialCardX + mCardWidth):" + (initialCardY + cardHeight))
                    DebugLog.logDebug(TAG, "Percentage Moved:$swipePercentage")
                    view.animate().y(touchY).setDuration(0).start()
                } else {
                    hasMovedUp = false
                }
            }

            MotionEvent.ACTION_UP -> {
                // Order matters: a swipeable upward release snaps back, a downward drag that never
                // went up dismisses, otherwise a ratio under 0.8 pushes the card back and anything
                // else snaps back.
                if (!isDismissed && listener.canSwipe()) {
                    resetCardPosition(view)
                } else if (isDismissed && !hasMovedUp) {
                    listener.onCardDismissed()
                } else if (swipePercentage < 0.8) {
                    pushCardBack(view)
                } else {
                    resetCardPosition(view)
                }
                hasMovedUp = false
                upRawX = event.rawX
                upRawY = event.rawY
                // Tap detection runs after the release branch, so a tap also gets that branch's
                // handling.
                if (isTap()) {
                    listener.onCardTapped(view)
                }
            }
        }

        return true
    }

    private fun pushCardBack(view: View) {
        // Negative z draws the card under its siblings during the push-back.
        view.z = -1f
        (view.getParent() as CardStackView).setPushUpCards(true)
        val animator = view.animate().y(0f).scaleX(0.9f).setDuration(500).alpha(1f)
        animator.setListener(SwipeAnimatorListener(view, listener))
        animator.start()
    }

    class SwipeAnimatorListener(private val view: View?, private val callback: SwipeCallback) :
        Animator.AnimatorListener {
        /**
         * Guards so onCardReset fires at most once per listener.
         */
        private var ended = false

        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            if (view != null && !ended) {
                ended = true
                callback.onCardReset(view)
            }
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    private fun isTap(): Boolean {
        val diffX = Math.abs(upRawX - downRawX).toInt()
        val diffY = Math.abs(upRawY - downRawY).toInt()
        // Movement under 20 pixels on both axes counts as a tap.
        return diffX < 20 && diffY < 20
    }

    private fun resetCardPosition(view: View) {
        view.animate().y(initialCardY).setDuration(300).alpha(1f).start()
    }


    /**
     * Callback for listening to events on the card.
     */
    interface SwipeCallback {
        fun onCardTapped(view: View?)

        fun onCardDismissed()

        fun canSwipe(): Boolean

        fun onCardReset(view: View)
    }

    companion object {
        private val TAG: String = SwipeTouchListener::class.java.simpleName
    }
}
