/*
 * Shows the diversity questionnaire as a list, loads it from QuestionnaireRepository and saves
 * answers back through the same repository. onViewCreated builds the header and adapter before
 * onActivityCreated starts the load, so viewCallback can fill the adapter. The footer, header and
 * alert-dialog listeners all end in submitQuestionnaire or navigateBack. The isFromLogin argument
 * decides the header layout, the drawer lock and the dialog message. It also decides whether
 * leaving continues home with the login bundle or goes back through the activity.
 */
package com.obrano.wand.worker.diversitytracking.ui

import app.account.UserSession
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.diversity.callbacks.FooterActions
import app.diversity.callbacks.LoadingCallback
import com.obrano.wand.R
import com.obrano.wand.account.ui.AccountBaseFragment
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.PageHeaderView
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireRequest
import com.obrano.wand.worker.diversitytracking.model.QuestionnaireSaveResponse
import com.obrano.wand.worker.diversitytracking.model.ViewQuestionnaire
import app.databinding.WorkerDiversityHeaderBinding
import app.databinding.WorkerDiversityTrackingBinding
import app.labels.ErrorMessages
import app.labels.LocalizedLabels
import mapper.QuestionnaireMapper
import questionnaire.adapter.QuestionnaireAdapter
import diversity.questionnaire.QuestionnaireRepository

class WorkerDiversityTrackingFragment : AccountBaseFragment() {

    private lateinit var diversityTrackingAdapter: QuestionnaireAdapter
    private var binding: WorkerDiversityTrackingBinding? = null
    private var isFromLogin = false
    /**
     * Taken from the loaded data's clientCountryId and sent with every save request; it stays null
     * until a load succeeds.
     */
    private var questionnaireId: String? = null

    private val adapterListener = object : FooterActions {
        override fun onSaveClicked() {
            logEvent("Worker Diversity Tracking Questionnaire Page", "Worker Diversity Tracking Save Tapped", "")
            // The footer Save sends isCompleted false, while saving from the discard alert sends
            // true.
            val buildQuestionnaireRequest = buildQuestionnaireRequest(false)
            submitQuestionnaire(buildQuestionnaireRequest)
        }

        override fun onDeclineClicked() {
            logEvent("Worker Diversity Tracking Questionnaire Page", "Worker Diversity Tracking I Don't Wish To Participate Tapped", "")
            displayDiscardAlert()
        }

        override fun onCancelClicked() {
            logEvent("Worker Diversity Tracking Questionnaire Page", "Worker Diversity Tracking Cancel Tapped", "")
            // Confirmation is asked only when the adapter reports it is needed; otherwise the
            // screen is left at once.
            if (diversityTrackingAdapter.shouldConfirmExit()) {
                displayDiscardAlert()
            } else {
                navigateBack()
            }
        }

        override fun onSelectionChanged() {
            val recyclerView = binding?.recyclerView
            if (recyclerView?.isComputingLayout == true) {
                // The list cannot be refreshed during a layout pass, so defer it.
                binding?.recyclerView?.post { diversityTrackingAdapter.notifyDataSetChanged() }
            } else {
                diversityTrackingAdapter.notifyDataSetChanged()
            }
        }
    }

    private val dialogListener = object : LoadingCallback {
        override fun onLoadingChanged(isSaving: Boolean) {
            // True submits a completed request, and false leaves the screen without saving.
            if (isSaving) {
                submitQuestionnaire(buildQuestionnaireRequest(true))
            } else if (!isSaving) {
                navigateBack()
            }
        }

        override fun onCompleted() {}
    }

    private val headerListener = object : PageHeaderView.HeaderListener {
        override fun onLeftClick() {
            if (diversityTrackingAdapter.shouldConfirmExit()) {
                displayDiscardAlert()
            } else {
                navigateBack()
            }
        }

        override fun onRightClick() {}
        override fun onTitleClick() {}
    }

    private val viewCallback = object : ErrorMessages.ResultCallback2<ViewQuestionnaire?> {
        override fun onError(error: Error?) {
            // A failed load shows the error and then replaces the content with the
            // empty-questionnaire state.
            showError(error)
            showLoadError()
        }

        override fun onSuccess(response: ViewQuestionnaire?) {
            val data = response?.data
            if (data != null) {
                hideProgress()
                populateQuestionnaire(data)
                // Stored even when items are empty and populateQuestionnaire has shown the load
                // error instead.
                questionnaireId = data.clientCountryId
            } else {
                // Covers both a null response and a response without data.
                showLoadError()
            }
        }
    }

    private val saveCallback = object : ErrorMessages.ResultCallback2<QuestionnaireSaveResponse?> {
        override fun onError(error: Error?) {
            showError(error)
            hideProgress()
        }

        override fun onSuccess(response: QuestionnaireSaveResponse?) {
            hideProgress()
            // The screen is left only when the save response carries data; otherwise the user
            // stays on the list with progress hidden.
            if (response?.data != null) {
                navigateBack()
            }
        }
    }

    private fun buildQuestionnaireRequest(isCompleted: Boolean): QuestionnaireRequest {
        return QuestionnaireRequest(
            System.currentTimeMillis().toString(),
            UserSession.ApiClient.getInstance()?.getWorkerId().toString(),
            isCompleted,
            questionnaireId,
            QuestionnaireMapper.buildSelections(isCompleted, diversityTrackingAdapter.getQuestionnaireItems()),
        )
    }

    private fun createHeaderTitleView(): View {
        return WorkerDiversityHeaderBinding.inflate(
            LayoutInflater.from(requireContext()),
            pageHeaderView,
            false,
        ).apply {
            headerText.text = LocalizedLabels.getWorkerQuestionnaireLabel(requireContext())
        }.root
    }

    private fun displayDiscardAlert() {
        // With no fragment manager, for example when the fragment is detached, no dialog is shown.
        fragmentManager?.let { fragmentManager ->
            DiversityTrackingAlertDialogFragment.newInstance(QuestionnaireMapper.getAlertMessage(requireContext(), isFromLogin), isFromLogin).apply {
                setDialogListener(dialogListener)
            }.show(fragmentManager, null)
        }
    }

    private fun loadQuestionnaire() {
        // When offline, no request is made and the load-error state is shown straight away.
        if (isNetworkAvailable()) {
            showProgress(false, true)
            QuestionnaireRepository.loadQuestionnaire(
                requireActivity().application,
                viewCallback,
                UserSession.ApiClient.getInstance()?.getWorkerId().toString(),
                isFromLogin.toString(),
                WorkerDiversityTrackingFragment::class.java.name,
            )
        } else {
            showLoadError()
        }
    }

    private fun navigateBack() {
        // From login, leaving continues to home with the stored login bundle; otherwise the
        // activity's back handling pops the screen.
        if (isFromLogin) {
            (activity as WorkerDiversityTrackingActivity).proceedWithLoginBundle()
        } else if (!isFromLogin) {
            (activity as WorkerDiversityTrackingActivity).onBackPressed()
        }
    }

    private fun populateQuestionnaire(data: ViewQuestionnaire.Data) {
        // A null or empty item list leaves the adapter unchanged and shows the load-error state.
        if (!data.items.isNullOrEmpty()) {
            diversityTrackingAdapter.replaceItems(
                QuestionnaireMapper.buildCells(requireActivity(), data, isFromLogin)
            )
        } else {
            showLoadError()
        }
    }

    private fun setupHeader() {
        pageHeaderView.apply {
            // The left header view is hidden in the login flow, and the title becomes the custom
            // questionnaire header there.
            setLeftViewVisibility(!isFromLogin)
            setListener(headerListener)
            if (isFromLogin) {
                setMiddleCustomView(createHeaderTitleView())
            } else {
                setTitle(LocalizedLabels.getDiversityInformation(requireContext()))
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter starts empty and is filled by replaceItems after the load. Every listener
        // that touches it relies on this lateinit field having been set here first.
        diversityTrackingAdapter = QuestionnaireAdapter(ArrayList(), adapterListener, requireContext())
        binding?.recyclerView?.apply {
            adapter = diversityTrackingAdapter
            layoutManager = LinearLayoutManager(activity)
            setHasFixedSize(true)
        }
    }

    private fun showLoadError() {
        showErrorState(LocalizedLabels.getDiversityTrackingEmpty(requireContext()), R.drawable.ic_question_small_error)
    }

    private fun submitQuestionnaire(questionnaireRequest: QuestionnaireRequest) {
        // Without an activity or network nothing is sent: no progress appears and saveCallback is
        // not called.
        if (activity != null && isNetworkAvailable()) {
            showProgress(true, true)
            QuestionnaireRepository.saveQuestionnaire(
                requireActivity().application,
                saveCallback,
                questionnaireRequest,
                WorkerDiversityTrackingFragment::class.java.name,
            )
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading here, after onViewCreated, guarantees the adapter exists before viewCallback
        // populates it.
        if (activity != null) {
            loadQuestionnaire()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreen("Worker Diversity Tracking Questionnaire Page")
        arguments?.let {
            // getBoolean gives false when the key is absent, unlike the activity, whose intent
            // default is true.
            isFromLogin = it.getBoolean("com.obrano.wand.WORKER_IS_FROM_LOGIN")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The base class's view is returned, and this screen's binding is handed to wrapWithDrawer
        // instead.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        binding = WorkerDiversityTrackingBinding.inflate(inflater, container, false)
        wrapWithDrawer(binding?.root)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The drawer is locked during the login flow, so the questionnaire can only be left
        // through its own actions.
        setDrawerLocked(isFromLogin)
        setupHeader()
        setupRecyclerView()
    }

    companion object {
        fun newInstance(isFromLogin: Boolean): WorkerDiversityTrackingFragment {
            return WorkerDiversityTrackingFragment().apply {
                // Uses the same key the activity reads from its intent, so the flag passes
                // unchanged from intent to fragment.
                arguments = bundleOf(
                    "com.obrano.wand.WORKER_IS_FROM_LOGIN" to isFromLogin,
                )
            }
        }
    }
}
