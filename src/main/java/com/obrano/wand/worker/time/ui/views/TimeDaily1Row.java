/*
 * A day row for a daily timesheet. setModel clears the views, fills the header with the weekday,
 * the date and the localized status, and then builds one status text from the holiday, worked and
 * day-off fields.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.worker.time.dto.DailySubmitRequest;
import com.obrano.wand.worker.time.ui.TimeContainerFragment;

public class TimeDaily1Row extends TimeBaseDayRow {

	public TimeDaily1Row(Context context) {
		super(context);
	}


	/**
	 * Holiday and worked gives "<holiday> 1 <day>"; holiday and not worked gives the holiday
	 * label; a worked normal day gives "1 <day>". Otherwise the day-off reason is used when it is
	 * not empty, and the did-not-work label when it is. The result is then mapped by
	 * englishToLocalizedStatus.
	 */
	private void bindStatus(DailySubmitRequest.Time model, boolean isRejected) {
		String statusString = "";
		if(model.dayItem.isHoliday) {
			if(model.isWorked) {
				statusString = LocalizedLabels.instance.getHolidayLabel(getContext())+" 1 "+LocalizedLabels.instance.getDayLabel(getContext());
			}
			else {
				statusString = LocalizedLabels.instance.getHolidayLabel(getContext());
			}
		}
		else {
			statusString = model.isWorked ? "1 "+LocalizedLabels.instance.getDayLabel(getContext()): (!TextUtils.isEmpty(model.dayOffReason)? model.dayOffReason: LocalizedLabels.instance.getDidNotWorkDayLabel(getContext()));
		}
		setValueText(TimeContainerFragment.englishToLocalizedStatus(getContext(), statusString), isRejected);
	}


	public void setModel(DailySubmitRequest.Time data, int position) {
		super.resetViews();
		// Each pattern pair uses the same input and output form, so the day and date keep their
		// layout and are only passed through DateUtils2.
		bindDateHeader(DateUtils2.convertDate(getContext(), "EEEE", "EEEE", data.dayItem.day),
				DateUtils2.convertDate(getContext(), "MMMM dd", "MMMM dd", data.dayItem.date),
				localizeStatus(getContext(), data.dayItem.status)
		);

		// Case-sensitive match on the raw, unlocalized status; the flag only changes how
		// setValueText shows the text.
		boolean isRejected = data.dayItem.status.equals("Rejected");
		bindStatus(data, isRejected);
	}


	public TimeDaily1Row(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeDaily1Row(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
