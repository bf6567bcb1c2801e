/*
 * Turns an interview detail response into the ordered list of display rows for an interview
 * screen, with labels taken from Android string resources. The status code is mapped once at
 * construction into interviewType, and that value decides which rows each private builder emits or
 * skips. buildDetailItems is the main entry point: it calls the builders in a fixed order, appends
 * only the non-null results and, as a side effect, sets the flag that isAdditionalTimesVisible
 * reports, so that flag is meaningful only after buildDetailItems has run. buildItemsFromData
 * builds a reduced row set from InterviewData instead of the response. A null context turns every
 * label into an empty string.
 */
package alvovia

import android.content.Context
import android.text.TextUtils
import app.config.EncryptedConfig
import app.resources.StringResourceIds
import app.scheduling.ui.AlvoViaViewModel
import app.ui.items.CalendarDay
import app.ui.items.CalendarSection
import app.ui.items.CandidateItem2
import app.ui.items.DetailItem
import app.ui.items.DualValueItem
import app.ui.items.EmphasizedDualValueItem
import app.ui.items.HeaderItem
import app.ui.items.InputFieldItem
import app.ui.items.LinkItem
import app.ui.items.TimeSlot2
import app.ui.items.ToggleItem
import app.util3.DateFormats
import com.obrano.wand.supplier.common.model.InterviewData
import com.obrano.wand.supplier.interviews.detail.model.AlvoViaResponse
import com.obrano.wand.supplier.interviews.detail.model.InterviewSchedule
import com.obrano.wand.supplier.interviews.detail.model.Interviewers
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AlvoViaBuilder(
        private val context: Context?,
        private val response: AlvoViaResponse?,
        private val scheduleId: String) {

    /**
     * Mapped once from the status string, with an empty string when the response or its status is
     * null; every later branch compares it against the companion constants.
     */
    private var interviewType: Int = AlvoViaViewModel.mapStatusCode(response?.interviewStatus ?: "")
    /**
     * Only buildDetailItems changes this, and only when buildAdditionalTimes returns a list, so it
     * stays false for statuses that get no additional-times section.
     */
    private var additionalTimesVisible = false

    /**
     * Returns null when there is no bill rate, so the estimated budget is dropped along with it;
     * the budget text is currency and amount joined with no separator.
     */
    private fun createBillRateItem(): DetailItem? {
        val billRateStr = buildBillRateString() ?: return null

        return DualValueItem(
                context?.getString(StringResourceIds.bill_rate_text) ?: "",
                billRateStr,
                context?.getString(StringResourceIds.est_budget_text) ?: "",
                "${response?.currency}${response?.estBudgetStr}")
    }

    @Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
    private fun buildBillRateString(): String? {
        if (!TextUtils.isEmpty(response?.billRateStr)) {
            return response?.currency + response?.billRateStr + getRateTypeLabel(response?.rateType ?: "")
        }
        return null
    }

    private fun buildAvailabilityItem(): CalendarSection? {
        // Only the saved and reschedule-proposed statuses get a calendar; every other status
        // returns null at the end.
        if (interviewType == STATUS_SAVED || interviewType == STATUS_RESCHEDULE_PROPOSED) {
            val schedules = response?.interviewSchedules ?: mutableListOf()

            // "Now" in the first schedule's time zone, normalised through the date format
            val currentDate = Calendar.getInstance(schedules.firstOrNull()?.let { TimeZone.getTimeZone(it.timezoneId) } ?: TimeZone.getDefault()).let {
                val formattedDate = DateFormats.formatCalendarCompact(it)
                DateFormats.parseDate(formattedDate, DateFormats.getIsoDateTimeFormat())
            }
            // A schedule is available only if it has a parsed date at or after "now" and was not
            // requested by "Supplier"; this comparison is case-sensitive, unlike the one in
            // buildAdditionalTimes.
            val availableDates = schedules.filter {
                it.parsedDate?.let { date ->
                    date >= currentDate && "Supplier" != it.requestedBy
                } == true
            }

            if (availableDates.isNotEmpty()) {
                val timeslots = mutableMapOf<String?, MutableList<TimeSlot2>?>()
                val from = Calendar.getInstance()
                val to = Calendar.getInstance()

                // The window starts at the first available schedule in list order, not at the
                // earliest date.
                from.time = availableDates[0].parsedDate ?: Date()

                val availableDate = availableDates.size
                // A single available date gets a one-month window, e.g. from March 10 to April 10,
                // before the six extra days are added below. Several dates end the window at the
                // last one in list order.
                if (availableDate == 1) {
                    to.time = from.time
                    to.add(Calendar.MONTH, 1)
                } else {
                    to.time = availableDates[availableDate - 1].parsedDate ?: Date()
                }
                // Six extra days are added in both cases, so the single-date example ends on April
                // 16.
                to.add(Calendar.DATE, 6)

                val dateList = DateFormats.getDatesBetween(from.time, to.time)

                val selectedDates = mutableListOf<CalendarDay>()
                // Each day in the window becomes an unselected CalendarDay; the inner loop then
                // marks it selected when any available schedule falls on the same day, compared
                // through the long weekday date format.
                dateList?.forEachIndexed { parentIndex, date ->
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    selectedDates.add(CalendarDay(calendar, null, false))
                    availableDates.forEachIndexed daysSelection@{ childIndex, it ->
                        if (DateFormats.formatDate(it.parsedDate!!, DateFormats.getLongWeekdayDateFormat()) == DateFormats.formatDate(date, DateFormats.getLongWeekdayDateFormat())) {
                            selectedDates[parentIndex].selected = true
                            // Only a match with the first available schedule also marks the day as
                            // available.
                            if (childIndex == 0) {
                                selectedDates[parentIndex].available = true
                            }
                            // This returns from the lambda for one schedule only, so the loop goes
                            // on to check the remaining schedules.
                            return@daysSelection
                        }
                    }
                }

                // Time slots are filled only for the saved status; for a proposed reschedule the
                // section carries an empty map.
                if (interviewType != STATUS_RESCHEDULE_PROPOSED) {
                    availableDates.forEach {
                        val calendar = Calendar.getInstance()
                        calendar.time = it.parsedDate
                        val timeSlots = mutableListOf<TimeSlot2>()
                        // Slots are grouped by dateLabel, with a null label keyed under ""; each
                        // schedule appends to the existing list for its day, so several times on
                        // one day stay in schedule order.
                        timeslots[it.dateLabel ?: ""]?.let { it1 -> timeSlots.addAll(it1) }
                        timeSlots.add(TimeSlot2(it.timeLabel ?: "", it.scheduleId, it.localDate))
                        timeslots[it.dateLabel ?: ""] = timeSlots
                    }
                }
                return CalendarSection(date = from, slotsByDay = timeslots, days = selectedDates)
            }

            // Fallback when nothing is available: a window from today to eight days ahead.
            // availableDates is empty here, so no day ends up selected or available.
            val selectedDates = mutableListOf<CalendarDay>()
            val to = Calendar.getInstance()
            to.add(Calendar.DATE, 8)

            val dateList = DateFormats.getDatesBetween(Calendar.getInstance().time, to.time)
            dateList?.forEachIndexed { parentIndex, date ->
                val calendar = Calendar.getInstance()
                calendar.time = date
                selectedDates.add(CalendarDay(calendar, null, false))
                availableDates.forEachIndexed daysSelection@{ childIndex, it ->
                    if (DateFormats.formatDate(it.parsedDate!!, DateFormats.getLongWeekdayDateFormat()) == DateFormats.formatDate(date, DateFormats.getLongWeekdayDateFormat())) {
                        selectedDates[parentIndex].selected = true
                        if (childIndex == 0) {
                            selectedDates[parentIndex].available = true
                        }
                        return@daysSelection
                    }
                }
            }

            val from = Calendar.getInstance()
            // This fallback section starts at the current time and has no slot map.
            return CalendarSection(date = from, slotsByDay = null, days = selectedDates)
        }

        return null
    }

    private fun buildAdditionalTimes(): List<DetailItem>? {
        // Proposed extra times appear only for statuses other than pending acceptance, declined
        // and reschedule proposed; those three get null so that no section is added.
        if (interviewType == STATUS_PENDING_ACCEPTANCE || interviewType == STATUS_DECLINED || interviewType == STATUS_RESCHEDULE_PROPOSED) {
            return null
        }

        val data = mutableListOf<DetailItem>()

        val dateSlots = mutableListOf<InterviewSchedule>()
        // With no schedules this returns an empty list, not null, which still lets
        // buildDetailItems set the visibility flag to false.
        response?.interviewSchedules?.takeIf { it.isNotEmpty() }?.let { schedules ->
            for (slot in schedules) {
                // Unlike the availability filter, this match on "Supplier" ignores case.
                if ("Supplier".equals(slot.requestedBy, true)) {
                    dateSlots.add(slot)
                }
            }

            dateSlots.forEachIndexed { index, it ->
                if ("Supplier".equals(it.requestedBy, true)) {
                    data.add(HeaderItem(
                            if (index == 0) context?.getString(StringResourceIds.additional_times_proposed, it.timeZone) ?: "" else "",
                            it.localTime,
                            it.timeLabel + " - " + it.endTimeLabel,
                            index == dateSlots.size - 1))
                }
            }
        }

        return data
    }

    private fun buildScheduleDates(): List<DetailItem>? {
        // For pending or declined interviews, only the first accepted schedule is shown as one
        // read-only row; with none accepted the section is omitted.
        if (interviewType == STATUS_PENDING_ACCEPTANCE || interviewType == STATUS_DECLINED) {
            response?.interviewSchedules?.takeIf { it.isNotEmpty() }?.let { schedules ->
                for (slot in schedules) {
                    if (slot.accepted) {
                        return listOf(ToggleItem(
                                context?.getString(StringResourceIds.date_and_time_text) ?: "",
                                slot.localZone))
                    }
                }
            }

            return null
        }

        // A proposed reschedule shows the accepted slot alone if there is one; otherwise it lists
        // every schedule, flagging the first and last rows.
        if (interviewType == STATUS_RESCHEDULE_PROPOSED) {
            val slot = response?.interviewSchedules?.takeIf { it.isNotEmpty() }?.find { it.accepted }
            if (slot != null) {
                return listOf(ToggleItem(
                        context?.getString(StringResourceIds.date_and_time_text) ?: "",
                        slot.localZone))
            }

            val data = mutableListOf<DetailItem>()
            response?.interviewSchedules?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, it ->
                data.add(ToggleItem(
                        context?.getString(StringResourceIds.date_and_time_text) ?: "",
                        it.localZone,
                        index == 0,
                        index == (response?.interviewSchedules?.lastIndex ?: -1)))
            }

            // Null rather than an empty list lets the caller skip the section.
            return if (data.isNotEmpty()) data else null
        }

        // Other statuses show their dates through the availability calendar instead.
        return null
    }

    fun findCurrentSchedule(): InterviewSchedule? {
        // Matches against the scheduleId passed to the constructor; returns null when no schedule
        // has that id.
        return response?.interviewSchedules?.find { scheduleId == it.scheduleId }
    }

    @Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
    private fun formatDuration(): String {
        // Returns "" when there are no schedules. If schedules exist but none matches scheduleId,
        // the duration falls back to 0 and the result is "0m".
        if (!response?.interviewSchedules.isNullOrEmpty()) {
            val duration = findCurrentSchedule()?.duration ?: 0
            // Minutes are split into hours and remainder, e.g. 90 gives "1h 30m", 120 gives "2h"
            // and 45 gives "45m".
            return if (duration >= 60) {
                val hours = (duration / 60)
                val remainingMinutes = (duration % 60)
                if (remainingMinutes == 0) {
                    "${hours}h"
                } else {
                    "${hours}h ${remainingMinutes}m"
                }
            } else {
                "${duration}m"
            }
        }
        return ""
    }

    private fun getRateTypeLabel(rateType: String): String {
        // Exact, case-sensitive matching. Both "Daily" and "Per Day" map to the per-day label, and
        // any unlisted value, including "", falls back to the per-hour label.
        return context?.getString(when (rateType) {
            "Daily Tiered" -> StringResourceIds.bill_rate_daily_tiered
            "Project Based" -> StringResourceIds.bill_rate_project_based
            "Weekly" -> StringResourceIds.bill_rate_per_week
            "Per Hour Straight" -> StringResourceIds.bill_rate_per_hour_straight
            "Monthly" -> StringResourceIds.bill_rate_per_month
            "Annual Salary" -> StringResourceIds.bill_rate_annual
            "Daily" -> StringResourceIds.bill_rate_per_day
            "Variable Prorated" -> StringResourceIds.bill_rate_var_prorate
            "Daily Prorated" -> StringResourceIds.bill_rate_daily_prorate
            "Per Day" -> StringResourceIds.bill_rate_per_day
            else -> StringResourceIds.bill_rate_per_hour
        }) ?: ""
    }

    private fun getInterviewWithText(): String {
        // The "interview with" caption is left blank for pending acceptance and proposed
        // reschedules.
        return if (interviewType == STATUS_PENDING_ACCEPTANCE || interviewType == STATUS_RESCHEDULE_PROPOSED) {
            ""
        } else {
            context?.getString(StringResourceIds.interview_with_text) ?: ""
        }
    }

    @Suppress("UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
    private fun buildHeaderItem(): CandidateItem2 {
        // The logo URL is the configured base_url value followed by the relative clientLogo path;
        // without a logo the image is an empty string.
        val candidateImage = if (!response?.clientLogo.isNullOrEmpty()) {
            (context?.let { EncryptedConfig.getInstance(it).resolveConfigValue("base_url") }) + response?.clientLogo
        } else {
            ""
        }

        return CandidateItem2(
                image = candidateImage,
                sequential = getInterviewWithText(),
                name = "${response?.clientFirstName?.trim()} ${response?.clientLastName?.trim()}",
                candidateId = response?.candidateId ?: "")
    }

    private fun buildMethodItem(): DetailItem {
        return EmphasizedDualValueItem(
                context?.getString(StringResourceIds.interview_method_text) ?: "",
                response?.method ?: "",
                context?.getString(StringResourceIds.duration_text) ?: "",
                formatDuration())
    }

    private fun buildLocationItem(): DetailItem? {
        // The method is compared with localized strings, so the phone and video branches depend on
        // the response using the same wording as the device's resources.
        val methodText = if (response?.method == context?.getString(StringResourceIds.phone_text)) {
            val phone = response?.phNo ?: ""
            // When methodVal equals the localized interviewer text, the manager places the call;
            // any other value means the candidate calls.
            when (response?.methodVal) {
                context?.getString(StringResourceIds.interviewer_text) -> {
                    val label = context?.getString(StringResourceIds.manager_to_call_text) ?: ""
                    when (interviewType) {
                        // In these three statuses the manager's number is shown read-only; in all
                        // other statuses it becomes an input field.
                        STATUS_PENDING_ACCEPTANCE, STATUS_DECLINED, STATUS_RESCHEDULE_PROPOSED -> ToggleItem(label, phone)
                        else -> InputFieldItem(label, phone, true, false)
                    }
                }
                else -> {
                    ToggleItem(context?.getString(StringResourceIds.candidate_to_call_text) ?: "", phone)
                }
            }
        } else {
            // Here label holds the method value, such as an address or meeting details, and value
            // holds the localized heading; ToggleItem takes them in swapped order so the heading
            // comes first.
            val (label, value) = if (response?.method == context?.getString(StringResourceIds.video_text)) {
                (response?.methodVal ?: "") to (context?.getString(StringResourceIds.video_conference_details_text) ?: "")
            } else {
                (response?.methodVal ?: "") to (context?.getString(StringResourceIds.location_text) ?: "")
            }

            // An empty method value drops the row entirely.
            if(label.isNotEmpty()) {
                ToggleItem(value, label)
            } else return null
        }

        return methodText
    }

    private fun buildInterviewerItems(): List<DetailItem>? {
        val interviewers = response?.interviewers ?: mutableListOf<Interviewers>()
        // No interviewers means no section at all.
        return if (interviewers.isEmpty()) null
        else when {
            // The elvis binds tighter than ==, so with no context the style is compared with the
            // literal "Sequential" (and "Panel" below).
            response?.style == context?.getString(StringResourceIds.sequential_text) ?: "Sequential" -> {
                val data = mutableListOf<DetailItem>()
                // Sequential style gives one row per interviewer, with the section title on the
                // first row and the last flag on the final one.
                interviewers.forEachIndexed { index, it ->
                    val interviewerTitle = if (index == 0) {
                        context?.getString(StringResourceIds.interviewers_text) ?: ""
                    } else {
                        ""
                    }
                    data.add(HeaderItem(
                        interviewerTitle, it.name, it.label, index == interviewers.size - 1))
                }
                data
            }
            response?.style == context?.getString(StringResourceIds.panel_text) ?: "Panel" -> {
                // Panel style joins all names with ", " into a single row.
                listOf(ToggleItem(
                    context?.getString(StringResourceIds.interviewers_text) ?: "",
                    getNamesFromList(interviewers, ", ")))
            }
            else -> {
                // Any other style shows only the first interviewer's name.
                listOf(ToggleItem(
                        context?.getString(StringResourceIds.interviewers_text) ?: "",
                        interviewers[0].name ?: ""))
            }
        }
    }

    private fun buildJobItem(): DetailItem? {
        // Job title and client name share one row, which is omitted when the job title is empty.
        return if (TextUtils.isEmpty(response?.jobTitle)) null
                else DualValueItem(
                    context?.getString(StringResourceIds.job_title) ?: "",
                        response?.jobTitle ?: "",
                            context?.getString(StringResourceIds.client_name_text) ?: "",
                        response?.clientName ?: "")
    }


    private fun getNamesFromList(interviewers: List<Interviewers>?, separator: String): String {
        val data = mutableListOf<String?>()
        val list = interviewers ?: mutableListOf<Interviewers>()
        // Names are collected in list order, and a null list gives an empty string.
        list.forEach {
            data.add(it.name)
        }
        return TextUtils.join(separator, data)
    }

    private fun buildNotesItem(): DetailItem? {
        // The notes row is omitted when the notes are empty.
        return if (TextUtils.isEmpty(response?.notes)) null
            else ToggleItem(
                context?.getString(StringResourceIds.notes_text) ?: "",
                    response?.notes ?: "")
    }

    private fun buildRequestItem(): DetailItem? {
        // The request row shows the id with a "#" prefix and passes the bare id as the link value.
        return if (TextUtils.isEmpty(response?.reqId)) null
            else LinkItem(
                context?.getString(StringResourceIds.request_text) ?: "",
                    "#${response?.reqId}", "View Request",
                        response?.reqId)
    }

    private fun buildStatusItems(): List<DetailItem>? {
        // Status and cancellation reason rows appear only for a proposed reschedule. uppercase
        // uses the default locale.
        return if (interviewType == STATUS_RESCHEDULE_PROPOSED) {
            val data = mutableListOf<DetailItem>()
            data.add(ToggleItem(
                    context?.getString(StringResourceIds.status_text) ?: "",
                    response?.interviewStatus?.uppercase(Locale.getDefault()) ?: ""))
            data.add(ToggleItem(
                    context?.getString(StringResourceIds.cancelation_reason_text) ?: "",
                    response?.cancelReason?.uppercase(Locale.getDefault()) ?: ""))
            data
        } else null
    }

    fun getFullName(): String = "${response?.clientFirstName?.trim()} ${response?.clientLastName?.trim()}"

    /**
     * Rows are appended in this fixed order; each builder that returns null simply contributes
     * nothing, so the header and method rows are the only rows that are always present.
     */
    fun buildDetailItems(): List<DetailItem> {
        val data = mutableListOf<DetailItem>()
        data.add(buildHeaderItem())
        buildStatusItems()?.let { data.addAll(it) }
        data.add(buildMethodItem())
        buildLocationItem()?.let { data.add(it) }
        buildScheduleDates()?.let { data.addAll(it) }

        // Without schedules the calendar is still built; with schedules only if one allows proposing times
        val availabilityItem = if (interviewType == STATUS_RESCHEDULE_PROPOSED) {
            // A null schedule list makes any return null, and null != false is true, so a proposed
            // reschedule with no schedule data still gets a calendar.
            if (response?.interviewSchedules?.any { it.displayProposeTimeBtn } != false) {
                buildAvailabilityItem()
            } else null
        } else buildAvailabilityItem()

        availabilityItem?.let {
            data.add(it)
        }

        // The flag is set only when the section was built, and it is true only if at least one
        // supplier slot produced a row.
        buildAdditionalTimes()?.let {
            data.addAll(it)
            additionalTimesVisible = it.isNotEmpty()
        }
        buildInterviewerItems()?.let { data.addAll(it) }
        buildRequestItem()?.let { data.add(it) }
        buildJobItem()?.let { data.add(it) }
        createBillRateItem()?.let { data.add(it) }
        buildNotesItem()?.let { data.add(it) }

        return data
    }

    /**
     * Builds five fixed rows from InterviewData, leaving the duration, request link and bill rate
     * empty. The caption still depends on interviewType, which comes from the response given to
     * the constructor.
     */
    fun buildItemsFromData(data: InterviewData?): List<DetailItem> {
        val builtItems = mutableListOf<DetailItem>()
        builtItems.add(CandidateItem2("", getInterviewWithText(), "${data?.cfname ?: ""} ${data?.clname ?: ""}", data?.candidateId ?: ""))
        builtItems.add(EmphasizedDualValueItem(context?.getString(StringResourceIds.interview_method_text) ?: "",
                data?.method ?: "", context?.getString(StringResourceIds.duration_text) ?: "",
                ""))
        builtItems.add(DualValueItem(
                context?.getString(StringResourceIds.job_title) ?: "",
                data?.jobTitle ?: "",
                context?.getString(StringResourceIds.client_name_text) ?: "",
                data?.clientName ?: ""))
        builtItems.add(LinkItem(
                context?.getString(StringResourceIds.request_text) ?: "",
                "", "View Request", ""))

        builtItems.add(DualValueItem(
                context?.getString(StringResourceIds.bill_rate_text) ?: "",
                "",
                context?.getString(StringResourceIds.est_budget_text) ?: "",
                (data?.currency ?: "") + (data?.estBudgetStr ?: "")))

        return builtItems
    }

    fun getResponse(): AlvoViaResponse? {
        return response
    }

    fun isReady(): Boolean {
        // Both the context and the response must be present for the labels and values to be
        // filled.
        return context != null && response != null
    }

    fun isAdditionalTimesVisible(): Boolean {
        // Reflects the result of the last buildDetailItems call; it is false until then.
        return additionalTimesVisible
    }

    companion object {
        // Status codes as mapped by AlvoViaViewModel.mapStatusCode
        private const val STATUS_PENDING_ACCEPTANCE = 1
        private const val STATUS_SAVED = 2
        private const val STATUS_DECLINED = 3
        private const val STATUS_RESCHEDULE_PROPOSED = 4
    }
}
