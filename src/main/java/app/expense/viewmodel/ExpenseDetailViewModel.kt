/*
 * Drives an expense detail screen. It first shows rows built from the ExpenseData passed in, then
 * loads the full detail from ActionItemsRepository and replaces those rows. It also sends approve
 * or reject requests for the same expense. Each request's LiveData is attached as a source of a
 * MediatorLiveData, and its observer sorts the result into success, an error object, or a status
 * code mapped through ErrorMessages. Outcomes go to the SyncListener rather than into the
 * mediators' values. setExpenseData and setListener must both be called before any request, since
 * both backing fields are lateinit.
 */
package app.expense.viewmodel

import actionitems.service.ActionItemsRepository
import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.common.viewmodel.HeaderViewModel
import app.core.common.ApproveExpenseResponse
import app.core.common.ExpenseError
import app.errors.ErrorMessages
import app.expense.rows.ExpenseRowMapper
import app.resources.StringResourceIds
import app.state2.StateObservable
import app.sync.SyncListener
import com.obrano.wand.supplier.actionitems.expense.model.ExpenseDetailResponse
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ExpenseData

class ExpenseDetailViewModel(private val app: Application, private val actionItemsManager: ActionItemsRepository) : HeaderViewModel(app) {

    /**
     * Mediator for the detail request; MediatorLiveData runs the attached observer only while this
     * LiveData itself has an active observer.
     */
    val expenseDetailLiveData: MediatorLiveData<ExpenseDetailResponse?> = MediatorLiveData()
    private val rowItemsLiveData: MediatorLiveData<List<StateObservable>?> = MediatorLiveData()
    /**
     * Read-only view of the list rows, first the summary rows from ExpenseData and later the
     * detail rows.
     */
    val rowsLiveData: LiveData<List<StateObservable>?>
        get() = rowItemsLiveData
    /**
     * Mediator for approve requests; its observer likewise runs only while this has an active
     * observer.
     */
    val actionsLiveData: MediatorLiveData<ApproveExpenseResponse?> = MediatorLiveData()
    /**
     * Mediator for reject requests.
     */
    val statusLiveData: MediatorLiveData<ExpenseError?> = MediatorLiveData()

    private lateinit var expenseData: ExpenseData

    private val rows: MutableList<StateObservable> = mutableListOf()
    private var expenseId = ""
    private var clientName = ""

    private lateinit var listener: SyncListener

    /**
     * Summary rows are published before the request, so the list has content while the detail
     * loads.
     */
    fun fetchExpenseDetail(context: Context) {
        publishExpenseRows(context)
        showEmpty()

        val serviceURL = ExpenseDetailViewModel::class.java.getName()
        val result = actionItemsManager.getExpenseDetail(context, serviceURL, expenseData.expenseId)
        expenseDetailLiveData.addSource(result, Observer { data ->
            if (null != data && data.isSuccessful()) {
                val response = data.response
                if (null != response && response.getStatusCode() == 200) {
                    applyExpenseDetails(context, data.response as ExpenseDetailResponse)
                    reset()
                    return@Observer
                }
            }

            if (null != data && data.isError()) {
                listener.showError(data.error?.message)
            } else {
                // Stays empty when there is no response or ErrorMessages has no text for the code,
                // so showError can receive an empty string.
                var message = ""
                if (null != data && null != data.response) {
                    message = ErrorMessages.getMessage(data.response!!.getStatusCode()) ?: ""
                }
                listener.showError(message)
            }

            // reset runs on every failure path as well as on success.
            reset()
        })
    }

    private fun publishExpenseRows(context: Context) {
        // Uses setValue, so this must run on the main thread.
        rowItemsLiveData.value = ExpenseRowMapper().buildExpenseItems(context, expenseData)
    }

    /**
     * Replaces the summary rows with rows built from the detail response, and records the client
     * name for the header subtitle.
     */
    fun applyExpenseDetails(
        context: Context,
        expenseDetailsResponse: ExpenseDetailResponse
    ) {
        rows.clear()
        // expenseId is set here from expenseData, so the subtitle and approve or reject messages stay
        // empty until details load.
        expenseId = expenseData.expenseId
        clientName = expenseDetailsResponse.clientName

        rowItemsLiveData.setValue(ExpenseRowMapper().buildDetailItems(context, expenseDetailsResponse))
    }

    /**
     * onSyncComplete fires before the approve request is sent, not after it finishes.
     */
    fun onApproveClicked(view: View) {
        showEmpty()
        listener.onSyncComplete()
        val context = view.getContext()
        actionsLiveData.addSource(actionItemsManager.approveExpense(context, "", expenseData.expenseId), Observer { data ->
            reset()
            // Only status code 3012 counts as approval success; a successful wrapper with any
            // other code is reported through showError.
            if (null != data && data.isSuccessful() && null != data.response && data.response!!.getStatusCode() == 3012) {
                reset()
                // Removes the expense from the shared ActionItemsData singleton.
                ActionItemsData.getInstance().removeExpense(expenseData.expenseId)
                var message = ""

                if (null != data.response) {
                    // The message is formatted from the status code and expenseId, which is empty
                    // if details never loaded.
                    message = ErrorMessages.formatMessage(data.response!!.getStatusCode(), expenseId) ?: ""
                }
                listener.onSyncStarted(message)
                return@Observer
            }


            if (null != data && data.isError()) {
                listener.showError(data.error?.message)
            } else {
                var message = ""
                if (null != data && null != data.response) {
                    message = ErrorMessages.getMessage(data.response!!.getStatusCode()) ?: ""
                }
                listener.showError(message)
            }
        })
    }

    fun onViewDetailsClicked(view: View) {
        // Passes expenseId to onSyncError, and it is empty until applyExpenseDetails runs.
        listener.onSyncError(expenseId)
    }

    /**
     * Follows the same flow as approve, but reports through statusLiveData and does not call
     * onSyncComplete first.
     */
    fun onRejectClicked(context: Context, rejectionReason: String) {
        showEmpty()
        val result = actionItemsManager.rejectExpense(context, "", expenseData.expenseId, rejectionReason)

        statusLiveData.addSource(result, Observer { data ->
            reset()
            // Reject success requires status code 3011, and its message goes to onRecordAdded.
            if (null != data && data.isSuccessful() && null != data.response && data.response!!.getStatusCode() == 3011) {
                reset()
                ActionItemsData.getInstance().removeExpense(expenseData.expenseId)
                var message = ""
                if (null != data.response) {
                    message = ErrorMessages.formatMessage(data.response!!.getStatusCode(), expenseId) ?: ""
                }
                listener.onRecordAdded(message)

                return@Observer
            }

            if (null != data && data.isError()) {
                listener.showError(data.error?.message)
            } else {
                var message = ""
                if (null != data && null != data.response) {
                    message = ErrorMessages.getMessage(data.response!!.getStatusCode()) ?: ""
                }
                listener.showError(message)
            }
        })
    }

    /**
     * Fills header_subtitle_format with expenseId and then clientName, so before details load both
     * slots are empty strings.
     */
    fun updateHeaderSubtitle() {
        setSubTitleText(
            String.format(app.getString(StringResourceIds.header_subtitle_format), expenseId, clientName))
        setSubTitle(getSubTitle())
    }

    /**
     * Must be called before any request or click handler, since listener is lateinit.
     */
    fun setListener(expenseListener: SyncListener) {
        listener = expenseListener
    }

    /**
     * expenseData supplies the summary rows and the id for every request.
     */
    fun setExpenseData(data: ExpenseData) {
        expenseData = data
    }
}
