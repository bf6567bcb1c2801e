package app.request.detail

import android.content.Context
import android.text.Html
import app.config.EncryptedConfig
import app.errors.ErrorMessages
import app.item.AttachmentListItem
import app.item.Countable
import app.item.KeyValueItem
import app.item.MessageItem
import app.item.PairedFieldsDetailItem
import app.item.PairedFieldsItem
import app.item.RequestCountItem
import app.item.RequestDetailItem
import app.item.RequestStatusItem
import app.resources.StringResourceIds
import app.util3.DateFormats
import app.util3.RateTypeLookup
import com.obrano.wand.supplier.actionitems.request.model.RequestDetailResponse
import com.obrano.wand.supplier.common.model.RequestData

/**
 * Builder that transforms RequestDetailResponse into display items.
 */
class RequestDetailBuilder(
    private var context: Context?,
    private var response: RequestDetailResponse?
) {

    /**
     * Set as a side effect of buildItems. It reads false until buildItems has run with a non-empty
     * reqStatus.
     */
    private var closed: Boolean = false

    /**
     * Builds list of items from RequestDetailResponse.
     */
    fun buildItems(): List<Countable> {
        val items = mutableListOf<Countable>()

        // Check if opted out - if so, show banner first
        val requestOptedOut = response?.optOutEnabled!! && response?.requestOptedOut!!
        // The banner is added before the header, so the header sits at index 1 when the request is
        // opted out.
        if (requestOptedOut) {
            // Add HTML style banner for opted out requests
            items.add(createHtmlItem())
        }

        // Row 1: Header - position 0 (or 1 if opted out)
        items.add(createHeaderItem())

        // Row 2: Start and End Date
        if (!response?.startDate.isNullOrEmpty()) {
            // Both branches build the same row, so it appears when either date is present. For
            // example, an empty startDate with estEndDate set still adds the row.
            items.add(createDateItem())
        } else if (!response?.estEndDate.isNullOrEmpty()) {
            // startDate is missing but estEndDate exists
            items.add(createDateItem())
        }

        // Row 3: Job Title and Category
        if (!response?.jobTitle.isNullOrEmpty()) {
            // As with dates, the row appears when either title or category is present.
            items.add(createJobTitleItem())
        } else if (!response?.jobCategory.isNullOrEmpty()) {
            // jobTitle is missing but jobCategory exists
            items.add(createJobTitleItem())
        }

        // Row 4: Max Bill Rate and Number of Openings
        if (!response?.billRateStr.isNullOrEmpty()) {
            addRateSection(items)
        } else if (!response?.headcount.isNullOrEmpty()) {
            // If billRateStr is null but headcount exists, just show headcount
            addRateSection(items)
        }

        // Row 5: Address, City, State
        if (!response?.address.isNullOrEmpty() || 
            !response?.city.isNullOrEmpty() || 
            !response?.state.isNullOrEmpty()) {
            // One non-empty part of address, city or state is enough to add the location row.
            items.add(createLocationItem())
        }

        // Active states: candidates row
        val isActive = isActive(response)
        if (isActive) {
            items.add(createCountItem(
                context?.getString(StringResourceIds.req_candidates) ?: "",
                "${response?.candCount}",
                response!!
            ))
        }

        // Not payroll-only: interviews row
        val notPayrollOnly = response?.hasPayrollProcessingOnly == false
        
        if (notPayrollOnly) {
            // Only the literal string "0" suppresses the interviews row. A null count still adds
            // it.
            if (response?.interviewCount != "0") {
                items.add(createCountItem(
                    context?.getString(StringResourceIds.req_interviews) ?: "",
                    "${response?.interviewCount}",
                    response!!
                ))
            }
        }

        // MSP Contact: needs a name and a phone
        val hasMspContact = !response?.mspContactFirstName.isNullOrEmpty() ||
                            !response?.mspContactLastName.isNullOrEmpty()
        val hasMspPhone = !response?.mspPhone.isNullOrEmpty()

        // The contact row needs at least one name part and a phone. A name without a phone, or a
        // phone without a name, adds nothing.
        if (hasMspContact && hasMspPhone) {
            items.add(createContactItem())
        }

        // Row list / Attachments
        response?.attachments?.let { attachments ->
            if (attachments.isNotEmpty()) {
                for ((index, attachment) in attachments.withIndex()) {
                    // The base URL is prefixed to each attachment's relative url.
                    val url = context?.let { EncryptedConfig.getInstance(it).resolveConfigValue("base_url") }
                    // Only the first attachment carries the section title. With a single
                    // attachment, isFirst, isLast and isSingleItem are all true.
                    val isFirst = index == 0
                    val isLast = index == attachments.size - 1
                    items.add(createAttachmentItem(
                        if (isFirst) context?.getString(StringResourceIds.attachments) ?: "" else "",
                        attachment.name ?: "",
                        "$url${attachment.url}",
                        isLast,
                        isFirst,
                        attachments.size == 1
                    ))
                }
            }
        }

        // Duties
        if (response?.duties.isNullOrEmpty().not()) {
            items.add(createCountItem(context?.getString(StringResourceIds.duties) ?: "", "", response!!))
        }

        // Skills
        if (!response?.skillsRequired.isNullOrEmpty() || 
            response?.skillsAdditional!!.isNotEmpty() || 
            response?.skills!!.isNotEmpty()) {
            items.add(createCountItem(context?.getString(StringResourceIds.skills) ?: "", "", response!!))
        }

        // Education
        if (!response?.education.isNullOrEmpty()) {
            items.add(createCountItem(context?.getString(StringResourceIds.education) ?: "", "", response!!))
        }

        // Check if request is closed
        val reqStatus = response?.reqStatus
        if (!reqStatus.isNullOrEmpty()) {
            // A null or non-numeric candCount is treated as 0 rather than failing the build.
            val candCount = try {
                response?.candCount?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            
            // Determine if closed based on status or candidate count
            val isTrulyClosed = (reqStatus == "Closed")
            val hasCandidatesAssigned = candCount > 0
            
            // Mark as closed if truly closed OR has candidates assigned
            closed = isTrulyClosed || hasCandidatesAssigned
        }

        // Detail item when opt-out is enabled and displayed
        if (response?.optOutEnabled!! && response?.displayOptOut!!) {
            items.add(createActionItem(response!!))
        }

        return items
    }

    /**
     * Builds list of items from RequestData.
     */
    fun buildDataItems(data: RequestData?): List<Countable> {
        // Unlike buildItems, this always adds exactly five rows and accepts a null data. Missing
        // fields fall back to blank strings.
        val items = mutableListOf<Countable>()

        // Row 1: Header (status banner)
        items.add(RequestStatusItem(
            context?.let { EncryptedConfig.getInstance(it).resolveConfigValue("base_url") },
            data?.clientName,
            String.format(context?.getString(StringResourceIds.img_url) ?: "", context?.getString(StringResourceIds.request_id_format) ?: "", data?.reqId ?: ""),
            data?.reqStatus ?: ""
        ))

        // Row 2: Start and End Date
        items.add(PairedFieldsItem(leftKey = context?.getString(StringResourceIds.req_start_date) ?: "", leftValue = DateFormats.helper.convertDateFormat(
            data?.startDate ?: " ",
            DateFormats.helper.monthSlashDayFormat,
            DateFormats.helper.numericDateFormat
        ), rightKey = context?.getString(StringResourceIds.req_end_date) ?: "", rightValue = DateFormats.helper.convertDateFormat(
            data?.endDate ?: " ",
            DateFormats.helper.monthSlashDayFormat,
            DateFormats.helper.numericDateFormat
        )))

        // Row 3: Job Title
        items.add(PairedFieldsItem(leftKey = context?.getString(StringResourceIds.req_job_title) ?: "", leftValue = data?.jobTitle ?: " ", rightKey = context?.getString(StringResourceIds.req_job_category) ?: " ", rightValue = ""))

        // Row 4: Location
        items.add(KeyValueItem(key = context?.getString(StringResourceIds.req_location) ?: "", value = data?.location ?: " "))

        // Row 5: Rate and Openings
        items.add(PairedFieldsItem(leftKey = context?.getString(StringResourceIds.req_max_rate) ?: "", leftValue = String.format(context?.getString(StringResourceIds.img_url) ?: " ",
            data?.currency ?: " ",
            data?.maxRateStr ?: ""
        ), rightKey = context?.getString(StringResourceIds.req_no_of_opening) ?: "", rightValue = "${data?.positions ?: " "}"))

        return items
    }

    /**
     * Gets request subtitle.
     */
    fun getSubtitle(): String {
        // The req_header_subtitle format is filled with two arguments, the job title then the
        // client name.
        return String.format(
            context?.getString(StringResourceIds.req_header_subtitle) ?: "",
            "${response?.jobTitle}",
            "${response?.clientName}"
        )
    }

    /**
     * Whether both context and response are set.
     */
    fun isReady(): Boolean = context != null && response != null

    // =====================================================================================
    // PRIVATE HELPER METHODS
    // =====================================================================================

    private fun createHeaderItem(): Countable {
        return RequestStatusItem(
            firstKey = String.format(
                context?.getString(StringResourceIds.img_url) ?: "",
                context?.let { EncryptedConfig.getInstance(it).resolveConfigValue("base_url") },
                "${response?.logoURL}"
            ),
            secondKey = "${response?.clientName}",
            thirdKey = String.format(
                context?.getString(StringResourceIds.img_url) ?: "",
                context?.getString(StringResourceIds.request_id_format),
                "${response?.reqId}"),
            reqStatus = "${response?.reqStatus}",
        )
    }

    private fun createDateItem(): Countable {
        return PairedFieldsItem(
            leftKey = context?.getString(StringResourceIds.req_start_date) ?: "",
            leftValue = "${response?.startDate}",
            rightKey = context?.getString(StringResourceIds.req_end_date) ?: "",
            rightValue = "${response?.estEndDate}"
        )
    }

    private fun createJobTitleItem(): Countable {
        return PairedFieldsItem(
            leftKey = context?.getString(StringResourceIds.req_job_title) ?: "",
            leftValue = "${response?.jobTitle}",
            rightKey = context?.getString(StringResourceIds.req_job_category) ?: "",
            rightValue = "${response?.jobCategory}",
        )
    }

    /**
     * Adds rate section to items list:
     * - If displayMaxBillRateToSupplier=true and billRateStr is not empty: show rate pair
     * - Otherwise: show single ordered positions row
     */
    private fun addRateSection(items: MutableList<Countable>) {
        // The empty-rate case is checked first, so displayMaxBillRateToSupplier only matters when
        // a rate exists. This path is also reached with only headcount set, which yields the
        // openings-only row.
        when {
            response?.billRateStr.isNullOrEmpty() -> {
                // Rate is null/empty - show ordered positions only
                items.add(createOpeningRow())
            }
            response?.displayMaxBillRateToSupplier == true -> {
                // Permission granted and rate has value - show rate and ordered positions
                items.add(createRateRow())
            }
            else -> {
                // Permission not granted - show ordered positions only
                items.add(createOpeningRow())
            }
        }
    }

    /**
     * Creates rate row with max bill rate and number of openings.
     */
    private fun createRateRow(): Countable {
        return PairedFieldsItem(
            leftKey = context?.getString(StringResourceIds.req_max_rate) ?: "",
            leftValue = String.format(
                context?.getString(StringResourceIds.eng_currency_format) ?: "",
                "${response?.currency}",
                "${response?.billRateStr}",
                "${RateTypeLookup.suffixes[response?.rateType]}"
            ),
            rightKey = context?.getString(StringResourceIds.req_no_of_opening) ?: "",
            rightValue = "${response?.headcount}"
        )
    }

    /**
     * Creates opening/positions row without rate.
     */
    private fun createOpeningRow(): Countable {
        return KeyValueItem(key = context?.getString(StringResourceIds.req_no_of_opening) ?: "",
            value = response?.headcount ?: "")
    }

    private fun createLocationItem(): Countable {
        return KeyValueItem(
            key = context?.getString(StringResourceIds.req_location) ?: "",
            value = String.format(
                context?.getString(StringResourceIds.req_address_format) ?: "",
                "${response?.address}",
                "${response?.city}",
                "${response?.state}"
            )
        )
    }

    private fun createAttachmentItem(leftKey: String, leftValue: String, url: String, isLast: Boolean, isFirst: Boolean, isSingleItem: Boolean): Countable {
        return AttachmentListItem(leftKey, leftValue, url, isLast, isFirst, isSingleItem)
    }

    private fun createContactItem(): Countable {
        return PairedFieldsDetailItem(
            leftKey = context?.getString(StringResourceIds.req_msp_contact) ?: "",
            leftValue = String.format(
                context?.getString(StringResourceIds.first_and_last_name) ?: "",
                "${response?.mspContactFirstName}", "${response?.mspContactLastName}"
            ),
            rightKey = context?.getString(StringResourceIds.req_msp_phone) ?: "",
            rightValue = "${response?.mspPhone}"
        )
    }

    /**
     * Only the candidates row gets non-default flags. Any other key gives isFollow false,
     * isApproval false and isCompleted true. Candidates with candCount "0" give isFollow
     * false, isApproval true and isCompleted false. The count is compared as a string, so
     * only the literal "0" matches.
     */
    private fun createCountItem(key: String, value: String, response: RequestDetailResponse): Countable {
        return RequestCountItem(
            key, value, response, 
            isFollow = key == context?.getString(StringResourceIds.req_candidates) && response.candCount != "0",
            isApproval = key == context?.getString(StringResourceIds.req_candidates) && response.candCount == "0",
            isCompleted = !(key == context?.getString(StringResourceIds.req_candidates) && response.candCount == "0")
        )
    }

    private fun createActionItem(response: RequestDetailResponse): Countable {
        return RequestDetailItem(response)
    }

    private fun createHtmlItem(): Countable {
        val html = Html.fromHtml(
            ErrorMessages.getMessage(3504), Html.FROM_HTML_MODE_LEGACY)
        return MessageItem(html)
    }

    companion object {
        /**
         * Because && binds tighter than ||, this is true unless the status is "Closed", "Opted
         * Out" or "Canceled" with candCount exactly "0". Payroll-only requests and a null response
         * are never active. For example, "Closed" with candCount "3" is active, "Closed" with "0"
         * is not, and a null candCount counts as active.
         */
        fun isActive(response: RequestDetailResponse?): Boolean =
            response != null && !response.hasPayrollProcessingOnly &&
                    (response.reqStatus !in listOf("Closed", "Opted Out", "Canceled") ||
                    response.reqStatus in listOf("Closed", "Opted Out", "Canceled") &&
                    response.candCount !in listOf("0"))
    }
}
