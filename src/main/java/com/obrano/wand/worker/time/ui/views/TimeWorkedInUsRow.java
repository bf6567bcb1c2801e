/*
 * A timesheet day row with two linked toggles, one for whether the day was worked and one for
 * whether it was worked in the US. setModel binds a DailySubmitRequest.Time, builds the
 * weekday/date/status label and sets the worked toggle; user taps then update that shared Time and
 * report through notifyUpdated, while listener8 hears every worked-toggle change. The toggles keep
 * each other consistent: checking US checks worked, and unchecking worked unchecks US.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import app.util.DateUtils2;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.DailySubmitRequest;

import java.text.MessageFormat;
import java.util.Locale;

import app.labels.LocalizedLabels;

public class TimeWorkedInUsRow extends TimeBaseRow{
	
	/**
	 * Told of every worked-toggle change, including ones triggered from code.
	 */
	private WorkedInUsListener listener8;
	private TextView labelView;
	private TextView valueView;
	private ToggleButton workedToggle;
	private ToggleButton usToggle;
	private DailySubmitRequest.Time time;
	private static final String TAG = "TimeWorkedInUsRow";
	private int position;
	
	public interface  WorkedInUsListener{
		void onWorkedChanged(boolean value);
	}
	public TimeWorkedInUsRow(Context context) {
		super(context);
	}

	public TimeWorkedInUsRow(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public TimeWorkedInUsRow(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	/**
	 * Weekday style on the first label, month style on everything after it, and a status style
	 * over the upper-cased status tail; nothing changes when either date label is empty.
	 */
	private void bindLabel(String label1,String label2,String label3){
		if (TextUtils.isEmpty(label1) || TextUtils.isEmpty(label2)){
			return;
		}
		String txt="";
		if (!TextUtils.isEmpty(label3)){
			txt = MessageFormat.format("{0}\n{1}\n{2}", label1, label2, label3.toUpperCase(Locale.US));

		}else{
			txt = MessageFormat.format("{0}\n{1}", label1, label2);
		}
		SpannableString strbar = new SpannableString(txt);
		TextAppearanceSpan tas = new TextAppearanceSpan(getContext(),R.style.WorkerTimeWeekDayWeekNameStyle);
		strbar.setSpan(tas, 0, label1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		TextAppearanceSpan tas2 = new TextAppearanceSpan(getContext(),R.style.WorkerTimeWeekDayMonthNameStyle);
		strbar.setSpan(tas2, label1.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		if (!TextUtils.isEmpty(label3)){
			if (label3.equalsIgnoreCase(LocalizedLabels.shared.getBillingApprovedStatus(getContext()))){
				tas2 = new TextAppearanceSpan(getContext(),R.style.WorkerTimeWeekDayStausStyleApproved);
			}else if (label3.equalsIgnoreCase(LocalizedLabels.shared.getRejectedText(getContext())))
			{
				tas2 = new TextAppearanceSpan(getContext(),R.style.WorkerTimeWeekDayStausStyleRejected);
			}
			else {
				tas2 = new TextAppearanceSpan(getContext(),R.style.WorkerTimeWeekDayStausStyle);
			}
			strbar.setSpan(tas2, txt.length()-label3.length(), txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		labelView.setText(strbar);
	}

	private CompoundButton.OnCheckedChangeListener getWorkedInUSChangeListener() {
		return new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Only user taps act; the programmatic uncheck from the worked listener arrives
				// with isPressed false and is ignored.
				if (buttonView.isPressed()) {
					if (isChecked) {
						time.isWorked = true;
						// Worked in US implies worked. This setChecked fires the worked listener
						// with isPressed false, so it does not notify again but does tell
						// listener8. A user uncheck of US leaves isWorked unchanged and only
						// notifies.
						workedToggle.setChecked(true);
					}
					notifyUpdated();
				}
			}
		};
	}

	private android.widget.CompoundButton.OnCheckedChangeListener createWorkedListener() {
		return new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (buttonView.isPressed()) {
					time.isWorked = isChecked;
					if (!isChecked) {
						// A day not worked cannot be worked in the US, so the US toggle is
						// cleared; the US listener ignores this change because it is not pressed.
						usToggle.setChecked(false);
					}
					notifyUpdated();
				}
				if (listener8 != null) {
					listener8.onWorkedChanged(isChecked);
				}

			}
		};
	}

	protected void notifyUpdated(){
		// Uses the listener inherited from TimeBaseRow; without it the day is not flagged as
		// updated.
		if (listener != null){
			time.dayItem.isUpdated = true;
			Logger.verbose(TAG,"Row updated "+position);
			listener.onRowUpdated(time, position);
		}
	}



	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		labelView = findViewById(R.id.txt_label);
		workedToggle = findViewById(R.id.toggle_1);
		usToggle = findViewById(R.id.toggle_2);
		valueView = findViewById(R.id.txt_value);
		valueView.setVisibility(View.GONE);
		workedToggle.setOnCheckedChangeListener(createWorkedListener());
		usToggle.setOnCheckedChangeListener(getWorkedInUSChangeListener());
	}

	/**
	 * isOverlayView true skips the holiday layout, keeping the US toggle visible even on holidays.
	 */
	public void setModel(DailySubmitRequest.Time time, boolean isOverlayView,int position,WorkedInUsListener listener){
		super.applyBackground();
		this.position = position;
		this.time = time;
		// listener8 is set before the setChecked below, so a state change caused by binding
		// reaches it.
		listener8 = listener;
		// Non-editable days dim the row and disable both toggles; nothing here re-enables them.
		if (!time.dayItem.isEditable) {
			setAlpha(0.6f);
			workedToggle.setEnabled(false);
			usToggle.setEnabled(false);
		}

		String label1 = DateUtils2.convertDate(getContext(),"EEEE","EEEE",time.dayItem.day);

		String label2 = DateUtils2.convertDate(getContext(),"MMMM dd","MMMM dd",time.dayItem.date);

		bindLabel(label1, label2, localizeStatus(getContext(),time.dayItem.status));
		
		workedToggle.setChecked(time.isWorked);

		// A non-overlay holiday hides and disables the US toggle and shows the holiday label; any
		// other day shows the US toggle and hides the label.
		if (time.dayItem.isHoliday && !isOverlayView){
				usToggle.setVisibility(View.INVISIBLE);
				usToggle.setEnabled(false);
				valueView.setText(LocalizedLabels.shared.getHolidayLabel(getContext()));
				valueView.setTextColor(0xffaab0b9);
				valueView.setVisibility(View.VISIBLE);
		}
		else{
			usToggle.setVisibility(View.VISIBLE);
			valueView.setVisibility(View.GONE);
		}

	}

}
