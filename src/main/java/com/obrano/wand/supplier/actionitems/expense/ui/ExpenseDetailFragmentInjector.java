/*
 * The fragment's component is cast to this type to inject its fields.
 */
package com.obrano.wand.supplier.actionitems.expense.ui;

public interface ExpenseDetailFragmentInjector {
   void inject(ExpenseDetailFragment fragment);
}
