/*
 * Builds the material variant of the billing line screen on top of its superclass, driving it
 * through MaterialBillingLineViewModel2. The view model is created in onCreate, handed to the
 * superclass in onCreateView, and after the view exists the fragment sets the materials billing
 * type, starts observing, and requests quote details for the engagement. A quoteDetails emission
 * triggers loading of draft materials, and a loadingFlag emission adds a billing line from addItem
 * and billing. Header row callbacks record analytics events, line and total callbacks forward
 * edits to the view model, and onDestroy resets the shared MaterialBillingManager state.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import app.telvaro.MaterialBillingManager
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMaterialResponse
import dagger.hilt.android.AndroidEntryPoint
import telvaro.viewmodel.MaterialBillingLineViewModel2

@AndroidEntryPoint
class MaterialBillingLineFragment : Hilt_MaterialBillingLineFragment() {

    /**
     * Null until onCreate; every use goes through a null-safe call, so calls made before then do
     * nothing.
     */
    private var materialViewModel: MaterialBillingLineViewModel2? = null

    private fun loadEngagement() {
        // The engagement id comes from billing first, then addItem, and falls back to an empty
        // string when neither has one.
        context?.let { context ->
            materialViewModel?.loadQuoteDetails(context, billing?.engagementId ?: addItem?.engId ?: "")
        }
    }

    private fun handleMaterialResponse(response: QuoteDetailMaterialResponse?) {
        // Runs on each quoteDetails emission, so draft materials are loaded only after quote
        // details have arrived.
        materialViewModel?.loadDraftMaterials(billing?.engagementId ?: addItem?.engId)
    }

    private fun handleRefreshFlag(refresh: Boolean?) {
        // Runs on each loadingFlag emission and adds a line from the current addItem and billing,
        // honouring isEditMode.
        materialViewModel?.addBillingLine(addItem, billing, isEditMode)
    }

    fun initViewModel() {
        materialViewModel = ViewModelProviders.of(this)
            .get(MaterialBillingLineViewModel2::class.java)
    }

    override fun showMaterialBill(billingType: MaterialBillingLineHeaderRow.BillMaterial) {
        // Only the three listed modes log an event; any other value falls through to the empty
        // branch.
        when (billingType) {
            MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> {
                trackEvent("Create Project Billing", "Fully_Bill_Material")
            }
            MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                trackEvent("Create Project Billing", "Partial_Bill_Material")
            }
            MaterialBillingLineHeaderRow.BillMaterial.QUANTITY -> {
                trackEvent("Create Project Billing", "Quantity_Bill_Material")
            }
            else -> {}
        }
    }

    override fun showMaterialLines(
        materialId: String,
        row: MaterialBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        // Line edits mark the screen as changed, whereas total updates do not.
        setHasChanges(true)
        materialViewModel?.updateMaterialBillingLine(addItem, billing, materialId, row, items)
    }

    override fun showMaterialTotal(
        amount: Float,
        row: MaterialBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        materialViewModel?.updateMaterialTotal(amount, row, items)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Observers are bound to viewLifecycleOwner, so this must run after the view is created,
        // as onViewCreated does.
        materialViewModel?.quoteDetails?.observe(viewLifecycleOwner) {
            handleMaterialResponse(it)
        }
        materialViewModel?.loadingFlag?.observe(viewLifecycleOwner) {
            handleRefreshFlag(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must come before super.onCreateView so the superclass receives the view model created in
        // onCreate.
        setViewModel(materialViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clears state held in MaterialBillingManager so it does not carry over to the next
        // billing screen.
        MaterialBillingManager.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The billing type is set before observing and loading begin.
        setBillingType(context?.getString(R.string.materials) ?: "")
        observeViewModel()
        loadEngagement()
    }

    companion object {
        fun newInstance(
            addItem: CreateTelvaRoAddItem?,
            billing: Billing?,
            isClone: Boolean,
            isEditMode: Boolean
        ): MaterialBillingLineFragment {
            return MaterialBillingLineFragment().apply {
                // Called on the new instance before its arguments are set, with null when addItem
                // is null.
                setSelectedType(addItem?.engId)
                arguments = bundleOf(
                    "prepare_billing_data" to addItem,
                    "billing_data" to billing,
                    "clone" to isClone,
                    "edit" to isEditMode
                )
            }
        }
    }
}
