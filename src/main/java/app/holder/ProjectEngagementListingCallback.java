/*
 * Hook that hands a ProjectEngagementListingFragment to the implementer to display.
 */
package app.holder;

import com.obrano.wand.supplier.engagements.ui.ProjectEngagementListingFragment;

public interface ProjectEngagementListingCallback {
    void showProjectEngagementListing(ProjectEngagementListingFragment projectEngagementListingFragment);


}
