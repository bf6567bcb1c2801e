/*
 * Backs the header of a milestone billing line. It mirrors the row's date, milestone name, bill
 * type and amount into observable fields and writes user changes back onto the row. Every change
 * is reported to the BillingLineListener: picking a milestone requests its totals, choosing the
 * full amount fills in the milestone's available amount, a typed amount is sent after one second
 * without further edits, and picking a date refreshes the tax lines. The row holds the current
 * state and is passed to the listener with each call.
 */
package telvaro.viewmodel

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import app.billing.dialogs.BillingLineListener
import app.billing.dialogs.OptionCallback
import app.util3.DateFormats
import app.util3.TextFormatter

import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneBillingLineHeaderRow

import java.util.Calendar

class MilestoneBillingViewModel(
    val row: MilestoneBillingLineHeaderRow,
    val items: List<BillingLineBaseCell>,
    val callback: BillingLineListener?
) : ViewModel() {

    val dateOfBilling = ObservableField(row.dateOfBilling.orEmpty())
    val milestoneName = ObservableField(row.milestoneName.orEmpty())
    /**
     * -1 when no bill type is chosen on the row.
     */
    val billMilestoneIndex = ObservableField(row.selectedBillMilestone?.ordinal ?: -1)
    /**
     * Computed once at construction from the selected milestone's currency; picking another
     * milestone does not change it.
     */
    val selectedMilestoneId = row.selectedMilestone?.currency.orEmpty()
    val valueText = ObservableField(TextFormatter.formatFloatWithGrouping(row.value, 2))
    /**
     * Must stay below valueText, since countDecimals reads it during construction. For example, an
     * 8-character amount gives 5 with a bill type set and 8 without one.
     */
    val decimalDigits = ObservableField(countDecimals())
    /**
     * Declared after billMilestoneIndex, which isPartialAmount reads during construction.
     */
    val partialAmountSelected = ObservableField(isPartialAmount())

    /**
     * Index 0 maps to PARTIAL_AMOUNT, and every other index, including -1, maps to FULL_AMOUNT.
     */
    private fun toBillMilestone(index: Int) = when {
        index == 0 -> MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT
        else -> MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT
    }



    // With a bill type chosen, the last three characters of the amount text are not counted.
    private fun countDecimals(): Int {
        return when (row.selectedBillMilestone) {
            MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT,
            MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> {
                val length = valueText.get()?.length ?: 0
                if (length > 3) length - 3 else 0
            }
            else -> valueText.get()?.length ?: 0
        }
    }

    // Applies the typed amount once no further change arrives within a second.
    val textWatcher: TextWatcher = object : TextWatcher{
        // Bound to the main looper, so the delayed runnable updates the bindings and row on the UI
        // thread.
        val handler:Handler=Handler(Looper.getMainLooper())
        var runnable: Runnable?=null
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Cancels the pending runnable on every edit, so only the last edit within a second is
        // applied.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            runnable?.let {
                handler.removeCallbacks(it)
            }
        }

        override fun afterTextChanged(s: Editable?) {
            // Reads the Editable when it runs, so it sees the latest text. The currency is
            // stripped case-insensitively: with currency "EUR", "eur250" becomes "250" and
            // row.value becomes 250.
            runnable = Runnable {
                val newText = s?.toString()
                // Empty text is ignored, leaving row.value and the listener untouched.
                if (newText.isNullOrEmpty()) return@Runnable

                valueText.set(
                    s?.toString()?.replace(row.selectedMilestone?.currency.orEmpty(), "", true) ?: "0"
                )

                row.value = valueText.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                callback?.showMilestoneLines(row.value, row, items)
            }

            handler.postDelayed(runnable!!,1000L)
        }

    }

    /**
     * true only when the index equals PARTIAL_AMOUNT's ordinal, so the unset index -1 gives false.
     */
    private fun isPartialAmount(): Boolean {
        return billMilestoneIndex.get() == MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT.ordinal
    }

    /**
     * The radio button's tag must be an integer string, since toInt throws otherwise. Re-checking
     * the current bill type is ignored so the amount isn't recomputed. On a change, the row is
     * updated first, then the observables and the amount, and the listener is told last.
     */
    fun onBillMilestoneChecked(group: RadioGroup?, checkedId: Int) {
        group?.findViewById<RadioButton>(checkedId)?.let {
            if ((row.selectedBillMilestone?.ordinal ?: -1) != it.tag.toString().toInt()) {
                row.selectedBillMilestone =
                    toBillMilestone(it.tag.toString().toInt())
                billMilestoneIndex.set(row.selectedBillMilestone?.ordinal ?: -1)
                partialAmountSelected.set(isPartialAmount())
                updateValueFromMilestone()
                row.selectedBillMilestone?.let { milestone -> callback?.showMilestoneBill(milestone) }
            }

        }
    }

    /**
     * Reports the preselected milestone's totals once and clears the flag on the row, so a later
     * view model built for the same row does not repeat the call.
     */
    init {
        if (row.isValuePreSelected) {
            callback?.showMilestoneTotal(row.milestoneId.orEmpty(), row, items)
            row.isValuePreSelected = false
        }
    }
    /**
     * Only FULL_AMOUNT changes the amount; PARTIAL_AMOUNT keeps whatever the user typed.
     */
    private fun updateValueFromMilestone() {
        row.selectedBillMilestone?.let {
            when (it) {
                MilestoneBillingLineHeaderRow.BillMilestone.FULL_AMOUNT -> {
                    // A missing available amount becomes "0.00", so row.value is 0 and the totals
                    // are requested with zero.
                    val amount = row.selectedMilestone?.availableAmount?.let { available ->
                        TextFormatter.formatFloat(TextFormatter.parseFloatOrZero(available), 2)
                    } ?: "0.00"
                    valueText.set(amount)
                    row.value = valueText.get()?.let { text -> TextFormatter.parseFloatOrZero(text) } ?: 0f
                    callback?.showMilestoneTotals(row.value, row, items)
                }
                MilestoneBillingLineHeaderRow.BillMilestone.PARTIAL_AMOUNT -> {
                }
            }
        }
    }

    /**
     * The listener shows row.milestoneList anchored at the view. A selection stores the display
     * name and id on the row and requests that milestone's totals, and dismissing the menu changes
     * nothing.
     */
    fun onMilestonePickerClick(v: View?) {
        v?.let {
            callback?.showOptionsMenu(it, object : OptionCallback {
                override fun onDismiss() {}

                override fun onOptionSelected(selectedOption: String, selectedOptionId: String) {
                    milestoneName.set(selectedOption)
                    row.milestoneName = selectedOption
                    row.milestoneId = selectedOptionId
                    partialAmountSelected.set(isPartialAmount())
                    callback?.showMilestoneTotal(row.milestoneId.orEmpty(), row, items)
                }
            }, row.milestoneList)
        }
    }

    /**
     * Does nothing without a listener. Inside the block the local callback shadows the property,
     * and the picker is bounded by the quote start and work-period end dates, both parsed with the
     * numeric date format.
     */
    fun onBillingDateClick() {
        callback?.let { listener ->
            val callback = object : UiUtils.DatePickedListener {
                override fun onCancel() {}

                // The picked date is stored in the same numeric format on both the observable and
                // the row before the tax lines are refreshed.
                override fun onDateSet(selectedDateAndTime: Calendar) {
                    val dateStr = DateFormats.formatDate(
                        selectedDateAndTime.time,
                        DateFormats.getNumericDateFormat()
                    )
                    dateOfBilling.set(dateStr)
                    row.dateOfBilling = dateStr
                    listener.showTaxLines(items)
                }
            }
            val calendar = Calendar.getInstance()
            listener.showDatePicker(
                callback, calendar, 4,
                DateFormats.parseDate(
                    row.quoteStartDate,
                    DateFormats.getNumericDateFormat()
                ),
                DateFormats.parseDate(
                    row.workPeriodEndDate,
                    DateFormats.getNumericDateFormat()
                )
            )

        }
    }
}
