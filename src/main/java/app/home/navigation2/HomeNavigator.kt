/*
 * Turns home-screen events from NavigationCallbacks into screen changes. Most methods cast the
 * stored context to BaseActivity and pass the call on to its appNavigator, and nothing happens
 * when that navigator is null. Forwarding an interview card by email or SMS first opens one of the
 * two nested dialogs, whose buttons choose between forwarding to the candidate and forwarding to
 * someone else. selectHomeTab maps the option picked in ActionItemsData to a card type ordinal and
 * asks the HomeFragment to reload its list.
 */
package app.home.navigation2

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.actioncards.ExpenseViewModel
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.core.common.AbstractDialog
import com.obrano.wand.supplier.home.viewmodel.utils.HomeEventListener as NavigationCallbacks
import app.util3.DeviceInfo
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.ActivityItem
import com.obrano.wand.supplier.common.model.ExpenseData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.model.RequestData
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.home.ui.HomeFragment

class HomeNavigator(
        context: Context,
        fragmentManager: FragmentManager,
        app: Application,
        private val fragment: Fragment?) : BaseNavigator(context, fragmentManager, app), NavigationCallbacks {

    override fun openSearch() {
        // The plain cast throws ClassCastException if the navigator was built with a context that
        // is not a BaseActivity, and the same holds for every method below that casts this way.
        val activity: BaseActivity = context as BaseActivity
        activity.trackEvent("Search", "Search")
        (context as BaseActivity).appNavigator?.openSearch()
    }

    override fun openFilterDialog(
            filters: List<String>,
            optionItemType: Int,
            targetFragment: Fragment,
            requestCode: Int) {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.showFilterDialog(filters, optionItemType, targetFragment,requestCode)
    }

    override fun openEngagement(engId: String) {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.openEngagementDetail(engId)
    }

    /**
     * This method uses a safe cast instead, so with a context that is not a BaseActivity it does
     * nothing rather than throwing.
     */
    override fun openWorkerProfile(userName: String) {
        val activity: BaseActivity? = context as? BaseActivity
        if (activity != null) {
            activity.appNavigator?.openPasswordRecovery(userName)
        }
    }

    /**
     * Only the exact card type "INTERVIEW" gets the choice dialog. Any other type goes straight to
     * the forward email screen, called with three arguments and no forwarding mode.
     */
    override fun forwardEmail(cardId: String, cardType: String, scheduleId: String) {
        if (cardType == "INTERVIEW") {
            DialogHelper.showCustomDialog(InterviewForwardEmailDialog(cardId, scheduleId, context, context.getString(R.string.int_fwd_email), context.getString(R.string.candidate), context.getString(R.string.other)))
        } else {
            val activity: BaseActivity = context as BaseActivity
            activity.appNavigator?.showForwardEmail(cardId, cardType, scheduleId)
        }
    }

    /**
     * Nothing is forwarded unless DeviceInfo.isSimReady reports a ready SIM; otherwise the
     * activity shows the no-SIM message. With a SIM, "INTERVIEW" cards go through the choice
     * dialog, as in forwardEmail.
     */
    override fun forwardSms(name: String, cardId: String, cardType: String, scheduleId: String) {
        if (DeviceInfo.isSimReady(application)) {
            if (cardType == "INTERVIEW") {
                DialogHelper.showCustomDialog(InterviewForwardSmsDialog(name, cardId, scheduleId, context, context.getString(R.string.int_fwd_sms), context.getString(R.string.candidate), context.getString(R.string.other)))
            } else {
                val activity: BaseActivity = context as BaseActivity
                activity.appNavigator?.showForwardSms(name, cardId, cardType, scheduleId)
            }
        } else {
            val activity: BaseActivity = context as BaseActivity
            activity.showMessage(context.getString(R.string.no_sim_installed))
        }
    }


    override fun openManageInterviews() {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.openManageInterviews()
    }

    override fun openCreateTelvaRo(engId: String, milestoneId:String) {
        val activity: BaseActivity = context as BaseActivity
        // The third argument is always true from this path.
        activity.appNavigator?.openCreateTelvaRo(engId, milestoneId, true)
    }

    override fun openInterview(interviewId: String, openedFrom: View?, interviewData: InterviewData?) {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.openAlvoVia(interviewId, sharedView = openedFrom, interviewData = interviewData)
    }

    override fun openRejectionReason(detail: String, expenseCardListener: ExpenseViewModel.ExpenseActionCallback) {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.showRejectionReason(detail)
    }

    override fun openRequest(requestId: String, openedFrom: View?, requstData: RequestData?) {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.openRequestDetail(requestId, openedFrom, requstData)
    }

    override fun openExpense(expenseData: ExpenseData, openedFrom: View?) {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.openExpenseDetail(expenseData, openedFrom)
    }

    override fun openExpenses() {
        val activity: BaseActivity = context as BaseActivity
        activity.appNavigator?.openInterviewHelpTips()
    }

    override fun selectHomeTab(run: Boolean) {
        // The match against the six labels is exact and case-sensitive. For example, "Expenses"
        // passes ActivityItem.ItemType.EXPENSE.ordinal, and any other string passes -1. The cast
        // below throws if fragment is null or is not a HomeFragment.
        val cardType: String = ActionItemsData.getInstance().selectedOption
        val cardTypeOption  = when(cardType) {
            "New Requests" -> ActivityItem.ItemType.REQUEST.ordinal
            "Bill for Milestone" -> ActivityItem.ItemType.MILESTONE_DUE.ordinal
            "Interview Requests" -> ActivityItem.ItemType.INTERVIEW.ordinal
            "Engagements Pending Acceptance" -> ActivityItem.ItemType.PENDING_ACCEPTANCE.ordinal
            "Expenses" -> ActivityItem.ItemType.EXPENSE.ordinal
            "Submit Draft Project Billing" -> ActivityItem.ItemType.SUBMIT_DRAFT_BILLING.ordinal
            else -> -1
        }
        (fragment as HomeFragment).loadCardList(cardTypeOption, run)
    }

    /**
     * This dialog has an empty message. Its negative button forwards the SMS with mode "FWD_OTHER"
     * and its close button with mode "FWD_CANDIDATE", each running the superclass handler first.
     */
    internal class InterviewForwardSmsDialog(
            private val recruiterName: String,
            private val requestId: String,
            private val scheduleId: String,
            context: Context,
            title: String,
            okMsg: String,
            calMsg: String
    ) : AbstractDialog(context, title, "", okMsg, calMsg, showCloseButton = true, cancelable = true) {

        override fun onNegativeClick(view: View) {
            super.onNegativeClick(view)
            val activity: BaseActivity = context as BaseActivity
            activity.appNavigator?.showForwardSms(recruiterName, requestId, "INTERVIEW", scheduleId, "FWD_OTHER")
        }

        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            val activity: BaseActivity = context as BaseActivity
            activity.appNavigator?.showForwardSms(recruiterName, requestId, "INTERVIEW", scheduleId, "FWD_CANDIDATE")
        }
    }

    /**
     * This dialog offers the same two choices as InterviewForwardSmsDialog but opens the forward
     * email screen, which takes no recipient name.
     */
    internal class InterviewForwardEmailDialog(
            private val requestId: String,
            private val scheduleId: String,
            context: Context,
            title: String,
            okMsg: String,
            calMsg: String
    ) : AbstractDialog(context, title, "", okMsg, calMsg, showCloseButton = true, cancelable = true) {

        override fun onNegativeClick(view: View) {
            super.onNegativeClick(view)
            val activity: BaseActivity = context as BaseActivity
            activity.appNavigator?.showForwardEmail(requestId, "INTERVIEW", scheduleId, "FWD_OTHER")
        }

        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            val activity: BaseActivity = context as BaseActivity
            activity.appNavigator?.showForwardEmail(requestId, "INTERVIEW", scheduleId, "FWD_CANDIDATE")
        }
    }
}
