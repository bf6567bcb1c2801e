/*
 * Package-private callback that receives a chosen expense category along with a text value.
 */
package com.obrano.wand.worker.expense.ui;

import com.obrano.wand.worker.expense.dto.ExpenseCategoryList;

interface CategoryCallback {
    void onCategoryChosen(ExpenseCategoryList.ExpenseCategory cat, String txt);
}
