/*
 * Hour allocation row with regular, overtime and double-time fields, an optional fourth
 * extra-track field, a running total, and a nested list of billing allocations. setModel stores
 * the request, the allocations and the precision, seeds extraAmount from the allocations' sum, and
 * then calls bindFields. bindFields fills the fields, rebuilds the nested adapter and computes the
 * total. Each field's watcher writes its parsed value into the matching request field, notifies
 * the listener on change, and recomputes the total. The adapter reports changed allocation sums
 * through setExtraAmount, which also recomputes the total.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.labels.LabelStore;
import app.labels.Language;
import app.labels.LocalizedLabels;
import app.time.adapters.CostAllocationAdapter;
import app.util.Logger;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.worker.time.DailyTimecardManager;
import com.obrano.wand.worker.time.dto.Hourly1AllocationRequest;
import com.obrano.wand.worker.time.dto.TafwBillingCostAllocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TimeCostAllocOTRow extends TimeBaseCostAllocRow {

	private final static String TAG = TimeCostAllocOTRow.class.getSimpleName();

	private Hourly1AllocationRequest request;

	private TextView totalLabel;
	private TextView totalValue;
	private TextView label1;
	private EditText value1;
	private TextView label2;
	private EditText value2;
	private TextView label3;
	private EditText value3;
	private TextView label4;
	private EditText value4;

	private RecyclerView leaveTypeList;
	private CostAllocationAdapter leaveAdapter;
	/**
	 * Sum of the billing allocation amounts, added on top of the typed hours in updateTotal. It is
	 * seeded in setModel and later replaced through setExtraAmount.
	 */
	private Float extraAmount = 0f;
	private List<TafwBillingCostAllocation> billingAllocations;

	/**
	 * Decimal places passed to TextUtils.roundToPlaces for the first three fields and the total.
	 */
	private int precision;

	/**
	 * The four watchers differ only in which request field they write: regularHour, overTimeHour,
	 * doubleTimeHour or paidTimeHour. Each one also rewrites a '.' as ',' under Swedish. That
	 * rewrite re-enters the watcher once, and the outer pass then finds the value unchanged.
	 */
	private TextWatcher getRTTextEditWatcher() {
		return new TextWatcher() {

			public void afterTextChanged(Editable s) {

				String value = s.toString();

				if (LabelStore.instance.isSwedishLanguage(getContext())) {
					if (value.contains(".")) {
						s.replace(0, value.length(), value.replace(".", ","));
					}
				}

				float fVal = parseFloatValue(s);

				if (request.regularHour != fVal) {
					request.regularHour = fVal;
					onValueChanged();
				}

				// The total is refreshed on every edit, even when the stored value did not change,
				// so it always follows the visible text.
				updateTotal();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// intentional
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// intentional
			}
		};
	}

	private TextWatcher getOTTextEditWatcher() {
		return new TextWatcher() {

			public void afterTextChanged(Editable s) {

				String value = s.toString();

				if (LabelStore.instance.isSwedishLanguage(getContext())) {
					if (value.contains(".")) {
						s.replace(0, value.length(), value.replace(".", ","));
					}
				}

				float fVal = parseFloatValue(s);

				if (request.overTimeHour != fVal) {
					request.overTimeHour = fVal;
					onValueChanged();
				}

				updateTotal();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// intentional
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// intentional
			}
		};
	}

	private TextWatcher getDTTextEditWatcher() {
		return new TextWatcher() {

			public void afterTextChanged(Editable s) {

				String value = s.toString();

				if (LabelStore.instance.isSwedishLanguage(getContext())) {
					if (value.contains(".")) {
						s.replace(0, value.length(), value.replace(".", ","));
					}
				}

				float fVal = parseFloatValue(s);

				if (request.doubleTimeHour != fVal) {
					request.doubleTimeHour = fVal;
					onValueChanged();
				}

				updateTotal();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// intentional
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// intentional
			}
		};
	}

	private TextWatcher getPTOTextEditWatcher() {
		return new TextWatcher() {

			public void afterTextChanged(Editable s) {

				String value = s.toString();

				if (LabelStore.instance.isSwedishLanguage(getContext())) {
					if (value.contains(".")) {
						s.replace(0, value.length(), value.replace(".", ","));
					}
				}

				float fVal = parseFloatValue(s);

				if (request.paidTimeHour != fVal) {
					request.paidTimeHour = fVal;
					onValueChanged();
				}

				updateTotal();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				// intentional
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// intentional
			}
		};
	}

	private static View.OnTouchListener getEditTextTouchListener() {
		return new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				((EditText) v).setCursorVisible(true);
				// The cursor, hidden at inflation, appears on the first touch. Returning false
				// keeps the EditText's own touch handling.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP)
					v.performClick();
				return false;
			}
		};
	}

	/**
	 * Returns the first focused field in order, or null when none has focus. hideKeyboardIfOutside
	 * then does nothing.
	 */
	private EditText getFocusedEditText() {
		if (value1.isFocused()) {
			return value1;
		} else if (value2.isFocused()) {
			return value2;
		} else if (value3.isFocused()) {
			return value3;
		} else if (value4.isFocused()) {
			return value4;
		} else {
			return null;
		}
	}

	private void bindFields() {

		value1.setHint(String.format(Locale.getDefault(), "%.2f", Double.parseDouble("0.00")));
		// Values of 0 or less leave a field empty so its zero hint shows. Positive values are
		// rounded to the row's precision.
		if (request.regularHour > 0) {
			value1.setText(TextUtils.roundToPlaces(request.regularHour, precision));
		} else {
			value1.setText("");
		}

		value2.setHint(String.format(Locale.getDefault(), "%.2f", Double.parseDouble("0.00")));
		if (request.overTimeHour > 0) {
			value2.setText(TextUtils.roundToPlaces(request.overTimeHour, precision));
		} else {
			value2.setText("");
		}

		value3.setHint(String.format(Locale.getDefault(), "%.2f", Double.parseDouble("0.00")));
		if (request.doubleTimeHour > 0) {
			value3.setText(TextUtils.roundToPlaces(request.doubleTimeHour, precision));
		} else {
			value3.setText("");
		}

		// The extra-track field is only made visible when the feature is enabled and the provider
		// name is not "CERIDIAN", compared ignoring case. Its value is always shown with two
		// decimals rather than with precision.
		if (DailyTimecardManager.extraTrackEnabled &&
				!"CERIDIAN".equalsIgnoreCase(DailyTimecardManager.providerName)) {
			findViewById(R.id.pto_layout).setVisibility(VISIBLE);
			findViewById(R.id.pto_divider).setVisibility(VISIBLE);
			value4.setHint(String.format(Locale.getDefault(), "%.2f",
				Double.parseDouble("0.00")));
			if (request.paidTimeHour > 0) {
				value4.setText(String.format(Locale.getDefault(), "%.2f", request.paidTimeHour));
			} else {
				value4.setText("");
			}

			label4.setText(DailyTimecardManager.extraTrackType);
		}

		label1.setText(LocalizedLabels.instance.getRegularHoursLabel(this.getContext()));
		label2.setText(LocalizedLabels.instance.getOvertimeHours(this.getContext()));
		label3.setText(LocalizedLabels.instance.getDoubleTimeHours(this.getContext()));
		totalLabel.setText(LocalizedLabels.instance.getTotalHours(this.getContext()));

		// The nested adapter is rebuilt on every bind before the total is computed.
		setupLeaveTypeList();

		updateTotal();
	}

	/**
	 * Adds the three hour fields, the fourth field whenever extraTrackEnabled is set, and
	 * extraAmount. For example, 8 + 1.5 + 0.5 plus an allocation sum of 2 gives 12, which is then
	 * shown rounded to precision.
	 */
	private void updateTotal() {

		float fTotal = 0.0f;

		fTotal += parseFloatValue(value1.getText());

		fTotal += parseFloatValue(value2.getText());

		fTotal += parseFloatValue(value3.getText());

		// This reads the flag alone, without the provider check used in bindFields. The fourth
		// field's text therefore counts whenever the feature is on.
		if (DailyTimecardManager.extraTrackEnabled) {
			fTotal += parseFloatValue(value4.getText());
		}

		fTotal += extraAmount;

		totalValue.setText(TextUtils.roundToPlaces(fTotal, this.precision));
	}

	/**
	 * Callback given to the nested adapter, so allocation edits update the total straight away.
	 */
	private void setExtraAmount(float amount) {
		this.extraAmount = amount;
		updateTotal();
	}

	private void applyFonts() {

		label1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		value1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		label2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		value2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		label3.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		value3.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		label4.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		value4.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
	}

	private void setupLeaveTypeList() {
		// The allocations are cast to ArrayList, so callers must pass an ArrayList; any other List
		// type throws ClassCastException.
		leaveAdapter = new CostAllocationAdapter((ArrayList<TafwBillingCostAllocation>) billingAllocations,
			this::setExtraAmount);

		leaveTypeList.setLayoutManager(new LinearLayoutManager(leaveTypeList.getContext()));
		leaveTypeList.setAdapter(leaveAdapter);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// On ACTION_DOWN, the keyboard is dismissed when the touch lands outside whichever field
		// currently has focus.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			hideKeyboardIfOutside(ev, getFocusedEditText());
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onValueChanged() {

		if (listener != null) {
			Logger.verbose(TAG, "Row Updated " + this.position);
			listener.onRowUpdated(request, this.position);
		}
	}

	@Override
	protected void onFinishInflate() {

		super.onFinishInflate();
		label1 = ((TextView) findViewById(R.id.txt_label1));
		value1 = ((EditText) findViewById(R.id.etxt_value1));
		label2 = ((TextView) findViewById(R.id.txt_label2));
		value2 = ((EditText) findViewById(R.id.etxt_value2));
		label3 = ((TextView) findViewById(R.id.txt_label3));
		value3 = ((EditText) findViewById(R.id.etxt_value3));
		label4 = ((TextView) findViewById(R.id.txt_label4));
		value4 = ((EditText) findViewById(R.id.etxt_value4));
		totalLabel = ((TextView) findViewById(R.id.txt_total_label));
		totalValue = ((TextView) findViewById(R.id.txt_total_value));
		leaveTypeList = findViewById(R.id.leave_type_rv);

		value1.setKeyListener(LabelStore.instance.getNumericKeyListener());
		value2.setKeyListener(LabelStore.instance.getNumericKeyListener());
		value3.setKeyListener(LabelStore.instance.getNumericKeyListener());

		value1.addTextChangedListener(getRTTextEditWatcher());
		value2.addTextChangedListener(getOTTextEditWatcher());
		value3.addTextChangedListener(getDTTextEditWatcher());

		value1.setCursorVisible(false);
		value2.setCursorVisible(false);
		value3.setCursorVisible(false);

		value1.setOnTouchListener(getEditTextTouchListener());
		value2.setOnTouchListener(getEditTextTouchListener());
		value3.setOnTouchListener(getEditTextTouchListener());

		// The fourth field gets its key listener, watcher and touch handling only if the flag is
		// set when the row is inflated; otherwise edits to it never reach the request.
		if (DailyTimecardManager.extraTrackEnabled) {
			value4.setKeyListener(LabelStore.instance.getNumericKeyListener());
			value4.setCursorVisible(false);
			value4.addTextChangedListener(getPTOTextEditWatcher());
			value4.setOnTouchListener(getEditTextTouchListener());
		}

		applyFonts();
	}

	public void setModel(Context context, Hourly1AllocationRequest request, int position, boolean scrolling,
		String hourType, List<TafwBillingCostAllocation> billingAllocations, int precision) {

		// The Delete label is set on every bind.
		super.bind(context, request.fields, position, scrolling);

		((Button) findViewById(R.id.btn_listitem_delete_complete)).setText(
			LocalizedLabels.instance.getDeleteButtonLabel(getContext()));

		// The request, the allocations, the starting extraAmount and the precision must all be set
		// before bindFields. Its setText calls fire the watchers, which read request, and its
		// total depends on extraAmount and precision.
		this.request = request;
		this.rowType = hourType;
		this.billingAllocations = billingAllocations;
		extraAmount = CostAllocationAdapter.Companion.sumAmounts(
			(ArrayList<TafwBillingCostAllocation>) billingAllocations);
		this.precision = precision;

		bindFields();
	}

	public TimeCostAllocOTRow(Context context) {

		super(context);
	}

	public TimeCostAllocOTRow(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public TimeCostAllocOTRow(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
	}
}
