package com.obrano.wand.manager.actionitems.dto;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Shared fields for time and project cards. getItemId returns the wire id.
 */
public abstract class TimeCardBaseActionItem extends BaseActionItem {

    @SerializedName("id")
    public long id;

    @SerializedName("amount_val")
    public BigDecimal amount;

    @SerializedName("partiallyApproved")
    public boolean partiallyApproved;

    @SerializedName("partiallyRejected")
    public boolean partiallyRejected;

    /**
     * Transient, so selection state is never read from or written to JSON.
     */
    public transient boolean selected;

    /**
     * Set once a day of the card has been approved or rejected. Transient, like selected.
     */
    public transient boolean processed;

    @Override
    public long getItemId() {
        return id;
    }

    public Object payload;
}
