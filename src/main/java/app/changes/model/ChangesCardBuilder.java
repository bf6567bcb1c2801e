/*
 * Builds the header texts of a changes card from one action item. The constructor immediately
 * calls a bind method chosen by the item type: threshold headcount, change order or billing. That
 * method fills the header fields, and toHeaderMap then exposes them under fixed keys. Any other
 * item type, and any field a bind method does not set, stays null. The delegate line is filled
 * only when the item can be approved.
 */
package app.changes.model;

import android.content.Context;

import com.obrano.wand.R;
import com.obrano.wand.manager.actionitems.dto.BaseActionItem;
import com.obrano.wand.manager.actionitems.dto.ChangesCardActionItem;

import java.util.HashMap;
import java.util.List;

import app.labels.LocalizedLabels;
import app.util.DateUtils2;

public class ChangesCardBuilder {
    private String firstLeftHeader;
    private String secondLeftHeader;
    private String thirdLeftHeader;
    private String fourthLeftHeader;
    private String firstRightHeader;
    private String firstRightHeaderValue;
    private String secondRightHeader;
    private String secondRightHeaderValue;
    private String delegateText;

    private final Context context;
    private final ChangesCardActionItem actionItem;

    public ChangesCardBuilder(Context context, ChangesCardActionItem actionItem) {
        this.context = context;
        this.actionItem = actionItem;
        bindByType();
    }

    /**
     * A switch with no default branch, so an item type that matches none of the three cases leaves
     * every header null.
     */
    private void bindByType() {
        switch (actionItem.getItemType()) {
            case BaseActionItem.Type.THRESHOLD_HEADCOUNT:
                bindJobRequest();
                break;
            case BaseActionItem.Type.CHANGE_ORDER:
                bindChangeDetails();
                break;
            case BaseActionItem.Type.BILLING:
                bindChangeOrder();
                break;
        }
    }

    /**
     * Called for billing items. Each header is built by joining a localized label with a value
     * from the item, so the type line is the type label followed by stringTyDate. The fourth left
     * header shows the count of billing items.
     */
    private void bindChangeOrder() {
        firstLeftHeader = LocalizedLabels.getApprovalFor(context);
        secondLeftHeader = actionItem.b_description;
        thirdLeftHeader = LocalizedLabels.instance.getTypeLabel(context) + actionItem.stringTyDate;
        firstRightHeader = LocalizedLabels.getEstTotalCostUpperLabel(context);
        firstRightHeaderValue = actionItem.totalString;
        secondRightHeader = LocalizedLabels.getDateRequestedUpper(context);
        // sortDate is formatted directly, so it must be non-null.
        secondRightHeaderValue = DateUtils2.mediumDateFormat(context).format(actionItem.sortDate);
        fourthLeftHeader = LocalizedLabels.instance.getTotalBillingItems(context) + actionItem.count;
        if (actionItem.canApprove()) {
            delegateText = LocalizedLabels.instance.getRequisitionManagerLabel(context) + " " + actionItem.getApproverName();
        }
    }

    /**
     * Called for change-order items. workerName must be non-null. When it is empty, the job title
     * is shown instead.
     */
    private void bindChangeDetails() {
        secondLeftHeader = !actionItem.workerName.isEmpty() ? actionItem.getWorkerName() : actionItem.jobTitle;
        List<ChangesCardActionItem.ChangeDetails> changeDetails = actionItem.changeDetails;
        // The first-left header is set only when at least one change detail exists. It uses the
        // first entry's change type followed by the approval label; otherwise it stays null.
        if (changeDetails != null && changeDetails.size() > 0) {
            ChangesCardActionItem.ChangeDetails details = actionItem.changeDetails.get(0);
            firstLeftHeader = ChangesCardActionItem.localizeLabel(context, details.changeType) + " " + LocalizedLabels.getApprovalFor(context);
        }

        // The requested-by line comes from an HTML string resource that is filled with the
        // localized label and the requester's name.
        thirdLeftHeader = context.getString(R.string.label_requested_by_html, LocalizedLabels.getRequestedByLabel(context), actionItem.requestedBy);
        fourthLeftHeader = null;
        firstRightHeader = LocalizedLabels.instance.getApproxCostUpper(context);
        firstRightHeaderValue = actionItem.approxChangeCost;
        secondRightHeader = LocalizedLabels.getDateRequestedUpper(context);
        secondRightHeaderValue = DateUtils2.mediumDateFormat(context).format(actionItem.sortDate);
        if (actionItem.canApprove()) {
            delegateText = LocalizedLabels.instance.getApprovalForLabel(context) + " " + actionItem.getApproverName();
        }
    }

    /**
     * Called for threshold-headcount items. Here the date is the only right-side pair, so the
     * second pair is set to null.
     */
    private void bindJobRequest() {
        String subType = actionItem.subType;
        secondLeftHeader = !actionItem.workerName.isEmpty() ? actionItem.getWorkerName() : actionItem.jobTitle;
        // toUpperCase without a locale argument uses the device's default locale.
        firstLeftHeader = LocalizedLabels.instance.getThresholdApproval(context).toUpperCase();
        thirdLeftHeader = actionItem.jobTitle;
        fourthLeftHeader = context.getString(R.string.label_requested_by_html, LocalizedLabels.getRequestedByLabel(context), actionItem.requestedBy);
        firstRightHeader = LocalizedLabels.getDateRequestedUpper(context);
        firstRightHeaderValue = DateUtils2.mediumDateFormat(context).format(actionItem.sortDate);
        secondRightHeader = null;
        secondRightHeaderValue = null;
        if (actionItem.canApprove()) {
            delegateText = LocalizedLabels.instance.getApprovalForLabel(context) + " " + actionItem.getApproverName();
        }
    }

    public ChangesCardActionItem getActionItem() {
        return actionItem;
    }

    /**
     * Builds a new map on each call. HashMap accepts null values, so every one of the nine keys is
     * present, even when its text is null.
     */
    public HashMap<String, String> toHeaderMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("FIRST_LEFT_HEADER_TEXT", firstLeftHeader);
        map.put("SECOND_LEFT_HEADER_TEXT", secondLeftHeader);
        map.put("THIRD_LEFT_HEADER_TEXT", thirdLeftHeader);
        map.put("FOURTH_LEFT_HEADER_TEXT", fourthLeftHeader);
        map.put("FIRST_RIGHT_HEADER_TEXT", firstRightHeader);
        map.put("FIRST_RIGHT_HEADER_VAL_TEXT", firstRightHeaderValue);
        map.put("SECOND_RIGHT_HEADER_TEXT", secondRightHeader);
        map.put("SECOND_RIGHT_HEADER_VAL_TEXT", secondRightHeaderValue);
        map.put("DELEGATE_TEXT", delegateText);
        return map;
    }
}
