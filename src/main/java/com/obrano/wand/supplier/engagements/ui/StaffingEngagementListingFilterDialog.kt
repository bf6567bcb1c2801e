/*
 * newInstance packs the current sort, status filter and ascending flag into the arguments and sets
 * the target fragment with its request code. onCreateDialog inflates the layout, then
 * observeViewModel seeds EngagementFilterViewModel from those arguments and watches closeTrigger,
 * and only after that is the view model bound to the layout. When closeTrigger emits true, the
 * target fragment gets RESULT_OK under its request code and the sheet dismisses itself.
 */
package com.obrano.wand.supplier.engagements.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.SortByBinding
import app.feature.toggles.EngagementFilterViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.R

/**
 * Sort and status filter sheet of the staffing engagement listing. Each choice is written to
 * EngagementStore by EngagementFilterViewModel as it is made; closing tells the target fragment.
 */
class StaffingEngagementListingFilterDialog : BottomSheetDialogFragment() {

    private lateinit var viewModel: EngagementFilterViewModel
    private lateinit var binding: SortByBinding

    companion object {
        /**
         * The argument keys written here must match the ones read in observeViewModel; requestCode
         * comes back unchanged as targetRequestCode.
         */
        fun newInstance(isAscending: Boolean, selectedSortOption: String, selectedFilterOption: String, targetFragment: Fragment, requestCode: Int): StaffingEngagementListingFilterDialog {
            val dialog = StaffingEngagementListingFilterDialog()
            val args = Bundle()
            args.putBoolean("isAscending", isAscending)
            args.putString("selectedSortOption", selectedSortOption)
            args.putString("selectedFilterOption", selectedFilterOption)
            dialog.arguments = args
            dialog.setTargetFragment(targetFragment, requestCode)
            return dialog
        }
    }

    private fun observeViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this dialog rather than to its
        // activity.
        viewModel = ViewModelProviders.of(this).get(EngagementFilterViewModel::class.java)
        // Missing arguments fall back to empty strings and to ascending true, the same default
        // given to getBoolean, so a bare instance opens with empty selections in ascending order.
        viewModel.selectedSort.set(arguments?.getString("selectedSortOption") ?: "")
        viewModel.selectedStatus.set(arguments?.getString("selectedFilterOption") ?: "")
        viewModel.staffingChecked.set(arguments?.getBoolean("isAscending", true) ?: true)
        // Observed with this fragment as lifecycle owner; false or null emissions are ignored, so
        // only a true value closes the sheet.
        viewModel.closeTrigger.observe(this, Observer<Boolean> { shouldClose ->
            if (shouldClose == true) {
                // Carries no data: the target reads the choices from EngagementStore.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                dismiss()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Inflated with no parent because the dialog, not a container, hosts the root through
        // setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.engagement_list_workers_filters_dialog, null, false)
        // Must run before setViewModel: viewModel is a lateinit that observeViewModel assigns, so
        // binding first would throw.
        observeViewModel()
        binding.setViewModel(viewModel)
        bottomSheetDialog.setContentView(binding.root)
        return bottomSheetDialog
    }
}
