/*
 * Turns an engagement detail response, or an engagement summary record, into ordered lists of
 * ItemCounter rows for a list screen, with labels and format strings read through the held
 * Context. buildDetailItems and buildOverviewItems walk the response and add most rows only when
 * at least one of their backing fields is non-empty. Each row is made by a private factory that
 * reads the same shared context and response. buildItemsFor builds rows from an EngagementData
 * instead, picking a layout from its type. appendDraftBillings and removeDraftBillings add or drop
 * the blank-header and draft-billings pair on a list that is already built, finding it by the
 * localized label text.
 */
package app.engagement.detail

import android.content.Context
import android.text.TextUtils
import app.resources.StringResourceIds
import app.config.EncryptedConfig
import app.core.sizing.AttachmentItem
import app.core.sizing.BudgetSummaryItem
import app.core.sizing.DetailLinkItem
import app.core.sizing.DualPairItem
import app.core.sizing.DualPairSecondaryItem
import app.core.sizing.EngagementCountItem
import app.core.sizing.ItemCounter
import app.core.sizing.KeyValueItem
import app.core.sizing.LocationDesignationItem
import app.core.sizing.ProjectHeaderItem
import app.core.sizing.RevisedFieldsItem
import app.core.sizing.SectionHeaderItem
import app.core.sizing.SummaryItem
import app.errors.ErrorMessages
import app.util3.TextFormatter.Companion.fromHtml2
import com.obrano.wand.supplier.actionitems.expense.engagement.model.EngDetailResponse
import com.obrano.wand.supplier.engagements.model.EngagementData

/**
 * Both values are nullable vars. Most labels fall back to an empty string when context is null, so
 * rows can still be built without it.
 */
class EngagementDetailBuilder(
    private var context: Context?,
    private var response: EngDetailResponse?
) {

    /**
     * Matches the first EngagementCountItem whose key equals the localized draft_billings text, so
     * the match depends on the current locale's string. A null list is returned unchanged.
     */
    fun removeDraftBillings(data: MutableList<ItemCounter>?): MutableList<ItemCounter>? {
        if (data != null) {
            for (item in data) {
                if (item is EngagementCountItem) {
                    val itemCounter = item
                    if (itemCounter.key == context?.getString(StringResourceIds.draft_billings)) {
                        // Removes the draft billings row together with the row before it
                        val index = data.indexOf(item)
                        data.removeAt(index)
                        data.removeAt(index - 1)
                        // The list was just changed inside a for-each over it, so the loop has to
                        // stop here; another iteration would hit the changed list's iterator and
                        // throw ConcurrentModificationException.
                        break
                    }
                }
            }
        }
        return data
    }

    /**
     * Adds the pair only when a response is held, and the draft row carries that response. Nothing
     * checks for an existing pair, so calling this twice adds two pairs. A null list stays null.
     */
    fun appendDraftBillings(data: MutableList<ItemCounter>?): MutableList<ItemCounter>? {
        if (response != null) {
            data?.add(sectionRow(""))
            data?.add(
                responseRow(
                    context?.getString(StringResourceIds.draft_billings) ?: "",
                    "",
                    response
                )
            )
        }
        return data
    }

    /**
     * Builds a compact row set from an EngagementData, not from the held response. Values go
     * through toString, so a missing field shows up as the text null.
     */
    fun buildItemsFor(engagement: EngagementData?): MutableList<ItemCounter> {
        val data = ArrayList<ItemCounter>()
        // equals here is the nullable String extension, so a null engagement or a null type is
        // treated as not Staffing and takes the else branch.
        if (engagement?.type.equals("Staffing")) {
            // The img_url format is used twice: once with the configured base_url and the client
            // logo, and once with the eng_id_format text and the engagement id.
            data.add(
                RevisedFieldsItem(
                    String.format(
                        context?.getString(StringResourceIds.img_url) ?: "",
                        context?.let { EncryptedConfig.getInstance(it).resolveConfigValue("base_url") },
                        engagement?.clientLogo.toString()
                    ),
                    engagement?.clientName.toString(),
                    String.format(
                        context?.getString(StringResourceIds.img_url) ?: "",
                        context?.getString(StringResourceIds.eng_id_format),
                        engagement?.engagementId.toString()
                    ),
                    "", "",
                    false
                )
            )
            // The worker link gets a null response, so it has no detail record to open, unlike
            // workerRow.
            data.add(
                DetailLinkItem(
                    context?.getString(StringResourceIds.eng_worker) ?: "",
                    String.format(
                        context?.getString(StringResourceIds.first_and_last_name) ?: "",
                        engagement?.workerName.toString(), ""
                    ),
                    context?.getString(StringResourceIds.eng_view_profile) ?: "",
                    null
                )
            )
            // The category half is left empty because EngagementData supplies no category here.
            data.add(
                DualPairItem(
                    context?.getString(StringResourceIds.req_job_title) ?: "",
                    engagement?.positionName.toString(),
                    context?.getString(StringResourceIds.req_job_category) ?: "",
                    ""
                )
            )
        } else {
            data.add(
                ProjectHeaderItem(
                    engagement?.projectName.toString(),
                    (context?.getString(StringResourceIds.eng_id_format) ?: "") + engagement?.engagementId.toString(),
                    ""
                )
            )
            // Uses the singular string when the absolute value of daysLeft is 1, so both 1 and -1
            // get the singular wording. 0 and a null daysLeft (which counts as 0) get the plural
            // one.
            val daysPending =
                if (kotlin.math.abs(engagement?.daysLeft ?: 0) == 1)
                    context?.getString(StringResourceIds.engagement_1d_day_left) ?: ""
                else
                    context?.getString(StringResourceIds.engagement_2d_days_left) ?: ""
            val daysValue = String.format(daysPending, engagement?.daysLeft ?: 0)
            // The percent is parsed by dropping "%", trimming and truncating. For example "42.7%"
            // becomes 42.7 and then 42, while a null or non-numeric value gives 0. The caption for
            // that case would read "42.7% of 1000".
            data.add(
                BudgetSummaryItem(
                    daysValue,
                    engagement?.billedPercent.toString().replace("%", "").trim().toDoubleOrNull()?.toInt() ?: 0,
                    engagement?.billedPercent.toString().trim() + " of " + engagement?.totalAmount.toString().trim()
                )
            )
            data.add(sectionRow(context?.getString(StringResourceIds.engagement_information) ?: ""))
            data.add(
                KeyValueItem(
                    context?.getString(StringResourceIds.engagement_type) ?: "",
                    engagement?.customEngagementType.toString()
                )
            )
        }
        return data
    }

    /**
     * The pending-acceptance header is always the first row. Each later row appears when either of
     * its paired fields is non-empty. If the other half is null, it reaches the row as the text
     * null.
     */
    fun buildDetailItems(): MutableList<ItemCounter> {
        val data = ArrayList<ItemCounter>()
        data.add(pendingAcceptanceRow())
        if ((!response?.workerFirstName.isNullOrEmpty()) || (!response?.workerLastName.isNullOrEmpty())) {
            data.add(workerRow())
        }
        if ((!response?.startDate.isNullOrEmpty()) || (!response?.endDate.isNullOrEmpty())) {
            data.add(dateRow())
        }
        if ((!response?.jobTitle.isNullOrEmpty()) || (!response?.jobCategory.isNullOrEmpty())) {
            data.add(jobRow())
        }
        if ((!response?.managerFirstName.isNullOrEmpty()) || (!response?.managerLastName.isNullOrEmpty())) {
            data.add(managerRow())
        }
        if ((!response?.mspContactFirstName.isNullOrEmpty()) || (!response?.mspContactLastName.isNullOrEmpty())) {
            data.add(contactRow())
        }
        if ((!response?.address.isNullOrEmpty()) || (!response?.city.isNullOrEmpty()) || (!response?.state.isNullOrEmpty())) {
            data.add(addressRow())
        }
        // Adds one row per attachment. Only the first row gets the section label and the border
        // flag, and only the last gets the show flag. For three attachments the labels are
        // Attachments, "", "", show is false, false, true, and single is false.
        if (!response?.attachments.isNullOrEmpty()) {
            for (i in response?.attachments!!.indices) {
                data.add(attachmentRow(
                    if (i == 0) context?.getString(StringResourceIds.attachments) ?: "" else "",
                    response?.attachments!![i].name ?: "",
                    response?.attachments!![i].url ?: "",
                    i == response?.attachments!!.size - 1,
                    i == 0,
                    response?.attachments!!.size == 1
                ))
            }
        }
        // Duties, skills and education rows pass an empty count, so their count flag is false, and
        // each row carries the whole response.
        if (!response?.duties.isNullOrEmpty()) {
            data.add(responseRow(context!!.getString(StringResourceIds.duties), "", response))
        }
        if (!response?.skills.isNullOrEmpty() || !response?.skillsRequired.isNullOrEmpty() || !response?.skillsAdditional.isNullOrEmpty()) {
            data.add(responseRow(context!!.getString(StringResourceIds.skills), "", response))
        }
        if (!response?.education.isNullOrEmpty()) {
            data.add(responseRow(context!!.getString(StringResourceIds.education), "", response))
        }
        return data
    }

    /**
     * Shows the project name only when requisitionType is exactly "Project", and the job title
     * otherwise. A null name becomes the text null through the template.
     */
    fun getSubtitle() = String.format(
        context?.getString(StringResourceIds.req_header_subtitle) ?: "",
        if (isProject()) "${response?.projectName}" else "${response?.jobTitle}",
        response?.clientName.toString()
    )

    /**
     * Row order is: id header, dates, budget, a section header that is always added, type, client,
     * manager, department, client location, work location, quote, workers, billing history, then
     * draft billings.
     */
    fun buildOverviewItems(): MutableList<ItemCounter> {
        val data = ArrayList<ItemCounter>()
        if (!response?.projectName.isNullOrEmpty()) {
            data.add(idRow())
        }
        if ((!response?.startDate.isNullOrEmpty()) || (!response?.endDate.isNullOrEmpty())) {
            data.add(dateRow())
        }
        // The budget row is added when any one of percent, total or currency is present, even if
        // the other two are missing.
        if ((!response?.billedPercent.isNullOrEmpty()) || (!response?.totalAmount.isNullOrEmpty()) || (!response?.currency.isNullOrEmpty())) {
            data.add(daysLeftRow())
        }
        data.add(sectionRow(context?.getString(StringResourceIds.engagement_information) ?: ""))
        if ((!response?.customRequisitionType.isNullOrEmpty()) || (!response?.requisitionType.isNullOrEmpty())) {
            data.add(typeRow())
        }
        if (!response?.clientName.isNullOrEmpty()) {
            data.add(clientRow())
        }
        if ((!response?.managerFirstName.isNullOrEmpty()) || (!response?.managerLastName.isNullOrEmpty())) {
            data.add(managerRow())
        }
        if ((!response?.customDepartmentName.isNullOrEmpty()) || (!response?.departmentName.isNullOrEmpty())) {
            data.add(departmentRow())
        }
        if (!response?.clientLocation.isNullOrEmpty()) {
            data.add(locationRow())
        }
        if (!response?.workLocation.isNullOrEmpty()) {
            data.add(workLocationRow())
        }
        // Only an explicit true adds the row; a null flag counts as false.
        if (response?.hasQuotePermission == true) {
            data.add(responseRow(context?.getString(StringResourceIds.quote) ?: "", "", response))
        }
        // The workers row passes solvoZa's string form as its count. That text is never empty (a
        // null gives the text null), so responseRow marks its count flag true.
        if (response?.hasSolvoZa == true) {
            data.add(sectionRow(""))
            data.add(
                responseRow(
                    context?.getString(StringResourceIds.project_workers) ?: "",
                    response?.solvoZa.toString(), response
                )
            )
        }
        // Billing history is always present. Draft billings, when flagged, follows it as the last
        // row, under the blank header that removeDraftBillings drops with it.
        data.add(responseRow(context?.getString(StringResourceIds.billing_history) ?: "", "", response))
        if (response?.isDraftBillingPresent == true) {
            data.add(sectionRow(""))
            data.add(responseRow(context?.getString(StringResourceIds.draft_billings) ?: "", "", response))
        }
        return data
    }

    /**
     * True only when both the context and the response are held.
     */
    fun hasContext() = (context != null && response != null)

    /**
     * This is an exact, case-sensitive comparison; a null response or type gives false.
     */
    fun isProject() = (response?.requisitionType == "Project")

    /**
     * Uses requisitionId and reqStatus, while buildItemsFor's header uses engagementId and no
     * status.
     */
    private fun idRow(): ItemCounter = ProjectHeaderItem(
        response?.projectName.toString(),
        (context?.getString(StringResourceIds.eng_id_format) ?: "") + response?.requisitionId.toString(),
        response?.reqStatus.toString()
    )

    private fun jobRow(): ItemCounter = DualPairItem(
        context?.getString(StringResourceIds.req_job_title) ?: "",
        response?.jobTitle.toString(),
        context?.getString(StringResourceIds.req_job_category) ?: "",
        response?.jobCategory.toString()
    )

    private fun clientRow(): ItemCounter = KeyValueItem(
        context?.getString(StringResourceIds.client) ?: "",
        "${response?.clientName}"
    )

    /**
     * The client location is HTML text converted by fromHtml2 before it is turned into a string.
     */
    private fun locationRow(): ItemCounter = SummaryItem(
        context?.getString(StringResourceIds.client_location) ?: "",
        response?.clientLocation?.let { it.fromHtml2() }.toString()
    )

    /**
     * Shows the custom type when it is non-empty, and requisitionType otherwise.
     */
    private fun typeRow(): ItemCounter = KeyValueItem(
        context?.getString(StringResourceIds.engagement_type) ?: "",
        (if ((response?.customRequisitionType.isNullOrEmpty())) response?.requisitionType else response?.customRequisitionType).toString()
    )

    /**
     * All three parts fill the address format, so any missing part appears as the text null.
     */
    private fun addressRow(): ItemCounter = KeyValueItem(
        context?.getString(StringResourceIds.req_location) ?: "",
        String.format(
            context?.getString(StringResourceIds.req_address_format) ?: "",
            response?.address.toString(), response?.city.toString(), response?.state.toString()
        )
    )

    private fun dateRow(): ItemCounter = DualPairItem(
        context?.getString(StringResourceIds.req_start_date) ?: "",
        "${response?.startDate}",
        context?.getString(StringResourceIds.eng_end_date) ?: "", "${response?.endDate}"
    )

    /**
     * The third argument is true exactly when count is non-empty. For example "" gives false and
     * "3" gives true.
     */
    private fun responseRow(key: String, count: String, response: EngDetailResponse?): ItemCounter =
        EngagementCountItem(key, count, (!TextUtils.isEmpty(count)), response)

    private fun sectionRow(title: String): ItemCounter = SectionHeaderItem(title)

    /**
     * Called from both the detail and overview builders, so a change here shows up on both
     * screens.
     */
    private fun managerRow(): ItemCounter = KeyValueItem(
        context?.getString(StringResourceIds.eng_manager) ?: "",
        String.format(
            context?.getString(StringResourceIds.first_and_last_name) ?: "",
            response?.managerFirstName.toString(), response?.managerLastName.toString()
        )
    )

    /**
     * Unlike the Staffing row in buildItemsFor, this link carries the response along with it.
     */
    private fun workerRow(): ItemCounter = DetailLinkItem(
        context?.getString(StringResourceIds.eng_worker) ?: "",
        String.format(
            context?.getString(StringResourceIds.first_and_last_name) ?: "",
            response?.workerFirstName.toString(), response?.workerLastName.toString()
        ),
        context?.getString(StringResourceIds.eng_view_profile) ?: "",
        response
    )

    /**
     * The on-site or off-site flag defaults to an empty string when it is missing.
     */
    private fun workLocationRow(): ItemCounter = LocationDesignationItem(
        context?.getString(StringResourceIds.work_location) ?: "",
        response?.workLocation?.let { it.fromHtml2() }.toString(),
        response?.isOnSiteOrOffSite ?: ""
    )

    /**
     * With no phone, the contact is a single key-value row. With a phone, it becomes a secondary
     * pair row that shows the name and the phone number.
     */
    private fun contactRow(): ItemCounter = if (response?.mspPhone.isNullOrEmpty()) KeyValueItem(
        context?.getString(StringResourceIds.req_msp_contact) ?: "",
        String.format(
            context?.getString(StringResourceIds.first_and_last_name) ?: "",
            response?.mspContactFirstName.toString(), response?.mspContactLastName.toString()
        )
    ) else DualPairSecondaryItem(
        context?.getString(StringResourceIds.req_msp_contact) ?: "",
        String.format(
            context?.getString(StringResourceIds.first_and_last_name) ?: "",
            response?.mspContactFirstName.toString(), response?.mspContactLastName.toString()
        ),
        context?.getString(StringResourceIds.req_msp_phone) ?: "",
        "${response?.mspPhone}"
    )

    /**
     * Uses the same singular/plural choice as buildItemsFor, but passes daysLeft to format without
     * defaulting it to 0. The caption puts the currency before the amount, e.g. 42.7% of $1000.
     */
    private fun daysLeftRow(): ItemCounter = BudgetSummaryItem(
        String.format(
            if (kotlin.math.abs(response?.daysLeft ?: 0) == 1)
                context?.getString(StringResourceIds.engagement_1d_day_left) ?: ""
            else
                context?.getString(StringResourceIds.engagement_2d_days_left) ?: "",
            response?.daysLeft
        ),
        response?.billedPercent.toString().replace("%", "").trim().toDoubleOrNull()?.toInt() ?: 0,
        "${response?.billedPercent.toString().trim()} of ${response?.currency}${response?.totalAmount.toString().trim()}"
    )

    /**
     * The approval flag is true exactly when pendingAcceptance has an approvalId. Both buttons
     * default to hidden. The instructional code is converted with toInt, and a missing code
     * becomes 0 before ErrorMessages.getMessage looks it up.
     */
    private fun pendingAcceptanceRow(): ItemCounter = RevisedFieldsItem(
        String.format(
            context?.getString(StringResourceIds.img_url) ?: "",
            context?.let { EncryptedConfig.getInstance(it).resolveConfigValue("base_url") },
            response?.clientLogo.toString()
        ),
        response?.clientName.toString(),
        String.format(
            context?.getString(StringResourceIds.img_url) ?: "",
            context?.getString(StringResourceIds.eng_id_format),
            response?.requisitionId.toString()
        ),
        response?.pendingAcceptance?.approvalId,
        response?.reqStatus.toString(),
        response?.pendingAcceptance?.approvalId != null,
        response?.pendingAcceptance?.showAcceptButton ?: false,
        response?.pendingAcceptance?.showRejectButton ?: false,
        ErrorMessages.getMessage(response?.pendingAcceptance?.instructionalTextCode?.toInt() ?: 0),
        response?.pendingAcceptance?.revisedFields
    )

    /**
     * A non-empty custom department name is used as the row's label, with departmentName as its
     * value. Otherwise the label is the localized department text.
     */
    private fun departmentRow(): ItemCounter = KeyValueItem(
        when (!response?.customDepartmentName.isNullOrEmpty()) {
            true -> response?.customDepartmentName ?: ""
            false -> context?.getString(StringResourceIds.department) ?: ""
        },
        response?.departmentName ?: ""
    )

    /**
     * Passes the label, name, url and the three layout flags through to AttachmentItem unchanged,
     * in the same order.
     */
    private fun attachmentRow(value1: String, value2: String, value3: String, show: Boolean, border: Boolean, single: Boolean): ItemCounter {
        return AttachmentItem(value1, value2, value3, show, border, single)
    }
}
