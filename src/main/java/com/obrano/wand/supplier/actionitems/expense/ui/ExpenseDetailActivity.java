/*
 * Shows the expense detail screen for an ExpenseData passed in the intent under "expenseData". It
 * hands that data to the AppNavigator, which shows the expense detail fragment.
 */
package com.obrano.wand.supplier.actionitems.expense.ui;

import android.os.Bundle;

import com.obrano.wand.R;
import com.obrano.wand.supplier.common.model.ExpenseData;
import com.obrano.wand.supplier.common.ui.utils.AppNavigator;

public final class ExpenseDetailActivity extends Hilt_ExpenseDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expense_detail_activity);
        
        ExpenseData expenseData = getIntent().getParcelableExtra("expenseData");
        // Binding happens only on first creation, so a recreated activity does not call
        // showExpenseDetailFragment again; a missing extra shows nothing.
        if (expenseData != null && savedInstanceState == null) {
            bindExpense(expenseData);
        }
    }
    private void bindExpense(ExpenseData expenseData) {
        AppNavigator appNavigator = getAppNavigator();
        // A null navigator from getAppNavigator leaves the screen empty without failing.
        if (appNavigator != null) {
            appNavigator.showExpenseDetailFragment(expenseData);
        }
    }
}
