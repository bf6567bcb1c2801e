/*
 * A card row in the approval list for a candidate hire request, showing localized field labels and
 * the item's title, contract manager, request date, estimated cost and status. setModel writes the
 * labels on every call and the optional fields only when their data is present. The status icon
 * and text come from ApprovalListAdapter's static helpers, and the card border marks items that
 * have approvers.
 */
package com.obrano.wand.manager.posting.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DateUtils2;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;

import app.posting.supplier.ApprovalListAdapter;

import java.util.Locale;

import app.labels.LocalizedLabels;

public class PostingApprovalListCandidateHireCell extends RelativeLayout {
	
    private RelativeLayout cardView;
    private TextView titleView;
    private TextView contractManagerLabelView;
    private TextView contractManagerNameView;
    private TextView requestDateLabelView;
    private TextView requestDateView;
    private TextView statusLabelView;
    private ImageView statusIconView;
    private TextView statusView;
    private TextView costLabelView;
    private TextView costView;

    public PostingApprovalListCandidateHireCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contractManagerLabelView = findViewById(R.id.contract_manager_label);
        contractManagerNameView = findViewById(R.id.contract_manager_name);
        statusLabelView = findViewById(R.id.status_label);
        statusIconView = findViewById(R.id.status_icon);
        statusView = findViewById(R.id.status);
        costLabelView = findViewById(R.id.cost_label);
        costView = findViewById(R.id.cost);
        requestDateLabelView = findViewById(R.id.request_date_label);
        requestDateView = findViewById(R.id.request_date);
        titleView = findViewById(R.id.title);
        cardView = findViewById(R.id.card);
    }

    /**
     * Field labels are rewritten on every bind, so this stays correct when the row is reused for
     * another item.
     */
    public void setModel(PostingApprovalListResponse.ApprovalItem item) {
        final Context context = getContext();
        contractManagerLabelView.setText(LocalizedLabels.instance.getContractorManagerLabel(context));
        statusLabelView.setText(LocalizedLabels.instance.getStatusCaps(context));
        costLabelView.setText(LocalizedLabels.instance.getEstimatedBudgetLabel(context));
        requestDateLabelView.setText(LocalizedLabels.instance.getDateRequested(context));

        // When approvalDateLabel is null the title is not set, so the view keeps whatever text it
        // already had; surrounding whitespace is trimmed otherwise.
        if (item.approvalDateLabel != null) {
            titleView.setText(item.approvalDateLabel.trim());
        }

        // Prefixed with ": " so a displayName N shows as ": N" after the label.
        contractManagerNameView.setText(String.format(Locale.US, ": %s", item.displayName));

        if (item.requestedDate != null) {
            requestDateView.setText(DateUtils2.mediumDateFormat(context)
                    .format(item.requestedDate));
        }

        // The currency string and formatted amount are joined and passed through Html.fromHtml, so
        // markup or entities in that string are rendered rather than shown literally.
        if (item.estimatedCostAmount != null) {
            costView.setText(Html.fromHtml(item.currency + FormatConstants.decimalFormat.format(item.estimatedCostAmount)));
        }

        statusIconView.setImageResource(ApprovalListAdapter.getStatusIconRes(item.status));
        statusView.setText(ApprovalListAdapter.localizeStatus(context, item.status));

        // approvers must be non-null; a non-empty list draws the blue border, an empty one a plain
        // white background.
        if (!item.approvers.isEmpty()) {
            cardView.setBackgroundResource(R.drawable.blue_border);
        } else {
            cardView.setBackgroundResource(R.color.white);
        }
    }
}
