/*
 * View callback that receives the id, title and billing data of a selected billing item.
 */
package app.billing;

import com.obrano.wand.supplier.engagements.billinghistory.model.BillingsModel;

import app.common.BaseView;

public interface BillingHistoryListener extends BaseView {
   void onBillingItemSelected(String id, String title, BillingsModel billingsModel);
}
