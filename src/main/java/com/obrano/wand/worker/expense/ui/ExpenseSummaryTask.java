package com.obrano.wand.worker.expense.ui;

import android.os.AsyncTask;

import com.obrano.wand.worker.expense.dto.SubmittedExpenseGroup;
import com.obrano.wand.worker.expense.dto.WorkerExpenseSummaryResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the loaded summary's category items into one submitted group each, after any draft group
 * already in the list. The items come sorted and with cached totals from ExpenseManager; the
 * children load later, when a group is opened.
 */
class ExpenseSummaryTask extends AsyncTask<Void, Void, List<SubmittedExpenseGroup<String, BaseAddExpense>>> {
	final WorkerExpenseRollUpFragment fragment;

	ExpenseSummaryTask(WorkerExpenseRollUpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<SubmittedExpenseGroup<String, BaseAddExpense>> doInBackground(Void... params) {
		List<SubmittedExpenseGroup<String, BaseAddExpense>> added = new ArrayList<SubmittedExpenseGroup<String, BaseAddExpense>>();
		for (WorkerExpenseSummaryResponse.ExpenseCategoryItem item : fragment.summary.expenseCategoryItems) {
			SubmittedExpenseGroup<String, BaseAddExpense> group = new SubmittedExpenseGroup<String, BaseAddExpense>(
					item.categoryName, null, item.cachedTotal, item.attachmentCount > 0, item.expenseItemsCount);
			group.allExpensesRejected = WorkerExpenseRollUpFragment.areAllRejected(item);
			group.categoryId = item.categoryId;
			group.root = item.root;
			added.add(group);
		}
		return added;
	}

	@Override
	protected void onPostExecute(List<SubmittedExpenseGroup<String, BaseAddExpense>> added) {
		// The list that the shown adapter reads changes on the main thread only.
		fragment.groups.addAll(added);
		fragment.refreshAdapter();
		fragment.hideProgress();
	}
}
