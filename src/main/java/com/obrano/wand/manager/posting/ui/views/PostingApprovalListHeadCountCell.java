/*
 * Binds one head-count approval item into a card row: onFinishInflate caches the child views once
 * the layout is inflated, and setModel later fills them from the item. Static field labels come
 * from LocalizedLabels, the title is chosen by approvalCount, status icon and text come from
 * ApprovalListAdapter, and the card background marks items that have approvers.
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

public class PostingApprovalListHeadCountCell extends RelativeLayout {
    private TextView approvalLabel;
    private TextView requestedBy;
    private TextView requestDate;
    private TextView cost;
    private ImageView statusIcon;
    private TextView status;
    private RelativeLayout card;
    TextView requestedByLabel;
    TextView statusLabel;
    TextView costLabel;
    TextView requestDateLabel;

    public PostingApprovalListHeadCountCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the XML children exist, so every findViewById here finds its view; setModel reads
     * these fields and throws if it is called before this has run.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        approvalLabel = findViewById(R.id.approval_label);
        requestedBy = findViewById(R.id.requested_by);
        requestDate = findViewById(R.id.request_date);
        cost = findViewById(R.id.cost);
        status = findViewById(R.id.status);
        statusIcon = findViewById(R.id.status_icon);
        card = findViewById(R.id.card);
        requestedByLabel = findViewById(R.id.requested_by_label);
        statusLabel = findViewById(R.id.status_label);
        costLabel = findViewById(R.id.cost_label);
        requestDateLabel = findViewById(R.id.request_date_label);
    }

    public void setModel(PostingApprovalListResponse.ApprovalItem item) {
        requestedByLabel.setText(LocalizedLabels.getRequestedBy(getContext()));
        statusLabel.setText(LocalizedLabels.instance.getStatusCaps(getContext()));
        costLabel.setText(LocalizedLabels.instance.getEstimatedBudgetLabel(getContext()));
        requestDateLabel.setText(LocalizedLabels.instance.getDateRequested(getContext()));

        // Only counts above 1 use the plural title, so 3 gives getPositionsApprovalTitle with "3",
        // while 1, 0 or a negative count all go to formatPositionApproval.
        String message;
        if (item.approvalCount > 1) {
            message = LocalizedLabels.instance.getPositionsApprovalTitle(getContext(), String.valueOf(item.approvalCount));
        } else {
            message = LocalizedLabels.instance.formatPositionApproval(getContext(), String.valueOf(item.approvalCount));
        }

        approvalLabel.setText(message);

        requestedBy.setText(item.requestedBy);
        // The date and cost views are written only when their values are non-null; otherwise this
        // call leaves whatever text they already hold.
        if (item.requestedDate != null) {
            final String approvalDateLabel = DateUtils2.mediumDateFormat(getContext()).format(item.requestedDate);
            requestDate.setText(approvalDateLabel);
        }

        if (item.estimatedCostAmount != null) {
            // The currency is prefixed and the whole string is parsed as HTML, so an entity in
            // currency renders as its character before the decimal-formatted amount.
            cost.setText(Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.estimatedCostAmount)));
        }

        statusIcon.setImageResource(ApprovalListAdapter.getStatusIconRes(item.status));
        status.setText(ApprovalListAdapter.localizeStatus(getContext(), item.status));

        // approvers must be non-null; any approver gives a blue border, and an empty list gives a
        // plain white background.
        if (!item.approvers.isEmpty()) {
            card.setBackgroundResource(R.drawable.blue_border);
        } else {
            card.setBackgroundResource(R.color.white);
        }
    }
}
