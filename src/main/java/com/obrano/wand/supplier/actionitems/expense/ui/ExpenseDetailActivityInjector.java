/*
 * The activity's component is cast to this type to inject its fields.
 */
package com.obrano.wand.supplier.actionitems.expense.ui;

public interface ExpenseDetailActivityInjector {
   void inject(ExpenseDetailActivity activity);
}
