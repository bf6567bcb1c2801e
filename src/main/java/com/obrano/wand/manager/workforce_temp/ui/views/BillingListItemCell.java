/*
 * Binds one BillingItem to a row of text views and a selection checkbox found after inflation, so
 * setModel must come after onFinishInflate. The row shows worker name, time type, optional time,
 * amount and a week-ending line. For type-2 items that are selectable, checkbox changes go to the
 * fragment registered under WorkforceBillingListingFragment's class name, which can read the item
 * from the checkbox tag.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.data.BillingItem;
import app.labels.LocalizedLabels;
import app.util.NumberUtils;

import com.obrano.wand.R;
import com.obrano.wand.manager.workforce_temp.ui.WorkforceBillingListingFragment;

public class BillingListItemCell extends LinearLayout {

    /**
     * Kept for label lookup and also cast to FragmentActivity in setModel, so the cell must be
     * inflated with a FragmentActivity context or that cast throws.
     */
    private final Context context;
    private TextView workerNameView;
    private TextView timeTypeView;
    private TextView timeView;
    private TextView weekEndingView;
    private TextView amountView;

    private CheckBox selectionCheckBox;

    public BillingListItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectionCheckBox = findViewById(R.id.selection_chk_box);
        workerNameView = findViewById(R.id.worker_name_tv);
        timeTypeView = findViewById(R.id.time_type_tv);
        timeView = findViewById(R.id.time_tv);
        amountView = findViewById(R.id.amount_tv);
        weekEndingView = findViewById(R.id.week_ending_date);
    }

    public void setModel(BillingItem billingItem) {
        workerNameView.setText(billingItem.getWorkerName());
        timeTypeView.setText((billingItem.getTimeType()));

        // Set on every bind, so a row bound more than once ends with this background.
        setBackgroundResource(R.drawable.common_white_widget_press_selector);
        // A null or empty time hides the view; otherwise it shows the formatDecimalString result,
        // a space, then the time unit.
        if (billingItem.getTime() == null || billingItem.getTime().isEmpty()) {
            timeView.setVisibility(GONE);
        } else {
            timeView.setVisibility(VISIBLE);
            timeView.setText(String.format("%s %s", NumberUtils.formatDecimalString(billingItem.getTime()), billingItem.getTimeUnit()));
        }
        amountView.setText(billingItem.getAmount());
        selectionCheckBox.setVisibility(billingItem.getCheckBoxVisibility());
        // The localized label is a format string whose placeholder receives the week-ending date.
        String weekEndingText = LocalizedLabels.instance.getWeekEndingLabel3(context);
        weekEndingView.setText(String.format(weekEndingText, billingItem.getWeekEndingDate()));
        if (billingItem.getCheckBoxVisibility() == VISIBLE) {
            selectionCheckBox.setButtonDrawable(billingItem.getCheckBoxDrawable());
            // Only items of type 2 can be checked
            if (billingItem.getType() == 2) {
                if (billingItem.isSelectable()) {
                    // A fragment that is not an OnCheckedChangeListener makes this cast throw; no
                    // fragment under that tag gives null, which leaves no listener.
                    CompoundButton.OnCheckedChangeListener listener = (CompoundButton.OnCheckedChangeListener) ((FragmentActivity) context)
                            .getSupportFragmentManager().findFragmentByTag(WorkforceBillingListingFragment.class.getName());
                    selectionCheckBox.setOnCheckedChangeListener(listener);
                }
                selectionCheckBox.setClickable(billingItem.isSelectable());
                // The listener is attached before setChecked, so binding can itself fire it when
                // the checked state changes.
                selectionCheckBox.setChecked(billingItem.isChecked());
                // Overrides the visibility set from getCheckBoxVisibility above: a non-selectable
                // type-2 item keeps its space but hides the box.
                selectionCheckBox.setVisibility(!billingItem.isSelectable() ? INVISIBLE : VISIBLE);
                // The tag carries the item so the shared listener can tell which row changed.
                selectionCheckBox.setTag(billingItem);
            } else {
                // Other types still show the box but it does not respond to taps.
                selectionCheckBox.setClickable(false);
            }
        }
    }
}
