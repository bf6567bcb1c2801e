/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

public final class ExpenseUiHelper {
}
