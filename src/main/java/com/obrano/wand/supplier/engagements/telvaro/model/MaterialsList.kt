/*
 * One material line: quantity and amount kept as strings, with nullable expense, tax and
 * custom-field lists.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class MaterialsList(
    val materialId: Long?,
    val comments: String?,
    val quantity: String?,
    val amount: String?,
    val expense: List<Expense?>?,
    val tax: List<Taxes?>?,
    val customFields: List<CustomFields?>?
)
