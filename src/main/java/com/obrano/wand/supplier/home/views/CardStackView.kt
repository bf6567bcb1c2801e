/*
 * Shows adapter items as a stack of up to three overlapping cards, each card a wrapper holding one
 * adapter view, with the last child as the front card. Cards are always inserted at child index 0,
 * so the first card created sits in front and later ones go beneath it. currentIndex tracks the
 * next adapter position to build and wraps to 0 at the end of the data. Only the front card gets a
 * swipe touch listener. Its reset callback recycles the card and adds the next one, while
 * swipeTopCard animates the card out and lets a data-change notification rebuild the whole stack.
 */
package com.obrano.wand.supplier.home.views

import android.animation.ValueAnimator
import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.BaseAdapter
import android.widget.FrameLayout
import com.obrano.wand.R
import ui.cardswipe.SwipeTouchListener

class CardStackView : FrameLayout, SwipeTouchListener.SwipeCallback {
    /**
     * Number of cards kept on screen; init sets it to 3 and also uses it as the scrap limit for
     * view type 0.
     */
    private var visibleCount = 0
    private var adapter: SwipeCardAdapter<*>? = null
    private var viewRecycler: ViewRecycler? = null
    /**
     * Adapter position of the next card to create; addCardView increments it after every insert,
     * and callers wrap it back to 0 when it reaches the adapter count.
     */
    private var currentIndex = 0
    private var listener: OnCardActionListener? = null
    /**
     * One-shot flag: when set, the next added child makes the front card slide in from a doubled
     * margin, and animatePushUp clears it.
     */
    private var pushUpCards = false

    /**
     * Wraps one adapter view and remembers the adapter position it was built for, which recycling
     * and listener callbacks read.
     */
    inner class SwipeItemKotlin(context: Context, val cardIndex: Int) :
        FrameLayout(context) {
        init {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        visibleCount = 3
        viewRecycler = ViewRecycler()
        viewRecycler!!.setMaxScrapCount(0, visibleCount)
    }

    /**
     * Asks the adapter for the view at index, offering a scrapped view of the same type for reuse,
     * then wraps it and adds it beneath the existing cards.
     */
    private fun createCard(index: Int) {
        val card = SwipeItemKotlin(context, index)
        card.addView(
            adapter!!.getView(
                index,
                viewRecycler!!.getScrapView(adapter!!.getItemViewType(index)),
                this
            )
        )
        addCardView(card)
    }

    private fun addCardView(card: SwipeItemKotlin) {
        // Index 0 puts the new card at the bottom of the z-order, so the front card stays the last
        // child.
        addView(card, 0)
        currentIndex++
    }

    /**
     * Gives child i an inset of 15dp times (childCount - i) on left, top and right, with no bottom
     * margin; with three children the back card gets 45dp and the front card 15dp.
     */
    private fun updateCardMargins() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            // At 320 dpi the front card of three gets 15dp = 30px and the back card gets 45dp =
            // 90px.
            val margin = dpToPx(15f * (childCount - i), context).toInt()
            layoutParams.setMargins(margin, margin, margin, 0)
            getChildAt(i).layoutParams = layoutParams
        }
    }

    /**
     * Applies the same margins as updateCardMargins, except that the front card starts at double
     * its margin and shrinks back over 400 ms.
     */
    private fun animatePushUp() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val margin = dpToPx(15f * (childCount - i), context).toInt()
            val view = getChildAt(i)
            val animMargin = 2 * margin
            val layoutParams = view.layoutParams as LayoutParams
            if (i == childCount - 1) { //top card
                layoutParams.setMargins(animMargin, animMargin, animMargin, 0)
            } else {
                layoutParams.setMargins(margin, margin, margin, 0)
            }
            view.layoutParams = layoutParams

            //animate only the top card
            if (i == childCount - 1) {
                // Each frame writes the interpolated value to all but the bottom margin; with one
                // card it runs from 30dp down to 15dp.
                val marginAnimation = ValueAnimator.ofInt(animMargin, margin)
                marginAnimation.addUpdateListener { animation ->
                    val layoutParams =
                        view.layoutParams as LayoutParams
                    val animatedValue = animation.animatedValue as Int
                    layoutParams.setMargins(animatedValue, animatedValue, animatedValue, 0)
                    view.setLayoutParams(layoutParams)
                }
                marginAnimation.duration = 400
                marginAnimation.start()
            }
        }
        // Cleared so only the add that triggered it is animated, and later adds use plain margin
        // updates.
        pushUpCards = false
    }

    /**
     * Moves the adapter view out of its wrapper into scrap under the view type of the wrapper's
     * position, then removes the wrapper; a wrapper with no child stays in place.
     */
    private fun recycleCard(view: View) {
        val card = view as SwipeItemKotlin
        val recycledView = card.getChildAt(0)
        if (recycledView != null) {
            card.removeView(recycledView)
            // addScrapView drops the view without error when that type's scrap list is full.
            viewRecycler!!.addScrapView(recycledView, adapter!!.getItemViewType(card.cardIndex))
            removeView(view)
        }
    }

    /**
     * Rebuilds the whole stack after any adapter change. It starts from the current front card's
     * position while that is still below the new count, and from 0 otherwise.
     */
    private val dataSetObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            // Must be read before removeAllViews, which empties the stack and makes currentTopCard
            // null.
            currentIndex = if (currentTopCard != null && currentTopCard!!.cardIndex < adapter!!.count
            ) {
                currentTopCard!!.cardIndex
            } else {
                0
            }
            removeAllViews()
            if (currentIndex < adapter!!.count) {
                // childCount is 0 after removeAllViews, so this evaluates to min(count,
                // visibleCount).
                val initialCardsNumb =
                    if (adapter!!.count < visibleCount - childCount) adapter!!.count else visibleCount - childCount
                // Cards wrap around the data: with count 5 and front position 3, cards 3, 4 and 0
                // are built, and 3 stays in front because each later card goes beneath it.
                for (i in 0 until initialCardsNumb) {
                    if (currentIndex == adapter!!.count) {
                        currentIndex = 0
                    }
                    createCard(currentIndex)
                }
                updateTouchListeners()
                if (currentTopCard != null) {
                    listener!!.onTopCardChanged(currentTopCard!!.cardIndex)
                }
            }
        }
    }

    /**
     * Only the last (front) child gets a new SwipeTouchListener, and every other card has its
     * listener cleared.
     */
    private fun updateTouchListeners() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val view = getChildAt(i)
            val listener =
                if (i == childCount - 1) SwipeTouchListener(context, this) else null
            view.setOnTouchListener(listener)
        }
    }

    /**
     * Empties the stack and the scrap lists; the scrap caps stay as they were set.
     */
    private fun resetCards() {
        removeAllViews()
        currentIndex = 0
        viewRecycler!!.clear()
    }

    /**
     * Swipe-listener callback: recycles the given card and adds the next position beneath the
     * rest, wrapping at the end of the data. With count 5, cards 0, 1 and 2, and currentIndex 3,
     * the stack becomes 1, 2, 3 with 1 in front and currentIndex 4.
     */
    override fun onCardReset(view: View) {
        recycleCard(view)
        if (currentIndex < adapter!!.count) {
            createCard(currentIndex)
            // createCard has already advanced currentIndex, so reaching count here means the last
            // item was just built.
            if (currentIndex == adapter!!.count) {
                currentIndex = 0
            }
        } else if (currentIndex == adapter!!.count) {
            currentIndex = 0
            createCard(currentIndex)
        }
        updateTouchListeners()
        listener!!.onTopCardChanged(currentTopCard!!.cardIndex)
    }

    /**
     * The last child, or null when the stack is empty, since getChildAt returns null for an
     * out-of-range index.
     */
    val currentTopCard: SwipeItemKotlin?
        get() {
            val childCount = childCount
            return getChildAt(childCount - 1) as SwipeItemKotlin?
        }

    /**
     * Detaches the observer from any previous adapter, then builds the first min(visibleCount,
     * count) cards from position 0. Unlike the observer, it does not report onTopCardChanged.
     */
    fun setSwipeCardAdapter(adapter: SwipeCardAdapter<*>) {
        if (this.adapter != null) this.adapter!!.unregisterDataSetObserver(dataSetObserver)
        this.adapter = adapter
        resetCards()
        while (currentIndex < visibleCount && currentIndex < this.adapter!!.count) {
            createCard(currentIndex)
        }
        updateTouchListeners()
        this.adapter!!.registerDataSetObserver(dataSetObserver)
    }

    fun setOnCardClickListener(listener: OnCardActionListener) {
        this.listener = listener
    }

    /**
     * Every insert, including those made by createCard, recomputes the margins of all cards.
     */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (pushUpCards) animatePushUp() else updateCardMargins()
    }

    override fun onViewRemoved(child: View) {
        super.onViewRemoved(child)
        updateCardMargins()
    }

    fun setPushUpCards(`val`: Boolean) {
        pushUpCards = `val`
    }

    /**
     * Reports the front card's position rather than that of the tapped view; the view itself is
     * passed through unchanged.
     */
    override fun onCardTapped(view: View?) {
        listener!!.onCardClicked(currentTopCard!!.cardIndex, view)
    }

    /**
     * Does nothing when the stack is empty. The card is not removed here: the animation's end
     * callback reports the swipe and calls notifyDataSetChanged, and the observer then rebuilds
     * the stack.
     */
    fun swipeTopCard(swipeRight: Boolean) {
        currentTopCard?.startAnimation(if (swipeRight) swipeRightAnimation else swipeLeftAnimation)
    }

    /**
     * Each read loads a fresh animation with its own end listener.
     */
    private val swipeLeftAnimation: Animation
        get() {
            val slideLeft =
                AnimationUtils.loadAnimation(context, R.anim.slide_left_out)
            slideLeft.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    val topCard = currentTopCard
                    if (null != topCard && null != listener) {
                        listener!!.onCardSwiped(topCard.cardIndex)
                    }
                    adapter!!.notifyDataSetChanged()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            slideLeft.startOffset = 0
            return slideLeft
        }

    private val swipeRightAnimation: Animation
        private get() {
            val slideRight =
                AnimationUtils.loadAnimation(context, R.anim.slide_right_out)
            slideRight.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    val topCard = currentTopCard
                    if (null != topCard && listener != null) {
                        listener!!.onCardSwiped(topCard.cardIndex)
                    }
                    adapter!!.notifyDataSetChanged()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            slideRight.startOffset = 0
            return slideRight
        }

    override fun onCardDismissed() {}
    /**
     * True only when the adapter holds exactly one item.
     */
    override fun canSwipe(): Boolean {

        return adapter!!.count == 1

    }

    interface OnCardActionListener {
        fun onCardClicked(cardIndex: Int, view: View?)
        fun onTopCardChanged(cardIndex: Int)
        fun onCardSwiped(cardIndex: Int)
    }

    /**
     * Holds detached adapter views per view type for reuse by createCard, handing them back
     * last-in, first-out.
     */
    private inner class ViewRecycler {
        private val scrapViews = SparseArray<ArrayList<View>>()
        private val maxScrapCounts = SparseIntArray()
        fun clear() {
            scrapViews.clear()
        }

        /**
         * Removes and returns the most recently added scrap of that type, or null when there is
         * none.
         */
        fun getScrapView(type: Int): View? {
            val scrapList = scrapViews[type]
            if (scrapList != null && !scrapList.isEmpty()) {
                val index = scrapList.size - 1
                val result = scrapList[index]
                scrapList.removeAt(index)
                return result
            }
            return null
        }

        fun addScrapView(scrap: View, type: Int) {
            val scrapList = getOrCreateScrapList(type)
            // A full list drops the incoming view; type 0 is capped at visibleCount and other
            // types default to 5.
            if (maxScrapCounts[type] <= scrapList.size) {
                return
            }
            scrapList.add(scrap)
        }

        /**
         * Sets the cap and trims an existing list from its end down to that size.
         */
        fun setMaxScrapCount(type: Int, max: Int) {
            val maxCount = max
            maxScrapCounts.put(type, maxCount)
            val scrapList = scrapViews[type]
            if (scrapList != null) {
                while (scrapList.size > max) {
                    scrapList.removeAt(scrapList.size - 1)
                }
            }
        }

        private fun getOrCreateScrapList(type: Int): ArrayList<View> {
            var scrapList = scrapViews[type]
            if (scrapList != null) {
                return scrapList
            }
            scrapList = ArrayList()
            scrapViews.put(type, scrapList)
            if (maxScrapCounts.indexOfKey(type) < 0) {
                // default scrap limit for view types without an explicit maximum
                maxScrapCounts.put(type, 5)
            }
            return scrapList
        }
    }

    /**
     * getView must return a non-null view, and every item id is 0.
     */
    abstract class SwipeCardAdapter<T> : BaseAdapter() {
        abstract override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View
        abstract override fun getItemViewType(position: Int): Int
        override fun getItemId(position: Int): Long {
            return 0
        }

        abstract override fun getCount(): Int
    }

    companion object {
        /**
         * Scales by densityDpi / 160; for example, 15dp at 480 dpi is 45px.
         */
        fun dpToPx(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            return dp * (metrics.densityDpi / 160f)
        }
    }
}
