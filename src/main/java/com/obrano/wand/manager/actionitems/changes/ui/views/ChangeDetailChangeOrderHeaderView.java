/*
 * Header for a change order detail. It fills the title, requester, request date, id and their
 * captions from a string map, and sets localized labels for the requester caption and the
 * engagement-details row during inflation. Tapping the engagement-details row hides the keyboard
 * and calls onEngagementDetailsClick on the listener given to setHeaderViewListener. That listener
 * is held through a WeakReference, so this view does not keep it alive; once it is cleared, taps
 * do nothing.
 */
package com.obrano.wand.manager.actionitems.changes.ui.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.UiUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.labels.LocalizedLabels;

public class ChangeDetailChangeOrderHeaderView extends LinearLayout implements View.OnClickListener {
    private TextView approveForText;
    private TextView resourceRequirement;

    private TextView requestedBy;
    private TextView dateRequested;
    private TextView engagementId;

    private TextView dateRequestedText;
    private TextView engagementText;

    private WeakReference<HeaderViewListener> headerViewListenerRef;

    public ChangeDetailChangeOrderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.change_order_eng_details_layout) {
            UiUtils.hideKeyboard(v.getContext(), approveForText);
            if (headerViewListenerRef != null && headerViewListenerRef.get()!=null) {
                headerViewListenerRef.get().onEngagementDetailsClick();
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

        // The whole row is the click target, so a tap anywhere in it counts, not only on its
        // label.
        LinearLayout changeOrderEngagementDetailsLayout = findViewById(R.id.change_order_eng_details_layout);
        changeOrderEngagementDetailsLayout.setOnClickListener(this);

        ((TextView)findViewById(R.id.requested_by_label)).setText(LocalizedLabels.getRequestedBy(getContext()));
        ((TextView)changeOrderEngagementDetailsLayout.findViewById(R.id.req_or_eng_details_tv)).setText(LocalizedLabels.getEngagementDetails(getContext()));
    }

    /**
     * Replaces any earlier listener. The caller must keep its own strong reference, or the
     * listener can be collected and taps stop reaching it.
     */
    public void setHeaderViewListener(HeaderViewListener headerViewListener) {
        this.headerViewListenerRef = new WeakReference<>(headerViewListener);
    }

    /**
     * A null map leaves every view as it was. A missing key clears its view: for example, a map
     * holding only "title" shows the title and empties the other six fields.
     */
    public void setModel(Map<String,String> map, Activity activity) {
        if(map != null) {
            approveForText.setText(map.get("approval_for"));
            resourceRequirement.setText(map.get("title"));
            requestedBy.setText(map.get("requested_by"));
            dateRequested.setText(map.get("request_date"));
            engagementId.setText(map.get("req_id"));
            dateRequestedText.setText(map.get("date_label"));
            engagementText.setText(map.get("id_label"));
        }
    }

    /**
     * Implemented by whoever registers through setHeaderViewListener, to react to the
     * engagement-details tap.
     */
    public interface HeaderViewListener {
        void onEngagementDetailsClick();
    }
}
