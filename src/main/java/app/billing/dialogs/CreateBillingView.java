package app.billing.dialogs;

import androidx.fragment.app.Fragment;

import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing;
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem;

import app.common.BaseView;

/**
 * Each per-item show call receives the CreateTelvaRoAddItem it concerns; showBillingForm
 * and showBillingDetails also receive the Billing.
 */
public interface CreateBillingView extends BaseView {

    void showFragment(Fragment reference);

    void showTitle(String title);

    void showAddItem(CreateTelvaRoAddItem item);

    void showEditItem(CreateTelvaRoAddItem item);

    void showSaveItem(CreateTelvaRoAddItem item);

    void showBillingForm(Billing billing, CreateTelvaRoAddItem item);

    void showDeleteItem(CreateTelvaRoAddItem item);

    void showBillingDetails(Billing billing, CreateTelvaRoAddItem item);

    // Error Message
    void showErrorMessage(String message);

    void showLoading();
}
