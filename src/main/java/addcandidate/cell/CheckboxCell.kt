package addcandidate.cell

import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField

/**
 * selected is evaluated once at construction. For example, labelValue "Yes", followOnExists true
 * and followOnFor ["Yes"] give true; a null followOnFor gives false.
 */
class CheckboxCell(
    val key: String,
    var value: String,
    val customField: CustomField,
    var isRequired: Boolean = false
) : Cell() {
    override val type: Int
        get() = 13
    override val displayText: String
        get() = customField.cfId ?: ""

    var isExpanded: Boolean = false
    var note: String = ""

    // Set when the field's label value is one of the values that trigger a follow-on field
    var isSelected: Boolean =
        !customField.labelValue.isNullOrEmpty() && customField.followOnExists == true &&
                (customField.followOnFor ?: ArrayList()).contains(customField.labelValue ?: "")
}
