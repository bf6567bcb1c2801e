/*
 * Callback the host activity implements so the expense list can ask it to add an expense.
 */
package com.obrano.wand.worker.expense.ui;

interface AddExpenseListener {
	void onAddExpenseRequested();
}
