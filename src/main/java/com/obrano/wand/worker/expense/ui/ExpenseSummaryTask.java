package com.obrano.wand.worker.expense.ui;

import android.os.AsyncTask;

import com.obrano.wand.worker.expense.dto.SubmittedExpenseGroup;
import com.obrano.wand.worker.expense.dto.WorkerExpenseSummaryResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

/**
 * Turns the loaded summary's category items into one submitted group each, after any draft group
 * already in the list. The items come sorted and with cached totals from ExpenseManager; the
 * children load later, when a group is opened.
 */
class ExpenseSummaryTask extends AsyncTask<Void, Void, Void> {
	final WorkerExpenseRollUpFragment fragment;

	ExpenseSummaryTask(WorkerExpenseRollUpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (WorkerExpenseSummaryResponse.ExpenseCategoryItem item : fragment.summary.expenseCategoryItems) {
			SubmittedExpenseGroup<String, BaseAddExpense> group = new SubmittedExpenseGroup<String, BaseAddExpense>(
					item.categoryName, null, item.cachedTotal, item.attachmentCount > 0, item.expenseItemsCount);
			group.allExpensesRejected = WorkerExpenseRollUpFragment.areAllRejected(item);
			group.categoryId = item.categoryId;
			group.root = item.root;
			fragment.groups.add(group);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		fragment.refreshAdapter();
		fragment.hideProgress();
	}
}
