package app.billing.dialogs;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing;
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem;

/**
 * onBillingSaved and onBillingDeleted pass both the Billing and the CreateTelvaRoAddItem
 * involved; onBillingSelected passes its position.
 */
public interface BillingCallback {

    void onToggle(boolean enabled);

    void onStatusChanged(boolean enabled, String message);

    void onCancel();

    void onBillingSelected(int position, Billing billing);

    void onBillingSaved(Billing billing, CreateTelvaRoAddItem item);

    void onBillingDeleted(Billing billing, CreateTelvaRoAddItem item);

    void onPositionSelected(int idx);
}
