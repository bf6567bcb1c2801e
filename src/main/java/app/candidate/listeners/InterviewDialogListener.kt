/*
 * Declares the callbacks an interview scheduling dialog uses to show date, time and slot pickers
 * and proposed-time and reschedule prompts, and to report confirm, cancel, dismiss and requisition
 * id events. Most event hooks have empty defaults, while onConfirm and every picker and prompt
 * method must be implemented.
 */
package app.candidate.listeners

import android.content.Context
import android.view.View
import app.candidate.viewmodels.AddCandidateViewModel
import app.common.BaseView
import com.obrano.wand.common.ui.UiUtils
import java.util.Calendar

interface InterviewDialogListener : BaseView {

    fun showDialog(dialogListener: AddCandidateViewModel.AddCandidateRetryListener) {}

    fun onRequestId(reqId: String) {}

    fun onDismiss() {}

    fun onCancel() {}

    fun onConfirm()

    fun showTimePicker(datePickedListener: UiUtils.DatePickedListener, calendar: Calendar, minuteInterval: Int)

    fun showDatePicker(context: Context, datePickedListener: UiUtils.DatePickedListener, calendar: Calendar)

    /**
     * @param reqId = requisition Id
     * @param candidateName = candidate name
     * @param durationInMinutes = duration In Minutes
     */
    fun showProposedTime(reqId: String?, candidateName: String?, durationInMinutes: Int, index: Int, isLoading: Boolean?, timeZoneName: String)

    fun showSlotPicker(view: View?, actionListener: ActionListener, slots: ArrayList<String>, index: Int, isReschedule: Boolean)

    fun showReschedulePrompt(reqId: String?, candidateName: String?, durationInMinutes: Int, timeZoneId: String?,
                             reqReslotNumber: Int, customTimesLimit: Int, isReschedule: Boolean?)

    /**
     * Receives a violation type string rather than display text, and the default body ignores it.
     */
    fun showMessage(violationType: String) {}
}
