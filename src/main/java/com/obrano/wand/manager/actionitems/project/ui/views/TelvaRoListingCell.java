/*
 * Displays one project action item as a selectable list row. onFinishInflate caches the views, and
 * setModel binds the item and wires the checkbox. Checkbox changes go to a weakly held
 * ItemCheckListener, and a tap anywhere on the row toggles the checkbox, which fires that same
 * listener. The previous and next items decide which separator lines show, so next to an
 * approvable row only its blue line appears.
 */
package com.obrano.wand.manager.actionitems.project.ui.views;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.actionitems.adapter.GroupHeaderAdapter;
import app.labels.LocalizedLabels;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.utils.TextUtils;
import com.obrano.wand.manager.actionitems.dto.ProjectCardActionItem;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;

public class TelvaRoListingCell extends RelativeLayout {

    private TextView supplierNameTextView;
    private TextView billingIdTextView;
    private CheckBox selectionCheckBox;
    private TextView delegateValueTextView;
    private TextView weekEndingTextView;
    private TextView amountTextView;
    /**
     * Held weakly and replaced on each setModel. The checkbox handler reads it through the outer
     * instance, so it always sees the latest one.
     */
    private WeakReference<GroupHeaderAdapter.ItemCheckListener> listener;
    private View topSeparator;
    private View bottomSeparator;

    public TelvaRoListingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        supplierNameTextView = findViewById(R.id.supplier_name_tv);
        billingIdTextView = findViewById(R.id.billing_id_tv);
        selectionCheckBox = findViewById(R.id.selection_chk_box);
        delegateValueTextView = findViewById(R.id.delegate_value_tv);
        weekEndingTextView = findViewById(R.id.week_ending_tv);
        amountTextView = findViewById(R.id.amount_tv);
        topSeparator = findViewById(R.id.top_separator);
        bottomSeparator = findViewById(R.id.bottom_separator);
    }

    public void setModel(final ProjectCardActionItem previousItem, final ProjectCardActionItem item, final ProjectCardActionItem nextItem, GroupHeaderAdapter.ItemCheckListener listener) {
        this.listener = new WeakReference<>(listener);
        // The handler is set before setChecked. When the box's current state differs from
        // item.checked, setChecked fires onCheckedChanged, so binding a recycled row reports
        // item.checked back to the listener.
        selectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (TelvaRoListingCell.this.listener != null && TelvaRoListingCell.this.listener.get() != null)
                    TelvaRoListingCell.this.listener.get().onItemChecked(isChecked, item);
            }
        });
        selectionCheckBox.setChecked(item.checked);
        // Row taps go through setChecked, so they reach the listener by the same onCheckedChanged
        // path as taps on the box.
        TelvaRoListingCell.this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionCheckBox.setChecked(!selectionCheckBox.isChecked());
            }
        });
        supplierNameTextView.setText(item.supplierName);
        // The label and the ID are joined with no separator. String.valueOf avoids MessageFormat's
        // grouping, so 12345 stays 12345.
        String billingId = MessageFormat.format("{0}{1}", LocalizedLabels.instance.getBillingIdLabel(getContext()), String.valueOf(item.id));
        billingIdTextView.setText(billingId);
        Spanned amount = TextUtils.formatCurrency(item.amount, item.currency);
        amountTextView.setText(amount);
        weekEndingTextView.setText(MessageFormat.format("{0} {1}", LocalizedLabels.instance.getWeekEndingLabel2(getContext()), DateUtils2.mediumDateFormat(getContext()).format(item.weekEndingDate)));
        if (item.canApprove()) {
            // Gives the label, a space, the first name, a space and the last name; for example,
            // label Manager with names F and L gives Manager F L.
            final String delegateText = MessageFormat.format("{0} {1}{2}", LocalizedLabels.instance.getRequisitionManagerLabel(getContext()), item.managerFirstName + " ", item.managerLastName);
            delegateValueTextView.setText(delegateText);
            delegateValueTextView.setVisibility(VISIBLE);
        } else {
            // GONE removes the line's space, so rows that cannot be approved are shorter.
            delegateValueTextView.setVisibility(GONE);
        }

        // Top line is blue on an approvable row. It is hidden when the row above is approvable,
        // because that row's blue bottom line already sits there. Otherwise it is silver.
        if (item.canApprove()) {
            topSeparator.setVisibility(View.VISIBLE);
            topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else if (previousItem != null && previousItem.canApprove()) {
            topSeparator.setVisibility(GONE);
        } else {
            topSeparator.setVisibility(View.VISIBLE);
            topSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
        }

        // Bottom line is hidden when the next row is approvable, because that row's blue top line
        // takes its place. It is blue for an approvable row and silver otherwise. Null neighbours
        // at the list edges fall through to the checks on the item itself.
        if (nextItem != null && nextItem.canApprove()) {
            bottomSeparator.setVisibility(View.GONE);
        } else if (item.canApprove()) {
            bottomSeparator.setVisibility(View.VISIBLE);
            bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.delegate_blue));
        } else {
            bottomSeparator.setVisibility(View.VISIBLE);
            bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.silver_light));
        }
    }
}
