/*
 * Renders a change-order approval item as a card: localized labels, requester, a request-type
 * heading, who or what the change applies to, the first change detail as an old-to-new line,
 * request date, estimated cost and status. setModel drives everything; getDisplayName sets the
 * costHidden flag that setModel reads afterward, so the reset, the display-name call and the cost
 * check must stay in that order. getLocalizedStatus is static and maps server status strings to
 * localized text.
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

import app.posting.supplier.ApprovalListAdapter;
import app.labels.LocalizedLabels;
import app.paging.RateTextFormatter;
import app.util.DateUtils2;
import app.util.LabelLookup;

import com.obrano.wand.R;
import com.obrano.wand.common.ui.AutoShrinkTextView;
import com.obrano.wand.common.ui.FormatConstants;
import com.obrano.wand.manager.posting.dto.PostingApprovalListResponse;

public class WorkforceApprovalChangeOrderCell extends RelativeLayout {

    private TextView extensionValueView;
    private TextView extensionKeyView;
    private TextView requestDateView;
    private AutoShrinkTextView costView;

    private ImageView statusIconView;
    private TextView statusView;
    private TextView requesterView;
    private TextView changeDetailsView;
    private TextView costLabelView;

    private RelativeLayout cardView;
    TextView requestedByLabelView;
    TextView statusLabelView;
    TextView requestDateLabelView;

    /**
     * Per-bind flag: reset to false in each setModel and set true by getDisplayName for expense
     * type 3.
     */
    private boolean costHidden = false;

    private int counter = 0;

    public WorkforceApprovalChangeOrderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        requesterView = findViewById(R.id.change_order_requester);
        extensionKeyView = findViewById(R.id.extension_key);
        extensionValueView = findViewById(R.id.extension_value);
        changeDetailsView = findViewById(R.id.change_details);
        requestDateView = findViewById(R.id.request_date);
        costView = findViewById(R.id.cost);
        costLabelView = findViewById(R.id.cost_label);
        statusView = findViewById(R.id.status);
        statusIconView = findViewById(R.id.status_icon);
        cardView = findViewById(R.id.card);

        requestedByLabelView = findViewById(R.id.change_order_req_by_label);
        statusLabelView = findViewById(R.id.status_label);
        requestDateLabelView = findViewById(R.id.request_date_label);
    }

    /**
     * expenseTypeId picks the heading, the display name and whether cost shows. changeDetails and
     * approvers are dereferenced without checks, so both must be non-null lists.
     */
    public void setModel(PostingApprovalListResponse.ApprovalItem model, int expenseTypeId) {
        requestedByLabelView.setText(LocalizedLabels.getRequestedBy(getContext()));
        statusLabelView.setText(LocalizedLabels.instance.getStatusCaps(getContext()));
        requestDateLabelView.setText(LocalizedLabels.instance.getDateRequested(getContext()));
        costLabelView.setText(LocalizedLabels.instance.getEstimatedBudgetLabel(getContext()));

        SpannableStringBuilder requestedByText = RateTextFormatter.newBuilder();
        requestedByText.append(model.requestedBy);
        requestedByText.setSpan(RateTextFormatter.primaryTextSpan(), 0, requestedByText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int spanStart = requestedByText.length();
        requestedByText.append(" ").append(LocalizedLabels.instance.getRequestingText(getContext()));
        requestedByText.setSpan(RateTextFormatter.secondaryTextSpan(), spanStart, requestedByText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        requesterView.setText(model.requestedBy);
        // Reset before getDisplayName runs, so a hidden cost from an earlier bind of this cell
        // does not carry over.
        costHidden = false;
        extensionKeyView.setText(buildRequestTypeText(model, expenseTypeId));
        // Sets costHidden for type 3 as a side effect, which the branch below reads.
        extensionValueView.setText(getDisplayName(model, expenseTypeId));
        changeDetailsView.setText(buildChangeDetails(model));
        requestDateView.setText(DateUtils2.mediumDateFormat(getContext()).format(model.requestedDate));
        if (costHidden) {
            costView.setVisibility(GONE);
            costLabelView.setVisibility(GONE);
        } else {
            costView.setVisibility(VISIBLE);
            costLabelView.setVisibility(VISIBLE);
            // Currency and formatted amount are joined and passed through Html.fromHtml, so HTML
            // entities in the currency string render as characters.
            costView.setText(Html.fromHtml(model.currency + FormatConstants.decimalFormat.format(model.estimatedCostAmount)));
        }
        // The icon comes from the shared adapter helper, while the text uses this class's own
        // getLocalizedStatus.
        statusIconView.setImageResource(ApprovalListAdapter.getStatusIconRes(model.status));
        statusView.setText(WorkforceApprovalChangeOrderCell.getLocalizedStatus(getContext(), model.status));
        // At least one approver gives the blue-border card; an empty list gives a plain white one.
        if (!model.approvers.isEmpty()) {
            cardView.setBackgroundResource(R.drawable.blue_border);
        } else {
            cardView.setBackgroundResource(R.color.white);
        }
    }


    /**
     * Completed, Approved and Rejected match ignoring case, but Pending uses a case-sensitive
     * contains, so "Pending Approval" maps to pending while "pending" returns unchanged; any
     * unmatched value is returned as is, and a null status throws.
     */
    public static String getLocalizedStatus(Context context, String status) {
        if (status.equalsIgnoreCase("Completed")) {
            return LocalizedLabels.instance.getCompleted(context);
        } else if (status.equalsIgnoreCase("Approved")) {
            return LocalizedLabels.instance.getBillingApprovedStatus2(context);
        } else if (status.contains("Pending")) {
            return LocalizedLabels.instance.getPendingStatus(context);
        } else if (status.equalsIgnoreCase("Rejected")) {
            return LocalizedLabels.instance.getRejectedText(context);
        } else {
            return status;
        }
    }

    private String buildRequestTypeText(PostingApprovalListResponse.ApprovalItem model, int expenseTypeId) {
        // A first change of type BILL RATE, in any case, takes the rate-increase heading before
        // expense type is checked.
        if (!model.changeDetails.isEmpty() && model.changeDetails.get(0).changeType.equalsIgnoreCase("BILL RATE")) {
            return LocalizedLabels.instance.getRateIncreaseForAllCaps(getContext());
        }
        String ext = LocalizedLabels.instance.getExtendForUpper(getContext());
        // Types 5 and 3 use the extend label alone.
        if (expenseTypeId == 5 || expenseTypeId == 3) {
            return ext;
        }
        // Other types join the looked-up label and the posting label with a space; a lookup result
        // A and posting label B give "A B".
        String key = LabelLookup.lookupString(model.opUnitId, "LBL_APPR_TYPE_REQ_EXTENSION", LocalizedLabels.getRevision(getContext()));
        String appr = LocalizedLabels.instance.getPostingForUpper(getContext());
        return String.format("%s %s", key, appr);
    }

    /**
     * Only the first change detail is shown; an empty list yields empty text.
     */
    private CharSequence buildChangeDetails(PostingApprovalListResponse.ApprovalItem model) {
        CharSequence text = "";
        if (!model.changeDetails.isEmpty()) {
            String originalValue = "";
            String newValue = "";
            // End-date changes have both values reformatted with the "MMM dd, yyyy" pattern; other
            // types have HTML markup stripped to plain strings.
            if (model.changeDetails.get(0).changeType.equalsIgnoreCase("END DATE")) {
                originalValue = DateUtils2.formatDate(getContext(), model.changeDetails.get(0).originalValue, "MMM dd, yyyy");
                newValue = DateUtils2.formatDate(getContext(), model.changeDetails.get(0).newValue, "MMM dd, yyyy");
            } else {
                originalValue = Html.fromHtml(model.changeDetails.get(0).originalValue).toString();
                newValue = Html.fromHtml(model.changeDetails.get(0).newValue).toString();
            }
            // The two prepared values are combined by buildPayLine into the displayed old-to-new
            // line.
            text = RateTextFormatter.buildPayLine(getContext(), originalValue, newValue);
        }
        return text;
    }

    private String getDisplayName(PostingApprovalListResponse.ApprovalItem model, int expenseTypeId) {
        // Types 3 and 5 show the job title; type 3 also hides the cost
        String displayName;
        // Type 5 keeps the cost visible; for other types the first and last names are joined with
        // a space, and a null part prints as "null".
        if (expenseTypeId == 5) {
            displayName = model.jobTitle;
        } else if (expenseTypeId == 3) {
            costHidden = true;
            displayName = model.jobTitle;
        } else {
            displayName = model.workerFirstName + " " + model.workerLastName;
        }
        return displayName;
    }
}
