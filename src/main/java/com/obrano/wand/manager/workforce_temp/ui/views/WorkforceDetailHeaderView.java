/*
 * Fills a worker detail header from a map of CharSequence values: candidate name, job title, a
 * requisition line, an estimated-cost or rate pair and an optional progress section. Each progress
 * piece is hidden when its key is absent, and the percentage layout and separator2 go when all
 * three are absent. updateBillRateVisibility reads the texts setModel wrote, so it must run after
 * setModel.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.manager.common.ui.ManagerBaseFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WorkforceDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView candidateNameView;

    private TextView reqNameView;
    private TextView jobTitleView;

    private TextView reqEstCostTitleView;
    private TextView reqEstCostValueView;

    private TextView dayLeftView;
    private TextView percentageView;
    private ProgressBar progressBar;

    private WeakReference<ManagerBaseFragment.Marker> headerListener;

    public WorkforceDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        if (headerListener != null) {
            // Reads the listener through the weak reference; with none set or one already
            // collected, the tap does nothing.
            ManagerBaseFragment.Marker listener = headerListener.get();
            if (headerListener != null && listener != null) {
                v.getId();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        candidateNameView = findViewById(R.id.candidate_name);
        reqNameView = findViewById(R.id.req_name);
        jobTitleView = findViewById(R.id.job_title);

        reqEstCostValueView = findViewById(R.id.req_est_cost_value);
        reqEstCostTitleView = findViewById(R.id.req_est_cost_title);

        dayLeftView = findViewById(R.id.day_left);
        percentageView = findViewById(R.id.percentage_completion);
        progressBar = findViewById(R.id.progressBar);

    }

    /**
     * "header_title" goes to the candidate name, "sub_header_title" to the job title, and the
     * right label and value to the cost title and value views.
     */
    public void setModel(HashMap<String, CharSequence> model) {
        candidateNameView.setText(model.get("header_title"));
        jobTitleView.setText(model.get("sub_header_title"));

        reqEstCostTitleView.setText(model.get("right_label"));
        reqEstCostValueView.setText(model.get("right_label_value"));

        // Joined by string concatenation, so "Req" and "1234" give "Req 1234" and a missing key
        // prints as "null".
        String reqTitle = model.get("left_label") + " " + model.get("left_label_value");
        reqNameView.setText(reqTitle);

        CharSequence daysLeft = model.get("days_left");
        if (daysLeft != null) {
            dayLeftView.setText((daysLeft));
            dayLeftView.setVisibility(VISIBLE);
        } else {
            dayLeftView.setVisibility(GONE);
        }
        CharSequence percentComplete = model.get("percentage_complete");
        if (percentComplete != null) {
            percentageView.setText(percentComplete);
            percentageView.setVisibility(VISIBLE);
        } else {
            percentageView.setVisibility(GONE);
        }

        CharSequence progressValue = model.get("progress_range");
        if (progressValue != null) {
            // "progress_range" must be a plain integer string; anything else throws
            // NumberFormatException.
            progressBar.setProgress(Integer.parseInt(progressValue.toString()));
        } else {
            progressBar.setVisibility(GONE);
        }

        // Only when all three keys are absent; any one present keeps the layout.
        if (daysLeft == null && percentComplete == null && progressValue == null) {
            findViewById(R.id.percentage_layout).setVisibility(View.GONE);
            findViewById(R.id.separator2).setVisibility(View.GONE);
        }
    }

    /**
     * Held weakly, so the header does not keep the listener alive.
     */
    public void setHeaderViewListener(ManagerBaseFragment.Marker headerListener) {
        this.headerListener = new WeakReference<>(headerListener);
    }

    /**
     * Shows the pair when isEngagementTypeFT is true, or when the title text equals the bill-rate
     * title string and the value text is non-empty; otherwise both become GONE, so a bill-rate
     * title with an empty value is hidden unless FT.
     */
    public void updateBillRateVisibility(boolean isEngagementTypeFT) {
        reqEstCostTitleView.setVisibility(isEngagementTypeFT ||
                (reqEstCostTitleView.getText().equals(getContext().getString(R.string.workforce_bill_rate_title))
                        && !reqEstCostValueView.getText().toString().isEmpty())
                        ? VISIBLE
                        : GONE);

        // Same condition as the title, so title and value always share visibility.
        reqEstCostValueView.setVisibility( isEngagementTypeFT ||
                (reqEstCostTitleView.getText().equals(getContext().getString(R.string.workforce_bill_rate_title))
                        && !reqEstCostValueView.getText().toString().isEmpty())
                ? VISIBLE
                        : GONE);

    }
}
