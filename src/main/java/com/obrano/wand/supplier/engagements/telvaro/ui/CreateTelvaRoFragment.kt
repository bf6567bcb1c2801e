/*
 * Builds and edits a draft billing for one engagement: it loads the engagement's data through the
 * view model in a fixed chain, keeps local lists of attachments and billings, and shows them as
 * cells in a RecyclerView. Loading runs prepare data, then materials, milestones and quote
 * positions where the view model allows each, then stored attachments, then billings, and ends in
 * saveDraft, whose cells come back through billingCells. Delete and cancel actions from the
 * adapter pass through confirm dialogs to view model calls, and their LiveData results update the
 * local lists. Files returned from other screens are checked, saved to the database and then added
 * to the list. A registry event for a new billing item reloads the billings.
 */
package com.obrano.wand.supplier.engagements.telvaro.ui

import telvaro.adapter.CreateTelvaRoAdapter
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoBaseCell
import app.billing.dialogs.BillingCallback
import app.billing.dialogs.CreateBillingView as CreateTelvaRoEventsListener
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.BillingBindingBase
import app.data.entity.AttachmentEntity
import app.errors.ErrorMessages as ErrorCodeResource
import app.binding.adapters.DialogHelper as AlertDialogHelper
import app.util3.DialogHelper
import app.util.FileUtils
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import telvaro.viewmodel.CreateTelvaRoViewModel

@AndroidEntryPoint
class CreateTelvaRoFragment : Hilt_CreateTelvaRoFragment(), ObserverRegistry.Observer,
    BillingCallback {

    /**
     * Puts the engagement id in the arguments, where onCreate reads it back under the same key;
     * the id must be numeric because later code converts it with toLong.
     */
    companion object Factory {
        fun createInstance(engId: String): Fragment {
            val bundle = Bundle().apply {
                putString("engagement_id", engId)
            }
            return CreateTelvaRoFragment().apply { arguments = bundle }
        }
    }

    /**
     * setupRecyclerView hands this same list object to the adapter, so removing from it here also
     * changes what the adapter holds.
     */
    private val cells = mutableListOf<CreateTelvaRoBaseCell>()
    private var engagementId: String = ""
    /**
     * Rows for these attachments start at adapter position 2, which is why deletions subtract 2
     * from the position.
     */
    private val attachments: MutableList<AttachmentEntity> = mutableListOf()
    private val billings: MutableList<Billing> = mutableListOf()
    private lateinit var binding: BillingBindingBase
    private lateinit var eventListener: CreateTelvaRoEventsListener
    private lateinit var viewModel: CreateTelvaRoViewModel
    private lateinit var createTelvaRoAdapter: CreateTelvaRoAdapter
    /**
     * Holds the attachment last sent to addAttachmentToDb, so the insertAttachmentResult observer
     * can add it once the insert reports success; it must be set before that result arrives.
     */
    private lateinit var attachment: AttachmentEntity
    /**
     * Adapter position of the row the user last chose to delete, read later by the billingRemoved
     * and billingDeleted observers.
     */
    private var selectedIndex: Int = 0
    private var uploadInProgress = false
    /**
     * Passed into draft generation and into the project update after a billing item is added.
     */
    private var referenceString: String? = null

    /**
     * Must run after binding is inflated, since it assigns the view model to the binding and
     * registers the listener from getListener with the view model.
     */
    private fun setupViewModel() {
        viewModel =
            ViewModelProviders.of(this).get(CreateTelvaRoViewModel::class.java)
        eventListener = getListener(43) as CreateTelvaRoEventsListener
        binding.viewModel = viewModel
        viewModel.registerListener(eventListener)
        viewModel.setTitleText(getString(R.string.create_project_billing))
    }

    /**
     * Replaces the cell contents, then builds a new adapter instead of notifying the old one.
     */
    private fun setCells(cells: List<CreateTelvaRoBaseCell>) {
        this.cells.clear()
        this.cells.addAll(cells)
        setupRecyclerView()
    }

    /**
     * Subtracts 2 from the adapter position to index the attachments list; removal is requested
     * only when the entry's engagementId parses as a Long and its filePath is non-null. The list
     * itself is trimmed later by the billingRemoved observer.
     */
    private fun deleteAttachment(position: Int) {
        attachments[(position - 2)].engagementId?.toLong()?.let { id ->
            attachments[(position - 2)].filePath?.let { path ->
                viewModel.removeAttachment(id, path)
            }
        }
    }

    /**
     * A null billing does nothing; the local list is trimmed only when billingDeleted reports
     * success.
     */
    private fun deleteBilling(billing: Billing?) {
        billing?.let { viewModel.removeBilling(it.billingId) }
    }

    private fun showMessage(context: Context, message: String) {
        val button = requireContext().getString(R.string.ok)
        AlertDialogHelper.showAlertDialog(
            context, "", message, button,
            onClickListener = { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Asks the view model to rebuild all cells from the current attachments, billings and
     * reference; the result arrives through billingCells, which calls setCells.
     */
    private fun saveDraft() {
        viewModel.generateTelvaRoCells(
            requireContext(),
            attachments,
            billings,
            referenceString,
            engagementId
        )
    }

    /**
     * Skipped while detached; otherwise passes the current upload flag to the view model's
     * confirmation.
     */
    fun notifyUploadState() {
        if (context != null)
            viewModel.showBillingConfirmation(uploadInProgress)
    }

    private fun setupRecyclerView() {
        createTelvaRoAdapter =
            CreateTelvaRoAdapter(cells as java.util.ArrayList<CreateTelvaRoBaseCell>, this, this)
        val recyclerView = binding.rvCreateProjectBilling
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = createTelvaRoAdapter
        createTelvaRoAdapter.setEventsListener(eventListener)
        createTelvaRoAdapter.setRecyclerViewListener(this)

    }

    /**
     * The first four observers form a chain in which each response starts the next allowed load.
     * For example, if materials are not allowed but milestones are, prepareResponse loads
     * milestones, and milestonesResponse then loads quote positions or, if those are not allowed
     * either, fetches attachments. Every branch ends at fetchAttachmentById.
     */
    private fun observeViewModel() {
        viewModel.prepareResponse.observe(viewLifecycleOwner) {
            when {
                viewModel.canShowMaterialsButton() ->
                    context?.let { viewModel.loadMaterials(it, engagementId) }
                viewModel.canShowMilestonesButton() ->
                    context?.let { viewModel.loadMilestones(it, engagementId) }
                viewModel.canShowPositionButton() ->
                    context?.let { viewModel.loadQuotePositions(it, engagementId) }
                else -> viewModel.fetchAttachmentById(engagementId.toLong())
            }
        }
        viewModel.materialsResponse.observe(viewLifecycleOwner) {
            when {
                viewModel.canShowMilestonesButton() ->
                    context?.let { viewModel.loadMilestones(it, engagementId) }
                viewModel.canShowPositionButton() ->
                    context?.let { viewModel.loadQuotePositions(it, engagementId) }
                else -> viewModel.fetchAttachmentById(engagementId.toLong())
            }
        }
        viewModel.milestonesResponse.observe(viewLifecycleOwner) {
            when {
                viewModel.canShowPositionButton() ->
                    context?.let { viewModel.loadQuotePositions(it, engagementId) }
                else -> viewModel.fetchAttachmentById(engagementId.toLong())
            }
        }
        viewModel.positionsResponse.observe(viewLifecycleOwner) {
            viewModel.fetchAttachmentById(engagementId.toLong())
        }
        viewModel.billingCells.observe(viewLifecycleOwner) {
            setCells(it)
            // isLoading is set to whether any billing exists, after the cells have been replaced.
            if (billings.size > 0)
                viewModel.isLoading.set(true)
            else
                viewModel.isLoading.set(false)
        }
        viewModel.saveClicked.observe(viewLifecycleOwner) {
            // With attachments, saving starts by uploading them; with none, the billing is
            // submitted directly.
            if (attachments.size > 0)
                context?.let { viewModel.uploadAttachments(it, attachments, engagementId) }
            else
                context?.let { viewModel.submitBilling(it, engagementId) }

        }

        viewModel.cancelClicked.observe(viewLifecycleOwner) {
            viewModel.deleteProjectDraft(engagementId.toLong(), true)
        }

        viewModel.attachments.observe(viewLifecycleOwner) {
            // Each attachment is inserted at the front, so a result of a, b, c ends up as c, b, a
            // ahead of any existing entries.
            for (attachment in it) {
                attachments.add(0, attachment.attachment)
            }
            viewModel.fetchBillingsById(engagementId.toLong())
        }
        // Billings are prepended the same way, and the first item's project reference, if present,
        // is stored with the upload flag cleared. saveDraft runs even for an empty result, so the
        // cells are regenerated either way.
        viewModel.billingItems.observe(viewLifecycleOwner) { billingItems ->
            if (billingItems.isNotEmpty()) {
                for (billingItem in billingItems) {
                    billings.add(0, billingItem.billing)
                }
                billingItems[0].project.internalSupplierReference?.let { onStatusChanged(false, it) }
            }
            saveDraft()
        }
        viewModel.insertAttachmentResult.observe(viewLifecycleOwner) {
            if (it) {
                // Uses the attachment field set just before addAttachmentToDb; a false result
                // leaves the list unchanged.
                attachments.add(0, attachment)
                saveDraft()
            }
        }
        viewModel.billingRemoved.observe(viewLifecycleOwner) {
            if (it) {
                // Removes the attachment at the stored position minus 2, then removes that row
                // from the adapter.
                attachments.removeAt(selectedIndex - 2)
                createTelvaRoAdapter.removeItem(selectedIndex)
            }
        }
        viewModel.billingDeleted.observe(viewLifecycleOwner) {
            if (it) {
                // Billing rows come after the attachment rows and four other cells
                billings.removeAt(selectedIndex - (attachments.size + 4))
                cells.removeAt(selectedIndex)
                // When the last billing is gone, the attachments are dropped and the draft is
                // deleted with false as its flag.
                if (billings.size == 0) {
                    attachments.clear()
                    viewModel.deleteProjectDraft(engagementId.toLong(), false)
                }
                saveDraft()
            }
        }
        viewModel.attachmentUploadResponse.observe(viewLifecycleOwner) {
        }
        viewModel.internalRefUpdated.observe(viewLifecycleOwner) {
            if (it) {
                uploadInProgress = false
            }
        }
        viewModel.projectDeleted.observe(viewLifecycleOwner) {
            // A true first value broadcasts the draft deletion through the registry; a true second
            // value shows loading through the event listener.
            if (it.first == true)
                ObserverRegistry.getInstance()
                    .notifyObservers(ObserverDataType.ON_DRAFT_BILLING_DELETE_SUCCESS, null)
            if (it.second == true)
                eventListener.showLoading()

        }
        viewModel.submitResponse.observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // The id is split on commas, so "7,9" becomes two message parameters; the message
                // is posted 100 ms later on a Handler bound to the current thread's looper.
                val idParams = it.id.split(",").toTypedArray()
                Handler().postDelayed({
                    (requireActivity() as? BaseActivity)?.showMessage(
                        ErrorCodeResource.getMessage(
                            3512,
                            idParams
                        ), R.drawable.ic_approve_btn
                    )
                }, 100)
            }
        }
    }

    override fun onBillingSelected(position: Int, billing: Billing?) {
        // Stores the position before the dialog, because the billingDeleted observer reads it
        // after the view model responds.
        selectedIndex = position
        context?.let { context ->
            val message = getString(R.string.delete_billing_confirm_dialog_message)
            val posBtnText = getString(R.string.delete_billing_dialog_positive_button)
            val negBtnText = getString(R.string.delete_billing_dialog_negative_button)
            DialogHelper.showConfirmDialog(
                context, "", message, posBtnText, negBtnText,
                { _, _ -> deleteBilling(billing) },
                { dialog, _ -> dialog.dismiss() }, true
            )
        }
    }

    /**
     * Called by the adapter and by the billingItems observer; both values feed saveDraft and the
     * project reference update.
     */
    override fun onStatusChanged(inProgress: Boolean, referenceString: String) {
        this.uploadInProgress = inProgress
        this.referenceString = referenceString
    }

    override fun onPositionSelected(position: Int) {
        // Stores the position for the billingRemoved observer before asking for confirmation.
        selectedIndex = position
        context?.let { context ->
            val message = getString(R.string.delete_attachment_confirm_dialog_message)
            val posBtnText = getString(R.string.delete_attachment_dialog_positive_button)
            val negBtnText = getString(R.string.delete_attachment_dialog_negative_button)
            DialogHelper.showConfirmDialog(
                context, "", message, posBtnText, negBtnText,
                { _, _ -> deleteAttachment(position) },
                { dialog, _ -> dialog.dismiss() }, true
            )
        }
    }

    override fun onBillingSaved(billing: Billing?, position: CreateTelvaRoAddItem?) {
        // Forwards the billing and its add-item cell to the event listener's details screen.
        eventListener.showBillingDetails(billing, position)
    }

    override fun onCancel() {
        // Confirming deletes the draft with true as its flag; dismissing leaves it intact.
        context?.let { context ->
            val message = getString(R.string.delete_draft_confirmation_dialog_message)
            val posBtnText = getString(R.string.delete_draft_confirmation_dialog_positive_button)
            val negBtnText = getString(R.string.delete_draft_confirmation_dialog_negative_button)
            DialogHelper.showConfirmDialog(
                context, "", message, posBtnText, negBtnText,
                { _, _ ->
                    viewModel.deleteProjectDraft(engagementId.toLong(), true)
                },
                { dialog, _ -> dialog.dismiss() }, true
            )
        }
    }

    override fun onEvent(event: ObserverDataType?, bundle: Bundle?) {
        // Events are ignored while the fragment is not added.
        if (!isAdded) return
        when (event) {
            ObserverDataType.ON_ADD_BILLING_ITEM_SUCCESS -> {
                // Clearing first lets the billingItems observer refill the list without
                // duplicates; the project reference is then written and the upload flag cleared.
                billings.clear()
                viewModel.fetchBillingsById(engagementId.toLong())
                viewModel.updateProjectWithInternalSupReference(engagementId.toLong(), referenceString)
                uploadInProgress = false
            }

            else -> {}
        }

    }

    override fun onBillingDeleted(billing: Billing?, position: CreateTelvaRoAddItem?) {
        eventListener.showBillingForm(billing, position)
    }

    override fun onToggle(enabled: Boolean) {
        viewModel.setEnabled(enabled)
    }

    override fun onActivityResult(requestCode: Int, responseCode: Int, data: Intent?) {
        // Only RESULT_OK is handled. Codes 1000 and 1001 carry an image URI string extra, while
        // code 12 carries a content URI in data; both paths build an AttachmentEntity for this
        // engagement and save it through the view model.
        if (responseCode == RESULT_OK) {
            when (requestCode) {
                1000, 1001 -> {
                    if (data != null && data.hasExtra("ImageUri")) {
                        val imageUri: Uri =
                            Uri.parse(data.getStringExtra("ImageUri"))
                        val imageFileName = context?.let { FileUtils.getFileName(imageUri, it) }
                        attachment =
                            AttachmentEntity(imageFileName, imageUri.toString(), engagementId.toLong())
                        viewModel.addAttachmentToDb(attachment)
                    }
                }
                12 -> {
                    val uri = data?.data
                    val fileName =
                        uri?.let { context?.let { it1 -> FileUtils.getFileName(it, it1) } }

                    // A copy of the picked content is made so that its size can be measured.
                    val file = context?.let { FileUtils.createFile(it, data?.data, fileName) }
                    val restrictedExtensions =
                        resources.getStringArray(R.array.restricted_file_extensions)
                    // A file whose extension is in the restricted list is rejected with a message
                    // and not stored.
                    if (restrictedExtensions.contains(FileUtils.getFileExtension(fileName))
                    ) {
                        context?.let {
                            val message =
                                requireContext().getString(R.string.file_type_not_supported)
                            showMessage(it, message)
                        }
                        return
                    } else {
                        val fileSize = FileUtils.getFileSize(file)
                        if (fileSize != null) {
                            // Sizes above 10, in whatever unit getFileSize returns, are rejected;
                            // a null size skips this check.
                            if (fileSize > 10) {
                                context?.let {
                                    val message =
                                        requireContext().getString(R.string.file_size_exceeds_maximum_size)
                                    showMessage(it, message)
                                }
                                return
                            }
                        }
                    }

                    // A URI already in the list ends the method without storing it again.
                    attachments.forEach { attachment ->
                        if (attachment.filePath.equals(data?.data.toString()))
                            return
                    }

                    attachment =
                        AttachmentEntity(
                            fileName,
                            data?.data.toString(),
                            engagementId.toLong()
                        )
                    viewModel.addAttachmentToDb(attachment)


                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, engagementId keeps its empty default.
        if (arguments != null) {
            engagementId = arguments?.getString("engagement_id", "") as String
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned is the superclass's; the inflated binding root goes to
        // setupContentView instead.
        val v = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.create_project_billing_fragment,
            container,
            false
        )
        setupViewModel()
        val view = binding.root
        setupContentView(
            view,
            true,
            viewModel, 1,
            R.color.ghost_white
        )
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration that onResume makes.
        ObserverRegistry.getInstance()
            .unregisterObserver(ObserverDataType.ON_ADD_BILLING_ITEM_SUCCESS, this)
    }

    override fun onResume() {
        super.onResume()
        // Registration happens on each resume.
        ObserverRegistry.getInstance()
            .registerObserver(ObserverDataType.ON_ADD_BILLING_ITEM_SUCCESS, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before loading starts, so the first prepare response is handled.
        observeViewModel()
        context?.let { viewModel.loadPrepareData(it, engagementId) }
    }


}
