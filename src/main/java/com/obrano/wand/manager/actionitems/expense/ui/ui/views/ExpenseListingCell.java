/*
 * Renders one selectable row of a grouped expense list. onFinishInflate only looks up child views.
 * setModel fills the texts from the model's key-value map, connects the check box to a weakly held
 * item-check listener and makes a tap anywhere on the row toggle the box. It also styles the top
 * and bottom separators from whether this item and its neighbours can be approved.
 */
package com.obrano.wand.manager.actionitems.expense.ui.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obrano.wand.R;
import app.resources.ViewIds;
import com.obrano.wand.common.ui.customview.CheckBoxTouchDelegate;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.worker.expense.ui.Tooltips;

import app.actionitems.adapter.GroupHeaderAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

import app.labels.LocalizedLabels;

import app.expense3.ExpenseCardData;

public class ExpenseListingCell extends LinearLayout {
    private TextView nameText, subtitleText;
    private TextView amountText;
    private TextView policyViolationIcon;
    private TextView delegateText;
    private TextView weekEndingText , billingIdText;
    private CheckBox checkBox;
    private ExpenseCardData model;
    /**
     * Replaced on every setModel call; the check handler skips the callback once the referent has
     * been cleared.
     */
    private WeakReference<GroupHeaderAdapter.ItemCheckListener> listener;

    private View topSeparator, bottomSeparator;

    public ExpenseListingCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpenseListingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpenseListingCell(Context context) {
        super(context);
    }

    public ExpenseCardActionItem getItem() {
        return model.getActionItem();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        checkBox = findViewById(ViewIds.check);

        CheckBoxTouchDelegate checkBoxDelegate = findViewById(ViewIds.check_box_delegate);
        nameText = findViewById(ViewIds.name_txt);
        subtitleText = findViewById(ViewIds.subtitle_txt);
        amountText = findViewById(ViewIds.amt_txt);
        weekEndingText = findViewById(ViewIds.week_ending_txt);
        billingIdText = findViewById(ViewIds.billing_id_txt);
        delegateText = findViewById(ViewIds.delegate_txt);

        topSeparator = findViewById(ViewIds.top_separator);
        bottomSeparator = findViewById(ViewIds.bottom_separator);
        policyViolationIcon = findViewById(ViewIds.policy_violation_iv);
    }

    /**
     * prevModel and nextModel are the neighbouring rows' data, or null at the list ends, and only
     * decide separator styling; model must be non-null, while a null listener is tolerated by the
     * check handler.
     */
    public void setModel(ExpenseCardData prevModel, ExpenseCardData model, ExpenseCardData nextModel, GroupHeaderAdapter.ItemCheckListener listener) {
        this.model = model;
        HashMap<String, String> fields = model.toMap();
        // A text is replaced only for a non-empty map value; otherwise the text view keeps its
        // current text.
        if (!TextUtils.isEmpty(fields.get("TITLE_TEXT")))
            nameText.setText(fields.get("TITLE_TEXT"));
        if (!TextUtils.isEmpty(fields.get("SUB_TITLE_TEXT")))
            subtitleText.setText(fields.get("SUB_TITLE_TEXT"));

        if (!TextUtils.isEmpty(fields.get("MONEY_TEXT"))) {
            amountText.setText(fields.get("MONEY_TEXT"));
        }

        if (!TextUtils.isEmpty(fields.get("WEEK_ENDING_WITH_LABEL_TEXT"))) {
            weekEndingText.setText(fields.get("WEEK_ENDING_WITH_LABEL_TEXT"));
        }

        this.listener = new WeakReference<>(listener);
        // The handler reads this.model and this.listener when the box changes, so after rebinding
        // it reports the newly bound item. Because it is attached before setChecked, restoring the
        // item's checked flag calls onItemChecked whenever the box's previous state differs.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
                if (ExpenseListingCell.this.listener != null && ExpenseListingCell.this.listener.get() != null) {
                    ExpenseListingCell.this.listener.get().onItemChecked(value, ExpenseListingCell.this.model.getActionItem());
                }
            }
        });
        checkBox.setChecked(model.getActionItem().checked);

        // Flipping the box goes through the change handler above, so row taps and box taps reach
        // the listener the same way.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        if(!TextUtils.isEmpty(fields.get("BILLING_ID_TEXT"))) {
            billingIdText.setText(fields.get("BILLING_ID_TEXT"));
        }

        if(!TextUtils.isEmpty(fields.get("DELEGATE_MANAGER_TEXT"))) {
            // Produces the localized label, one space, then the delegate name; with no delegate
            // name the text is left as it was.
            delegateText.setText(String.format(Locale.US , "%s %s" , LocalizedLabels.instance.getRequisitionManagerLabel(getContext()) , fields.get("DELEGATE_MANAGER_TEXT")));
        }

        // Separators take the delegate colour around items that can be approved
        if(this.model.getActionItem().canApprove()) {
            topSeparator.setVisibility(VISIBLE);
            topSeparator.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.delegate_blue));
        }
        else {
            // Here the previous row's bottom line is already visible and blue, so this top line is
            // hidden to avoid drawing two lines at that boundary.
            if(prevModel != null && prevModel.getActionItem().canApprove()) {
                topSeparator.setVisibility(GONE);
            }
            else {
                topSeparator.setVisibility(VISIBLE);
                topSeparator.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.silver_light));
            }
        }

        // A next row that can be approved draws its own blue top line, so this bottom line is
        // hidden. For rows A (not approvable), B (approvable) and C (not approvable): A gets a
        // silver top and no bottom, B a blue top and bottom, and C no top and a silver bottom.
        if(nextModel != null && nextModel.getActionItem().canApprove()) {
            bottomSeparator.setVisibility(GONE);
        }
        else {
            if(this.model.getActionItem().canApprove()) {
                bottomSeparator.setVisibility(VISIBLE);
                bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.delegate_blue));
            }
            else {
                bottomSeparator.setVisibility(VISIBLE);
                bottomSeparator.setBackgroundColor(ContextCompat.getColor(getContext() , R.color.silver_light));
            }
        }

        if(this.model.getActionItem().expenseRedFlagged) {
            policyViolationIcon.setVisibility(View.VISIBLE);
        }
        else {
            policyViolationIcon.setVisibility(View.GONE);
        }

        // Re-registered on every bind; the handler keeps no reference to the row.
        policyViolationIcon.setOnClickListener(view -> onPolicyViolationClick(view));
    }

    private static void onPolicyViolationClick(View view) {
        Tooltips.show(view.getContext() , view , LocalizedLabels.instance.getExpenseViolationLabel(view.getContext()));
    }

    /**
     * Does nothing before inflation, when the check box is still null; otherwise stores position
     * on it under key -99, replacing any earlier value for that key.
     */
    public void setPositionTag(int position) {
        if (checkBox != null)
            checkBox.setTag(-99, position);
    }
}
