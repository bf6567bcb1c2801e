/*
 * Shows a short text tooltip in a PopupWindow placed above an anchor view and centred on it. The
 * tooltip is inflated and measured before it is shown, so its size can be used to work out the
 * offsets. A pointer arrow is aligned with the anchor's centre only after layout has run. The
 * tooltip closes when tapped or after an optional delay.
 */
package com.obrano.wand.worker.expense.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obrano.wand.R;

public class Tooltips {

	/**
	 * Runs after layout, when the tooltip's screen position and the arrow width are known. The
	 * left margin puts the arrow's centre under the anchor's centre: for an anchor centre of 300,
	 * a tooltip left edge of 220 and an arrow 20 wide, the margin is 300 - 220 - 10 = 70.
	 */
	private static void positionArrow(View arrow, View tooltipView, int expenseGroupCenterX) {
		if (arrow == null) return;

		int[] tooltipLoc = new int[2];
		tooltipView.getLocationOnScreen(tooltipLoc);

		int arrowWidth = arrow.getWidth();
		int expectedArrowX = expenseGroupCenterX - tooltipLoc[0] - (arrowWidth / 2);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) arrow.getLayoutParams();
		lp.gravity = Gravity.START | Gravity.BOTTOM;
		lp.leftMargin = expectedArrowX;
		arrow.setLayoutParams(lp);
	}

	public static void show(Context context, View anchorView, String tipMessage) {
		// Uses a fixed auto-hide delay of 5000 ms.
		Tooltips.showTooltip(context, anchorView, tipMessage, 5000);
	}

	public static void showTooltip(Context context, View anchorView, String tipMessage, long autoHideDelayMillis) {
		// A missing context, anchor or message, or an empty message, shows nothing and raises no
		// error.
		if (context == null || anchorView == null || tipMessage == null || tipMessage.isEmpty()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		View tooltipView = inflater.inflate(R.layout.layout_tooltip, null);

		TextView tooltipText = tooltipView.findViewById(R.id.tooltip_text);
		tooltipText.setText(tipMessage);

		View arrowView = tooltipView.findViewById(R.id.tooltip_arrow);

		PopupWindow popupWindow = new PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setElevation(8f);

		// Measuring with no constraints gives the natural size before the popup exists, which both
		// offsets below depend on.
		tooltipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int tooltipHeight = tooltipView.getMeasuredHeight();
		int tooltipWidth = tooltipView.getMeasuredWidth();

		int[] anchorLoc = new int[2];
		anchorView.getLocationOnScreen(anchorLoc);
		int anchorCenterX = anchorLoc[0] + anchorView.getWidth() / 2;

		// showAsDropDown places the popup below the anchor, so this shifts it up by the anchor
		// height plus the tooltip height plus a 48 px gap. With an anchor 100 tall and a tooltip
		// 60 tall, the offset is -208.
		int yOffset = -(anchorView.getHeight() + tooltipHeight + 48);
		// Centres the tooltip horizontally over the anchor: an anchor 200 wide and a tooltip 120
		// wide give an offset of 40.
		int xOffset = (anchorView.getWidth() - tooltipWidth) / 2;

		popupWindow.showAsDropDown(anchorView, xOffset, yOffset, Gravity.NO_GRAVITY);

		tooltipView.post(() -> positionArrow(arrowView, tooltipView, anchorCenterX));

		tooltipView.setOnClickListener(v -> dismissWindow(popupWindow, v));

		// A delay of zero or less leaves the tooltip up until it is tapped or dismissed some other
		// way.
		if (autoHideDelayMillis > 0) {
			tooltipView.postDelayed(() -> dismissIfShowing(popupWindow), autoHideDelayMillis);
		}
	}

	private static void dismissWindow(PopupWindow window, View view) {
		window.dismiss();
	}

	/**
	 * The popup may already have been closed by a tap, so it is dismissed only if it is still
	 * showing.
	 */
	private static void dismissIfShowing(PopupWindow popup) {
		if (popup.isShowing()) {
			popup.dismiss();
		}
	}

}
