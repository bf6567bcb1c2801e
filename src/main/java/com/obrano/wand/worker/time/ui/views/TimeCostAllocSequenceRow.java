/*
 * A list row that edits one entry of an hourly allocation sequence, bound to a
 * Hourly2AllocationRequest. It shows the row's one-based position in a read-only field and the
 * request's hours in an editable field. onFinishInflate must run before setModel, because it looks
 * up the views that setModel fills. Typing in the hours field goes through the text watcher, which
 * parses the text into request.hours. Only when that value changes does it call onValueChanged,
 * which passes the same request object and position to the base class listener.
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
import com.obrano.wand.worker.time.dto.Hourly2AllocationRequest;

import java.text.MessageFormat;
import java.util.Locale;

public class TimeCostAllocSequenceRow extends TimeBaseCostAllocRow {
	private static final String TAG = "TimeCostAllocSequenceRow";
	private TextView label1, label2;
	private EditText value1, value2;

	/**
	 * Shared with the listener and changed in place by the text watcher; it must be set before any
	 * text is written to value2.
	 */
	private Hourly2AllocationRequest request;


	public TimeCostAllocSequenceRow(Context context) {
		super(context);
	}

	private TextWatcher getTextEditWatcher() {
		return new TextWatcher() {
			public void afterTextChanged(Editable editable) {
				String text = editable.toString();
				// Locales using a decimal comma get '.' replaced while typing
				if(LabelStore.instance.isSwedishLanguage(getContext()) && text.contains(".")) {
					editable.replace(0, text.length(), text.replace(".", ","));
				}

				// The replace above makes the watcher run again on the new text, so the inner run
				// does the update and this run finds the same hours and skips a second
				// notification.
				float hours = TimeBaseCostAllocRow.parseFloatValue(editable);
				// Exact float comparison, so retyping the same number sends nothing to the
				// listener.
				if(request.hours != hours) {
					request.hours = hours;
					onValueChanged();
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
		};
	}


	private void bindFields() {
		// Positions are zero-based, so position 0 is shown as 1.
		value1.setText(MessageFormat.format("{0}", position+1));
		// The hint is zero with two decimals in the default locale, for example "0,00" where the
		// locale uses a decimal comma.
		value2.setHint(String.format(Locale.getDefault(),"%.2f", Double.parseDouble("0.00")));
		// Zero or negative hours leave the text unset so the hint shows; setting text here fires
		// the watcher, so binding can itself notify the listener if the formatted text parses to a
		// different value.
		if(request.hours > 0.0f) {
			value2.setText(String.format(Locale.getDefault(), "%.2f", request.hours));
		}

		label1.setText(LocalizedLabels.instance.getSequenceLabel(getContext()));
		label1.setFocusable(false);
		label2.setText(LocalizedLabels.instance.getBillingHoursLabel2(getContext()));
	}


	private void applyTypeface() {
		label1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		value1.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));

		label2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		value2.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
	}


	/**
	 * The helper is called only on ACTION_DOWN, once per gesture, and the event is still
	 * dispatched normally to the children.
	 */
	@Override public boolean dispatchTouchEvent(MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN) {
			hideKeyboardIfOutside(event, value2);
		}
		return super.dispatchTouchEvent(event);
	}


	@Override protected void onValueChanged() {
		if(listener != null) {
			Logger.verbose(TAG, "Row Updated "+position);
			listener.onRowUpdated(request, position);
		}
	}


	@Override protected void onFinishInflate() {
		super.onFinishInflate();
		label1 = findViewById(R.id.txt_label1);
		value1 = findViewById(R.id.etxt_value1);
		value1.setCursorVisible(false);

		label2 = findViewById(R.id.txt_label2);
		value2 = findViewById(R.id.etxt_value2);

		Button btn_delete = findViewById(R.id.btn_listitem_delete_complete);
		btn_delete.setText(LocalizedLabels.instance.getDeleteButtonLabel(getContext()));

		value2.setCursorVisible(false);
		value2.setKeyListener(LabelStore.instance.getNumericKeyListener());
		// The cursor stays hidden until the field is touched; returning false lets the EditText
		// still take focus and place the selection.
		value2.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				((EditText)v).setCursorVisible(true);

				switch(event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.performClick();
						break;
				}
				return false;
			}
		});
		value2.addTextChangedListener(getTextEditWatcher());

		applyTypeface();
	}


	/**
	 * request must be assigned before bindFields, because setText there triggers the watcher that
	 * reads it; the base class receives model.fields.
	 */
	public void setModel(Context context, Hourly2AllocationRequest model, int position, boolean isValid, String rowType) {
		super.bind(context, model.fields, position, isValid);
		this.request = model;
		this.rowType = rowType;
		bindFields();
	}


	public TimeCostAllocSequenceRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeCostAllocSequenceRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
