/*
 * Hosts the expense overview fragment and opens ExpenseActivity to add an expense (request 103) or
 * to open a selected one (request 102). When either returns RESULT_OK with the modified flag set,
 * the fragment reloads its expenses. The launch origin decides whether the fragment is shown: 6
 * shows it, 7 first resets the ExpenseOverviewManager singleton, and any other value shows
 * nothing. The singleton is reset again in onDestroy, so overview state does not outlive this
 * screen.
 */
package com.obrano.wand.worker.expense.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.obrano.wand.R
import com.obrano.wand.common.ui.FragmentNavigator
import com.obrano.wand.worker.expense.dto.WorkerExpenseItems
import expense.ExpenseManager
import expense.ExpenseOverviewManager

class ExpenseOverViewActivity : ExpenseActivity(), ExpenseOverViewFragment.ExpenseItemListener, ExpenseOverViewFragment.AddExpenseListener {

    /**
     * Returns null when the content container holds no fragment or holds a different fragment
     * type.
     */
    private fun findOverviewFragment(): ExpenseOverViewFragment? {
        return supportFragmentManager.findFragmentById(android.R.id.content) as? ExpenseOverViewFragment
    }

    override fun onAddExpenseClicked() {
        val intent = Intent(this, ExpenseActivity::class.java)
        // Origin code 4 is passed under WORKER_IS_FROM, and the result comes back under request
        // 103.
        intent.putExtra("com.obrano.wand.WORKER_IS_FROM", 4)
        startActivityForResult(intent, 103)
    }

    /**
     * Both request codes get the same handling: a refresh only on RESULT_OK with the modified flag
     * true.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                102 -> {
                    if (data?.extras!!.getBoolean("com.obrano.wand.WORKER_EXPNESE_IS_MODIFIED")) {
                        findOverviewFragment()?.refreshExpenses()
                    }
                }
                103 -> {
                    if (data?.extras!!.getBoolean("com.obrano.wand.WORKER_EXPNESE_IS_MODIFIED")) {
                        findOverviewFragment()?.refreshExpenses()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores the fragment itself, so it is added only on a
        // fresh start.
        if (savedInstanceState == null) intent?.let {
            when (it.getIntExtra("com.obrano.wand.WORKER_IS_FROM", 0)) {
                6 -> {
                    showOverviewFragment()
                }
                7 -> {
                    ExpenseOverviewManager.instance.reset()
                    showOverviewFragment()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ExpenseOverviewManager.instance.reset()
    }

    private fun showOverviewFragment() {
        FragmentNavigator.popAllAndReplace(supportFragmentManager, android.R.id.content, ExpenseOverViewFragment.newInstance())
    }

    /**
     * Offline mode follows isTravel and is false for a null item. Origin 5 goes for a "rejected"
     * status (any case), otherwise 2.
     */
    override fun onExpenseItemSelected(item: WorkerExpenseItems.ExpenseItem?) {
        val mgr = ExpenseManager.getInstance()
        mgr?.offlineMode = item?.let { it.isTravel ?: false } ?: false
        val intent = Intent(this, ExpenseActivity::class.java)
        val bundle = Bundle()
        intent.putExtra(
            "com.obrano.wand.WORKER_IS_FROM",
            if ("rejected".equals(item?.status, true))
                5
            else
                2
        )
        intent.putExtra("com.obrano.wand.IS_FROM_EXPENSE_OVERVIEW", true)
        intent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", item?.isLocallySavedItem)

        bundle.putInt("com.obrano.wand.WORKER_ENGAGEMENT_ID", item?.reqId?: 0)
        // Kotlin's toString on a null date, or on a null item, yields the text "null" rather than
        // a null extra.
        intent.putExtra("com.obrano.wand.WORKER_LAST_SELECTED_END_DATE", item?.date.toString())
        // A local item's details go to the ExpenseManager singleton instead of extras, and its
        // bundle carries only the engagement id.
        if (item != null && item.isLocallySavedItem) {
            val mgr = ExpenseManager.getInstance()
            mgr?.expenseDetails = item?.expenseDetails
            intent.putExtras(bundle)
        } else {
            // A "pending" status is shown as the upper-cased submitted label, for example
            // "SUBMITTED" in English.
            if ("pending".equals(item?.status, true)) {
                val submitted = getString(R.string.submitted).uppercase(java.util.Locale.getDefault())
                bundle.putString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", submitted)
            } else {
                bundle.putString("com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS", item?.status)
            }
            bundle.putLong("com.obrano.wand.WORKER_HISTORY_BILL_ID", item?.id?: 0)
            intent.putExtras(bundle)

            // Overwrites the extra set earlier from item?.isLocallySavedItem, so server items
            // always carry false.
            intent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", false)
        }
        startActivityForResult(intent, 102)
    }
}
