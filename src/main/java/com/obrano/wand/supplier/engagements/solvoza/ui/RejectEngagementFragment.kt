/*
 * Shows a form for rejecting one approval, keyed by an approval id passed in through the arguments
 * bundle. onCreate reads that id first, then builds a fragment-scoped RejectReasonViewModel and
 * hands it the id and an optional RejectDialogListener. The inflated layout is data-bound to that
 * view model. Once the activity exists, the fragment observes the view model's reasons and
 * reject-result LiveData and asks it to load the reject reasons.
 */
package com.obrano.wand.supplier.engagements.solvoza.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.engagements.solvoza.model.SupplierAcceptanceRejectReasonsResponse
import engagements.RejectDialogListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ProgressFormBinding
import app.engagements2.RejectReasonViewModel
import android.os.Bundle

@AndroidEntryPoint
class RejectEngagementFragment : Hilt_RejectEngagementFragment() {

    companion object {
        private const val ARG_APPROVAL_ID = "approval_id"

        /**
         * Stores the id under ARG_APPROVAL_ID in the arguments bundle, where readArguments reads
         * it back during onCreate.
         */
        fun newInstance(approvalId: String) =
            RejectEngagementFragment().apply {
                arguments = bundleOf(ARG_APPROVAL_ID to approvalId)
            }
    }


    private lateinit var binding: ProgressFormBinding
    private var viewModel: RejectReasonViewModel? = null
    private var eventListener: RejectDialogListener? = null
    /**
     * Holds the empty string until readArguments runs, and keeps it if there are no arguments or
     * the key is absent.
     */
    private var approvalId: String = ""

    private fun readArguments() {
        arguments?.let { args ->
            approvalId = args.getString(ARG_APPROVAL_ID, "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be read before initViewModel, because it passes approvalId to the view
        // model; in the reverse order the view model would get the initial value instead of the
        // argument.
        readArguments()
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's view is what gets recoloured and returned, while the data-bound layout
        // root is handed to setupContentView.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_reject_engagement,
                container,
                false
            )
        binding.setViewModel(viewModel)
        setupContentView(binding.root, background = R.color.ghost_white)
        context?.let { view?.setBackgroundColor(ContextCompat.getColor(it, R.color.grey_blue_38)) }
        // ADJUST_PAN makes the activity window pan, not resize, when the soft keyboard opens over
        // the form.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are attached before the load starts, and they are bound to viewLifecycleOwner
        // so they detach when the view is destroyed.
        observeResponses()
        activity?.let { viewModel?.loadRejectReasons(it) }
    }

    private fun observeResponses() {

        viewModel?.reasonsLiveData?.observe(
            viewLifecycleOwner,
            Observer { response -> onReasonsLoaded(response) })
        viewModel?.rejectResultLive?.observe(
            viewLifecycleOwner,
            Observer { response -> onRejectResult(response) })
    }

    private fun onReasonsLoaded(response: SupplierAcceptanceRejectReasonsResponse?) {

    }

    private fun onRejectResult(response: BaseResponse?) {

    }

    private fun initViewModel() {
        viewModel =
            ViewModelProviders.of(this).get(RejectReasonViewModel::class.java)
        // The as? cast yields null when getListener(48) returns anything that is not a
        // RejectDialogListener, and that null is what the view model then receives.
        eventListener = getListener(48) as? RejectDialogListener
        viewModel?.setRejectDialogListener(eventListener)
        viewModel?.setApprovalId(approvalId)
    }

}
