package com.obrano.wand.manager.home.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

/**
 * Touch listener attached to the top card of a {@link CardStackView}. It drags the card
 * vertically and reports taps and swipes to its callback.
 */
@Instrumented
class CardSwipeTouchListener implements View.OnTouchListener {
	private final CardSwipeCallback callback;

	private boolean movedDown;
	private boolean wasDragged;

	// keep track of location in the event of a touch swipe
	private float touchOffsetY, initialY, cardHeight, movedPercentage = 1.0f;
	private float downRawX, downRawY, lastRawX, lastRawY;

	public CardSwipeTouchListener(Context context, CardSwipeCallback callback) {
		this.callback = callback;
		new GestureDetector(context, new CardGestureListener());
	}

	private static final String TAG = "a";

	@Override
	public boolean onTouch(final View v, MotionEvent event) {
		// Stops the parent from intercepting, so the card keeps the whole gesture.
		v.getParent().requestDisallowInterceptTouchEvent(true);

		int action = event.getActionMasked();


		switch (action) {
			case MotionEvent.ACTION_DOWN:
         /* Save the Y offset and the height for later, and remember the card's initial Y. */
			cardHeight = v.getHeight();
			float originalViewY = v.getY();
			// Finger-to-card offset: a view at 100 touched at raw 400 gives -300, so moving the
			// finger to 350 places the card at 50.
			touchOffsetY = -event.getRawY() + originalViewY;
			// Captured only while still 0, so later touches return the card to its first resting
			// position.
			if (initialY == 0.0) {
				initialY = v.getY();
			}
			// Do not assume a drag has taken place yet
			wasDragged = false;
			movedPercentage = 1.0f;
			this.downRawX = event.getRawX();
			this.downRawY = event.getRawY();

			break;

			case MotionEvent.ACTION_MOVE:
         /* Possibly a drag event, so the next step will be to determine if the view was moved to the
		 * halfway point. Part of that calculation requires the height, as derived above. */
			float newY = event.getRawY() + touchOffsetY;


			// Only upward drags move the card; a downward move just records movedDown.
			final boolean newMovedDown = newY > initialY;
			movedDown = newMovedDown;

			if (!movedDown) {
				wasDragged = true;
				// animate the top card depending on how far up it's been moved.
				movedPercentage = (v.getY() + cardHeight) / (initialY + cardHeight);
				LogInstrumentation.d(TAG, "(view.getX() + mCardWidth):" + (v.getY() + cardHeight));
				LogInstrumentation.d(TAG, "(mInitialCardX + mCardWidth):" + (initialY + cardHeight));
				LogInstrumentation.d(TAG, "Percentage Moved:" + movedPercentage);
				v.animate().alpha(movedPercentage).y(newY).setDuration(0).start();
			} else {
				wasDragged = false;
			}
			break;

			case MotionEvent.ACTION_UP:
			// A lone card always springs back.
			if (!movedDown && callback.isSingleCard()) {
				animateBack(v);
			}
			else {
				if(movedDown && !wasDragged) {
					// pulled down without a drag: return the card to its resting position
					animateBack(v);
				}
				else {
					// After computing the movedPercentage in the MOVE event, appropriately animate
					// back to origin or off the screen.
					if (movedPercentage < .5) {
						// movedPercentage keeps its value from the last upward move; it starts at
						// 1.0.
						animateDismiss(v);
					} else {
						animateBack(v);
					}
				}
			}
         /* Always reset wasDragged to false, after handling animations. */
			wasDragged = false;
			// click end handling
			lastRawX = event.getRawX();
			lastRawY = event.getRawY();

			// A tap is any release within 20 pixels of the down point on both axes. It is checked
			// after the swipe handling.
			if (isTap()) {
				callback.onCardTapped(null);
			}
			break;
		}

		// Every event is consumed.
		return true;
	}

	private void animateDismiss(final View cardView) {
		// Drawn behind its siblings while it slides to y 0; setPushUpCards makes the next added
		// card animate into place.
		cardView.setZ(-1);

		((CardStackView)cardView.getParent()).setPushUpCards(true);

		ViewPropertyAnimator animator = cardView.animate().y(0).scaleX(0.9f).setDuration(500)
		.alpha(1.0f);

		// When the animation ends the callback's onCardSwiped recycles this card.
		animator.setListener(new CardAnimationEndListener(cardView, callback));

		animator.start();
	}

	private boolean isTap() {
		int DELTA_THRESHOLD_X = (int) Math.abs(lastRawX - this.downRawX);
		int DELTA_THRESHOLD_Y = (int) Math.abs(lastRawY - this.downRawY);
		return DELTA_THRESHOLD_X < 20
		&& DELTA_THRESHOLD_Y < 20;
	}

	private void animateBack(final View cardView) {
		cardView.animate().y(initialY).setDuration(300).alpha(1.0f)
		.start();
	}

	public interface CardSwipeCallback {
		boolean isSingleCard();

		void onCardTapped(View card);
		/**
		 * Called by this touch listener to notify the parent that the removal
		 * animation has ended.
		 * @param card the view to remove from its parent as necessary
		 */
		void onCardSwiped(View card);
	}

	@Instrumented
	private class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			LogInstrumentation.i("onDoubleTap :", e.getAction()+"");
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			callback.onCardTapped(null);

			return true;
		}
	}

	static class CardAnimationEndListener implements Animator.AnimatorListener {
		private final View view;
		private final CardSwipeCallback callback;
		/**
		 * Ensures the swipe is reported only once, even if onAnimationEnd fires again.
		 */
		private boolean ended;

		CardAnimationEndListener(View view, CardSwipeCallback callback) {
			this.view = view;
			this.callback = callback;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			if (view != null && !ended) {
				ended = true;
				callback.onCardSwiped(view);
			}
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}

		@Override
		public void onAnimationStart(Animator animation) {
		}
	}
}
