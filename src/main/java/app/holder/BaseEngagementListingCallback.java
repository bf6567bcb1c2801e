/*
 * Hook that hands a BaseEngagementListingFragment to the implementer to display.
 */
package app.holder;

import com.obrano.wand.supplier.engagements.ui.BaseEngagementListingFragment;

public interface BaseEngagementListingCallback {
    void showBaseEngagementListing(BaseEngagementListingFragment baseEngagementListingFragment);
}
