package com.obrano.wand.supplier.engagements.telvaro.model

import com.obrano.wand.supplier.engagements.quotes.model.Material

/**
 * [MaterialBillingLineHeaderRow] : Data class for showing the HeaderRow
 *  @param isCloned : Determine if material is cloned or not
 *  @param currentSelectedBillMaterial : Determine and show which option is selected in the billig line
 *  @param lastSelectedBillMaterial : Save the current value for option toggle change restore the past value
 * */
data class MaterialBillingLineHeaderRow(
    var dateOfBilling: String = "",
    var materialName: String = "",
    var materialId: String = "",
    var isCloned: Boolean = false,
    var selectedMaterial: Material?,
    var isValuePreSelected: Boolean =false,
    var lastSelectedBillMaterial: BillMaterial? = null,
    var currentSelectedBillMaterial: BillMaterial? = null,
    var value: Float = 0.0F,
    var hasValidValue: Boolean = false,
    var materialList: List<Pair<String, String>>,
    var quoteStartDate: String? = null,
    var workPeriodEndDate: String? = null,
    var isTaxEnabled: Boolean = false,
    var errorText: String = "",
    var isError: Boolean = false
    ) : BillingLineBaseCell() {
    /**
     * Header rows always report cell type 0.
     */
    override fun getCellType(): Int = CellType.MATERIAL_BILLING_HEADER

    enum class BillMaterial{
        QUANTITY, PARTIAL_AMOUNT, FULL_AMOUNT
    }

    /**
     * A row is valid only when all of these hold: a value above zero, hasValidValue set, no error,
     * and a non-empty billing date and material name. A value of zero fails even if the other
     * checks pass.
     */
    fun hasValidValues():Boolean = (value > 0 && hasValidValue && !isError && dateOfBilling.isNotEmpty() && materialName.isNotEmpty())
}
