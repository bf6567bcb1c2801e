/*
 * Hosts a list screen for creating, editing or cloning one billing line, with the rows shown by a
 * BillingLineAdapter and the state kept in a BaseBillingLineViewModel. Arguments are read in
 * onCreate, the view model and event listener are injected through setViewModel, and the binding
 * is inflated in onCreateView. The adapter calls back through the BillingLineListener methods:
 * most forward to the view model to rebuild cells, and dialogs or pickers go to the event
 * listener. Submitting packs engagement details and the current cells into a Pair, and the save
 * result decides whether to stay on the screen or go back.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineCustomFieldsRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineExpenseItemRow
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import app.billing.dialogs.BillingNavigator as BillingLineEventListener
import app.billing.dialogs.BillingLineListener
import app.billing.dialogs.OptionCallback
import app.databinding.ListSheetBinding
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import telvaro.adapter.BillingLineAdapter
import app.telvaro.CustomFieldManager
import app.binding.adapters.ActivityHelper
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import telvaro.viewmodel.BaseBillingLineViewModel

open class BaseBillingLineFragment : Hilt_BaseBillingLineFragment(), BillingLineListener {
    private var billing : Billing? = null

    private var viewModel : BaseBillingLineViewModel? = null

    private lateinit var binding : ListSheetBinding

    private var eventListener : BillingLineEventListener? = null

    private var selectedType : String? = null

    var isEditMode = false
        private set

    private var isCloneMode = false

    /**
     * Set by the date picker, by showLines and by setHasChanges, and cleared only when a save
     * closes the screen; it is passed to showBillingConfirmation in updateSaveState.
     */
    private var hasChanges = false
    private var addItem : CreateTelvaRoAddItem? = null
    private var adapter : BillingLineAdapter? = null

    protected fun getBillingType() : String? {
        return selectedType
    }

    protected fun setSelectedType(selectedType : String?) {
        this.selectedType = selectedType
    }

    protected fun getBilling() : Billing? {
        return billing
    }

    protected fun getAddItem() : CreateTelvaRoAddItem? {
        return addItem
    }

    protected fun setAddItem(addItem : CreateTelvaRoAddItem?) {
        this.addItem = addItem
    }

    /**
     * The result of getListener is cast with `as`, so a listener of another type throws
     * ClassCastException. The same listener becomes both eventListener and the view model's
     * confirmDialog. The binding picks up whichever viewModel is set when onCreateView runs.
     */
    fun setViewModel(viewModel : BaseBillingLineViewModel?) {
        this.viewModel = viewModel
        val listener = getListener(42) as BillingLineEventListener
        eventListener = listener
        this.viewModel?.confirmDialog = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onActivityCreated and before any title lookup, so addItem, billing and both
        // mode flags are already filled when those read them.
        readArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_billing_line, container, false)
        // The binding root is handed to setupContentView, but the view returned is the one the
        // superclass built.
        binding.setViewModel(viewModel)
        setupContentView(binding.root, true, viewModel, 1, R.color.ghost_white)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no addItem, the view model gets empty tax and expense-category lists instead of
        // null.
        viewModel?.setTaxes(addItem?.taxList ?: ArrayList())
        viewModel?.setExpenseCategories(addItem?.expenseCategories ?: ArrayList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 1 returns the custom fields selected for the billing line
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            adapter?.itemList?.let { items ->
                var selectedFields : MutableList<CustomFieldBaseCell> = ArrayList()
                if (data != null && data.hasExtra("CustomFieldsData")) {
                    data.getBundleExtra("CustomFieldsData")?.let { bundle ->
                        selectedFields = (bundle.getSerializable("selected_custom_fields") as? MutableList<CustomFieldBaseCell>)
                            ?: ArrayList()
                    }
                }
                applyCustomFields(items, selectedFields)
                showTaxLines(items)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when this fragment is destroyed, so the state held by CustomFieldManager does not
        // outlive the screen.
        CustomFieldManager.clearInstance()
    }

    /**
     * Uses viewLifecycleOwner, which throws while the fragment has no view. Call it only between
     * onCreateView and onDestroyView; the observers are then removed with the view.
     */
    protected open fun observeViewModel() {
        viewModel?.billingLineItems?.observe(viewLifecycleOwner, Observer {
            updateItems(it)
        })

        viewModel?.saveResult?.observe(viewLifecycleOwner, Observer {
            handleAddResult(it)
        })

        binding.actionButton.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    override fun close() {
        // Cancels only the requests tagged with the view model's class name.
        viewModel?.let { it.cancelRequestsByTag(it.javaClass.name) }
    }

    override fun dismiss() {
        viewModel?.reset()
    }

    override fun showError(error : String?, title : String) {
        eventListener?.showError(error, title)
    }

    override fun hideLoading() {
        activity?.let { ActivityHelper.hideLoading(it) }
    }

    override fun showDatePicker(dateListener: UiUtils.DatePickedListener, calendar: Calendar, minDateInMillis: Int, startDate : Date, endDate : Date) {
        // Opening the picker already counts as a change, even if no date is then chosen.
        hasChanges = true
        eventListener?.showDatePicker(dateListener, calendar, minDateInMillis, startDate, endDate)
    }

    override fun showPositionTotal(total: Float, line: PositionBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    override fun showPositionTotals(total: Float, line: PositionBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    override fun showPositionLines(position: PositionBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    /**
     * In edit mode the cells come from the adapter rather than from items, and the extra true flag
     * separates this path from the plain submit in onSubmitClicked. In add mode the given items go
     * to save-and-add-another.
     */
    override fun showLines(items: List<BillingLineBaseCell>) {
        hasChanges = true

        if (isEditMode) {
            viewModel?.updateBillingLineItem(getBillingItemData(), billing?.billingId ?: 0, true)
        } else {
            viewModel?.saveAndAddAnotherBillingLineItem(getBillingItemData(items))
        }
    }

    override fun showLinesSection(fieldName: String, total: Int, items: List<BillingLineBaseCell>) {
        viewModel?.loadFieldCells(fieldName, total, items)
    }

    override fun showSectionLines(fieldName: String, total: Int, items: List<BillingLineBaseCell>) {
        viewModel?.reloadFieldCells(fieldName, total, items)
    }

    override fun showMilestoneLines(total: Float, line: MilestoneBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    override fun showMilestoneBill(billingType: MilestoneBillingLineHeaderRow.BillMilestone) {

    }

    override fun showMilestoneTotal(milestoneId: String, milestone: MilestoneBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    override fun showMilestoneTotals(total: Float, milestone: MilestoneBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }
    override fun showOptionsMenu(
        view: View,
        listener: OptionCallback,
        dropDownOptions: MutableList<Pair<String, String>>
    ) {

        eventListener?.showOptions(view, listener, dropDownOptions)

    }

    override fun showMaterialLines(materialId: String, lineData: MaterialBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    override fun showExpenseItem(total: Float, expenseItem: BillingLineExpenseItemRow, items: MutableList<BillingLineBaseCell>) {
        viewModel?.updateExpenseItemCells(total, expenseItem, items)
    }

    override fun showExpenseLines(fieldName: String, expenses: Boolean, total: Int, items: MutableList<BillingLineBaseCell>) {
        viewModel?.updateFieldCells(fieldName, expenses, total, items)
    }

    override fun showCustomFields(list: MutableList<CustomFieldBaseCell>?, saveMultipleValues: Boolean, fields: CustomFields?) {
        // The trailing 1 is the same request code that onActivityResult checks when the selected
        // fields come back.
        eventListener?.saveCustomFields(addItem?.engId, addItem?.allowMultipleCFValues ?: false, saveMultipleValues, list, fields,
            1)
    }

    override fun showTaxLine(total: Int, taxCell: BillingLineTaxRow, items: MutableList<BillingLineBaseCell>) {
        viewModel?.updateTaxCells(taxCell, items)
    }

    override fun showMaterialTotal(total: Float, line: MaterialBillingLineHeaderRow?, items: List<BillingLineBaseCell>) {

    }

    override fun showTaxLines(items: List<BillingLineBaseCell>) {
        viewModel?.reloadAllCells(items)
    }

    override fun showMaterialBill(billingType: MaterialBillingLineHeaderRow.BillMaterial) {

    }

    override fun showMessage(billingType: String) {

    }

    fun setBillingType(billingType : String) {
        viewModel?.setTitle(getBillingTypeTitle(billingType) ?: "")
    }

    /**
     * The parameter, not the selectedType field, is compared with the localized type names. An
     * unmatched type gives "", and a detached fragment gives null, which setBillingType also turns
     * into "". Example: "materials" in edit mode gives the edit_material_billing_line text.
     */
    private fun getBillingTypeTitle(selectedType: String) : String? {
        return when {
            selectedType == context?.getString(R.string.materials) ->
                context?.getString(
                    if (isEditMode) R.string.edit_material_billing_line
                    else R.string.material_billing_line
                )
            selectedType == context?.getString(R.string.milestones) ->
                context?.getString(
                    if (isEditMode) R.string.edit_milestone_billing_line
                    else R.string.milestone_billing_line
                )
            selectedType == context?.getString(R.string.bill_positions) ->
                context?.getString(
                    if (isEditMode) R.string.edit_position_billing_line
                    else R.string.position_billing_line
                )
            else -> ""
        }
    }

    private fun getBillingItemData(items : List<BillingLineBaseCell>? = null) : Pair<Triple<String?, String, String>, List<BillingLineBaseCell>> {
        // Clone and edit use the stored billing and add uses addItem. Example: in edit mode,
        // engagementId "E1" with a null clientName gives Triple("E1", "", projectName or "").
        val engagementData = if (isCloneMode || isEditMode) {
            Triple(billing?.engagementId, billing?.clientName ?: "", billing?.projectName ?: "")
        } else {
            Triple(addItem?.engId, addItem?.clientName ?: "", addItem?.projectName ?: "")
        }

        // Explicit items win; otherwise the adapter's list is used, or an empty list when no
        // adapter exists yet.
        val billingLineData = items ?: adapter?.itemList ?: ArrayList()

        return Pair(engagementData, billingLineData)
    }

    fun updateSaveState(validFieldValues : Boolean) {
        viewModel?.showBillingConfirmation(hasChanges, isCloneMode, isEditMode, validFieldValues, selectedType ?: "")
    }

    private fun readArguments() {
        arguments?.let {
            addItem = it.getParcelable("prepare_billing_data")
            billing = it.getParcelable("billing_data")
            isCloneMode = it.getBoolean("clone", false)
            isEditMode = it.getBoolean("edit", false)
        }
    }

    private fun updateItems(items: List<BillingLineBaseCell>?) {
        // Skips the update while the fragment is detached from its context.
        val context = context ?: return
        // An existing adapter is not handed the new list; it is only told that all of its data
        // changed.
        if (binding.recyclerView.adapter != null) binding.recyclerView.adapter?.let {
            val adapter = it
            // RecyclerView rejects notifications while it computes a layout, so during layout or
            // scrolling the refresh is posted to run afterwards.
            if (!binding.recyclerView.isComputingLayout &&
                binding.recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                notifyAdapter(adapter)
            } else {
                binding.recyclerView.post {
                    notifyAdapter(adapter)
                }
            }
        } else {
            // The first emission must be non-null because of the !!; later emissions are not read
            // at all.
            adapter = BillingLineAdapter(context, this, items!!, this)
            binding.recyclerView.adapter = adapter
        }

        viewModel?.refreshHelperEnabled()
    }

    private fun notifyAdapter(adapter: RecyclerView.Adapter<*>) {
        adapter.notifyDataSetChanged()
    }

    private fun handleAddResult(isSubmitted : Pair<Boolean, Boolean>) {
        // Resets the view model whether or not the save succeeded.
        viewModel?.reset()

        val context = context ?: return
        if (isSubmitted.first) {
            val baseActivity = activity as? BaseActivity
            // The success message is delayed 100 ms, and it is skipped when the activity is not a
            // BaseActivity.
            Handler().postDelayed({
                baseActivity?.showMessage(context.getString(R.string.draft_success_message), R.drawable.ic_approve_btn)
            }, 100)

            ObserverRegistry.getInstance().notifyObservers(ObserverDataType.ON_ADD_BILLING_ITEM_SUCCESS, null)

            // When second is true the screen stays open and scrolls to the top. Otherwise
            // hasChanges is cleared before going back, so a later updateSaveState reports no
            // pending changes.
            if (isSubmitted.second) {
                binding.recyclerView.smoothScrollToPosition(0)
            } else {
                hasChanges = false
                (activity as? ComponentActivity)?.onBackPressed()
            }
        }
    }

    private fun onSubmitClicked(view : View) {
        if (isEditMode) {
            // Billing id 0 is sent when no billing was passed in the arguments.
            viewModel?.updateBillingLineItem(getBillingItemData(), billing?.billingId ?: 0)
        } else {
            viewModel?.saveBillingLineItem(getBillingItemData())
        }
    }

    private fun applyCustomFields(data : List<BillingLineBaseCell>, list: MutableList<CustomFieldBaseCell>) {
        // singleOrNull gives null both for zero rows and for more than one custom-fields row, and
        // in either case nothing is applied or refreshed.
        val customFieldsItem = data.filterIsInstance<BillingLineCustomFieldsRow>().singleOrNull() ?: return

        customFieldsItem.also {
            it.selected = true
            it.selectedCfList = list
        }

        // Refreshes the fragment's own adapter, which updateItems created on the first emission.
        adapter?.notifyDataSetChanged()
    }

    fun setHasChanges(value : Boolean) {
        hasChanges = value
    }

    companion object
}
