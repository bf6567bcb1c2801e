/*
 * Shows a list of sort options in a dialog and writes the chosen option, its index and a direction
 * flag into one of two shared stores, picked by the request code. newInstance packs the options,
 * the current index and the flag into arguments, and onCreate unpacks them. onCreateDialog creates
 * the view model, and onCreateView binds it and starts observing. The target learns of a change
 * only through onActivityResult with RESULT_OK and null data, so it must read the result back from
 * RequestsManager or EngagementStore.
 */
package com.obrano.wand.supplier.common.ui.utils

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import app.callback.PositionCallback
import app.callback.SortOptionAdapter
import app.common.viewmodel.SortViewModel
import app.databinding.SortDialogBaseBinding
import app.engagements.EngagementStore
import app.requests.RequestsManager
import app.util3.DeviceInfo
import app.util3.DialogHelper
import com.obrano.wand.R

class SortDialogFragment: Hilt_SortDialogFragment(), PositionCallback {

    private lateinit var binding:SortDialogBaseBinding
    private lateinit var viewModel: SortViewModel
    private var filterItemPosition = 0
    private var filterOptions = mutableListOf<String>()
    private var filterItemOrder: Boolean = true

    companion object Factory {
        fun newInstance(
            filterOptionsList: List<String>,
            filterPosition: Int,
            filterOrder: Boolean,
            targetFragment: Fragment,
            requestCode: Int
        ): SortDialogFragment {
            val fragment = SortDialogFragment()
            
            // Convert the list to an ArrayList for bundling
            val filterOptionsArrayList = ArrayList(filterOptionsList)

            // Prepare arguments bundle with filterOptions, filterPosition, and filterOrder
            val args = bundleOf(
                "filter_options" to filterOptionsArrayList,  // Pass as ArrayList
                "filter_item_position" to filterPosition,
                "filter_item_ORDER" to filterOrder
            )

            // Set the fragment's arguments and target fragment
            fragment.arguments = args
            // The keys above must match the ones onCreate reads exactly, including the upper-case
            // ORDER suffix; the target and request code set here decide which store gets written
            // and who is told to reload.
            fragment.setTargetFragment(targetFragment, requestCode)

            return fragment
        }
    }

    private fun observeViewModel() {

        // Each emission replaces the adapter and copies three values into a store: the entry at
        // selectedSort, that index and the direction flag, which falls back to true when null.
        // Code 1 writes RequestsManager, code 123 writes EngagementStore under "Project", and any
        // other code only shows the list.
        viewModel.loadSortOptions(filterOptions, filterItemPosition).observe(viewLifecycleOwner) { sortData ->
            sortData?.let {
                binding.rvSortOptions.adapter = SortOptionAdapter(sortData, this@SortDialogFragment)
                if(targetRequestCode == 1) {
                    RequestsManager.getInstance().selectedOption = sortData[viewModel.selectedSort].sortItem
                    RequestsManager.getInstance().pageCount = viewModel.selectedSort
                    RequestsManager.getInstance().hasNextPage = viewModel.getApplyEnabled() ?: true
                }
                else if(targetRequestCode == 123) {
                    EngagementStore.getInstance().setFilter("Project", sortData[viewModel.selectedSort].sortItem);
                    EngagementStore.getInstance().setStaffingTotalCount("Project", viewModel.selectedSort);
                    EngagementStore.getInstance().setAscending("Project", viewModel.getApplyEnabled() ?: true)
                }
            }
        }

        // Closing reports RESULT_OK to the target before dismissing, so the target reloads with
        // whatever the stores currently hold.
        viewModel.closeEvent.observe(this) {  dismiss ->
            if(dismiss) {
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                dismiss()
            }
        }

        // Toggling the direction updates only the flag in the chosen store; the option and index
        // stay as last written.
        viewModel.applyEvent.observe(viewLifecycleOwner) { isAsc ->
            if(targetRequestCode == 1) {
                RequestsManager.getInstance().hasNextPage = isAsc ?: true
            }
            else if(targetRequestCode == 123) {
                EngagementStore.getInstance().setAscending("Project", isAsc ?: true)
            }
        }
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(this)[SortViewModel::class.java]
        viewModel.applyEnabledField.set(filterItemOrder)
    }

    /**
     * SortOptionAdapter calls this with the tapped row index. selectSort runs before the target is
     * notified, so the view model already holds the new index; this class writes the stores only
     * from the observers in observeViewModel.
     */
    override fun onPosition(position: Int) {
        viewModel.selectSort(position)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retrieve the arguments
        val args = arguments
        // Retrieve the list of filter options, defaulting to an empty list if not found
        val filterOptionsTemp = args?.getStringArrayList("filter_options") ?: arrayListOf()
        filterOptions = filterOptionsTemp.toMutableList()
        // Bundle.getInt and getBoolean return 0 and false for a missing key, so -1 and true apply
        // only when arguments is null; a bundle without filter_item_position gives 0.
        filterItemPosition = args?.getInt("filter_item_position") ?: -1
        filterItemOrder = args?.getBoolean("filter_item_ORDER") ?: true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // DialogFragment calls onCreateDialog before onCreateView, so the view model exists by the
        // time onCreateView binds it; creating it any later would leave the lateinit unset there.
        initViewModel()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.sort_dialog_fragment,
            container, false)
        binding.viewModel = viewModel
        observeViewModel()
        return binding.root
    }

    override fun onResume() {

        super.onResume()

        // Sizes the window on every resume to 90% of the screen width, pinned to the top with a 10
        // dp offset; on a 1080 px wide screen the width is 972 px.
        dialog?.let {
            val params = it.window?.attributes
            params?.width = (DeviceInfo.getScreenWidth(requireActivity()) * 0.9).toInt()
            params?.y = DialogHelper.dpToPx(10f, requireActivity()).toInt()
            params?.gravity = Gravity.TOP
            it.window?.attributes = params
        }
    }
}
