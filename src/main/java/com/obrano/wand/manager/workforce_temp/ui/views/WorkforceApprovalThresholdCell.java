/*
 * Renders a threshold-approval item as a card: labels, a title carrying the requisition id,
 * requester, request date, estimated cost and status with its icon. Unlike the change-order cell
 * it has no cost-hiding case, and its status text comes from ApprovalListAdapter.localizeStatus.
 * setModel relies on onFinishInflate having bound every view.
 */
package com.obrano.wand.manager.workforce_temp.ui.views;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.labels.LocalizedLabels;
import app.paging.RateTextFormatter;
import app.posting.supplier.ApprovalListAdapter;
import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;

public class WorkforceApprovalThresholdCell extends RelativeLayout {

    private TextView regNumberView;
    private TextView requestedByView;
    private TextView requestDateView;
    private TextView costView;

    private ImageView statusIconView;
    private TextView statusView;
    private RelativeLayout cardView;

    private TextView costLabelView;
    private TextView statusLabelView;
    private TextView requestDateLabelView;

    public WorkforceApprovalThresholdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        regNumberView = findViewById(R.id.threshold_reg_number);
        requestedByView = findViewById(R.id.threshold_req_by);
        requestDateView = findViewById(R.id.request_date);
        costView = findViewById(R.id.cost);
        statusView = findViewById(R.id.status);
        statusIconView = findViewById(R.id.status_icon);
        cardView = findViewById(R.id.card);

        costLabelView = findViewById(R.id.cost_label);
        statusLabelView = findViewById(R.id.status_label);
        requestDateLabelView = findViewById(R.id.request_date_label);
    }

    /**
     * approvers is read without a null check, so the item must carry a non-null list.
     */
    public void setModel(PostingApprovalListResponse.ApprovalItem model) {
        costLabelView.setText(LocalizedLabels.instance.getEstimatedBudgetLabel(getContext()));
        statusLabelView.setText(LocalizedLabels.instance.getStatusCaps(getContext()));
        requestDateLabelView.setText(LocalizedLabels.instance.getDateRequested(getContext()));

        // The string resource and the localized approval word are joined first, then the whole
        // text is used as a format string with reqId, so the resource's specifier must accept
        // reqId's type or String.format throws; a percent sign in the localized word would also be
        // read as a specifier.
        String title = String.format(getContext().getString(R.string.approval_threshold_req_1_d_approval) + " " + LocalizedLabels.instance.getApproval(getContext()), model.reqId);
        regNumberView.setText(title);

        SpannableStringBuilder requestedByText = RateTextFormatter.newBuilder();
        requestedByText.append(LocalizedLabels.getRequestedBy(getContext()));
        requestedByText.setSpan(RateTextFormatter.secondaryTextSpan(), 0, requestedByText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int spanStart = requestedByText.length();
        requestedByText.append(" ").append(model.requestedBy);
        requestedByText.setSpan(RateTextFormatter.primaryTextSpan(), spanStart, requestedByText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The view gets the bare requester name.
        requestedByView.setText(model.requestedBy);
        // Formatted with the medium date style for the current context's locale.
        requestDateView.setText(DateUtils2.mediumDateFormat(getContext()).format(model.requestedDate));
        // Currency and formatted amount are joined and passed through Html.fromHtml, so entities
        // in the currency string render as characters.
        costView.setText(Html.fromHtml(model.currency + FormatConstants.decimalFormat.format(model.estimatedCostAmount)));

        statusIconView.setImageResource(ApprovalListAdapter.getStatusIconRes(model.status));
        statusView.setText(ApprovalListAdapter.localizeStatus(getContext(), model.status));
        // At least one approver gives the blue-border card; an empty list gives plain white.
        if (!model.approvers.isEmpty()) {
            cardView.setBackgroundResource(R.drawable.blue_border);
        } else {
            cardView.setBackgroundResource(R.color.white);
        }
    }
}
