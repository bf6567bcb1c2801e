/*
 * One milestone line: string amount plus nullable expense, tax and custom-field lists.
 */
package com.obrano.wand.supplier.engagements.telvaro.model

data class MilestoneList(
    val milestoneId: Long?,
    val comments: String?,
    val amount: String?,
    val expense: List<Expense?>?,
    val tax: List<Taxes?>?,
    val customFields: List<CustomFields?>?
)
