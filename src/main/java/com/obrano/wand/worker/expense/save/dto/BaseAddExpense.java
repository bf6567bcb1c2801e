/*
 * Common base of the expense payloads, holding the amounts, purpose, category, dates, cost codes,
 * attachment data and local-state flags. Each subclass adds its own category fields and chooses
 * which of them serve as the two labels. Fields marked @Expose are the ones a Gson instance that
 * excludes non-exposed fields will write. Such an instance skips the rest, for example tripDate,
 * status, the attachment lists and the structured amounts.
 */
package com.obrano.wand.worker.expense.save.dto;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.obrano.wand.gallery.dto.GalleryPhotoInfo;

import java.io.Serializable;
import java.util.List;

public abstract class BaseAddExpense implements Serializable {
    /**
     * Pay amount of this expense
     */
    @Expose
    @SerializedName("payAmt")
    public String payAmt;

    /**
     * Kept as a string like payAmt; ExpenseDetails totals only payAmt, so recAmt never enters that
     * sum.
     */
    @Expose
    @SerializedName("recAmt")
    public String recAmt;

    /**
     * Purpose of this expense
     */
    @Expose
    @SerializedName("purpose")
    public String purpose;

    /**
     * Category id
     */
    @Expose
    @SerializedName("catId")
    public long catId;

    /**
     * Category name
     */
    @Expose
    @SerializedName("catName")
    public String catName;

    /**
     * Expense id
     */
    @Expose
    @SerializedName("expId")
    public Long expId;

    /**
     * Date of this expense
     */
    @Expose
    @SerializedName("expDate")
    public String expDate;


    /**
     * Trip date of the report
     */
    @SerializedName("tripDate")
    public String tripDate;

    /**
     * Starts false for instances built through a constructor.
     */
    @Expose
    @SerializedName("redFlagged")
    public boolean redFlagged = false;

    @SerializedName("root")
    public String root;

    @SerializedName("reason")
    public String reason;

    /**
     * Travel destination
     */
    @SerializedName("dest")
    public String dest;

    @SerializedName("duration")
    public int duration;

    /**
     * List of cost codes for this expense
     */
    @Expose
    @SerializedName("costCodes")
    public List<CostCode> costCodes;

    /**
     * AttSave and attRemove are both exposed, while the attachments and attachmentsLocalRef lists
     * are not.
     */
    @Expose
    @SerializedName("attSave")
    public List<String> attSave;

    @Expose
    @SerializedName("attRemove")
    public List<String> attRemove;

    /**
     * The fallback count used by hasAttachments: with both attachment lists empty and attCount 2,
     * the method still returns true.
     */
    @SerializedName("attCount")
    public int attCount;

    @SerializedName("attachments")
    public List<Attachment> attachments;

    @SerializedName("attachmentsLocalRef")
    public List<GalleryPhotoInfo> attachmentsLocalRef;

    @SerializedName("isLocallySaved")
    public Boolean isLocallySaved;

    @SerializedName("status")
    public String status;

    @SerializedName("isDraftConvertedToSaved")
    public boolean isDraftConvertedToSaved;

    /**
     * Structured form of the amount next to the payAmt string; nothing in this class keeps the two
     * in step.
     */
    @SerializedName("payAmount")
    public ExpenseAmount payAmount;

    @SerializedName("recAmount")
    public ExpenseAmount recAmount;

    /**
     * Tests the local references first, then the attachments list, then attCount. For example,
     * null lists with attCount 0 give false, while a single local photo gives true whatever
     * attCount holds.
     */
    public boolean hasAttachments() {
        if ((attachmentsLocalRef != null && !attachmentsLocalRef.isEmpty()) || (attachments != null && !attachments.isEmpty())) {
            return true;
        }
        return attCount > 0;
    }

    /**
     * Subclasses choose which fields serve as labels, and some return null: the miscellaneous
     * primary label and both labels of the date header. Callers must therefore handle null.
     */
    public abstract String getPrimaryLabel();

    public abstract String getSecondaryLabel();

    /**
     * Both fields are exposed, so cost codes keep their id and value even when non-exposed fields
     * are filtered out.
     */
    public static class CostCode implements Serializable {

        @Expose
        @SerializedName("id")
        public long id;

        @Expose
        @SerializedName("value")
        public String value;
    }

    public static class Attachment implements Serializable {
        @SerializedName("uri")
        public Uri uri;

        @SerializedName("name")
        public String name;

        @SerializedName("isLocal")
        public Boolean isLocal = false;

        @SerializedName("url")
        public String url;

    }

    /**
     * Its fields map to the JSON keys amount, formatted and curHtml, not to their Java names.
     */
    public static class ExpenseAmount implements Serializable {

        @SerializedName("amount")
        public String amount;

        @SerializedName("formatted")
        public String amountWithCurrency;

        @SerializedName("curHtml")
        public String currencyHtml;
    }
}
