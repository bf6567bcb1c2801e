package com.obrano.wand.supplier.actionitems.expense.engagement.viewmodel.utils

/**
 * Asks the engagement detail screen to approve a pending acceptance.
 */
interface ApprovalDialogListener {
    fun showApprovalDialog(approvalId: String)
}
