/*
 * Fills a workforce detail header from a map of CharSequence values under fixed keys: title,
 * subtitle, two label/value pairs and an optional progress section. Each of days-left text,
 * percentage text and progress bar is hidden when its key is absent, and the surrounding layout
 * and separator are hidden when all three are absent. A header listener is kept through a weak
 * reference.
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

public class WorkforceDetailHeaderEngagementTypeView extends LinearLayout implements View.OnClickListener {

    private TextView reqNameView;
    private TextView jobTitleView;

    private TextView leftLabelView;
    private TextView leftValueView;

    private TextView rightLabelView;
    private TextView rightValueView;

    private TextView dayLeftView;
    private TextView percentageView;
    private ProgressBar progressBar;

    private WeakReference<ManagerBaseFragment.Marker> headerListener;

    public WorkforceDetailHeaderEngagementTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Reads the listener through the weak reference; with none set or one already collected,
        // the tap does nothing.
        if (headerListener != null) {
            ManagerBaseFragment.Marker listener = headerListener.get();
            if (headerListener != null && listener != null) {
                v.getId();
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        reqNameView = findViewById(R.id.req_name);
        jobTitleView = findViewById(R.id.job_title);

        leftLabelView = findViewById(R.id.left_label);
        leftValueView = findViewById(R.id.left_value);

        rightLabelView = findViewById(R.id.right_label);
        rightValueView = findViewById(R.id.right_value);

        dayLeftView = findViewById(R.id.day_left);
        percentageView = findViewById(R.id.percentage_completion);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * "header_title" goes to the job-title view and "sub_header_title" to the req-name view; a
     * missing key passes null to setText.
     */
    public void setModel(HashMap<String, CharSequence> model) {
        jobTitleView.setText(model.get("header_title"));
        reqNameView.setText(model.get("sub_header_title"));

        leftLabelView.setText(model.get("left_label"));
        leftValueView.setText(model.get("left_label_value"));
        rightLabelView.setText((model.get("right_label")));
        rightValueView.setText(model.get("right_label_value"));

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
            // "progress_range" must be a plain integer string such as "40"; anything else throws
            // NumberFormatException.
            progressBar.setProgress(Integer.parseInt(progressValue.toString()));
        } else {
            progressBar.setVisibility(GONE);
        }

        // Only when all three keys are absent; days_left alone keeps the layout visible with just
        // that text.
        if (daysLeft == null && percentComplete == null && progressValue == null) {
            findViewById(R.id.percentage_layout).setVisibility(View.GONE);
            findViewById(R.id.separator3).setVisibility(View.GONE);
        }
    }

    /**
     * Held weakly, so the header does not keep the listener alive.
     */
    public void setHeaderViewListener(ManagerBaseFragment.Marker headerListener) {
        this.headerListener = new WeakReference<>(headerListener);
    }
}
