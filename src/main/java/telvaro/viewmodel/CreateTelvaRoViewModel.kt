/*
 * Drives the billing-creation screen. It loads prepare data and quote positions, materials and
 * milestones from repositories into MediatorLiveData, and reads and writes draft attachments,
 * billings and projects through DAOs on Dispatchers.IO, posting each outcome to its own LiveData
 * for the view. Failures go to eventsListener, which registerListener must set before any response
 * is handled. Submission is chained: uploadAttachments sends one request per file,
 * handleAttachmentUpload collects the returned attachments until every file has succeeded and then
 * calls submitBilling, and a successful submit deletes the project draft. showLoading is called
 * before each request and reset when a response is handled.
 */
package telvaro.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.viewmodel.NavigationViewModel
import app.resources.StringResourceIds
import app.errors.ErrorMessages
import app.net.ApiResult
import app.billing.dialogs.CreateBillingView
import app.billing.db.AttachmentDao
import app.billing.db.CustomFieldsDao
import app.billing.db.BillingDao
import app.billing.db.ExpenseDao
import app.billing.db.ProjectDao
import app.billing.db.TaxDao
import app.data.entity.AttachmentEntity
import app.telvaro.TelvaRoCellBuilder
import app.telvaro.relation.AttachmentAndProject
import app.telvaro.relation.BillingAndProject
import app.telvaro.relation.BillingWithCustomFields
import app.telvaro.relation.BillingWithExpenses
import app.telvaro.relation.BillingWithTaxes
import app.util.FileUtils
import billing.network.BillingRepository
import quote.requests.QuoteRepository
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.Attachment
import com.obrano.wand.supplier.engagements.telvaro.model.BillingAttachmentUploadParams
import com.obrano.wand.supplier.engagements.telvaro.model.BillingAttachmentUploadResponse
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoPrepareResponse
import com.obrano.wand.supplier.engagements.telvaro.model.SubmitBillingResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMaterialResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMilestonesResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailPositionResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTelvaRoViewModel(
    private val app: Application,
    val attachmentDao: AttachmentDao,
    val projectDao: ProjectDao,
    val billingDao: BillingDao,
    private val expenseDao: ExpenseDao,
    private val taxDao: TaxDao,
    private val cfDao: CustomFieldsDao,
    private val quoteManager: QuoteRepository
) : NavigationViewModel(app) {
    /**
     * lateinit, so any response handled before registerListener throws
     * UninitializedPropertyAccessException when it reports an error.
     */
    lateinit var eventsListener: CreateBillingView

    /**
     * Set only on a successful prepare load; the canShow*Button checks and generateTelvaRoCells
     * read it and treat null as nothing loaded.
     */
    val prepareResponse = MediatorLiveData<CreateTelvaRoPrepareResponse>()
    val billingCells = MutableLiveData<List<CreateTelvaRoBaseCell>>()

    /**
     * Counts successful uploads across upload responses; it is compared with the batch size to
     * decide when to submit.
     */
    private var attachmentUploadCount = 0
    private val engagementRepository = BillingRepository()
    val cellMapper = TelvaRoCellBuilder()
    val isLoading = ObservableField<Boolean>()
    val saveClicked = MutableLiveData<Boolean>()
    val cancelClicked = MutableLiveData<Boolean>()
    /**
     * Receives the typed response only on a 200 submit; failures go to the listener instead.
     */
    val submitResponse = MediatorLiveData<SubmitBillingResponse>()
    val attachmentUploadResponse = MediatorLiveData<BillingAttachmentUploadResponse>()
    val attachments = MutableLiveData<List<AttachmentAndProject>>()
    val billingItems = MutableLiveData<List<BillingAndProject>>()
    val insertAttachmentResult = MutableLiveData<Boolean>()
    val billingRemoved = MutableLiveData<Boolean>()
    /**
     * First value is whether the delete succeeded, second echoes the caller's isDraft flag.
     */
    val projectDeleted = MutableLiveData<Pair<Boolean, Boolean>>()
    val billingDeleted = MutableLiveData<Boolean>()
    val internalRefUpdated = MutableLiveData<Boolean>()
    val enabled = ObservableField(true)
    /**
     * Collects the attachments returned by every successful upload; it is sent as a whole once the
     * upload count reaches the batch size.
     */
    private val uploadedAttachments = ArrayList<Attachment>()
    /**
     * Filled only by successful quote loads; generateTelvaRoCells compares their list sizes with
     * draft counts.
     */
    val milestonesResponse = MediatorLiveData<QuoteDetailMilestonesResponse>()
    val materialsResponse = MediatorLiveData<QuoteDetailMaterialResponse>()
    val positionsResponse = MediatorLiveData<QuoteDetailPositionResponse>()

    /**
     * Each call adds the repository's LiveData as a new source, and every emission is routed
     * through handlePositionsResponse.
     */
    fun loadQuotePositions(context: Context, engagementId: String) {
        showLoading()
        positionsResponse.addSource(
            quoteManager.loadQuotePositions(
                context,
                CreateTelvaRoViewModel::class.java.name,
                engagementId
            )
        ) { result -> handlePositionsResponse(result) }
    }

    fun loadMaterials(context: Context, engagementId: String) {
        showLoading()
        materialsResponse.addSource(
            quoteManager.loadQuoteMaterials(
                context,
                CreateTelvaRoViewModel::class.java.name, engagementId
            )
        ) { result -> handleMaterialsResponse(result) }
    }

    fun loadMilestones(context: Context, engagementId: String) {
        showLoading()
        milestonesResponse.addSource(
            quoteManager.loadQuoteMilestones(
                context,
                CreateTelvaRoViewModel::class.java.name, engagementId
            )
        ) { result -> handleMilestonesResponse(result) }
    }

    /**
     * The result is force-unwrapped, so a null emission from the repository throws
     * NullPointerException instead of showing an error.
     */
    fun loadPrepareData(context: Context, engId: String) {
        showLoading()
        prepareResponse.addSource(
            engagementRepository.fetchBillingPrepare(
                context, CreateTelvaRoViewModel::class.java.name, engId
            )
        ) { result -> handlePrepareResponse(result!!) }
    }

    /**
     * true shows the billing-line confirmation text through showErrorMessage; false only asks the
     * listener to show loading.
     */
    fun showBillingConfirmation(show: Boolean) {
        if (show) {
            eventsListener?.showErrorMessage(app.getString(StringResourceIds.billing_line_confirmation_message))
        } else {
            eventsListener?.showLoading()
        }
    }

    fun setEnabled(value: Boolean) {
        enabled.set(value)
    }

    /**
     * Success needs a non-null result marked successful with data whose statusCode is 200. Data of
     * another type becomes null through the safe cast. For example, a successful result with
     * statusCode 404 falls to the last branch and shows getErrorMessage(404); with no status code,
     * a null message is shown.
     */
    private fun handleMaterialsResponse(result: ApiResult?) {
        reset()
        val response = result?.data
        if (result != null && result.isSuccessful && response != null && response.statusCode == 200) {
            materialsResponse.value = response as? QuoteDetailMaterialResponse
        } else if (result?.isError == true) {
            eventsListener.showError(result.error?.message, "")
        } else {
            eventsListener.showError(
                if (response?.statusCode != null) ErrorMessages.getErrorMessage(
                    response.statusCode
                ) else null, ""
            )
        }
    }

    /**
     * Same checks as the materials handler, except that a null result matches neither error
     * branch, so nothing is shown for it.
     */
    private fun handleMilestonesResponse(result: ApiResult?) {
        reset()
        val response = result?.data
        if (result != null && result.isSuccessful && response != null && response.statusCode == 200) {
            milestonesResponse.value = response as? QuoteDetailMilestonesResponse
        } else if (result?.isError == true) {
            eventsListener.showError(result.error?.message, "")
        } else if (result?.isError == false) {
            eventsListener.showError(
                if (response?.statusCode != null) ErrorMessages.getErrorMessage(
                    response.statusCode
                ) else null, ""
            )
        }
    }

    /**
     * Same three-way outcome as the materials handler: a 200 stores the data, isError shows the
     * error message, and anything else maps the status code through ErrorMessages.
     */
    private fun handlePositionsResponse(result: ApiResult?) {
        reset()
        val response = result?.data
        if (result != null && result.isSuccessful && response != null && response.statusCode == 200) {
            positionsResponse.value = response as? QuoteDetailPositionResponse
        } else if (result?.isError == true) {
            eventsListener.showError(result.error?.message, "")
        } else {
            eventsListener.showError(
                if (response?.statusCode != null) ErrorMessages.getErrorMessage(
                    response.statusCode
                ) else null, ""
            )
        }
    }

    /**
     * The data is hard-cast here, so a 200 with a different response type throws
     * ClassCastException. Status code 3591 is reported as the missing-financial-information title
     * rather than as an error.
     */
    private fun handlePrepareResponse(result: ApiResult) {
        reset()
        val response = result.data
        if (result.isSuccessful && response != null && response.statusCode == 200) {
            prepareResponse.value = response as CreateTelvaRoPrepareResponse
        } else if (result.isError) {
            eventsListener.showError(result.error?.message, "")
        } else if (response?.statusCode == 3591) {
            eventsListener.showTitle(app.getString(StringResourceIds.missing_financial_information))
        } else {
            eventsListener.showError(
                if (response?.statusCode != null) ErrorMessages.getErrorMessage(
                    response.statusCode
                ) else null, ""
            )
        }
    }

    fun onSaveClick(view: View) {
        saveClicked.value = true
    }

    /**
     * Posts false when the DAO delete throws; otherwise it posts true.
     */
    fun removeAttachment(id: Long, filePath: String) {
        viewModelScope.launch {
            billingRemoved.value = deleteAttachmentFromDb(id, filePath)
        }
    }

    fun removeBilling(id:Long){
        viewModelScope.launch {
            billingDeleted.value=deleteBillingFromDb(id)
        }
    }

    fun addAttachmentToDb(attachment: AttachmentEntity) {
        viewModelScope.launch {
            insertAttachmentResult.value = insertAttachment(attachment)
        }
    }

    /**
     * Must run before any load or upload response arrives, since the handlers call eventsListener
     * without a null check.
     */
    fun registerListener(listener: CreateBillingView) {
        eventsListener = listener
    }

    /**
     * false until a prepare response has been stored, and also when the flag is null.
     */
    fun canShowMaterialsButton(): Boolean {
        return prepareResponse.value?.showMaterialBtn ?: false
    }

    fun canShowMilestonesButton(): Boolean {
        return prepareResponse.value?.showMilestoneBtn ?: false
    }

    fun canShowPositionButton(): Boolean {
        return prepareResponse.value?.showPositionBtn ?: false
    }

    /**
     * The id is passed to the DAO as an engagement id. The LiveData pairs the delete outcome with
     * the caller's isDraft flag.
     */
    fun deleteProjectDraft(projectId: Long, isDraft: Boolean) {
        viewModelScope.launch {
            val removed = deleteProjectFromDb(projectId)
            projectDeleted.value = Pair(removed, isDraft)
        }
    }

    fun fetchAttachmentById(id: Long) {
        viewModelScope.launch {
            attachments.value = getAttachmentAndProject(id)
        }
    }

    /**
     * Loads each billing's expenses, taxes and custom fields one after another and copies the
     * lists from the first entry of each onto the billing entity in place. Empty or failed lookups
     * leave that field untouched. Two billings cost seven DAO calls: one listing plus three per
     * billing.
     */
    fun fetchBillingsById(billingId: Long) {
        viewModelScope.launch {
            val billings = getBillingAndProject(billingId)
            for (billingAndProject in billings) {
                val id = billingAndProject.billing.billingId
                val billingWithExpenses = getBillingWithExpenses(id)
                val billingWithTaxes = getBillingWithTaxes(id)
                val billingCustomFields = getBillingWithCustomFields(id)
                if (!billingWithExpenses.isNullOrEmpty()) {
                    billingAndProject.billing.expenses = billingWithExpenses[0].expenses
                }
                if (!billingWithTaxes.isNullOrEmpty()) {
                    billingAndProject.billing.taxes = billingWithTaxes[0].taxes
                }
                if (!billingCustomFields.isNullOrEmpty()) {
                    billingAndProject.billing.customFields = billingCustomFields[0].customFields
                }
            }
            billingItems.value = billings
        }
    }

    /**
     * A section can expand only when its quote list is non-empty and its size differs from the
     * draft count of that type. For example, 3 milestones with 3 "Milestones" drafts cannot
     * expand, but with 2 drafts they can. The Triple is ordered materials, milestones, positions.
     */
    fun generateTelvaRoCells(
        context: Context,
        attachments: List<AttachmentEntity>,
        billingItems: List<Billing>,
        internalRef: String?,
        engagementId: String
    ) {
        viewModelScope.launch {
            val milestonesResult = milestonesResponse.value?.milestones
            val canExpandMilestone =
                milestonesResult != null && milestonesResult.isNotEmpty() && milestonesResult.size != getDraftBillingCount(
                    engagementId, "Milestones"
                )
            val materialsResult = materialsResponse.value?.materials
            val canExpandMaterial =
                materialsResult != null && materialsResult.isNotEmpty() && materialsResult.size != getDraftBillingCount(
                    engagementId, "Materials"
                )
            val positionsResult = positionsResponse.value?.positions
            val canExpandPosition =
                positionsResult != null && positionsResult.isNotEmpty() && positionsResult.size != getDraftBillingCount(
                    engagementId, "Positions"
                )
            billingCells.value = cellMapper.buildCells(
                context, attachments, prepareResponse.value, billingItems, internalRef, Triple(
                    canExpandMaterial, canExpandMilestone, canExpandPosition
                )
            )
        }
    }

    /**
     * A null reference is stored as an empty string, and the LiveData reports whether the DAO
     * update threw.
     */
    fun updateProjectWithInternalSupReference(id: Long, internalRef: String?) {
        viewModelScope.launch {
            internalRefUpdated.value = updateInternalSupReference(id, internalRef ?: "")
        }
    }

    /**
     * Every upload shares attachmentUploadResponse and passes attachments.size as the target
     * count. An empty list therefore starts no upload, and submitBilling is not triggered from
     * here.
     */
    fun uploadAttachments(
        context: Context,
        attachments: List<AttachmentEntity>,
        engagementId: String
    ) {
        showLoading()
        for (attachment in attachments) {
            val file = FileUtils.createFile(
                context,
                Uri.parse(attachment.filePath),
                attachment.attachmentName
            )
            attachmentUploadResponse.addSource(
                engagementRepository.uploadAttachment(
                    context, CreateTelvaRoViewModel::class.java.name,
                    BillingAttachmentUploadParams(file, Uri.parse(attachment.filePath))
                )
            ) { result -> handleAttachmentUpload(context, result!!, attachments.size, engagementId) }
        }
    }

    /**
     * With 3 attachments, the third successful response brings the count to 3 and triggers
     * submitBilling. If any upload fails, the count never reaches the target and nothing is
     * submitted.
     */
    private fun handleAttachmentUpload(
        context: Context,
        result: ApiResult,
        attachmentsCount: Int,
        engagementId: String
    ) {
        val response = result.data
        if (result.isSuccessful && response != null && response.statusCode == 200) {
            attachmentUploadCount++
            val uploadResponse = result.data as BillingAttachmentUploadResponse
            uploadResponse.attachments?.forEach { attachment ->
                uploadedAttachments.add(Attachment(attachment.name, attachment.displayName, attachment.url))
            }
            if (attachmentUploadCount == attachmentsCount) {
                //All file upload complete submit the billings
                submitBilling(context, engagementId, BillingAttachmentUploadResponse(uploadedAttachments))
            }
        } else if (result.isError) {
            eventsListener.showError(result.error?.message, "")
        } else {
            // Status codes 3503, 3510 and 3511 navigate to the home title with the mapped message,
            // and only when a message exists. Every other code shows an error dialog.
            if (response?.statusCode == 3503) {
                val message = if (response.statusCode != null) {
                    ErrorMessages.getErrorMessage(response.statusCode)
                } else {
                    null
                }
                if(message!=null) {
                    navigate(getApplication<Application>().getString(StringResourceIds.home_titile), message)
                }
            }
            else if (response?.statusCode == 3511 || response?.statusCode == 3510) {
                val message = if (response.statusCode != null) {
                    ErrorMessages.getErrorMessage(response.statusCode)
                } else {
                    null
                }
                if (message!=null) {
                    navigate(getApplication<Application>().getString(StringResourceIds.home_titile), message)
                }
            }else {
                eventsListener.showError(
                    if (response?.statusCode != null) ErrorMessages.getErrorMessage(
                        response.statusCode
                    ) else null, ""
                )
            }
        }
    }

    /**
     * Builds the request items from the last billingItems value loaded by fetchBillingsById,
     * together with the uploaded attachment list, which is null when there were no uploads. engId
     * must parse as a Long, because a successful submit deletes the project draft with
     * engId.toLong().
     */
    fun submitBilling(
        context: Context,
        engId: String,
        response: BillingAttachmentUploadResponse? = null
    ) {
        showLoading()
        val items = cellMapper.buildItems(context, billingItems.value, response)
        val result = BillingRepository().submitBilling(
            context, engId,
            CreateTelvaRoViewModel::class.java.name, items
        )
        submitResponse.addSource(result) { result ->
            if (result.isSuccessful && result.data?.statusCode == 200) {
                reset()
                submitResponse.value =
                    result.data as SubmitBillingResponse
                //delete through project
                deleteProjectDraft(engId.toLong(), true)
                return@addSource
            }
            reset()
            if (result.isError) {
                eventsListener.showError(result.error?.message, "")
            } else {
                // On a non-error failure the data is hard-cast, and its mesgParams are substituted
                // into the message mapped from the status code.
                val finalResult = result.data as SubmitBillingResponse
                eventsListener.showError(
                    result.data?.let {
                        ErrorMessages.formatMessage(
                            ErrorMessages.getErrorMessage(it.statusCode),
                            finalResult.mesgParams.toTypedArray()
                        )
                    }, ""
                )
            }
        }
    }

    private suspend fun getAttachmentAndProject(id: Long): List<AttachmentAndProject> {
        return withContext(Dispatchers.IO) {
            attachmentDao.findByEngagementId(id)
        }
    }

    /**
     * Exceptions become an empty list, so fetchBillingsById just posts no billings.
     */
    private suspend fun getBillingAndProject(billingId: Long): List<BillingAndProject> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                billingDao.findProjectBillings(billingId)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * Failures return an empty list, which the isNullOrEmpty check in fetchBillingsById skips.
     */
    private suspend fun getBillingWithCustomFields(billingId: Long): List<BillingWithCustomFields>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                billingDao.findBillingWithDetails(billingId)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    private suspend fun getBillingWithExpenses(billingId: Long): List<BillingWithExpenses>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                billingDao.findCustomFieldsWithBilling(billingId)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    private suspend fun getBillingWithTaxes(billingId: Long): List<BillingWithTaxes>? {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                billingDao.findBillingWithExpenses(billingId)
            } catch (e: Exception) {
                emptyList()
            }
        }
    }

    /**
     * The type strings match the section names used in generateTelvaRoCells. A failed count
     * returns 0, which keeps a non-empty section expandable.
     */
    private suspend fun getDraftBillingCount(engagementId: String, type: String): Int {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                billingDao.countByEngagementAndType(type, engagementId)
            } catch (e: Exception) {
                0
            }
        }
    }

    private suspend fun updateInternalSupReference(id: Long, internalRef: String): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                projectDao.updateReference(id, internalRef)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    /**
     * A null name performs no write but still returns true; false only when the DAO throws.
     */
    private suspend fun updateProjectTable(newName: String?, projectId: Long) = withContext(Dispatchers.IO) {
        try {
            newName?.let {
                projectDao.updateProjectName(projectId, it)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each of these DB helpers turns a thrown exception into false, so callers learn the outcome
     * only through the posted Boolean.
     */
    private suspend fun deleteProjectFromDb(id: Long): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                projectDao.deleteProjectByEngagementId(id)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    private suspend fun deleteAttachmentFromDb(id: Long, filePath: String): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                attachmentDao.deleteByEngagementAndFilePath(id, filePath)
                true
            } catch (e: java.lang.Exception) {
                false
            }
        }
    }

    private suspend fun deleteBillingFromDb(id: Long): Boolean{
        return withContext(Dispatchers.IO) {
            return@withContext try {
                billingDao.deleteBilling(id)
                true
            } catch (e: java.lang.Exception) {
                false
            }
        }
    }

    private suspend fun insertAttachment(attachment: AttachmentEntity): Boolean {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                attachmentDao.insert(attachment)
                true
            } catch (e: java.lang.Exception) {
                false
            }
        }
    }
}
