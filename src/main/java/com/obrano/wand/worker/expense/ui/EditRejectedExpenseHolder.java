/*
 * Holds a reference to an EditRejectedExpenseFragment and registers as an ExpenseValidationDialogs
 * listener.
 */
package com.obrano.wand.worker.expense.ui;

public final class EditRejectedExpenseHolder implements ExpenseValidationDialogs.ExpenseListener {
	public final EditRejectedExpenseFragment fragment;

	public EditRejectedExpenseHolder(EditRejectedExpenseFragment editRejectedExpenseFragment) {
		fragment = editRejectedExpenseFragment;
	}
}
