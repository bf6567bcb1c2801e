/*
 * Holds a field's key, value, link, hint and status with an optional note and revised-field list;
 * flags default to false, the list defaults to empty, and count() returns 0.
 */
package app.core.sizing

import com.obrano.wand.supplier.actionitems.expense.engagement.model.RevisedField

class RevisedFieldsItem(
    val key: String?,
    val value: String?,
    val linkUrl: String?,
    val hint: String?,
    val engStatus: String,
    val required:Boolean = false,
    val editable:Boolean = false,
    val visible:Boolean = false,
    val note: String? = null,
    val revisedFields: List<RevisedField>? = emptyList(), // For storing revised fields list
    ) : ItemCounter() {
    override fun count(): Int = 0
    }
