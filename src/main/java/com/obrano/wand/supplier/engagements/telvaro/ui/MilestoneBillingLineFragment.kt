/*
 * Builds the milestone variant of the billing line screen on top of BaseBillingLineFragment,
 * driving it through MilestoneBillingLineViewModel. It can be opened with addItem and billing
 * data, or from home or a notification with only an engagement id and a milestone id. In the
 * second case onViewCreated calls fetchBillingPrepare; a non-null addItemLiveData value then
 * becomes the add item and triggers fetchMilestones, and milestonesLiveData selects the chosen
 * milestone before draft milestones are loaded. Otherwise milestones are fetched straight away.
 * Row callbacks forward edits to the view model, and only billing row changes mark the screen as
 * changed.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import app.telvaro.TelvaRoRows
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMilestonesResponse
import telvaro.viewmodel.MilestoneBillingLineViewModel

class MilestoneBillingLineFragment : BaseBillingLineFragment() {

    private var milestoneViewModel: MilestoneBillingLineViewModel? = null
    /**
     * Taken from the milestone_id argument, or from billing's milestoneId when that argument is
     * absent.
     */
    private var milestoneId: String? = null
    /**
     * True only when the flag was passed in the arguments; decides between the prepare request and
     * a direct milestone fetch.
     */
    private var fromHomeOrNotification: Boolean = false

    private fun handleMilestoneResponse(response: QuoteDetailMilestonesResponse?) {
        // The milestone is selected before drafts are loaded, and only on the home or notification
        // path, using an empty id when none is known.
        if (fromHomeOrNotification) {
            milestoneViewModel?.selectMilestone(milestoneId ?: "")
        }
        milestoneViewModel?.loadDraftMilestones(getBilling()?.engagementId ?: getAddItem()?.engId)
    }

    private fun readArguments() {
        arguments?.apply {
            // newInstanceForMilestone sets this key, whereas newInstance does not, so that path
            // falls back to the engagement id from getBilling().
            val engagementId = getString("engagement_id", null)
            if (engagementId != null) {
                setSelectedType(engagementId)
            } else {
                getBilling()?.engagementId?.let { setSelectedType(it) }
            }
            milestoneId = getString("milestone_id", null) ?: getBilling()?.milestoneId
            // getBoolean returns false when the key is absent, as it is for instances built by
            // newInstance.
            fromHomeOrNotification = getBoolean("from_home_or_notification")
        }
    }

    private fun loadEngagement() {
        context?.let { context ->
            milestoneViewModel?.fetchMilestones(context, getBilling()?.engagementId ?: getAddItem()?.engId ?: "")
        }
    }

    private fun loadMilestone() {
        context?.let { context ->
            milestoneViewModel?.fetchBillingPrepare(context, getBillingType() ?: "")
        }
    }

    private fun handleRefreshFlag(refresh: Boolean?) {
        // Runs on each loadingLiveData emission and updates the billing item from the current add
        // item and billing, honouring isEditMode.
        milestoneViewModel?.updateBillingItem(getAddItem(), getBilling(), isEditMode)
    }

    private fun handleItemChanged(item: CreateTelvaRoAddItem?) {
        // Null emissions are ignored, so the stored add item is never cleared here.
        if (item == null) return
        setAddItem(item)
        loadEngagement()
    }

    fun initViewModel() {
        milestoneViewModel = ViewModelProviders.of(this).get(MilestoneBillingLineViewModel::class.java)
    }

    override fun showMilestoneBill(billingType: MilestoneBillingLineHeaderRow.BillMilestone) {
        // Only full and partial amounts log an event; every other mode falls through to the empty
        // branch.
        when (billingType) {
            MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT -> {
                trackEvent("Create Project Billing", "Fully_Bill_Milestone")
            }
            MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> {
                trackEvent("Create Project Billing", "Partial_Bill_Milestone")
            }
            else -> {}
        }
    }

    override fun showMilestoneLines(
        value: Float,
        row: MilestoneBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        // Unlike showMilestoneTotal, rate changes do not mark the screen as changed.
        milestoneViewModel?.updateRateRow(value, row, items)
    }

    override fun showMilestoneTotal(
        milestoneId: String,
        row: MilestoneBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        // The only callback here that marks unsaved changes before the billing row is updated for
        // the given milestone.
        setHasChanges(true)
        milestoneViewModel?.updateBillingRow(getAddItem(), getBilling(), milestoneId, row, items)
    }

    override fun showMilestoneTotals(
        value: Float,
        row: MilestoneBillingLineHeaderRow?,
        items: List<BillingLineBaseCell>
    ) {
        milestoneViewModel?.updateHeaderRow(value, row, items)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // All three observers use viewLifecycleOwner, so this must run after the view exists.
        milestoneViewModel?.milestonesLiveData?.observe(viewLifecycleOwner) {
            handleMilestoneResponse(it)
        }
        milestoneViewModel?.loadingLiveData?.observe(viewLifecycleOwner) {
            handleRefreshFlag(it)
        }
        milestoneViewModel?.addItemLiveData?.observe(viewLifecycleOwner) {
            handleItemChanged(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are read before the view model exists, so readArguments stores values only and
        // makes no view model calls.
        readArguments()
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must precede super.onCreateView so the superclass receives the view model built in
        // onCreate.
        setViewModel(milestoneViewModel)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared TelvaRoRows state is cleared when the fragment is destroyed.
        TelvaRoRows.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before any loading because loadMilestone passes this value to fetchBillingPrepare.
        setBillingType(context?.getString(R.string.milestones) ?: "")
        observeViewModel()
        // The home or notification path starts from the prepare request and reaches
        // fetchMilestones only after the view model emits an add item.
        if (fromHomeOrNotification) {
            loadMilestone()
        } else {
            loadEngagement()
        }
    }

    companion object {
        fun newInstance(
            addItem: CreateTelvaRoAddItem?,
            billing: Billing?,
            isClone: Boolean,
            isEditMode: Boolean
        ): MilestoneBillingLineFragment {
            return MilestoneBillingLineFragment().apply {
                // Uses the add item's engagement id, or null when addItem is null; readArguments
                // may later override it from billing.
                setSelectedType(addItem?.engId)
                arguments = bundleOf(
                    "prepare_billing_data" to addItem,
                    "billing_data" to billing,
                    "clone" to isClone,
                    "edit" to isEditMode
                )
            }
        }

        fun newInstanceForMilestone(
            engId: String,
            milestoneId: String,
            fromHomeOrNotification: Boolean
        ): MilestoneBillingLineFragment {
            return MilestoneBillingLineFragment().apply {
                // Carries no add item or billing data, so readArguments takes the engagement and
                // milestone ids from these keys.
                arguments = bundleOf(
                    "engagement_id" to engId,
                    "milestone_id" to milestoneId,
                    "from_home_or_notification" to fromHomeOrNotification
                )
            }
        }
    }
}
