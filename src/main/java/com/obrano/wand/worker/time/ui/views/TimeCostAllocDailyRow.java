/*
 * Single-value cost allocation row that edits one percentage on a DailyCommonAllocationRequest.
 * setModel passes the request's custom fields to the base bind, stores the request and fills the
 * label and field. A text watcher writes each parsed edit back into request.percent and tells the
 * listener with the same request object and the row position. request must be set before any text
 * change reaches the watcher, because the watcher reads it.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.labels.LabelStore;
import app.labels.Language;
import app.labels.LocalizedLabels;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.DailyCommonAllocationRequest;

import java.util.Locale;

public class TimeCostAllocDailyRow extends TimeBaseCostAllocRow {

	private final static String TAG = TimeCostAllocDailyRow.class.getSimpleName();

	private DailyCommonAllocationRequest request;
	private String type;
	private TextView labelView;
	private EditText valueField;

	/**
	 * Each call returns a new watcher; onFinishInflate attaches one to the single value field.
	 */
	private TextWatcher getTextEditWatcher() {
		return new TextWatcher() {

			public void afterTextChanged(Editable s) {

				String value = s.toString();

				if (LabelStore.instance.isSwedishLanguage(getContext())) {
					// With Swedish active, a typed '.' becomes ','. Replacing the Editable fires
					// this watcher again from inside the call. The inner pass finds no '.', parses
					// the value and stores it. When the outer pass resumes, the value already
					// matches, so the listener is told only once.
					if (value.contains(".")) {
						s.replace(0, value.length(), value.replace(".", ","));
					}
				}

				float fValue = parseFloatValue(s);

				// Notifies only on a real change. Rebinding text that parses back to the stored
				// percent therefore does not report the row as updated.
				if (fValue != request.percent) {
					request.percent = fValue;
					onValueChanged();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// intentional
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// intentional
			}
		};
	}

	private void bindFields() {

		// A list type of "Period", in any case, gets the approval-period label; every other type
		// gets the day-percent label.
		if (type.equalsIgnoreCase("Period")) {
			labelView.setText(LocalizedLabels.instance.getBillingApprovalPeriodLabel(getContext()));
		} else {
			labelView.setText(LocalizedLabels.instance.getDayPercentLabel(getContext()));
		}

		// Formats zero with the default locale, so the hint reads "0.00" or "0,00" to match the
		// locale's decimal mark.
		valueField.setHint(
			String.format(Locale.getDefault(), "%.2f", Double.parseDouble("0.00")));
		// A percent of 0 or less leaves the field empty so the hint shows. For example, 12.5 is
		// shown as "12.50", or "12,50" under a comma locale.
		if (request.percent > 0) {
			valueField.setText(String.format(Locale.getDefault(), "%.2f", request.percent));
		} else {
			valueField.setText("");
		}
	}

	private void applyFonts() {

		labelView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		valueField.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On every ACTION_DOWN inside the row, the keyboard is dismissed when the touch falls
		// outside the value field. The event is then dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			hideKeyboardIfOutside(ev, valueField);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onValueChanged() {

		if (listener != null) {
			Logger.verbose(TAG, "Row updated " + this.position);
			// Hands over the same mutable request instance that the watcher just updated.
			listener.onRowUpdated(request, this.position);
		}
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		labelView = ((TextView) findViewById(R.id.txt_label1));
		valueField = ((EditText) findViewById(R.id.etxt_value1));

		applyFonts();

		valueField.addTextChangedListener(getTextEditWatcher());

		// The numeric key listener comes from LabelStore. The cursor stays hidden until the field
		// is touched.
		valueField.setKeyListener(LabelStore.instance.getNumericKeyListener());
		valueField.setCursorVisible(false);
		((Button) findViewById(R.id.btn_listitem_delete_complete)).setText(
			LocalizedLabels.instance.getDeleteButtonLabel(getContext()));

		valueField.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				((EditText) v).setCursorVisible(true);
				// ACTION_MASK strips the pointer-index bits before comparing. Returning false lets
				// the EditText still handle the touch itself, for focus and cursor placement.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
					v.performClick();
				return false;
			}
		});
	}

	public void setModel(Context context, DailyCommonAllocationRequest request, int position, boolean scrolling,
		String listType, String hourType) {

		// The base bind runs first, and the request is stored before bindFields. This order
		// matters because setText inside bindFields fires the watcher, which reads request.
		super.bind(context, request.customFields, position, scrolling);

		this.request = request;
		this.rowType = hourType;
		this.type = listType;
		bindFields();
	}

	public TimeCostAllocDailyRow(Context context) {

		super(context);
	}

	public TimeCostAllocDailyRow(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public TimeCostAllocDailyRow(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}
}
