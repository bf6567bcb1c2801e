/*
 * Shows one quote's details as a list of cells, with accept, ready-to-accept and reject actions,
 * backed by a QuotesViewModel. onViewCreated reads the creation arguments into the view model and
 * then either redraws a response the fragment already holds or starts a network load. The view
 * model's LiveData flows back through observeViewModel: the loaded response rebuilds the list, and
 * the assign, ready-to-accept and error results open dialogs. Navigation and follow-up screens go
 * to the host's QuoteDetailsFragmentListener. Answers from the confirm and rejection dialogs are
 * only stored as flags and act on the next render.
 */
package com.obrano.wand.manager.belvalia.quotes.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.labels.ErrorCodeManager
import app.labels.LocalizedLabels
import app.model2.BaseItem
import app.posting.PostingRepository
import profile.ProfileManager
import app.quotes.QuotesViewModel
import app.quotes2.QuoteManager
import com.obrano.wand.R
import com.obrano.wand.account.dto.ProfileResponse
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.manager.common.ui.ManagerBaseActivity
import com.obrano.wand.manager.common.ui.ManagerBaseFragment
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails
import com.obrano.wand.manager.belvalia.quotes.dto.response.AssignQuoteResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.GetQuoteDetailsResponse
import com.obrano.wand.manager.belvalia.quotes.dto.response.QuoteReadyToAcceptNotificationResponse
import com.obrano.wand.manager.belvalia.quotes.ui.adapters.QuoteDetailAdapter
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuoteDetailFooterView
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuoteDetailHeaderView
import com.obrano.wand.manager.posting.ui.views.DetailLinkCell
import quote.cells.QuoteDetailCells

class QuoteDetailsFragment : ManagerBaseFragment(), QuoteDetailHeaderView.HeaderListener,
    QuoteDetailFooterView.FooterActionListener, QuoteAssignConfirmFragment.QuoteAssignListener,
    QuotesRejectionSubmitFragment.RejectionSubmitListener {

    /**
     * Callbacks to the host for every action that leaves this screen; the fragment itself only
     * calls view-model operations and shows dialogs.
     */
    interface QuoteDetailsFragmentListener {
        fun onPositionTapped(supplierId: Long, positionId: Long, customerName: String?)
        fun onSowFileOpened(fileUrl: String?, quoteId: Long)
        fun onEmailTapped(mspEmailId: String?)
        fun onAttachmentsViewRequested()
        fun onSignatureRequested(supplierId: Long, supplierName: String?, rating: Float)
        fun onSupplierDetailsRequested(supplierId: Long, currencyId: Long)
        /**
         * The fragment passes itself as callback so the confirm dialog can report back through
         * onQuoteAssigned.
         */
        fun onAssignRequested(callback: Fragment, customerName: String?, requestId: Long, supplierName: String?, rating: Float)
        fun onRejectRequested(callback: Fragment, customerName: String?, requestId: Long, supplierName: String?, rating: Float)
        fun onAssignConfirmed(engagementId: Long)
        fun onProjectDetails(projectId: Long)
        fun onProposedSowTapped(sowData: String?)
    }

    /**
     * Null until onAttach, and stays null if the host's adapter does not implement the interface;
     * every call goes through ?. so a missing listener turns taps into no-ops.
     */
    private var listener: QuoteDetailsFragmentListener? = null

    private lateinit var viewModel: QuotesViewModel

    private var quoteDetails: QuoteDetails? = null
    private var quoteDetailsResponse: GetQuoteDetailsResponse? = null

    private var listView: ListView? = null
    private var acceptButton: Button? = null
    private var readyToAcceptButton: Button? = null
    private var acceptDisabledText: TextView? = null
    private var detailHeaderView: QuoteDetailHeaderView? = null
    private var footerView: QuoteDetailFooterView? = null

    /**
     * Row last tapped; each render scrolls back to it so a redraw keeps the user's place.
     */
    private var selectedPosition = 0
    /**
     * Set by onQuoteAssigned and used once by the next render.
     */
    private var needsRefresh = false
    /**
     * Set by onRejectionSubmitted and used once by the next render, which then clears it.
     */
    private var rejectionReasonTag: String? = null

    /**
     * Passed to the summary cells as the read-only flag and taken from the view model's open
     * items, not from the "readOnly" argument.
     */
    private val isReadOnly: Boolean
        get() = viewModel.hasOpenItems()

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            // The listener is the object returned by the host's createPagerAdapter(1), not the
            // activity. With as?, a result that lacks the interface gives null without throwing,
            // so the catch runs only when the activity is not a ManagerBaseActivity or the call
            // itself throws.
            listener = (activity as ManagerBaseActivity).createPagerAdapter(1) as? QuoteDetailsFragmentListener
        } catch (e: Exception) {
            throw ClassCastException(activity.toString() + "must implement QuoteDetailsFragmentListener")
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): View? {
        // The returned view comes from the base class; the inflated layout is handed to
        // createContentView and is not returned directly.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        logScreen("Quotes details page")
        val rootView: View = inflater.inflate(R.layout.mgr_quote_details_fragment, container, false)
        createContentView(rootView)
        listView = rootView.findViewById(R.id.list_view)
        acceptButton = rootView.findViewById(R.id.accept_btn)
        readyToAcceptButton = rootView.findViewById(R.id.ready_to_accept_btn)
        detailHeaderView = rootView.findViewById(R.id.mgr_quote_detail_header)
        detailHeaderView?.setListener(this)
        acceptDisabledText = rootView.findViewById(R.id.quote_accept_disabled_tv)
        // Inflated with the list as parent but not attached, so the list's layout params apply
        // before addFooterView.
        footerView = inflater.inflate(R.layout.mgr_quote_details_footer, listView, false) as QuoteDetailFooterView
        footerView?.setListener(this)
        listView?.addFooterView(footerView)
        headerView?.setTitle(LocalizedLabels.getQuoteDetailsText(requireContext()))
        headerView?.setRightViewInvisible()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model and its held LiveData values outlive a view
        // recreation.
        viewModel = ViewModelProvider(this).get(QuotesViewModel::class.java)
        val args: Bundle? = arguments
        if (args != null) {
            // Each missing key falls back to 0 or false; newInstance never sets engagementId,
            // readOnly or from.
            val requestId: Long = args.getLong("requestId", 0L)
            val quoteId: Long = args.getLong("quoteId", 0L)
            val engagementId: Long = args.getLong("engagementId", 0L)
            val readOnly: Boolean = args.getBoolean("readOnly", false)
            val from: Int = args.getInt("from", 0)
            viewModel.setQuoteParams(requestId, quoteId, engagementId, readOnly, from)
        }
        observeViewModel()
        bindClickListeners()
        // A response kept from an earlier view is drawn again without another network call.
        if (quoteDetailsResponse != null) {
            renderDetails(quoteDetailsResponse)
        } else if (isNetworkAvailable()) {
            // A ratingValue of exactly 1 sends the engagement label as the load source; any other
            // value sends the request label.
            val from: String = getString(if (viewModel.ratingValue == 1) R.string.engagement else R.string.request)
            viewModel.loadQuoteDetails(requireActivity().application, from, QuoteDetailsFragment::class.java.name)
        } else {
            // With no cached response and no network, only the empty view is shown and nothing
            // loads.
            showEmptyView(null)
        }
    }

    private fun bindClickListeners() {
        acceptButton?.setOnClickListener { onAssignTapped() }
        readyToAcceptButton?.setOnClickListener { onReadyToAcceptTapped() }
    }

    private fun observeViewModel() {
        // The two loading flags call showProgress with different first arguments, so each load
        // type gets its own progress style.
        viewModel.loading.observe(viewLifecycleOwner) { loading: Boolean ->
            if (loading) showProgress(false, true) else hideProgress()
        }
        viewModel.loading2.observe(viewLifecycleOwner) { loading: Boolean ->
            if (loading) showProgress(true, true) else hideProgress()
        }
        // renderStoredDetails draws from quoteDetailsResponse, not from the emitted details, and
        // renderDetails then overwrites quoteDetails with response.details. The response therefore
        // has to be stored before this emission for the new data to appear: its observer comes
        // first, so a recreated view that gets both held values stores the response before it
        // renders.
        viewModel.quoteDetailsResponse.observe(viewLifecycleOwner) { response: GetQuoteDetailsResponse? -> quoteDetailsResponse = response }
        viewModel.quoteDetails.observe(viewLifecycleOwner) { details: QuoteDetails? ->
            quoteDetails = details
            renderStoredDetails()
        }
        viewModel.assignResult.observe(viewLifecycleOwner) { response: AssignQuoteResponse? ->
            if (response != null) {
                showAssignConfirmation(response)
                // Clearing the held value stops a recreated view's new observer from showing the
                // same dialog again.
                viewModel.clearAssignSuccess()
            }
        }
        viewModel.assignFailure.observe(viewLifecycleOwner) { response: AssignQuoteResponse? ->
            if (response != null) {
                showAssignSuccessDialog(response)
                viewModel.clearAssignFailure()
            }
        }
        viewModel.ratingUpdate.observe(viewLifecycleOwner, Observer { })

        viewModel.readyToAcceptNotification.observe(viewLifecycleOwner) { response: QuoteReadyToAcceptNotificationResponse? ->
            if (response != null) {
                showDismissDialog()
                viewModel.clearReadyToAccept()
            }
        }

        // The three flags all route to updateActionButtons, which rereads every current value, so
        // the order they arrive in does not matter.
        viewModel.assignAllowed.observe(
            viewLifecycleOwner,
            Observer<Boolean?> { value: Boolean? -> updateActionButtons() })

        viewModel.quoteActive.observe(
            viewLifecycleOwner,
            Observer<Boolean?> { value: Boolean? -> updateActionButtons() })

        viewModel.detailsLoaded.observe(
            viewLifecycleOwner,
            Observer<Boolean?> { value: Boolean? -> this.updateActionButtons() })

        viewModel.supplierInvitedPending.observe(viewLifecycleOwner) {
            value: Boolean? ->
            updateActionButtons()
            // Uses the stored response, so the notice only updates once a response has arrived.
            updateAcceptDisabledState(quoteDetailsResponse)
        }

        viewModel.error.observe(viewLifecycleOwner) { error: Error? ->
            if (error != null) {
                showError(error)
            }
        }
    }

    /**
     * Sorts taps by comparing the cell's label with localized strings; the first branch that
     * matches wins, and taps on views that are not DetailLinkCell are ignored apart from recording
     * the position.
     */
    private fun handleDetailCellClick(position: Int, view: View?) {
        selectedPosition = position
        if (view is DetailLinkCell) {
            val cell = view
            val label = cell.label
            if (label == LocalizedLabels.getAttachment(requireContext()) || label == LocalizedLabels.getAttachmentsButtonTitle(requireContext())) {
                // Shared through the QuoteManager singleton so the attachments screen can read the
                // same details; with zero attachments the tap does nothing.
                if (quoteDetails != null && (quoteDetails!!.attachments?.size ?: 0) > 0) {
                    val quoteManager: QuoteManager? = QuoteManager.getInstance()
                    if (quoteManager != null) {
                        quoteManager.quoteDetails = quoteDetails
                    }
                    listener?.onAttachmentsViewRequested()
                }
            } else if (label == LocalizedLabels.getSowTitle(requireContext())) {
                if (quoteDetails != null && !quoteDetails!!.attachments.isNullOrEmpty()) {
                    // Opens the URL of the first attachment only.
                    listener?.onSowFileOpened(quoteDetails?.attachments?.get(0)?.fileUrl, viewModel.quoteId)
                }
            } else if (label == LocalizedLabels.getSignatures(requireContext())) {
                trackEvent("Quotes details page", "Quotes Signature button tapped", null)
                listener?.onSignatureRequested(viewModel.quoteId, if (quoteDetails != null) quoteDetails!!.supplierName else null,
                    if (quoteDetails != null) quoteDetails!!.rating else 0f)
            } else if (label == LocalizedLabels.getSupplierDetails(requireContext())) {
                trackEvent("Quotes details page", "Quotes SupplierDetails button tapped", null)
                listener?.onSupplierDetailsRequested(if (quoteDetails != null) quoteDetails!!.supplierId else 0L,
                    if (quoteDetails != null) quoteDetails!!.currencyId else 0L)
            } else if (label == LocalizedLabels.getScopeOfWorkLabel(requireContext())) {
                listener?.onProposedSowTapped(if (quoteDetails != null) quoteDetails!!.proposedSow else null)
            } else if (quoteDetails != null && (quoteDetails!!.positions?.size ?: 0) > 0 && label == quoteDetails!!.positions!![cell.getItemIndex()]?.positionName && cell.isEnabled) {
                val position1: QuoteDetails.Position? = quoteDetails!!.positions!![cell.getItemIndex()]
                listener?.onPositionTapped(viewModel.supplierId, position1?.positionId ?: 0L, if (quoteDetails != null) quoteDetails!!.projectName else null)
            }
        }
    }

    private fun renderStoredDetails() {
        renderDetails(quoteDetailsResponse)
    }

    /**
     * Rebuilds the whole adapter every time. When the response or its details are null, an empty
     * list is still set, so earlier rows are cleared.
     */
    private fun renderDetails(response: GetQuoteDetailsResponse?) {
        val items = ArrayList<BaseItem>()
        if (response != null && response.details != null) {
            // Overwrites any value the quoteDetails observer stored, so the stored response
            // decides what is drawn.
            quoteDetails = response.details
            updateAcceptDisabledState(response)
            quoteDetails?.localId = viewModel.supplierId
            detailHeaderView?.setModel(quoteDetails, viewModel.isSowEnabled, viewModel.ratingValue)
            // Sections are added in a fixed order (summary, positions, materials, milestones,
            // deliverables, attachments), which sets the row positions that selectedPosition
            // refers to.
            QuoteDetailCells.addSummaryCells(requireContext(), items, quoteDetails, isReadOnly)
            QuoteDetailCells.addPositionCells(
                requireContext(),
                items,
                quoteDetails,
                viewModel.isSowEnabled
            )
            QuoteDetailCells.addMaterialCells(requireContext(), items, quoteDetails)
            QuoteDetailCells.addMilestoneCells(requireContext(), items, quoteDetails)
            QuoteDetailCells.addDeliverableCells(requireContext(), items, quoteDetails)
            QuoteDetailCells.addAttachmentCells(requireContext(), items, quoteDetails)
            updateActionButtons()
        }
        listView?.setAdapter(QuoteDetailAdapter(requireActivity(), items))
        listView?.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long -> this.handleDetailCellClick(position, view) }
        listView?.setSelection(selectedPosition)
        // A completed assign confirmation triggers the assign call here, through logScreenView, on
        // the first render after it.
        if (needsRefresh) {
            needsRefresh = false
            logScreenView()
        }
        if (!TextUtils.isEmpty(rejectionReasonTag)) {
            // The stored tag is sent as the rejection reason text, once.
            showRejectionStatus(rejectionReasonTag)
            rejectionReasonTag = null
        }
        // With SOW enabled the footer actions are removed from the list; later removals of the
        // same footer find nothing to remove.
        if (viewModel.isSowEnabled) {
            listView?.removeFooterView(footerView)
        }
    }


    /**
     * Any LiveData that has not emitted yet counts as false, so the buttons stay in their
     * restrictive state until all values are known.
     */
    private fun updateActionButtons() {
        val assignAllowed: Boolean = viewModel.assignAllowed.value ?: false
        val quoteActive: Boolean = viewModel.quoteActive.value ?: false
        val detailsLoaded: Boolean = viewModel.detailsLoaded.value ?: false
        val invitedPending: Boolean = viewModel.supplierInvitedPending.value ?: false
        QuoteDetailCells.bindFooter(
            requireContext(), footerView, acceptButton, readyToAcceptButton,
            assignAllowed, quoteActive, detailsLoaded, invitedPending, isProfileAllowed
        )
    }

    /**
     * The "not onboarded" notice shows only when details exist, assigning is allowed, the footer
     * may show buttons and the supplier invite is pending. For example, isAssignAllowed true,
     * canShowButtons true and invitedPending false gives GONE; switching invitedPending to true
     * gives VISIBLE.
     */
    private fun updateAcceptDisabledState(response: GetQuoteDetailsResponse?) {
        val invitedPending: Boolean = viewModel.supplierInvitedPending.value ?: false
        val details: QuoteDetails? = response?.details

        if (details == null || !details.isAssignAllowed || !QuoteDetailFooterView.canShowButtons(requireContext())) {
            if (acceptDisabledText != null) {
                acceptDisabledText!!.visibility = View.GONE
            }
            return
        }

        if (acceptDisabledText != null) {
            acceptDisabledText!!.text = LocalizedLabels.getSupplierNotOnboarded(requireContext())
            acceptDisabledText!!.visibility =
                if (invitedPending) View.VISIBLE else View.GONE
        }
    }

    /**
     * SOW quotes go through the host's confirm screen first; all other quotes are assigned at
     * once, if the network is available.
     */
    fun onAssignTapped() {
        trackEvent("Quotes details page", "Quotes assign button tapped", null)
        val quoteDetails = quoteDetails
        if (quoteDetails != null && quoteDetails.isSow) {
            listener?.onAssignRequested(this, quoteDetails.projectName,
                quoteDetails.requestId, quoteDetails.supplierName, quoteDetails.rating)
        } else {
            logScreenView()
        }
    }

    private fun onReadyToAcceptTapped() {
        viewModel.checkReadyToAccept(requireActivity().application, QuoteDetailsFragment::class.java.name)
    }

    /**
     * Despite its name, this starts the assign request, and does nothing offline.
     */
    private fun logScreenView() {
        if (isNetworkAvailable()) {
            viewModel.assignQuote(requireActivity().application, QuoteDetailsFragment::class.java.name)
        }
    }

    private fun showAssignConfirmation(response: AssignQuoteResponse) {
        // A missing engagement id counts as 0, and with no id above 0 no dialog appears.
        val engagementId: Long = response.data?.engagementId ?: 0L
        if (engagementId > 0) {
            // A missing status looks up code 0.
            var message: String? = ErrorCodeManager.getSharedInstance()
                ?.getErrorMessage(response.data?.status ?: 0)
            // Status 209 shows the localized "quote accepted" text instead of the error-code message
            if (response.data?.status == 209) {
                message = LocalizedLabels.getQuoteAccepted(requireContext())
            }
            // Confirming passes the new engagement id to the host.
            UiUtils.showMessageNoNegative(requireActivity(), message,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> listener?.onAssignConfirmed(engagementId) }, false)
        }
    }

    private fun showAssignSuccessDialog(response: AssignQuoteResponse) {
        // Status 210: show the message and leave the screen once it is confirmed
        if (response.data?.status == 210) {
            UiUtils.showMessageNoNegative(
                requireActivity(),
                ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data?.status ?: 0),
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> requireActivity().onBackPressed() },
                false
            )
        }
    }

    private fun showDismissDialog() {
        UiUtils.showMessageNoNegative(
            requireContext(),
            LocalizedLabels.getSupplierUpdatedMessage(requireContext()),
            DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dialog.dismiss() },
            true
        )
    }

    /**
     * Non-super users, and the case where no PostingRepository is available, are always allowed. A
     * super user is allowed only when profile info is present and has the manager role.
     */
    private val isProfileAllowed: Boolean
        get() {
            val posting = PostingRepository.getOrCreateInstance()
            if (posting != null && posting.isSuperUser(requireContext())) {
                val manager: ProfileManager? = ProfileManager.getInstance()
                val info: ProfileResponse.ProfileInfo? = manager?.profileInfo
                return info != null && info.isManagerRole
            }
            return true
        }

    /**
     * Starts rejection through the host; missing details send 0 for the id and rating. The reason
     * comes back later through onRejectionSubmitted.
     */
    override fun onPrimaryAction() {
        trackEvent("Quotes details page", "Reject Button Tapped", null)
        val quoteDetails = quoteDetails
        listener?.onRejectRequested(this, quoteDetails?.projectName,
            quoteDetails?.requestId ?: 0L, quoteDetails?.supplierName, quoteDetails?.rating ?: 0f)
    }

    override fun onRequestDetailsClick(requestId: Long) {
        trackEvent("Quotes details page", "Quotes project details button tapped", null)
        ((activity as ManagerBaseActivity).createPagerAdapter(1) as QuoteDetailsFragmentListener).onProjectDetails(requestId)
    }

    override fun onSecondaryAction() {
        trackEvent("Quotes details page", "Quotes Moreoptions button tapped", null)
        listener?.onEmailTapped(if (quoteDetails != null) quoteDetails!!.mspEmailId else null)
    }

    /**
     * Called from the assign confirm dialog; it only sets a flag, and the assign call happens on
     * the next render.
     */
    override fun onQuoteAssigned() {
        needsRefresh = true
    }

    private fun showRejectionStatus(reasonText: String?) {
        if (isNetworkAvailable()) {
            // A null reason is sent as an empty string; offline, the rejection is dropped without
            // notice.
            viewModel.rejectQuote(requireActivity().application, reasonText
                ?: "", QuoteDetailsFragment::class.java.name)
        }
    }

    /**
     * Only the tag is kept; the reason text is not used.
     */
    override fun onRejectionSubmitted(reason: String, reasonTag: String) {
        rejectionReasonTag = reasonTag
    }

    companion object {
        @JvmStatic
        fun newInstance(requestId: Long, quoteId: Long): QuoteDetailsFragment {
            val fragment = QuoteDetailsFragment()
            val args = Bundle()
            args.putLong("requestId", requestId)
            args.putLong("quoteId", quoteId)
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun newEngagementInstance(
            engagementId: Long,
            requestId: Long,
            quoteId: Long,
            readOnly: Boolean,
            from: Int
        ): QuoteDetailsFragment {
            val fragment = QuoteDetailsFragment()
            val args = Bundle()
            args.putLong("engagementId", engagementId)
            args.putLong("requestId", requestId)
            args.putLong("quoteId", quoteId)
            args.putBoolean("readOnly", readOnly)
            args.putInt("from", from)
            fragment.setArguments(args)
            return fragment
        }
    }
}
