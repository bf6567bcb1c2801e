/*
 * Opens the expense detail pager from intent extras and routes its child callbacks. On a fresh
 * start it reads the extras, builds an ExpenseDetailViewPagerFragment from them and places it in
 * the content container. Attachment requests push an attachment fragment over the pager on the
 * back stack. Refresh requests advance the pager by one page, but only while the pager is the
 * fragment in the content container.
 */
package com.obrano.wand.manager.actionitems.expense.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.manager.common.ui.ManagerBaseActivity;
import com.obrano.wand.manager.belvalia.quotes.ui.QuotesAttachmentsFragment;

/**
 * Purpose:  manages {@link ExpenseDetailFragment} objects.
 */

public class ExpenseDetailActivity extends ManagerBaseActivity implements ExpenseDetailFragment.RefreshListener,
        ExpenseDetailFragment.AttachmentListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the pager and any attachment shown on top of it.
        if (savedInstanceState != null)
        {
            return;
        }

        Intent intent = getIntent();

        // Defaults apply when an extra is absent: position 0, from 6, bill type 1, not approved,
        // editable. The title may be null. The keys match the ones newInstance writes into the
        // fragment arguments.
        int viewPagerPosition = intent.getIntExtra("com.obrano.wand.manger_view_pager_position", 0);
        int fromScreen = intent.getIntExtra("from", 6);
        int billType = intent.getIntExtra("com.obrano.wand.expense_manager_bill_type", 1);
        boolean isApprovedExpense = intent.getBooleanExtra("com.obrano.wand.manger.expense.Approved", false);
        boolean isEditable = intent.getBooleanExtra("com.obrano.wand.manger.expense.is.editable", true);
        String expenseTitle = intent.getStringExtra("com.obrano.wand.manger.expense.title");
        ExpenseDetailViewPagerFragment fragment = ExpenseDetailViewPagerFragment.newInstance(
                viewPagerPosition, fromScreen, billType, isApprovedExpense, isEditable, expenseTitle);

        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void openAttachment(String uri, String title, String pdfSize)
    {
        // The uri must be a decimal number, because Long.parseLong throws NumberFormatException on
        // anything else.
        QuotesAttachmentsFragment fragment = QuotesAttachmentsFragment.newInstanceWithDetails(
                6,
                "", Long.parseLong(uri), title, pdfSize);
        // The back stack entry lets Back return to the pager.
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    @Override
    public void refresh()
    {
        // If an attachment fragment is on top, the lookup finds it rather than the pager, so the
        // instanceof check makes the refresh do nothing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof ExpenseDetailViewPagerFragment)
        {
            ((ExpenseDetailViewPagerFragment) fragment).goToNextPage();
        }
    }
}
