/*
 * Header for a threshold change detail. It fills seven text views from a string map by fixed keys,
 * and during inflation sets localized captions for the requester and the engagement-details row.
 * Tapping that row calls onThresholdDetailsClick on a listener held through a WeakReference, so
 * nothing happens once the listener is cleared. Unlike the change-order header, no keyboard is
 * hidden on the tap.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.labels.LocalizedLabels;

public class ChangeDetailThresholdHeaderView extends LinearLayout implements View.OnClickListener {

    private TextView approveForText;
    private TextView resourceRequirement;

    private TextView requestedBy;
    private TextView dateRequested;
    private TextView engagementId;

    private TextView dateRequestedText;
    private TextView engagementText;

    private WeakReference<ThresholdHeaderListener> headerViewListenerRef;

    public ChangeDetailThresholdHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.threshold_eng_details_layout) {
            if (headerViewListenerRef != null && headerViewListenerRef.get() != null) {
                headerViewListenerRef.get().onThresholdDetailsClick();
            }
        }
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        approveForText = findViewById(R.id.approve_for_text);

        resourceRequirement = findViewById(R.id.resource_requirement);
        requestedBy = findViewById(R.id.requested_by);
        dateRequested = findViewById(R.id.date_requested);
        engagementId = findViewById(R.id.engagement_id);
        dateRequestedText = findViewById(R.id.date_requested_text);
        engagementText = findViewById(R.id.engagement_text);

        // The whole row is the click target, not only its label.
        LinearLayout changeOrderEngagementDetailsLayout =  findViewById(R.id.threshold_eng_details_layout);
        changeOrderEngagementDetailsLayout.setOnClickListener(this);

        TextView requestedByLabelTextView = findViewById(R.id.requested_by_label);
        requestedByLabelTextView.setText(LocalizedLabels.getRequestedBy(getContext()));

        TextView changeOrderEngagementTextView = changeOrderEngagementDetailsLayout.findViewById(R.id.req_or_eng_details_tv);
        changeOrderEngagementTextView.setText(LocalizedLabels.getEngagementDetails(getContext()));
    }

    /**
     * Replaces any earlier listener. The caller must keep the listener strongly referenced for
     * taps to reach it.
     */
    public void setHeaderViewListener(ThresholdHeaderListener headerViewListener) {
        this.headerViewListenerRef = new WeakReference<>(headerViewListener);
    }

    /**
     * The map is read without a null check, so callers must pass a non-null map. A missing key
     * clears its view; for example, with no "req_id" the id is left blank.
     */
    public void setModel(Map<String,String> map, Activity activity) {
            approveForText.setText(map.get("approval_for"));
            resourceRequirement.setText(map.get("title"));
            requestedBy.setText(map.get("requested_by"));
            dateRequested.setText(map.get("request_date"));
            engagementId.setText(map.get("req_id"));
            dateRequestedText.setText(map.get("date_label"));
            engagementText.setText(map.get("id_label"));
    }

    public interface ThresholdHeaderListener {
        void onThresholdDetailsClick();
    }
}
