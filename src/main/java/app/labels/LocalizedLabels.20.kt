package app.labels

import android.content.Context

import com.obrano.wand.R
import java.text.MessageFormat
import java.util.Locale

// Getters that look up a localized label by key and fall back to a resource string
// when the label is missing or blank, plus the display string array.
object LocalizedLabels{

  /**
   * Prefixed to the rate-type labels so they read as a suffix after a rate, e.g. a label "Daily
   * Prorate" becomes "/Daily Prorate".
   */
  private const val FORWARD_SLASH = "/"
  fun getDayLeft(context: Context): String {
    // Returns a format pattern, not finished text: "%1d" is left for the caller to fill with the
    // day count, e.g. "%1d DAY LEFT" formatted with 1 gives "1 DAY LEFT". The label is uppercased
    // in the label store's locale before the blank check.
    return LabelStore.labels()["LBL_MOBILE_DAY_LEFT"]?.toUpperCase(LabelStore.locale(context)).takeIf { it.isNullOrBlank().not() }?.let { "%1d $it" } ?: context?.resources?.getString(R.string.mgr_workforce_1_d_day) ?: ""
  }

  fun getDaysLeft(context: Context): String {
    // Same pattern shape as getDayLeft, for the plural label and its plural resource fallback.
    return LabelStore.labels()["LBL_DAYS_LEFT"]?.toUpperCase(LabelStore.locale(context)).takeIf { it.isNullOrBlank().not() }?.let { "%1d $it" } ?: context?.resources?.getString(R.string.mgr_workforce_1_d_days) ?: ""
  }

  /**
   * Context may be null here; with no usable label and no context the result is the empty string.
   */
  fun getYesText(context: Context?): String {
    return LabelStore.labels()["LBL_YES"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.yes_text) ?: ""
  }

  fun getDailyProrate(context: Context): String {
    val dailyProrateLabel = LabelStore.labels()["LBL_MOBILE_DAILY_PRORATE"]
    return dailyProrateLabel.takeIf {
      it.isNullOrBlank().not()
    }?.let {
      // Only the label gets the slash prefix; the resource fallback is returned as stored.
      FORWARD_SLASH + dailyProrateLabel
    } ?: context?.resources?.getString(R.string.bill_rate_daily_prorate) ?: ""
  }

  fun getDailyTiered(context: Context): String{
    val dailyTieredLabel  = LabelStore.labels()["LBL_RATE_APPLICATION_TYPE_DAILY_TIERED"]
    return dailyTieredLabel.takeIf {
      it.isNullOrBlank().not()
    }?.let {
      FORWARD_SLASH + dailyTieredLabel
    } ?: context?.resources?.getString(R.string.bill_rate_daily_tiered) ?: ""
  }

  fun getUsePhoto(context: Context): String {
    return  LabelStore.labels()["LBL_MOBILE_USE_PHOTO"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.use_photo) ?: ""
  }

  fun getUseFingerprint(context: Context): String {
    return  LabelStore.labels()["LBL_MOBILE_USE_FINGERPRINT"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.use_fingerprint) ?: ""
  }

  fun getSlashDtLabel(context: Context): String {
    val dtLabel: String? = FORWARD_SLASH + LabelStore.labels()["LBL_BILLING_APPROVAL_DT"].toString()
    return dtLabel.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.slash_dt_label) ?: ""
  }

  fun getSubmitted(context: Context): String {
    return  LabelStore.labels()["LBL_SUBMITTED"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.submitted) ?: ""
  }

  fun getCostCodes(context: Context): String {
    return LabelStore.labels()["LBL_MOBILE_COST_CODES"].takeIf { it.isNullOrBlank().not() } ?: context?.resources?.getString(R.string.cost_codes) ?: ""
  }
  fun getTotalAmount(context: Context): String {
    val totalAmountLabel = LabelStore.labels()["LBL_BILLING_TOTAL_AMOUNT"]
    var totalAmountString = totalAmountLabel.takeIf{
      it.isNullOrBlank().not()
    }?.let{
      // A usable label gets ": " appended, e.g. "Total Amount" becomes "Total Amount: ".
      StringBuilder().append(totalAmountLabel).append(": ").toString()
    }
    totalAmountString = if(totalAmountString == null){
      context?.resources?.getString(R.string.total_amount_colon)
    }else totalAmountString

    return totalAmountString ?: ""
  }

  fun getCeridianNotesUpdate(context: Context): String {
    val ceridianLabel = LabelStore.labels()["LBL_CERIDIAN_NOTES"]
    val updateLabel = LabelStore.labels()["LBL_UPDATE"]

    // Both labels must be non-blank; if either is missing, the whole message falls back to the
    // resource string.
    var updateMessage = ceridianLabel.takeIf {
      ceridianLabel.isNullOrBlank().not() and  updateLabel.isNullOrBlank().not()
    }?.let {
      // The notes label is a MessageFormat pattern whose {0} receives the update label.
      // MessageFormat treats single quotes as quoting, so apostrophes in the label must be doubled
      // to show.
      MessageFormat.format(ceridianLabel, updateLabel)
    }

    updateMessage = if (updateMessage == null) {
      context?.resources?.getString(R.string.get_Update_Message)
    } else {
      updateMessage
    }

    return updateMessage ?: ""
  }


  fun getTotal(context: Context): String {
    var total = LabelStore.labels()["LBL_BILLING_TOTAL"]
    total = if (total.isNullOrBlank()) {
      context?.resources?.getString(R.string.total)
    } else {
      total
    }
    return total ?: ""
  }

  fun getApproverTitleForClient(context: Context): String {
    var approverTitleForClient = LabelStore.labels()["LBL_APPROVER_TITLE_FOR_CLIENT"]
    approverTitleForClient = if (approverTitleForClient.isNullOrBlank())
      context?.resources?.getString(R.string.mgr_posting_detail_sow_client_sign)
    else approverTitleForClient

    return approverTitleForClient ?: ""
  }


  fun getApproverNameForClient(context: Context): String {
    val approverNameForClient = LabelStore.labels()["LBL_APPROVER_NAME_FOR_CLIENT"]

    return (if(approverNameForClient.isNullOrBlank())
      context?.resources?.getString(R.string.mgr_posting_detail_sow_auth_sign)
    else
      approverNameForClient) ?: ""
  }

  fun getSkip(context: Context?): String {
    var skip = LabelStore.labels()["LBL_SKIP"]
    skip = if(skip.isNullOrBlank()) context?.resources?.getString(R.string.skip)
    else skip

    return skip ?: ""
  }




  fun getAirfare(context: Context) : String {
    var airfare = LabelStore.labels()["LBL_EXPENSE_TYPE_AIRFARE"]
    airfare = if (airfare.isNullOrBlank()) context?.resources?.getString(R.string.airfare) else airfare
    return airfare ?: ""
  }

  fun getRateNow(context: Context): String {
    var rateNow = LabelStore.labels()["LBL_MOBILE_RATE_NOW"]
    rateNow = if (rateNow.isNullOrBlank()) {
      context?.resources?.getString(R.string.rate_app_accept_message)
    } else {
      rateNow
    }

    return rateNow ?: ""
  }

  fun getRateAppSubTitle(context: Context): String {
    var rateAppSubTitle = LabelStore.labels()["LBL_MOBILE_PLAYSTORE_RATE"]
    rateAppSubTitle = if (rateAppSubTitle.isNullOrBlank()) {
      context?.resources?.getString(R.string.rate_app_sub_title)
    } else {
      rateAppSubTitle
    }

    return rateAppSubTitle ?: ""
  }


  fun formatHours(context: Context,totalHours: String): String {
    return LabelStore.labels()["LBL_HRS3"].let {
      if(it.isNullOrBlank()) {
        "$totalHours ${context?.resources?.getString(R.string.hours_short_text)}"
      } else {
        "$totalHours $it"
      }
    }
  }
  fun formatPositionApproval(context: Context,totalPositions: String): String{
    // Uppercased before the blank check, so a blank label still falls through to the resource
    // pattern.
    return LabelStore.labels()["LBL_MOBILE_POSITION_APPROVAL"]?.toUpperCase(LabelStore.locale(context)).let{
      if(it.isNullOrBlank()) {
        // The resource is a MessageFormat pattern filled with the count. It is uppercased with the
        // English locale, while the label branch uses the label store's locale.
        MessageFormat.format(
          context?.resources?.getString(R.string.mgr_posting_approval_position_title),
          totalPositions
        ).toUpperCase(Locale.ENGLISH)
      }else{
        "$totalPositions $it"
      }
    }
  }
  fun getHistoryListFooter(context: Context): String {
    var headerLabel = LabelStore.labels()["LBL_MOBILE_HISTORY_BEYOND"]
    headerLabel = if (headerLabel.isNullOrBlank()) {
      context?.resources?.getString(R.string.worker_history_list_footer)
    } else {
      headerLabel
    }

    return headerLabel ?: ""
  }

  fun getNoActionItemsMessage(context: Context) : String{
    var headerLabel = LabelStore.labels()["LBL_MOBILE_ZERO_ACTION_ITEMS_COUNT"]
    headerLabel = if (headerLabel.isNullOrBlank()){
      context?.resources?.getString(R.string.no_action_items_msg)
    }else{
      headerLabel
    }
    return headerLabel ?: ""
  }
  fun getNoCardsMessage(context: Context): String {
    val label = LabelStore.labels()["LBL_MOBILE_ZERO_TIMECARD_COUNT"]
    // The label stores line breaks as a literal backslash-n sequence
    val noCardsLabel = label.toString().replace("\\n", "\n")
    // The test is on the raw label, not on noCardsLabel, because toString() on a null label gives
    // "null", which is not blank.
    return noCardsLabel.takeIf {
      label.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.no_cards_msg) ?: ""
  }

  fun getYes(context: Context?): String {
    var yes = LabelStore.labels()["LBL_YES"]
    // Unlike getYesText, this variant uppercases the label. The resource fallback is returned
    // without uppercasing.
    yes = yes?.toUpperCase(LabelStore.locale(context)).takeIf {
      it.isNullOrBlank().not()
    } ?: (context?.resources?.getString(R.string.yes))
    return yes ?: ""
  }

  fun getSubmit2(context: Context?): String {
    var submit = LabelStore.labels()["LBL_SUBMIT"]
    submit = if(submit.isNullOrBlank()) (context?.resources?.getString(R.string.submit_btn_txt)) else submit
    return submit ?: ""
  }

  fun getContactSupportCentre(context: Context): String {
    var support = LabelStore.labels()["LBL_MOBILE_CONTACT_SUPPORT_CENTER"]
    support = support.takeIf {
      support.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.label_contact_support_centre)

    return support ?: ""
  }

  fun getMyRequests(context: Context): String {
    var header = LabelStore.labels()["LBL_MOBILE_MY_REQUESTS"]
    header = if(header.isNullOrBlank()) context?.resources?.getString(R.string.posting_listing_title)
    else header
    return header ?: ""
  }

  fun getDueDate(context: Context): String {
    var dueDate = LabelStore.labels()["LBL_MILESTONE_DUE_DATE"]
    dueDate = if (dueDate.isNullOrBlank()){
      context?.resources?.getString(R.string.due_date)
    }else{
      dueDate
    }
    return dueDate ?: ""
  }

  fun getClearThisDay(context: Context): String {
    var clearDay = LabelStore.labels()["LBL_MOBILE_CLEAR_DAY"]
    clearDay = if (clearDay.isNullOrBlank()){
      context.resources?.getString(R.string.label_clear_this_day)
    }else{
      clearDay
    }
    return clearDay ?: ""
  }

  fun getManagedServiceApprovalTitle(context: Context): String{
    var approval = LabelStore.labels()["LBL_MOBHourlyILE_MANAGED_SERVICES_APPROVAL"]
    approval = approval.takeIf {
      approval.isNullOrBlank().not()
    } ?: (context?.resources?.getString(R.string.mgr_posting_approval_managed_service_worker_title))

    return approval ?: ""
  }

  fun getParkingCategory(context: Context): String {
    var category = LabelStore.labels()["LBL_MOBILE_PARKING"]
    category = category.takeIf {
        category.isNullOrBlank().not()
    } ?: (context?.resources?.getString(R.string.parking_expense_category))

    return category ?: ""
  }

  fun getPanelInterview(context: Context): String {
    var interview = LabelStore.labels()["LBL_MOBILE_PANEL_INTERVIEW"]
    interview = interview.takeIf {
      interview.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.panel_interview)

    return interview ?: ""
  }

  fun getPositionsApprovalFor(context: Context): String{
    val positionApprovalFor = LabelStore.labels()["LBL_MOBILE_POSITIONS_APPROVAL_FOR"]

    // The leading space separates this label from the text before it. The string is built even
    // when the label is null, then discarded by takeIf. The resource fallback gets no added space.
    return " $positionApprovalFor".takeIf {
      positionApprovalFor.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.head_count_type_header_2) ?: ""

  }

  fun getCurrentPasswordHint(context: Context): String{
    val currentPasswordHint = LabelStore.labels()["LBL_USERS_CURRENT_PASSWORD"]

    return currentPasswordHint.takeIf{
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.current_password_hint) ?: ""

  }

  fun getAccept(context: Context): String{
    val accept = LabelStore.labels()["LBL_ACCEPT"]

    return accept.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.accept) ?: ""
  }

  fun getChange(context: Context): String{
    var change = LabelStore.labels()["LBL_MOBILE_CHANGE"]
    change = if(change.isNullOrBlank())
    context?.resources?.getString(R.string.change)
    else change

    return change ?: ""
  }


  fun getForgotPasswordTitle(context: Context?):String{
    val forgotPasswordTitle = LabelStore.labels()["LOGIN_FORGOT_PASSWORD_ONLY_NEW"]
    return  forgotPasswordTitle.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.forgot_password_title) ?: ""
  }

  fun getForgotPasswordDescription(context: Context?):String{
    val forgotPasswordDescription = LabelStore.labels()["LBL_PASSWORD_REG_USER_MESSAGE"]
    return  forgotPasswordDescription.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.forgot_password_description) ?: ""

  }

  fun getBillingApprovalDate(context: Context, date: String): String {
    val billingApproval = LabelStore.labels()["LBL_BILLING_APPROVAL_DT"]
    val dateString = billingApproval.takeIf {
      it.isNullOrBlank().not()
    }?.let {
      // The label is a MessageFormat pattern whose {0} receives the date with a slash prefixed,
      // e.g. date "05/01" goes in as "//05/01".
      MessageFormat.format(it, FORWARD_SLASH + date)
    } ?: MessageFormat.format(context?.resources?.getString(R.string.dt_slash_pto), date)
    return dateString ?: ""
  }

  fun getInPerson(context: Context): String {
    // Uppercased before the blank check. The resource fallback is returned as stored, not
    // uppercased.
    var inPerson = LabelStore.labels()["LBL_IN_PERSON"]?.toUpperCase(LabelStore.locale(context))
    inPerson = if (inPerson.isNullOrBlank())
      context?.resources?.getString(R.string.in_person)
    else
      inPerson
    return inPerson ?: ""
  }

  fun getSubmitFeedbackButton(context: Context): String{
    // Same rule as getInPerson: only the label branch is uppercased.
    var submitFeedback = LabelStore.labels()["LBL_MOBILE_SUBMIT_FEEDBACK"]?.toUpperCase(LabelStore.locale(context))
    submitFeedback = if (submitFeedback.isNullOrBlank()){
      context?.resources?.getString(R.string.submit_feedback_button)
    }else{
      submitFeedback
    }
    return submitFeedback ?: ""
  }

  fun getSearch(context: Context): String{
    var search = LabelStore.labels()["LBL_SEARCH"]
    search = search.takeIf {
      it.isNullOrBlank().not()
    } ?: context?.resources?.getString(R.string.search_text)

    return search ?: ""
  }

  fun getAllocationNotAvailable(context: Context): String {
    var allocation = LabelStore.labels()["LBL_MOBILE_ALLOCATION_NOT_AVAILABLE"]
    allocation = if (allocation.isNullOrBlank()){
      context?.resources?.getString(R.string.worker_custom_field_allocation_not_available)
    }else{
      allocation
    }
    return allocation ?: ""
  }


  /**
   * Each entry's index in the returned array is fixed by the order below, so reordering these
   * calls changes which label appears at each position.
   */
  fun getDisplayStrings(context: Context): Array<String?> {
    val home = getHome(context)
    val request = getRequestLabel(context)
    val timeHistory = getViewTimeHistory(context)
    val expenses = addExpenses(context)
    val travelExpense = addTravelExpenses(context)
    val expenseHistory = getViewExpenseHistory(context)
    val timeEntries = getSearchResultSourceLabel(context)
    val info = getEditProfile(context)
    val mydiveristyLabel = getMyDiversityInformation(context)
    val alerts = getNotificationsHeader(context)
    val settings = getSettings(context)
    val interview = getInterviewFeedbackLower(context)
    val about = getAboutLabel(context)
    val support = getSupportCenter(context)
    val signout = getLogout(context)

    return arrayOf(
        home,
        request,
        timeHistory,
        expenses,
        travelExpense,
        expenseHistory,
        timeEntries,
        info,
        mydiveristyLabel,
        alerts,
        settings,
        interview,
        about,
        support,
        signout
    )
  }
}
