/*
 * Turns one RequestDetail into the card items and header values a request detail screen shows,
 * reading only the first entry of detailsObject.details. buildDetailItems picks one of three
 * layouts: headcount requests, request type code 20, and all others. The last of these splits
 * further on whether engType is project. getApproverItems builds the approver list,
 * getApproverComment scans that list for a comment, and getDetailMap fills a fixed set of string
 * keys for the header. Every builder returns null when the request, its detailsObject or its
 * details list is missing or empty.
 */
package app.request;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import app.util.DateUtils2;

import com.obrano.wand.manager.actionitems.request.dto.RequestDetail;

import app.actionitems.cards.ApproverCardItem;
import app.actionitems.cards.CardItem;
import app.actionitems.cards.KeyValueCardItem;
import app.actionitems.cards.SubtitledCardItem;
import app.actionitems.cards.TitledCardItem;

import app.navigation.PayTypeLocalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

import static java.lang.String.format;

public class RequestDetailItems {
    private final Context context;
    private final RequestDetail requestDetail;

    public RequestDetailItems(Context context, RequestDetail requestDetail) {
        this.context = context;
        this.requestDetail = requestDetail;
    }

    /**
     * Returns null unless billRate and billRateType are both non-empty and engBillType is not
     * PIECEPAY. Otherwise it joins the rate and the localized pay-type label with no space, so
     * billRate 25 gives "25" followed straight by that label. engBillType must be non-null once
     * both rate fields are set, because it is compared without a check.
     */
    private String getBillRateText(RequestDetail.IndividualRequestData data) {
        return !TextUtils.isEmpty(data.billRate) && !TextUtils.isEmpty(data.billRateType) ?
               data.engBillType.equals("PIECEPAY") ? null :
               String.format("%s%s", data.billRate, PayTypeLocalizer.getPayTypeLabel(data.billRateType, context)) :
               null;
    }

    /**
     * Maps a request type code to the approval-for text. Code 11 gives the project label, codes
     * 10, 16, 17 and 18 give the worker label, and any other code leaves null. Code 9 puts the
     * position count first, then one header when the count is exactly 1 and another otherwise. It
     * uses project headers when subType equals PROJECT in any case, so positions 3 with subType
     * project gives "3 " plus getProjectApprovalHeader. subType must be non-null for code 9.
     */
    private String getTypeLabel(int requestType, RequestDetail.IndividualRequestData data) {
        String type = null;

        switch (requestType) {
            case 11:
                type = LocalizedLabels.instance.getProjectApprovalForText(context);
                break;
            case 9:
                if (data.subType.equalsIgnoreCase("PROJECT")) {
                    int position = data.positions;
                    type = position == 1 ? format("%s %s", position, LocalizedLabels.instance.getProjectApprovalHeader2(context)) : format("%s %s", position, LocalizedLabels.instance.getProjectApprovalHeader(context));
                } else {
                    int position = data.positions;
                    type = position == 1 ? format("%s %s", position, LocalizedLabels.instance.positionApprovalForLabel(context)) : format("%s %s", position, LocalizedLabels.instance.getPositionsApprovalFor(context));
                }
                break;
            case 10:
            case 16:
            case 17:
            case 18:
                type = LocalizedLabels.instance.workerApprovalForLabel(context);
                break;
        }
        return type;
    }

    private boolean isHeadcount(RequestDetail.IndividualRequestData data) {
        // Prefers type and falls back to engType only when type is null or empty, then matches
        // HEADCOUNT case-insensitively. A null result counts as not headcount.
        String typeString = !TextUtils.isEmpty(data.type) ? data.type : data.engType;
        return typeString != null && typeString.equalsIgnoreCase("HEADCOUNT");
    }

    private boolean isProject(RequestDetail.IndividualRequestData data) {
        // engType must be non-null, since unlike isHeadcount there is no fallback or null check.
        return data.engType.equalsIgnoreCase("project");
    }

    /**
     * Returns null when there is no first detail. Otherwise the list starts with a card holding
     * the approvers' web-login info and a null value.
     */
    public LinkedList<CardItem> buildDetailItems() {
        LinkedList<CardItem> items = null;
        if (requestDetail != null && requestDetail.detailsObject != null) {
            List<RequestDetail.IndividualRequestData> details =
                    requestDetail != null && requestDetail.detailsObject != null &&
                            requestDetail.detailsObject.details != null ?
                            requestDetail.detailsObject.details :
                            new ArrayList<RequestDetail.IndividualRequestData>();
            if (details != null && !details.isEmpty()) {
                RequestDetail.IndividualRequestData data = details.get(0);
                items = new LinkedList<CardItem>();
                items.add(new KeyValueCardItem(LocalizedLabels.instance.getApproversWebLoginInfo(context), null));

                // The headcount test runs first, so a headcount detail takes this layout even when
                // the request type code is 20. This branch compares engBillType with no null
                // checks, so it must be non-null here.
                if (isHeadcount(data)) {
                    // Html.fromHtml(...).toString() renders the HTML-formatted cost as plain text
                    // without its markup.
                    items.add(new TitledCardItem(LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context), Html.fromHtml(data.estimatedCost).toString()));
                    if (!TextUtils.isEmpty(getBillRateText(data)) && !data.engBillType.equals("PIECEPAY")) {
                        // MULTIRATE shows the rate under the base-rate label, and other bill types
                        // show it under the plain bill-rate label.
                        String label = data.engBillType.equals("MULTIRATE") ? LocalizedLabels.instance.getBaseRate(context) : LocalizedLabels.billRate(context);
                        items.add(new TitledCardItem(label, getBillRateText(data)));
                    }
                    // A missing parsed end date shows as an empty string instead of hiding the
                    // row.
                    items.add(new TitledCardItem(LocalizedLabels.instance.estEndDateLabel(context), data.parsedEstEndDate == null ? "" : DateUtils2.mediumDateFormat(context).format(data.parsedEstEndDate)));
                    items.add(new SubtitledCardItem(LocalizedStrings.getDepartmentLabel(context), data.dept));
                    // Headcount shows the positions count as text, so 4 becomes "4".
                    items.add(new TitledCardItem(LocalizedLabels.instance.getHeadcount(context), String.valueOf(data.positions)));
                    if (data.engBillType.equals("PIECEPAY")) {
                        if (data.pieceTypes != null && !data.pieceTypes.isEmpty()) {
                            for (RequestDetail.PieceType p : data.pieceTypes) {
                                // Piece rates show the HTML-rendered currency followed directly by
                                // the rate, with no unit.
                                items.add(new TitledCardItem(p.type, Html.fromHtml(data.currency) + p.billRate));
                            }
                        }
                    } else if (data.engBillType.equals("MULTIRATE")) {
                        if (data.multiRates != null && !data.multiRates.isEmpty()) {
                            for (RequestDetail.MultiRate m : data.multiRates) {
                                // Only the exact strings Hourly and Daily get a unit suffix. Any
                                // other value, including a different case, gets none, so Weekly at
                                // 30 shows the currency followed by 30 alone. m.billRateType must
                                // be non-null.
                                String billRateType = m.billRateType.equals("Hourly") ? LocalizedLabels.hourUnit(context) : m.billRateType.equals("Daily") ? LocalizedLabels.dayUnit(context) : "";
                                items.add(new TitledCardItem(m.type, Html.fromHtml(data.currency) + m.billRate + billRateType));
                            }
                        }
                    }

                    items.add(new SubtitledCardItem(LocalizedLabels.instance.getReason(context), data.reason));
                    // The reason row is always added, while the detail row is added only when
                    // reasonDetail is non-empty.
                    if (!TextUtils.isEmpty(data.reasonDetail))
                        items.add(new SubtitledCardItem(LocalizedLabels.getReasonDetail(context), data.reasonDetail));
                } else if (requestDetail.getRequestTypeCode() == 20) {

                    // The type 20 layout adds the worker's name and the supplier. Unlike the
                    // headcount branch, it checks engBillType for null before building the rate
                    // lists.
                    items.add(new TitledCardItem(LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context), Html.fromHtml(data.estimatedCost).toString()));
                    if (!TextUtils.isEmpty(getBillRateText(data)) && !data.engBillType.equals("PIECEPAY")) {
                        String label = data.engBillType.equals("MULTIRATE") ? LocalizedLabels.instance.getBaseRate(context) : LocalizedLabels.billRate(context);
                        items.add(new TitledCardItem(label, getBillRateText(data)));
                    }

                    items.add(new TitledCardItem(LocalizedLabels.instance.estEndDateLabel(context), data.parsedEstEndDate == null ? "" : DateUtils2.mediumDateFormat(context).format(data.parsedEstEndDate)));
                    items.add(new SubtitledCardItem(LocalizedStrings.getDepartmentLabel(context), data.dept));
                    // Both names pass through %s, so a null last name shows as the text null.
                    items.add(new TitledCardItem(LocalizedLabels.instance.getWorkerNameLabel(context), format("%s %s", data.workerfirstName, data.workerLastName)));
                    if (data.engBillType != null && data.engBillType.equals("PIECEPAY")) {
                        if (data.pieceTypes != null && !data.pieceTypes.isEmpty()) {
                            for (RequestDetail.PieceType p : data.pieceTypes) {
                                items.add(new TitledCardItem(p.type, Html.fromHtml(data.currency) + p.billRate));
                            }
                        }

                    } else if (data.engBillType != null && data.engBillType.equals("MULTIRATE")) {
                        if (data.multiRates != null && !data.multiRates.isEmpty()) {
                            for (RequestDetail.MultiRate m : data.multiRates) {
                                String billRateType = m.billRateType.equals("Hourly") ? LocalizedLabels.hourUnit(context) : m.billRateType.equals("Daily") ? LocalizedLabels.dayUnit(context) : "";
                                items.add(new TitledCardItem(m.type, Html.fromHtml(data.currency) + m.billRate + billRateType));
                            }
                        }
                    }
                    items.add(new TitledCardItem(LocalizedLabels.getSupplierName(context), data.supplierName));

                    items.add(new SubtitledCardItem(LocalizedLabels.instance.getReason(context), data.reason));
                    if (!TextUtils.isEmpty(data.reasonDetail))
                        items.add(new SubtitledCardItem(LocalizedLabels.getReasonDetail(context), data.reasonDetail));

                } else {
                    // The remaining layout varies with isProject. Projects show the department
                    // right after the budget and no worker name or bill rate. Other requests show
                    // the worker name only when a first name is present, then the bill rate, with
                    // the department after the end date.
                    items.add(new TitledCardItem(LocalizedLabels.instance.getEstimatedTotalBudgetLabel(context), Html.fromHtml(data.estimatedCost).toString()));
                    if (!isProject(data)) {
                        if (!TextUtils.isEmpty(data.workerfirstName))
                            items.add(new TitledCardItem(LocalizedLabels.instance.getWorkerNameLabel(context), format("%s %s", data.workerfirstName, data.workerLastName)));
                    }

                    if (isProject(data)) {
                        items.add(new SubtitledCardItem(LocalizedStrings.getDepartmentLabel(context), data.dept));
                    }

                    if (!isProject(data)) {
                        if (!TextUtils.isEmpty(getBillRateText(data)) && !data.engBillType.equals("PIECEPAY")) {
                            String label = data.engBillType.equals("MULTIRATE") ? LocalizedLabels.instance.getBaseRate(context) : LocalizedLabels.billRate(context);
                            items.add(new TitledCardItem(label, getBillRateText(data)));
                        }
                    }

                    items.add(new TitledCardItem(LocalizedLabels.instance.estEndDateLabel(context), data.parsedEstEndDate == null ? "" : DateUtils2.mediumDateFormat(context).format(data.parsedEstEndDate)));
                    if (!isProject(data))
                        items.add(new SubtitledCardItem(LocalizedStrings.getDepartmentLabel(context), data.dept));

                    if (data.engBillType != null && data.engBillType.equals("PIECEPAY")) {
                        if (data.pieceTypes != null && !data.pieceTypes.isEmpty()) {
                            for (RequestDetail.PieceType p : data.pieceTypes) {
                                items.add(new TitledCardItem(p.type, Html.fromHtml(data.currency) + p.billRate));
                            }
                        }

                    } else if (data.engBillType != null && data.engBillType.equals("MULTIRATE")) {
                        if (data.multiRates != null && !data.multiRates.isEmpty()) {
                            for (RequestDetail.MultiRate m : data.multiRates) {
                                String billRateType = m.billRateType.equals("Hourly") ? LocalizedLabels.hourUnit(context) : m.billRateType.equals("Daily") ? LocalizedLabels.dayUnit(context) : "";
                                items.add(new TitledCardItem(m.type, Html.fromHtml(data.currency) + m.billRate + billRateType));
                            }
                        }
                    }
                    // The supplier name is added for project and non-project requests alike.
                    items.add(new TitledCardItem(LocalizedLabels.getSupplierName(context), data.supplierName));

                    items.add(new SubtitledCardItem(LocalizedLabels.instance.getReason(context), data.reason));
                    if (!TextUtils.isEmpty(data.reasonDetail))
                        items.add(new SubtitledCardItem(LocalizedLabels.getReasonDetail(context), data.reasonDetail));
                }
            }
        }
        return items;
    }

    /**
     * Takes the comment of each view type 3 item, casting that item to ApproverCardItem, and stops
     * at the first non-empty comment. If none is non-empty, the result is the last such item's
     * empty or null comment. It is null when there are no items.
     */
    public String getApproverComment() {
        String comment = null;
        List<CardItem> approverItems = getApproverItems();
        if (approverItems == null) return null;
        for (CardItem item : approverItems) {
            if (item.getViewType() == 3) {
                comment = ((ApproverCardItem) item).getComments();
                if (!TextUtils.isEmpty(comment))
                    break;
            }
        }
        return comment;
    }

    /**
     * Returns null when there is no first detail. Otherwise it returns a header card with the
     * detail's info text, then one ApproverCardItem per approver in list order. data.approvers
     * must be non-null.
     */
    public List<CardItem> getApproverItems() {
        LinkedList<CardItem> items = null;
        List<RequestDetail.IndividualRequestData> details =
                requestDetail != null && requestDetail.detailsObject != null &&
                        requestDetail.detailsObject.details != null ?
                        requestDetail.detailsObject.details :
                        new ArrayList<RequestDetail.IndividualRequestData>();
        if (details != null && !details.isEmpty()) {
            RequestDetail.IndividualRequestData data = details.get(0);
            items = new LinkedList<CardItem>();
            items.add(new KeyValueCardItem(LocalizedLabels.instance.getApproverListLabel(context), data.info));

            for (RequestDetail.ApproverDetail approverDetail : data.approvers) {
                items.add(new ApproverCardItem(approverDetail));
            }

        }
        return items;
    }

    /**
     * Returns null when there is no first detail. Otherwise both branches fill the same nine keys,
     * so the header can read them without knowing which kind of request it is.
     */
    public HashMap<String, String> getDetailMap() {
        HashMap<String, String> detailMap = null;
        List<RequestDetail.IndividualRequestData> details =
                requestDetail != null && requestDetail.detailsObject != null &&
                        requestDetail.detailsObject.details != null ?
                        requestDetail.detailsObject.details :
                        new ArrayList<RequestDetail.IndividualRequestData>();
        if (details == null || details.isEmpty()) return null;
        detailMap = new HashMap<String, String>(8);

        // Reading requestDetail.detailsObject.details directly works because the empty check above
        // passes only when that whole chain is non-null.
        final RequestDetail.IndividualRequestData data = requestDetail.detailsObject.details.get(0);

        // Type 20 uses the worker as the title and the contractor manager as the requester, with a
        // null profile id and empty approval-for text. Other types use the image user id, the type
        // label (null for unlisted codes), the requirement and the requester's names.
        if (requestDetail.getRequestTypeCode() == 20) {
            detailMap.put("profile_id", null);
            detailMap.put("approval_for", "");
            // TextUtils.join puts a single space between the first and last name.
            detailMap.put("title", TextUtils.join(" ", new String[]{data.workerfirstName, data.workerLastName}));
            detailMap.put("requested_by_label", LocalizedLabels.instance.getContractorManagerWithColon(context));
            detailMap.put("requested_by", format("%s %s", data.cmFirstName, data.cmLastName));
            detailMap.put("start_date", data.parsedStartDate != null ? DateUtils2.mediumDateFormat(context).format(data.parsedStartDate) : "");
            // req_id is the id after a hash sign, so 1234 gives "#1234".
            detailMap.put("req_id", format("#%s", String.valueOf(data.reqId)));
            // isEngagement picks engagement wording over request wording, for both the label and
            // the details heading.
            detailMap.put("request_or_engagement", data.isEngagement ? LocalizedLabels.instance.getEngagementLabel(context) : LocalizedLabels.instance.getRequest(context));
            detailMap.put("REQ_OR_ENG_DETAILS", data.isEngagement ? LocalizedLabels.instance.getEngagementDetails(context) : LocalizedLabels.instance.requestDetailsLabel(context));
        } else {
            detailMap.put("profile_id", data.pImgUserId);
            detailMap.put("approval_for", getTypeLabel(requestDetail.getRequestTypeCode(), data));
            detailMap.put("title", String.valueOf(data.requirement));
            detailMap.put("requested_by_label", LocalizedLabels.getRequestedBy(context));
            detailMap.put("requested_by", format("%s %s", data.fname, data.lname));
            detailMap.put("start_date", data.parsedStartDate != null ? DateUtils2.mediumDateFormat(context).format(data.parsedStartDate) : "");
            detailMap.put("req_id", format("#%s", String.valueOf(data.reqId)));
            detailMap.put("request_or_engagement", data.isEngagement ? LocalizedLabels.instance.getEngagementLabel(context) : LocalizedLabels.instance.getRequest(context));
            detailMap.put("REQ_OR_ENG_DETAILS", data.isEngagement ? LocalizedLabels.instance.getEngagementDetails(context) : LocalizedLabels.instance.requestDetailsLabel(context));
        }
        return detailMap;
    }

    /**
     * Always returns null.
     */
    public String getSubtitle() {
        return null;
    }

    /**
     * Returns the first detail, or null when there is none.
     */
    public RequestDetail.IndividualRequestData getFirstDetail() {
        RequestDetail.IndividualRequestData data = null;
        List<RequestDetail.IndividualRequestData> details =
                requestDetail != null && requestDetail.detailsObject != null &&
                        requestDetail.detailsObject.details != null ?
                        requestDetail.detailsObject.details :
                        new ArrayList<RequestDetail.IndividualRequestData>();
        if (details != null && !details.isEmpty()) {
            data = details.get(0);
        }
        return data;
    }

    /**
     * requestDetail must be non-null here because it is read without a check.
     */
    public int getDetailType() {
        return requestDetail.getRequestTypeCode();
    }
}
