/*
 * A timesheet day row that pairs a worked toggle with a day-off reason field opened through a
 * ListPickerDialog. setModel binds a DailySubmitRequest.Time and its position, fills the
 * weekday/date/status label and reflects the model; toggle taps and picker selections then write
 * back into that same Time object and are reported through notifyUpdated and the RowListener.
 * Day-off reasons are kept in English in the model and shown localized, converting through
 * TimeContainerFragment in both directions. Views are looked up in onFinishInflate, which must run
 * before setModel.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.ui.TimeContainerFragment;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.engagement2.EngagementManager;

import app.labels.LocalizedLabels;

public class TimeUSWorkerRow extends TimeBaseRow implements View.OnClickListener{
	
	/**
	 * Row-specific callback, separate from the inherited listener used by notifyUpdated; it hears
	 * every worked-toggle change and every reason pick.
	 */
	private RowListener listener7;
	private TextView labelView;
	private TextView valueView;
	private ToggleButton workedToggle;
	private DailySubmitRequest.Time time;
	private int position;
	
	public interface RowListener{
		void onWorkedChanged(boolean value,boolean isPressed);
		void onDayOffReasonChanged(String value,boolean isWorked);
	}
	
	private static final String TAG = "TimeUSWorkerRow";
	private FrameLayout daysLayout;
	private EditText inputValue;
	/**
	 * Localized reason labels rebuilt on each setModel; their order fixes the index the picker
	 * reports.
	 */
	private ArrayList<String> dayOffReasons;

	public TimeUSWorkerRow(Context context) {
		super(context);
	}

	public TimeUSWorkerRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimeUSWorkerRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds "weekday\ndate[\nSTATUS]" with overlapping spans. Example: "Monday", "March 04",
	 * "Approved" gives "Monday\nMarch 04\nAPPROVED", length 24, with the weekday style on [0,6),
	 * the month style on [6,24), then a status style on [16,24) layered over the tail. If either
	 * of the first two labels is empty the label text is left unchanged.
	 */
	private void bindLabel(String label1, String label2, String label3) {
		if (TextUtils.isEmpty(label1) || TextUtils.isEmpty(label2)) {
			return;
		}
		String txt = "";
		if (!TextUtils.isEmpty(label3)) {
			txt = MessageFormat.format("{0}\n{1}\n{2}", label1, label2, label3.toUpperCase(Locale.US));

		} else {
			txt = MessageFormat.format("{0}\n{1}", label1, label2);
		}
		SpannableString strbar = new SpannableString(txt);
		TextAppearanceSpan tas = new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayWeekNameStyle);
		strbar.setSpan(tas, 0, label1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		TextAppearanceSpan tas2 = new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayMonthNameStyle);
		strbar.setSpan(tas2, label1.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (!TextUtils.isEmpty(label3)) {
			// The colour is chosen by comparing the un-uppercased status with the localized labels
			// case-insensitively, so the upper-cased display text does not affect the match.
			if (label3.equalsIgnoreCase(LocalizedLabels.shared.getBillingApprovedStatus(getContext()))) {
				tas2 = new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayStausStyleApproved);
			} else if (label3.equalsIgnoreCase(LocalizedLabels.shared.getRejectedText(getContext()))) {
				tas2 = new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayStausStyleRejected);
			} else {
				tas2 = new TextAppearanceSpan(getContext(), R.style.WorkerTimeWeekDayStausStyle);
			}
			strbar.setSpan(tas2, txt.length() - label3.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		labelView.setText(strbar);
	}

	private void showDayOffReason() {
		// An empty stored reason is shown as the Not Scheduled label.
		if (TextUtils.isEmpty(time.dayOffReason)) {
			inputValue.setText(LocalizedLabels.shared.getNotScheduledLabel(getContext()));
		} else {
			inputValue.setText(TimeContainerFragment.englishToLocalizedStatus(getContext(), time.dayOffReason));
		}
	}

	private void updateDisplay() {

		// Non-editable days are dimmed and their toggle disabled; nothing in this method reverses
		// that.
		if (!time.dayItem.isEditable) {
			setAlpha(0.6f);
			workedToggle.setEnabled(false);
		}

		String label1 = DateUtils2.convertDate(getContext(), "EEEE", "EEEE", time.dayItem.day);

		String label2 = DateUtils2.convertDate(getContext(), "MMMM dd", "MMMM dd", time.dayItem.date);

		bindLabel(label1, label2, localizeStatus(getContext(), time.dayItem.status));

		// setChecked fires the worked listener only when the state changes, and then with
		// isPressed false, so binding adjusts the reason field and informs listener7 without
		// rewriting isWorked.
		workedToggle.setChecked(time.isWorked);

		// Holidays hide the reason field and show the holiday label in valueView instead.
		if (time.dayItem.isHoliday) {
			inputValue.setVisibility(View.INVISIBLE);
			valueView.setText(LocalizedLabels.shared.getHolidayLabel(getContext()));
			valueView.setTextColor(0xffaab0b9);
			valueView.setVisibility(View.VISIBLE);
			daysLayout.setVisibility(View.VISIBLE);
		} else {
			inputValue.setVisibility(View.VISIBLE);
			valueView.setTextColor(0xff3d5260);
			showDayOffReason();
		}
	}

	@Override
	public String localizeStatus(Context context, String status) {
		// Maps the English status keys held in the model to localized labels; any other value is
		// returned unchanged.
		switch (status) {
			case "Pending":
				return LocalizedLabels.shared.getPendingStatus(context);

			case "Approved":
				return LocalizedLabels.shared.getBillingApprovedStatus(context);
			case "Processed":
				return LocalizedLabels.shared.getProcessedStatusLabel(context);
			case "Rejected":
				return LocalizedLabels.shared.getRejectedText(context);
			case "Saved":
				return LocalizedLabels.shared.getSavedStatusLabel(context);
		}
		return status;
	}

	protected void notifyUpdated() {
		// Without the inherited listener the day is not flagged as updated either.
		if (listener != null) {
			time.dayItem.isUpdated = true;
			Logger.verbose(TAG, "Row updated " + position);
			listener.onRowUpdated(time, position);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on non-editable days are ignored, so the picker never opens for them.
		if (time.dayItem.isEditable == false) {
			return;
		}

		if (v.getId() == R.id.etxt_input_value) {
			// picker open
			final ListPickerDialog listPickerDialog = new ListPickerDialog(getContext(), dayOffReasons);
			listPickerDialog.setListener(new ListPickerDialog.ItemSelectListener() {
				@Override
				public void onItemSelected(int index, String value) {
					// The picker hands back a localized label; converting it to English keeps the
					// model in English keys, which showDayOffReason localizes again for display.
					value = TimeContainerFragment.localizedToEnglishStatus(getContext(),value);
					time.dayOffReason = value;
					showDayOffReason();
					if (listener7 != null) {
						listener7.onDayOffReasonChanged(value,time.isWorked);
					}
					notifyUpdated();
				}
			});
			listPickerDialog.show();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		labelView = findViewById(R.id.txt_label);
		workedToggle = findViewById(R.id.toggle_1);
		inputValue = findViewById(R.id.etxt_input_value);
		valueView = findViewById(R.id.txt_value);
		daysLayout = findViewById(R.id.days_of_layout);
		valueView.setVisibility(View.GONE);
		workedToggle.setOnCheckedChangeListener(createWorkedListener());
		inputValue.setOnClickListener(this);
	}

	public void setModel(DailySubmitRequest.Time time, int position,
						 RowListener listener) {
		// Resets the reason text before binding so a reused row never shows the previous day's
		// reason.
		inputValue.setText(LocalizedLabels.shared.getNotScheduledLabel(getContext()));
		applyBackground();
		// listener7 and time are assigned before updateDisplay because its setChecked call can
		// fire the worked listener, which reads both.
		this.listener7 = listener;
		this.time = time;
		this.position = position;
		// Period or daily engagements hide the day-off reason area.
		if (EngagementManager.sharedInstance().isPeriodOrDailyType()){
			daysLayout.setVisibility(View.GONE);
		}
		loadDayOffReasons();
		updateDisplay();
	}

	private android.widget.CompoundButton.OnCheckedChangeListener createWorkedListener() {
		return new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {

				// A model without a dayItem makes the toggle have no effect on the model or
				// listeners.
				if (time.dayItem != null) {

					if (!time.dayItem.isHoliday) {

						if (isChecked) {
							// Checking worked resets the reason to the English "Not Scheduled"
							// key, including checks made from code during binding.
							time.dayOffReason = "Not Scheduled";
							inputValue.setText(LocalizedLabels.shared.getNotScheduledLabel(getContext()));
						}

						// The field is disabled by default here; only a user uncheck re-enables
						// it, so a day bound as not worked keeps a disabled reason field.
						inputValue.setEnabled(false);
						inputValue.setAlpha(0.7f);
						// isPressed separates user taps from setChecked calls made while binding;
						// only taps write isWorked and call notifyUpdated.
						if (buttonView.isPressed()) {
							if (!isChecked) {
								inputValue.setEnabled(true);
								inputValue.setAlpha(1f);
							} else {
								inputValue.setEnabled(false);
								inputValue.setAlpha(0.7f);
							}
							time.isWorked = isChecked;
							notifyUpdated();
						}
					} else {
						// On holidays only the worked flag changes; the reason field stays as
						// updateDisplay left it.
						if (buttonView.isPressed()) {
							time.isWorked = isChecked;
							notifyUpdated();
						}
					}
					if (listener7 != null) {
						// The pressed flag is passed on so listener7 can tell user taps from
						// binding.
						listener7.onWorkedChanged(isChecked, buttonView.isPressed());
					}
				}
			}
		};
	}

	private void loadDayOffReasons(){
		// Index 0 is Not Scheduled, matching the label shown for an empty reason.
		dayOffReasons = new ArrayList<>(5);
		dayOffReasons.add(LocalizedLabels.shared.getNotScheduledLabel(getContext()));
		dayOffReasons.add(LocalizedLabels.shared.getVoluntaryLabel(getContext()));
		dayOffReasons.add(LocalizedLabels.shared.getBillingSick(getContext()));
		dayOffReasons.add(LocalizedLabels.shared.getOtherPn(getContext()));
	}

}
