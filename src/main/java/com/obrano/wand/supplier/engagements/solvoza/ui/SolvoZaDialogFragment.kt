package com.obrano.wand.supplier.engagements.solvoza.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.databinding.SortFilterBinding
import app.engagements2.SelectionViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obrano.wand.R

/**
 * Sort and status filter sheet of the project workers screen. Each choice is written to
 * EngagementFilterStore by SelectionViewModel as it is made; done tells the target fragment.
 */
class SolvoZaDialogFragment : BottomSheetDialogFragment() {

    private lateinit var viewModel: SelectionViewModel
    private lateinit var binding: SortFilterBinding

    companion object {
        fun newInstance(isAscending: Boolean, selectedSortOption: String, selectedFilterOption: String, targetFragment: Fragment, requestCode: Int): SolvoZaDialogFragment {
            val dialog = SolvoZaDialogFragment()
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
        viewModel = ViewModelProviders.of(this).get(SelectionViewModel::class.java)
        // primaryText holds the sort option and secondaryText the status filter, as the
        // view model's selection handlers set them.
        viewModel.primaryText.set(arguments?.getString("selectedSortOption") ?: "")
        viewModel.secondaryText.set(arguments?.getString("selectedFilterOption") ?: "")
        viewModel.checked.set(arguments?.getBoolean("isAscending", true) ?: true)
        viewModel.done.observe(this, Observer<Boolean> { isDone ->
            if (isDone == true) {
                // Carries no data: the target reads the choices from EngagementFilterStore.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                dismiss()
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_fragment_project_workers_filters, null, false)
        observeViewModel()
        binding.setRadioModel(viewModel)
        bottomSheetDialog.setContentView(binding.root)
        return bottomSheetDialog
    }
}
