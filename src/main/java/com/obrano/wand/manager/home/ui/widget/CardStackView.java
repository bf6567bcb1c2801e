package com.obrano.wand.manager.home.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;

import java.util.ArrayList;

/**
 * Stack of up to maxVisibleCards cards from a SwipeCardAdapter. New cards are inserted at child
 * index 0 (the bottom), so the last child is the top card. currentIndex is the adapter position of
 * the next card to create and wraps to 0 past the end.
 */
public class CardStackView extends FrameLayout
implements CardSwipeTouchListener.CardSwipeCallback {
    // caller-accessible variables
    private CardStackView.OnCardClickListener cardClickListener;
    private SwipeCardAdapter adapter;
    private int maxVisibleCards; // the number of views to preload in the deck

    private boolean pushUpCards;

    // tracking variables
    private int currentIndex;

    private ViewRecycler viewRecycler;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Rebuild the stack starting from the current top card, or from the first item
            // if the top card is missing or out of range.

            currentIndex = getCurrentTopCard() != null && getCurrentTopCard().getPosition() < adapter.getCount() ? getCurrentTopCard().getPosition() : 0;

            // After this the child count is 0, so stackSize below starts at maxVisibleCards.
            removeAllViews();

            if (currentIndex < adapter.getCount()) {
                // Capped by the adapter size: with 3 visible cards and 2 items, 2 cards are built.
                int stackSize = maxVisibleCards - getChildCount();
                int adapterCount = adapter.getCount();
                if (adapterCount < stackSize) {
                    stackSize = adapterCount;
                }

                for (int i = 0; i < stackSize; i++) {
                    // Each card goes to the bottom, so the first one built stays on top. With 5
                    // items and old top 4, cards 4, 0, 1 are built with 4 on top, leaving
                    // currentIndex at 2.
                    if (currentIndex == adapter.getCount()) currentIndex = 0;

                    createCard(currentIndex);
                }

                updateTouchListeners();

                // cardClickListener must be set before the adapter data changes; it is not
                // null-checked here.
                if (getCurrentTopCard() != null)
                cardClickListener.onTopCardChanged(getCurrentTopCard().getPosition());
            }
        }
    };

    /**
     * Returns null when the stack is empty.
     */
    private CardContainer getCurrentTopCard() {
        return (CardContainer) getChildAt(getChildCount() - 1);
    }

    /**
     * Inserting at index 0 keeps the current top card on top.
     */
    private void addCardContainer(CardContainer child) {
        addView(child, 0);
        currentIndex++;
    }

// Constructors
    public CardStackView(Context context) {
        super(context);
        initCardStack(null);
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCardStack(attrs);
    }

    /**
     * Deeper cards get larger insets: with 3 children, bottom 15dp, middle 10dp, top 5dp, scaled
     * by density. The bottom margin stays 0.
     */
    private void applyStackMargins() {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Fresh MATCH_PARENT params replace whatever the child had.
            int stackMargin = (int) UiUtils.scaleByDensity(5.0F * (float) (childCount - i), this.getContext());

            layoutParams.setMargins(stackMargin, stackMargin, stackMargin, 0);
            this.getChildAt(i).setLayoutParams(layoutParams);
        }
    }

    private void initCardStack(AttributeSet attrs) {
        // Content views of type 0 are kept up to maxVisibleCards; other types default to 5 on
        // first use.
        maxVisibleCards = 3;

        viewRecycler = new ViewRecycler();
        viewRecycler.setMaxPerType(0, maxVisibleCards);
    }

    /**
     * Creates a new {@link CardContainer} into the view stack to represent the data source's
     * view for the given index.
     * @param index index to be shown
     */
    private void createCard(int index) {
        CardContainer child = new CardContainer(getContext(), index);

        // A scrapped view of the same type is passed as convertView; null when none is available.
        View convertView = viewRecycler.getRecycledView(adapter.getItemViewType(index));
        View contentView = adapter.getView(index, convertView, this);

        child.addView(contentView);

        addCardContainer(child);
    }

    private Animation slideLeftOutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_left_out);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // no-op
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getCurrentTopCard() != null && cardClickListener != null)
                cardClickListener.onCardAnimationEnd(getCurrentTopCard().getPosition());

                // Triggers dataSetObserver, which rebuilds the stack from the current top card.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // no-op
            }
        });

        animation.setStartOffset(0);

        return animation;
    }

    /**
     * Sets the stacked margins on each card; the top card starts at twice its margin
     * and is animated into place.
     */
    private void applyPushUpLayout() {
        // Same insets as applyStackMargins, but the top card starts at double and animates down.
        // With 3 children the top card goes from 10dp to 5dp over 400 ms.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            int margin = (int) UiUtils.scaleByDensity(5.0F * (float) (childCount - i), this.getContext());

            final View child = this.getChildAt(i);

            int startMargin = margin * 2;
            // Casts the existing params; CardContainer sets FrameLayout params in its constructor.
            FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) child.getLayoutParams();

            if (i == childCount - 1) {
                layoutParams.setMargins(startMargin, startMargin, startMargin, 0);
            } else {
                layoutParams.setMargins(margin, margin, margin, 0);
            }

            child.setLayoutParams(layoutParams);

            if (i == childCount - 1) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(startMargin, margin);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        FrameLayout.LayoutParams layoutParams =
                        (FrameLayout.LayoutParams) child.getLayoutParams();
                        int margin = (Integer) animation.getAnimatedValue();
                        layoutParams.setMargins(margin, margin, margin, 0);
                        child.setLayoutParams(layoutParams);
                    }
                });
                valueAnimator.setDuration(400);
                valueAnimator.start();
            }
        }
        // One-shot: only the add that follows a dismiss animates.
        pushUpCards = false;
    }

    /**
     * The content view is detached first so the adapter can attach it to a new container through
     * getView.
     */
    private void recycleCard(View card) {
        CardContainer container = (CardContainer) card;
        View contentView = container.getChildAt(0);
        container.removeView(contentView);

        // Dropped when the scrap list for this type is already full.
        viewRecycler.addRecycledView(contentView,
        adapter.getItemViewType(container.getPosition()));

        removeView(card);
    }

    private void resetStack() {
        removeAllViews();
        currentIndex = 0;
        // Scrap views from the previous adapter are not reused for the new one.
        viewRecycler.clear();
    }

    private Animation slideRightOutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_right_out);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Nothing for now
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (getCurrentTopCard() != null && cardClickListener != null)
                cardClickListener.onCardAnimationEnd(getCurrentTopCard().getPosition());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Nothing for now
            }
        });

        animation.setStartOffset(0);

        return animation;
    }

    /**
     * Starts the animation that slides the top card out to the right or to the left; when it
     * ends the listener is notified and the adapter is refreshed.
     */
    public void animateTopCardOut(boolean right) {
        View topCard = getCurrentTopCard();
        if (topCard != null) {
            Animation animation = right == true ? slideRightOutAnimation() : slideLeftOutAnimation();
            topCard.startAnimation(animation);
        }
    }

    /**
     * Update touch listeners appropriately. We want only the top card to respond to touches,
     * and for that it also needs to have a valid touch listener.
     */
    private void updateTouchListeners() {
        // Only the top card gets a swipe listener; all others have theirs cleared to null.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            CardSwipeTouchListener touchListener = i == childCount - 1 ?
            new CardSwipeTouchListener(this.getContext(), this) : null;
            child.setOnTouchListener(touchListener);
        }
    }

    @Override
    public void onCardTapped(View card) {
        // confirm a click on the topmost card
        cardClickListener.onCardTapped(getCurrentTopCard().getPosition());
    }

    @Override
    public boolean isSingleCard() {
        // Lets the touch listener bounce a lone card back instead of dismissing it.
        return adapter.getCount() == 1;
    }

    @Override
    public void onCardSwiped(View card) {
        // Removing first keeps the child count at or below maxVisibleCards when the next card is
        // added.
        recycleCard(card);

        // Add the next card at the bottom of the stack, wrapping around at the end of the adapter.

        if (currentIndex < adapter.getCount()) {
            createCard(currentIndex);

            // createCard advanced currentIndex; wrap so the next swipe continues from item 0.
            if (currentIndex == adapter.getCount()) currentIndex = 0;
        } else if (currentIndex == adapter.getCount()) {
            // Reached when the initial fill stopped at the adapter end, for example 2 items with
            // currentIndex 2.
            currentIndex = 0;
            createCard(currentIndex);
        }

        updateTouchListeners();

        // Assumes at least one card remains on the stack and a listener is set.
        cardClickListener.onTopCardChanged(getCurrentTopCard().getPosition());
    }

    public void setOnCardClickListener(CardStackView.OnCardClickListener listener) {
        this.cardClickListener = listener;
    }

    /**
     * One-based position of the top card; 0 when the stack is empty.
     */
    public int getCurrentItem() {
        return getCurrentTopCard() != null ? getCurrentTopCard().getPosition() + 1 : 0;
    }

    /**
     * Margins are recomputed on every add and remove because each card's inset depends on its
     * depth.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (pushUpCards) {
            applyPushUpLayout();
        } else {
            applyStackMargins();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);

        applyStackMargins();
    }

    public void setPushUpCards(boolean pushUpCards) {
        this.pushUpCards = pushUpCards;
    }

    /**
     * Remembers the adapter position the card was built for, used for callbacks and recycling.
     */
    private class CardContainer extends FrameLayout {
        private final int position;

        CardContainer(Context context, int position) {
            super(context);
            this.position = position;

            this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        int getPosition() { return position; }
    }

    public void setSwipeCardAdapter(SwipeCardAdapter adapter) {
        // The old adapter must stop notifying this view before it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.adapter = adapter;

        resetStack();

        // createCard increments currentIndex, which ends this loop.
        while (currentIndex < maxVisibleCards && currentIndex < this.adapter.getCount()) {
            createCard(currentIndex);
        }

        updateTouchListeners();

        // Registered after the initial fill, so filling does not trigger a rebuild.
        this.adapter.registerDataSetObserver(dataSetObserver);
    }

    /**
     * Interface definition for a callback to be invoked when a card is
     * clicked from within a {@link CardStackView}.
     */
    public interface OnCardClickListener {
        /**
         * Notifies that a card in the {@link CardStackView} has been clicked.
         * @param position the adapter position of the card that was at the top
         *                 of the stack when the click occurred
         */
        void onCardTapped(int position);

        /**
         * Called when the currently-visible card on top changes. This can be
         * due to swiping adding and removing cards so the stack is repopulated.
         * @param position the adapter position of the card at the top of the stack
         */
        void onTopCardChanged(int position);

        void onCardAnimationEnd(int position);
    }

    /**
     * A simple abstract class for a draggable, swipeable card adapter. This
     * is designed to mirror the functionality of a ListAdapter and may utilize
     * a ConvertView implementation if desired.
     */
    public static abstract class SwipeCardAdapter<T> extends BaseAdapter {
        @Override
        public abstract int getCount();

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public abstract int getItemViewType(int position);

        @Override
        public abstract View getView(int position, View convertView, ViewGroup parent);
    }

    /**
     * Per view type, a last-in-first-out pool of detached content views.
     */
    private class ViewRecycler {
        private final SparseArray<ArrayList<View>> scrapViews = new SparseArray<>();
        private final SparseIntArray maxPerType = new SparseIntArray();

        private int count = 0;

        private ArrayList<View> getScrapList(int viewType) {
            ArrayList<View> scrapList = scrapViews.get(viewType);

            if (scrapList == null) {
                scrapList = new ArrayList<>();
                scrapViews.put(viewType, scrapList);
                // A default cap of 5 applies only when setMaxPerType was not called for this type.
                if (maxPerType.indexOfKey(viewType) < 0) {
                    maxPerType.put(viewType, 5);
                }
            }

            return scrapList;
        }

        void clear() {
            // Only the pooled views are dropped; the per-type caps stay.
            scrapViews.clear();
        }

        View getRecycledView(int viewType) {
            ArrayList<View> scrapList = scrapViews.get(viewType);

            if (scrapList != null && !scrapList.isEmpty()) {
                int last = scrapList.size() - 1;
                View view = scrapList.get(last);
                scrapList.remove(last);
                return view;
            }

            return null;
        }

        void addRecycledView(View convertView, int viewType) {
            // A cap of 0 means views of that type are never pooled.
            if (maxPerType.get(viewType) <= getScrapList(viewType).size()) {
                return;
            }

            getScrapList(viewType).add(convertView);
        }

        void setMaxPerType(int viewType, int max) {
            maxPerType.put(viewType, max);

            ArrayList<View> scrapList = scrapViews.get(viewType);

            if (scrapList != null) {
                // Trims from the end until the pool fits the new cap.
                while (scrapList.size() > max) {
                    scrapList.remove(scrapList.size() - 1);
                }
            }
        }
    }
}
