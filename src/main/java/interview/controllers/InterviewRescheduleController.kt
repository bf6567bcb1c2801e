/*
 * Turns interview listing events into navigation and a reschedule/cancel popup on the BaseActivity
 * held as context. Reschedule and cancel events are tracked under Manage Interviews before the
 * navigator opens the propose-new-times or withdrawal screen. Detail requests go to the navigator
 * unchanged. showRescheduleMenu measures the tapped view and places a fixed-size popup near it,
 * whose two buttons call the given InterviewActionCallback and then dismiss the popup.
 */
package interview.controllers

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.binding.adapters.ViewHelper
import app.schedule.BaseInterviewsListingEventListener
import com.obrano.wand.R
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.interviews.proposenewtimes.model.ProposedTimeSlot
import interviews.InterviewActionCallback

class InterviewRescheduleController(context: Context, fragmentManager: FragmentManager, app: Application) :
        BaseNavigator(context, fragmentManager, app), BaseInterviewsListingEventListener {
    private fun showRescheduleCancelPopup(activity: Activity, listener: InterviewActionCallback, anchorRect: Rect) {
        val layoutInflater: LayoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater
        // Inflates with no parent, because the PopupWindow supplies the container for its content
        // view.
        val popupView: View = layoutInflater.inflate(R.layout.interview_cancel_reschedule_popup_layout, null)

        val rescheduleCancelPopupWindow = PopupWindow(activity)
        rescheduleCancelPopupWindow.contentView = popupView
        with(ViewHelper) {
            // Width and height are fixed dp sizes, converted by ViewHelper.dpToPx and truncated to
            // whole pixels.
            rescheduleCancelPopupWindow.width = dpToPx(220, activity).toInt()
            rescheduleCancelPopupWindow.height = dpToPx(165, activity).toInt()
            // Being focusable lets the popup take touch and key input, and with the transparent
            // background set next, a touch outside it dismisses it.
            rescheduleCancelPopupWindow.isFocusable = true
            rescheduleCancelPopupWindow.setBackgroundDrawable(ColorDrawable(0))

            // With NO_GRAVITY the offsets are taken from the window's top-left corner: the popup
            // starts at the anchor's left edge, 55 dp above its bottom, so it overlaps the lower
            // part of the tapped view.
            rescheduleCancelPopupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, anchorRect.left,
                    anchorRect.bottom - dpToPx(55f, activity).toInt())
        }

        val rescheduleBtn: TextView = popupView.findViewById(R.id.reschedule_btn)
        val cancelBtn: TextView = popupView.findViewById(R.id.cancel_btn)

        // Listeners are attached after the popup is shown. Each handler calls the callback before
        // dismissing, so the popup is still up while the callback runs.
        rescheduleBtn.setOnClickListener {
            onRescheduleClicked(listener, rescheduleCancelPopupWindow, it)
        }
        cancelBtn.setOnClickListener {
            onCancelClicked(listener, rescheduleCancelPopupWindow, it)
        }
    }

    private fun onRescheduleClicked(listener: InterviewActionCallback, popupWindow: PopupWindow, v: View) {
        listener.onReschedule()
        popupWindow.dismiss()
    }

    private fun onCancelClicked(listener: InterviewActionCallback, popupWindow: PopupWindow, v: View) {
        listener.onCancel()
        popupWindow.dismiss()
    }

    /**************************************************************************************************
     *  BaseInterviewsListingEventListener implementation
     **************************************************************************************************/

    override fun onInterviewRescheduled(intScheduleId: String, reqResInterviewId: String, selectedDate: Int, timeZone: String,
                                        timeZoneId: String, proposedTimeSlots: List<ProposedTimeSlot>) {
        (context as BaseActivity).trackEvent("Manage Interviews", "Rescheduled Interview")
        (context as BaseActivity).appNavigator?.showProposeNewTimes(
                proposedTimeSlots, selectedDate, timeZone,
                timeZoneId, intScheduleId, reqResInterviewId, true)
    }

    /**
     * Passes the id, position, view and data straight to the navigator; the nullable view and data
     * are not checked here.
     */
    override fun showInterviewDetails(interViewId: String, position: Int, view: View?,
                                      data: InterviewData?) {
        (context as BaseActivity).appNavigator?.openAlvoVia(interViewId, position, view, data)
    }

    /**
     * The event is tracked before the withdrawal screen opens, and it is tracked even if
     * appNavigator is null.
     */
    override fun onInterviewCanceled(reqResInterviewId: String, candidateId: String, candidateName: String) {
        val activity = context as BaseActivity
        activity.trackEvent("Manage Interviews", "Canceled Interview")
        activity.appNavigator?.showCandidateWithdrawal(reqResInterviewId, candidateId, candidateName)
    }

    override fun showRescheduleMenu(view: View, listener: InterviewActionCallback) {
        val activity: BaseActivity = context as BaseActivity
        // The result of getViewRect is force-unwrapped, so a null rect throws NullPointerException
        // before any popup appears.
        showRescheduleCancelPopup(activity, listener, ViewHelper.getViewRect(view)!!)
    }
}
