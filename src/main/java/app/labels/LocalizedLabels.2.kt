package app.labels

import android.content.Context
import com.obrano.wand.R
import java.util.Locale

object LocalizedLabels {

    private const val KEY_FINGERPRINT_NOT_RECOGNIZED = "LBL_MOBILE_FINGERPRINT_NOT_RECOGNIZED"

    //Expenses and timecard labels
    private const val KEY_LIGHT_RAIL = "LBL_EXPENSE_TYPE_LIGHTRAIL"
    private const val KEY_AUTO_MILEAGE = "LBL_EXPENSE_CAT_AUTO_MILEAGE"
    private const val KEY_ADD_TRAVEL_EXPENSES = "LBL_MOBILE_ADD_TRAVEL_EXPENSES"
    private const val KEY_LODGING = "LBL_LODGING"
    private const val KEY_ENTERTAINMENT = "LBL_EXPENSE_CAT_ENTERTAINMENT"
    private const val KEY_HOUR_SHORT = "LBL_HOUR_SHORT"
    private const val KEY_DAY = "LBL_DAY"
    private const val KEY_OUTSTANDING_TIMECARD = "LBL_MOBILE_TIME_CARD_OUTSTANDING"
    private const val KEY_TIMECARD_TO_APPROVE = "LBL_MOBILE_TIMECARD_TO_APPROVE"
    private const val KEY_NEW_BILL_RATE = "LBL_NEW_BILL_RATE"
    private const val KEY_NEW_END_DATE = "LBL_NEW_END_DATE"
    private const val KEY_REVIEW_TIMES_PROPOSED = "LBL_MOBILE_REVIEW_TIMES_PROPOSED"
    private const val KEY_QUOTE_AMOUNT_LOW_HIGH = "LBL_MOBILE_QUOTE_AMOUNT"
    private const val KEY_LOW_HIGH = "LBL_MOBILE_LOW_HIGH"
    private const val KEY_HIGH_LOW = "LBL_MOBILE_HIGH_LOW"
    private const val KEY_WORK_PERIOD_ENDING = "LBL_MOBILE_WORK_PERIOD_ENDING"
    private const val KEY_SIGNATURE = "LBL_SIGNATURE"
    private const val KEY_ENGMT_STARTS = "LBL_RPT_UI_STATS_ENGAGEMENT_START"
    private const val KEY_LOCATION = "LBL_LOCATION"
    private const val KEY_CONTINUE = "LBL_CONTINUE"


    private const val KEY_JOB_INVITATION_DETAIL = "LBL_MOBILE_JOB_INVITATION_INSTRUCTION"
    private const val KEY_DO_NOT_RECEIVE_JOB_INVITES = "LBL_MOBILE_JOB_INVITATION_STOP"
    private const val KEY_TALENT_NETWORK = "LBL_MOBILE_TALENT_NETWORK_STOP_PUSH_NOTIFICATIONS"

    //Fingerprint login
    private const val KEY_FINGERPRINT_LOGIN = "LBL_MOBILE_FINGERPRINT_LOGIN"
    private const val KEY_FINGERPRINT_CONFIRM = "LBL_MOBILE_FINGERPRINT_CONFIRM"
    private const val KEY_FINGERPRINT_TOUCH_SENSOR = "LBL_MOBILE_TOUCH_SENSOR"
    private const val KEY_FINGERPRINT_LOGOUT_MSG = "LBL_MOBILE_ENABLE_FINGERPRINT"
    private const val KEY_TRY_AGAIN = "LBL_MOBILE_TRY_AGAIN"
    private const val KEY_FINGERPRINT_SUCCESS = "LBL_MOBILE_FINGERPRINT_RECOGNIZED"
    //Candidates
    private const val KEY_INTERVIEW_CANDIDATES = "LBL_INTERVIEW_CANDIDATES"
    private const val KEY_NEW_TALENT = "LBL_NEW_TALENT"
    private const val KEY_NEW_CANDIDATE = "LBL_MOBILE_NEW_CANDIDATE"
    private const val KEY_ONEONONE = "LBL_RADIO_BTN_ON"
    private const val KEY_POSITION = "LBL_TITLE"
    private const val KEY_BASE_SALARY = "LBL_BASE_SALARY"
    private const val KEY_BILLRATE = "LBL_BILLING_BILL_RATE"
    private const val KEY_CARD = "LBL_MOBILE_CARD"
    private const val KEY_QUOTES = "LBL_QUOTES"
    private const val KEY_OVER_OR_UNDER = "LBL_OVER_OR_UNDER"
    private const val KEY_NEVER_MIND = "LBL_MOBILE_NEVER_MIND"
    private const val KEY_ADD_TO_CALENDER = "LBL_ADD_TO_CALENDAR"
    private const val KEY_COPYRIGHT = "LBL_COPYRIGHT"


    @JvmStatic
    fun projectDescriptionTitle(context: Context?): String {
        // The cast throws ClassCastException if the map holds a non-String value under this key. A
        // missing key gives null and drops through to the resource.
        var title =
            LabelStore.labels()[KEY_POSITION] as String?
        if (!title.isNullOrBlank()) return title!!

        title = context?.resources?.getString(R.string.mgr_proj_desc_title)

        return title ?: ""
    }

    @JvmStatic
    fun engagementLocationCaps(context: Context?): String {
        var locationLabel =
            LabelStore.labels()[KEY_LOCATION] as String?
        locationLabel = if (locationLabel != null) {
            // Upper-casing runs before the blank check. A blank label stays blank after it, so it
            // still falls through to the resource.
            val locale = LabelStore.locale(context)
            locationLabel.toUpperCase(locale)
        } else null

        if (!locationLabel.isNullOrBlank()) return locationLabel!!

        locationLabel =
            context?.resources?.getString(R.string.workforce_eng_engagement_location)

        return if (locationLabel != null) {
            // Locale.US keeps the fallback independent of the device default locale. With a
            // Turkish default, "i" would instead become a dotted capital İ.
            locationLabel.toUpperCase(Locale.US)
        } else ""
    }

    @JvmStatic
    fun engagementStartCaps(context: Context?): String {
        var locationLabel =
            LabelStore.labels()[KEY_ENGMT_STARTS] as String?
        locationLabel = if (locationLabel != null) {
            val locale = LabelStore.locale(context)
            locationLabel.toUpperCase(locale)
        } else null

        if (!locationLabel.isNullOrBlank()) return locationLabel!!

        locationLabel =
            context?.resources?.getString(R.string.engmt_starts_caps)

        // Unlike engagementLocationCaps, this resource text is returned without upper-casing.
        return if (locationLabel != null) {
            locationLabel
        } else ""
    }

    /**
     * Context is non-null here, so a Java caller passing null fails on entry with
     * NullPointerException before any lookup. The accessors taking Context? accept null instead.
     */
    @JvmStatic
    fun jobInvitationDetail(context: Context): String {
        var detailLabel =
            LabelStore.labels()[KEY_JOB_INVITATION_DETAIL] as String?

        if (!detailLabel.isNullOrBlank()) return detailLabel!!

        detailLabel = context.resources?.getString(R.string.job_invitation_detail)

        return detailLabel ?: ""
    }

    @JvmStatic
    fun doNotReceiveJobInvites(context: Context): String {
        var detailLabel =
            LabelStore.labels()[KEY_DO_NOT_RECEIVE_JOB_INVITES] as String?

        if (!detailLabel.isNullOrBlank()) return detailLabel!!

        detailLabel = context.resources?.getString(R.string.do_not_receive_job_invites_text)

        return detailLabel ?: ""
    }

    @JvmStatic
    fun continueButtonCaps(context: Context?): String {
        var continueLabel =
            LabelStore.labels()[KEY_CONTINUE] as String?

        if (!continueLabel.isNullOrBlank()) return continueLabel!!

        continueLabel = context?.resources?.getString(R.string.continue_btn_label)

        // Only the resource fallback is upper-cased here. A label from LabelStore is returned
        // exactly as stored.
        continueLabel = if (continueLabel != null) {
            continueLabel.toUpperCase(Locale.US)
        } else null

        return continueLabel ?: ""
    }

    /**
     * This shares KEY_CONTINUE with continueButtonCaps. The two differ only in whether the
     * fallback is upper-cased.
     */
    @JvmStatic
    fun continueButton(context: Context?): String {
        var continueLabel =
            LabelStore.labels()[KEY_CONTINUE] as String?

        if (!continueLabel.isNullOrBlank()) return continueLabel!!

        continueLabel = context?.resources?.getString(R.string.continue_btn_label)

        return continueLabel ?: ""
    }

    @JvmStatic
    fun doNotReceivePushNotifications(context: Context): String {
        var detailLabel =
            LabelStore.labels()[KEY_TALENT_NETWORK] as String?

        if (!detailLabel.isNullOrBlank()) return detailLabel!!

        detailLabel = context.resources?.getString(R.string.do_not_receive_push_notifications_text)

        return detailLabel ?: ""
    }

    @JvmStatic
    fun fingerprintScreenDetails(context: Context?): String {
        val confirmLabel =
            LabelStore.labels()[KEY_FINGERPRINT_CONFIRM] as String?
        // The label carries escaped "\n" sequences; turn them into real line breaks
        var message: String? = confirmLabel.toString().replace("\\n", "\n")

        // message is built before the check. For a null label, toString() gives "null", but the
        // blank check on confirmLabel still sends that case to the resource. The resource text
        // gets no "\n" replacement.
        if (!confirmLabel.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_screen_details)

        return message ?: ""
    }

    @JvmStatic
    fun fingerprintLogin(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_LOGIN] as String?
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_login)
        return message ?: ""
    }

    /**
     * quotesButton and quotesTab read the same KEY_QUOTES label. Only their fallback resources
     * differ.
     */
    @JvmStatic
    fun quotesButton(context: Context): String {
        var label =
            LabelStore.labels()[KEY_QUOTES] as String?
        if (!label.isNullOrBlank()) return label!!

        label = context.resources?.getString(R.string.mgr_posting_detail_quotes_btn_title)
        return label ?: ""
    }

    @JvmStatic
    fun quotesTab(context: Context): String {
        var label =
            LabelStore.labels()[KEY_QUOTES] as String?
        if (!label.isNullOrBlank()) return label!!

        label = context.resources?.getString(R.string.mgr_new_talent_quotes_tab)
        return label ?: ""
    }

    @JvmStatic
    fun oneOnOne(context: Context?): String {
        var oneOnOne =
            LabelStore.labels()[KEY_ONEONONE] as String?
        oneOnOne = if (oneOnOne != null) {
            val locale = LabelStore.locale(context)
            oneOnOne.toLowerCase(locale)
        } else null

        // The label is lower-cased with the LabelStore locale and then wrapped, e.g. "On" becomes
        // "1-on-1". The resource fallback is returned as stored.
        if (!oneOnOne.isNullOrBlank()) return "1-$oneOnOne-1"

        oneOnOne = context?.resources?.getString(R.string.one_on_one)

        return oneOnOne ?: ""
    }

    @JvmStatic
    fun interviewCandidates(context: Context): String {
        var newCandidate =
            LabelStore.labels()[KEY_INTERVIEW_CANDIDATES] as String?
        if (!newCandidate.isNullOrBlank()) return newCandidate!!

        newCandidate = context.resources?.getString(R.string.mgr_new_talent_candidates_tab)

        return newCandidate ?: ""
    }

    @JvmStatic
    fun belvaLia(context: Context?): String {
        var belvaLia =
            LabelStore.labels()[KEY_NEW_TALENT] as String?
        if (!belvaLia.isNullOrBlank()) return belvaLia!!

        belvaLia = context?.resources?.getString(R.string.menu_new_talent_title)

        return belvaLia ?: ""
    }

    private fun newCandidate(context: Context): String {
        var newCandidate =
            LabelStore.labels()[KEY_NEW_CANDIDATE] as String?
        if (!newCandidate.isNullOrBlank()) return newCandidate!!

        newCandidate = context.resources?.getString(R.string.mgr_candidates_filter_new_candidate)

        return newCandidate ?: ""
    }

    @JvmStatic
    fun fingerprintSuccessMessage(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_SUCCESS] as String?
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_success_msg)

        return message ?: ""
    }

    @JvmStatic
    fun fingerprintFailureMessage(context: Context?): String {
        val fingerprintLabel =
            LabelStore.labels()[KEY_FINGERPRINT_NOT_RECOGNIZED] as String?

        val tryAgainLabel =
            LabelStore.labels()[KEY_TRY_AGAIN] as String?

        if (!fingerprintLabel.isNullOrBlank() && !tryAgainLabel.isNullOrBlank()) return "{$fingerprintLabel}\n{$tryAgainLabel}"

        // The resource is used unless both the not-recognized and the try-again labels are
        // non-blank. The two labels are joined across two lines.
        return context?.resources?.getString(R.string.fingerprint_failure_msg)
            ?: ""
    }

    @JvmStatic
    fun fingerprintLogoutMessage(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_LOGOUT_MSG] as String?
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_need_to_logout_msg)

        return message ?: ""
    }

    @JvmStatic
    fun fingerprintHint(context: Context?): String {
        var message =
            LabelStore.labels()[KEY_FINGERPRINT_TOUCH_SENSOR] as String?
        if (!message.isNullOrBlank()) return message!!

        message =
            context?.resources?.getString(R.string.fingerprint_hint)

        return message ?: ""
    }

    @JvmStatic
    fun addToCalendarCaps(context: Context?): String {
        var calendarLabel =
            LabelStore.labels()[KEY_ADD_TO_CALENDER] as String?
        calendarLabel = if (calendarLabel != null) {
            // The label is upper-cased with the LabelStore locale. The resource fallback below is
            // returned without upper-casing.
            val locale = LabelStore.locale(context)
            calendarLabel.toUpperCase(locale)
        } else null

        if (!calendarLabel.isNullOrBlank()) return calendarLabel!!

        calendarLabel = context?.resources?.getString(R.string.add_to_calendar_button_caps)

        return calendarLabel ?: ""
    }

    private fun lightRail(context: Context): String {
        var lightRail =
            LabelStore.labels()[KEY_LIGHT_RAIL] as String?
        if (!lightRail.isNullOrBlank()) return lightRail!!

        lightRail = context.resources?.getString(R.string.light_rail)

        return lightRail ?: ""
    }

    @JvmStatic
    fun lodging(context: Context?): String {

        var lodging =
            LabelStore.labels()[KEY_LODGING] as String?
        if (!lodging.isNullOrBlank()) return lodging!!

        lodging = context?.resources?.getString(R.string.lodging)

        return lodging ?: ""
    }

    @JvmStatic
    fun autoMileage(context: Context?): String {

        var autoMileage =
            LabelStore.labels()[KEY_AUTO_MILEAGE] as String?
        if (!autoMileage.isNullOrBlank()) return autoMileage!!

        autoMileage = context?.resources?.getString(R.string.auto_mileage)

        return autoMileage ?: ""
    }

    private fun addTravelExpenses(context: Context): String {

        var addTravelExpenses =
            LabelStore.labels()[KEY_ADD_TRAVEL_EXPENSES] as String?
        if (!addTravelExpenses.isNullOrBlank()) return addTravelExpenses!!

        addTravelExpenses = context.resources?.getString(R.string.add_travel_expenses)

        return addTravelExpenses ?: ""
    }

    @JvmStatic
    fun entertainment(context: Context?): String {

        var entertainment =
            LabelStore.labels()[KEY_ENTERTAINMENT] as String?
        if (!entertainment.isNullOrBlank()) return entertainment!!

        entertainment = context?.resources?.getString(R.string.entertainment)

        return entertainment ?: ""
    }

    /**
     * A label from LabelStore gets a leading slash, e.g. "hr" becomes "/hr". The resource text is
     * returned unchanged.
     */
    @JvmStatic
    fun hourUnit(context: Context?): String {

        var hourUnit =
            LabelStore.labels()[KEY_HOUR_SHORT] as String?
        if (!hourUnit.isNullOrBlank()) return "/$hourUnit"

        hourUnit = context?.resources?.getString(R.string._hr)

        return hourUnit ?: ""
    }

    /**
     * This follows the same rule as hourUnit: "day" becomes "/day", and the resource text is
     * returned unchanged.
     */
    @JvmStatic
    fun dayUnit(context: Context): String {

        var dayUnit =
            LabelStore.labels()[KEY_DAY] as String?
        if (!dayUnit.isNullOrBlank()) return "/$dayUnit"

        dayUnit = context.resources?.getString(R.string._day)

        return dayUnit ?: ""
    }

    @JvmStatic
    fun baseSalary(context: Context): String {

        var baseSalary =
            LabelStore.labels()[KEY_BASE_SALARY] as String?
        if (!baseSalary.isNullOrBlank()) return baseSalary!!

        baseSalary = context.resources?.getString(R.string.mgr_posting_detail_header_req_basic_sal)

        return baseSalary ?: ""
    }

    @JvmStatic
    fun billRate(context: Context?): String {

        var billRate =
            LabelStore.labels()[KEY_BILLRATE] as String?
        if (!billRate.isNullOrBlank()) return billRate!!

        billRate = context?.resources?.getString(R.string.mgr_posting_detail_header_req_bill_rate)

        return billRate ?: ""
    }

    /**
     * A label from LabelStore gets one trailing space, e.g. "Card" becomes "Card ". The resource
     * text is returned unchanged.
     */
    @JvmStatic
    fun card(context: Context?): String {

        var card = LabelStore.labels()[KEY_CARD] as String?
        if (!card.isNullOrBlank()) return "$card "
        card = context?.resources?.getString(R.string.card_)

        return card ?: ""
    }

    @JvmStatic
    fun overOrUnder(context: Context?): String {
        var overOrUnder =
            LabelStore.labels()[KEY_OVER_OR_UNDER] as String?
        overOrUnder = if (overOrUnder != null) {
            // The label is upper-cased with the LabelStore locale. The resource fallback further
            // down is upper-cased with Locale.US.
            val locale = LabelStore.locale(context)
            overOrUnder.toUpperCase(locale)
        } else null

        if (!overOrUnder.isNullOrBlank()) return overOrUnder!!

        overOrUnder = context?.resources?.getString(R.string.over_under)
        overOrUnder = if (overOrUnder != null) {
            overOrUnder.toUpperCase(Locale.US)
        } else null

        return overOrUnder ?: ""
    }

    @JvmStatic
    fun neverMind(context: Context): String {
        var neverMind =
            LabelStore.labels()[KEY_NEVER_MIND] as String?
        if (!neverMind.isNullOrBlank()) return neverMind!!

        neverMind = context.resources?.getString(R.string.never_mind)

        return neverMind ?: ""
    }

    /**
     * A label from LabelStore gets one trailing space, e.g. "Week ending" becomes "Week ending ".
     * The resource text is returned unchanged.
     */
    @JvmStatic
    fun workPeriodEnding(context: Context?): String {
        val workPeriodEnding =
            LabelStore.labels()[KEY_WORK_PERIOD_ENDING] as String?
        if (!workPeriodEnding.isNullOrBlank()) return "$workPeriodEnding "

        return context?.resources?.getString(R.string.work_period_ending) ?: ""
    }

    @JvmStatic
    fun signature(context: Context?): String {
        var workPeriodEnding =
            LabelStore.labels()[KEY_SIGNATURE] as String?
        if (!workPeriodEnding.isNullOrBlank()) return workPeriodEnding!!

        workPeriodEnding = context?.resources?.getString(R.string.signature)

        return workPeriodEnding ?: ""
    }

    @JvmStatic
    fun outstandingTimecard(context: Context?): String {
        var outStandingTimecards =
            LabelStore.labels()[KEY_OUTSTANDING_TIMECARD] as String?
        if (!outStandingTimecards.isNullOrBlank()) return outStandingTimecards!!

        outStandingTimecards = context?.resources?.getString(R.string.outstanding_timecard)
        return outStandingTimecards ?: ""
    }

    @JvmStatic
    fun timecardToApprove(context: Context?): String {
        var timeCardToApprove =
            LabelStore.labels()[KEY_TIMECARD_TO_APPROVE] as String?

        if (!timeCardToApprove.isNullOrBlank()) return timeCardToApprove!!

        timeCardToApprove = context?.resources?.getString(R.string.timecard_to_approve)

        return timeCardToApprove ?: ""
    }

    @JvmStatic
    fun newBillRate(context: Context?): String {
        var billRate =
            LabelStore.labels()[KEY_NEW_BILL_RATE] as String?

        if (!billRate.isNullOrBlank()) return billRate!!

        billRate = context?.resources?.getString(R.string.new_bill_rate)

        return billRate ?: ""
    }

    @JvmStatic
    fun newEndDate(context: Context?): String {
        var endDate =
            LabelStore.labels()[KEY_NEW_END_DATE] as String?

        if (!endDate.isNullOrBlank()) return endDate!!

        endDate = context?.resources?.getString(R.string.new_end_date)

        return endDate ?: ""
    }

    @JvmStatic
    fun reviewTimeProposed(context: Context?): String {
        var timeProposed =
            LabelStore.labels()[KEY_REVIEW_TIMES_PROPOSED] as String?
        if (!timeProposed.isNullOrBlank()) return timeProposed!!

        timeProposed = context?.resources?.getString(R.string.review_time_proposed)

        return timeProposed ?: ""
    }

    /**
     * Both labels must be non-blank, or the whole string comes from the resource. Example: "Quote
     * amount" and "low-high" give "Quote amount (low-high)".
     */
    @JvmStatic
    fun quoteAmountLowHigh(context: Context): String {
        val quoteLabel =
            LabelStore.labels()[KEY_QUOTE_AMOUNT_LOW_HIGH] as String?

        val lowHighLabel =
            LabelStore.labels()[KEY_LOW_HIGH] as String?

        if (!quoteLabel.isNullOrBlank() && !lowHighLabel.isNullOrBlank()
        ) return "$quoteLabel ($lowHighLabel)"

        val quoteAmount =
            context.resources?.getString(R.string.quote_amt_low_high).toString()
        return quoteAmount
    }

    /**
     * This uses the same layout and quote label as quoteAmountLowHigh, but with the KEY_HIGH_LOW
     * label inside the parentheses.
     */
    @JvmStatic
    fun quoteAmountHighLow(context: Context): String {
        val quoteLabel =
            LabelStore.labels()[KEY_QUOTE_AMOUNT_LOW_HIGH] as String?

        val lowHighLabel =
            LabelStore.labels()[KEY_HIGH_LOW] as String?

        if (!quoteLabel.isNullOrBlank() && !lowHighLabel.isNullOrBlank()
        ) return "$quoteLabel ($lowHighLabel)"

        val quoteAmount =
            context.resources?.getString(R.string.quote_amt_high_low).toString()
        return quoteAmount
    }


    @JvmStatic
    fun copyright(context: Context?): String {
        val copyright =
            LabelStore.labels()[KEY_COPYRIGHT] as String?
        if (!copyright.isNullOrBlank()) return "$copyright \u00A9 {0} Example Co"
        return context?.resources?.getString(R.string.copyright) ?: ""
    }


}
