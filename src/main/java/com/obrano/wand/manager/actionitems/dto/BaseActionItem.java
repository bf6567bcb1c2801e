/*
 * Common base for action item cards. Subclasses supply the type, id, section and approval rule,
 * and equality uses only the item id.
 */
package com.obrano.wand.manager.actionitems.dto;

import com.obrano.wand.supplier.common.model.BaseResponse;

public abstract class BaseActionItem extends BaseResponse {

    public boolean checked;
    public int position = 999;


    public interface ActionItemType {
    }

    // Values returned by getItemType()
    public interface Type {
        int CHANGE_ORDER = 1;
        int THRESHOLD_HEADCOUNT = 2;
        int BILLING = 3;
        int WHIP = 4;
        int EXPENSE = 5;
        int FEEDBACK_RESULT = 6;
    }

    public abstract int getItemType();

    public abstract long getItemId();

    public abstract String getSectionName();

    public abstract boolean canApprove();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null) return false;

        BaseActionItem that = (BaseActionItem) o;
        return getItemId() == that.getItemId();
    }

    @Override
    public int hashCode() {
        // Same mixing as Long.hashCode, offset by 31; id 5 gives 36, which stays consistent with
        // equals by id.
        return 31 + (int) (getItemId() ^ (getItemId() >>> 32));
    }
}
