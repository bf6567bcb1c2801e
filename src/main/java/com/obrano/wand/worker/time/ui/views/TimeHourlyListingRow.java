/*
 * A day row for the hourly time listing. setModel clears the views, builds a header from the
 * weekday, the raw date string and the localized detail status, and then picks an hours text from
 * the holiday flag, the worked hours and the rejection status. An optional day-off option decides
 * whether a day with no hours shows a label or stays blank.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.dto.FinishSaveTime;

public class TimeHourlyListingRow extends TimeBaseDayRow {

	public TimeHourlyListingRow(Context context) {
		super(context);
	}


	private void bindHours(double workedHours, double holidayHours, boolean isHoliday, boolean isRejected, Boolean hasDayOffOptionEnabled) {
		String space = " ";
		String hoursString = "";
		// The holiday hours go to a string, through stripTrailingZeros, back to a double and
		// through formatUpTo4Decimals; this is computed for every call, even when only worked
		// hours are shown.
		String formattedHolHours = TextUtils.formatUpTo4Decimals(Double.parseDouble(TextUtils.stripTrailingZeros(Double.toString(holidayHours))));


		// Holidays ignore workedHours and rejection for the text; exactly 1.0 holiday hours uses
		// the singular hour label, and any other amount, including 0, uses the billing-hours
		// label.
		if(isHoliday) {
			if(holidayHours == 1.0) {
				hoursString = LocalizedLabels.instance.getHolidayLabel(getContext())+space+formattedHolHours+space+LocalizedLabels.instance.getHourLabel(getContext());
			}
			else {
				hoursString = LocalizedLabels.instance.getHolidayLabel(getContext())+space+formattedHolHours+space+LocalizedLabels.instance.getBillingHoursLabel2(getContext());
			}
		}
		else {
			// A value from just above 0 up to 1.0 uses the singular hour label; a rejected day
			// shows zero with the billing-hours label instead of the real hours.
			if(workedHours > 0.0 && workedHours <= 1.0) {

				if((isRejected)){
					hoursString = TextUtils.formatUpTo4Decimals(Double.parseDouble("0.00"))+space+LocalizedLabels.instance.getBillingHoursLabel2(getContext());
				} else {
			 		String formattedBillingHours = TextUtils.formatUpTo4Decimals(Double.parseDouble(TextUtils.stripTrailingZeros(Double.toString(workedHours))));
					hoursString = formattedBillingHours+space+LocalizedLabels.instance.getHourLabel(getContext());
				}
			}
			else if(workedHours > 1.0) {
				String formatWorkedHours;
				if(isRejected) {
					formatWorkedHours = "0.00";
				} else {
					formatWorkedHours = TextUtils.stripTrailingZeros(Double.toString(workedHours));
				}

				hoursString = TextUtils.formatUpTo4Decimals(Double.parseDouble(formatWorkedHours)) + space + LocalizedLabels.instance.getBillingHoursLabel2(getContext());
			}
			else {
				// Zero or negative hours show blank text only when the option is true; null counts
				// as false and shows the did-not-work label.
				if(hasDayOffOptionEnabled != null && hasDayOffOptionEnabled){
					hoursString = "";
				}else {
					hoursString = LocalizedLabels.instance.getDidNotWorkDayLabel(getContext());
				}
			}
		}
		setValueText(hoursString, isRejected);
	}


	public void setModel(FinishSaveTime.HourlyDayItem data, Boolean hasDayOffOptionEnabled) {
		resetViews();
		bindDateHeader(DateUtils2.convertDate(getContext(), "EEEE", "EEEE", data.day),
				data.date,
				localizeStatus(getContext(), data.detailStatus)
		);

		// Exact, case-sensitive match on the raw detail status, which is also passed to
		// setValueText.
		boolean isRejected = data.detailStatus.equals("Rejected");
		bindHours(data.workedHours, data.holidayHours, data.isHoliday, isRejected, hasDayOffOptionEnabled);
	}


	public TimeHourlyListingRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeHourlyListingRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
