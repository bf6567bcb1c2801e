/*
 * Turns a quote detail response and four optional list responses into one ordered list of display
 * rows. buildRows drives the order: a project header when the quote has both names, then the
 * summary block, then position, material, milestone and deliverable sections, each added only when
 * its list is non-empty. Each section method adds a header row and then one row per item, and the
 * item builders mark the final item by comparing its indexOf with the list's last index. Labels
 * and amount formats come from string resources through the nullable context, falling back to
 * empty strings when it is null.
 */
package app.quotedetail.mapper

import android.content.Context
import android.text.TextUtils
import app.quotedetail.items.AttachmentRow
import app.quotedetail.items.CountSource
import app.quotedetail.items.DeliverableRow
import app.quotedetail.items.HeaderRow
import app.quotedetail.items.KeyValueRow
import app.quotedetail.items.MaterialRow
import app.quotedetail.items.MilestoneRow
import app.quotedetail.items.PairRow
import app.quotedetail.items.PositionRow
import app.quotedetail.items.ProjectRow
import app.quotedetail.items.QuoteRow
import app.quotedetail.items.SubHeaderRow
import app.quotedetail.items.TotalRow
import app.quotedetail.items.TypeTotalRow
import com.obrano.wand.supplier.engagements.quotes.model.Material
import com.obrano.wand.supplier.engagements.quotes.model.Milestone
import com.obrano.wand.supplier.engagements.quotes.model.Position
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailDeliverableResposne
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMaterialResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailMilestonesResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailPositionResponse
import com.obrano.wand.supplier.engagements.quotes.model.QuoteDetailResponse

class QuoteDetailMapper(
    private var context: Context?,
    private var quote: QuoteDetailResponse?,
    private var positionResponse: QuoteDetailPositionResponse?,
    private var milestoneResponse: QuoteDetailMilestonesResponse?,
    private var materialResponse: QuoteDetailMaterialResponse?,
    private var deliverableResponse: QuoteDetailDeliverableResposne?
) {
    /**
     * With every input null, the result holds just the summary header row, because addSummary runs
     * unconditionally and every other step is guarded.
     */
    fun buildRows(): List<CountSource> {
        val rows: MutableList<CountSource> = ArrayList()
        if (!quote?.projectName.isNullOrEmpty() && !quote?.clientName.isNullOrEmpty())
            rows.add(buildHeader())
        addSummary(rows)

        if (positionResponse?.positions?.isNotEmpty() == true)
            addPositions(rows)

        if (materialResponse?.materials?.isNotEmpty() == true)
            addMaterials(rows)

        if (milestoneResponse?.milestones?.isNotEmpty() == true)
            addMilestones(rows)

        if (deliverableResponse?.deliverables?.isNotEmpty() == true)
            addDeliverables(rows)
        return rows
    }


    private fun addDeliverables(rows: MutableList<CountSource>) {
        rows.add(buildSectionHeader(context?.getString(app.resources.StringResourceIds.deliverables) ?: ""))
        // The non-null assertion relies on buildRows having checked that the list is non-empty;
        // called any other way with a null list, it throws NullPointerException.
        for (deliverable in deliverableResponse?.deliverables!!) {
            val title: String = deliverable.name ?: ""
            val dateStr: String = deliverable.estDateCompletion ?: ""
            // indexOf scans from the front and returns the first equal element's index. For three
            // deliverables, size minus one is 2, so only an item whose first match is at index 2
            // is flagged as last.
            val isLast = deliverableResponse?.deliverables?.indexOf(deliverable) == deliverableResponse?.deliverables?.size?.minus(1)
            rows.add(DeliverableRow(title, dateStr, isLast))
        }
    }

    private fun buildHeader(): ProjectRow {
        // buildRows calls this only when both names are non-empty, so these toString calls never
        // turn a null into the text "null".
        val projectName = quote?.projectName.toString()
        val clientName = quote?.clientName.toString()
        val formatStr = context?.getString(app.resources.StringResourceIds.quotes_amount_format) ?: ""
        val currency = quote?.currency ?: ""
        val estBudget = quote?.estBudget ?: ""
        // The amount format resource takes currency first and budget second; without a context the
        // format is empty, so the formatted text is empty too.
        val estBudgetFormatted = String.format(formatStr, currency, estBudget)
        val idFormat = context?.getString(app.resources.StringResourceIds.engagement_id_format) ?: ""
        val engagementId = quote?.engagementId ?: ""
        val reqIdFormatted = String.format(idFormat, engagementId)
        return ProjectRow(projectName, clientName, estBudgetFormatted, reqIdFormatted)
    }

    private fun buildTotal(): KeyValueRow {
        val title = context?.getString(app.resources.StringResourceIds.total) ?: ""
        // Currency and total are joined without the amount format; a null currency is left out,
        // while a null total turns into the text "null".
        val amount = (quote?.currency ?: "") + quote?.total.toString()
        return KeyValueRow(title, amount)
    }

    private fun buildProposedScope(scope: String): QuoteRow {
        // The row gets the whole quote object along with the title, not just the scope text.
        return QuoteRow(scope, quote)
    }

    private fun buildMaterial(material: Material?): MaterialRow {
        val materialName = material?.materialName ?: ""
        val cost = material?.cost ?: ""
        val qty = material?.qty ?: ""
        val amount = material?.amount ?: ""
        val billedAmount = material?.billedAmount ?: ""
        val availableAmount = material?.availableAmount ?: ""
        val currency = material?.currency ?: ""
        // Marks the last material the same way as deliverables, with a linear indexOf scan for
        // every row built.
        val last = materialResponse?.materials?.indexOf(material) == materialResponse?.materials?.size?.minus(
            1
        )
        return MaterialRow(
            materialName,
            cost,
            qty,
            amount,
            billedAmount,
            availableAmount,
            currency,
            last
        )
    }

    private fun buildMilestone(milestone: Milestone?): MilestoneRow {
        val milestoneName = milestone?.milestoneName ?: ""
        // TextUtils.isEmpty is true for both null and "", so an empty description or date becomes
        // null here, while required text like the name falls back to "".
        val description = if (!TextUtils.isEmpty(milestone?.description)) milestone?.description else null
        val date = if (!TextUtils.isEmpty(milestone?.dueDate)) milestone?.dueDate else null
        val amount = milestone?.amount ?: ""
        val billedAmount = milestone?.billedAmount ?: ""
        val availableAmount = milestone?.availableAmount ?: ""
        val currency = milestone?.currency ?: ""
        val last = milestoneResponse?.milestones?.indexOf(milestone) == milestoneResponse?.milestones?.size?.minus(1)
        return MilestoneRow(
            milestoneName,
            description,
            date,
            amount,
            billedAmount,
            availableAmount,
            currency,
            last
        )
    }

    private fun buildDateRange(): PairRow {
        val fromTitle = context?.getString(app.resources.StringResourceIds.quotes_start_date) ?: ""
        // addSummary builds this row only when both dates are non-null, so toString here never
        // gives the text "null".
        val fromDate = quote?.startDate.toString()
        val toTitle = context?.getString(app.resources.StringResourceIds.end_date) ?: ""
        val toDate = quote?.endDate.toString()
        return PairRow(fromTitle, fromDate, toTitle, toDate)
    }

    private fun buildPosition(position: Position?): PositionRow {
        val positionName = position?.positionName ?: ""
        // Optional text fields are passed as null when empty, so the row can tell a missing value
        // from real text.
        val jobCategory = if (!TextUtils.isEmpty(position?.jobCategory)) position?.jobCategory else null
        val jobCode = if (!TextUtils.isEmpty(position?.jobCode)) position?.jobCode else null
        val description = if (!TextUtils.isEmpty(position?.positionDescription)) position?.positionDescription else null
        // The same format resource is fetched three times; each result is filled with the
        // position's currency first and then the rate, amount or expense balance.
        val rateFormat = context?.getString(app.resources.StringResourceIds.quotes_amount_format) ?: ""
        val rate = String.format(rateFormat, position?.currency ?: "", position?.billRate ?: "")
        val billRateUnits = position?.billRateUnits ?: ""
        val totalUnits = position?.totalUnits ?: ""
        // A missing timecard flag counts as not hourly.
        val hourly = position?.trackingTimecard ?: false
        val amountFormat = context?.getString(app.resources.StringResourceIds.quotes_amount_format) ?: ""
        val amount = String.format(amountFormat, position?.currency ?: "", position?.amount ?: "")
        val eAmountFormat = context?.getString(app.resources.StringResourceIds.quotes_amount_format) ?: ""
        val eAmount = String.format(eAmountFormat, position?.currency ?: "", position?.expBalanceAmt ?: "")
        val last = positionResponse?.positions?.indexOf(position) == positionResponse?.positions?.size?.minus(1)
        return PositionRow(
            positionName,
            jobCategory,
            jobCode,
            description,
            rate,
            billRateUnits,
            totalUnits,
            hourly,
            amount,
            eAmount,
            last
        )
    }

    private fun addPositions(rows: MutableList<CountSource>) {
        rows.add(buildSectionHeader(context?.getString(app.resources.StringResourceIds.worker_positons) ?: ""))
        for (position in positionResponse?.positions!!) {
            rows.add(buildPosition(position))
        }
    }

    private fun buildSectionHeader(sectionTitle: String): HeaderRow {
        return HeaderRow(sectionTitle)
    }

    private fun buildQuantityAmount(): TotalRow {
        // Only called when positionCount is above zero, so the count is non-null here and prints
        // as a number.
        val count = quote?.positionCount.toString()
        val rateFormat = context?.getString(app.resources.StringResourceIds.quotes_amount_format) ?: ""
        val billRate = String.format(rateFormat, quote?.currency ?: "", quote?.positionAmount ?: "")
        val subRateFormat = context?.getString(app.resources.StringResourceIds.quotes_amount_format) ?: ""
        val subBillRate = String.format(subRateFormat, quote?.currency ?: "", quote?.expenseAmount ?: "")
        return TotalRow(count, billRate, subBillRate)
    }

    private fun buildSummaryTotal(title: String): TypeTotalRow {
        // The title decides which totals are shown: a case-insensitive match with the materials
        // label gives material count and amount with a false flag, and any other title gives the
        // milestone values with a true flag. As in buildTotal, currency and amount are joined
        // without the amount format.
        return if (title.equals(context?.getString(app.resources.StringResourceIds.materials), true))
            TypeTotalRow(title, quote?.materialCount.toString(),
                (quote?.currency ?: "") + quote?.materialAmount.toString(), false)
        else TypeTotalRow(title, quote?.milestoneCount.toString(),
            (quote?.currency ?: "") + quote?.milestoneAmount.toString(), true)
    }

    private fun addMaterials(rows: MutableList<CountSource>) {
        rows.add(buildSectionHeader(context?.getString(app.resources.StringResourceIds.materials) ?: ""))
        for (material in materialResponse?.materials!!) {
            rows.add(buildMaterial(material))
        }
    }

    private fun addMilestones(rows: MutableList<CountSource>) {
        rows.add(buildSectionHeader(context?.getString(app.resources.StringResourceIds.milestones) ?: ""))
        for (milestone in milestoneResponse?.milestones!!) {
            rows.add(buildMilestone(milestone))
        }
    }

    /**
     * Row order in this block is summary header, then optional estimate table, proposed scope,
     * attachments and date range.
     */
    private fun addSummary(rows: MutableList<CountSource>) {
        rows.add(buildSectionHeader(context?.getString(app.resources.StringResourceIds.quote_summary) ?: ""))
        // A null quote or a null count is treated as zero.
        if ((quote?.materialCount ?: 0) > 0 || (quote?.milestoneCount ?: 0) > 0 || (quote?.positionCount ?: 0) > 0) {
            // The sub-header carries the three column labels for the estimate table: estimate,
            // total and amount.
            rows.add(SubHeaderRow(context?.getString(app.resources.StringResourceIds.quote_estimate) ?: "",
                context?.getString(app.resources.StringResourceIds.total) ?: "",
                context?.getString(app.resources.StringResourceIds.amount) ?: ""))
            // A null count is treated as zero, the same way as in the check above.
            if ((quote?.positionCount ?: 0) > 0)
                rows.add(buildQuantityAmount())

            if ((quote?.materialCount ?: 0) > 0)
                rows.add(buildSummaryTotal(context?.getString(app.resources.StringResourceIds.materials) ?: ""))

            if ((quote?.milestoneCount ?: 0) > 0)
                rows.add(buildSummaryTotal(context?.getString(app.resources.StringResourceIds.milestones) ?: ""))

            // The grand total row closes the estimate table and is added whenever any of the three
            // counts is positive.
            rows.add(buildTotal())
        }
        // Only the presence of proposedSOW is checked; the scope row receives the quote itself and
        // takes its content from there.
        if (quote?.proposedSOW != null) rows.add(buildProposedScope(context?.getString(app.resources.StringResourceIds.proposed_scope_of_work) ?: ""))
        if (!quote?.attachments.isNullOrEmpty()) {
            for (attachmentFile in quote?.attachments!!) {
                val title = attachmentFile.fileName
                val fileUrl = attachmentFile.fileURL
                // First and last flags come from the attachment's position in the list. With three
                // attachments, index 0 is first and index 2 is last; a single attachment is both
                // first and last.
                val first = quote?.attachments!!.indexOf(attachmentFile) == 0
                val last = quote?.attachments!!.indexOf(attachmentFile) == quote?.attachments!!.size - 1
                rows.add(AttachmentRow(title, fileUrl, first, last))
            }
        }
        // The date range needs both dates; a quote with only one of them gets no date row.
        if (quote?.startDate != null && quote?.endDate != null) rows.add(buildDateRange())
    }
}
