/*
 * Shows a list of custom-field cells for an engagement and sends the chosen values back to a
 * target fragment. onCreate reads the arguments and creates the view model; onCreateView inflates
 * the binding; onActivityCreated registers observers and then loads cells from the arguments, a
 * draft or a fetch. The view model pushes cell lists, changed indexes and discard or close events
 * through LiveData, and the fragment binds these to a RecyclerView adapter. Adapter callbacks
 * (options, clearing, refresh, retry) return to the view model with the adapter's current items,
 * and hasPendingChanges decides what a back press asks.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import telvaro.adapter.CustomFieldAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.telvaro.db.entities.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.GetAllCustomFieldsResponse
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.LoadingStateBinding
import app.billing.dialogs.ConfirmCallback
import app.billing.dialogs.PickerView
import app.billing.dialogs.RetryCallback
import app.binding.adapters.ActivityHelper
import com.obrano.wand.common.ui.UiUtils
import telvaro.viewmodel.BillingCustomFieldsViewModel

@AndroidEntryPoint
class CustomFieldDialogFragment : Hilt_CustomFieldDialogFragment() , RetryCallback{
    companion object {
        /**
         * Packs the arguments under the keys readArguments reads back; renaming a key on one side
         * only makes it fall back to its default.
         */
        fun newInstance(
            engagementId: String?,
            multipleCustomFieldValues: Boolean,
            isConed: Boolean,
            selectedFields: List<CustomFieldBaseCell>,
            draftCustomFields: CustomFields?
        ): CustomFieldDialogFragment {
            val fragment = CustomFieldDialogFragment()
            val args = bundleOf(
                "engagement_id" to engagementId,
                "multiple_custom_field_values" to multipleCustomFieldValues,
                "isConed" to isConed,
                "custom_fields" to selectedFields,
                "draft_custom_fields" to draftCustomFields
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so bindAdapter and onCustomFieldChanged only work once the view
     * exists.
     */
    private lateinit var binding: LoadingStateBinding
    private var adapter: CustomFieldAdapter? = null
    /**
     * Single flag that switches the adapter mode, the binding's loading state and whether
     * showFilterDialog clears anything, and is passed to the view model's update calls.
     */
    private var multipleValues = false
    private var customFieldsCallback: PickerView? = null

    private lateinit var viewModel: BillingCustomFieldsViewModel

    private var engagementId: String? = null
    private var selectedFields: List<CustomFieldBaseCell> = ArrayList()
    private var draftFields: CustomFields? = null

    private var isConed = false

    /**
     * Set by drill-down results and refreshes, cleared on save, and handed to showConfirmation on
     * back.
     */
    private var hasPendingChanges = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both must finish here because onCreateView reads viewModel and multipleValues.
        readArguments()
        initViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers need viewLifecycleOwner, which exists only after onCreateView, and they go
        // first so cells emitted by the load reach bindAdapter.
        observeViewModel()
        loadInitialFields()
    }
    override fun onRetry() {
        // Rebuilds cells from the items already shown; with no adapter yet, a retry does nothing.
        adapter?.items?.let {
            viewModel.createCells(it as MutableList<CustomFieldBaseCell>)
        }

    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base view is what gets returned; the inflated binding root is placed into it by
        // setupContentView below.
        val parentView = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.custom_field_dialog_fragment,
            container,
            false
        )

        binding.setState(viewModel)

        binding.setLoading(multipleValues)

        // Hand the inflated layout to the base fragment's view
        setupContentView(binding.root, false)
        if (context != null && parentView != null) {
            parentView.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_blue_38
                )
            )
        }

        // Panning keeps the field being edited visible when the keyboard opens, without resizing
        // the window.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return parentView
    }
    fun initViewModel() {
        viewModel = ViewModelProviders.of(this).get(BillingCustomFieldsViewModel::class.java)
        // Null if the listener is not a PickerView; the same value goes to the view model and to
        // every adapter built here.
        customFieldsCallback = getListener(44) as? PickerView

        viewModel.setDialogView(customFieldsCallback)
    }

    /**
     * With isConed and no selection, cells come from the draft, or nothing loads if there is none;
     * without isConed and no selection, they are fetched for engagementId, skipped if it is null.
     */
    private fun loadInitialFields() {
        if (isConed) {
            if (selectedFields.isEmpty()) {
                val draft = draftFields
                if (draft != null) {
                    viewModel.loadCells(draft)
                }
            } else {
                bindAdapter(ArrayList(selectedFields))

                // The delayed refresh runs after the adapter is attached and also sets
                // hasPendingChanges, so showing preselected fields counts as a change.
                Handler(Looper.getMainLooper()).postDelayed({
                    onRefresh()
                }, 300)
            }

        } else {
            if (selectedFields.isEmpty()) {
                engagementId?.let { viewModel.fetchCustomFields(it) }
            } else {
                bindAdapter(ArrayList(selectedFields))
                Handler(Looper.getMainLooper()).postDelayed({
                    onRefresh()
                }, 300)
            }

        }
    }

    fun observeViewModel() {
        viewModel.allCustomFieldsLiveData.observe(
            viewLifecycleOwner, ::onCustomFieldsLoaded)
        viewModel.valueResultLiveData
            .observe(viewLifecycleOwner) { result ->
                if (result.first) {
                    viewModel.reset()
                    viewModel.updateCellsData()
                }
            }

        viewModel.cellsLiveData
            .observe(viewLifecycleOwner) {
                bindAdapter(it)
            }
        viewModel.selectedOptionLiveData.observe(viewLifecycleOwner) {
            onCustomFieldChanged(
                this,
                it
            )
        }
        viewModel.discardEvent.observe(viewLifecycleOwner) {
            onSaveResult(
                this,
                it
            )
        }
        viewModel.closeEvent
            .observe(viewLifecycleOwner) {
                onCancelResult(
                    this,
                    it
                )
            }
    }
    /**
     * Only the first call builds an adapter; later calls ignore the passed list and just post a
     * full refresh of the adapter already attached.
     */
    private fun bindAdapter(items: List<CustomFieldBaseCell>) {

        // Returns quietly when detached, since the adapter needs a context.
        val context = context ?: return

        val recyclerViewAdapter = binding.recyclerView.adapter

        if (recyclerViewAdapter != null) {
            binding.recyclerView.post {
                recyclerViewAdapter.notifyDataSetChanged()
            }
        } else {
            adapter = CustomFieldAdapter(
                context,
                items,
                multipleValues,
                this,
                customFieldsCallback,
                this
            )
            binding.recyclerView.adapter = adapter
        }
    }

    private fun onCustomFieldsLoaded(response: GetAllCustomFieldsResponse) {
    }

    /**
     * Called when a child drill-down returns a selected value.
     */
    private fun onDrillDownSelected(drillDownValue: String, cellIndex: Int) {
        // Set before the adapter check, so the change counts as pending even when no items are
        // shown.
        hasPendingChanges = true
        val items = adapter?.items ?: return
        viewModel.updateSelectedOption(items, drillDownValue, cellIndex, multipleValues)
    }

    private fun onCustomFieldChanged(
        fragment: CustomFieldDialogFragment,
        result: Pair<Int, List<CustomFieldBaseCell>>,
    ) {

        val index = result.first
        val items = result.second

        // Out-of-range indexes are dropped, e.g. index 3 with 3 items notifies nothing.
        if (index < 0 || index >= items.size) {
            return
        }

        val adapter = fragment.binding.recyclerView.adapter ?: return

        // Always notify on main thread
        fragment.binding.recyclerView.post {
            adapter.notifyItemChanged(index)
        }
    }

    override fun onRefresh() {
        hasPendingChanges = true
        adapter?.items?.let {
            viewModel.updateEmptyState(it, multipleValues)
        }
    }

    override fun showOptionsDialog(
        position: Int,
        customFieldId: String,
        callback: ConfirmCallback?
    ) {
        adapter?.items?.let {
            viewModel.submitCustomField(
                position,
                customFieldId,
                it,
                callback
            )
        }
    }

    override fun showFilterDialog(
        position: Int,
        customFieldId: String,
        callback: ConfirmCallback?
    )
    {
        // In multiple-value mode this callback is a no-op.
        if (!multipleValues) {
            adapter?.items?.let {
                viewModel.clearCustomField(position, customFieldId, it, callback)

            }
        }
    }

    private fun onSaveResult(
        fragment: CustomFieldDialogFragment,
        result: Boolean?,
    ) {
        // Stores the adapter's items, or an empty list with no adapter, and delivers them under
        // "CustomFieldsData" to the target fragment with request code 1 and RESULT_OK.
        fragment.hasPendingChanges = false

        val updatedItems = fragment.adapter?.items
            ?: ArrayList()

        fragment.selectedFields = updatedItems

        val resultIntent = Intent().apply {
            putExtra(
                "CustomFieldsData",
                bundleOf(
                    "selected_custom_fields" to fragment.selectedFields
                )
            )
        }

        fragment.targetFragment?.onActivityResult(1, Activity.RESULT_OK, resultIntent)

        // In CreateTelvaRoActivity, when this fragment is the one in android.R.id.content, this
        // back press reaches handleBack instead of popping.
        fragment.activity?.onBackPressed()
    }
    private fun onCancelResult(
        fragment: CustomFieldDialogFragment,
        result: Boolean?,
    ){
        fragment.activity?.onBackPressed()
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Request code 1 carries drill-down results; a missing value becomes an empty string and a
        // missing index becomes 0, the first cell.
        if (resultCode == Activity.RESULT_OK &&
            requestCode == 1) {
            val value = data?.getStringExtra(
                "drill_down_value"
            ).orEmpty()
            val index =
                data?.getIntExtra(
                    "cell_index",
                    0
                ) ?: 0
            onDrillDownSelected(value, index)
        }
    }

    override fun dismissDialog() {
        // Returns when detached; otherwise overlays are dismissed on the activity resolved from
        // the context.
        val context = context ?: return
        UiUtils.getActivity(context)?.let {
            ActivityHelper.dismissOverlays(it)
        }
    }
    /**
     * Handle back press from fragment.
     * Called from Activity.
     */
    fun handleBack() {
        // The view model decides from the flag whether to ask before leaving.
        viewModel.showConfirmation(hasPendingChanges)
    }

    private fun readArguments() {
        arguments?.let { bundle ->

            engagementId = bundle.getString("engagement_id", null)

            multipleValues =
                bundle.getBoolean("multiple_custom_field_values", false)

            isConed =
                bundle.getBoolean("isConed", false)

            // A missing entry or one of another type leaves an empty list, which loadInitialFields
            // treats as no selection.
            @Suppress("UNCHECKED_CAST")
            selectedFields =
                (bundle.getSerializable("custom_fields") as? MutableList<CustomFieldBaseCell>) ?: ArrayList()

            // A missing draft stays null, so the coned path with no selection loads nothing.
            draftFields =
                    @Suppress("DEPRECATION")
                bundle.getParcelable("draft_custom_fields")
        }
    }

}
