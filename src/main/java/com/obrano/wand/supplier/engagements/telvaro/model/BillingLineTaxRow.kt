package com.obrano.wand.supplier.engagements.telvaro.model

/**
 * Holds one editable tax line: entered value, amount kind, selected type and computed tax.
 */
data class BillingLineTaxRow(
    var fieldName: String,
    var value: Float = 0f,
    var isCloned: Boolean = false,
    var calculatedTaxValue: Float = 0f,
    var selectedTaxAmountType: TaxAmount? = null,
    var listOfTypes: List<Pair<String, String>>,
    var selectedType: String? = "",
) : BillingLineBaseCell() {
    override fun getCellType(): Int = CellType.TAX_ITEM

    /**
     * All three checks must hold, so a zero value, a null or empty type, or no amount kind fails.
     */
    fun hasValidValues() = value > 0 && !selectedType.isNullOrEmpty() && selectedTaxAmountType != null

    enum class TaxAmount {
        PERCENTAGE, FLAT_AMOUNT
    }
}
