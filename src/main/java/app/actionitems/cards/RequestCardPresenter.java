/*
 * Turns one request card action item into display strings, returned as a map keyed by fixed names.
 * The constructor loads localized labels first and then fills the fields, with the item type
 * choosing which fields get set. toFieldMap returns the fields as they stand, and any field the
 * item type did not set is null. hasPendingAction passes through the item's approval check.
 */
package app.actionitems.cards;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.obrano.wand.manager.actionitems.dto.RequestCardActionItem;

import java.util.HashMap;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

public class RequestCardPresenter {
    private final RequestCardActionItem item;
    private final Context context;

    private String approvalValueText;
    private String designationText;
    private String requestedByValue;
    private String requestedByLabel;
    private String estimatedCostValue;
    private String dateRequestedValue;
    private String delegateManagerName;
    private String jobTitleCandHire;

    private String engagementLabel;
    private String positionSingularLabel;
    private String positionPluralLabel;
    private String projectSingularLabel;
    private String projectPluralLabel;
    private String estimatedCostLabel;

    public RequestCardPresenter(final Context context, final RequestCardActionItem item) {
        this.context = context;
        this.item = item;

        // initLabels must run first because populateFields joins engagementLabel and the position
        // and project labels into values, and case 20 overwrites the requested-by and cost labels
        // set there.
        initLabels(context);
        populateFields();
    }

    private void populateFields() {
        // Java string concatenation turns a null first or last name into the text "null".
        delegateManagerName = item.approverFirstName + " " + item.approverLastName;

        // Type codes outside 9, 10, 11, 16, 17, 18 and 20 leave the approval, designation and
        // requested-by values null and keep the default labels.
        switch (item.getItemType()) {
            case 11:
                String engagementVal = engagementLabel + item.engagementId;
                if(!TextUtils.isEmpty(engagementVal)) {
                    approvalValueText = engagementVal;
                }
                designationText = item.requirement;
                // This value starts with a space; in case 20 the space trails the label instead.
                requestedByValue = " " + item.managerFirstName + " " + item.managerLastName;
                break;
            case 10:
            case 16:
            case 17:
            case 18:
                String eVal = engagementLabel + item.engagementId;

                if (!TextUtils.isEmpty(eVal)) {
                    approvalValueText = eVal;
                }
                designationText = item.requirement;
                requestedByValue = " " + item.managerFirstName + " " + item.managerLastName;
                break;
            case 9:
                String val = "";

                if (!TextUtils.isEmpty(item.noOfPositions)) {
                    // noOfPositions must be an integer string, or Integer.valueOf throws
                    // NumberFormatException out of the constructor.
                    int count = Integer.valueOf(item.noOfPositions);

                    // subType must be non-null here. "PROJECT" in any case picks the project
                    // labels, and any other value picks the position labels.
                    if(item.subType.equalsIgnoreCase("PROJECT")) {
                        if(count == 1) {
                            val = count + " " + projectSingularLabel;
                        }
                        else if(count == 0 || count > 1) {
                            val = count + " " + projectPluralLabel;
                        }
                    }
                    else {
                        if(count == 1) {
                            val = count + " " + positionSingularLabel;
                        }
                        else if(count == 0 || count > 1) {
                            val = count + " " + positionPluralLabel;
                        }
                    }
                }

                // An empty val leaves approvalValueText null.
                if(!TextUtils.isEmpty(val)) {
                    approvalValueText = val;
                }
                designationText = item.requirement;
                requestedByValue = " " + item.managerFirstName + " " + item.managerLastName;
                break;
            case 20:
                approvalValueText = LocalizedLabels.instance.getCandidateHireApprovalLabel(context);
                designationText = TextUtils.join(" ", new String[] { item.workerFirstName, item.workerLastName });
                jobTitleCandHire = item.requirement;
                // Replaces the default requested-by label from initLabels with the
                // contractor-manager label and a trailing space.
                requestedByLabel = LocalizedLabels.instance.getContractorManagerWithColon(context) + " ";
                requestedByValue = TextUtils.join(" ", new String[] { item.CMFirstName, item.CMLastName });
                estimatedCostLabel = LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context);
                break;
        }

        // String.valueOf turns a null cost into "null". Html.fromHtml turns markup and entities in
        // the cost into plain text.
        estimatedCostValue = Html.fromHtml(String.valueOf(item.estimatedCostWithCurrency)).toString();
        // A null date gives an empty string; otherwise the date takes the context's medium date
        // format.
        dateRequestedValue = item.dateRequested == null ? "" : DateUtils2.mediumDateFormat(context).format(item.dateRequested);
    }

    /**
     * Reads this.context rather than the parameter; the constructor sets that field before calling
     * this method, so both refer to the same context.
     */
    private void initLabels(Context context) {
        // Engagement
        this.engagementLabel = LocalizedLabels.instance.getApprovalForReqText(this.context);

        // Position
        this.positionSingularLabel = LocalizedLabels.instance.positionApprovalForLabel(this.context);
        this.positionPluralLabel = LocalizedLabels.instance.getPositionsApprovalFor(this.context);

        // Project
        this.projectSingularLabel = LocalizedLabels.instance.getProjectApprovalForText(this.context);
        this.projectPluralLabel = LocalizedLabels.instance.getProjectApprovalHeader(this.context);

        // Default requested-by label; only item type 20 replaces it.
        this.requestedByLabel = LocalizedLabels.getRequestedBy(this.context);
        this.estimatedCostLabel = LocalizedLabels.instance.getEstimatedTotalBudgetLabel(this.context);
    }

    /**
     * Builds a new map on each call with all nine keys. A value is null where the item type left
     * its field unset.
     */
    public HashMap<String, String> toFieldMap() {
        HashMap<String, String> fieldMap = new HashMap<>();

        fieldMap.put("APPROVAL_VALUE_TEXT", approvalValueText);
        fieldMap.put("DESIGNATION_TEXT", designationText);
        fieldMap.put("REQUESTED_BY_VALUE_TEXT", requestedByValue);
        fieldMap.put("REQUESTED_BY_LABEL_TEXT", requestedByLabel);
        fieldMap.put("ESTIMATED_COST_LABEL", estimatedCostLabel);
        fieldMap.put("ESTIMATED_COST_VALUE", estimatedCostValue);
        fieldMap.put("DATE_REQUESTED_VALUE", dateRequestedValue);
        fieldMap.put("DELEGATE_MGR_NAME", delegateManagerName);
        fieldMap.put("JOB_TITLE_CAND_HIRE", jobTitleCandHire);

        return fieldMap;
    }

    public RequestCardActionItem getItem() {
        return item;
    }

    public boolean hasPendingAction() {
        return item.canApprove();
    }
}
