/*
 * Handles the navigation and action callbacks of the interview screens. Most overrides cast the
 * stored context to BaseActivity and pass their arguments on to its nullable appNavigator, or show
 * a banner or track an event on it. showPopupMenu measures the tapped view and shows a two-button
 * PopupWindow below it. Each button reports back through the given InterviewActionCallback.
 * onScheduleCancelled changes shared state: it removes the schedule from two singleton caches and
 * notifies observers, then shows a success banner 100 ms later. The SMS and email invites open
 * nested AbstractDialog subclasses, and each dialog choice becomes a forward request carrying
 * "FWD_CANDIDATE" or "FWD_OTHER".
 */
package interview

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.ActionItemsData
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot

import app.core.common.AbstractDialog
import app.core.observable.InterviewsData
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.binding.adapters.ViewHelper

import app.util3.DeviceInfo
import app.util3.ObserverDataType
import app.util3.ObserverRegistry

import interviews.InterviewActionCallback

import app.interviews.AlvoViaListener

/**
 * The context given to the constructor must be a BaseActivity, or the first cast in any override
 * throws ClassCastException.
 */
class InterviewActions(context: Context, fragmentManager: FragmentManager, app: Application) : BaseNavigator(context, fragmentManager, app), AlvoViaListener {
    /**
     * close finishes the activity directly, while goBack goes through onBackPressed so the
     * activity's own back handling still runs.
     */
    override fun close() {
        (context as BaseActivity).finish()
    }

    override fun goBack() {
        (context as BaseActivity).onBackPressed()
    }

    override fun showBanner(message: String, isReject: Boolean) {
        // isReject true picks the reject icon and false picks the approve icon;
        // onScheduleCancelled always passes false.
        val icon = if (isReject) R.drawable.ic_reject_btn else R.drawable.ic_approve_btn
        (context as BaseActivity).showMessage(message, icon)
    }

    /**
     * appNavigator is nullable, so when it is null this call and every other navigator call here
     * are skipped with no error.
     */
    override fun openInterview(interviewId: String, id: Int, data: InterviewData?) {
        (context as BaseActivity).appNavigator?.showAlvoViaFragment(interviewId, id, data)
    }

    override fun showCandidate(candidateId: String, candidateName: String, imageUrl: String) {
        (context as BaseActivity).appNavigator?.showCandidateProfile(candidateId, candidateName, imageUrl)
    }

    override fun openRequest(requestId: String) {
        (context as BaseActivity).appNavigator?.openRequestDetail(requestId)
    }

    /**
     * The arguments are reordered: the slots come first, and the schedule id and request interview
     * id move to the end.
     */
    override fun showZalroVex(
        interviewTimeSlots: List<ProposedTimeSlot>,
        slotSelected: Int,
        timeZone: String,
        timeZoneId: String,
        intScheduleId: String,
        reqInterviewId: String
    ) {
        (context as BaseActivity).appNavigator?.showProposeNewTimes(interviewTimeSlots, slotSelected, timeZone, timeZoneId, intScheduleId, reqInterviewId)
    }

    override fun showPopupMenu(
        view: View,
        listener: InterviewActionCallback
    ) {
        val activity = context as BaseActivity
        // The !! throws NullPointerException if getViewRect returns null; the rect's left and
        // bottom corner anchors the menu just under the view.
        val rect = ViewHelper.getViewRect(view)!!
        showCancelRescheduleMenu(activity, listener, rect)
    }

    override fun onInterviewCancelled(reqResInterviewId: String, candidateId: String, candidateName: String) {
        val activity = context as BaseActivity
        // The tracking event is recorded before navigating to the withdrawal screen.
        activity.trackEvent("Confirmed Interview Details", "Canceled Interview")
        activity.appNavigator?.showCandidateWithdrawal(reqResInterviewId, candidateId, candidateName)
    }

    override fun onScheduleCancelled(scheduleId: String, bannerMessage: String) {
        // Handler() binds to the calling thread's Looper, so this must run on a looper thread. The
        // banner appears 100 ms after the cache removals and refresh notifications below, which
        // run at once.
        Handler().postDelayed({
            showBannerDelayed(this@InterviewActions, bannerMessage)
        }, 100L)
        // Both caches are cleared before the notifications, so observers that refresh home cards
        // and the pending list read data without this schedule.
        ActionItemsData.getInstance().removeInterview(scheduleId)
        InterviewsData.getInstance().removePendingInterview(scheduleId)
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_HOME_CARDS, null)
        ObserverRegistry.getInstance().notifyObservers(ObserverDataType.REFRESH_PENDING_INTERVIEW_LIST, null)
    }

    /**
     * Always shows the non-reject (approve) banner on the given instance.
     */
    private fun showBannerDelayed(interviewActions: InterviewActions, message: String) {
        interviewActions.showBanner(message, false)
    }

    /**
     * The trailing true is the only difference from the call in showZalroVex.
     */
    override fun onRescheduled(
        intScheduleId: String,
        reqResInterviewId: String,
        slotSelected: Int,
        timeZone: String,
        timeZoneId: String,
        proposedTimeSlots: List<ProposedTimeSlot>
    ) {
        (context as BaseActivity).trackEvent("Confirmed Interview Details", "Rescheduled Interview")
        (context as BaseActivity).appNavigator?.showProposeNewTimes(proposedTimeSlots, slotSelected, timeZone, timeZoneId, intScheduleId, reqResInterviewId, true)
    }

    override fun sendSmsInvite(
        name: String,
        candidateId: String,
        scheduleId: String
    ) {
        // With SMS available, a candidate/other choice dialog opens; otherwise a no-SIM message
        // shows. The tracking event fires in both cases, even when no dialog appears.
        if (DeviceInfo.isSmsAvailable(application)) {
            DialogHelper.showCustomDialog(
                    ForwardSmsAction(
                            name,
                            scheduleId,
                            context,
                            context.getString(R.string.int_fwd_sms),
                            context.getString(R.string.candidate),
                            context.getString(R.string.other)
                    )
            )
        } else {
            (context as BaseActivity).showMessage(context.getString(R.string.no_sim_installed))
        }
        (context as BaseActivity).trackEvent("Interview Details", "Interview request sent via text")
    }

    /**
     * Unlike the SMS path, no availability check is made, so the dialog always opens.
     */
    override fun sendEmailInvite(candidateId: String, scheduleId: String) {
        DialogHelper.showCustomDialog(
                ForwardEmailAction(candidateId, scheduleId, context, context.getString(R.string.int_fwd_email), context.getString(R.string.candidate), context.getString(R.string.other))
        )
        (context as BaseActivity).trackEvent("Interview Details", "Interview request sent via email")
    }


    private fun showCancelRescheduleMenu(context: Activity, listener: InterviewActionCallback, rect: Rect) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with a null root means the root's layout params are not applied; the width and
        // height are set on the window below.
        val layout = inflater.inflate(R.layout.interview_cancel_reschedule_popup_layout, null)

        val popupWindow = PopupWindow(context)
        popupWindow.contentView = layout
        // 220 dp is converted to pixels for the current density, so at density 2.0 the width is
        // 440 px.
        popupWindow.width = ViewHelper.dpToPx(220, context).toInt()
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable, together with a non-null background drawable, lets the popup take focus
        // and be dismissed by a touch outside or by the back key.
        popupWindow.isFocusable = true
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // NO_GRAVITY places the popup's top-left corner at (rect.left, rect.bottom).
        popupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, rect.left, rect.bottom)
        val rescheduleBtn = layout.findViewById<TextView>(R.id.reschedule_btn)
        val cancelBtn = layout.findViewById<TextView>(R.id.cancel_btn)
        // Both handlers capture the same popupWindow, so whichever button is pressed closes the
        // menu.
        rescheduleBtn.setOnClickListener { view -> onRescheduleClick(listener, popupWindow, view) }
        cancelBtn.setOnClickListener { view -> onCancelClick(listener, popupWindow, view) }
    }

    private fun onRescheduleClick(listener: InterviewActionCallback, popupWindow: PopupWindow, view: View) {
        // The listener is notified before the popup is dismissed.
        listener.onReschedule()
        popupWindow.dismiss()
    }

    private fun onCancelClick(listener: InterviewActionCallback, popupWindow: PopupWindow, view: View) {
        listener.onCancel()
        popupWindow.dismiss()
    }

    /**
     * The dialog has an empty message, with the candidate label as its positive button and the
     * other label as its negative button. The negative click forwards with FWD_OTHER and the close
     * click with FWD_CANDIDATE.
     */
    class ForwardEmailAction(
            private val candidateId: String,
            private val scheduleId: String,
            context: Context,
            title: String,
            positive: String,
            negative: String
    ) : AbstractDialog(context, title, "", positive, negative, true, 0, true) {
        override fun onNegativeClick(view: View) {
            super.onNegativeClick(view)
            // context here is the dialog's own context from AbstractDialog, so it too must be a
            // BaseActivity.
            val activity = context as BaseActivity
            activity.appNavigator?.showForwardEmail(candidateId, "INTERVIEW", scheduleId, "FWD_OTHER")
        }

        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            val activity = context as BaseActivity
            activity.appNavigator?.showForwardEmail(candidateId, "INTERVIEW", scheduleId, "FWD_CANDIDATE")
        }
    }

    /**
     * Mirrors ForwardEmailAction, but sends the name instead of the candidate id.
     */
    class ForwardSmsAction(
            private val name: String,
            private val scheduleId: String,
            context: Context,
            title: String,
            positive: String,
            negative: String
    ) : AbstractDialog(context, title, "", positive, negative, true, 0, true) {
        override fun onNegativeClick(view: View) {
            super.onNegativeClick(view)
            val activity = context as BaseActivity
            // scheduleId is passed as both the second and the fourth argument, with "INTERVIEW"
            // between them.
            activity.appNavigator?.showForwardSms(name, scheduleId, "INTERVIEW", scheduleId, "FWD_OTHER")
        }

        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            val activity = context as BaseActivity
            activity.appNavigator?.showForwardSms(name, scheduleId, "INTERVIEW", scheduleId, "FWD_CANDIDATE")
        }
    }
}
