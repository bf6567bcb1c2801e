/*
 * Lets a worker edit and resubmit the rejected expense items of one bill. Loading runs in a fixed
 * order: expense categories first, then the bill's rejected items, one editable row per item. Each
 * row gets extra fields that depend on its category's root name. On resubmit, expense objects are
 * rebuilt from the rows into the shared expenseDetails held by ExpenseManager. The submit chain
 * then runs: upload receipts, fetch each existing entry, validate, fetch each entry again, and
 * save. Any failure in the chain ends in resetExpenses. Fields such as currentRowBinding,
 * currentItem and the category field bindings hold "the row being worked on", so most helpers must
 * run after selectRow or inside populateExpenseRows.
 */
package com.obrano.wand.worker.expense.ui

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.reflect.TypeToken
import com.obrano.wand.R
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.ui.BaseFragment
import com.obrano.wand.common.ui.DatePickerDlgFragment
import com.obrano.wand.common.ui.FormatConstants
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.common.ui.ListPickerDlgFragment
import com.obrano.wand.common.ui.PageHeaderView
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.common.utils.TextUtils as AppTextUtils
import com.obrano.wand.gallery.dto.GalleryPhotoInfo
import com.obrano.wand.gallery.ui.GalleryActivity
import com.obrano.wand.supplier.common.net.ApiServiceManager
import com.obrano.wand.worker.common.ui.WorkerCalendarActivity
import com.obrano.wand.worker.customfield.ui.WorkerAddCostCodesFragment
import com.obrano.wand.worker.expense.dto.EditRejectedExpenseItems
import com.obrano.wand.worker.expense.dto.EditRejectedExpenseItems.ExpenseItem
import com.obrano.wand.worker.expense.dto.EditRejectedExpenseItems.ExpenseItemDetail
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList.ExpenseCategory
import com.obrano.wand.worker.expense.dto.ExpenseCategoryList.Milage
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response.BillingItemDetailError
import com.obrano.wand.worker.expense.dto.ExpenseSubmitV2Response.ExpenseValidationWrapper
import com.obrano.wand.worker.expense.dto.ExpenseUploadReceiptResponse
import com.obrano.wand.worker.expense.dto.WorkerGetExpenseEntryResponse
import com.obrano.wand.worker.expense.save.dto.AddAutoExpense
import com.obrano.wand.worker.expense.save.dto.AddAutoMileageExpense
import com.obrano.wand.worker.expense.save.dto.AddCommunicationExpense as AddCommunicationsExpense
import com.obrano.wand.worker.expense.save.dto.AddEntertainmentExpense
import com.obrano.wand.worker.expense.save.dto.AddLodgingExpense
import com.obrano.wand.worker.expense.save.dto.AddMealsExpense
import com.obrano.wand.worker.expense.save.dto.AddMiscellaneousExpense
import com.obrano.wand.worker.expense.save.dto.AddRejectedExpense
import com.obrano.wand.worker.expense.save.dto.AddTravelFareExpense
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import com.roomorama.caldroid.CalendarHelper
import app.labels.ErrorCodeManager
import app.labels.LocalizedLabels
import app.labels.ErrorMessages as ServiceClient
import customfield.CustomFieldRepository
import app.databinding.FragmentEditRejectedExpenseBinding
import app.databinding.WorkerExpenseAttachedReceiptItemBinding
import app.databinding.RejectedExpenseHeaderBinding
import app.databinding.WorkerAutoMileageExpenseBinding
import app.databinding.RejectedExpenseLayoutBinding
import app.databinding.WorkerExpenseFourValuesItemBinding
import app.databinding.WorkerExpenseSingleValueItemBinding
import app.databinding.WorkerExpenseThreeValuesBinding
import app.databinding.ExpenseTwoValuesItemBinding
import app.engagement2.EngagementManager
import expense.ExpenseManager
import hirondelle.date4j.DateTime
import app.config2.AppConfig
import app.util.DateUtils2
import app.util.FileUtils
import app.util.NetworkUtils
import java.io.File
import java.lang.reflect.Type
import java.math.BigDecimal
import java.text.MessageFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Screen to edit a selected rejected expense bill item.
 */
class EditRejectedExpenseFragment : BaseFragment(),
    View.OnClickListener,
    PageHeaderView.HeaderListener,
    DatePickerDialog.OnDateSetListener,
    ListPickerDlgFragment.PickerValueListener,
    WorkerAddCostCodesFragment.ItemUpdateListener,
    WorkerAddCostCodesFragment.LoadingListener {

    /**
     * Set in onCreateView before setupViews runs; every other view reference in setupViews is read
     * from it.
     */
    private lateinit var binding: FragmentEditRejectedExpenseBinding

    /**
     * Read from the fragment arguments in onCreate. Later code parses it with Integer.valueOf or
     * Integer.parseInt and `!!`, so loading categories and adding cost code fragments need it
     * present and numeric.
     */
    private var engagementId: String? = null
    private lateinit var destinationEditText: EditText
    private lateinit var travelDurationEditText: EditText
    private lateinit var totalPaymentTextView: TextView
    /**
     * Assigned only when a category is picked in onValuePicked. Nothing reads it before that
     * assignment.
     */
    private lateinit var selectedExpenseCategory: ExpenseCategory
    private var itemsContainer: LinearLayout? = null
    /**
     * A copy of the first detail's expenses. Index i here always matches rowBindings[i], because
     * addExpenseRows creates exactly one row per item in the same order.
     */
    private var expenseItems: ArrayList<ExpenseItem>? = null
    /**
     * A snapshot of expenseDetails.expense, taken at the end of buildAndSubmitExpenses.
     * submitRejectedExpenses splits this snapshot, not the live shared list. resetExpenses,
     * onDialogShown and onDestroyView set it back to null.
     */
    private var expenseList: List<BaseAddExpense>? = null
    /**
     * The row that clicks, pickers, date changes and attachment changes act on. selectRow sets it,
     * and populateExpenseRows moves it through every row in turn.
     */
    private var currentRowBinding: RejectedExpenseLayoutBinding? = null
    /**
     * Row bindings in display order. totalWatcher sums their pay fields, and applyMilageRate finds
     * a row in it by comparing layout parents.
     */
    private val rowBindings = ArrayList<RejectedExpenseLayoutBinding>()
    /**
     * Always the row binding most recently inflated by addExpenseRow. After loading, that is the
     * last row.
     */
    private lateinit var wrkrCmnEdtRjctExpnsBinding: RejectedExpenseLayoutBinding
    /**
     * These category field bindings are replaced on every inflateExpenseRow call and rebound per
     * row in bindRowFields. At any moment they point at one row's views only.
     */
    private lateinit var workerExpenseTwoValuesItemBinding: ExpenseTwoValuesItemBinding
    private lateinit var workerExpenseFourValuesItemBinding: WorkerExpenseFourValuesItemBinding
    private lateinit var workerExpenseThreeValuesItemBinding: WorkerExpenseThreeValuesBinding
    private lateinit var workerExpenseSingleValueItemBinding: WorkerExpenseSingleValueItemBinding
    private lateinit var wrkrAutoMlgExpnsBinding: WorkerAutoMileageExpenseBinding
    /**
     * The host activity, cast in onAttach. It is used to open remote receipts.
     */
    private var listener: BaseAddExpenseFragment.ExpenseActionListener? = null

    private var currentItem: ExpenseItem? = null
    private var itemDetail: ExpenseItemDetail? = null
    private var billId: String? = null
    /**
     * Records which field opened the list picker, so onValuePicked knows where the chosen index
     * belongs.
     */
    private var pickerFieldId: Int = 0
    /**
     * The last date set through onDateSet, in the default medium format. updateMilageRate parses
     * it back with that same format.
     */
    private var expenseDate: String = ""
    /**
     * These three start at today in the init block. Each onDateSet call overwrites them, and
     * showDatePicker opens on them.
     */
    private var dayOfMonth: Int
    private var monthOfYear: Int
    private var year: Int

    /**
     * 0 means nothing has loaded yet (or the device went offline), 1 means a load is running, and
     * 2 means all pending loads have finished. onActivityCreated starts loading only in state 0.
     */
    private var loadState: Int = 0
    /**
     * Counts loads started by beginLoading. hideProgress lowers it and hides the spinner only once
     * it reaches zero or less.
     */
    private var pendingLoads = 0
    /**
     * Taken from the first expense's receipt amount. totalWatcher uses it as the prefix of the
     * shown total.
     */
    private var currencyHtml: String? = null
    /**
     * Filled when an Auto Mileage row is inflated, from the category list's milageList.
     * updateMilageRate chooses one rate from it.
     */
    private var milageRates: List<Milage>? = null

    /**
     * Seeds the date fields with today, so the date picker has a start value before any row date
     * is set.
     */
    init {
        val instance = Calendar.getInstance()
        dayOfMonth = instance.get(Calendar.DAY_OF_MONTH)
        monthOfYear = instance.get(Calendar.MONTH)
        year = instance.get(Calendar.YEAR)
    }

    /**
     * Receives the outcome of uploadReceipts. Only status 200 with a live connection goes on to
     * submitExpenseList. Every other path shows an error or stops, and then calls resetExpenses.
     */
    private val receiptUploadCallback = object : ServiceClient.ResultCallback2<ExpenseUploadReceiptResponse?> {
        override fun onError(error: Error) {
            showError(error)
            resetExpenses()
        }

        override fun onSuccess(response: ExpenseUploadReceiptResponse?) {
            // The response is dereferenced with `!!`, so a null success response throws here.
            if (response!!.data.status == 200) {
                if (NetworkUtils.isConnected(activity)) {
                    submitExpenseList()
                } else {
                    resetExpenses()
                }
            } else {
                // For any status other than 200, the message comes from ErrorCodeManager by code.
                // The Error is built with code 0.
                val errorMsg = ErrorCodeManager.getSharedInstance()?.getErrorMessage(response.data.status)
                showError(Error(0, errorMsg))
                resetExpenses()
            }
        }
    }

    /**
     * Attached to every row's my-pay field in addExpenseRow. Editing any one row's pay therefore
     * recomputes the total across all rows.
     */
    private val totalWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            try {
                var sum = 0.0
                for (row in rowBindings) {
                    // Every row is summed again on each keystroke. Example: rows "12.50" and "7.5"
                    // show currency + decimalFormat of 20.0. If any row is blank or non-numeric,
                    // parseDouble throws and the shown total keeps its last value. This is why
                    // partly filled rows during populateExpenseRows do not overwrite the total.
                    sum += java.lang.Double.parseDouble(row.expenseMyPayTextView.text.toString())
                }
                totalPaymentTextView.text = MessageFormat.format("{0}{1}", currencyHtml, FormatConstants.decimalFormat.format(sum))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Attached to the mileage field of an Auto Mileage row. It recomputes that row's pay after
     * each edit.
     */
    private val mileageWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            updateMilageRate()
        }
    }

    /**
     * `which` is the index chosen in the two-item list built by showAttachmentChoices.
     */
    private val photoSourceListener = DialogInterface.OnClickListener { dialog, which -> launchPhotoPicker(dialog, which) }

    /**
     * The binding must be inflated before setupViews, because setupViews reads its children. The
     * view returned is the one from super, and binding.root goes through setContentView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentEditRejectedExpenseBinding.inflate(inflater, container, false)
        // setContentView and the returned view come from BaseFragment. setupViews must follow this
        // line.
        setContentView(binding.root)
        setupViews()
        return view
    }

    /**
     * loadState is reset to 0 here, so a newly created fragment always loads in onActivityCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // These keys match the ones written by newInstance. A missing bill id leaves billId
            // null, which is then passed on to fetchRejectedItems as it is.
            engagementId = arguments.getString("com.obrano.wand.WORKER_ENGAGEMENT_ID")
            billId = arguments.getString("com.obrano.wand.WORKER_HISTORY_BILL_ID")
        }
        loadState = 0
    }

    /**
     * Loads only when loadState is 0. A fragment whose loads have started or finished does not
     * request the data again here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (loadState == 0) {
            loadInitialData()
        }
    }

    /**
     * Drops the snapshot so that a later view does not resubmit a stale list.
     */
    override fun onDestroyView() {
        expenseList = null
        super.onDestroyView()
    }

    /**
     * With no network, nothing loads and loadState stays 0.
     */
    private fun loadInitialData() {
        if (isNetworkAvailable()) {
            loadExpenseCategories()
        }
    }

    /**
     * Steps up pendingLoads before the request. On success, hideProgress lowers it, and only then
     * does loadExpenseItems start the second load. The returned category list is not read here.
     */
    private fun loadExpenseCategories() {
        if (isNetworkAvailable()) {
            beginLoading()
            ExpenseManager.getInstance()?.loadCategories(requireActivity().application, Integer.valueOf(engagementId!!),
                    EditRejectedExpenseFragment::class.java.name, object : ServiceClient.ResultCallback2<ExpenseCategoryList?> {
                override fun onError(error: Error) {
                    hideProgress()
                    showError(error)
                }

                // Items load only after categories succeed. Later steps look categories up through
                // ExpenseManager, so this order is kept.
                override fun onSuccess(categoryList: ExpenseCategoryList?) {
                    hideProgress()
                    loadExpenseItems()
                }
            })
        }
    }

    /**
     * Fetches the rejected items of billId and builds the screen from the first detail only. A
     * null at any level, or a detail with no expenses, shows one generic error.
     */
    private fun loadExpenseItems() {
        if (isNetworkAvailable()) {
            beginLoading()
            ExpenseManager.getInstance()?.fetchRejectedItems(requireActivity().application, billId,
                    EditRejectedExpenseFragment::class.java.name, object : ServiceClient.ResultCallback2<EditRejectedExpenseItems> {
                override fun onSuccess(result: EditRejectedExpenseItems?) {
                    var isSuccess = false
                    if (result != null) {
                        val history = result.data
                        if (history != null) {
                            val items = history.details
                            if (items != null) {
                                if (!items.isEmpty()) {
                                    // Only the first detail is used. Its date, purpose,
                                    // destination, trip date and id feed the whole screen.
                                    itemDetail = items.first()
                                    // Null when the first expense or its receipt amount is
                                    // missing. totalWatcher would then format a null prefix.
                                    currencyHtml = itemDetail?.expenses?.firstOrNull()?.recAmount?.currencyHtml
                                    val detailItems = itemDetail?.expenses
                                    // A null or empty expense list leaves expenseItems null. In
                                    // that case no rows are built, and the generic error below is
                                    // shown.
                                    expenseItems = if (detailItems != null && !detailItems.isEmpty()) {
                                        ArrayList(detailItems)
                                    } else {
                                        null
                                    }
                                    if (expenseItems != null) {
                                        addExpenseRows()
                                        populateExpenseRows()
                                        isSuccess = true
                                    }
                                } else {
                                    // An empty detail list shows the error here and sets
                                    // isSuccess, so the check below does not show a second error.
                                    showError(Error(1, LocalizedLabels.getGenericErrorLabel(context)))
                                    isSuccess = true
                                }
                            }
                        }
                    }

                    // Covers a null result, null data, null details, or a first detail with no
                    // expenses.
                    if (!isSuccess) {
                        showError(Error(1, LocalizedLabels.getGenericErrorLabel(context)))
                    }
                    hideProgress()
                }

                override fun onError(error: Error?) {
                    hideProgress()
                    showError(error)
                }
            })
        }
    }

    /**
     * Starts the submit chain. If ExpenseManager is missing or uploadReceipts does not return
     * true, no callback will come, so submitExpenseList runs at once. Otherwise
     * receiptUploadCallback decides the next step.
     */
    private fun uploadReceipts() {
        beginLoading()
        val uploading = ExpenseManager.getInstance()?.uploadReceipts(requireActivity().application,
                EditRejectedExpenseFragment::class.java.name, receiptUploadCallback)
        // `uploading` is null when there is no ExpenseManager instance. That case is treated like
        // "nothing to upload".
        if (uploading != true) {
            submitExpenseList()
        }
    }

    /**
     * Runs after each existing entry has been fetched. It splits the expenseList snapshot into
     * drafts and other expenses, stores both lists on the shared details, and validates them.
     * SaveExpensesCallback continues from there.
     */
    private fun submitRejectedExpenses() {
        val details = ExpenseManager.getInstance()?.expenseDetails

        if (details == null) {
            resetExpenses()
            return
        }

        // A null or empty snapshot ends the chain. This happens if buildAndSubmitExpenses threw
        // before it set expenseList.
        val allExpense = expenseList ?: emptyList()
        if (allExpense.isEmpty()) {
            resetExpenses()
            return
        }

        val allExpenses = ArrayList<BaseAddExpense>()
        val expenseL = ArrayList<BaseAddExpense>()
        val draftExpenses = ArrayList<BaseAddExpense>()

        // Example: statuses "3", null and "1" put the first in draftExpenses and the other two in
        // expenseL. A non-numeric status makes parseInt throw.
        for (expenses in allExpense) {
            val status = expenses.status
            if (status != null) {
                if (Integer.parseInt(status) == 3) {
                    draftExpenses.add(expenses)
                } else {
                    expenseL.add(expenses)
                }
            } else {
                expenseL.add(expenses)
            }
            allExpenses.add(expenses)
        }

        // This overwrites the list that submitExpenseList was walking. From here on,
        // details.expense holds only the non-draft expenses.
        details.expense = expenseL
        details.draftExpenses = draftExpenses

        // Validation goes through validateExpense. The callback gets both the details and the full
        // snapshot, so validation dialogs can show every expense.
        ExpenseManager.getInstance()?.validateExpense(requireActivity().application, "0",
                EditRejectedExpenseFragment::class.java.name, SaveExpensesCallback(details, allExpense))
    }

    /**
     * The last step of the chain. Its outcome decides between leaving the screen (onSubmitSuccess)
     * and showing an error followed by resetExpenses.
     */
    private fun saveDraftExpenses() {
        ExpenseManager.getInstance()?.saveExpense(requireActivity().application, "0", false,
                EditRejectedExpenseFragment::class.java.name, object : ServiceClient.ResultCallback2<ExpenseSubmitV2Response?> {
            override fun onSuccess(response: ExpenseSubmitV2Response?) {
                val data = response?.data
                // A missing body, a null status or a non-numeric status all become 0.
                // ErrorCodeManager is then asked for the message of code 0.
                val status = if (data != null) {
                    try {
                        val statusText = data.status
                        if (statusText != null) Integer.parseInt(statusText) else 0
                    } catch (e: Throwable) {
                        0
                    }
                } else {
                    0
                }
                // Success is status 200, or status 510 when the response also carries an id that
                // hasNonZeroId accepts.
                val hasValidId = ExpenseValidationDialogs.hasNonZeroId(data?.id)
                val errorMessage = ErrorCodeManager.getSharedInstance()?.getErrorMessage(status)
                // Example: status 510 with an id that hasNonZeroId rejects skips this branch and
                // goes on to the error message lookup.
                if (status == 200 || (status == 510 && hasValidId)) {
                    onSubmitSuccess()
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    hideProgress()
                    // Codes outside this list show the stored message as it is. Codes in the list
                    // go through formatMessage with data.messageParams, where data must be
                    // non-null.
                    if (status != 557 && status != 582 && status != 584 && status != 596 && status != 676 && status != 778) {
                        showError(Error(0, errorMessage))
                        resetExpenses()
                    } else {
                        // These codes carry parameters that are filled into the message
                        val message = ErrorCodeManager.getSharedInstance()?.formatMessage(errorMessage, data!!.messageParams)
                        showError(Error(0, message))
                        resetExpenses()
                    }
                } else {
                    // Reached when no message exists for the status. The Error is shown with
                    // whatever errorMessage holds, including null.
                    hideProgress()
                    showError(Error(0, errorMessage))
                    resetExpenses()
                }
            }

            override fun onError(error: Error) {
                showError(error)
                resetExpenses()
            }
        })
    }

    /**
     * Synchronized, so the counter and state updates from different callbacks do not interleave.
     * Going offline abandons all loads: it zeros the counter, resets loadState to 0 and cancels
     * every request through ApiServiceManager. The spinner is hidden only while the activity is
     * still attached and not finishing.
     */
    @Synchronized
    override fun hideProgress() {
        if (!NetworkUtils.isConnected(activity)) {
            pendingLoads = 0
            loadState = 0
            ApiServiceManager.getInstance().cancelAll()
            if (activity != null && !requireActivity().isFinishing) {
                super.hideProgress()
            }
            return
        }
        // Example: with two loads begun, the first call leaves 1 and keeps the spinner. Error
        // paths may call this again through resetExpenses, so the count can drop below zero, and
        // the `<= 0` test still treats that as finished.
        pendingLoads = pendingLoads - 1
        if (pendingLoads <= 0) {
            loadState = 2
            if (activity != null && !requireActivity().isFinishing) {
                super.hideProgress()
            }
        }
    }

    /**
     * Pairs with hideProgress. Every call here expects one later hideProgress call on success or
     * failure.
     */
    private fun beginLoading() {
        pendingLoads++
        showProgress(true, true)
        loadState = 1
    }

    /**
     * Shows the engagement label with "#" plus engagementId in the page header.
     */
    private fun createHeaderMiddleView(header: PageHeaderView): View {
        val binding = RejectedExpenseHeaderBinding.inflate(LayoutInflater.from(context), header, false)
        binding.titleTextView.setText(LocalizedLabels.getEngagementLabel(requireContext()))
        binding.subTitleTextView.setText("#" + engagementId)
        return binding.root
    }

    /**
     * Private callback implementation for expense save operation.
     */
    private inner class SaveExpensesCallback(
            private val details: ExpenseDetails,
            private val expenses: List<BaseAddExpense>
    ) : ServiceClient.ResultCallback2<ExpenseSubmitV2Response?> {

        override fun onError(error: Error) {
            showError(error)
            resetExpenses()
        }

        /**
         * Validation failures come as two lists. If either is non-empty, the dialogs run.
         * Otherwise each saved expense is fetched again, and then saveDraftExpenses saves them.
         */
        override fun onSuccess(response: ExpenseSubmitV2Response?) {
            val failedList = response?.data?.expenseValidationResults
            val billingItemDetailList = response?.data?.billingItemDetailErrors
            if (!failedList.isNullOrEmpty() || !billingItemDetailList.isNullOrEmpty()) {
                // The current snapshot is used when it still exists. It may already be null after
                // a reset, and then the list captured at validation time is used.
                showValidationErrors(expenseList ?: expenses, failedList ?: emptyList(),
                        billingItemDetailList ?: emptyList())
            } else {
                val savedExpenses = details.expense
                if (!savedExpenses.isNullOrEmpty()) {
                    updateExpensesFrom(savedExpenses, 0)
                } else {
                    resetExpenses()
                }
            }
        }
    }

    /**
     * The host activity must be an ExpenseActivity, or the cast throws. isModified is set to true
     * before the toast and the back navigation.
     */
    private fun onSubmitSuccess() {
        hideProgress()
        (activity as ExpenseActivity).isModified = true
        Toast.makeText(activity, LocalizedLabels.getExpenseSubmitMessage(requireContext()), Toast.LENGTH_LONG).show()
        activity?.onBackPressed()
    }

    /**
     * Sets the shared details date. In offline mode it is parsed from the duration text. Otherwise
     * it is copied from the loaded detail.
     */
    private fun updateExpenseDate() {
        if (ExpenseManager.getInstance()?.offlineMode == true) {
            // The duration text is either "start-end,year" or "date,year"
            val dateList = travelDurationEditText.text.toString().split("-", ",")

            // Three parts mean start-end,year, so the start and the year are joined again. Two
            // parts mean date,year. A text with neither a "-" nor a "," yields one part, and
            // reading dateList[1] then throws.
            if (dateList.size > 2) {
                ExpenseManager.getInstance()?.expenseDetails?.date = DateUtils2.convertDate(dateList[0] + "," + dateList[2],
                        DateUtils2.defaultMediumDateFormat(), DateUtils2.usNumericDateFormat())
            } else {
                ExpenseManager.getInstance()?.expenseDetails?.date = DateUtils2.convertDate(dateList[0] + "," + dateList[1],
                        DateUtils2.defaultMediumDateFormat(), DateUtils2.usNumericDateFormat())
            }
        } else {
            // When not offline, the detail's own date is sent, whatever the duration field shows.
            ExpenseManager.getInstance()?.expenseDetails?.date = itemDetail?.date
        }
    }

    /**
     * Fills the duration field from the loaded trip date, which is in US numeric form, and the
     * loaded duration.
     */
    private fun updateDurationText() {
        if (itemDetail?.tripDate != null && itemDetail?.tripDate?.length!! > 1) {

            val startDate = DateUtils2.usNumericDateFormat().parse(itemDetail?.tripDate)
            val builder: StringBuilder
            val duration = itemDetail?.duration
            // For a duration of 3 days, the end is the start plus 2 days. The text is the start as
            // "MMM dd", a dash, then the end in the default medium format.
            if (duration != null && duration > 1) {
                val formatter = SimpleDateFormat("MMM dd", Locale.US)
                val time = formatter.format(startDate)
                builder = StringBuilder(time)
                builder.append('-')
                val cal = Calendar.getInstance()
                cal.time = startDate
                cal.add(Calendar.DATE, duration - 1)
                builder.append(DateUtils2.defaultMediumDateFormat().format(cal.time))
            } else {
                builder = StringBuilder(DateUtils2.defaultMediumDateFormat().format(startDate))
            }

            travelDurationEditText.setText(builder)
        }
    }

    /**
     * Hands the failed results to ExpenseValidationDialogs. onDialogShown clears the red flags and
     * the shared list. onValidationFinished restarts the fetch-and-save part of the chain.
     */
    private fun showValidationErrors(expenses: List<BaseAddExpense>,
                                     failedList: List<ExpenseValidationWrapper>,
                                     billingItemDetailList: List<BillingItemDetailError>) {
        ExpenseValidationDialogs.startValidation(requireActivity(), expenses,
                failedList, billingItemDetailList,
                object : ExpenseValidationDialogs.ValidationFlowCallback {
                    override fun onValidationFinished() {
                        // Only the spinner is shown here. pendingLoads is not raised, so the next
                        // hideProgress lowers it from whatever value it holds.
                        showProgress(true, true)

                        val details = ExpenseManager.getInstance()?.expenseDetails
                        var savedExpenses = details?.expense
                        // onDialogShown and resetExpenses clear details.expense. If it is empty now, it
                        // is refilled from the expenses shown in the dialog so the update chain
                        // has something to walk.
                        if (savedExpenses.isNullOrEmpty() && !expenses.isEmpty()) {
                            details?.expense = ArrayList(expenses)
                            savedExpenses = details?.expense
                        }

                        if (!savedExpenses.isNullOrEmpty()) {
                            updateExpensesFrom(savedExpenses, 0)
                        } else {
                            resetExpenses()
                        }
                    }

                    // Runs when the dialogs appear. It clears every red flag on the saved and
                    // draft expenses, then drops both the snapshot and the shared list.
                    override fun onDialogShown() {
                        val details = ExpenseManager.getInstance()?.expenseDetails
                        val savedExpenses = details?.expense
                        if (savedExpenses != null) {
                            for (expense in savedExpenses) {
                                expense.redFlagged = false
                            }
                        }
                        val draftExpenses = details?.draftExpenses
                        if (draftExpenses != null) {
                            for (expense in draftExpenses) {
                                expense.redFlagged = false
                            }
                        }
                        expenseList = null
                        resetExpenses()
                    }

                }, EditRejectedExpenseHolder(this))
    }

    /**
     * The common end of every failed or aborted submit step. It hides the spinner, empties the
     * shared expense list and drops the snapshot.
     */
    private fun resetExpenses() {
        hideProgress()
        ExpenseManager.getInstance()?.expenseDetails?.expense?.clear()
        expenseList = null
    }

    /**
     * Entry to the fetch walk after receipts. A missing details object or an empty expense list
     * ends the chain at once.
     */
    private fun submitExpenseList() {

        val expenseDetail = ExpenseManager.getInstance()?.expenseDetails

        if (expenseDetail == null) {
            resetExpenses()
            return
        }

        val expenses = expenseDetail.expense
        if (expenses == null || expenses.isEmpty()) {
            resetExpenses()
            return
        }

        submitExpensesFrom(expenses, 0)
    }

    /**
     * Walks the list one expense at a time. Each async fetch must succeed before the next index
     * starts, and saveDraftExpenses runs after the last one. Example: ids 5, 0, 9 fetch 5, skip 0,
     * fetch 9, then save.
     */
    private fun updateExpensesFrom(expenses: List<BaseAddExpense>, index: Int) {
        if (index >= expenses.size) {
            saveDraftExpenses()
            return
        }

        val expense = expenses[index]

        // An id of zero or less has no entry to fetch, so the walk moves on without a request.
        if (expense.expId.toLong() <= 0L) {
            updateExpensesFrom(expenses, index + 1)
            return
        }

        // The first failed fetch stops the walk and resets. Later expenses are not fetched.
        updateExpense(expense, { updateExpensesFrom(expenses, index + 1) }, { resetExpenses() })
    }

    /**
     * The same walk as updateExpensesFrom, but it ends in submitRejectedExpenses, which is the
     * validation step.
     */
    private fun submitExpensesFrom(expenses: List<BaseAddExpense>, index: Int) {

        if (index >= expenses.size) {
            submitRejectedExpenses()
            return
        }
        val expense = expenses[index]
        if (expense.expId.toLong() <= 0L) {
            submitExpensesFrom(expenses, index + 1)
            return
        }

        updateExpense(expense, {
            submitExpensesFrom(expenses, index + 1)
        }, {
            resetExpenses()
        })
    }

    /**
     * Asks for one stored entry. LoadEntryCallback ignores the parsed result, so only success or
     * failure moves the chain on.
     */
    private fun updateExpense(expense: BaseAddExpense, onSuccess: () -> Unit, onError: () -> Unit) {
        // A null or non-numeric billId is sent as 0. The response type is
        // WorkerGetExpenseEntryResponse parameterized with the class that matches the expense's
        // root.
        ExpenseManager.getInstance()?.fetchExpenseEntry(requireActivity().application,
                billId?.toLongOrNull() ?: 0L,
                expense.expId.toLong(),
                TypeToken.getParameterized(WorkerGetExpenseEntryResponse::class.java, resolveItemType(expense.root)).type,
                EditRejectedExpenseFragment::class.java.name, LoadEntryCallback(onSuccess, onError))
    }

    /**
     * Copies each of the item's cost code values into the shared custom field allocation with the
     * same numeric id. Example: a code with id 7 and value "A" writes "A" into the allocation
     * whose id is "7". Returns true whenever the allocation list exists, even if no id matched.
     */
    private fun syncCostCodes(item: ExpenseItem): Boolean {
        val repository = CustomFieldRepository.getShared()
        val costCodes = item.costCodes
        if (costCodes != null && repository?.allocResponse != null &&
                repository.allocResponse?.data != null) {
            if (repository.allocResponse?.data?.customFieldAllocations != null) {
                for (code in costCodes) {
                    val allocations = CustomFieldRepository.getShared()?.allocResponse?.data?.customFieldAllocations
                            ?: emptyList()
                    for (allocation in allocations) {
                        // Allocation ids are strings. Ids that do not parse as numbers never match
                        // any code.
                        val id = allocation.id.toLongOrNull()
                        if (id != null && code.id == id) {
                            allocation.value = code.value
                            break
                        }
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Clickable views carry their row index in their tag. Attachment buttons carry an encoded row
     * and attachment pair instead. Most branches call selectRow first, so that the helpers act on
     * the tapped row.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.expense_category_text_view -> {
                // The category list is the ExpenseManager's names for the current offline mode.
                // The picker always opens on index 0.
                val index = view!!.tag as Int
                selectRow(index)
                val manager = ExpenseManager.getInstance()
                val items = if (manager != null) {
                    val isTripExpense = ExpenseManager.getInstance()?.offlineMode ?: false
                    manager.getCategoryNames(isTripExpense, requireContext()) ?: emptyList()
                } else {
                    emptyList()
                }
                val title = LocalizedLabels.getCategoryLabel(requireContext())

                showListPicker(R.id.expense_category_text_view, items, title, 0)
            }
            R.id.delete_attchement_btn -> {
                // Decodes encodeTag. Example: tag 203 gives row 203/100-1 = 1 and attachment
                // 203%100-1 = 2.
                val listIndex = view!!.tag as Int / 100 - 1
                selectRow(listIndex)
                val attIndex = view.tag as Int % 100 - 1
                showDeleteAttachmentDialog(attIndex)
            }
            R.id.first_value -> {
                selectRow(view!!.tag as Int)
                // Picks by the shown category name. Only these four exact texts open a picker. Any
                // other name does nothing.
                when (currentRowBinding?.expenseCategoryTextView?.text) {
                    "Communications" -> showCommunicationsPicker()
                    "Auto" -> showAutoTypePicker()
                    "Meals" -> showMealsPicker()
                    "Travel Fare" -> showTravelPicker()
                }
            }
            // No selectRow runs here. The picker reads the two-value binding that was inflated or
            // bound most recently.
            R.id.second_value -> showSecondValuePicker()
            R.id.expense_receipt_total_text_view -> selectRow(view!!.tag as Int)
            R.id.date_of_expense_edit_text -> {
                val rowIndex = view!!.tag as Int
                selectRow(rowIndex)
                showDatePicker()
            }
            R.id.receipt_img_btn -> {
                val rowIndex = view!!.tag as Int
                selectRow(rowIndex)
                showAttachmentChoices()
            }
            R.id.attched_receipt_txt_btn -> {
                val listIndex = view!!.tag as Int / 100 - 1
                selectRow(listIndex)
                val index = view.tag as Int % 100 - 1
                openAttachment(index)
            }

            R.id.calendar_btn -> openCalendar()
            R.id.resubmit_btn -> buildAndSubmitExpenses()
        }
    }

    /**
     * Fills the static labels and wires the resubmit and calendar buttons. The row views are added
     * later, once the items arrive.
     */
    private fun setupViews() {
        setupHeader(binding.root)
        // Gives this lateinit binding a value before any Auto Mileage row exists, so code that
        // reads it earlier does not throw.
        wrkrAutoMlgExpnsBinding = WorkerAutoMileageExpenseBinding.inflate(LayoutInflater.from(activity))
        // The trip duration section is shown only in ExpenseManager's offline mode.
        if (ExpenseManager.getInstance()?.offlineMode != true) {
            binding.travelDuration.visibility = View.GONE
        }
        binding.resubmitButton.setOnClickListener(this)
        itemsContainer = binding.rejectedExpenseItemLayout
        // The billing label text is directly followed by the bill id, with no separator added.
        binding.billingItem.setText(LocalizedLabels.getBillingIdLabel(requireContext()) + billId)
        travelDurationEditText = binding.durationTextView
        totalPaymentTextView = binding.totalPaymentValueTextView
        destinationEditText = binding.destinationValueEdit
        binding.calendarButton.setOnClickListener(this)
        binding.destinationLabel.setText(LocalizedLabels.getDestinationLabel(requireContext()))
        binding.totalPaymentTextView.setText(LocalizedLabels.getTotalPaymentLabel(requireContext()))
        binding.infoLabel.setText(LocalizedLabels.getDurationHeading(requireContext()))
        binding.resubmitButton.setText(LocalizedLabels.getResubmit(requireContext()))
    }

    /**
     * The left header image closes the screen through onLeftClick. This fragment is the header
     * listener.
     */
    private fun setupHeader(view: View) {
        val header = view.findViewById<PageHeaderView>(R.id.page_header_bar)
        header.setTitle(LocalizedLabels.getEditExpenseLabel(requireContext()))
        header.setLeftImage(R.drawable.close_header_icon)
        header.setListener(this)

        val middleView = createHeaderMiddleView(header)
        header.setMiddleCustomView(middleView)
    }

    /**
     * The first entry is the take-photo label and the second is the choose-photo label.
     * launchPhotoPicker relies on that order.
     */
    private fun showAttachmentChoices() {
        UiUtils.showListDialog(activity,
                arrayOf(activity?.let { LocalizedLabels.getTakePhotoLabel(it) }, activity?.let { LocalizedLabels.getChoosePhoto(it) }),
                activity?.let { LocalizedLabels.getAddReceipts(it) }, photoSourceListener, false)
    }

    /**
     * Opens the gallery with a request extra chosen by the picked entry. handleGalleryResult
     * receives the photos under REQUEST_CODE_GALLERY.
     */
    private fun launchPhotoPicker(dialog: DialogInterface, which: Int) {
        val intent = Intent(activity, GalleryActivity::class.java)
        if (which == 0) {
            intent.putExtra("PhotoRequest", 13)
        } else {
            intent.putExtra("PhotoRequest", 12)
        }
        startActivityForResult(intent, REQUEST_CODE_GALLERY)
    }

    /**
     * The attachment at index must exist, because `isLocal!!` throws on a missing one. Remote
     * receipts go to the host listener as base_url plus the stored url, together with the detail
     * id. Local ones are opened as files.
     */
    private fun openAttachment(index: Int) {
        val isLocal = currentItem?.attachments?.get(index)?.isLocal!!
        if (!isLocal) {
            if (listener != null) {
                val baseUrl = AppConfig.getInstance(activity).getValue("base_url")
                val filePath = baseUrl + currentItem?.attachments?.get(index)?.url
                listener!!.openReceiptUrl(filePath, itemDetail?.id.toString())
            }
        } else {
            val path = currentItem?.attachments?.get(index)?.url
            if (path != null) {
                val file = File(path)
                FileUtils.openFile(activity, file)
            }
        }
    }

    /**
     * The message numbers the receipt from 1, matching the label shown by addAttachmentView. Only
     * the Yes button has a handler.
     */
    private fun showDeleteAttachmentDialog(index: Int) {
        val message = LocalizedLabels.getDeleteAttachmentMessage(requireContext(), index + 1)
        UiUtils.showDialogWithTwoButtons(activity,
                LocalizedLabels.getDeleteAttachmentTitle(requireContext()), message,
                LocalizedLabels.getYes(requireContext()), DialogInterface.OnClickListener { dialog, which -> removeAttachment(index, dialog, which) }, LocalizedLabels.getNo2(requireContext()), null)
    }

    override fun onRightClick() {

    }

    /**
     * Called by the cost codes fragment. It shows the spinner without raising pendingLoads.
     */
    override fun onLoadingStarted() {
        showProgress(true, true)
    }

    /**
     * Calls BaseFragment's hideProgress directly, so pendingLoads and loadState stay untouched.
     */
    override fun onLoadingFinished(success: Boolean) {
        super.hideProgress()
    }

    override fun onLeftClick() {
        requireActivity().onBackPressed()
    }

    override fun onTitleClick() {

    }

    /**
     * Removes the attachment data at index, but removes the last receipt view of the row, not the
     * view at that position. The receipt container is hidden once it has no views left.
     */
    private fun removeAttachment(index: Int, dialog: DialogInterface, which: Int) {
        currentItem?.attachments?.removeAt(index)

        val group = currentRowBinding?.attachedReceipts
        if (group != null) {
            if (group.childCount > 0) {
                group.removeViewAt(currentRowBinding?.attachedReceipts!!.childCount - 1)
            }
            if (group.childCount == 0) {
                group.visibility = View.GONE
            }
        }
    }

    /**
     * These setters write into whichever field bindings were inflated last. They are meant to run
     * right after inflateExpenseRow for the same row.
     */
    private fun setFourValues(first: String?, second: String?, third: String?, fourth: String?) {
        workerExpenseFourValuesItemBinding.firstValue.setText(first)
        workerExpenseFourValuesItemBinding.secondValue.setText(second)
        workerExpenseFourValuesItemBinding.thirdValue.setText(third)
        workerExpenseFourValuesItemBinding.fourthValue.setText(fourth)
    }

    private fun setThreeValues(first: String?, second: String?, third: String?) {
        workerExpenseThreeValuesItemBinding.firstValue.setText(first)
        workerExpenseThreeValuesItemBinding.secondValue.setText(second)
        workerExpenseThreeValuesItemBinding.thirdValue.setText(third)
    }

    private fun setAutoMileageValues(mileage: String?, second: String?, third: String?, fourth: String?) {
        wrkrAutoMlgExpnsBinding.mileage.setText(mileage)
        wrkrAutoMlgExpnsBinding.from.setText(second)
        wrkrAutoMlgExpnsBinding.destination.setText(third)
        wrkrAutoMlgExpnsBinding.secondDestination.setText(fourth)
    }

    /**
     * Opens on the shown value's position in the label list. A value not in the list gives indexOf
     * -1, which is passed on as the selected index.
     */
    private fun showTravelPicker() {
        val vehicle = workerExpenseFourValuesItemBinding.firstValue.text.toString()
        val items = LocalizedLabels.getTabLabels(requireContext())

        showListPicker(R.id.first_value, items, "", if (!TextUtils.isEmpty(vehicle)) items.indexOf(vehicle) else 0)
    }

    private fun showMealsPicker() {
        val meal = workerExpenseTwoValuesItemBinding.firstValue.text.toString()
        val items = LocalizedLabels.getLabelList(requireContext())

        showListPicker(R.id.first_value, items, "", if (!TextUtils.isEmpty(meal)) items.indexOf(meal) else 0)
    }

    private fun showCommunicationsPicker() {
        val communication = workerExpenseTwoValuesItemBinding.firstValue.text.toString()
        val items = LocalizedLabels.getInfoLabels(requireContext())

        showListPicker(R.id.first_value, items, "", if (!TextUtils.isEmpty(communication)) items.indexOf(communication) else 0)
    }

    private fun showAutoTypePicker() {
        val autoType = workerExpenseTwoValuesItemBinding.firstValue.text.toString()
        val items = LocalizedLabels.getTitles(requireContext())

        showListPicker(R.id.first_value, items, "", if (!TextUtils.isEmpty(autoType)) items.indexOf(autoType) else 0)
    }

    private fun showSecondValuePicker() {
        val frequency = workerExpenseTwoValuesItemBinding.secondValue.text.toString()
        val items = LocalizedLabels.getDetailLabels(requireContext())

        showListPicker(R.id.second_value, items, "", if (!TextUtils.isEmpty(frequency)) items.indexOf(frequency) else 0)
    }

    /**
     * Saves the field id before showing the dialog, because onValuePicked has only the chosen
     * index to work with.
     */
    private fun showListPicker(fieldId: Int, items: List<String?>, title: String, selectedIndex: Int) {
        pickerFieldId = fieldId

        val ft = requireActivity().supportFragmentManager.beginTransaction()

        val dialogFragment = ListPickerDlgFragment()
        dialogFragment.setTitle(title)
        dialogFragment.setItems(items)
        dialogFragment.setListener(this)
        dialogFragment.setSelectedIndex(selectedIndex)
        dialogFragment.show(ft, "list_picker_dlg")
    }

    /**
     * Maps the chosen index back to text. For the value pickers, the text comes from string array
     * resources at the same index as the localized labels shown, so each pair of lists must keep
     * the same order and length.
     */
    override fun onValuePicked(which: Int) {
        when (pickerFieldId) {
            R.id.second_value -> {
                val values = resources.getStringArray(R.array.communications_expense_frequency_types)
                workerExpenseTwoValuesItemBinding.secondValue.setText(values[which])
            }
            R.id.expense_category_text_view -> {
                // `which` indexes the names from getCategoryNames, so that list and
                // categories must share order.
                val category = ExpenseManager.getInstance()?.categories?.get(which)
                if (category != null) {
                    // Also stored as ExpenseManager's selectedCategory. Amounts reset to the zero
                    // string, and the category fields are rebuilt for the new root. The fields
                    // start empty.
                    selectedExpenseCategory = category
                    ExpenseManager.getInstance()?.selectedCategory = selectedExpenseCategory
                    currentRowBinding?.expenseCategoryTextView?.setText(selectedExpenseCategory.name)
                    resetAmounts(currentRowBinding)
                    showFieldsForCategory(selectedExpenseCategory.root)
                }
            }
            else -> {
                // Checked against the shown category name. If none of the four names match, the
                // pick is dropped.
                if (pickerFieldId == R.id.first_value && "Auto" == currentRowBinding?.expenseCategoryTextView?.text.toString()) {
                    val values = resources.getStringArray(R.array.auto_expense_types)
                    workerExpenseTwoValuesItemBinding.firstValue.setText(values[which])
                    return
                }
                if (pickerFieldId == R.id.first_value && "Communications" == currentRowBinding?.expenseCategoryTextView?.text.toString()) {
                    val values = resources.getStringArray(R.array.communications_expense_types)
                    workerExpenseTwoValuesItemBinding.firstValue.setText(values[which])
                    return
                }
                if (pickerFieldId == R.id.first_value && "Meals" == currentRowBinding?.expenseCategoryTextView?.text.toString()) {
                    val values = resources.getStringArray(R.array.meals_expense_types)
                    workerExpenseTwoValuesItemBinding.firstValue.setText(values[which])
                    return
                }
                if (pickerFieldId == R.id.first_value && "Travel Fare" == currentRowBinding?.expenseCategoryTextView?.text.toString()) {
                    val values = resources.getStringArray(R.array.travel_fare_expense_types)
                    workerExpenseFourValuesItemBinding.firstValue.setText(values[which])
                }
            }
        }
    }

    /**
     * Keeps currentRowBinding and currentItem on the same index. The index must be valid in both
     * lists.
     */
    private fun selectRow(index: Int) {
        currentRowBinding = rowBindings[index]
        currentItem = expenseItems!![index]
    }

    /**
     * Adds one receipt view per attachment of the current item to the current row, numbered from
     * 0.
     */
    private fun refreshAttachmentViews() {
        val attachments = currentItem?.attachments
        if (attachments != null) {
            for (i in 0 until attachments.size) {
                addAttachmentView(i, rowBindings.indexOf(currentRowBinding))
            }
        }
    }

    /**
     * Builds the rows only. populateExpenseRows fills them afterwards.
     */
    private fun addExpenseRows() {
        val items = expenseItems
        if (items == null || items.isEmpty()) {
            return
        }

        for (index in 0 until items.size) {
            addExpenseRow(index)
        }
    }

    /**
     * Fills each row in order by pointing currentRowBinding and currentItem at it. Then it sets
     * the total, the destination and the duration once for the whole screen.
     */
    private fun populateExpenseRows() {

        var totalAmount = 0.0

        for (index in 0 until rowBindings.size) {
            currentRowBinding = rowBindings[index]
            currentItem = expenseItems!![index]
            // A missing pay amount throws at `!!`, and a non-numeric one throws in parseDouble.
            // Either one stops the rest of the population.
            totalAmount += java.lang.Double.parseDouble(currentItem?.payAmount?.amount!!)
            // expDate has the form month/day/year. The month is lowered by 1 because Calendar
            // months start at 0, and onDateSet writes the row's date field.
            val dateParts = currentItem?.expDate?.split("/")
            onDateSet(null, Integer.parseInt(dateParts!![2]),
                    Integer.parseInt(dateParts[0]) - 1, Integer.parseInt(dateParts[1]))
            // Replaces the stored signature text with the localized one, ignoring case, before
            // showing the rejection reason.
            var notesValue = currentItem?.rejectedReason
            if (notesValue != null) {
                val notesFormat = getString(R.string.add_notes_signature)
                notesValue = notesValue.replace(notesFormat,
                        LocalizedLabels.getNotesSignature(requireContext()), true)
            }

            currentRowBinding?.rejectedReasonDescriptionTextView?.setText(notesValue)
            currentRowBinding?.businessPurpose?.setText(UiUtils.htmlToText(itemDetail?.purpose))

            // Category fields first, then amounts, then receipts. Setting the pay amount fires
            // totalWatcher, whose result is overwritten by the total set after the loop.
            bindItemToRow()
            bindAmounts()
            refreshAttachmentViews()
        }

        // The currency prefix comes from the last row's pay amount. The sum comes from all rows.
        totalPaymentTextView.text = MessageFormat.format("{0}{1}", currentItem?.payAmount?.currencyHtml, FormatConstants.decimalFormat.format(totalAmount))
        destinationEditText.setText(itemDetail?.destination)
        updateDurationText()
    }

    /**
     * Inflates one row, tags its clickable views with index, sets the labels, and appends it to
     * the container and to rowBindings at that index.
     */
    private fun addExpenseRow(index: Int) {

        wrkrCmnEdtRjctExpnsBinding = RejectedExpenseLayoutBinding.inflate(LayoutInflater.from(activity), itemsContainer, false)
        wrkrCmnEdtRjctExpnsBinding.expenseEntryTextView.setText(LocalizedLabels.formatExpenseEntry(
                requireContext(), index + 1))

        // These tags let onClick and selectRow find the row from the tapped view.
        wrkrCmnEdtRjctExpnsBinding.expenseCategoryTextView.tag = index
        wrkrCmnEdtRjctExpnsBinding.expenseReceiptTotalTextView.tag = index
        wrkrCmnEdtRjctExpnsBinding.expenseReceiptTotalTextView.setOnClickListener(this)
        wrkrCmnEdtRjctExpnsBinding.expenseMyPayTextView.tag = index
        wrkrCmnEdtRjctExpnsBinding.expenseMyPayTextView.addTextChangedListener(totalWatcher)
        wrkrCmnEdtRjctExpnsBinding.expenseMyPayTextView.setOnClickListener(this)
        wrkrCmnEdtRjctExpnsBinding.expenseCategoryTextView.setOnClickListener(this)

        wrkrCmnEdtRjctExpnsBinding.expenseCategoryTextView.hint = LocalizedLabels.getSelectOneLabel(requireContext())
        wrkrCmnEdtRjctExpnsBinding.dateOfExpenseEditText.tag = index
        wrkrCmnEdtRjctExpnsBinding.dateOfExpenseEditText.hint = LocalizedLabels.getSelectOneLabel(requireContext())
        wrkrCmnEdtRjctExpnsBinding.dateOfExpenseEditText.setOnClickListener(this)
        wrkrCmnEdtRjctExpnsBinding.receiptImageButton.setOnClickListener(this)
        wrkrCmnEdtRjctExpnsBinding.receiptImageButton.tag = index

        // The container id doubles as the target for the cost codes fragment
        wrkrCmnEdtRjctExpnsBinding.costCodesLayout.id = index + 1

        // The cost codes fragment is added only for items that have at least one cost code.
        if (expenseItems!![index].costCodes.size > 0) {
            addCostCodesFragment(index)
        }

        wrkrCmnEdtRjctExpnsBinding.dateLabel.setText(LocalizedLabels.getDate(requireContext()))
        wrkrCmnEdtRjctExpnsBinding.categoryLabel.setText(LocalizedLabels.getCategoryLabel(
                requireContext()))
        wrkrCmnEdtRjctExpnsBinding.rejectionReasonLabel.setText(LocalizedLabels.getNotesLabel(requireContext()))
        wrkrCmnEdtRjctExpnsBinding.scanReceiptTextView.setText(LocalizedLabels.getAttachment(requireContext()))
        wrkrCmnEdtRjctExpnsBinding.purposeLabel.setText(LocalizedLabels.getPurposeLabel(requireContext()))
        wrkrCmnEdtRjctExpnsBinding.costCodesLabel.setText(LocalizedLabels.getCostCodes(
                requireContext()))
        wrkrCmnEdtRjctExpnsBinding.myPayLabel.setText(LocalizedLabels.getMyPay(requireContext()))
        wrkrCmnEdtRjctExpnsBinding.tvReceiptTotal.setText(LocalizedLabels.getReceiptTotalLabel(requireContext()))
        // The scan receipt text is set a second time here. This later label is the one shown.
        wrkrCmnEdtRjctExpnsBinding.scanReceiptTextView.setText(LocalizedLabels.getAddReceipts(requireContext()))

        // Rows are added in index order, so this insert always lands at the end and keeps
        // rowBindings aligned with expenseItems.
        rowBindings.add(index, wrkrCmnEdtRjctExpnsBinding)
        itemsContainer?.addView(wrkrCmnEdtRjctExpnsBinding.root)
    }

    /**
     * Places the cost codes fragment into the row's container, whose id is index + 1 (row 0 uses
     * id 1). engagementId must parse as an integer.
     */
    private fun addCostCodesFragment(index: Int) {
        val containerId = index + 1
        val id = engagementId?.let { Integer.parseInt(it) }
        FragmentNavigator.replaceChildFragment(this, containerId, WorkerAddCostCodesFragment.newInstanceWithPosition(1, index, id!!, true))
    }

    /**
     * Shows the item's category name, builds the category fields, then fills them. The filling
     * writes into the bindings that the inflation just created.
     */
    private fun bindItemToRow() {
        currentRowBinding?.expenseCategoryTextView?.setText(currentItem?.catName)

        val root = currentItem?.root
        showFieldsForCategory(root)
        bindItemFields(root)
    }

    /**
     * Chooses a layout per root name. Unknown roots share the single-value layout. The rows are
     * then rebuilt by inflateExpenseRow.
     */
    private fun showFieldsForCategory(categoryRoot: String?) {
        val layountId: Int

        showCategoryRow(categoryRoot)
        when (categoryRoot) {
            "Miscellaneous" -> layountId = R.layout.worker_expense_single_value_item
            "Auto Mileage" -> layountId = R.layout.worker_auto_mileage_expense
            "Auto" -> layountId = R.layout.worker_expense_two_values_item
            "Meals" -> layountId = R.layout.worker_expense_two_values_item
            "Tolls" -> layountId = R.layout.worker_expense_single_value_item
            "Parking" -> layountId = R.layout.worker_expense_single_value_item
            "Communications" -> layountId = R.layout.worker_expense_two_values_item
            "Travel Fare" -> layountId = R.layout.worker_expense_four_values_item
            "Entertainment" -> layountId = R.layout.worker_expense_four_values_item
            "Lodging" -> layountId = R.layout.worker_expense_three_values_item
            else -> layountId = R.layout.worker_expense_single_value_item
        }
        // The chosen layout id and the root are passed on together.
        inflateExpenseRow(layountId, categoryRoot)
    }

    /**
     * Writes the current item's stored values into the category fields. Each root's field order
     * matches the order that fillExpenseFields reads back.
     */
    private fun bindItemFields(categoryRoot: String?) {
        when (categoryRoot) {
            "Auto Mileage" -> setAutoMileageValues(currentItem?.autoMileage, currentItem?.autoMileageFrom,
                    currentItem?.autoMileageDestination1, currentItem?.autoMileageDestination2)
            "Auto" -> setTwoValues(currentItem?.autoExpenseType, currentItem?.autoExpenseName)
            "Meals" -> setTwoValues(currentItem?.mealType, currentItem?.mealWhere)
            "Communications" -> setTwoValues(currentItem?.communicationType, currentItem?.communicationFrequency)
            "Travel Fare" -> setFourValues(currentItem?.travelTransportType, currentItem?.travelFrom,
                    currentItem?.travelDestination1, currentItem?.travelDestination2)
            "Entertainment" -> setFourValues(currentItem?.name, currentItem?.what,
                    currentItem?.where, currentItem?.why)
            "Lodging" -> setThreeValues(currentItem?.perDiemDays, currentItem?.desc, currentItem?.state)
            else -> workerExpenseSingleValueItemBinding.description.setText(currentItem?.desc)
        }
    }

    /**
     * Fills the two-value binding that was inflated most recently.
     */
    private fun setTwoValues(first: String?, second: String?) {
        workerExpenseTwoValuesItemBinding.firstValue.setText(first)
        workerExpenseTwoValuesItemBinding.secondValue.setText(second)
    }

    private fun showCategoryRow(categoryRoot: String?) {
        currentRowBinding?.categorySpecificLayout?.visibility = View.VISIBLE
    }

    /**
     * Clears the current row's category layout and adds the view for its root. Picker fields are
     * tagged with the current row's position, so that onClick can select that row again.
     */
    private fun inflateExpenseRow(layoutId: Int, categoryRoot: String?) {
        val group = currentRowBinding?.categorySpecificLayout
        group?.removeAllViews()
        // All four field bindings are inflated again on every call, so these lateinit fields
        // always belong to the row passed through here most recently. bindItemFields reads
        // whichever bindings were created last.
        workerExpenseFourValuesItemBinding = WorkerExpenseFourValuesItemBinding.inflate(LayoutInflater.from(requireContext()), group, false)
        workerExpenseThreeValuesItemBinding = WorkerExpenseThreeValuesBinding.inflate(LayoutInflater.from(requireContext()), group, false)
        workerExpenseTwoValuesItemBinding = ExpenseTwoValuesItemBinding.inflate(LayoutInflater.from(requireContext()), group, false)
        workerExpenseSingleValueItemBinding = WorkerExpenseSingleValueItemBinding.inflate(LayoutInflater.from(requireContext()), group, false)
        // Only these five roots add a view here.
        when (categoryRoot) {
            "Auto Mileage" -> {
                wrkrAutoMlgExpnsBinding = WorkerAutoMileageExpenseBinding.inflate(LayoutInflater.from(activity), currentRowBinding?.categorySpecificLayout, false)
                currentRowBinding?.categorySpecificLayout?.addView(wrkrAutoMlgExpnsBinding.root)
                // The rates are refreshed on each Auto Mileage inflation. updateMilageRate reads
                // them when the mileage text changes.
                milageRates = ExpenseManager.getInstance()?.categoryList?.data?.milageList
                if (currentRowBinding?.categorySpecificLayout != null) {
                    // Hides the receipt total views. For mileage, the pay amount is computed, and
                    // buildAndSubmitExpenses sends the pay amount as the receipt amount.
                    hideOptionalFields()
                    wrkrAutoMlgExpnsBinding.mileage.addTextChangedListener(mileageWatcher)
                }
            }
            "Auto" -> {
                currentRowBinding?.categorySpecificLayout?.addView(workerExpenseTwoValuesItemBinding.root)
                val first = workerExpenseTwoValuesItemBinding.firstValue
                first.setOnClickListener(this)
                // During populateExpenseRows, currentRowBinding is rowBindings[index], so this tag
                // equals the row index.
                first.tag = rowBindings.indexOf(currentRowBinding)
            }
            "Meals" -> {
                currentRowBinding?.categorySpecificLayout?.addView(workerExpenseTwoValuesItemBinding.root)
                val first = workerExpenseTwoValuesItemBinding.firstValue
                first.setOnClickListener(this)
                first.tag = rowBindings.indexOf(currentRowBinding!!)
                val label = workerExpenseTwoValuesItemBinding.description
                label.setText(LocalizedLabels.getTypeLabel(requireContext()))
            }
            "Communications" -> {
                currentRowBinding?.categorySpecificLayout?.addView(workerExpenseTwoValuesItemBinding.root)
                val label = workerExpenseTwoValuesItemBinding.description
                label.setText(LocalizedLabels.getTypeLabel(requireContext()))

                val tv = workerExpenseTwoValuesItemBinding.secondValue
                tv.setOnClickListener(this)
                // Not focusable, so a tap opens the picker rather than starting text entry.
                tv.isFocusable = false
                tv.tag = rowBindings.indexOf(currentRowBinding!!)

                val left = workerExpenseTwoValuesItemBinding.firstValue
                left.setOnClickListener(this)
                left.tag = rowBindings.indexOf(currentRowBinding!!)
            }
            "Travel Fare" -> {
                currentRowBinding?.categorySpecificLayout?.addView(workerExpenseFourValuesItemBinding.root)
                val fourValues = workerExpenseFourValuesItemBinding
                fourValues.firstField.setText(LocalizedLabels.getTypeLabel(requireContext()))
                fourValues.secondField.setText(LocalizedLabels.getFromLabel(requireContext()))
                fourValues.thirdField.setText(LocalizedLabels.getDestinationLabel(requireContext()))
                fourValues.fourthField.setText(LocalizedLabels.getSecondDestinationLabel(requireContext()))

                val first = workerExpenseFourValuesItemBinding.firstValue
                first.setOnClickListener(this)
                first.tag = rowBindings.indexOf(currentRowBinding!!)
                first.isFocusable = false
            }
        }
    }

    /**
     * Hides the receipt total label, field and currency on wrkrCmnEdtRjctExpnsBinding.
     */
    private fun hideOptionalFields() {
        wrkrCmnEdtRjctExpnsBinding.tvReceiptTotal.visibility = View.GONE
        wrkrCmnEdtRjctExpnsBinding.expenseReceiptTotalTextView.visibility = View.GONE
        wrkrCmnEdtRjctExpnsBinding.receiptCurrencyTextView.visibility = View.GONE
    }

    /**
     * Receipt and pay amounts come from the current item, with currency text converted from HTML.
     * Setting the pay text fires totalWatcher.
     */
    private fun bindAmounts() {
        currentRowBinding?.expenseReceiptTotalTextView?.setText(currentItem?.recAmount?.amount)
        currentRowBinding?.receiptCurrencyTextView?.setText(UiUtils.htmlToText(currentItem?.recAmount?.currencyHtml))
        currentRowBinding?.expenseMyPayTextView?.setText(currentItem?.payAmount?.amount)
        currentRowBinding?.myPayCurrencyTextView?.setText(UiUtils.htmlToText(currentItem?.payAmount?.currencyHtml))
    }

    /**
     * Opens on the last date set. The range is limited to the engagement's parsed start and end
     * dates. Both bounds are null when no engagement is found.
     */
    private fun showDatePicker() {
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        val manager = EngagementManager.sharedInstance()
        // A null engagementId is looked up with the empty key.
        val engagement = manager?.get(engagementId ?: "")
        val minDate = engagement?.parsedStartDate
        val maxDate = engagement?.parsedEndDate
        val dialog = DatePickerDlgFragment()
        dialog.setDate(dayOfMonth, monthOfYear, year)
        dialog.setOnDateSetListener(this)
        dialog.setDateRange(minDate, maxDate)
        dialog.show(ft, "date_picker_dlg")
    }

    /**
     * Opens the trip calendar between the engagement's start and a clipped end. The engagement
     * must exist, because of `!!`. The result returns under REQUEST_CODE_TRIP_DATES.
     */
    private fun openCalendar() {
        val manager = EngagementManager.sharedInstance()
        val engagement = manager?.get(engagementId ?: "")

        val tripStartDate = engagement!!.parsedStartDate
        var tripEndDate = engagement.parsedEndDate
        val engEndDate = engagement.parsedWorkStartDate

        // Whenever parsedEndDate is after parsedWorkStartDate, the later bound is lowered to
        // parsedWorkStartDate.
        if (tripEndDate.compareTo(engEndDate) > 0) {
            tripEndDate = engEndDate
        }

        val intent = Intent(activity, WorkerCalendarActivity::class.java)
        intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_START_DATE", tripStartDate)
        intent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_END_DATE", tripEndDate)
        startActivityForResult(intent, REQUEST_CODE_TRIP_DATES)
    }

    /**
     * Called by the date dialog, and also directly by populateExpenseRows with a null view. It
     * stores the date, shares it as ExpenseManager's expenseTag, and shows it in the current row.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        this.dayOfMonth = dayOfMonth
        this.monthOfYear = monthOfYear
        this.year = year
        val calendar = Calendar.getInstance()
        calendar.set(this.year, this.monthOfYear, this.dayOfMonth)

        // This format is what updateMilageRate parses back when it chooses a rate.
        expenseDate = DateUtils2.defaultMediumDateFormat().format(calendar.time)
        ExpenseManager.getInstance()?.expenseTag = expenseDate
        // The row shows the locale's medium format, and buildAndSubmitExpenses parses the row text
        // back with the same format.
        val dateText = DateUtils2.mediumDateFormat(requireContext()).format(calendar.time)
        currentRowBinding?.dateOfExpenseEditText?.setText(dateText.toString())
    }

    /**
     * Packs the row position and the attachment position into one view tag.
     */
    private fun encodeTag(listIndex: Int, attachmentIndex: Int): Int {
        // Example: row 1, attachment 2 gives 2*100 + 3 = 203. The decoding in onClick is exact
        // only while the attachment index stays below 99.
        return (listIndex + 1) * 100 + (attachmentIndex + 1)
    }

    /**
     * Sends each request code to its handler. Other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_GALLERY -> handleGalleryResult(resultCode, data)
            REQUEST_CODE_TRIP_DATES -> handleTripDatesResult(resultCode, data)
        }
    }

    /**
     * Turns the selected calendar range into shared trip dates and duration, and writes the
     * duration text in upper case. Only an OK result with data changes anything.
     */
    private fun handleTripDatesResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val calendarStartDate = getTripMinDate(data)
            val calendarEndDate = getTripMaxDate(data)
            val duration = StringBuilder()
            // With both dates, the text and duration come from appendTripDuration. With only an
            // end, the start becomes the end, the duration is 1, and the text is cleared.
            if (calendarEndDate != null) {
                ExpenseManager.getInstance()?.expenseDetails?.tripEndDt = CalendarHelper.convertDateTimeToDate(calendarEndDate)
                if (calendarStartDate != null) {
                    setTripStartDate(calendarStartDate)
                    appendTripDuration(duration)
                } else {
                    ExpenseManager.getInstance()?.expenseDetails?.localDate = ExpenseManager.getInstance()?.expenseDetails?.tripEndDt
                    ExpenseManager.getInstance()?.expenseDetails?.duration = 1
                }
            } else if (calendarStartDate != null) {
                // With only a start, the end is set equal to the start, and the text is that
                // single date.
                setTripStartDate(calendarStartDate)
                ExpenseManager.getInstance()?.expenseDetails?.tripEndDt = ExpenseManager.getInstance()?.expenseDetails?.localDate
                val startDate = ExpenseManager.getInstance()?.expenseDetails?.localDate
                if (startDate != null) {
                    duration.append(DateUtils2.defaultMediumDateFormat().format(startDate))
                }
            }
            travelDurationEditText.setText(duration.toString().uppercase(Locale.ENGLISH))
        }
    }

    /**
     * The duration counts both ends. A start and end two days apart give 2 + 1 = 3. A range of
     * more than one day shows "MMM dd-end", and a single day shows one medium date.
     */
    private fun appendTripDuration(duration: StringBuilder) {
        val startDate = ExpenseManager.getInstance()?.expenseDetails?.localDate
        val endDate = ExpenseManager.getInstance()?.expenseDetails?.tripEndDt

        val days = DateUtils2.daysBetween(startDate, endDate)
        ExpenseManager.getInstance()?.expenseDetails?.duration = days.toInt() + 1
        if (days > 0L) {
            val tripStart = ExpenseManager.getInstance()?.expenseDetails?.localDate
            if (tripStart != null) {
                duration.append(SimpleDateFormat("MMM dd", Locale.US).format(tripStart))
            }
            val tripEnd = ExpenseManager.getInstance()?.expenseDetails?.tripEndDt
            if (tripEnd != null) {
                duration.append('-')
                duration.append(DateUtils2.defaultMediumDateFormat().format(tripEnd))
            }
        } else {
            val tripStart = ExpenseManager.getInstance()?.expenseDetails?.localDate
            if (tripStart != null) {
                duration.append(DateUtils2.defaultMediumDateFormat().format(tripStart))
            }
        }
    }

    /**
     * Returns null when the extra is absent. A present extra that is not a DateTime makes the cast
     * throw.
     */
    private fun getTripMinDate(data: Intent?): DateTime? {
        var minDate: DateTime? = null
        if (data?.extras?.get("com.obrano.wand.TRIP_SELECTED_MIN_DATE") != null) {
            minDate = data.extras?.get("com.obrano.wand.TRIP_SELECTED_MIN_DATE") as DateTime
        }
        return minDate
    }

    private fun getTripMaxDate(data: Intent?): DateTime? {
        var maxDate: DateTime? = null
        if (data?.extras?.get("com.obrano.wand.TRIP_SELECTED_MAX_DATE") != null) {
            maxDate = data.extras?.get("com.obrano.wand.TRIP_SELECTED_MAX_DATE") as DateTime
        }
        return maxDate
    }

    /**
     * Stores the start as the shared localDate, and also as the details date in US numeric form.
     */
    private fun setTripStartDate(calendarStartDate: DateTime) {

        ExpenseManager.getInstance()?.expenseDetails?.localDate = CalendarHelper.convertDateTimeToDate(calendarStartDate)

        val startDate = ExpenseManager.getInstance()?.expenseDetails?.localDate
        if (startDate != null) {
            ExpenseManager.getInstance()?.expenseDetails?.date = DateUtils2.usNumericDateFormat().format(startDate)
        }
    }

    /**
     * The host activity must implement ExpenseActionListener, or this cast throws while the
     * fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as BaseAddExpenseFragment.ExpenseActionListener
    }

    /**
     * Each chosen photo becomes a local attachment on the current item, and a numbered receipt
     * view is added to the current row. A cancelled result or missing extras add nothing.
     */
    private fun handleGalleryResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("SelectedPhotos")) {
                val photos = data.getParcelableArrayListExtra<GalleryPhotoInfo>("SelectedPhotos")
                if (photos != null) {
                    for (photoInfo in photos) {
                        val attachment = BaseAddExpense.Attachment()
                        attachment.url = photoInfo.photoPath
                        attachment.uri = Uri.parse(photoInfo.mPhotoUri)
                        attachment.isLocal = true
                        currentItem?.attachments?.add(attachment)
                        // The new attachment's index is the list's last position. The row index is
                        // the current item's position in expenseItems.
                        addAttachmentView(currentItem?.attachments?.size!! - 1, expenseItems!!.indexOf(currentItem!!))
                    }
                }
            }
        }
    }

    /**
     * Both buttons get the same encoded tag, so onClick can recover the row and the attachment
     * from either of them.
     */
    private fun addAttachmentView(attchmentIndex: Int, Listindex: Int) {
        val inflater = LayoutInflater.from(activity)
        val attachmentBinding = WorkerExpenseAttachedReceiptItemBinding.inflate(inflater, currentRowBinding?.attachedReceipts, false)
        attachmentBinding.deleteButton.tag = encodeTag(Listindex, attchmentIndex)
        attachmentBinding.deleteButton.setOnClickListener(this)
        val attachmentIndexText = attachmentBinding.attachButton
        attachmentIndexText.tag = encodeTag(Listindex, attchmentIndex)

        val attachmentIndexFormat = LocalizedLabels.getReceiptLabel(requireContext())
        attachmentIndexText.text = MessageFormat.format("{0}{1}", attachmentIndexFormat, attchmentIndex + 1)
        attachmentIndexText.setOnClickListener(this)

        currentRowBinding?.attachedReceipts?.visibility = View.VISIBLE
        currentRowBinding?.attachedReceipts?.addView(attachmentBinding.root)
    }

    /**
     * Puts the zero string into both amount fields. The pay change fires totalWatcher.
     */
    private fun resetAmounts(binding: RejectedExpenseLayoutBinding?) {
        binding?.expenseReceiptTotalTextView?.setText(getString(R.string.zero))
        binding?.expenseMyPayTextView?.setText(getString(R.string.zero))
    }

    /**
     * Needs mileage text, loaded rates and a parsable expenseDate. If the expense date is after
     * the first rate's date, the first rate is used. Otherwise the first rate i whose date and the
     * next rate's date are both before the expense date is used. Failing that, the last rate is
     * used.
     */
    private fun updateMilageRate() {
        try {
            if (!TextUtils.isEmpty(wrkrAutoMlgExpnsBinding.mileage.text.toString()) && milageRates != null && !milageRates!!.isEmpty()) {
                // expenseDate is written by onDateSet. While it is still empty, the parse throws,
                // the catch below prints it, and no rate is applied.
                val date = DateUtils2.defaultMediumDateFormat().parse(expenseDate)
                if (date.after(DateUtils2.usNumericDateFormat().parse(milageRates!![0].effDate))) {
                    applyMilageRate(milageRates!![0])
                    return
                }

                // The range stops one short of the end, so that index i + 1 always exists.
                for (i in 0 until milageRates!!.size - 1) {
                    if (date.after(DateUtils2.usNumericDateFormat().parse(milageRates!![i].effDate)) && date.after(DateUtils2.usNumericDateFormat().parse(milageRates!![i + 1].effDate))) {
                        applyMilageRate(milageRates!![i])
                        return
                    }
                }

                // Reached when no earlier rate matched, including when there is a single rate
                // whose date is not before the expense date.
                applyMilageRate(milageRates!![milageRates!!.size - 1])
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun applyMilageRate(milage: Milage) {
        val rate = java.lang.Float.parseFloat(milage.rate)
        // Computed in Float. Example: rate "0.5" and mileage "120" give 60.0, which formatUpTo2Decimals
        // turns into the payment text. A non-numeric rate or mileage throws, and updateMilageRate
        // catches it.
        val total = rate * java.lang.Float.parseFloat(wrkrAutoMlgExpnsBinding.mileage.text.toString())
        // The payment goes to the row whose layout holds the mileage field.
        rowBindings.firstOrNull { it.categorySpecificLayout === wrkrAutoMlgExpnsBinding.root.parent }
                ?.expenseMyPayTextView?.setText(AppTextUtils.formatUpTo2Decimals(total.toDouble()))
    }

    /**
     * Picks the concrete class for Gson to parse an entry into, keyed by root name. Unknown roots
     * parse as AddMiscellaneousExpense.
     */
    private fun resolveItemType(root: String?): Type {
        val type: Type

        when (root) {
            "Auto Mileage" -> type = object : TypeToken<AddAutoMileageExpense>() {}.type
            "Auto" -> type = object : TypeToken<AddAutoExpense>() {}.type
            "Meals" -> type = object : TypeToken<AddMealsExpense>() {}.type
            "Communications" -> type = object : TypeToken<AddCommunicationsExpense>() {}.type
            "Travel Fare" -> type = object : TypeToken<AddTravelFareExpense>() {}.type
            "Entertainment" -> type = object : TypeToken<AddEntertainmentExpense>() {}.type
            "Lodging" -> type = object : TypeToken<AddLodgingExpense>() {}.type
            else -> type = object : TypeToken<AddMiscellaneousExpense>() {}.type
        }

        return type
    }

    /**
     * Rebuilds the shared expense list from the rows, one AddRejectedExpense per row, then starts
     * the upload and submit chain. An exception in any row stops the loop and leaves expenseList
     * unchanged, but uploadReceipts still runs.
     */
    private fun buildAndSubmitExpenses() {
        var exp: AddRejectedExpense
        // The shared list is created or emptied first, because attachLocalPhotos appends each
        // built expense to it.
        if (ExpenseManager.getInstance()?.expenseDetails?.expense == null) {
            ExpenseManager.getInstance()?.expenseDetails?.expense = ArrayList<BaseAddExpense>()
        } else {
            ExpenseManager.getInstance()?.expenseDetails?.expense?.clear()
        }
        try {
            for (i in 0 until rowBindings.size) {
                val rowBinding = rowBindings[i]
                exp = AddRejectedExpense()

                // Runs for every row and writes the same shared date each time.
                updateExpenseDate()
                exp.expId = expenseItems!![i].expId

                // The destination is one screen-wide value, copied onto both the shared details
                // and each expense.
                ExpenseManager.getInstance()?.expenseDetails?.dest = destinationEditText.text.toString()
                exp.dest = destinationEditText.text.toString()

                // A row whose shown category differs from its loaded one uses the matching picked
                // category. Otherwise each row keeps its loaded category.
                val rowCategoryName = rowBinding.expenseCategoryTextView.text.toString()
                val pickedCategory = if (rowCategoryName != expenseItems!![i].catName) ExpenseManager.getInstance()?.categories?.firstOrNull { it.name == rowCategoryName } else null
                if (pickedCategory != null) {
                    exp.catName = pickedCategory.name
                    exp.root = pickedCategory.root
                    exp.catId = pickedCategory.id ?: 0L
                } else {
                    exp.catName = rowBinding.expenseCategoryTextView.text.toString()
                    exp.root = expenseItems!![i].root
                    exp.catId = expenseItems!![i].catId
                }

                // Example: "12.5" becomes "12.50" in US format. A blank value is sent blank, and
                // non-numeric text makes BigDecimal throw.
                val amount = rowBinding.expenseReceiptTotalTextView.text.toString()
                // Mileage rows have their receipt total hidden, so the receipt amount is taken
                // from the computed pay.
                if (exp.catName == "Auto Mileage") {
                    exp.recAmt = String.format(Locale.US, "%.2f",
                            BigDecimal(rowBinding.expenseMyPayTextView.text.toString()))
                } else if (TextUtils.isEmpty(amount)) {
                    exp.recAmt = amount
                } else {
                    exp.recAmt = String.format(Locale.US, "%.2f",
                            BigDecimal(amount))

                }

                // Uses the same formatting rules as the receipt amount.
                val payAmount = rowBinding.expenseMyPayTextView.text.toString()
                if (TextUtils.isEmpty(payAmount)) {
                    exp.payAmt = payAmount
                } else {
                    exp.payAmt = String.format(Locale.US, "%.2f", BigDecimal(payAmount))
                }

                // Each row is sent with the date shown in its own date field.
                exp.expDate = DateUtils2.usNumericDateFormat().format(DateUtils2.mediumDateFormat(requireContext()).parse(rowBinding.dateOfExpenseEditText.text.toString()))

                // The purpose is sent only when the row shows one. The shared purpose keeps the
                // value of the last row that had one.
                if (!TextUtils.isEmpty(rowBinding.businessPurpose.text.toString())) {
                    ExpenseManager.getInstance()?.expenseDetails?.purpose = rowBinding.businessPurpose.text.toString()
                    exp.purpose = ExpenseManager.getInstance()?.expenseDetails?.purpose
                }

                // These calls run in a fixed order. bindRowFields points the field bindings at
                // this row before fillExpenseFields reads them. attachLocalPhotos then appends the
                // finished expense.
                fillCostCodes(exp, i)
                bindRowFields(rowBinding, exp.root)
                fillExpenseFields(exp.root, exp)
                attachLocalPhotos(exp, i)
            }
            // Taken only after every row built without error. submitRejectedExpenses later splits
            // this snapshot.
            expenseList = ExpenseManager.getInstance()?.expenseDetails?.expense?.toList()
        } catch (e: Exception) {
            // The exception is printed and the submit still starts. The chain then works on
            // whatever rows were appended.
            e.printStackTrace()
        }
        // Upload results decide whether submitExpenseList runs.
        uploadReceipts()
    }

    /**
     * Reads this row's category fields into the expense. The field bindings must already point at
     * the row, as done by bindRowFields.
     */
    private fun fillExpenseFields(root: String, expense: AddRejectedExpense) {
        when (root) {
            "Auto Mileage" -> {
                expense.setCity(wrkrAutoMlgExpnsBinding.from.text.toString())
                expense.setMilage(wrkrAutoMlgExpnsBinding.mileage.text.toString())
                expense.setExpDest(wrkrAutoMlgExpnsBinding.destination.text.toString())
                expense.setExpDest2(wrkrAutoMlgExpnsBinding.secondDestination.text.toString())
            }
            "Auto" -> {
                expense.setExpType(workerExpenseTwoValuesItemBinding.firstValue.text.toString())
                expense.setFreq(workerExpenseTwoValuesItemBinding.secondValue.text.toString())
            }
            "Meals" -> {
                expense.setWhat(workerExpenseTwoValuesItemBinding.firstValue.text.toString())
                expense.setWhere(workerExpenseTwoValuesItemBinding.secondValue.text.toString())
            }
            "Communications" -> {
                expense.setCommType(workerExpenseTwoValuesItemBinding.firstValue.text.toString())
                expense.setFreq(workerExpenseTwoValuesItemBinding.secondValue.text.toString())
            }
            "Travel Fare" -> {
                expense.setExpType(workerExpenseFourValuesItemBinding.firstValue.text.toString())
                expense.setCity(workerExpenseFourValuesItemBinding.secondValue.text.toString())
                expense.setExpDest(workerExpenseFourValuesItemBinding.thirdValue.text.toString())
                expense.setExpDest2(workerExpenseFourValuesItemBinding.fourthValue.text.toString())
            }
            "Entertainment" -> {
                expense.setName(workerExpenseFourValuesItemBinding.firstValue.text.toString())
                expense.setWhat(workerExpenseFourValuesItemBinding.secondValue.text.toString())
                expense.setWhere(workerExpenseFourValuesItemBinding.thirdValue.text.toString())
                expense.setWhy(workerExpenseFourValuesItemBinding.fourthValue.text.toString())
            }
            "Lodging" -> {
                expense.setFreq(workerExpenseThreeValuesItemBinding.firstValue.text.toString())
                expense.setState(workerExpenseThreeValuesItemBinding.thirdValue.text.toString())
                expense.setDesc(workerExpenseThreeValuesItemBinding.secondValue.text.toString())
            }
            else -> expense.setDesc(workerExpenseSingleValueItemBinding.description.text.toString())
        }
    }

    /**
     * Rebinds the shared field bindings to the first child of this row's category layout. A row
     * with no child keeps the previous bindings, and roots not listed here are not rebound.
     */
    private fun bindRowFields(rowBinding: RejectedExpenseLayoutBinding, root: String?) {
        val view = rowBinding.categorySpecificLayout.getChildAt(0) ?: return
        when (root) {
            "Auto Mileage" -> wrkrAutoMlgExpnsBinding = WorkerAutoMileageExpenseBinding.bind(view)
            "Auto", "Meals", "Communications" -> workerExpenseTwoValuesItemBinding = ExpenseTwoValuesItemBinding.bind(view)
            "Travel Fare" -> workerExpenseFourValuesItemBinding = WorkerExpenseFourValuesItemBinding.bind(view)
        }
    }

    /**
     * Rebuilds the expense's cost codes from the shared allocations stored for this row index. A
     * non-numeric id becomes 1, and an empty value becomes "".
     */
    private fun fillCostCodes(expense: AddRejectedExpense, index: Int) {
        val allocationAll = CustomFieldRepository.getShared()

        if (allocationAll != null) {
            val costCodes = expense.costCodes
            // The list is cleared or created, so repeated builds do not pile up codes.
            if (costCodes == null) {
                expense.costCodes = ArrayList<BaseAddExpense.CostCode>()
            } else {
                costCodes.clear()
            }

            val groupAllocation = allocationAll.allocAllLEVEL_VALUES

            if (groupAllocation != null && groupAllocation[index] != null) {
                val size = allocationAll.allocAllLEVEL_VALUES?.get(index)?.size ?: 0
                if (size > 0) {
                    val allocations = allocationAll.allocAllLEVEL_VALUES?.get(index)
                    for (fieldAllocation in allocations!!) {
                        val costCode = BaseAddExpense.CostCode()
                        val costCodeId = fieldAllocation.id.toLongOrNull()
                        costCode.id = if (costCodeId != null) costCodeId else 1L
                        costCode.value = if (TextUtils.isEmpty(fieldAllocation.value)) "" else fieldAllocation.value
                        expense.costCodes.add(costCode)
                    }
                }
            }
        }
    }

    /**
     * Sends only locally picked photos, with no rotation. It also appends the expense to the
     * shared list, so this call is what adds a row's expense to the submission.
     */
    private fun attachLocalPhotos(expense: AddRejectedExpense, listIndex: Int) {
        val photos = ArrayList<GalleryPhotoInfo>()
        for (attachment in expenseItems!![listIndex].attachments) {
            if (attachment.isLocal) {
                val info = GalleryPhotoInfo()
                info.photoPath = attachment.url
                info.mPhotoUri = attachment.uri.toString()
                info.rotationDegree = 0
                photos.add(info)
            }
        }
        expense.attachmentsLocalRef = photos
        ExpenseManager.getInstance()?.expenseDetails?.expense?.add(expense)
    }

    /**
     * The position is a row index into expenseItems. Allocations are cached only when
     * syncCostCodes found an allocation list.
     */
    override fun onCostCodeUpdated(adapterPosition: Int) {
        val item = expenseItems!![adapterPosition]
        if (syncCostCodes(item)) {
            CustomFieldRepository.getShared()?.cacheAllocations(adapterPosition)
        }
    }

    /**
     * Turns one entry fetch into the walk's next step or its reset. The error is shown before the
     * error callback runs.
     */
    private inner class LoadEntryCallback(
            private val successCallback: () -> Unit,
            private val onErrorCallback: () -> Unit
    ) : ServiceClient.ResultCallback2<WorkerGetExpenseEntryResponse<BaseAddExpense>?> {

        /**
         * The parsed entry is not read. Success alone moves the walk to the next index.
         */
        override fun onSuccess(result: WorkerGetExpenseEntryResponse<BaseAddExpense>?) {
            successCallback()
        }

        override fun onError(error: Error?) {
            showError(error)
            onErrorCallback()
        }
    }

    /**
     * The request codes tell the gallery and trip calendar results apart in onActivityResult.
     */
    companion object {
        private val REQUEST_CODE_GALLERY = 111
        private val REQUEST_CODE_TRIP_DATES = 112

        /**
         * Creates instance of fragment to edit expense.
         */
        @JvmStatic
        fun newInstance(engagementId: String, billId: String): EditRejectedExpenseFragment {
            val fragment = EditRejectedExpenseFragment()
            val args = Bundle()
            // These keys must match the ones read in onCreate.
            args.putString("com.obrano.wand.WORKER_ENGAGEMENT_ID", engagementId)
            args.putString("com.obrano.wand.WORKER_HISTORY_BILL_ID", billId)
            fragment.arguments = args
            return fragment
        }
    }

}
