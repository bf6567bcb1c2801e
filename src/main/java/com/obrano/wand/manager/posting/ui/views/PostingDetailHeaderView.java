/*
 * Header for a posting detail screen, fed a map of display strings keyed by name. setModel writes
 * the title, requisition number, status, cost and the min, average and max rate texts with a
 * progress bar, then setDueDateData picks which due date to show. Visibility of the due-date cell,
 * cost fields and rate block is set separately through the set...Visible methods, and
 * setEstCostVisible decides from the texts setModel has already written, so it must be called
 * after setModel. The listener is held through a WeakReference so this view does not keep it
 * reachable.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Locale;

public class PostingDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView reqName;
    private TextView reqNumber;
    private TextView reqStatusValue;
    private TextView estCostTitle;
    private TextView estCostValue;
    private AutoShrinkTextView minBillRate;
    private AutoShrinkTextView maxBillRate;
    private AutoShrinkTextView avgBillRate;
    private ProgressBar billRateProgress;
    private LinearLayout dueDateCell;
    private TextView dueDateLabel;
    private TextView dueDate;
    private View separator;
    private LinearLayout billRateLayout;
    private WeakReference<ManagerBaseFragment.Marker> headerViewListener;

    public PostingDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        reqName = findViewById(R.id.req_name);
        reqNumber = findViewById(R.id.req_number);
        reqStatusValue = findViewById(R.id.req_status_value);
        estCostTitle = findViewById(R.id.req_est_cost_title);
        estCostValue = findViewById(R.id.req_est_cost_value);
        minBillRate = findViewById(R.id.req_min_bill_rate);
        minBillRate.resizeTextToFit(minBillRate.getWidth(), minBillRate.getHeight());
        avgBillRate = findViewById(R.id.req_avg_bill_rate);
        maxBillRate = findViewById(R.id.req_max_bill_rate);
        billRateProgress = findViewById(R.id.bill_rate_progressBar);
        billRateLayout = findViewById(R.id.req_bill_rate_layout);

        dueDateCell = findViewById(R.id.due_date_cell);
        dueDateLabel = findViewById(R.id.due_date_label);
        dueDate = findViewById(R.id.due_date);
        separator = findViewById(R.id.separator3);

    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly for it to stay
     * available.
     */
    public void setHeaderViewListener(ManagerBaseFragment.Marker listener) {
        this.headerViewListener = new WeakReference<>(listener);
    }

    /**
     * data must hold a "prog" entry whose text parses as an int, or the toString on null or
     * Integer.parseInt throws; other keys may be absent, and a missing value just sets empty text.
     */
    public void setModel(HashMap<String, CharSequence> data) {
        reqName.setText(data.get("title"));
        // Locale.US fixes the formatting locale; with %s%s the label and req_no text are simply
        // concatenated.
        reqNumber.setText(String.format(Locale.US, "%s%s", LocalizedLabels.getRequisitionNumberLabel(getContext()), data.get("req_no")));
        reqStatusValue.setText(data.get("status"));
        // A PIECEPAY bill type, compared ignoring case, replaces the cost title with the base-rate
        // label and the value with the not-applicable label; any other or missing type shows the
        // map's cost_title and cost.
        if (data.get("eng_bill_type") != null && "PIECEPAY".equalsIgnoreCase(data.get("eng_bill_type").toString())) {
            minBillRate.setText(data.get("min_cost"));
            minBillRate.resizeTextToFit(minBillRate.getWidth(), minBillRate.getHeight());
            maxBillRate.setText(data.get("max_cost"));
            maxBillRate.resizeTextToFit(maxBillRate.getWidth(), maxBillRate.getHeight());
            avgBillRate.setText(data.get("average_cost"));
            avgBillRate.resizeTextToFit(avgBillRate.getWidth(), avgBillRate.getHeight());
            estCostTitle.setText(LocalizedLabels.instance.getBaseRate(getContext()));
            estCostValue.setText(LocalizedLabels.getNotApplicable(getContext()));
            billRateProgress.setProgress(Integer.parseInt(data.get("prog").toString()));
        } else {
            estCostTitle.setText(data.get("cost_title"));
            estCostValue.setText(data.get("cost"));
            minBillRate.setText(data.get("min_cost"));
            minBillRate.resizeTextToFit(minBillRate.getWidth(), minBillRate.getHeight());
            maxBillRate.setText(data.get("max_cost"));
            maxBillRate.resizeTextToFit(maxBillRate.getWidth(), maxBillRate.getHeight());
            avgBillRate.setText(data.get("average_cost"));
            avgBillRate.resizeTextToFit(avgBillRate.getWidth(), avgBillRate.getHeight());
            billRateProgress.setProgress(Integer.parseInt(data.get("prog").toString()));
        }

        setDueDateData(data);
    }

    /**
     * rfi_due_date takes priority over quote_due_date, and if both are absent or empty the cell
     * and separator are hidden. This method only hides, so showing the cell again afterwards takes
     * setDueDateVisible(true). A present key with a null value would throw on toString.
     */
    private void setDueDateData(HashMap<String, CharSequence> data) {
        final String rfiDueDate = data.containsKey("rfi_due_date") ? data.get("rfi_due_date").toString() : null;
        final String quoteDueDate = data.containsKey("quote_due_date") ? data.get("quote_due_date").toString() : null;
        if (!TextUtils.isEmpty(rfiDueDate)) {
            dueDateLabel.setText(LocalizedLabels.instance.getRfiDueDate(getContext()));
            dueDate.setText(rfiDueDate);
        } else if (!TextUtils.isEmpty(quoteDueDate)) {
            dueDateLabel.setText(LocalizedLabels.instance.getQuoteDueDate(getContext()));
            dueDate.setText(quoteDueDate);
        } else {
            setDueDateVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (headerViewListener != null && headerViewListener.get() != null) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }

    /**
     * The separator follows the due-date cell, so both are visible or both are gone.
     */
    public void setDueDateVisible(boolean visible) {
        dueDateCell.setVisibility(visible ? View.VISIBLE : View.GONE);
        separator.setVisibility(!visible ? View.GONE : View.VISIBLE);
    }

    // Cost title and value are shown only for known cost titles (or when forced) and a non-empty value.
    public void setEstCostVisible(boolean visible) {
        boolean showCostTitle = estCostTitle.getText().equals(LocalizedLabels.instance.estimatedBudgetLabel(getContext()))
                                || estCostTitle.getText().equals(LocalizedLabels.instance.getBaseRate(getContext()))
                                || estCostTitle.getText().equals(LocalizedLabels.baseSalary(getContext()))
                                || estCostTitle.getText().equals(LocalizedLabels.instance.getMaxBillRateLabel(getContext()))
                                || visible;
        // The title's visibility also depends on the value text: after a PIECEPAY setModel the
        // title is the base-rate label, so even with visible false it shows as long as the
        // not-applicable text is non-empty, while an empty value hides both views whatever the
        // title.
        estCostTitle.setVisibility(showCostTitle
                                    ? !estCostValue.getText().toString().isEmpty() ? View.VISIBLE : View.GONE
                                    : View.GONE);

        // Computed by the same test as showCostTitle, so the title and the value always end up
        // with the same visibility.
        boolean showCostAmount = estCostTitle.getText().equals(LocalizedLabels.instance.estimatedBudgetLabel(getContext()))
                                || estCostTitle.getText().equals(LocalizedLabels.instance.getBaseRate(getContext()))
                                || estCostTitle.getText().equals(LocalizedLabels.baseSalary(getContext()))
                                || estCostTitle.getText().equals(LocalizedLabels.instance.getMaxBillRateLabel(getContext()))
                                || visible;
        estCostValue.setVisibility(showCostAmount ?
                !estCostValue.getText().toString().isEmpty() ? View.VISIBLE : View.GONE : View.GONE);
    }

    public void setBillRateVisible(boolean visible) {
        // GONE removes the rate block from the layout rather than just hiding it.
        billRateLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
