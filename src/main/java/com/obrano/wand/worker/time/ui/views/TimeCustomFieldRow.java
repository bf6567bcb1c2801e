/*
 * A row that shows one custom field's key as a label and its value beside it. It falls back to a
 * localized select prompt with an arrow icon while no real value is chosen. onFinishInflate looks
 * up both text views, so it must run before setModel.
 */
package com.obrano.wand.worker.time.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.dto.RequestCustomFields;

public class TimeCustomFieldRow extends TimeBaseRow {
	private TextView costCodeLabel,costCodeValue;


	public TimeCustomFieldRow(Context context) {
		super(context);
	}


	private void applyTypeface() {
		costCodeLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
		costCodeValue.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/WorkSans-Medium.ttf"));
	}

	/**
	 * Puts the done icon at the end (right) side of the value text, with no other drawables.
	 */
	private void showSelectedIcon(){
		if(costCodeValue != null){
			costCodeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icn_select_done, 0);
		}
	}

	/**
	 * Puts the arrow icon at the end side, marking the value as still to be chosen.
	 */
	private void showPlaceholderIcon(){
		if(costCodeValue != null){
			costCodeValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_toast_select_arrow, 0);
		}
	}

	@Override protected void onFinishInflate() {
		super.onFinishInflate();

		costCodeLabel = findViewById(R.id.cost_code_lable);

		costCodeValue = findViewById(R.id.cost_code_value);

		applyTypeface();
	}

	public void setModel(RequestCustomFields requestCustomFields, int position) {
		costCodeLabel.setText(requestCustomFields.key);
		// An empty value, or "Select" in any case such as "SELECT", counts as unchosen and shows
		// the prompt with the arrow; any other value, such as "Site A", is shown as is with the
		// done icon.
		if(TextUtils.isEmpty(requestCustomFields.value) || requestCustomFields.value.equalsIgnoreCase("Select")){
			costCodeValue.setText(LocalizedLabels.instance.getClientSelectLabel(getContext()));
			showPlaceholderIcon();
		}else {
			costCodeValue.setText(requestCustomFields.value);
			showSelectedIcon();
		}
	}

	public TimeCustomFieldRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TimeCustomFieldRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
