/*
 * Routes the worker slide-menu and notification actions to their target activities for every
 * worker activity that extends this base. Most menu actions first finish the current activity
 * unless it is WorkerActivity or the target itself, so that only the home screen stays beneath the
 * opened one; the settings, about, feedback, notification and login-help actions all share
 * openAppMenu with a different menu index. Some actions also write PreferenceStore or
 * ExpenseManager state before launching, and the target activity reads that state. The
 * notification callbacks build intents for talent invitations, rejected expenses and adding time,
 * and most menu actions also log an event through trackEvent.
 */
package com.obrano.wand.worker.common.ui

import android.content.Intent
import android.text.TextUtils
import app.account.UserSession
import com.obrano.wand.common.io.PreferenceStore
import com.obrano.wand.common.notification.dto.Notification
import com.obrano.wand.common.ui.AppMenuActivity
import com.obrano.wand.common.ui.AppMenuView
import com.obrano.wand.common.ui.BaseActivity
import com.obrano.wand.common.ui.PendoHelper
import com.obrano.wand.worker.diversitytracking.ui.WorkerDiversityTrackingActivity
import com.obrano.wand.worker.expense.save.dto.ExpenseDetails
import com.obrano.wand.worker.expense.ui.ExpenseActivity
import com.obrano.wand.worker.history.ui.WorkerHistoryActivity
import com.obrano.wand.worker.talentnetwork.ui.TalentNetworkActivity
import com.obrano.wand.worker.time.dto.AddTimeBundle
import com.obrano.wand.worker.time.ui.TimeListingActivity
import com.obrano.wand.worker.workerNotifications.WorkerNotificationListFragment
import customfield.CustomFieldRepository
import expense.ExpenseManager

/**
 * Base Activity Class.
 */
abstract class WorkerBaseActivityKT : BaseActivity(), AppMenuView.MenuActions,
    WorkerNotificationListFragment.ExpenseNotificationListener {

    //<editor-fold desc="MenuActions methods">
    override fun showProfile() {
        // Finishes this screen unless it is the home activity; the time listing opens with flow
        // type 1111.
        if (this !is WorkerActivity) finish()
        val timeIntent = Intent(this, TimeListingActivity::class.java)
        timeIntent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1111)
        startActivity(timeIntent)
        trackEvent("Worker Slide Menu", "Add Time option tapped", "")
    }

    override fun showProfileEdit() {
        // Kept alive if already on the edit screen; SINGLE_TOP then reuses it instead of stacking
        // a second copy.
        if (this !is WorkerActivity && this !is WorkerUpdateProfileActivity) finish()
        val editIntent = Intent(this, WorkerUpdateProfileActivity::class.java)
        editIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(editIntent)
        trackEvent("Worker Slide Menu", "Worker_Edit_Profile_option_Tapped", "")
    }

    override fun showSettings() {
        openAppMenu(10)
        trackEvent("Worker Slide Menu", "Worker_Settings_tapped", "")
    }

    override fun showHelp() {
        if (this !is WorkerActivity) finish()
        val helpIntent = Intent(this, WorkerDiversityTrackingActivity::class.java)
        helpIntent.putExtra("com.obrano.wand.WORKER_IS_FROM_LOGIN", false)
        startActivity(helpIntent)
        trackEvent("Worker Diversity Tracking Questionnaire Page", "My Diversity Information Option Tapped", "")
    }

    override fun showLoginHelp() {
        openAppMenu(13)
    }


    override fun setReminders(enabled: Boolean) {
        if (this !is WorkerActivity && this !is ExpenseActivity) finish()
        val expenseIntent = Intent(this, ExpenseActivity::class.java)
        // The istravel extra carries the preference value from before the write below, while the
        // preference is updated for later reads; for example enabled true stores 0.
        expenseIntent.putExtra("com.obrano.wand.istravel", PreferenceStore.getInstance(this).workerExpenseTypeSelected)
        expenseIntent.putExtra("com.obrano.wand.WORKER_IS_FROM", 1)
        PreferenceStore.getInstance(this).workerExpenseTypeSelected =
                if (enabled) 0 else 1
        expenseIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(expenseIntent)
        if (enabled) trackEvent("Worker Slide Menu", "Add Travel Expenses option tapped", "")
        else trackEvent("Worker Slide Menu", "Add Expense option tapped", "")
    }

    override fun setOfflineMode(enabled: Boolean) {
        if (this !is WorkerActivity) finish()
        // enabled true stores index 0 and false stores 1; WorkerHistoryActivity is started without
        // any extra, so the selection travels only through this preference.
        PreferenceStore.getInstance(this).historyTypeSelectedIndex = if (enabled) 0 else 1
        startActivity(Intent(this, WorkerHistoryActivity::class.java))
        if (enabled) trackEvent("Worker Slide Menu", "View time history option tapped", "")
        else trackEvent("Worker Slide Menu", "View Expense History option tapped", "")
    }

    override fun showAbout() {
        openAppMenu(12)
        trackEvent("Worker Slide Menu", "Worker_About_Tapped", "")
    }

    override fun showFeedback() {
        openAppMenu(11)
        trackEvent("Worker Slide Menu", "Worker_Feedback_tapped", "")
    }

    override fun showSupport() {
        val supportIntent = Intent(this, TalentNetworkActivity::class.java)
        startActivity(supportIntent)
    }

    override fun showNotifications() {
        openAppMenu(9)
        trackEvent("Worker Slide Menu", "Worker_Notification_tapped", "")
    }
    //</editor-fold>

    override fun showSupportChat() {
        // Although named for support chat, this logs the user out: it clears and ends the
        // UserSession and the helper session, then drops the shared repository's cached
        // allocResponse; each safe call is skipped if its singleton is null.
        trackEvent("Worker Slide Menu", "Worker_Logout_tapped", "")
        UserSession.instance?.clearSession(application)
        UserSession.instance?.logout(application, true)
        PendoHelper.endSession(application)

        val customFieldRepository = CustomFieldRepository.getShared()
        customFieldRepository?.allocResponse = null
    }

    override fun showHome() {
        val homeIntent = Intent(this, WorkerActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP brings an existing WorkerActivity forward and removes the
        // activities above it, instead of creating a new one.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(homeIntent)
        trackEvent("Worker Slide Menu", "Worker_Home_option_tapped", "")
    }

    /**
     * Shared by settings (10), feedback (11), about (12), login help (13) and notifications (9);
     * the index is read by AppMenuActivity from the "menu option" extra.
     */
    private fun openAppMenu(menuIndex: Int) {
        // Staying open when already in AppMenuActivity lets SINGLE_TOP deliver the new index to
        // the existing instance.
        if (this !is WorkerActivity && this !is AppMenuActivity)
            finish()
        val optionsMenu = Intent(this, AppMenuActivity::class.java)
        optionsMenu.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        optionsMenu.putExtra("menu option", menuIndex)
        startActivity(optionsMenu)
    }

    override fun openTalentInvitation(jobId: String) {
        val talentIntent = Intent(this, TalentNetworkActivity::class.java)
        talentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // toLong throws NumberFormatException if jobId is not a decimal number.
        talentIntent.putExtra("jobInvitationId", jobId.toLong())
        startActivity(talentIntent)
    }

    override fun openRejectedExpense(rejectedExpense: Notification.RejectedExpense) {
        // The travel flag is stored on ExpenseManager before launch rather than passed as an
        // extra.
        ExpenseManager.getInstance()?.offlineMode = rejectedExpense.istravel

        val expenseIntent = Intent(this, ExpenseActivity::class.java)
        // TextUtils.isEmpty treats both null and "" as empty, so in either case the status extra
        // falls back to "REJECTED".
        if (TextUtils.isEmpty(rejectedExpense.billingitem_status_reason))
            expenseIntent.putExtra(
                "com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS",
                "REJECTED"
            )
        else
            expenseIntent.putExtra(
                "com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS",
                rejectedExpense.billingitem_status_reason
            )

        expenseIntent.putExtra("com.obrano.wand.WORKER_HISTORY_BILL_ID", rejectedExpense.bid)
        expenseIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_ID", rejectedExpense.reqId)
        expenseIntent.putExtra("com.obrano.wand.WORKER_IS_FROM", 2)  // 2 for notification
        expenseIntent.putExtra("com.obrano.wand.WORKER_IS_LOCALLY_SAVED_EXPENSE", false)
        startActivity(expenseIntent)
    }

    override fun openAddTime(reqId: String, billId: String, workedDate: String) {
        val timeIntent = Intent(this, TimeListingActivity::class.java)
        // The reqId, billId and worked date are packed into the title, subtitle and single tag of
        // an AddTimeBundle, which is sent with flow type 1113.
        var calenderName = AddTimeBundle()
        calenderName.title = reqId
        calenderName.subtitle = billId
        calenderName.description = "Not Applicable"
        val tag : MutableList<String> = ArrayList(1)
        tag.add(workedDate)
        calenderName.tags = tag
        timeIntent.putExtra("com.obrano.wand.WORKER_ADDTIME_BUNDLE", calenderName)
        timeIntent.putExtra("com.obrano.wand.WORKER_FLOW_TYPE", 1113)
        startActivity(timeIntent)
    }

    override fun openExpenseFromNotification(rejectedExpense: Notification.RejectedExpense) {

        val expenseManager = ExpenseManager.getInstance()
        expenseManager?.offlineMode = rejectedExpense.istravel
        expenseManager?.selectedCategory =
            expenseManager?.findCategoryByName(rejectedExpense.category)
        if (ExpenseManager.getInstance()?.selectedCategory != null) {
            val expenseDetail = ExpenseDetails()
            // A null bill id or requirement id is stored as 0 in the ExpenseDetails placed on the
            // manager.
            expenseDetail.id = rejectedExpense.bid ?: 0L
            expenseDetail.reqId = rejectedExpense.reqId ?: 0
            expenseManager?.expenseDetails = (expenseDetail)

            val expenseIntent = Intent(this, ExpenseActivity::class.java)
            expenseIntent.putExtra(
                "com.obrano.wand.WORKER_EXPENSE_ITEM_STATUS",
                if ("SUP_EXP_REJECTED".equals(rejectedExpense.type, ignoreCase = true)) {
                    "SUP_EXP_REJECTED"
                } else {
                    "MGR_EXP_REJECTED"
                }
            )
            expenseIntent.putExtra(
                "com.obrano.wand.WORKER_HISTORY_BILL_ID",
                rejectedExpense.bid
            )
            expenseIntent.putExtra("com.obrano.wand.WORKER_ENGAGEMENT_ID", rejectedExpense.reqId)
            expenseIntent.putExtra("com.obrano.wand.WORKER_EXPENSE_ID", rejectedExpense.entid)
            expenseIntent.putExtra("com.obrano.wand.WORKER_IS_FROM", 3) // 3 for Resubmit Notification
            startActivity(expenseIntent)
        }
    }
}
