/*
 * Base for day rows that show a styled date header and a value text. onFinishInflate finds the
 * header and value views and records the value view's inflated colours. Subclasses call
 * bindDateHeader and setValueText while binding a day. setValueText only ever changes the value
 * colour, so resetViews must restore it before a reused row shows another day.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.text.MessageFormat;
import java.util.Locale;

public abstract class TimeBaseDayRow extends TimeBaseRow {

	private TextView dateView;
	private TextView valueView;
	/**
	 * Text colours captured right after inflation; resetViews is the only place that writes them
	 * back.
	 */
	private ColorStateList valueColors;

	@Override
	public String localizeStatus(Context context, String status) {

		// Turns the fixed English status keys into localized labels; any other string comes back
		// unchanged. A null status throws, because a switch on a String dereferences it.
		switch (status) {
		case "Saved":
			return LocalizedLabels.instance.getSavedStatusLabel(context);
		case "Processed":
			return LocalizedLabels.instance.getProcessedStatusLabel(context);
		case "Approved":
			return LocalizedLabels.instance.getBillingApprovedStatus(context);
		case "Pending":
			return LocalizedLabels.instance.getPendingStatus(context);
		case "Rejected":
			return LocalizedLabels.instance.getRejectedText(context);
		default:
			return status;
		}
	}

	/**
	 * Renders nothing unless both the first and second strings are non-empty. In that case the
	 * previous header text stays as it was.
	 */
	void bindDateHeader(String dateStr1, String dateStr2, String dateStr3) {
		if (!TextUtils.isEmpty(dateStr1) && !TextUtils.isEmpty(dateStr2)) {

			String text;
			if (!TextUtils.isEmpty(dateStr3)) {
				// For "Mon", "12 Jan" and "approved" this gives "Mon\n12 Jan\nAPPROVED". The
				// status line is upper-cased with Locale.US so the device locale cannot change its
				// letters.
				text = MessageFormat.format("{0}\n{1}\n{2}", dateStr1, dateStr2, dateStr3.toUpperCase(Locale.US));
			} else {
				text = MessageFormat.format("{0}\n{1}", dateStr1, dateStr2);
			}

			SpannableString spanString = new SpannableString(text);
			// The week-name style covers only the first string. The month style runs from there to
			// the end, so the second string and any status line both carry it.
			spanString.setSpan(new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayWeekNameStyle), 0,
					dateStr1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayMonthNameStyle),
					dateStr1.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (!TextUtils.isEmpty(dateStr3)) {
				// The status was upper-cased above, so the comparison with the localized labels
				// ignores case. Approved and rejected each get their own style, and any other
				// status gets the plain one.
				if (dateStr3.equalsIgnoreCase(LocalizedLabels.instance.getBillingApprovedStatus(getContext()))) {
					// The span covers the last dateStr3.length() characters, which is exactly the
					// upper-cased status line at the end of the text.
					spanString.setSpan(new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayStausStyleApproved),
							text.length() - dateStr3.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else if (dateStr3.equalsIgnoreCase(LocalizedLabels.instance.getRejectedText(getContext()))) {
					spanString.setSpan(new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayStausStyleRejected),
							text.length() - dateStr3.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spanString.setSpan(new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayStausStyle),
							text.length() - dateStr3.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

			dateView.setText(spanString);
		}
	}

	void setValueText(String value, boolean highlight) {
		// The day-not-worked and add-unit labels are always drawn in a fixed grey. This check runs
		// before highlight, so highlight has no effect on those labels.
		if (value.equals(LocalizedLabels.instance.getDidNotWorkDayLabel(getContext()))
				|| value.equals(LocalizedLabels.instance.getAddUnit(getContext()))) {
			valueView.setTextColor(0xffaab0b9);
		} else if (highlight) {
			valueView.setTextColor(0xfff16752);
		}
		// When neither branch runs, the colour left by an earlier call stays in place.
		valueView.setText(value);
	}

	/**
	 * Gives the value view back the colours it was inflated with, which setValueText only ever
	 * changes. Rows run this before binding a new model.
	 */
	void resetViews() {
		valueView.setTextColor(valueColors);
	}

	public TimeBaseDayRow(Context context) {

		super(context);
	}

	public TimeBaseDayRow(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public TimeBaseDayRow(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		dateView = findViewById(R.id.txt_1);
		valueView = findViewById(R.id.txt_value_right);
		// The colours must be read here, before any setValueText call has changed them.
		valueColors = valueView.getTextColors();
	}
}
