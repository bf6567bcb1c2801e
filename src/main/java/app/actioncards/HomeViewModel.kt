/*
 * Backs the home screen: it loads action items and draft billing totals, then exposes visibility
 * flags, messages and events to the view. loadActionItems fetches action items through the
 * repository and routes each result to handleActionItemsResult, which stores counts and lists in
 * the ActionItemsData singleton and reports success or error to homeEventListener. In parallel,
 * loadDraftBillingData reads projects, billings, expenses and taxes from projectDao on the IO
 * dispatcher and publishes one summary item per project in billingList. The empty-state and label
 * methods replace their observable fields and then call notifyPropertyChanged so bound views pick
 * up the new instances. homeEventListener must be assigned before any method that uses it runs.
 */
package app.actioncards

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.account2.AccountRepository
import app.billing.db.ProjectDao
import app.common.viewmodel.HeaderViewModel
import app.data.entity.ProjectEntity
import app.errors.ErrorMessages
import com.obrano.wand.supplier.home.viewmodel.utils.HomeEventListener as NavigationCallbacks
import app.net.ApiResult
import app.telvaro.relation.BillingWithExpenses
import app.telvaro.relation.BillingWithTaxes
import app.telvaro.relation.ProjectWithBillings
import com.obrano.wand.R
import app.util3.DebugLog
import app.util3.NetworkUtils
import app.util3.ObserverDataType
import app.util3.ObserverRegistry
import app.util3.TextFormatter
import actionitems.service.ActionItemsRepository
import com.obrano.wand.supplier.actionitems.model.ActionItemsResponse
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem.ItemType
import com.obrano.wand.supplier.common.model.SubmitDraftBillingItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(
    application: Application, private val actionItemsManager: ActionItemsRepository,
    val projectDao: ProjectDao
) :
    HeaderViewModel(application) {
    /**
     * Receives navigation, progress and error callbacks; as a lateinit property, reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var homeEventListener: NavigationCallbacks
    /**
     * Set to true when a load starts; cleared on success (in saveActionItemsResponse and
     * notifyRefreshComplete) and on failure in handleActionItemsResult.
     */
    var isRefreshing: Boolean = false
        private set
    /**
     * Index of the currently chosen filter option; onLeftClick recomputes it and onResetCardsClick
     * sets it back to 0.
     */
    var selectedFilterIndex = 0
        private set
    private var application: Application = application
    val showProgress2: MutableLiveData<Boolean> = MutableLiveData()
    val showFilterSheet: MutableLiveData<Boolean> = MutableLiveData()
    var emptyViewVisibility: ObservableInt = ObservableInt(View.VISIBLE)
    var contentVisibility: ObservableInt = ObservableInt(View.GONE)
    val cardsVisibility: ObservableInt = ObservableInt(View.VISIBLE)
    var welcomeMessage: ObservableField<String> = ObservableField()
    var noCardMessage: ObservableField<String> =
        ObservableField(application.getString(R.string.you_have_zero_action_items_msg))
    var cardNumberLabel: ObservableField<String> = ObservableField()
    /**
     * Receives each non-null ActionItemsResponse from the repository LiveData sources added in
     * loadActionItems.
     */
    val actionItemsResult = MediatorLiveData<ActionItemsResponse?>()
    val billingList = MediatorLiveData<List<SubmitDraftBillingItem>>()
    val completionEvent = MutableLiveData<Boolean>()

    @Synchronized
    private fun clearCachedCards(context: Context) {
        ActionItemsData.getInstance().refreshUpgradeItem(context)
    }

    @Synchronized
    private fun clearCachedProjects(context: Context) {
        ActionItemsData.getInstance().refreshExpenseItem(context)
    }

    @Synchronized
    private fun clearCachedData() {
        ActionItemsData.getInstance().refreshPendingAcceptanceItem()

    }

    @Synchronized
    private fun clearCachedUsers(context: Context) {
        ActionItemsData.getInstance().refreshInterviewItem(context)
    }

    @Synchronized
    private fun notifyRefreshComplete(refresh: Boolean) {
        homeEventListener.selectHomeTab(refresh)
        isRefreshing = false
        reset()
    }

    @Synchronized
    private fun saveActionItemsResponse(response: ActionItemsResponse?) {
        isRefreshing = false
        DebugLog.logDebug("Action Items count " + response?.count)
        if (null != response) {
            // Pending acceptances add a single card to the total, whatever their number: count 5
            // with pendingAcceptanceCount 3 gives totalCount 6, and with 0 pending it stays 5.
            ActionItemsData.getInstance().totalCount = (response.count
                    + (if (response.pendingAcceptanceCount > 0) 1 else 0))
            ActionItemsData.getInstance()
                .expensesEnabled = response.hasClientsTurnedOff
            ActionItemsData.getInstance()
                .interviewsEnabled = (response.hasNonSupportingContracts)
            ActionItemsData.getInstance().pendingCount = response.pendingAcceptanceCount
            // The four refresh calls and clearLists run before the setters, so the new lists
            // replace the previous response's data and are not appended to it.
            clearCachedProjects(application)
            clearCachedUsers(application)
            clearCachedCards(application)
            clearCachedData()
            ActionItemsData.getInstance().clearLists()
            ActionItemsData.getInstance().setInterviews(response.interviews.toMutableList())
            ActionItemsData.getInstance().setExpenses(response.expenses.toMutableList())
            ActionItemsData.getInstance().setRequests(response.requests.toMutableList())
            ActionItemsData.getInstance().setMilestones(response.milestones)
        }
    }

    private fun showNoCardMessage(message: String) {
        // Assigns new ObservableInt and ObservableField instances instead of setting the existing
        // ones, so the view sees the change only after notifyPropertyChanged runs.
        emptyViewVisibility = ObservableInt(View.GONE)
        contentVisibility = ObservableInt(View.VISIBLE)
        noCardMessage = ObservableField(message)
    }

    /**
     * Clears the selected filter option, tells observers of REFRESH_HOME_CARDS to reset, then
     * recomputes the empty state from the unfiltered item count.
     */
    fun onResetCardsClick(view: View) {
        ActionItemsData.getInstance().selectedOption = ""
        val data = Bundle()
        data.putBoolean("resetCards", true)
        ObserverRegistry.getInstance()
            .notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, data)
        showEmptyState(ActionItemsData.getInstance().getItems().size)
        notifyPropertyChanged()

        selectedFilterIndex = 0
        completionEvent.value = false
    }

    fun deleteDraftTelvaRo(engId: String) {
        // Deletion runs in viewModelScope and switches to the IO dispatcher inside deleteTelvaRo;
        // a non-numeric engId makes toLong throw NumberFormatException in that coroutine.
        viewModelScope.launch { deleteTelvaRo(engId) }
    }

    @Synchronized
    fun loadActionItems(context: Context, refresh: Boolean) {
        if (NetworkUtils.isNetworkConnected(context)) {
            if (!refresh) {
                showEmpty()
            }
            isRefreshing = true
            loadDraftBillingData()
            // Every call adds another repository LiveData as a source; each emission is passed to
            // handleActionItemsResult with the refresh flag captured for that call.
            actionItemsResult.addSource(
                actionItemsManager.getActionItems(
                    context,
                    HomeViewModel::class.java.getName(),
                    refresh
                )
            ) { e ->
                handleActionItemsResult(e, refresh)
                // A null result or response is not posted, so actionItemsResult keeps its previous
                // value.
                val response = e?.getResponse() as ActionItemsResponse?
                if (null != response) {
                    actionItemsResult.setValue(response)
                }
            }
        } else {
            homeEventListener.hideProgress()
        }
    }

    fun loadDraftBillingData() {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, which allows setValue here; the database
            // reads inside getSubmitCardDataItemList switch to IO.
            billingList.setValue(getSubmitCardDataItemList())
        }
    }

    override fun onBackClick(view: View) {
        showProgress2.setValue(true)
    }

    /**
     * Looks up the stored option in the filter string array. The last matching position wins, and
     * with no match the index stays 0. For example, with options A, B, C and stored option C, the
     * index becomes 2.
     */
    override fun onLeftClick(view: View) {
        selectedFilterIndex = 0
        var selectedOptions = application.getResources().getStringArray(R.array.home_filter_option)
        val strOptions = selectedOptions.toList()

        val options = ActionItemsData.getInstance().selectedOption
        for (x in 0..strOptions.size - 1) {
            if (strOptions[x] == options) {
                selectedFilterIndex = x
            }
        }
        showFilterSheet.setValue(true)
    }

    override fun onRightClick(view: View) {
        homeEventListener.openSearch()
    }

    fun handleActionItemsResult(e: ApiResult?, refresh: Boolean) {
        // Success requires a non-null result whose isSuccess() is true and whose response status
        // code is 200 or 3503; anything else goes to the error branch.
        if ((e != null) && e.isSuccess()
            && (e.getResponse()?.getStatusCode() == 200
                    || (e.getResponse()?.getStatusCode() == 3503))
        ) {
            val response = (e.getResponse() as ActionItemsResponse?)
            saveActionItemsResponse(response)
            notifyRefreshComplete(refresh)
            cardsVisibility.set(View.VISIBLE)
        } else {
            // On a failed initial load the cards are hidden and the content view is shown; a
            // failed refresh keeps the current cards on screen.
            if (!refresh) {
                reset()
                cardsVisibility.set(View.INVISIBLE)
                contentVisibility.set(View.VISIBLE)
            }
            // An explicit error takes priority. Otherwise the message is looked up from the status
            // code, and with no response the listener receives a null message.
            if ((null != e) && e.hasError()) {
                homeEventListener.showError(e.getError()?.message, "")
            } else homeEventListener.showError(
                e?.getResponse()?.getStatusCode()?.let { ErrorMessages.getErrorMessage(it) }, ""
            )
            isRefreshing = false
        }
    }

    fun onOpenClick(view: View) {
        homeEventListener.openManageInterviews()
    }

    fun trackHomeScreen() {
        // Registration is skipped when no device token is stored or it is empty.
        val fcmToken = AppPreferenceManager.getInstance(
            application.getApplicationContext()
        ).deviceToken
        if (!fcmToken.isNullOrEmpty()) {
            AccountRepository().registerDeviceToken(
                getApplication(),
                HomeViewModel::class.java.getName(),
                fcmToken
            )
        }
    }

    fun updateCardNumberLabel(selected: Int, total: Int) {
        // A new field instance is created, so notifyPropertyChanged is needed for the binding to
        // read the new label.
        cardNumberLabel = ObservableField(
            application.getString(
                R.string.currently_selected_card_number,
                selected.toString(),
                total.toString()
            )
        )
        notifyPropertyChanged()
    }

    /**
     * type is an ItemType ordinal. The default -1 matches no ordinal and selects the generic
     * action-item strings. delayed applies only to the zero-count case.
     */
    fun showEmptyState(count: Int, type: Int = -1, delayed: Boolean = false) {
        // This message is used only when count is 0; non-zero counts choose a per-type "you have"
        // string below.
        val noCardMsg: String =
            if (type == ItemType.INTERVIEW.ordinal) {
                application.getString(R.string.no_interview_requests_msg)
            } else if (type == ItemType.EXPENSE.ordinal) {
                application.getString(R.string.no_expenses_msg)
            } else if (type == ItemType.REQUEST.ordinal) {
                application.getString(R.string.no_new_requests_msg)
            } else if (type == ItemType.MILESTONE_DUE.ordinal) {
                application.getString(R.string.no_milestone_due_msg)
            } else if (type == ItemType.SUBMIT_DRAFT_BILLING.ordinal) {
                application.getString(R.string.no_submit_draft_billing_msg)
            } else if (type == ItemType.PENDING_ACCEPTANCE.ordinal) {
                application.getString(R.string.no_pending_acceptance_msg)
            } else {
                application.getString(R.string.no_action_items_msg)
            }
        // A count of 1 picks the singular string and any other non-zero count the plural one. For
        // example, type EXPENSE with count 3 uses you_have_expense_cards_msg with "3".
        if (0 != count) {
            emptyViewVisibility = ObservableInt(View.VISIBLE)
            contentVisibility = ObservableInt(View.GONE)
            if (type == ItemType.INTERVIEW.ordinal) {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_interview_card_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_interview_cards_msg,
                            count.toString()
                        )
                    )
                }
            } else if (type == ItemType.EXPENSE.ordinal) {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_expense_card_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_expense_cards_msg,
                            count.toString()
                        )
                    )
                }
            } else if (type == ItemType.REQUEST.ordinal) {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_request_card_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_request_cards_msg,
                            count.toString()
                        )
                    )
                }
            } else if (type == ItemType.MILESTONE_DUE.ordinal) {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_milestone_card_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_milestone_card_msg,
                            count.toString()
                        )
                    )
                }
            } else if (type == ItemType.SUBMIT_DRAFT_BILLING.ordinal) {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_submit_draft_billing_card_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_submit_draft_billing_cards_msg,
                            count.toString()
                        )
                    )
                }
            } else if (type == ItemType.PENDING_ACCEPTANCE.ordinal) {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_pending_acceptance_card_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_pending_acceptance_cards_msg,
                            count.toString()
                        )
                    )
                }
            } else {
                noCardMessage = if (count == 1) {
                    ObservableField(
                        application.getString(
                            R.string.you_have_one_action_item_msg,
                            count.toString()
                        )
                    )
                } else {
                    ObservableField(
                        application.getString(
                            R.string.you_have_action_items_msg_supplier,
                            count.toString()
                        )
                    )
                }
            }
        } else {
            if (delayed) {
                // Handler() binds to the calling thread's Looper and runs showNoCardMessage 100 ms
                // later. The notifyPropertyChanged call below runs before that, so a later
                // property notification is needed for the delayed fields to show.
                Handler().postDelayed(
                    { showNoCardMessage(noCardMsg) },
                    100
                )
            } else {
                showNoCardMessage(noCardMsg)
            }
        }
        notifyPropertyChanged()
    }

    fun updateWelcomeMessage(userName: String?) {
        // A null or empty name shows the plain welcome; otherwise the trimmed name is inserted
        // into welcome_back_user.
        welcomeMessage =
            if (userName.isNullOrEmpty()) {
                ObservableField(application.getString(R.string.welcome_back))
            } else {
                ObservableField(
                    application.getString(
                        R.string.welcome_back_user,
                        userName?.trim()
                    )
                )
            }
        notifyPropertyChanged()
    }

    private suspend fun deleteTelvaRo(engagementId: String) {
        withContext(Dispatchers.IO) {
            (projectDao.deleteProjectByEngagementId(
                engagementId.toLong()
            ))
        }
    }

    private suspend fun getBillingWithExpenses(billingId: Long): List<BillingWithExpenses> {
        return withContext(Dispatchers.IO) {
            // Any exception from the DAO is swallowed and yields an empty list, so a failing
            // billing adds nothing to the totals.
            try {
                projectDao.findBillingsWithDetails(billingId)
            } catch (e: Exception) {
                emptyList<BillingWithExpenses>()
            }
        }
    }

    private suspend fun getBillingWithTaxes(billingId: Long): List<BillingWithTaxes> {
        return withContext(Dispatchers.IO) {
            try {
                projectDao.findBillingsWithExpenses(billingId)
            } catch (e: Exception) {
                emptyList<BillingWithTaxes>()
            }
        }
    }

    /**
     * Unlike the two billing lookups, this and the next lookup let DAO exceptions propagate to the
     * caller.
     */
    private suspend fun getProjectLists(): List<ProjectEntity> {
        return withContext(Dispatchers.IO) {
            projectDao.findAllProjects()
        }
    }

    private suspend fun getProjectWithBillingLists(engagementId: Long): List<ProjectWithBillings> {
        return withContext(Dispatchers.IO) {
            projectDao.findProjectWithDetails(engagementId)
        }
    }

    // Builds one card item per project, totalling expenses, taxes and billed amounts of its billings
    private suspend fun getSubmitCardDataItemList(): List<SubmitDraftBillingItem> {
        // Holds the engagement id of each project, in the order findAllProjects returns them; each
        // id is parsed with toLong when looked up.
        val percentage = ArrayList<String>()
        val totalExpenseTaxAmount = ArrayList<Float>()
        val projectListItemArrayList = ArrayList<SubmitDraftBillingItem>()

        val projectList = getProjectLists().toMutableList()
        var totalBilledAmount = 0.0f
        for (item in projectList) percentage.add(item.engagementId)

        var billingAmount = 0.0f
        var totalTaxAmount = 0.0f
        var totalExpenseAmount = 0.0f
        var submitDraftBillingItem = SubmitDraftBillingItem("", "", "", "", "", "")

        for (item in percentage) {
            // A non-numeric engagement id makes toLong throw NumberFormatException, ending the
            // whole build and leaving billingList unset for this load.
            val listRelationProjectData = getProjectWithBillingLists(item.toLong())

            if (listRelationProjectData.isNotEmpty()) {
                for (data in listRelationProjectData) {
                    val billingEntityList = data.billings

                    if (billingEntityList.isNotEmpty()) {
                        // Client, project, engagement id, date and currency come from the first
                        // billing only; null values become empty strings.
                        val clientName = billingEntityList[0].clientName ?: ""
                        val projectName = billingEntityList[0].projectName ?: ""
                        val engId = billingEntityList[0].engagementId ?: ""
                        val date = billingEntityList[0].date ?: ""
                        val currency = billingEntityList[0].currency ?: ""

                        for (billing in billingEntityList) {
                            // billingAmount restarts for each billing. It gathers that billing's
                            // expense values, tax values and parsed billedAmount, and null expense
                            // or tax values count as 0.
                            billingAmount = 0.0f
                            val listBillingWithExpense = getBillingWithExpenses(billing.billingId)
                            val listBillingWithTax = getBillingWithTaxes(billing.billingId)

                            if (listBillingWithExpense.isNotEmpty()) {
                                listBillingWithExpense.forEach { billingWithExpenses ->
                                    billingWithExpenses.expenses.forEach { expense ->
                                        totalExpenseAmount = expense.value ?: 0.0f
                                        billingAmount += totalExpenseAmount
                                    }
                                }
                            }

                            if (listBillingWithTax.isNotEmpty()) {
                                listBillingWithTax.forEach { billingWithTax ->
                                    billingWithTax.taxes.forEach { tax ->
                                        totalTaxAmount = tax.value ?: 0.0f
                                        billingAmount += totalTaxAmount
                                    }
                                }
                            }

                            // Adds the parsed billedAmount; a null billedAmount adds 0.0.
                            if (billing.billedAmount != null || billing.billedAmount != "") {
                                billingAmount =
                                    billingAmount + (billing.billedAmount?.let {
                                        TextFormatter.parseFloatOrZero(
                                            it
                                        )
                                    } ?: 0.0f)
                            }
                            // Example: billing A with expenses 10 and 5, tax 2 and billedAmount
                            // "100" gives 117. Billing B with only billedAmount "50" gives 50. The
                            // project total is 167.0, stored as the string "167.0".
                            totalBilledAmount += billingAmount
                        }

                        val totalAmount = totalBilledAmount.toString()
                        // The total is reset so the next project starts from zero.
                        totalBilledAmount = 0.0f
                        submitDraftBillingItem.currency = currency
                        submitDraftBillingItem.engId = engId
                        submitDraftBillingItem.clientName = clientName
                        submitDraftBillingItem.projectName = projectName
                        submitDraftBillingItem.dateText = date
                        submitDraftBillingItem.totalBilledAmount = totalAmount
                        projectListItemArrayList.add(submitDraftBillingItem)
                        // A fresh item is created after each add, so each list entry is a separate
                        // object and later assignments do not overwrite entries already added.
                        submitDraftBillingItem = SubmitDraftBillingItem("", "", "", "", "", "")
                    }
                }
            }
        }

        // Holds one entry per project relation that has at least one billing. Projects without
        // billings produce no entry, and no projects gives an empty list.
        return projectListItemArrayList
    }
}
