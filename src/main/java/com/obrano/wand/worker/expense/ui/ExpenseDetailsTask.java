/*
 * The constructor fixes the fragment, the loaded details and the index into fragment.groups.
 * doInBackground groups the items by their date string and flattens them into header and item
 * rows. onPostExecute, on the main thread, stores that list in the group, refreshes the adapter,
 * hides progress when pendingRequests is zero and expands the group.
 */
package com.obrano.wand.worker.expense.ui;

import android.os.AsyncTask;

import com.obrano.wand.worker.expense.dto.WorkerExpenseDetailsResponse;
import com.obrano.wand.worker.expense.save.dto.BaseAddExpense;
import com.obrano.wand.worker.expense.save.dto.ExpenseDateHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.util.DateUtils2;

/**
 * Fills one submitted group with its expenses, ordered by expense date, each date starting with a
 * date header ("EEEE, MMMM dd, yyyy" in US English, the form the adapter parses). The group is
 * then shown opened.
 */
class ExpenseDetailsTask extends AsyncTask<Void, Void, List<BaseAddExpense>> {
	final WorkerExpenseRollUpFragment fragment;
	final WorkerExpenseDetailsResponse.ExpenseDetailResponse<BaseAddExpense> details;
	final int groupIndex;

	ExpenseDetailsTask(WorkerExpenseRollUpFragment fragment,
			WorkerExpenseDetailsResponse.ExpenseDetailResponse<BaseAddExpense> details, int groupIndex) {
		this.fragment = fragment;
		this.details = details;
		this.groupIndex = groupIndex;
	}

	@Override
	protected List<BaseAddExpense> doInBackground(Void... params) {
		SimpleDateFormat format = DateUtils2.usNumericDateFormat();
		// The TreeMap orders keys with DateStringComparator and the US numeric format, so dates
		// sort as calendar days rather than as text; keys the comparator judges equal share one
		// entry.
		Map<String, List<BaseAddExpense>> byDate = new TreeMap<String, List<BaseAddExpense>>(new DateStringComparator(this, format));
		// Null expenseItems leaves the map empty, so the group opens with no children.
		if (details.expenseItems != null) {
			for (BaseAddExpense item : details.expenseItems) {
				// Items keep their arrival order within a date; the first item of each date
				// creates that date's list.
				List<BaseAddExpense> items = byDate.get(item.expDate);
				if (items == null) {
					items = new ArrayList<BaseAddExpense>();
					byDate.put(item.expDate, items);
				}
				items.add(item);
			}
		}
		SimpleDateFormat headerFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
		List<BaseAddExpense> children = new ArrayList<BaseAddExpense>();
		for (Map.Entry<String, List<BaseAddExpense>> entry : byDate.entrySet()) {
			String header = entry.getKey();
			// A key that does not parse is kept as the header text just as it stands, and the
			// stack trace is printed.
			try {
				header = headerFormat.format(format.parse(entry.getKey()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			children.add(new ExpenseDateHeader(header));
			children.addAll(entry.getValue());
		}
		return children;
	}

	@Override
	protected void onPostExecute(List<BaseAddExpense> children) {
		fragment.groups.get(groupIndex).childItems = children;
		fragment.refreshAdapter();
		// Other loads may still be running, so progress is hidden only when the fragment counts no
		// pending requests.
		if (fragment.pendingRequests == 0) {
			fragment.hideProgress();
		}
		// List positions are one ahead of the groups list.
		fragment.expandedGroupIndex = groupIndex + 1;
		// For example, groupIndex 2 is stored and expanded as list position 3.
		fragment.listView.expandGroup(fragment.expandedGroupIndex);
	}
}
