/*
 * Backs one position billing line in a billing dialog, mirroring each field of a
 * PositionBillingLineHeaderRow into observable UI state and writing user changes back into that
 * same row so it outlives rebinding. Picking a position title, or typing a worker name after a
 * one-second pause, calls searchPositions, whose result flows through onWorkersResponse and
 * applyWorkersSearchResponse to fill the worker list and possibly auto-select a worker. Radio
 * groups switch between worker-name and position-title mode and between quantity and flat-amount
 * billing, converting the entered amount between the two. Every visible outcome, such as pickers,
 * errors, totals and line lists, is handed to the BillingLineListener, and nothing happens when it
 * is null.
 */
package telvaro.viewmodel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import app.billing.dialogs.BillingLineListener
import app.billing.dialogs.OptionCallback
import app.errors.ErrorMessages
import app.resources.StringResourceIds
import app.util3.DateFormats
import app.util3.TextFormatter
import billing.network.BillingRepository
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.PositionBillingLineHeaderRow
import com.obrano.wand.supplier.engagements.telvaro.model.PositionWorkersSearchResponse
import com.obrano.wand.supplier.engagements.quotes.model.Position
import java.util.Calendar

class PositionBillingLineViewModel(
    context: Context,
    model: PositionBillingLineHeaderRow,
    items: List<BillingLineBaseCell>,
    billingLineListener: BillingLineListener?,
) : ViewModel() {
    val dateOfBilling = ObservableField<String>(model.dateOfBilling)
    val model = model
    val positionTitle = ObservableField<String>(model.positionTitle)
    val workerName = ObservableField<String>(model.workerName)
    val workersSearchResult = MediatorLiveData<PositionWorkersSearchResponse>()
    val positionWorkers = ObservableField<List<String>>(model.positionWorkers)
    val showPositionTitle = ObservableField<Boolean>(model.showPositionTitle)
    /**
     * The worker name row starts visible in worker-name mode, for a cloned line, or when a
     * position title is already shown; positionTitle must be non-null here or construction throws.
     */
    val showWorkerName = ObservableField<Boolean>(
        model.isWorkerNameChecked == true || (model.positionTitle!!.isNotEmpty() && model.showPositionTitle == true) || model.isCloned
    )
    val showBillPosition = ObservableField<Boolean>(model.showBillPosition)
    val workerNameChecked = ObservableField<Boolean>(model.isWorkerNameChecked)
    val workerNameUnchecked = ObservableField<Boolean>(model.isWorkerNameChecked != true)
    /**
     * Holds the currency text shown beside the amount; formatInitialAmount overwrites it while
     * amountText is being initialised, so it must be declared first.
     */
    val positionDescription = ObservableField(model.selectedPosition?.currency ?: "")
    val amountText = ObservableField<String>(formatInitialAmount())
    /**
     * Ordinal of the chosen bill position, or -1 when none is set, so no radio button matches.
     */
    val billPositionOrdinal = ObservableField<Int>(model.selectedBillPosition?.ordinal ?: -1)
    val amountBased = ObservableField<Boolean>(isAmountBased())
    private val appContext = context
    val callback = billingLineListener
    val lineItems = items

    /**
     * Runs a worker search once for a pre-selected or clone-prepopulated row; both flags are
     * cleared on the model afterwards so a later view model for the same row does not search
     * again.
     */
    init {
        if ((model.isValuePreSelected && !model.displayWorkerNamePosition) || model.prepopulateOnClone) {
            // A cloned row reuses its stored position id, or an empty string if none; otherwise
            // the id is looked up from the title, giving "0" when no position matches.
            val key =
                if (model.isCloned) model.selectedPosition?.positionId ?: "" else selectPositionAndGetKey(
                    model.positionTitle
                )
            searchPositions(positionId = key)
            model.isValuePreSelected = false
            model.prepopulateOnClone = false
        }
    }

    /**
     * Sets the currency label only for flat-amount billing, then returns the stored value as
     * grouped text with two decimals, or empty text when the value is zero or negative.
     */
    private fun formatInitialAmount(): String {
        if (model.selectedBillPosition == PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT) {
            positionDescription.set(model.selectedPosition?.currency ?: "")
        } else {
            positionDescription.set("")
        }

        return if (model.value > 0F) {
            TextFormatter.formatFloatWithGrouping(model.value, 2)
        } else {
            ""
        }
    }

    /**
     * True only for QUANTITY or FLAT_AMOUNT; with no bill position the -1 fallback matches
     * neither.
     */
    private fun isAmountBased(): Boolean {
        val ordinal = model.selectedBillPosition?.ordinal ?: -1
        return ordinal == PositionBillingLineHeaderRow.BillPosition.QUANTITY.ordinal ||
                ordinal == PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT.ordinal
    }

    /**
     * Stores the first position whose name equals the title, or null, on the model as a side
     * effect; "0" stands in for the id when nothing matched.
     */
    private fun selectPositionAndGetKey(title: String?): String {
        model.selectedPosition = findPositionByTitle(title)
        return model.selectedPosition?.positionId ?: "0"
    }

    private fun findPositionByTitle(title: String?): Position? =
        title ?.let { t -> model.positionList.firstOrNull { it.positionName == t } }

    private fun toPairs(list: List<String>): List<Pair<String, String>> =
        list.map { it to "" }

    private fun addNoMatchesFound(workerPositions: MutableList<String>) {
        val noMatches = appContext.getString(StringResourceIds.no_matches_found)
        workerPositions.add(noMatches)
    }

    /**
     * With a single line item the result decides the worker: several workers leave the choice to
     * the user, exactly one is filled in automatically, none just reveals the bill position; in
     * each case the lines are shown. Rows with more line items only refresh the total.
     */
    private fun resolveWorkerSelection(workerPositions: List<String>) {
        if (lineItems.size == 1) {
            when {
                workerPositions.size > 1 -> callback?.showPositionLines(model, lineItems)
                workerPositions.size == 1 -> {
                    setWorkerName(workerPositions.first())
                    setShowBillPosition(true)
                    if (lineItems.size == 1) {
                        callback?.showPositionLines(model, lineItems)
                    }
                }
                else -> {
                    setShowBillPosition(true)
                    callback?.showPositionLines(model, lineItems)
                }
            }
            showWorkerName.set(true)
        } else {
            callback?.showPositionTotal(model.value, model, lineItems)
        }
    }

    /**
     * When the remaining balance is below the bill rate the line switches to flat-amount billing
     * for the balance, e.g. balance "50" and rate "80" give FLAT_AMOUNT with value 50. Missing or
     * unparsable fields count as 0, so a missing balance with any positive rate yields a flat
     * amount of 0.
     */
    private fun applyFlatAmountForPosition() {
        val selectedPosition = model.selectedPosition ?: return
        val balance = selectedPosition.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
        val rate = selectedPosition.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
        if (balance < rate) {
            model.selectedBillPosition = PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT
            model.value = selectedPosition.balanceAmount?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
        }
    }

    private fun applyWorkersSearchResponse(result: PositionWorkersSearchResponse?) {
        result ?: return
        val workers = mutableListOf<String>()
        // Workers are keyed by "first last"; two workers with the same full name share one entry
        // and the later one's positions win.
        result.positionWorkers.forEach { worker ->
            workers.add("${worker.firstName} ${worker.lastName}")
            model.workerPositionKeyValue["${worker.firstName} ${worker.lastName}"] = worker.positions
        }
        // add no results found to list
        if (model.isWorkerNameChecked == true && workers.isEmpty()) {
            addNoMatchesFound(workers)
        }
        // update the worker list
        positionWorkers.set(workers)
        model.positionWorkers = workers

        // set default bill position for worker
        if (model.isWorkerNameChecked != true || model.isCloned) {
            applyFlatAmountForPosition()
            resolveWorkerSelection(workers)
        }
    }

    fun showPositionPicker(view: View?) {
        view ?: return
        callback?.showOptionsMenu(
            view,
            object : OptionCallback {
                override fun onOptionSelected(selectedValue: String, selectedKey: String) {
                    positionTitle.set(selectedValue)
                    // Re-picking the current title only refreshes the field; a new title clears
                    // the worker and starts a search for the matching position id.
                    if (model.positionTitle != selectedValue) {
                        model.positionTitle = selectedValue
                        clearWorkerName()
                        this@PositionBillingLineViewModel.searchPositions(positionId = selectPositionAndGetKey(model.positionTitle))
                    }
                }

                override fun onDismiss() {
                }
            },
            model.positionNamesList
        )
    }

    fun showWorkerPicker(view: View?) {
        view ?: return
        val pickerCallback = object : OptionCallback {
            override fun onOptionSelected(selectedValue: String, selectedKey: String) {
                workerName.set(selectedValue)
                setShowBillPosition(true)
                if (model.workerName != selectedValue) {
                    model.workerName = selectedValue
                }
                if (lineItems.size == 1) {
                    callback?.showPositionLines(model, lineItems)
                }
            }

            override fun onDismiss() {
            }
        }
        // Worker names become options with empty keys, since only the selected value is used.
        val workerOptions = positionWorkers.get() ?.let { toPairs(it) } ?: ArrayList()
        callback?.showOptionsMenu(view, pickerCallback, workerOptions)
    }

    fun showDatePicker() {
        // Shadows the listener field with a non-null local so the picker is shown only when a
        // listener exists.
        val callback = callback ?: return
        val dateListener = object : UiUtils.DatePickedListener {
            override fun onDateSet(selectedDateAndTime: Calendar) {
                val formatted = DateFormats.helper.formatDate(selectedDateAndTime.time, DateFormats.helper.getNumericDateFormat())
                dateOfBilling.set(formatted)
                // After a date is chosen the tax lines are redrawn for all line items.
                model.dateOfBilling = formatted
                callback?.showTaxLines(lineItems)
            }

            override fun onCancel() {
            }
        }
        // The selectable range runs from the quote start date to the work period end date, both
        // parsed with the numeric date format.
        callback.showDatePicker(
            dateListener,
            Calendar.getInstance(),
            4,
            DateFormats.helper.parseDate(model.quoteStartDate, DateFormats.helper.getNumericDateFormat()),
            DateFormats.helper.parseDate(model.workPeriodEndDate, DateFormats.helper.getNumericDateFormat()),
        )
    }

    fun onWorkerNameCheckChanged(group: RadioGroup?, checkedId: Int) {
        val selectedRadio = group?.findViewById<RadioButton>(checkedId) ?: return
        // Radio tags must hold integer text, since toInt throws otherwise; tag 0 selects
        // worker-name mode, tag 1 position-title mode and empties the worker list.
        when (selectedRadio.tag.toString().toInt()) {
            0 -> {
                workerNameChecked.set(true)
                model.isWorkerNameChecked = true
                showWorkerName.set(true)
                workerNameUnchecked.set(false)
                val workerNameToast = appContext.getString(StringResourceIds.worker_name_caps)
                callback?.showMessage(workerNameToast)
            }
            1 -> {
                workerNameChecked.set(false)
                model.isWorkerNameChecked = false
                workerNameUnchecked.set(true)
                positionWorkers.set(ArrayList<String>())
                val positionToast = appContext.getString(StringResourceIds.position_title_caps)
                callback?.showMessage(positionToast)
            }
        }

        // reset the title and worker unless the line is cloned
        if (!model.isCloned) {
            clearPositionTitle()
            clearWorkerName()
            setShowPositionTitle()
        }
    }

    fun clearPositionWorkers() {
        positionWorkers.set(ArrayList<String>())
        model.positionWorkers = ArrayList()
    }

    private fun clearPositionTitle() {
        positionTitle.set("")
        model.positionTitle = ""
    }

    fun clearWorkerName() {
        workerName.set("")
        model.workerName = ""
    }

    /**
     * Debounces typing in the worker name field: each change cancels the pending run and a new one
     * is posted on the main looper one second later, so typing "Ann" quickly searches once.
     */
    private val workerNameWatch: TextWatcher = object : TextWatcher {
        private var callback: Runnable? = null
        private val handler = Handler(Looper.getMainLooper())

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (callback != null) {
                handler.removeCallbacks(callback!!)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            callback = Runnable { runWorkerNameSearch(s, this@PositionBillingLineViewModel) }
            handler.postDelayed(callback!!, 1000)
        }
    }

    /**
     * Searches only in worker-name mode, for non-empty text that differs from the stored worker
     * name, so filling the field with the chosen name does not search again.
     */
    private fun runWorkerNameSearch(s: Editable?, vm: PositionBillingLineViewModel) {
        if ((s?.length ?: 0) > 0 &&
            vm.model.isWorkerNameChecked == true &&
            vm.model.workerName != s.toString()) {
            vm.searchPositions(searchKey = s.toString())
        }
    }

    /**
     * Applies the same one-second debounce to the amount field.
     */
    private val amountWatch: TextWatcher = object : TextWatcher {
        private var callback: Runnable? = null
        private val handler = Handler(Looper.getMainLooper())

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (callback != null) {
                handler.removeCallbacks(callback!!)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            callback = Runnable { updateAmountFromText(s, this@PositionBillingLineViewModel) }
            handler.postDelayed(callback!!, 1000) // Delay execution by 1 second
        }
    }

    /**
     * Empty text is ignored and leaves the stored value unchanged; the totals are recalculated,
     * and loading hidden, only when the parsed amount differs from the stored value.
     */
    private fun updateAmountFromText(s: Editable?, vm: PositionBillingLineViewModel) {
        if (!s?.toString().isNullOrEmpty()) {
            vm.amountText.set(s?.toString() ?: "0")
            if (vm.model.value != s?.toString()?.let { TextFormatter.parseFloatOrZero(it) }) {
                vm.model.value = vm.amountText.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
                vm.callback?.showPositionTotals(vm.model.value, vm.model, vm.lineItems)
                vm.callback?.hideLoading()
            }
        }
    }

    val workerNameWatcher: TextWatcher
        get() = workerNameWatch

    fun getAmountWatcher(): TextWatcher {
        return amountWatch
    }

    /**
     * Without an engagement id nothing is requested. Each call adds a fresh repository LiveData as
     * a source of workersSearchResult, and results arrive only while that mediator is observed.
     */
    fun searchPositions(
        searchKey: String = "",
        positionId: String = "0") {
        val engagementId = model.engagementId ?: return
        callback?.close()
        val result =
            BillingRepository().searchPositionWorkers(
                appContext,
                positionId,
                searchKey,
                engagementId,
                PositionBillingLineViewModel::class.java.name
            )
        workersSearchResult.addSource(result) { response ->
            val workersResponse = response?.data
            // Success needs both a successful response and status code 200; a transport error
            // shows its message, any other status a mapped message, and a null response shows
            // nothing.
            if (response?.isSuccessful == true && workersResponse?.statusCode == 200) {
                onWorkersResponse(workersResponse as PositionWorkersSearchResponse)
            } else {
                if (response?.isError == true) {
                    callback?.showError(response.error?.message, "")
                } else if (response?.isError == false) {
                    callback?.showError(response.data?.statusCode?.let {
                        ErrorMessages.getErrorMessage(it)
                    }, "")
                }
            }
        }
    }

    private fun onWorkersResponse(workersResponse: PositionWorkersSearchResponse?) {
        callback?.dismiss()
        applyWorkersSearchResponse(workersResponse)
    }

    /**
     * Stores the chosen name and empties the suggestion list before trying to derive the position
     * from the worker.
     */
    fun onWorkerSelected(value: String)
    {
        workerName.set(value)
        model.workerName = value
        clearPositionWorkers()
        selectWorkerPosition(value)
    }

    /**
     * The position is filled in only when the worker has exactly one position and exactly one
     * entry in the name list has that id; otherwise only the worker name is kept. Entries pair a
     * display name with a position id.
     */
    private fun selectWorkerPosition(forWorker: String) {
        val workerPosition =
            model.workerPositionKeyValue[forWorker] ?.singleOrNull() ?: return

        val selectedPosition = model.positionNamesList.singleOrNull { it.second == workerPosition.positionId } ?: return
        positionTitle.set(selectedPosition.first)
        model.positionTitle = selectedPosition.first
        model.selectedPosition = findPositionByTitle(selectedPosition.first)
        setShowBillPosition(true)
        if (lineItems.size == 1) {
            callback?.showPositionLines(model, lineItems)
        } else {
            callback?.showPositionTotal(model.value, model, lineItems)
        }
    }

    /**
     * Acts only when the clicked tag differs from the current ordinal, so re-selecting the same
     * option does not convert the amount twice.
     */
    fun onBillPositionChanged(group: RadioGroup?, checkedId: Int) {
        val radioButton = group?.findViewById<RadioButton>(checkedId) ?: return
        if ((model.selectedBillPosition?.ordinal
                ?: -1) != radioButton.tag.toString().toInt()) {
            model.selectedBillPosition =
                billPositionFromIndex(radioButton.tag.toString().toInt())
            billPositionOrdinal.set(model.selectedBillPosition?.ordinal ?: -1)
            amountBased.set(isAmountBased())
            recalculateAmount()
        }
    }

    /**
     * Unknown indexes fall back to QUANTITY.
     */
    private fun billPositionFromIndex(index: Int) =
        when (index) {
            0 -> PositionBillingLineHeaderRow.BillPosition.QUANTITY
            1 -> PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT
            else -> PositionBillingLineHeaderRow.BillPosition.QUANTITY
        }
    /**
     * Converts the entered figure between units: switching to QUANTITY divides by the bill rate,
     * switching to FLAT_AMOUNT multiplies by it. With rate 50, an amount of 300 becomes quantity
     * 6, and switching back gives 300 again. A zero or missing rate gives an empty field.
     */
    private fun recalculateAmount() {
        if (model.selectedBillPosition != null) {
            when (model.selectedBillPosition) {
                PositionBillingLineHeaderRow.BillPosition.QUANTITY -> {
                    positionDescription.set("")
                    val amount = amountText.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
                    val rate = model.selectedPosition?.billRate?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
                    updateAmountText(if (amount > 0F && rate > 0F) {
                        TextFormatter.formatFloat((amount / rate), 2)
                    } else {
                        ""
                    })
                    callback?.showMessage(appContext.getString(StringResourceIds.quantity_caps))
                }
                PositionBillingLineHeaderRow.BillPosition.FLAT_AMOUNT -> {
                    positionDescription.set(model.selectedPosition?.currency ?: "")
                    val amount =
                        amountText.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
                    val buyRate =
                        model.selectedPosition?.billRate?.let { TextFormatter.parseFloatOrZero(it) }
                            ?: 0F
                    val totalAmount = amount * buyRate
                    updateAmountText(TextFormatter.formatFloat(totalAmount, 2))
                    callback?.showMessage(appContext.getString(StringResourceIds.flat_amount_caps))
                }
                null -> {}
            }
        }
    }

    /**
     * Any result that is not positive, including unparsable text, clears the field and stores 0 on
     * the model, keeping field and model in step.
     */
    private fun updateAmountText(v: String) {
        amountText.set(if (TextFormatter.parseFloatOrZero(v) > 0F)
            TextFormatter.formatFloat(TextFormatter.parseFloatOrZero(v), 2) else "")
        model.value = amountText.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0F
    }
    /**
     * Each setter below writes both the observable and the model, so the state survives when the
     * row is rebound.
     */
    private fun setWorkerName(name: String) {
        workerName.set(name)
        model.workerName = name
    }

    private fun setShowBillPosition(show: Boolean) {
        showBillPosition.set(show)
        model.showBillPosition = show
    }

    private fun setShowPositionTitle(show: Boolean = true) {
        showPositionTitle.set(show)
        model.showPositionTitle = show
    }
}
