/*
 * Fills the header of a request detail screen from a string map of display values keyed by fixed
 * names such as title, requested_by and req_id. onFinishInflate binds the text views once, and
 * setModel then copies each entry into its view. A null map leaves every value field empty, while
 * the date label still gets its localized text.
 */
package com.obrano.wand.manager.actionitems.request.ui.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;

import com.obrano.wand.R;

import java.util.HashMap;

public class RequestDetailHeaderView extends LinearLayout {
    private TextView approveForView;
    private TextView titleView;
    private TextView requestedByLabelView;
    private TextView requestedByView;
    private TextView dateRequestedLabelView;
    private TextView dateRequestedView;
    private TextView engagementIdLabelView;
    private TextView engagementIdView;
    private TextView detailsView;

    public RequestDetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        approveForView = findViewById(R.id.approve_for_text);
        titleView = findViewById(R.id.name_text_view);
        requestedByLabelView = findViewById(R.id.requested_by_label);
        requestedByView = findViewById(R.id.requested_by);
        dateRequestedLabelView = findViewById(R.id.date_requested_label_txt_view);
        dateRequestedView = findViewById(R.id.date_requested_value_txt_view);
        engagementIdLabelView = findViewById(R.id.engagement_id_label_txt_view);
        engagementIdView = findViewById(R.id.engagement_id_value_txt_view);
        detailsView = findViewById(R.id.req_or_eng_details_tv);
    }


    /**
     * Each map key feeds exactly one view; a key absent from the map yields null, which a TextView
     * shows as empty.
     */
    public void setModel(HashMap<String, String> model, Activity activity) {
        String approveFor = "";
        if (model != null)
            approveFor = model.get("approval_for");

        // The approval-for line is hidden rather than just emptied when the key is missing or
        // empty, so it takes no space; isEmpty covers both null and the empty string.
        if (!TextUtils.isEmpty(approveFor)) {
            approveForView.setText(approveFor);
            approveForView.setVisibility(VISIBLE);
        } else
            approveForView.setVisibility(GONE);

        // This label comes from the localized labels via the activity passed in, not from the map.
        dateRequestedLabelView.setText(LocalizedLabels.instance.getRequisitionStartDate(activity));

        titleView.setText(model != null ? model.get("title") : "");

        requestedByLabelView.setText(model != null ? model.get("requested_by_label") : "");
        requestedByView.setText(model != null ? model.get("requested_by") : "");
        dateRequestedView.setText(model != null ? model.get("start_date") : "");

        engagementIdLabelView.setText(model != null ? model.get("request_or_engagement") : "");
        engagementIdView.setText(model != null ? model.get("req_id") : "");

        detailsView.setText(model != null ? model.get("REQ_OR_ENG_DETAILS") : "");

    }
}
