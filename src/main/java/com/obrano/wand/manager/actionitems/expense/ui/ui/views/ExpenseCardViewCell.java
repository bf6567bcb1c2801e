/*
 * Renders one expense action item as a card with approve and reject buttons and a policy-violation
 * icon. onFinishInflate looks up the child views, fills three fixed headings from LocalizedLabels
 * and makes the cell the click handler for the three tappable views. setModel copies display
 * strings from the model's key-value map into the card. onClick dispatches taps by view id,
 * passing the model's action item to the callbacks supplied through setListener or showing a
 * tooltip.
 */
package com.obrano.wand.manager.actionitems.expense.ui.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import app.resources.ViewIds;
import com.obrano.wand.manager.actionitems.dto.ExpenseCardActionItem;
import com.obrano.wand.worker.expense.ui.Tooltips;

import app.actionitems.adapter.EditableActionItemAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

import app.labels.LocalizedLabels;

import app.expense3.ExpenseCardData;

public class ExpenseCardViewCell extends LinearLayout implements View.OnClickListener {
    private TextView nameText, expenseTypeText, weekEndingDateText;
    private TextView totalExpenseText, totalExpenseLabel, expensesLabel, weekEndingText;
    private TextView billingIdText;
    private TextView delegateText, delegateHeaderText;
    private LinearLayout containerLayout;
    /**
     * getItem and onClick read model and fields, so setModel must run before either is used.
     */
    private ExpenseCardData model;
    /**
     * Held weakly, so the cell keeps no strong reference to the callbacks; setListener must supply
     * it before a button is tapped.
     */
    private WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listener;
    private HashMap<String, String> fields;
    private ImageView policyViolationIcon;


    public ExpenseCardViewCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExpenseCardViewCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpenseCardViewCell(Context context) {
        super(context);
    }

    public ExpenseCardActionItem getItem() {
        return model.getActionItem();
    }


    @Override
    public void onClick(View view) {
        HashSet<String> idSet = new HashSet<>();
        // Approve passes the item to onItemEdit and reject passes it to onItemRemove, while the
        // violation icon only shows the localized violation tooltip anchored at the icon; taps
        // from any other view do nothing.
        switch (view.getId()) {
            case ViewIds.approve_btn:
                idSet.add(fields.get("ID"));

                listener.get().onItemEdit(model.getActionItem());
                break;
            case ViewIds.reject_btn:
                idSet.add(fields.get("ID"));
                listener.get().onItemRemove(model.getActionItem());
                break;
            case ViewIds.policy_violation_iv:
                Tooltips.show(view.getContext(), view, LocalizedLabels.instance.getExpenseViolationLabel(view.getContext()));
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameText = findViewById(ViewIds.name_text);
        expenseTypeText = findViewById(ViewIds.expense_type_text);
        weekEndingDateText = findViewById(ViewIds.week_ending_date_text);
        totalExpenseText = findViewById(ViewIds.total_expense_value_text);
        billingIdText = findViewById(ViewIds.billing_id_text);
        delegateText = findViewById(ViewIds.delegate_text);
        delegateHeaderText = findViewById(ViewIds.delegate_header_text);

        expensesLabel = findViewById(ViewIds.lbl_expenses);
        // These headings do not depend on the bound item, so they are set once here rather than on
        // every setModel call.
        expensesLabel.setText(LocalizedLabels.instance.getExpensesUpper(getContext()));

        weekEndingText = findViewById(ViewIds.week_ending_text);
        weekEndingText.setText(LocalizedLabels.instance.getWeekEndingHeader(getContext()));

        totalExpenseLabel = findViewById(ViewIds.lbl_total_expense);
        totalExpenseLabel.setText(LocalizedLabels.instance.getTotalExpenseInCaps(getContext()));

        policyViolationIcon = findViewById(ViewIds.policy_violation_iv);

        containerLayout = findViewById(ViewIds.container_layout);
        ImageView image = findViewById(ViewIds.approve_btn);
        ImageView image1 = findViewById(ViewIds.reject_btn);

        // All three tappable views route to this cell's onClick, which tells them apart by id.
        image.setOnClickListener(this);
        image1.setOnClickListener(this);
        policyViolationIcon.setOnClickListener(this);
    }

    public void setListener(WeakReference<EditableActionItemAdapter.ActionItemCallbacks> listener) {
        this.listener = listener;
    }

    public void setModel(ExpenseCardData model) {
        this.model = model;
        fields = model.toMap();
        // Each text is replaced only when the map holds a non-empty value for its key; a missing
        // or empty value leaves the text view showing what it held before this call.
        if (!TextUtils.isEmpty(fields.get("TITLE_TEXT")))
            nameText.setText(fields.get("TITLE_TEXT"));
        if (!TextUtils.isEmpty(fields.get("SUB_TITLE_TEXT")))
            expenseTypeText.setText(fields.get("SUB_TITLE_TEXT"));
        if (!TextUtils.isEmpty(fields.get("BILLING_ID_TEXT")))
            billingIdText.setText(fields.get("BILLING_ID_TEXT"));
        if (!TextUtils.isEmpty(fields.get("WEEK_ENDING_TEXT")))
            weekEndingDateText.setText(fields.get("WEEK_ENDING_TEXT"));
        if (!TextUtils.isEmpty(fields.get("MONEY_TEXT"))) {
            totalExpenseText.setText(fields.get("MONEY_TEXT"));
        }
        // Both branches set visibility and background, so a reused cell never keeps an earlier
        // item's delegate styling. A delegate name shows the name, its header and the blue stroke
        // border; otherwise both are hidden and the background is removed.
        if (!TextUtils.isEmpty(fields.get("DELEGATE_MANAGER_TEXT"))) {
            delegateText.setVisibility(VISIBLE);
            delegateText.setText(fields.get("DELEGATE_MANAGER_TEXT"));
            delegateHeaderText.setVisibility(VISIBLE);
            containerLayout.setBackgroundResource(R.drawable.common_bg_rect_blue_stroke);
        } else {
            delegateText.setVisibility(GONE);
            delegateHeaderText.setVisibility(GONE);
            containerLayout.setBackground(null);
        }

        // The icon shows only when the flag text parses as true, ignoring case: "TRUE" shows it,
        // while "yes", an empty value or a missing key hide it.
        if (fields.get("IS_EXPENSE_RED_FLAGGED") != null &&
                !fields.get("IS_EXPENSE_RED_FLAGGED").isEmpty()) {
            if (Boolean.parseBoolean((fields.get("IS_EXPENSE_RED_FLAGGED")))) {
                policyViolationIcon.setVisibility(View.VISIBLE);
            } else {
                policyViolationIcon.setVisibility(View.GONE);
            }
        } else {
            policyViolationIcon.setVisibility(View.GONE);
        }
    }
}
