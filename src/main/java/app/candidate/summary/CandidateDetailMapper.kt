/*
 * Turns one CandidateProfile into the display data for a candidate detail screen, resolving
 * localized labels and resources through the Context it is given. getSummaryMap fills a keyed
 * summary, while getInterviewItems, getSectionItems and getRateItems each build a fresh LinkedList
 * of cells. The private formatters turn bill rates, dates and interview fields into strings. The
 * profile is read but never changed; only copyProfileTo writes, and it writes into a CandidateItem
 * passed in by the caller.
 */
package app.candidate.summary

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import app.candidate.requests.InterviewUtils
import app.interview3.InterviewHelper
import app.keyvalue.InterviewModel
import app.labels.LocalizedLabels
import app.posting.PostingRepository
import app.talent.response.IconRow
import app.talent.response.AlvoViaCell
import app.talent.response.PairResponse
import app.talent.response.SingleResponse
import app.talent.response.SwappedPairResponse
import app.talent.response.TaggedFlagResponse
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInterview
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import profile.ProfileManager
import java.util.LinkedList

class CandidateDetailMapper(private val appContext: Context, private val profile: CandidateProfile) {

    /**
     * The rate label is appended whenever billRateType is non-null, including when it is empty.
     * The currency goes in as plain text, but billRate is parsed as HTML.
     */
    private fun formatAmount(billRateType: String?, billRate: String?): String {
        return if (billRateType != null) {
            profile.currency + Html.fromHtml(billRate) + InterviewUtils.getBillRateLabel(billRateType, appContext)
        } else {
            profile.currency + Html.fromHtml(billRate)
        }
    }

    /**
     * Returns the converted date of the first schedule whose accepted flag is true, or null if no
     * schedule is accepted or the list is null. Both patterns are the same, so the conversion goes
     * from and to the same format.
     */
    private fun getAcceptedDate(schedules: List<CandidateInterview.InterviewSchedules>?): String? {
        for (s in schedules.orEmpty())
            if (s.accepted == true) return DateUtils2.convertDate(appContext, "EEEE, MMM dd, yyyy", "EEEE, MMM dd, yyyy", s.meetingLink)
        return null
    }

    /**
     * Works like getAcceptedDate: the first accepted schedule supplies the value, here formatted
     * with an hh:mm a pattern for both sides, and null means no accepted schedule.
     */
    private fun getAcceptedTime(schedules: List<CandidateInterview.InterviewSchedules>?): String? {
        for (s in schedules.orEmpty()) if (s.accepted == true) return DateUtils2.formatRangeWithNote(appContext, "hh:mm a", "hh:mm a", s.interviewerNotes)
        return null
    }

    /**
     * A null submittedDate gives an empty string rather than null, so the summary always holds a
     * String for left_value.
     */
    private fun formatStartDate(): String = if (profile.submittedDate == null) "" else DateUtils2.defaultMediumDateFormat().format(profile.submittedDate)

    // Piece-pay requests with a bill rate show "not applicable" instead of the rate
    private fun getBillRateText(): String = when {
        profile.engBillType == "PIECEPAY" -> if (!profile.billRate.isNullOrEmpty()) LocalizedLabels.getNotApplicable(appContext) else Html.fromHtml(profile.billRate).toString()
        profile.billRateType.isNullOrEmpty() -> Html.fromHtml(profile.billRate).toString()
        else -> Html.fromHtml(profile.billRate).toString() + InterviewUtils.getBillRateLabel(profile.billRateType, appContext)
    }

    private fun getRequestLabel() = LocalizedLabels.getRequisitionNumberLabel(appContext) + profile.requestId

    /**
     * The currency is added only when there is an estimate, so a currency of "$" with an estimate
     * of "1,200" gives "$1,200". A null or empty estimate gives "" with no lone currency symbol.
     */
    private fun getEstimatedTotalText(): String = if (!profile.estimatedTotal.isNullOrEmpty()) Html.fromHtml(profile.currency + profile.estimatedTotal).toString() else Html.fromHtml(profile.estimatedTotal.orEmpty()).toString()

    /**
     * Always yields two parts joined by "; ", even with a null interview, where both helpers get
     * empty strings.
     */
    private fun getInterviewDetails(interview: CandidateInterview?): String {
        return "${
            InterviewHelper.getMethodLabel(
                appContext,
                interview?.method.orEmpty()
            )
        }; ${
            InterviewHelper.getInterviewTypeLabel(
                appContext,
                if (interview != null && !TextUtils.isEmpty(interview.displayDate)) interview.displayDate else ""
            )
        }"
    }

    /**
     * A null list gives null, while an empty list gives "". Names are joined in list order, so
     * ["A", "B"] becomes "A, B".
     */
    private fun getInterviewerNames(interviewers: List<CandidateInterview.Interviewer>?): String? {
        return interviewers?.mapTo(ArrayList()) { it.name }?.let { TextUtils.join(", ", it) }
    }

    /**
     * Status is matched against a localized string resource, ignoring case, so the match follows
     * the device locale's text. A null status never matches.
     */
    private fun isCompleted(interview: CandidateInterview): Boolean {
        return interview.status.equals(appContext.getString(R.string.completed_text), ignoreCase = true)
    }

    private fun isAccepted(interview: CandidateInterview): Boolean {
        return interview.status.equals(appContext.getString(R.string.accepted_text), ignoreCase = true)
    }

    /**
     * In the direct-hire branch the total-estimate keys are still put, with null values, so
     * containsKey is true for them on both paths. Readers must check for null, not whether the key
     * exists.
     */
    fun getSummaryMap(): HashMap<String, String?> = hashMapOf<String, String?>().also { map ->
        map["left_label"] = LocalizedLabels.getSubmitted(appContext)
        map["left_value"] = formatStartDate()
        if (profile.isDirectHireRate()) {
            map["right_label"] = LocalizedLabels.baseSalary(appContext)
            map["right_value"] = profile.baseSalaryInString
            map["total_est_label"] = null
            map["total_est_value"] = null
        } else {
            map["right_label"] = LocalizedLabels.billRate(appContext)
            map["right_value"] = getBillRateText()
            map["total_est_label"] = LocalizedLabels.getCandidateTotalEst(appContext)
            map["total_est_value"] = getEstimatedTotalText()
        }
        map["rating"] = profile.rating.toString()
        map["title"] = profile.jobTitle
        map["req_id"] = getRequestLabel()

    }

    /**
     * Interviews whose status is literally "Feedback" (any case) are skipped. The accepted check
     * runs before the completed one, and only these two keep the accepted date and time. All
     * others get null for both. The interviews header goes in at index 0 only after at least one
     * row was added, so a list that is all "Feedback" comes back empty, with no header.
     */
    fun getInterviewItems(): LinkedList<AlvoViaCell> = LinkedList<AlvoViaCell>().apply {
        if (profile.interviews.isNullOrEmpty().not()) {
            for (interview in profile.interviews.orEmpty())
                if (interview.status.equals("Feedback", ignoreCase = true).not()) {
                    when {
                        isAccepted(interview) -> add(InterviewModel(interview.id, getInterviewerNames(interview.interviewers), getInterviewDetails(interview), interview.displayStatus, getAcceptedDate(interview.interviewSchedules), getAcceptedTime(interview.interviewSchedules), R.color.blue_grey_two))
                        isCompleted(interview) -> add(InterviewModel(interview.id, getInterviewerNames(interview.interviewers), getInterviewDetails(interview), interview.displayStatus, getAcceptedDate(interview.interviewSchedules), getAcceptedTime(interview.interviewSchedules), R.color.slate_2))
                        else -> add(InterviewModel(interview.id, getInterviewerNames(interview.interviewers), getInterviewDetails(interview), interview.displayStatus, null, null, R.color.blue_grey_two))
                    }
                }
            if (size > 0) add(0, SingleResponse(LocalizedLabels.getInterviewsLabel(appContext)))
        }
    }

    /**
     * Always returns the same nine cells in a fixed order, starting with an empty SingleResponse.
     * Only the flags change with the profile. Request interview and reject both follow
     * isActionAllowed.
     */
    fun getSectionItems(): LinkedList<AlvoViaCell> = LinkedList<AlvoViaCell>().apply {
        add(SingleResponse(""))
        add(TaggedFlagResponse(LocalizedLabels.getPreviousEmploymentLabel(appContext), R.string.mgr_candidate_prev_employment_header, true, true))
        add(TaggedFlagResponse(LocalizedLabels.getQualificationsHeader(appContext), R.string.mgr_candidate_qualifications_header, true, true))
        add(TaggedFlagResponse(LocalizedLabels.getResumeLabel(appContext), R.string.resume_label, hasResume(), true))
        add(TaggedFlagResponse(LocalizedLabels.getSupplierCommentsLabel(appContext), R.string.supplier_comments, profile.supplierComments.isNullOrEmpty().not(), false))
        add(IconRow(R.drawable.mgr_two_line_req_info_icon, LocalizedLabels.getRequestInformationLabel(appContext), R.string.mgr_candidate_req_info_two_line_txt, true))
        add(IconRow(R.drawable.mgr_two_line_request_interview_icon, LocalizedLabels.getRequestInterviewTwoLine(appContext), R.string.mgr_candidate_req_interview_two_line_txt, isActionAllowed()))
        add(IconRow(R.drawable.mgr_two_line_share_resume_icon, LocalizedLabels.getShareResume(appContext), R.string.mgr_candidate_share_resume_two_line_txt, canShareResume()))
        add(IconRow(R.drawable.mgr_two_line_reject, LocalizedLabels.getRejectLabel(appContext), R.string.reject, isActionAllowed()))
    }

    /**
     * Multiple rates come first and keep their own billRateType label. Piece types follow and pass
     * null, so they never get a rate label. If both lists are null or empty, the list is empty.
     */
    fun getRateItems(): LinkedList<AlvoViaCell> = LinkedList<AlvoViaCell>().apply {
        if (profile.multipleRates.isNullOrEmpty().not()) for (rate in profile.multipleRates.orEmpty())
            add(PairResponse(rate.type, formatAmount(rate.billRateType, rate.billRate)))
        if (profile.pieceTypes.isNullOrEmpty().not()) for (piece in profile.pieceTypes.orEmpty())
            add(PairResponse(piece.type, formatAmount(null, piece.billRate)))
    }

    /**
     * Uses the same request label as the summary's req_id entry.
     */
    fun getHeaderItem(): AlvoViaCell = SwappedPairResponse(profile.jobTitle, getRequestLabel())

    /**
     * The staffing flag wins: when it is set, isAssignAllowed is ignored.
     */
    fun canAssignWorker(): Boolean = if (profile.doNotAssignWorkerForStaffingReqs) false else profile.isAssignAllowed

    /**
     * Only the first resume's fileUrl is checked. A list whose first entry has an empty URL counts
     * as having no resume, even if later entries have one.
     */
    fun hasResume(): Boolean = profile.resumeList.isNullOrEmpty().not() && !profile.resumeList?.get(0)?.fileUrl.isNullOrEmpty()

    fun getSupplierInvitedPendingOnboarding(): Boolean? = profile.isSupplierInvitedAndIsPendingOnboarding

    /**
     * Unlike hasResume, this does not look at fileUrl; a non-empty list plus the shareable flag is
     * enough.
     */
    private fun canShareResume(): Boolean = profile.isResumeShareable && !profile.resumeList.isNullOrEmpty()

    // Super users need a manager role; everyone else is always allowed
    private fun isActionAllowed(): Boolean = PostingRepository.getOrCreateInstance()?.isSuperUser(appContext) != true || ProfileManager.getInstance()?.profileInfo?.isManagerRole() == true

    /**
     * Overwrites eight fields of the given item with the profile's values and leaves its other
     * fields as they were.
     */
    fun copyProfileTo(candidateItem: CandidateItem) {
        candidateItem.rating = profile.rating
        candidateItem.location = profile.location
        candidateItem.resumeList = profile.resumeList
        candidateItem.requestType = profile.requestType
        candidateItem.reqEndDate = profile.reqEndDate
        candidateItem.reqStartDate = profile.reqStartDate
        candidateItem.baseType = profile.baseType
        candidateItem.billRateType = profile.billRateType
    }
}
