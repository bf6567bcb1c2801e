/*
 * Drives one material billing line. Date, material, billing mode and amount live in observable
 * fields seeded from the header row, and each user change is written back to that header and
 * reported to the listener. Choosing a mode radio button records the old and new mode, refreshes
 * the mode-dependent fields, then converts the amount between quantity, partial amount and full
 * amount. Typed amounts reach the header only through a one-second debounce.
 */
package telvaro.viewmodel

import app.billing.dialogs.BillingLineListener
import app.billing.dialogs.OptionCallback
import app.resources.StringResourceIds
import app.util3.DateFormats
import app.util3.TextFormatter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialBillingLineHeaderRow
import java.util.Calendar
import kotlin.math.floor

class MaterialBillingLineViewModel(
    private val context: Context,
    val header: MaterialBillingLineHeaderRow,
    val items: List<BillingLineBaseCell>,
    val listener: BillingLineListener?
) : ViewModel() {

    val dateOfBilling = ObservableField(header.dateOfBilling)
    val materialName = ObservableField(header.materialName)
    val billMaterialType = ObservableField(header.currentSelectedBillMaterial?.ordinal ?: -1)
    val selectedMaterialName = ObservableField(header.selectedMaterial?.currency ?: "")
    /**
     * Initializers run top to bottom. formatAmount overwrites selectedMaterialName, so that field
     * must already exist. digitCount and quantityVisible below read amount and billMaterialType,
     * which are set before them.
     */
    val amount = ObservableField(formatAmount())
    val digitCount = ObservableField(countAmountDigits())
    val quantityVisible = ObservableField(usesQuantity())
    val amountLabel = ObservableField(materialLabel())

    /**
     * A preselected header triggers one immediate material-lines request. Clearing the flag stops
     * a later view model on the same header from repeating it.
     */
    init {
        if (header.isValuePreSelected) {
            listener?.showMaterialLines(header.materialId, header, items)
            header.isValuePreSelected = false
        }
    }

    // Applies the typed amount one second after the last edit.
    val amountWatcher: TextWatcher = object : TextWatcher {
        // Posts to the main looper, so the delayed work touches fields and listener on the UI
        // thread. pending keeps the last runnable so it can be cancelled.
        private val handler = Handler(Looper.getMainLooper())
        private var pending: Runnable? = null

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Each keystroke cancels the scheduled apply, so only the last edit of a burst
            // survives. Typing 1, 12, 125 under a second apart applies 125 once.
            pending?.let(handler::removeCallbacks)
        }

        override fun afterTextChanged(s: Editable?) {
            val runnable = Runnable {
                // Empty text is ignored, leaving header.value as it was. The Editable is read when
                // the runnable runs. An unchanged value is skipped, so re-entering the same number
                // does not notify again.
                if (s?.toString()?.isNotEmpty() == true) {
                    val newValue: Float? = s?.toString()?.let { TextFormatter.parseFloatOrZero(it) }
                    if (header.value != newValue) {
                        amount.set(s?.toString() ?: "0")
                        header.value = amount.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        listener?.showMaterialTotal(header.value, header, items)
                        listener?.hideLoading()
                    }
                }
            }
            pending = runnable
            handler.postDelayed(runnable, 1000)
        }
    }

    /**
     * Any index other than 0, 1 or 2 falls back to quantity.
     */
    private fun billMaterialFromIndex(index: Int): MaterialBillingLineHeaderRow.BillMaterial =
        when (index) {
            0 -> MaterialBillingLineHeaderRow.BillMaterial.QUANTITY
            1 -> MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT
            2 -> MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT
            else -> MaterialBillingLineHeaderRow.BillMaterial.QUANTITY
        }

    /**
     * Uses two decimals in either amount mode and none otherwise. As a side effect, it shows the
     * currency only in amount modes.
     */
    private fun formatAmount(): String =
        when (header.currentSelectedBillMaterial) {
            MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT,
            MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                selectedMaterialName.set(header.selectedMaterial?.currency.orEmpty())
                TextFormatter.formatFloatWithGrouping(header.value, 2)
            }
            else -> {
                selectedMaterialName.set("")
                TextFormatter.formatFloatWithGrouping(header.value, 0)
            }
        }

    /**
     * In amount modes the count is the text length minus three: an 8-character value gives 5, and
     * 3 or fewer characters give 0. Otherwise it is the full length.
     */
    private fun countAmountDigits(): Int =
        when (header.currentSelectedBillMaterial) {
            MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT,
            MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                val length = amount.get()?.length ?: 0
                if (length > 3) length - 3 else 0
            }
            else -> amount.get()?.length ?: 0
        }

    /**
     * Quantity and partial amount give true. Full amount and -1 (no mode) give false.
     */
    private fun usesQuantity(): Boolean {
        val selectedType = billMaterialType.get() ?: -1
        return selectedType == MaterialBillingLineHeaderRow.BillMaterial.QUANTITY.ordinal ||
            selectedType == MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT.ordinal
    }

    /**
     * Ordinals 1 and 2 get the amount label. Any other ordinal, or no mode, gets the quantity
     * label.
     */
    private fun materialLabel(): String =
        if (header.currentSelectedBillMaterial?.ordinal in 1..2) {
            context.getString(StringResourceIds.material_amount)
        } else {
            context.getString(StringResourceIds.quantity_caps)
        }

    // Converts the entered value when switching between billing modes.
    private fun onBillMaterialChanged() {
        // Needs the previous and new mode, which onBillMaterialChecked sets just before calling
        // here. The first pick after no mode converts nothing.
        if (header.lastSelectedBillMaterial == null || header.currentSelectedBillMaterial == null) return
        when (header.lastSelectedBillMaterial ?: return) {
            MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> {
                when (header.currentSelectedBillMaterial) {
                    MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                        selectedMaterialName.set(header.selectedMaterial?.currency.orEmpty())
                        // Full to partial keeps the amount and only re-formats it to two decimals.
                        setAmountText(amount.get().orEmpty(), 2)
                    }
                    MaterialBillingLineHeaderRow.BillMaterial.QUANTITY -> {
                        // Full to quantity drops the amount and loads the material's qty with no
                        // decimals.
                        setAmountText(header.selectedMaterial?.qty.orEmpty(), 0)
                        selectedMaterialName.set("")
                        listener?.showMaterialTotal(header.value, header, items)
                    }
                    MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> Unit
                    null -> Unit
                }
            }
            MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                when (header.currentSelectedBillMaterial) {
                    MaterialBillingLineHeaderRow.BillMaterial.QUANTITY -> {
                        selectedMaterialName.set("")
                        val currentAmount = amount.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        // Partial to quantity floors the amount, so 12.75 becomes 12.
                        setAmountText(TextFormatter.formatFloat(floor(currentAmount).toFloat(), 0), 0)
                    }
                    MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> {
                        selectedMaterialName.set(header.selectedMaterial?.currency.orEmpty())
                        setAmountText(header.selectedMaterial?.availableAmount.orEmpty(), 2)
                    }
                    MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> Unit
                    null -> Unit
                }
                // Coming from partial amount, the total is reported after every transition,
                // including the ones that change nothing.
                listener?.showMaterialTotal(header.value, header, items)
            }
            MaterialBillingLineHeaderRow.BillMaterial.QUANTITY -> {
                when (header.currentSelectedBillMaterial) {
                    MaterialBillingLineHeaderRow.BillMaterial.PARTIAL_AMOUNT -> {
                        selectedMaterialName.set(header.selectedMaterial?.currency.orEmpty())
                        val existingValue = amount.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        // Quantity to partial prices the quantity at unit cost: a cost of 2.50 and
                        // a quantity of 4 give 10.00.
                        val cost = header.selectedMaterial?.cost?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
                        setAmountText(
                            TextFormatter.formatFloat(
                                cost * existingValue,
                                2
                            ),
                            2
                        )
                    }
                    MaterialBillingLineHeaderRow.BillMaterial.FULL_AMOUNT -> {
                        selectedMaterialName.set(header.selectedMaterial?.currency.orEmpty())
                        setAmountText(header.selectedMaterial?.availableAmount.orEmpty(), 2)
                        listener?.showMaterialTotal(header.value, header, items)
                    }
                    MaterialBillingLineHeaderRow.BillMaterial.QUANTITY -> Unit
                    null -> Unit
                }
            }
        }
    }

    fun onBillMaterialChecked(group: RadioGroup?, buttonId: Int) {
        // The button tag must be an integer string, or toInt throws. Reselecting the current mode
        // returns early.
        val button = group?.findViewById<RadioButton>(buttonId) ?: return
        if ((header.currentSelectedBillMaterial?.ordinal ?: -1) == button.tag.toString().toInt()) return

        // The old mode is saved before the current one is overwritten, because the conversion
        // depends on that pair.
        header.lastSelectedBillMaterial = header.currentSelectedBillMaterial
        header.currentSelectedBillMaterial = billMaterialFromIndex(button.tag.toString().toInt())
        billMaterialType.set(header.currentSelectedBillMaterial?.ordinal ?: -1)
        quantityVisible.set(usesQuantity())
        amountLabel.set(materialLabel())
        // Observables are refreshed first, then the amount is converted, and the listener hears
        // the new mode last.
        onBillMaterialChanged()
        header.currentSelectedBillMaterial?.let { listener?.showMaterialBill(it) }
    }

    fun onMaterialClick(view: View?) {
        view?.let {
            // A selection updates the shown name plus the header's name and id, then requests
            // lines for the new id. Dismissing changes nothing.
            listener?.showOptionsMenu(
                it,
                object : OptionCallback {
                    override fun onOptionSelected(selectedOption: String, selectedOptionId: String) {
                        materialName.set(selectedOption)
                        header.materialName = selectedOption
                        header.materialId = selectedOptionId
                        quantityVisible.set(usesQuantity())
                        listener?.showMaterialLines(selectedOptionId, header, items)
                    }

                    override fun onDismiss() = Unit
                },
                header.materialList
            )
        }
    }

    fun onDateClick() {
        listener?.let {
            val dateSelectedListener = object : UiUtils.DatePickedListener {
                override fun onDateSet(selectedDateAndTime: Calendar) {
                    // Formatted with the same numeric format used to parse the picker bounds, so
                    // dateOfBilling stays in one format. Tax lines are refreshed afterwards.
                    val parsedDate = DateFormats.helper.formatDate(
                        selectedDateAndTime.time,
                        DateFormats.helper.getNumericDateFormat()
                    )
                    dateOfBilling.set(parsedDate)
                    header.dateOfBilling = parsedDate
                    listener?.showTaxLines(items)
                }

                override fun onCancel() = Unit
            }

            it.showDatePicker(
                dateSelectedListener,
                Calendar.getInstance(),
                4,
                DateFormats.helper.parseDate(header.quoteStartDate, DateFormats.helper.getNumericDateFormat()),
                DateFormats.helper.parseDate(
                    header.workPeriodEndDate,
                    DateFormats.helper.getNumericDateFormat()
                )
            )
        }
    }

    /**
     * The header stores the value parsed back from the formatted text, so it matches the displayed
     * rounding rather than the raw input.
     */
    private fun setAmountText(text: String, decimalPrecision: Int) {
        amount.set(TextFormatter.formatFloat(TextFormatter.parseFloatOrZero(text), decimalPrecision))
        header.value = amount.get()?.let { TextFormatter.parseFloatOrZero(it) } ?: 0f
    }
}
