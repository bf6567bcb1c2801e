/*
 * Binds a worker or managed-service approval item into a card row. onFinishInflate caches the
 * child views; setModel then fills them, switching the title, approval text and cost visibility on
 * the itemType argument, while the requester, date, status and card background are filled the same
 * way for every type.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.posting.supplier.ApprovalListAdapter;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;

public class PostingApprovalListWorkerCell extends RelativeLayout {

    private TextView approvalLabel;
    private TextView approval;
    private TextView requestedBy;
    private TextView requestDate;
    private TextView cost;
    private TextView costLabel;
    private ImageView statusIcon;
    private TextView status;
    private RelativeLayout card;
    private TextView requestedByLabel;
    private TextView statusLabel;
    private TextView requestDateLabel;

    public PostingApprovalListWorkerCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        approvalLabel = findViewById(R.id.approval_label);
        approval = findViewById(R.id.approval);
        requestedBy = findViewById(R.id.requested_by);
        requestDate = findViewById(R.id.request_date);
        cost = findViewById(R.id.cost);
        costLabel = findViewById(R.id.cost_label);
        status = findViewById(R.id.status);
        statusIcon = findViewById(R.id.status_icon);
        card = findViewById(R.id.card);
        requestedByLabel = findViewById(R.id.requested_by_label);
        statusLabel = findViewById(R.id.status_label);
        requestDateLabel = findViewById(R.id.request_date_label);
    }

    public void setModel(PostingApprovalListResponse.ApprovalItem item, int itemType) {
        requestedByLabel.setText(LocalizedLabels.getRequestedBy(getContext()));
        statusLabel.setText(LocalizedLabels.instance.getStatusCaps(getContext()));
        costLabel.setText(LocalizedLabels.instance.getEstimatedBudgetLabel(getContext()));
        requestDateLabel.setText(LocalizedLabels.instance.getDateRequested(getContext()));

        // itemType 3 selects the managed-service layout; every other value takes the work-approval
        // branch.
        if (itemType  == 3) {
            String message = LocalizedLabels.instance.getManagedServiceApprovalTitle(getContext());
            approvalLabel.setText(message);
            // TextUtils.isEmpty covers both null and "", so a missing or blank title falls back to
            // jobTitle.
            approval.setText(TextUtils.isEmpty(item.title) ? item.jobTitle : item.title);
            // INVISIBLE rather than GONE keeps the cost column's space so the row layout does not
            // shift; the cost text itself is not updated in this branch.
            costLabel.setVisibility(View.INVISIBLE);
            cost.setVisibility(View.INVISIBLE);
        } else {
            approvalLabel.setText(LocalizedLabels.instance.getWorkApprovalForLabel(getContext()));
            approval.setText(item.approvalDateLabel);
            // Visibility is restored explicitly because a cell that last showed a type-3 item
            // would otherwise keep the cost hidden.
            costLabel.setVisibility(View.VISIBLE);
            cost.setVisibility(View.VISIBLE);
            // A null amount clears the cost text; otherwise the currency prefix and
            // decimal-formatted amount are parsed as HTML.
            cost.setText(item.estimatedCostAmount != null
                    ? Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.estimatedCostAmount)) : "");
        }

        requestedBy.setText(item.requestedBy);
        // A null requestedDate gives an empty date text rather than leaving the previous value in
        // place.
        final String approvalDateLabel = item.requestedDate != null
                ? DateUtils2.mediumDateFormat(getContext()).format(item.requestedDate) : "";
        requestDate.setText(approvalDateLabel);

        statusIcon.setImageResource(ApprovalListAdapter.getStatusIconRes(item.status));
        status.setText(ApprovalListAdapter.localizeStatus(getContext(), item.status));

        // approvers must be non-null; a non-empty list gets the blue border and an empty one the
        // white background.
        if (!item.approvers.isEmpty()) {
            card.setBackgroundResource(R.drawable.blue_border);
        } else {
            card.setBackgroundResource(R.color.white);
        }
    }
}
