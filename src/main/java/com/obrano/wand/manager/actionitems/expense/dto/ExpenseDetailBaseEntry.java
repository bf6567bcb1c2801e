/*
 * Holds the fields shared by every expense entry type, parsed by Gson from the JSON keys in the
 * SerializedName annotations. It also sets the contract by which each subclass turns its own
 * fields into labelled rows. addDescription and buildItems both append ExpenseRollUp.Items to a
 * list the caller owns and return that same list, so they can run one after another on a single
 * list.
 */
package com.obrano.wand.manager.actionitems.expense.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails;

import java.math.BigDecimal;
import java.util.List;

import app.labels.LocalizedStrings;

public abstract class ExpenseDetailBaseEntry {
    /**
     * Gson skips transient fields, so this stays null after parsing until code sets it.
     */
    public transient List<QuoteDetails.Attachment> attachments;

    @SerializedName("status")
    public String status;
    @Deprecated
    @SerializedName("sub_id")
    public String subId;
    @Deprecated
    @SerializedName("isProject")
    public boolean isProject;


    @Deprecated
    @SerializedName("status_notes")
    public String statusNotes;

    @SerializedName("category")
    public String category;
    @SerializedName("type")
    public String type;
    @SerializedName("description")
    public String description;

    @SerializedName("date")
    public String date;
    /**
     * These primitive booleans read as false when their JSON key is absent.
     */
    @SerializedName("hasReceipt")
    public boolean hasReceipt;
    @SerializedName("isRedFlagged")
    public boolean isRedFlagged;
    @SerializedName("receiptURL")
    public String receiptURL;
    @SerializedName("reject_reason")
    public String rejectReason;

    @SerializedName("purpose")
    public String purpose;
    @SerializedName("amount_cur")
    public String amountCur;
    @Deprecated
    @SerializedName("isTravel")
    public String isTravel;

    @SerializedName("pay_amount")
    public String payAmountString;
    @SerializedName("pay_amount_cur")
    public String paymentAmountCurrency;
    @SerializedName("travel_transport_type")
    public String travelTransportType;

    @Deprecated
    @SerializedName("amount")
    public String amount;

    /**
     * Transient, so Gson never fills it. The parsed amounts remain only in their String fields.
     */
    public transient BigDecimal amountValue;

    @SerializedName("customWarningMessage")
    public String customWarningMessage;
    @SerializedName("managerId")
    public String managerId;
    @SerializedName("policyThresholdAmount")
    public String policyThresholdAmount;
    @SerializedName("policyThresholdCurrency")
    public String policyThresholdCurrency;

    /**
     * Adds one description row when description is neither null nor empty. Otherwise it returns
     * the list unchanged.
     */
    public List<ExpenseRollUp.Items> addDescription(Context context, List<ExpenseRollUp.Items> mList) {
        if (!TextUtils.isEmpty(description)) {
            final ExpenseRollUp.Items descriptionItem = new ExpenseRollUp.Items();
            descriptionItem.key = LocalizedStrings.instance.getDescriptionLabel(context);
            descriptionItem.value = description;
            mList.add(descriptionItem);
        }
        return mList;
    }

    /**
     * Each subclass appends its own rows in a fixed order and returns the list it was given.
     */
    public abstract List<ExpenseRollUp.Items> buildItems(Context context, List<ExpenseRollUp.Items> mList);
}
