/*
 * A ViewPager with two modes, chosen by swipeAction. At the default of 111 it pages normally. Any
 * other value makes it never intercept touches; horizontal drags longer than 25dp are reported to
 * the listener instead, with -1 for a rightward drag and 1 for a leftward one.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TimeCustomViewPager extends ViewPager {
	private float downX;
	private int swipeThreshold;
	private ScrollInterruptListener listener;
	/**
	 * 111 selects normal paging; setSwipeAction changes it at any time.
	 */
	private int swipeAction = 111;

	public TimeCustomViewPager(Context context) {
		super(context);
		initThreshold(context);
	}

	/**
	 * Sets the threshold in pixels; at density 1.5, 25 times 1.5 is 37.5, which the cast truncates
	 * to 37.
	 */
	private void initThreshold(Context context) {
	   /*
       * The gesture threshold expressed in dp
       */
		float GESTURE_THRESHOLD_DP = 25.0f;

		// Convert the dps to pixels, based on density scale
		swipeThreshold = (int) (GESTURE_THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
	}

	@Override public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// 111 keeps normal paging; any other value reports horizontal drags to the listener instead
			if(swipeAction == 111)
				return super.onInterceptTouchEvent(ev);

			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN: {
					downX = ev.getX();
				}
				break;

				case MotionEvent.ACTION_MOVE: {
					float curX = ev.getX();

					// downX is only reset on ACTION_DOWN, so every further move past the threshold
					// reports again, and the listener can get many calls during one drag.
					if ((curX - downX) > swipeThreshold) {
						listener.onScrollInterrupt(-1);
					} else if ((curX - downX) < -swipeThreshold) {
						listener.onScrollInterrupt(1);
					}
				}
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// In interrupt mode the pager never takes the gesture, even if an exception was caught
		// above.
		return false;
	}

	public void setScrollInterruptListener(ScrollInterruptListener listener) {
		this.listener = listener;
	}

	public void setSwipeAction(int swipeAction) {
		this.swipeAction = swipeAction;
	}

	public TimeCustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initThreshold(context);
	}

	public interface ScrollInterruptListener {
		void onScrollInterrupt(int direction);
	}
}
