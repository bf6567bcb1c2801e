/*
 * Binds one project approval item into a card row: onFinishInflate caches the child views, then
 * setModel fills them with localized field labels, a fixed project approval title, the job title,
 * requester, formatted date and cost, the status icon and text from ApprovalListAdapter, and a
 * card background that depends on approvers. The title does not vary with the item, unlike the
 * head-count cell.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.posting.supplier.ApprovalListAdapter;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;

public class PostingApprovalListProjectCell extends RelativeLayout {

    private TextView approvalLabel;
    private TextView approval;
    private TextView requestedBy;
    private TextView requestDate;
    private TextView cost;
    private ImageView statusIcon;
    private TextView status;
    private RelativeLayout card;
    private TextView requestedByLabel;
    private TextView requestDateLabel;
    private TextView costLabel;
    private TextView statusLabel;

    public PostingApprovalListProjectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must complete before setModel, which dereferences every field cached here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        approvalLabel = findViewById(R.id.approval_label);
        approval = findViewById(R.id.approval);
        requestedBy = findViewById(R.id.requested_by);
        requestDate = findViewById(R.id.request_date);
        cost = findViewById(R.id.cost);
        status = findViewById(R.id.status);
        statusIcon = findViewById(R.id.status_icon);
        card = findViewById(R.id.card);
        requestedByLabel = findViewById(R.id.requested_by_label);
        statusLabel = findViewById(R.id.status_label);
        costLabel = findViewById(R.id.cost_label);;
        requestDateLabel = findViewById(R.id.request_date_label);;
    }

    /**
     * Every view is set on each call, so nothing from a previously bound item stays visible.
     * Like the head-count cell, a missing request date or estimated cost is shown as blank.
     */
    public void setModel(PostingApprovalListResponse.ApprovalItem item) {
        requestedByLabel.setText(LocalizedLabels.getRequestedBy(getContext()));
        statusLabel.setText(LocalizedLabels.instance.getStatusCaps(getContext()));
        costLabel.setText(LocalizedLabels.instance.getEstimatedBudgetLabel(getContext()));
        requestDateLabel.setText(LocalizedLabels.instance.getDateRequested(getContext()));
        approvalLabel.setText(LocalizedLabels.instance.getProjectApprovalTitle(getContext()));
        approval.setText(item.jobTitle);
        requestedBy.setText(item.requestedBy);
        final String approvalDateLabel = item.requestedDate != null
                ? DateUtils2.mediumDateFormat(getContext()).format(item.requestedDate) : "";
        requestDate.setText(approvalDateLabel);
        // Currency and formatted amount are joined before Html.fromHtml, so markup or entities in
        // currency are rendered rather than shown literally.
        cost.setText(item.estimatedCostAmount != null
                ? Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.estimatedCostAmount)) : "");
        // The icon resource and the localized text are both resolved from the same status value,
        // so they stay consistent with each other.
        statusIcon.setImageResource(ApprovalListAdapter.getStatusIconRes(item.status));
        status.setText(ApprovalListAdapter.localizeStatus(getContext(), item.status));

        // approvers must be non-null; a non-empty list marks the card with a blue border and an
        // empty one sets it to white, so a reused cell never keeps the previous item's border.
        if (!item.approvers.isEmpty()) {
            card.setBackgroundResource(R.drawable.blue_border);
        } else {
            card.setBackgroundResource(R.color.white);
        }
    }
}
