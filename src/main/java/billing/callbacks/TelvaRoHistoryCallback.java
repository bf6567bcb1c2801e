package billing.callbacks;

import com.obrano.wand.supplier.engagements.billinghistory.ui.TelvaRoHistoryFragment;

/**
 * Receives a TelvaRoHistoryFragment; the implementer decides how to show it.
 */
public interface TelvaRoHistoryCallback {
    void showTelvaRoHistory(TelvaRoHistoryFragment telvaRoHistoryFragment);
}
