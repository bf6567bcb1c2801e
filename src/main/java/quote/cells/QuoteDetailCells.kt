/*
 * Builds the rows of a quote detail screen as a flat list of BaseItem cells and sets up the
 * footer's accept buttons. Each add function appends to a list the caller owns and never clears
 * it, so the order in which the caller invokes them sets the order of sections on screen. Most
 * sections are skipped entirely when their list on the quote is null or empty, but the attachment
 * and summary sections always add some rows, even for a null quote. Money cells prefix the quote
 * currency to a decimal-formatted amount and pass the result through Html.fromHtml, so markup or
 * entities in the currency string are rendered. Two private helpers turn raw unit and status
 * strings into localized text and fall back to the raw value when nothing matches.
 */
package quote.cells

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.widget.Button
import app.labels.LocalizedLabels
import app.model2.BaseItem
import app.model2.DescriptionItem
import app.model2.DetailKeyValItem
import app.model2.DetailSectionHeaderItem
import app.model2.LinkItem
import app.model2.TableHeaderItem
import app.model2.TableMultipleValItem
import app.model2.TableSingleValItem
import app.model2.TitleItem
import app.util.DateUtils2
import com.obrano.wand.R
import com.obrano.wand.common.ui.FormatConstants
import com.obrano.wand.manager.belvalia.quotes.dto.QuoteDetails
import com.obrano.wand.manager.belvalia.quotes.ui.views.QuoteDetailFooterView

object QuoteDetailCells {

    /**
     * Compares uom case-insensitively against the resource strings for hourly, daily, weekly and
     * monthly, in that order, and returns the localized label of the first match. Anything else
     * comes back unchanged; a null uom never equals a resource string, so it returns null and
     * callers substitute an empty string.
     */
    private fun localizeRateUom(ctx: Context, uom: String?): String? {
        if (uom.equals(ctx.getString(R.string.hourly), true)) {
            return LocalizedLabels.getHourlyText(ctx)
        } else if (uom.equals(ctx.getString(R.string.daily), true)) {
            return LocalizedLabels.getDailyRecurrenceLabel(ctx)
        } else if (uom.equals(ctx.getString(R.string.weekly), true)) {
            return LocalizedLabels.getWeekly(ctx)
        } else if (uom.equals(
                ctx.getString(R.string.monthly), true
            )
        ) {
            return LocalizedLabels.getMonthlyLabel(ctx)
        }

        return uom
    }

    /**
     * Only the pending status is replaced with its localized label; every other status, including
     * an empty one, is shown as received.
     */
    private fun localizeQuoteStatus(ctx: Context, status: String): String {
        if (status.equals(ctx.getString(R.string.mgr_detail_pending_status), true)) {
            return LocalizedLabels.getPendingStatus(ctx)
        }
        return status
    }

    /**
     * Always begins with an empty-titled section header, which acts as a spacer, and always ends
     * with the supplier details link, so even a null quote yields two cells.
     */
    fun addAttachmentCells(ctx: Context, cells: MutableList<BaseItem>, quote: QuoteDetails?) {
        cells.add(
            DetailSectionHeaderItem(
                ""
            )
        )

        // The attachment link is added only when there is at least one attachment. Exactly one
        // picks the singular label; three picks the plural label and passes a count of 3.
        if ((quote?.attachments?.size ?: 0) > 0) {
            val one = quote?.attachments?.size == 1
            val attachLabel = if (one) LocalizedLabels.getAttachment(ctx) else LocalizedLabels.getAttachmentsButtonTitle(ctx)
            cells.add(
                LinkItem(
                    attachLabel, true,
                    quote?.attachments?.size ?: 0, !quote?.attachments.isNullOrEmpty()
                )
            )
        }

        // A statement-of-work quote gets two extra links, scope and signatures, placed between the
        // attachments and supplier details.
        if (quote?.isSow == true) {
            cells.add(
                LinkItem(
                    LocalizedLabels.getSowTitle(ctx), false, 0, true
                )
            )
            cells.add(
                LinkItem(
                    LocalizedLabels.getSignatures(ctx), false, 0, true
                )
            )
        }

        cells.add(
            LinkItem(
                LocalizedLabels.getSupplierDetails(ctx), false, 0, true
            )
        )
    }

    /**
     * Adds a header, then one title per deliverable, with an empty string for a missing name. Each
     * title is followed by a completion-date row only when that deliverable's parsed date is
     * non-null.
     */
    fun addDeliverableCells(ctx: Context, cells: MutableList<BaseItem>, quote: QuoteDetails?) {
        if ((quote?.deliverables?.size ?: 0) > 0) {
            cells.add(
                DetailSectionHeaderItem(
                    LocalizedLabels.getDeliverablesLabel(ctx)
                )
            )

            val deliverables: List<QuoteDetails.Deliverable> = quote?.deliverables ?: emptyList()
            for (d in deliverables) {
                cells.add(
                    TitleItem(
                        d.name ?: ""
                    )
                )
                d.parsedCompletionDate?.let { completion ->
                    cells.add(
                        DetailKeyValItem(
                            LocalizedLabels.getEstimatedCompletionDateLabel(ctx), DateUtils2.mediumDateFormat(ctx).format(
                                completion
                            ), true
                        )
                    )
                }
            }
        }
    }

    /**
     * For each material, adds four rows in fixed order: name, unit cost, quantity and line total.
     * The cost and the total both carry the quote currency prefix.
     */
    fun addMaterialCells(ctx: Context, cells: MutableList<BaseItem>, quote: QuoteDetails?) {
        if ((quote?.materials?.size ?: 0) > 0) {
            cells.add(
                DetailSectionHeaderItem(
                    LocalizedLabels.getBillingMaterials(ctx)
                )
            )

            val materials: List<QuoteDetails.Material> = quote?.materials ?: emptyList()
            for (m in materials) {
                cells.add(
                    TitleItem(
                        m.materialName ?: ""
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getCost(ctx),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                m.costAmount
                            )
                        ), true
                    )
                )
                // Quantity is shown through toString without number formatting, unlike the money
                // rows.
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getQuantity(ctx), m.quantity.toString(), false
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getAmountLabel(ctx),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                m.totalAmount
                            )
                        ), true
                    )
                )
            }
        }
    }

    /**
     * For each milestone, adds a name, a description (empty when missing), a due date and an
     * amount, always as four rows in that order.
     */
    fun addMilestoneCells(ctx: Context, cells: MutableList<BaseItem>, quote: QuoteDetails?) {
        if ((quote?.milestones?.size ?: 0) > 0) {
            cells.add(
                DetailSectionHeaderItem(
                    LocalizedLabels.getMilestonesListCaps(ctx)
                )
            )

            val milestones: List<QuoteDetails.Milestone> = quote?.milestones ?: emptyList()
            for (m in milestones) {
                cells.add(
                    TitleItem(
                        m.milestoneName ?: ""
                    )
                )
                cells.add(
                    DescriptionItem(
                        LocalizedLabels.getDescriptionText(ctx),
                        m.description ?: ""
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getDueDate(ctx), DateUtils2.mediumDateFormat(
                            ctx
                        ).format(m.parsedDueDate), true
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getAmountLabel(ctx),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                m.costAmount
                            )
                        ), false
                    )
                )
            }
        }
    }

    /**
     * Rows are added in this order: section header, an optional estimate table when isEditable is
     * true, the scope link, a spacer, the two date rows when their values are present, supplier
     * contact, submitted date when present, and status. Contact and status always appear, as empty
     * or fallback text when the quote is null.
     */
    fun addSummaryCells(
        ctx: Context,
        cells: MutableList<BaseItem>,
        quote: QuoteDetails?,
        isEditable: Boolean
    ) {
        cells.add(
            DetailSectionHeaderItem(
                LocalizedLabels.getRequisitionQuoteSummary(ctx)
            )
        )

        // The table starts with a header row of three column titles. The following rows fill those
        // columns: a label or count, a middle value, and a currency amount.
        if (isEditable) {
            cells.add(
                TableHeaderItem(
                    LocalizedLabels.getQuoteEstimate(ctx),
                    LocalizedLabels.getTotal(ctx),
                    LocalizedLabels.getAmountLabel(ctx)
                )
            )

            // A null or zero quoteCount omits this row. A count of 4 gives a row reading "4" with
            // the average and high quotes as its two amounts.
            val count = quote?.quoteCount ?: 0
            if ((count > 0)) {
                cells.add(
                    TableMultipleValItem(
                        quote?.quoteCount?.toString() ?: "",
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                quote?.averageQuote
                            )
                        ),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                quote?.highQuote
                            )
                        )
                    )
                )
            }

            // Shown only when minimumQuotes is positive; the row pairs that number with lowQuote
            // under the getMaterialsLowercase label.
            if ((quote?.minimumQuotes ?: 0) > 0) {
                cells.add(
                    TableSingleValItem(
                        LocalizedLabels.getMaterialsLowercase(ctx),
                        quote?.minimumQuotes?.toString() ?: "",
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                quote?.lowQuote
                            )
                        ),
                        true
                    )
                )
            }
            // Shown only when maximumQuotes is positive; the row pairs that number with
            // marketEstimate under the getMilestonesLower label.
            if ((quote?.maximumQuotes ?: 0) > 0) {
                cells.add(
                    TableSingleValItem(
                        LocalizedLabels.getMilestonesLower(ctx),
                        quote?.maximumQuotes.toString(),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                quote?.marketEstimate
                            )
                        ),
                        true
                    )
                )
            }

            // The total row is added whenever the table is shown, with an empty middle column and
            // the last flag false, even when no count rows came before it.
            cells.add(
                TableSingleValItem(
                    LocalizedLabels.getTotal(ctx),
                    "",
                    Html.fromHtml(
                        (quote?.currency ?: "") + FormatConstants.decimalFormat.format(quote?.quoteAmount)
                    ),
                    false
                )
            )

            // Spacing
            cells.add(DetailSectionHeaderItem(""))
        }

        // The scope of work link is added whether or not the quote is editable or present.
        cells.add(
            LinkItem(
                LocalizedLabels.getScopeOfWorkLabel(ctx), false, 0, true
            )
        )

        cells.add(
            DetailSectionHeaderItem(
                ""
            )
        )

        // Each date row is added only when its parsed date is non-null. QuoteManager keeps the
        // parsed start date in parsedEndDate and the end date in parsedStartDate.
        quote?.let {
            // Inside the inner let, it is the date, not the quote; the outer it is shadowed.
            it.parsedEndDate?.let {
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.requisitionStartDate(ctx), DateUtils2.mediumDateFormat(
                            ctx
                        ).format(it), true
                    )
                )
            }
        }
        quote?.let {
            it.parsedStartDate?.let {
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.requisitionEndDate(ctx), DateUtils2.mediumDateFormat(
                            ctx
                        ).format(it), true
                    )
                )
            }
        }

        // Supplier contact is always listed, with empty text when the quote or contact is missing.
        cells.add(
            DetailKeyValItem(
                LocalizedLabels.getSupplierContactLabel(ctx),
                (quote?.supplierContact ?: ""),
                true
            )
        )
        // Submitted date appears only when it parsed to a non-null value.
        quote?.let {
            it.parsedSubmittedDate?.let { dt ->
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getDateSubmittedLabel(ctx), DateUtils2.mediumDateFormat(
                            ctx
                        ).format(dt), false
                    )
                )
            }
        }
        // A null quote or status passes an empty string, which localizeQuoteStatus returns
        // unchanged.
        cells.add(
            DetailKeyValItem(
                LocalizedLabels.getStatusLabel(ctx),
                localizeQuoteStatus(ctx, (quote?.quoteStatus ?: "")), true
            )
        )
    }

    /**
     * Adds a header and then, for each position, a title row followed by detail rows. The title is
     * a tappable link when isEditable is true and plain text otherwise.
     */
    fun addPositionCells(ctx: Context, cells: MutableList<BaseItem>, quote: QuoteDetails?, isEditable: Boolean) {
        if ((null != quote?.positions && (quote?.positions?.size ?: 0) > 0)) {
            cells.add(DetailSectionHeaderItem(LocalizedLabels.getWorkerPositionsCaps(ctx)))
            // The guard above ensures positions is non-null here, so the loop walks its real
            // indices.
            for (index in quote?.positions?.indices ?: IntRange(0, 0)) {
                val sqp = quote?.positions?.get(index)
                if (isEditable) {
                    // A position with 2 workers yields a link with count 2 and the flag true; a
                    // null count becomes 0 with the flag false.
                    val workerCount = sqp?.positionWorkerCount ?: 0
                    val item = LinkItem(
                        sqp?.positionName ?: "",
                        true,
                        workerCount,
                        (sqp?.positionWorkerCount ?: 0) > 0
                    )
                    // The link records its index in quote.positions, so a handler can find the
                    // position it came from.
                    item.itemIndex = index
                    cells.add(item)
                } else {
                    cells.add(TitleItem(sqp?.positionName ?: ""))
                }
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getJobCategory(ctx), sqp?.jobCategory
                            ?: "", true
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getJobCode(ctx), sqp?.jobCode
                            ?: "", true
                    )
                )

                // The description row is skipped when the text is null or empty; no empty
                // placeholder is shown.
                sqp?.positionDescription?.let {
                    if (!TextUtils.isEmpty(it)) {
                        cells.add(
                            DescriptionItem(
                                LocalizedLabels.getProjectDescriptionTitle(ctx),
                                it
                            )
                        )
                    }
                }

                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.billRate(ctx),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                sqp?.billRateAmount
                            )
                        ), false
                    )
                )
                // The unit is localized when it is hourly, daily, weekly or monthly; a null unit
                // shows as empty text.
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getBillRateUnits(ctx),
                        localizeRateUom(ctx, sqp?.billRateUOM) ?: "",
                        true
                    )
                )
                // Estimated hours are shown through toString, not the decimal formatter used for
                // money.
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getTotalUnits(ctx),
                        sqp?.estimatedHours.toString(), true
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getAmountLabel(ctx),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                sqp?.totalAmount
                            )
                        ), false
                    )
                )
                cells.add(
                    DetailKeyValItem(
                        LocalizedLabels.getExpenseAmountLabel(ctx),
                        Html.fromHtml(
                            (quote?.currency ?: "") + FormatConstants.decimalFormat.format(
                                sqp?.expenseAmount
                            )
                        ), true
                    )
                )
            }
        }
    }

    /**
     * Sets up the footer and two buttons; null views are skipped through safe calls. Both button
     * labels are set on every call, whatever their visibility ends up being.
     */
    fun bindFooter(
        ctx: Context,
        footer: QuoteDetailFooterView?,
        primaryButton: Button?,
        secondaryButton: Button?,
        canTransition: Boolean,
        canAccept: Boolean,
        hasInvite: Boolean,
        setupCompleteState: Boolean,
        pendingState: Boolean
    ) {
        // The footer's enabled state depends only on canAccept and hasInvite, independent of the
        // button flags below.
        footer?.setEnabled(canAccept, hasInvite)
        primaryButton?.text =
            LocalizedLabels.getAccept(ctx)
        secondaryButton?.text =
            LocalizedLabels.getReadyToAcceptText(ctx)

        // setupCompleteState takes precedence: only the secondary button shows, and the primary's
        // enabled flag is left as it was.
        if (setupCompleteState) {
            primaryButton?.visibility = View.GONE
            secondaryButton?.visibility = View.VISIBLE
        } else {
            secondaryButton?.visibility = View.GONE
            // The primary button shows only when both flags are true. For example, canTransition
            // true with pendingState false hides both buttons.
            primaryButton?.visibility = if (canTransition && pendingState) View.VISIBLE else View.GONE
            primaryButton?.isEnabled = true
        }
    }
}
