/*
 * Reacts to interview card schedule events by showing messages, pickers and dialogs on the
 * BaseActivity held as context. Booking or updating an INTERVIEW card opens a forward dialog whose
 * close and negative buttons choose the FWD_CANDIDATE or FWD_OTHER recipient before handing off to
 * the app navigator. Other card types go to the navigator directly. SMS forwarding first requires
 * a SIM, and reschedule confirmation runs the caller's ConfirmListener from the alert's close
 * button.
 */
package interview.controllers

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.core.common.AbstractDialog
import app.labels.ActivityLookup
import app.labels.LocalizedLabels
import app.schedule.ScheduleListener
import app.util3.DeviceInfo
import app.util3.FragmentNavigator
import com.obrano.wand.R
import com.obrano.wand.common.ui.UiUtils
import com.obrano.wand.supplier.common.ui.BaseActivity
import priletix.ConfirmListener
import java.util.Calendar

/**
 * Handles interview card events (slot selection, booking, update and reschedule confirmation)
 *
 */
class InterviewCardController(
        context: Context,
        fragmentManager: FragmentManager, app: Application
) : BaseNavigator(context, fragmentManager, app), ScheduleListener {

    /**
     * Shows the message first, then pops the fragment back stack, so the message is queued before
     * the screen is left.
     */
    override fun onSlotSelected(message: String) {
        (context as BaseActivity).showMessage(message)
        FragmentNavigator.popBackStack(fragmentManager)
    }

    override fun onAddTimeSlotClick(dateListener: UiUtils.DatePickedListener, calendar: Calendar) {
        // All labels are localized from the context. The empty string and the OK label passed
        // twice go as-is to the shared range picker, together with the starting calendar and
        // dateListener.
        UiUtils.showDateTimeRangePicker(context,
            LocalizedLabels.getRequisitionStartDate(context),
            "",
            LocalizedLabels.okLabel(context),
            LocalizedLabels.getCancel(context),
            LocalizedLabels.okLabel(context), calendar, dateListener, fragmentManager)
    }

    override fun onTimeSelected(message: String) {
        // Back is pressed at once, while the approval message is posted 100 ms later on the main
        // looper, so it runs after the back press has been handled.
        Handler(Looper.getMainLooper()).postDelayed({
            showApprovalMessage(message)
        }, 100)
        (context as BaseActivity).onBackPressed()
    }

    override fun onSlotBooked(cardId: String, cardType: String, scheduleId: String) {
        // Only the exact string INTERVIEW gets the recipient dialog; any other value, including
        // different casing, goes straight to the navigator's email forward with no recipient
        // choice.
        if (cardType == "INTERVIEW") {
            DialogHelper.showCustomDialog(
                EmailForwardDialog(
                    cardId, scheduleId, context,
                    context.getString(R.string.int_fwd_email),
                    context.getString(R.string.candidate),
                    context.getString(R.string.other)
                )
            )
        } else {
            (context as BaseActivity).appNavigator?.showForwardEmail(cardId, cardType, scheduleId)
        }
    }

    override fun onSlotUpdated(name: String, cardId: String, cardType: String, scheduleId: String) {
        // Without a SIM, no dialog or navigation happens and the user sees only the no-SIM
        // message.
        val isSimAvailable = DeviceInfo.isSimAvailable(application)
        if (isSimAvailable) {
            if (cardType == "INTERVIEW") {
                DialogHelper.showCustomDialog(
                    SmsForwardDialog(
                        name,
                        cardId, scheduleId, context,
                        context.getString(R.string.int_fwd_sms),
                        context.getString(R.string.candidate),
                        context.getString(R.string.other)
                    )
                )
            } else {
                (context as BaseActivity).appNavigator?.showForwardSms(name, cardId, cardType, scheduleId)
            }
        } else {
            (context as BaseActivity).showMessage(context.getString(R.string.no_sim_installed))
        }
    }

    /**
     * Builds the alert from the context parameter rather than the held one. The tracking event is
     * sent when the dialog is shown, before the user answers, and a null result from
     * findBaseActivity skips it.
     */
    override fun onConfirmSlot(context: Context, isReschedule: Boolean, listener: ConfirmListener) {
        DialogHelper.showCustomDialog(
            RescheduleAlertDialog(context, listener,
                context.getString(R.string.reschedule_alert_message),
                context.getString(R.string.confirm_all_caps_text),
                context.getString(R.string.cancel))
        )
        ActivityLookup.findBaseActivity(context)?.trackEvent("Confirm reschedule interview")
    }

    private fun showApprovalMessage(message: String) {
        (context as BaseActivity).showMessage(message, R.drawable.ic_approve_btn)
    }

    /**
     * The nullable titles are force-unwrapped, so passing null throws NullPointerException when
     * the dialog is constructed.
     */
    class SmsForwardDialog(private val name: String, private val cardId: String, private val scheduleId: String, c: Context,
                           title: String?, positiveBtnTitle: String?, negativeBtnTitle: String?)
        : AbstractDialog(c, title!!, "", positiveBtnTitle!!, negativeBtnTitle!!, true, showCloseButton = true) {

        /**
         * Calls super first, then opens the navigator's SMS forward with the type fixed to
         * INTERVIEW. Close picks the candidate recipient and negative picks the other recipient.
         */
        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            (context as BaseActivity).appNavigator?.showForwardSms(name, cardId, "INTERVIEW",
                scheduleId, "FWD_CANDIDATE")
        }

        override fun onNegativeClick(view: View) {
            super.onNegativeClick(view)
            (context as BaseActivity).appNavigator?.showForwardSms(name, cardId, "INTERVIEW",
                scheduleId, "FWD_OTHER")
        }
    }

    class EmailForwardDialog(private val cardId: String, private val scheduleId: String, c: Context,
                             title: String?, positiveBtnTitle: String?, negativeBtnTitle: String?)
        : AbstractDialog(c, title!!, "", positiveBtnTitle!!, negativeBtnTitle!!,
        true, showCloseButton = true) {

        /**
         * Mirrors the SMS dialog for email: close picks FWD_CANDIDATE and negative picks
         * FWD_OTHER, with the type fixed to INTERVIEW.
         */
        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            (context as BaseActivity).appNavigator?.showForwardEmail(cardId, "INTERVIEW",
                scheduleId, "FWD_CANDIDATE")
        }

        override fun onNegativeClick(view: View) {
            super.onNegativeClick(view)
            (context as BaseActivity).appNavigator?.showForwardEmail(cardId, "INTERVIEW",
                scheduleId, "FWD_OTHER")
        }
    }

    class RescheduleAlertDialog(
        c: Context, private val listener: ConfirmListener, title: String?, positiveBtnTitle: String?,
        negativeBtnTitle: String?
    ) : AbstractDialog(c, title!!, "", positiveBtnTitle!!, negativeBtnTitle!!,
        true) {

        /**
         * Only the close click confirms, calling listener.onConfirm after the base handling; the
         * other buttons keep the base dialog behaviour and never reach the listener.
         */
        override fun onCloseClick(view: View) {
            super.onCloseClick(view)
            listener.onConfirm()
        }
    }
}
