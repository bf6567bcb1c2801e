package app.data;

import android.content.Context;
import android.view.View;

import com.obrano.wand.R;
import com.obrano.wand.manager.workforce.dto.WorkforceBillingResponse;

import app.labels.LocalizedLabels;

/**
 * Billing row of the workforce billing list, over one WorkforceBillingItem. Its type is the
 * status section (1 pending, 2 pending manager approval, 3 processed, 4 rejected, 5 approved,
 * 6 saved; 0 for an unknown status) and its group the item kind (0 time, 1 expense, 2 project),
 * both as WorkforceRepository coded them. Only rows pending manager approval carry a checkbox.
 */
public class BillingItem extends BillingBaseItem {
    private final WorkforceBillingResponse.WorkforceBillingItem workforceItem;
    private final Context context;

    public BillingItem(WorkforceBillingResponse.WorkforceBillingItem workforceItem, Context context) {
        this.workforceItem = workforceItem;
        this.context = context;
    }

    public WorkforceBillingResponse.WorkforceBillingItem getWorkforceItem() {
        return workforceItem;
    }

    public long getId() {
        return workforceItem.id;
    }

    public int getGroup() {
        return workforceItem.rowCount;
    }

    @Override
    public int getType() {
        return workforceItem.groupIndex + 1;
    }

    @Override
    public int getViewType() {
        return getType();
    }

    /**
     * Project rows are billed by the supplier, the others by the worker.
     */
    public String getWorkerName() {
        if (workforceItem.isProject) {
            return workforceItem.supplierName;
        }
        return String.format("%s %s", workforceItem.firstName == null ? "" : workforceItem.firstName,
                workforceItem.lastName == null ? "" : workforceItem.lastName).trim();
    }

    /**
     * The name shown for this row in the reject dialog.
     */
    public String getLabel() {
        return getWorkerName();
    }

    public String getTimeType() {
        return workforceItem.title;
    }

    /**
     * Days for daily items, units for per-unit and period items, hours otherwise; null for
     * expenses and projects, whose rows show no time.
     */
    public String getTime() {
        if (workforceItem.rowCount != 0 || workforceItem.type == null) {
            return null;
        }
        if (workforceItem.type.equalsIgnoreCase("DAILY")) {
            return workforceItem.totalDays;
        }
        if (workforceItem.type.equalsIgnoreCase("PER_UNIT") || workforceItem.type.equalsIgnoreCase("PERIOD")) {
            return workforceItem.totalUnits;
        }
        return workforceItem.totalHours;
    }

    public String getTimeUnit() {
        if (workforceItem.type != null && workforceItem.type.equalsIgnoreCase("DAILY")) {
            return LocalizedLabels.INSTANCE.getDaysLabel(context);
        }
        if (workforceItem.type != null && (workforceItem.type.equalsIgnoreCase("PER_UNIT") || workforceItem.type.equalsIgnoreCase("PERIOD"))) {
            return LocalizedLabels.INSTANCE.getUnitsLabel(context);
        }
        return LocalizedLabels.INSTANCE.hoursShortLabel(context);
    }

    public String getAmount() {
        return workforceItem.strAmount;
    }

    public String getWeekEndingDate() {
        return workforceItem.weekEndingDescription != null ? workforceItem.weekEndingDescription : workforceItem.strWeekEndingDate;
    }

    public int getCheckBoxVisibility() {
        return getType() == 2 ? View.VISIBLE : View.GONE;
    }

    public int getCheckBoxDrawable() {
        return R.drawable.action_item_select_all_checkbox_selector;
    }

    /**
     * Only the approver of a row with approval buttons may select it.
     */
    public boolean isSelectable() {
        return workforceItem.displayButtons && !workforceItem.isNotApprover();
    }

    public boolean isChecked() {
        return workforceItem.selected;
    }
}
