/*
 * Sorts date strings chronologically by parsing both with the supplied format; if either fails to
 * parse, the stack trace is printed and the pair counts as equal.
 */
package com.obrano.wand.worker.expense.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class DateStringComparator implements Comparator<Object> {

	final ExpenseDetailsTask task;
	final SimpleDateFormat format;

	DateStringComparator(ExpenseDetailsTask task, SimpleDateFormat format) {
		this.task = task;
		this.format = format;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		int result = 0;
		try {
			Date left = format.parse((String) obj1);
			Date right = format.parse((String) obj2);
			result = left.compareTo(right);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}
}
