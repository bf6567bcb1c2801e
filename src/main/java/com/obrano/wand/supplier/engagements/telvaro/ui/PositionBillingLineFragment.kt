/*
 * Drives the position billing line screen. It creates a PositionBillingViewModel, hands it to the
 * base billing-line fragment, and forwards the base class's row, total and message callbacks to
 * that view model or to analytics. Once the view exists, it sets the billing type, attaches the
 * observers and starts loading from the engagement id, so each load result triggers the next step.
 * Cell-builder state held in TelvaRoCellBuilder2 is reset when the fragment is destroyed.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import app.telvaro.TelvaRoCellBuilder2
import telvaro.viewmodel.PositionBillingViewModel

class PositionBillingLineFragment : BaseBillingLineFragment() {
    
    /**
     * Null until onCreate, and every use is null-safe, so a callback that arrives before then does
     * nothing.
     */
    private var viewModel4: PositionBillingViewModel? = null
    
    
    private fun syncEngagementId() {
        // Billing's engagement id wins over the add item's; with neither set, an empty string is
        // passed. The chain, as on the material line: the quote's positions, then the drafts,
        // then the line.
        viewModel4?.loadQuoteDetails(getBilling()?.engagementId ?: getAddItem()?.engId ?: "")
    }
    
    /**
     * Marks the line as changed, then has the view model rebuild the billing row from the add
     * item, the billing and the given cells.
     */
    override fun showPositionLines(row: PositionBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {
        setHasChanges(true)
        viewModel4?.prepareBillingRow(getAddItem(), getBilling(), row, items)
    }
    
    
    /**
     * Maps a billing-type label to an analytics event, and the first label equal to billingType
     * wins. For example, the quantity string logs Quantity_Bill_Position. With no context every
     * branch is null, so nothing is logged, the same as for an unmatched label.
     */
    override fun showMessage(billingType: String) {
        when (billingType) {
            context?.getString(R.string.quantity) -> trackEvent("Create Project Billing", "Quantity_Bill_Position")
            context?.getString(R.string.flat_amount_caps) -> trackEvent("Create Project Billing", "Amount_Bill_Position")
            context?.getString(R.string.worker_name_caps) -> trackEvent("Create Project Billing", "Worker_Selection")
            context?.getString(R.string.position_title_caps) -> trackEvent("Create Project Billing", "Position_Selection")
        }
    }
    
    /**
     * Passes a changed value to the view model to recompute the line balance, while
     * showPositionTotals does the same for the line total.
     */
    override fun showPositionTotal(value: Float, row: PositionBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {
        viewModel4?.recalculateLineBalance(value, row, items)
    }
    
    override fun observeViewModel() {
        super.observeViewModel()
        // The loaded positions lead to the drafts, the drafts to the line; viewLifecycleOwner drops
        // these observers when the view is destroyed.
        viewModel4?.getQuoteDetails()?.observe(viewLifecycleOwner) {
            viewModel4?.loadDraftDetails(getBilling()?.engagementId ?: getAddItem()?.engId ?: "")
        }
        viewModel4?.getLoading()?.observe(viewLifecycleOwner) {
            // Runs on every loading emission and posts the item with the current edit mode.
            viewModel4?.postBillingItem(getAddItem(), getBilling(), isEditMode
            )
        }
    }
    
    override fun showPositionTotals(value: Float, row: PositionBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {
        viewModel4?.recalculateLineTotal(value, row, items)
    }
    
    fun initViewModel() {
        viewModel4 = ViewModelProviders.of(this).get(PositionBillingViewModel::class.java)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }
    
    /**
     * onCreate has already created the view model, so the base fragment receives it before its own
     * onCreateView runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setViewModel(viewModel4)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setBillingType(context?.getString(R.string.bill_positions) ?: "")
        // The observers are attached before syncEngagementId starts the first load.
        observeViewModel()
        syncEngagementId()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Clears state that the cell builder keeps outside this fragment.
        TelvaRoCellBuilder2.reset()
    }
    
    
    // Factory
    companion object {
        
        
        fun newInstance(
            item: CreateTelvaRoAddItem?,
            billing: Billing?,
            clone: Boolean,
            edit: Boolean): PositionBillingLineFragment
            = PositionBillingLineFragment().apply {
            // Arguments outlive recreation of the fragment, so the item, the billing and both
            // flags survive it.
            arguments = bundleOf("prepare_billing_data" to item, "billing_data" to billing,
                "clone" to clone, "edit" to edit)
        }
        
    }
}
