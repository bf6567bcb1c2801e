/*
 * Models one position billing header row as a cell of type POSITION_BILLING_HEADER. The row's
 * editable choices (date, position, worker, bill position, value) and the lists that feed those
 * choices are all held in mutable fields. selectedPosition has no default, so every construction
 * must pass it, and hasValidValues decides whether the row is complete.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

class PositionBillingLineHeaderRow(
    var engagementId: String? = "",
    var dateOfBilling: String = "",
    var positionTitle: String = "",
    var positionId: String = "",
    var selectedPosition: com.obrano.wand.supplier.engagements.quotes.model.Position?,
    var workerName: String = "",
    var isCloned: Boolean = false,
    var isExpenseEnabled: Boolean = false,
    var prepopulateOnClone: Boolean = false,
    var positionWorkers: List<String> = ArrayList(),
    var displayWorkerNamePosition: Boolean = true,
    var isWorkerNameChecked: Boolean? = null,
    var showPositionTitle: Boolean = false,
    var showBillPosition: Boolean = false,
    var isValuePreSelected: Boolean = false,
    var value: Float = 0f,
    var hasValidValue: Boolean = false,
    var positionNamesList: List<Pair<String, String>> = ArrayList(),
    var workerPositionKeyValue: HashMap<String, List<Position>> = HashMap(),
    var positionList: List<com.obrano.wand.supplier.engagements.quotes.model.Position> = ArrayList(),
    var selectedBillPosition: BillPosition? = null,
    var quoteStartDate:String?=null,
    var workPeriodEndDate: String? = null,
    var errorText: String? = "",
    var isError: Boolean = false
) : BillingLineBaseCell() {

    override fun getCellType(): Int = CellType.POSITION_BILLING_HEADER

    fun hasValidValues(): Boolean {
        // A cloned row counts as valid even when hasValidValue is false. Any row fails while
        // isError is true or while dateOfBilling or positionTitle is empty. For example, isCloned
        // true, isError false and both strings filled give true.
        return (hasValidValue || isCloned)
                && !isError
                && dateOfBilling.isNotEmpty()
                && positionTitle.isNotEmpty()
    }


    enum class BillPosition {
        QUANTITY,
        FLAT_AMOUNT
    }

}
