package com.obrano.wand.supplier.interviews.candidate.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.binding.adapters.ViewHelper
import app.databinding.FormRowBinding
import app.items.WithdrawalViewModel
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.ui.BaseFragment
import com.obrano.wand.supplier.interviews.candidate.viewmodel.utils.CandidateNoticeView

/**
 * "Confirm Withdrawn Interview Request" & "Cancel interview" fragment
 */
class CandidateWithdrawalFragment : BaseFragment() {
    /**
     * Values go into the arguments Bundle, which is restored along with the fragment.
     */
    companion object Factory {
        /**
         * Creates a new instance of the [CandidateWithdrawalFragment]
         *
         * @param candidateId : String : Candidate id to submit cancellation / confirm withdrawal request
         * @param candidateName : String : Name of the candidate
         * @param actionType: Int : Defines what does the screen responds to (1 confirms a withdrawal, 2 cancels an interview)
         * @param reqResInterviewId : String : Interview request id
         */
        fun newInstance(
            candidateId: String,
            candidateName: String,
            actionType: Int,
            reqResInterviewId: String = ""): CandidateWithdrawalFragment {
            val frag = CandidateWithdrawalFragment()
            val args = Bundle()
            args.putString("CANDIDATE_ID", candidateId)
            args.putString("INTERVIEW_ID", reqResInterviewId)
            args.putString("CANDIDATE_NAME", candidateName)
            args.putInt("ACTION_TYPE", actionType)
            frag.arguments = args
            return frag
        }

        private fun handleWithdrawResponse(baseResponse: BaseResponse) {}

        private fun handleCancelResponse(baseResponse: BaseResponse) {}

        private fun onReasonSelected(vm: CandidateWithdrawalFragment,
                                     group: RadioGroup, checkedId: Int) {
            // checkedId equals the reason index, because populateReasons sets each button's id to
            // its position.
            vm.viewModel.setSelectedReasonIndex(checkedId)
        }
    }

    private var actionType = 0
    private lateinit var binding : FormRowBinding
    private lateinit var viewModel : WithdrawalViewModel
    private var interviewId = ""
    private var candidateId = ""
    private var candidateName = ""

    private fun readArguments() {
        arguments?.let {
            actionType = it.getInt("ACTION_TYPE")
            // A missing key makes the cast throw. newInstance always puts all three.
            candidateName = it.getString("CANDIDATE_NAME") as String
            candidateId = it.getString("CANDIDATE_ID") as String
            // The interview id is read only when cancelling (2); otherwise it stays empty.
            if (actionType == 2)
                interviewId = it.getString("INTERVIEW_ID") as String
        }
    }

    /**
     * Fill the reason list to a radio button group
     */
    private fun setupReasonList() {
        populateReasons()
    }

    /**
     * Bind view models to their listeners
     */
    private fun observeResponses() {
        // Cancel interview response
        viewModel.cancelResponse.observe(this, {
            handleWithdrawResponse(it)
        })

        // Withdraw interview request response
        viewModel.withdrawResponse.observe(this, {
            handleCancelResponse(it)
        })
    }

    /**
     * Populates reason list to the group
     */
    private fun populateReasons() {
        if (actionType == 2) {
            binding.errorText.text = getString(R.string.cancellation_reason)
        }

        val buttons = ArrayList<RadioButton>()
        // Cleared first so a repeated onCreateView does not duplicate the buttons.
        binding.optionGroup.removeAllViews()
        for (i in 0 until viewModel.withdrawReasons.size) {
            buttons.add(AppCompatRadioButton(context))
            buttons[i].typeface = (ViewHelper.getTypeface(requireContext()))
            buttons[i].text = (viewModel.withdrawReasons[i])
            buttons[i].setPadding(ViewHelper.dpToPx(25, requireContext()).toInt(),
                0, 0, 0)
            buttons[i].setTextColor(ContextCompat.getColor(requireContext(), R.color.black__87))

            buttons[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            buttons[i].setButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.shape_radio_btn_selector))

            val params = RadioGroup.LayoutParams(context, null)
            params.setMargins(0, 0, 10, ViewHelper.dpToPx(22, requireContext()).toInt())
            buttons[i].layoutParams = params
            // Ids 0..n-1 match the reason indices, which onReasonSelected relies on.
            buttons[i].id = i
            binding.optionGroup.addView(buttons[i])
        }

        // Select the first item by default
        binding.optionGroup.check(0)

        // Registered after check(0), so the default selection is not reported to the ViewModel.
        binding.optionGroup.setOnCheckedChangeListener { group, checkedId ->
            onReasonSelected(this,group,checkedId)
        }
    }

    /**
     * Initiate and bind the viewModel with its listeners
     */
    private fun initViewModel() {
        // Action 1 takes listener 21. Any other value takes 28. The cast throws on a mismatch.
        val listener = if (actionType == 1)
            getListener(21) as CandidateNoticeView
        else
            getListener(28) as CandidateNoticeView

        // Scoped to this fragment, unlike the activity-scoped profile ViewModel.
        viewModel = ViewModelProviders.of(this).get(WithdrawalViewModel::class.java)
        viewModel.setWithdrawalEventListener(listener)
        viewModel.setCompletionListener(object : WithdrawalViewModel.OnCompleteListener{
            override fun onComplete() {
                logScreenName(
                    if(actionType == 1)
                        "Withdrawn reason list"
                    else
                        "Cancel interview reason list")
            }
        })
        // Both listeners are registered before configure runs.
        viewModel.configure(requireContext(),candidateId,interviewId, candidateName, actionType)
    }

    //region Lifecycle functions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters. actionType and the ids must be read before initViewModel uses them, and
        // observeResponses needs the lateinit viewModel.
        readArguments()
        initViewModel()
        observeResponses()
        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(
            inflater, R.layout.candidate_withdrawal_fragment, container, false)
        // viewModel already exists here, because onCreate runs before onCreateView.
        binding.viewModel = viewModel
        setupReasonList()
        setupContentView(binding.root, viewModel = viewModel, background = R.color.ghost_white)
        view?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_blue_38))
        return view
    }

    override fun onStop() {
        // Resets the status bar colour before the fragment stops.
        viewModel.setStatusBarColor(R.color.smoke_white)
        super.onStop()
    }
    /**
     * Returns the title for this screen
     */
    override fun getScreenName(): String {
        // Any actionType other than 1 is treated as a cancellation.
        return if (actionType == 1)
            "Confirm withdrawn interview"
        else
            "Confirm cancel interview"
    }
    //endregion
}
