package com.obrano.wand.supplier.interviews.candidate.addcandidate.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.candidate.viewmodels.ViolationViewModel
import app.databinding.BaseBinding

/**
 * Asks for the reason to add a candidate against a rate card or markup violation. Submitting
 * hands the typed reason to the target fragment as "violation_reason"; cancelling only closes.
 */
class ViolationDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_VIOLATION_TYPE = "violation_type"

        fun newInstance(violationType: String): ViolationDialogFragment {
            val dialog = ViolationDialogFragment()
            val args = Bundle()
            args.putString(ARG_VIOLATION_TYPE, violationType)
            dialog.arguments = args
            return dialog
        }
    }

    private lateinit var viewModel: ViolationViewModel
    private lateinit var binding: BaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProviders.of(this).get(ViolationViewModel::class.java)
        viewModel.showViolation(arguments?.getString(ARG_VIOLATION_TYPE) ?: "")
        binding = BaseBinding.inflate(inflater, container, false)
        binding.setEditorModel(viewModel)
        binding.lifecycleOwner = this
        // headerText (enabled once a reason is typed) submits; the other action cancels.
        viewModel.markupEvent.observe(this, Observer {
            val data = Intent().putExtra("violation_reason", viewModel.name.get() ?: "")
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, data)
            dismiss()
        })
        viewModel.rateCardEvent.observe(this, Observer {
            dismiss()
        })
        return binding.root
    }
}
