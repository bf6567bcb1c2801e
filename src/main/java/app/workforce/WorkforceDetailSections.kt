/*
 * Turns a workforce detail response into the rows and label maps a detail screen shows, by
 * overriding the WorkforceDetailRenderer hooks. getSections, getHeaders and getFooters each start
 * with a DetailSectionRow title. They then look up localized label strings as keys in a field map
 * built by the base class, adding a row only for values that are non-null and not blank, so the
 * label text must match the keys that map was filled with. getHeaders also expands per-rate rows
 * for the MULTIRATE and PIECEPAY bill types, getDisplayMap fills fixed string keys for the header
 * area, and getChildren lists clickable navigation rows. Every method reads the inherited
 * detailItem and context.
 */
package app.workforce

import android.content.Context
import android.text.Html
import android.text.TextUtils
import app.data.ClickableRowItem
import app.data.DetailHighlightRow
import app.data.DetailRow
import app.data.DetailSectionRow
import app.data.DetailTextRow
import app.data.KeyValueItem
import app.labels.LocalizedLabels
import app.labels.LocalizedStrings
import app.paging.RateTextFormatter
import app.util.NumberUtils
import com.obrano.wand.R
import com.obrano.wand.common.ui.FormatConstants
import com.obrano.wand.manager.workforce.dto.WorkforceDetailsBaseResponse
import java.util.LinkedList

class WorkforceDetailSections(context: Context, response: WorkforceDetailsBaseResponse) : WorkforceDetailRenderer(context, response) {
    /**
     * Always null; this renderer supplies its content through sections, headers, footers and
     * children instead.
     */
    override fun getRows(): LinkedList<DetailRow>? = null

    override fun getSections(): LinkedList<DetailRow> {
        val sectionsList = LinkedList<DetailRow>()
        val map = buildEngagementFields()

        // The labels serve both as lookup keys into map and as the displayed keys, and their order
        // fixes the row order; only index 4, the location, becomes a highlight row.
        val range = arrayOf(LocalizedLabels.getEngagementTypeLabel(context), LocalizedLabels.getSupplierLabel(context),
                LocalizedLabels.getWorkforceManagerRole(context), LocalizedStrings.getDepartmentLabel(context),
                LocalizedLabels.getWorkerLocationLabel(context))
        val infoTitle = LocalizedLabels.getEngagementInformation(context)
        sectionsList.add(DetailSectionRow(infoTitle))

        // The trim check treats a value made only of spaces the same as a missing one, so no row
        // is added for it.
        if (map[range[0]] != null && map[range[0]]!!.trim().isNotEmpty()) {
            sectionsList.add(DetailTextRow(range[0], map[range[0]], true))
        }

        // The project row sits between engagement type and supplier and is left out when the first
        // engagementInfo entry has no projectName.
        val projectItem = createProjectItem()
        if (projectItem != null) {
            sectionsList.add(projectItem)
        }

        if (map[range[1]] != null && map[range[1]]!!.trim().isNotEmpty()) {
            sectionsList.add(DetailTextRow(range[1], map[range[1]], true))
        }

        if (map[range[2]] != null && map[range[2]]!!.trim().isNotEmpty()) {
            sectionsList.add(DetailTextRow(range[2], map[range[2]], true))
        }

        if (map[range[3]] != null && map[range[3]]!!.trim().isNotEmpty()) {
            sectionsList.add(DetailTextRow(range[3], map[range[3]], true))
        }
        if (map[range[4]] != null && map[range[4]]!!.trim().isNotEmpty()) {
            // The highlight row also carries the designation read from the first engagementInfo
            // entry, which may be null.
            sectionsList.add(DetailHighlightRow(range[4], map[range[4]], designation, true))
        }

        return sectionsList
    }

    override fun getHeaders(): LinkedList<DetailRow> {
        val headersList = LinkedList<DetailRow>()
        val map = buildFinancialFields()

        // The order here is the display order, except that rate rows from the bill-type loops are
        // inserted right after the bill rate row.
        val range = arrayOf(LocalizedLabels.billRate(context), LocalizedLabels.getWorkerLocationLabel(context),
                LocalizedLabels.getProjectDurationLabel(context), LocalizedLabels.getPositionAvailableAmount(context),
                LocalizedLabels.getBillingCurrencyLabel(context), LocalizedLabels.getDateInactiveMessage(context))
        val infoTitle = LocalizedLabels.getFinancialsTitle(context)
        headersList.add(DetailSectionRow(infoTitle))

        if (map[range[0]] != null && map[range[0]]!!.trim().isNotEmpty()) {
            headersList.add(DetailTextRow(range[0], map[range[0]], true))
        }

        // For MULTIRATE, one row is added per multipleRatesInfo entry of the first financialInfo
        // element, keyed by the entry's type; entries with a null or empty billRate are skipped,
        // and financialInfo must have at least one element here.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "MULTIRATE")) {
            for (item in detailItem.financialInfo[0].multipleRatesInfo) {
                val payUnit = RateTextFormatter.payUnitLabel(context, item.billRateType)
                if (item.billRate != null && !item.billRate.isEmpty()) {
                    val key = item.type
                    // Html.fromHtml turns the stored currency markup into display text, so
                    // entity-encoded symbols show as characters.
                    val currency = Html.fromHtml(detailItem.billRateCurrency, Html.FROM_HTML_MODE_LEGACY)
                    val rate = item.billRate
                    // The rate is parsed as money, turned back into a string and reformatted as a
                    // decimal; the value is then currency text, formatted rate and the pay unit
                    // label for billRateType, joined with no separators.
                    val formattedRate = NumberUtils.formatDecimalString(com.obrano.wand.common.utils.TextUtils.parseMoney(rate).toString())
                    val value = currency.toString() + formattedRate + payUnit
                    val detailRow = DetailTextRow(key, value, true)
                    headersList.add(detailRow)
                }
            }
        }

        // PIECEPAY rows come from pieceTypeInfo and carry no pay unit suffix; since engBillType
        // holds one value, at most one of the two loops adds rows.
        if (detailItem.engBillType != null && TextUtils.equals(detailItem.engBillType, "PIECEPAY")) {
            for (item in detailItem.financialInfo[0].pieceTypeInfo) {
                if (item.billRate != null && !item.billRate.isEmpty()) {
                    val key = item.type
                    val currency = Html.fromHtml(detailItem.billRateCurrency, Html.FROM_HTML_MODE_LEGACY)
                    val rate = item.billRate
                    val formattedRate = NumberUtils.formatDecimalString(com.obrano.wand.common.utils.TextUtils.parseMoney(rate).toString())
                    val value = currency.toString() + formattedRate
                    val detailRow = DetailTextRow(key, value, true)
                    headersList.add(detailRow)
                }
            }
        }

        if (map[range[1]] != null && map[range[1]]!!.trim().isNotEmpty()) {
            headersList.add(DetailTextRow(range[1], map[range[1]], true))
        }
        if (map[range[2]] != null && map[range[2]]!!.trim().isNotEmpty()) {
            headersList.add(DetailTextRow(range[2], map[range[2]], true))
        }
        if (map[range[3]] != null && map[range[3]]!!.trim().isNotEmpty()) {
            headersList.add(DetailTextRow(range[3], map[range[3]], true))
        }
        if (map[range[4]] != null && map[range[4]]!!.trim().isNotEmpty()) {
            headersList.add(DetailTextRow(range[4], map[range[4]], true))
        }
        if (map[range[5]] != null && map[range[5]]!!.trim().isNotEmpty()) {
            headersList.add(DetailTextRow(range[5], map[range[5]], true))
        }
        return headersList
    }

    override fun getLabels(): HashMap<String, String> {
        // The worker's full name is stored under worker_name, replacing any value buildUserFields
        // already put under that key.
        val dictionary = buildUserFields()
        dictionary["worker_name"] = workerName
        return dictionary
    }

    override fun getDisplayMap(): HashMap<String, CharSequence>? {
        // Without a detailItem no display map is built and callers get null.
        val item = detailItem ?: return null

        val labelsMap = HashMap<String, CharSequence>(10)

        val firstName = item.firstName
        val firstNameValue = firstName?.trim() ?: ""
        val lastName = item.lastName

        val lastNameValue = lastName?.trim() ?: ""

        // Missing name parts become empty strings, so two absent names give a single space and a
        // first name alone gives a trailing space.
        val fullName = String.format("%s %s", firstNameValue, lastNameValue)
        labelsMap["header_title"] = fullName

        val jobTitle = item.jobTitle

        labelsMap["sub_header_title"] = jobTitle ?: ""

        labelsMap["left_label"] = LocalizedLabels.getEngLabel(context)
        // The engagement id is shown with a hash prefix, so 42 becomes "#42".
        val leftValue = String.format("#%s", item.engagementId)
        labelsMap["left_label_value"] = leftValue

        val engBillType = item.engBillType
        // The right label depends on bill type: MULTIRATE shows the base rate only when billRate
        // is non-empty, so an empty billRate leaves right_label unset.
        if (engBillType != null && TextUtils.equals(engBillType, "MULTIRATE")) {
            if (!TextUtils.isEmpty(item.billRate)) {
                labelsMap["right_label"] = LocalizedLabels.getBaseRate(context)
                val rightValue = item.billRate
                labelsMap["right_label_value"] = rightValue
            }
        } else if (item.engBillType != null && TextUtils.equals(item.engBillType, "PIECEPAY")){
            // PIECEPAY always gets the base-rate label with a not-applicable value.
            labelsMap["right_label"] = LocalizedLabels.getBaseRate(context)
            labelsMap["right_label_value"] = LocalizedLabels.getNotApplicable(context)
        } else {
            // Other bill types read minRate and currency from the first financialInfo entry; when
            // formatting yields an empty string, neither right key is set.
            val financialInfo = item.financialInfo[0]
            val rate = com.obrano.wand.common.utils.TextUtils.formatCurrency(financialInfo.minRate, financialInfo.billRateCurrency)
            if (!TextUtils.isEmpty(rate)) {
                labelsMap["right_label"] = LocalizedLabels.billRate(context)
                val rightValue = RateTextFormatter.formatRate(context, rate, financialInfo.billRateType)
                labelsMap["right_label_value"] = rightValue
            }
        }

        // The absolute value makes -1 take the singular label as well; the count filled in comes
        // from the first engagementInfo entry, and days_left stays absent when engagementInfo is
        // null or empty.
        val daysFormat = if (Math.abs(item.daysLeft) == 1)
            LocalizedLabels.getDayLeft(context)
        else
            LocalizedLabels.getDaysLeft(context)
        if (item.engagementInfo != null && !item.engagementInfo.isEmpty()) {
            val daysLeftText = String.format(daysFormat, item.engagementInfo[0].daysLeft)
            labelsMap["days_left"] = daysLeftText
        }

        val percentage = item.percentComplete
        val fundsValue = FormatConstants.decimalFormat.format(item.fundLeftValue)
        val currencySpanned = Html.fromHtml(item.fundLeftCurrency)

        // The summary combines percentComplete, the decimal-formatted funds left and the decoded
        // fund currency.
        val builtPercentage = RateTextFormatter.buildSummary(context, percentage, fundsValue, currencySpanned)
        labelsMap["percentage_complete"] = builtPercentage

        val progressPercentage = item.percentComplete
        // Only the percent sign is removed, so "45%" becomes "45".
        labelsMap["progress_range"] = progressPercentage.replace("%", "")

        return labelsMap
    }

    override fun getChildren(position: Int): LinkedList<DetailRow> {
        val input = LinkedList<DetailRow>()
        // The custom-fields row always comes first, marked false with -1 as its fourth argument,
        // unlike the rows added below.
        input.add(ClickableRowItem(R.string.workforce_eng_custom_fields, LocalizedLabels.getCustomFieldsButtonTitle(context), false, -1, true))
        // Each pair holds a string resource id first and a value passed on as the row's fourth
        // argument.
        val items = buildSummaryItems(position)
        if (items != null && !items.isEmpty()) {
            for (pair in items) {
                var title = ""

                if (pair.first != null) {
                    // Ids not matched here keep an empty title but still produce a clickable row.
                    when(pair.first) {
                        R.string.workforce_eng_approvals -> {
                            title = LocalizedLabels.getApprovalsTitle(context)
                        }
                        R.string.workforce_eng_billing -> {
                            title = LocalizedLabels.getWorkerBillingLabel(context)
                        }
                        R.string.workforce_project_workers -> {
                            title = LocalizedLabels.getSolvoZa(context)
                        }
                        R.string.attachment -> {
                            title = LocalizedLabels.getAttachment(context)
                        }
                        R.string.attachments -> {
                            title = LocalizedLabels.getAttachmentsButtonTitle(context)
                        }
                    }
                }
                input.add(ClickableRowItem(pair.first, title, true, pair.second, true))
            }
        }
        return input
    }

    override fun getFooters(): LinkedList<DetailRow> {
        val footersList = LinkedList<DetailRow>()
        val map = buildPositionFields()

        // Start date and estimated end date are read through LocalizedLabels.instance and must
        // match the keys that buildPositionFields uses.
        val range = arrayOf(LocalizedLabels.instance.getRequisitionStartDate(context), LocalizedLabels.instance.estEndDateLabel(context))
        val infoTitle = LocalizedLabels.getJobDetailsText(context)
        footersList.add(DetailSectionRow(infoTitle))

        // Each date row is added only when its value is non-null and not blank, so the section may
        // hold just its title.
        if (map[range[0]] != null && map[range[0]]!!.trim().isNotEmpty()) {
            footersList.add(DetailTextRow(range[0], map[range[0]], true))
        }
        if (map[range[1]] != null && map[range[1]]!!.trim().isNotEmpty()) {
            footersList.add(DetailTextRow(range[1], map[range[1]], true))
        }
        return footersList
    }

    /**
     * Returns a KeyValueItem, not a DetailTextRow, built from the first engagementInfo entry only;
     * it is null when detailItem, the list or projectName is missing.
     */
    private fun createProjectItem(): DetailRow? {
        if (detailItem != null
                && detailItem.engagementInfo != null
                && !detailItem.engagementInfo.isEmpty()
                && detailItem.engagementInfo[0].projectName != null) {

            val key = LocalizedLabels.getProjectLabel(context)
            val value = detailItem.engagementInfo[0].projectName
            return KeyValueItem(key, value)
        }
        return null
    }

    private val designation: String?
        get() {
            // Returns null when engagementInfo is null or empty; only the first entry
            // is read.
            if (detailItem != null && detailItem.engagementInfo != null && !detailItem.engagementInfo.isEmpty()) {
                val engagementId = detailItem.engagementInfo[0]
                // The first entry itself may be null, which also yields a null designation.
                return engagementId?.designation
            }
            return null
        }

    private val workerName: String?
        get() {
            // The name is null only when detailItem is null; missing parts become empty strings
            // around the space, so a last name alone gives a leading space.
            if (detailItem != null) {
                return "${detailItem.firstName ?: ""} ${detailItem.lastName ?: ""}"
            }
            return null
        }
}
