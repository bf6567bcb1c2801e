/*
 * Hook that hands a StaffingEngagementListingFragment to the implementer to display.
 */
package app.holder;

import com.obrano.wand.supplier.engagements.ui.StaffingEngagementListingFragment;

public interface StaffingEngagementListingCallback {
    void showStaffingEngagementListing(StaffingEngagementListingFragment staffingEngagementListingFragment);
}
