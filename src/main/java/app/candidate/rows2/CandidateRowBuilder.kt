/*
 * Builds the ordered display rows for one candidate's interview from a candidate profile, an
 * optional interview and an integer mode. buildRows assembles a candidate header, a schedule group
 * and a method pair, then an optional video pair, an optional notes field and a mode-dependent
 * tail. The mode changes the subtitle, status label, icon, which schedules are listed and which
 * tail rows appear; mode 2 is treated as feedback mode.
 */
package app.candidate.rows2

import android.content.Context
import android.text.TextUtils
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import app.interview3.InterviewHelper
import app.keyvalue.Item as BaseKeyValueItem
import app.keyvalue.EditableItem
import app.keyvalue.FieldItem
import app.keyvalue.GroupItem
import app.keyvalue.HorizontalKeyValueModel
import app.keyvalue.LabelItem
import app.keyvalue.PairItem
import app.keyvalue.ScheduleItem
import app.labels.LocalizedLabels
import app.talent.response.AlvoViaCell
import app.talent.response.SingleResponse
import app.talent.response.TaggedFlagResponse

/**
 * Builder for creating key-value rows for candidate display
 */
class CandidateRowBuilder(
    private val context: Context,
    private val profile: CandidateProfile,
    private val interview: CandidateInterview?,
    private val mode: Int
) {

    /**
     * Casts the profile to CandidateItem, so a profile of another type throws ClassCastException;
     * buildCandidateRow and hasResume repeat this cast.
     */
    fun getName(): String? {
        return (profile as CandidateItem).statusText
    }

    fun buildRows(): List<AlvoViaCell> {
        val rows = ArrayList<AlvoViaCell>()

        rows.add(buildCandidateRow())
        rows.add(buildScheduleRow())
        rows.add(buildMethodRow())

        // Added only when the method is "VIDEO" in any letter case and InterviewHelper finds a
        // candidate phone; a null interview makes equals return false, so the row is skipped.
        if (interview?.method.equals("VIDEO", true)
            && InterviewHelper.getCandidatePhone(context, interview?.interviewSchedules, false) != null
        ) {
            rows.add(buildVideoRow())
        }

        // Absent when the interview has no notes or empty notes.
        val notes = buildNotesRow()
        notes?.let { rows.add(it) }

        rows.addAll(buildInterviewRows())

        return rows
    }

    private fun buildCandidateRow(): BaseKeyValueItem {
        // In mode 2 the status text is empty; otherwise getStatusText supplies a mode label or the
        // raw interview status.
        return FieldItem(
            buildSubtitle(),
            (profile as CandidateItem).statusText,
            profile.jobTitle,
            if (isFeedbackMode()) "" else getStatusText(interview?.status),
            getStatusIcon()
        )
    }

    private fun buildSubtitle(): String {
        val sb = StringBuilder()
        // The type label is prefixed only outside mode 1 and with a non-empty display date; with a
        // label L the result is "L " plus the F7 label, otherwise just the F7 label.
        if (mode != 1 && interview != null && !TextUtils.isEmpty(interview.displayDate)) {
            InterviewHelper.getInterviewTypeLabel(context, interview.displayDate)?.let {
                sb.append(it)
            }
        }
        if (sb.isNotEmpty())
            sb.append(" ")
        sb.append(LocalizedLabels.F7(context))
        return sb.toString()
    }

    private fun buildScheduleRow(): BaseKeyValueItem {
        return GroupItem(LocalizedLabels.Fk(context), buildScheduleItems())
    }

    private fun buildScheduleItems(): List<ScheduleItem> {
        val items = ArrayList<ScheduleItem>()
        // The !! throws NullPointerException for a null interview or schedule list, so buildRows
        // needs both; in modes 2 and 3, accepted == true excludes false and null alike.
        for (schedule in interview?.interviewSchedules!!) {
            if (mode == 3 || mode == 2) {
                // Modes 2 and 3 list only accepted schedules
                if (schedule.accepted == true) {
                    items.add(ScheduleItem(schedule.roomName, schedule.interviewerNotes))
                }
            } else {
                items.add(ScheduleItem(schedule.roomName, schedule.interviewerNotes))
            }
        }
        return items
    }

    /**
     * Null interview fields fall back to empty strings; the contact lookup gets true as its last
     * flag, while the video row passes false.
     */
    private fun buildMethodRow(): BaseKeyValueItem {
        return PairItem(
            InterviewHelper.getMethodLabel(
                context,
                interview?.method ?: ""
            ),
            InterviewHelper.getContactNumber(
                context,
                interview?.methodVal ?: "",
                interview?.interviewSchedules,
                true
            )
        )
    }

    private fun buildVideoRow(): BaseKeyValueItem {
        return PairItem(
            InterviewHelper.getMethodLabel(
                context,
                LocalizedLabels.Ue(context)
            ),
            InterviewHelper.getContactNumber(
                context,
                interview?.method ?: "",
                interview?.interviewSchedules,
                false
            )
        )
    }

    private fun buildNotesRow(): BaseKeyValueItem? {
        return if (!TextUtils.isEmpty(getNotes())) {
            EditableItem(LocalizedLabels.Ad(context), getName(), getNotes(), true)
        } else null
    }

    private fun buildInterviewRows(): List<AlvoViaCell> {
        val rows = ArrayList<AlvoViaCell>()

        if (mode == 2) {
            // Feedback mode - show feedback comment only
            if (!TextUtils.isEmpty(interview?.feedbackComment)) {
                rows.add(LabelItem(interview?.feedbackComment))
            }
        } else {
            // Outside mode 2 the tail is an empty SingleResponse, the requester row, then either a
            // resume flag (mode 3) or a cancel reason.
            rows.add(SingleResponse(""))

            var requestedBy = ""
            // Only the first schedule's requestedBy is read; an empty list or a null entry or
            // field falls back to mgr_candidate_empty_text.
            if (interview?.interviewSchedules != null && interview.interviewSchedules!!.isNotEmpty()) {
                requestedBy = interview.interviewSchedules!![0]?.requestedBy ?: ""
            }

            rows.add(
                HorizontalKeyValueModel(
                    LocalizedLabels.ph(context),
                    if (TextUtils.isEmpty(requestedBy))
                        context.getString(R.string.mgr_candidate_empty_text) else requestedBy,
                    R.color.blue_grey_two
                )
            )

            if (mode == 3) {
                // Mode 3 shows whether a resume is available
                rows.add(
                    TaggedFlagResponse(
                        LocalizedLabels.Qh(context),
                        R.string.resume_label,
                        hasResume(),
                        true
                    )
                )
            } else {
                // Other modes show the cancel reason
                rows.add(
                    HorizontalKeyValueModel(
                        LocalizedLabels.c8(context),
                        if (!TextUtils.isEmpty(interview?.cancelReason))
                            interview?.cancelReason
                        else context.getString(R.string.mgr_candidate_empty_text),
                        R.color.slate_2
                    )
                )
            }
        }

        return rows
    }

    /**
     * Only the first resume entry counts: it needs a non-null, non-empty list whose first item has
     * a fileUrl longer than zero.
     */
    private fun hasResume(): Boolean {
        val resumeList = (profile as CandidateItem).resumeList
        return resumeList != null && !resumeList.isEmpty()
                && (resumeList[0]?.fileUrl?.length ?: 0) > 0
    }

    private fun isFeedbackMode(): Boolean = mode == 2

    /**
     * Modes 1, 2 and 3 each replace the status with a fixed localized label; other modes keep the
     * raw status, which may be null.
     */
    private fun getStatusText(status: String?): String? {
        var statusText = status

        when (mode) {
            1 -> statusText = LocalizedLabels.D7(context)
            2 -> statusText = LocalizedLabels.J2(context)
            3 -> statusText = LocalizedLabels.g(context)
        }

        return statusText
    }

    private fun getStatusIcon(): Int {
        return when (mode) {
            3 -> R.drawable.ic_check_red_badge
            1 -> R.drawable.ic_close_badge
            else -> 0
        }
    }

    private fun getNotes(): String? = interview?.notes
}
