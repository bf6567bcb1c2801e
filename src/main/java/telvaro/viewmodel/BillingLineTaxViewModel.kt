/*
 * Binds one tax line of a billing form: amount text, a type picked from a menu, and a
 * percentage-or-flat radio choice. Each handler writes the change into the tax row, then asks the
 * listener to redraw that line or the list, using selectedIndex, a public field starting at 0.
 */
package telvaro.viewmodel

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.billing.dialogs.BillingLineListener
import app.billing.dialogs.OptionCallback
import app.util3.TextFormatter
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.BillingLineTaxRow

class BillingLineTaxViewModel(
    val tax: BillingLineTaxRow,
    val items: List<BillingLineBaseCell>,
    val listener: BillingLineListener?
) : ViewModel() {
    /**
     * Tag 0 means percentage; 1 and any other number mean flat amount.
     */
    private fun toTaxAmount(index: Int): BillingLineTaxRow.TaxAmount = when(index){
        0 -> BillingLineTaxRow.TaxAmount.PERCENTAGE
        1 -> BillingLineTaxRow.TaxAmount.FLAT_AMOUNT
        else -> BillingLineTaxRow.TaxAmount.FLAT_AMOUNT
    }

    private fun formatValue(value: Float): String {
        return if (tax.selectedTaxAmountType == BillingLineTaxRow.TaxAmount.PERCENTAGE) TextFormatter.formatFloat(value, 2) + "%" else TextFormatter.formatFloat(value, 2)
    }

    private fun computeDecimalPosition(): Int {
        // E.g. "12.50" has length 5 and gives 2; three characters or fewer, or null text, give 0.
        val length: Int = valueText.get()?.length ?: 0
        return if (length > 3) length - 3 else 0
    }

    private fun isFlatOrPercent(): Boolean {
        val typeOrdinal = taxAmountType.get() ?: -1

        return  typeOrdinal == BillingLineTaxRow.TaxAmount.FLAT_AMOUNT.ordinal ||
                typeOrdinal == BillingLineTaxRow.TaxAmount.PERCENTAGE.ordinal
    }

    /**
     * Initializers run in declaration order, so this and taxAmountType must stay above
     * flatOrPercent and decimalPosition, which read them; a value of zero or less starts as empty
     * text.
     */
    val valueText = ObservableField(if (tax.value > 0) formatValue(tax.value) else "")
    val selectedType = ObservableField(tax.selectedType ?: "")
    val taxAmountType = ObservableField(tax.selectedTaxAmountType?.ordinal)
    val flatOrPercent = ObservableField(isFlatOrPercent())
    val decimalPosition = ObservableField(computeDecimalPosition())

    var selectedIndex = 0

    fun onValueChanged(value: Float?) {
        listener?.hideLoading()

        tax.value = value ?: 0f

        // Mirrors the value into the list entry only when the index is below the list size and
        // that entry is a tax row.
        if(selectedIndex < items.size) (items[selectedIndex] as? BillingLineTaxRow)?.value = tax.value

        listener?.showTaxLine(selectedIndex, tax, items)
    }

    fun onTaxAmountChecked(radioGroup: RadioGroup?, id: Int){
        val button = radioGroup?.findViewById<RadioButton>(id)

        button?.let {
            // Tags must hold integers; re-checking the current type changes nothing and does not
            // redraw.
            if((tax.selectedTaxAmountType?.ordinal ?: -1) != it.tag.toString().toInt()){
                tax.selectedTaxAmountType = toTaxAmount(it.tag.toString().toInt())
                taxAmountType.set(tax.selectedTaxAmountType?.ordinal ?: -1)
                flatOrPercent.set(isFlatOrPercent())
                listener?.showTaxLine(selectedIndex, tax, items)
            }
        }
    }

    fun onShowTypeOptions(view: View?){
        if(view == null)return

        listener?.showOptionsMenu(view, object : OptionCallback{
            override fun onOptionSelected(selectedOption: String, selectedOptionId: String) {
                // The shown text always updates, but the row changes and the list redraws only
                // when the pick differs.
                selectedType.set(selectedOption)
                if(tax.selectedType != selectedOption) {
                    tax.selectedType = selectedOption
                    listener?.showTaxLines(items)
                }
            }

            override fun onDismiss() {
            }

        }, tax.listOfTypes)

    }

    fun onFieldSelected(){
        // An index of -1 means no line is selected, so nothing opens.
        if(selectedIndex == -1) return

        listener?.showSectionLines(tax.fieldName, selectedIndex, items)
    }
}
