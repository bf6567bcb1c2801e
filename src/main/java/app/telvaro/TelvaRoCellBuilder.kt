/*
 * Turns a billing draft into two outputs: a list of screen cells for the create form, and request
 * payload Items. buildCells clears and refills the shared cells list and returns that same list,
 * so each call replaces what an earlier caller received. buildItems looks at the first record's
 * project reference and hands the data to buildGroupedItems or buildFlatItems. Both group records
 * by type, date and notes, and turn each record into payload parts through buildExpenses,
 * buildTaxes and buildCustomFields.
 */
package app.telvaro

import kotlin.Triple
import android.content.Context
import app.data.entity.AttachmentEntity
import app.telvaro.relation.BillingAndProject
import app.resources.StringResourceIds
import app.util3.TextFormatter
import com.obrano.wand.supplier.common.io.UserPreferenceManager
import com.obrano.wand.supplier.engagements.telvaro.db.entities.Billing
import com.obrano.wand.supplier.engagements.telvaro.model.Attachment
import com.obrano.wand.supplier.engagements.telvaro.model.BillingAttachmentUploadResponse
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAddItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentFooter
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentItem
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoBaseCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoDeleteDraftCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoHeaderCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemFooterCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoItemHeaderCell
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoPrepareResponse
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFieldList
import com.obrano.wand.supplier.engagements.telvaro.model.CustomFields
import com.obrano.wand.supplier.engagements.telvaro.model.Expense
import com.obrano.wand.supplier.engagements.telvaro.model.Items
import com.obrano.wand.supplier.engagements.telvaro.model.Materials
import com.obrano.wand.supplier.engagements.telvaro.model.MaterialsList
import com.obrano.wand.supplier.engagements.telvaro.model.MilestoneList
import com.obrano.wand.supplier.engagements.telvaro.model.Milestones
import com.obrano.wand.supplier.engagements.telvaro.model.PositionList
import com.obrano.wand.supplier.engagements.telvaro.model.Positions
import com.obrano.wand.supplier.engagements.telvaro.model.Taxes

class TelvaRoCellBuilder {
    /**
     * Kept across calls and returned directly by buildCells, so a caller holding an earlier result
     * sees it cleared and rebuilt on the next call.
     */
    private val cells = mutableListOf<CreateTelvaRoBaseCell>()

    /**
     * Cells come out in a fixed order: header, attachments section, billing line items with a
     * total footer, the add-item cell, then delete-draft. The attachment, line-item and
     * delete-draft parts appear only when billingItems is non-empty. visibilityState maps first to
     * materials, second to milestones and third to positions.
     */
    fun buildCells(
        context: Context,
        attachments: List<AttachmentEntity>,
        response: CreateTelvaRoPrepareResponse?,
        billingItems: List<Billing>,
        difEngagementExists: String?,
        visibilityState: Triple<Boolean, Boolean, Boolean>
    ): List<CreateTelvaRoBaseCell> {

        // Without this, cells from the previous call would stay in front of the new ones.
        cells.clear()

        // header
        cells.add(CreateTelvaRoHeaderCell(
            response?.clientName?:"",
            response?.projectName?:"",
            (context.getString(StringResourceIds.engagement_id_format)?:"").format(response?.engId?:""),
            difEngagementExists?:""))


        // attachments
        if (billingItems.size>0){
            // This section depends on billingItems, not on attachments. A draft with items but no
            // attachments still gets a header and footer, and attachments without items are never
            // shown.
            cells.add(CreateTelvaRoItemHeaderCell(context.getString(StringResourceIds.billing_attachments)))

            for (attachment in attachments){
                // Attachments with a null name are skipped and get no row.
                attachment.attachmentName?.let {
                    cells.add(CreateTelvaRoAttachmentItem(it))
                }
            }

            cells.add(CreateTelvaRoAttachmentFooter())
        }


        // Built before the item loop because every item cell holds a reference to it, but added to
        // cells only after the items. A button state passes through only when its visibility flag
        // is true, otherwise it is "Inactive". Alpha is 1.0 only when the state equals "Active"
        // and the flag is true. For example, materialBtnState "Active" with visibilityState.first
        // false gives "Inactive" and 0.5. A null response gives "Inactive" and 0.5 for all three.
        val create = CreateTelvaRoAddItem(
            response?.engId?:"",
            response?.projectName?:"",
            response?.clientName?:"",
            response?.showMaterialBtn?:false,
            response?.showMilestoneBtn?:false,
            response?.showPositionBtn?:false,
            if(visibilityState.first)response?.materialBtnState?:"Inactive" else "Inactive",
            if(visibilityState.second)response?.milestoneBtnState?:"Inactive" else "Inactive",
            if(visibilityState.third)response?.positionBtnState?:"Inactive" else "Inactive",
            if (response?.materialBtnState=="Active" && visibilityState.first) 1.0f else 0.5f,
            if (response?.milestoneBtnState=="Active" && visibilityState.second) 1.0f else 0.5f,
            if (response?.positionBtnState=="Active" && visibilityState.third) 1.0f else 0.5f,
            response?.quoteStartDate?:"",
            response?.quoteEndDate?:"",
            response?.workPeriodEndDate?:"",
            response?.showCFBtn?:false,
            response?.showCFRequiredMsg?:false,
            response?.allowMultipleCFValues?:false,
            response?.tax?: arrayListOf(),
            response?.expenseCategory?: arrayListOf(),
            response?.displayWorkerNamePosition?:false)


        // billing items
        if (billingItems.size>0){
            // The first item's currency is used for every amount and for the total, even if other
            // items carry a different currency.
            val currency = billingItems[0].currency
            cells.add(CreateTelvaRoItemHeaderCell(context.getString(StringResourceIds.billing_line_items)))
            var positionsTotal = 0.0f
            for (item in billingItems) {
                // Unknown type strings get an empty title and label and a disabled cell; known
                // types take their enabled flag from the matching visibilityState slot.
                val (title, type, isEnable) = when (item.type) {
                    "Positions" -> Triple(item.selectedPositionName ?: "", context.getString(StringResourceIds.position), visibilityState.third)
                    "Milestones" -> Triple(item.selectedMilestoneName ?: "", context.getString(StringResourceIds.milestone), visibilityState.second)
                    "Materials" -> Triple(item.selectedMaterialName ?: "", context.getString(StringResourceIds.material), visibilityState.first)
                    else -> Triple("", "", false)
                }
                // An item total is its expenses plus its taxes plus billedAmount, with null values
                // counted as 0. For example, expenses 10 and 5, a tax of 2 and billedAmount 100
                // give 117.0.
                var itemTotal = 0f
                item.expenses?.forEach {
                    itemTotal += it.value?:0f
                }
                item.taxes?.forEach {
                    itemTotal += it.value?:0f
                }
                // The !! means a null billedAmount throws here, so every item needs one.
                itemTotal += item.billedAmount?.toFloat()!!
                positionsTotal+=itemTotal
                // Formatted with two decimals and grouping, then placed into the amount format
                // with the currency, or an empty string if it is null.
                val amountText = context.getString(StringResourceIds.quotes_amount_format).format(currency?:"", TextFormatter.formatFloatWithGrouping(itemTotal, 2))
                cells.add(CreateTelvaRoItemCell(type,title,amountText,isEnable, item, create))
            }
            // The footer shows the sum of all item totals, using the same currency and format as
            // each row.
            cells.add(CreateTelvaRoItemFooterCell(context.getString(StringResourceIds.quotes_amount_format).format(currency?:"", TextFormatter.formatFloatWithGrouping(positionsTotal, 2))))
        }


        cells.add(create)


        // Deleting a draft is offered only when it already has billing items.
        if (billingItems.size>0) {
            cells.add(CreateTelvaRoDeleteDraftCell())
        }

        return cells
    }

    /**
     * Null or empty data gives an empty list. Only the first record's project is checked: a null
     * or empty internalSupplierReference selects the grouped build, which makes one Items per
     * group; otherwise the flat build makes a single Items.
     */
    fun buildItems(context: Context, data: List<BillingAndProject>?, attachmentResponse: BillingAttachmentUploadResponse?): List<Items> {
        return if (!data.isNullOrEmpty()){
            if (data[0].project?.internalSupplierReference.isNullOrEmpty()){
                buildGroupedItems(context, data,attachmentResponse)
            }else {
                buildFlatItems(context, data, attachmentResponse)
            }
        }else{
            arrayListOf()
        }
    }

    fun buildFlatItems(context: Context, data: List<BillingAndProject>?, attachmentResponse: BillingAttachmentUploadResponse?): List<Items> {
        // groupBy keeps groups in the order their first record appears, keyed on type, date and
        // notes.
        val billingItems = data?.groupBy { Triple(it.billing.type, it.billing.date,it.billing.notes) }
        val itemsList = mutableListOf<Items>()
        var attachments:List<Attachment> = arrayListOf()
        var milestones: Milestones? = null
        var materials: Materials? = null
        var positions: Positions? = null


        // These lists are declared outside the group loop, so they keep entries from all groups.
        // The wrappers below are rebuilt after every group in which a list is non-empty, taking
        // that group's date and notes.
        var materialsList = mutableListOf<MaterialsList>()
        var milestoneList = mutableListOf<MilestoneList>()
        var positionList = mutableListOf<PositionList>()

        // The !! throws on null data; buildItems calls this only with non-empty data.
        for ((type, billing) in billingItems!!) {
            for (item in billing) {
                val expenses = buildExpenses(item)
                val taxes = buildTaxes(item)
                val customFields = buildCustomFields(item)


                val entity = item.billing


                // type.first is the group's billing type, so each record lands in at most one
                // list, and records of other types are dropped.
                if (type.first == "Materials") {
                    materialsList.add(MaterialsList(
                        entity.materialId?.toLong(),
                        entity.comments,
                        entity.qty,
                        entity.billedAmount,
                        expenses,
                        taxes,
                        customFields
                    ))
                }

                if (type.first == "Milestones") {
                    milestoneList.add(
                        MilestoneList(
                            entity.milestoneId?.toLong(),
                            entity.comments,
                            entity.billedAmount,
                            expenses,
                            taxes,
                            customFields
                        )
                    )
                }

                // Position entries receive no taxes argument, so computed taxes are not carried
                // for positions.
                if (type.first == "Positions") {
                    positionList.add(
                        PositionList(
                            entity.positionId?.toLong(),
                            entity.positionWorkerId?.toLong(),
                            entity.comments,
                            0,
                            entity.billedAmount,
                            expenses,
                            customFields
                        )
                    )
                }

                // Assigned on every record with the same value: the response attachments, or an
                // empty list when there are none.
                attachments = attachmentResponse?.attachments?: arrayListOf()
            }

            if (materialsList.isNotEmpty()){
                materials = Materials(type.second, type.third, materialsList)
            }

            if (milestoneList.isNotEmpty()){
                milestones = Milestones(type.second, type.third, milestoneList)
            }

            if (positionList.isNotEmpty()){
                positions = Positions(type.second, type.third,positionList)
            }


        }


        // The reference comes from the first record, the one buildItems checked.
        val externalSupplierReference: String = data?.get(0)?.project?.internalSupplierReference ?: ""
        val userProfileId: Long = UserPreferenceManager(context).newUserId




        // Everything is packed into one Items, so this path always returns a single-element list.
        itemsList.add(Items(externalSupplierReference, userProfileId, milestones, materials, positions, attachments))

        return itemsList
    }

    /**
     * Unlike the flat build, the lists start fresh for each group, and one Items is made per
     * group. Three groups give three Items, each with that group's date and notes and each
     * carrying the full attachment list.
     */
    fun buildGroupedItems(context: Context, data: List<BillingAndProject>?, attachmentResponse: BillingAttachmentUploadResponse?): List<Items> {
        val billingItems = data?.groupBy { Triple(it.billing.type, it.billing.date,it.billing.notes) }
        val itemsList = mutableListOf<Items>()
        var attachments:List<Attachment> = arrayListOf()
        for ((type, billing) in billingItems!!) {

            var materialsList = mutableListOf<MaterialsList>()
            var milestoneList = mutableListOf<MilestoneList>()
            var positionList = mutableListOf<PositionList>()

            for (item in billing) {

                val expenses = buildExpenses(item)
                val taxes = buildTaxes(item)
                val customFields = buildCustomFields(item)

                val entity = item.billing
                if (type.first == "Materials") {
                    materialsList.add(
                        MaterialsList(
                            entity.materialId?.toLong(),
                            entity.comments,
                            entity.qty,
                            entity.billedAmount,
                            expenses,
                            taxes,
                            customFields
                        )
                    )
                }


                if (type.first == "Milestones") {
                    milestoneList.add(
                        MilestoneList(
                            entity.milestoneId?.toLong(),
                            entity.comments,
                            entity.billedAmount,
                            expenses,
                            taxes,
                            customFields
                        )
                    )
                }

                if (type.first == "Positions") {
                    positionList.add(
                        PositionList(
                            entity.positionId?.toLong(),
                            entity.positionWorkerId?.toLong(),
                            entity.comments,
                            0,
                            entity.billedAmount,
                            expenses,
                            customFields
                        )
                    )
                }

                attachments = attachmentResponse?.attachments?: arrayListOf()
            }

            // A group contributes only the wrapper of its own type; the other two stay null.
            val materials = if (materialsList.isNotEmpty()){Materials(type.second, type.third, materialsList)}else{null}
            val milestones = if (milestoneList.isNotEmpty()){Milestones(type.second, type.third, milestoneList)}else{null}
            val positions = if (positionList.isNotEmpty()){Positions(type.second, type.third,positionList)}else{null}

            // This path is chosen when the first record has no reference, so every Items is sent
            // with an empty one.
            val externalSupplierReference: String = ""
            val userProfileId: Long = UserPreferenceManager(context).newUserId

            itemsList.add(Items(externalSupplierReference, userProfileId, milestones, materials, positions, attachments))
        }
        return itemsList
    }

    /**
     * With no custom-field entries, the result is a single CustomFields of "100.00" with an empty
     * list. Otherwise there is one CustomFields per entry, and all of them share the single
     * fieldsList, which collects fields from every entry. Entries with 2 and 1 valid fields give
     * two CustomFields that both point to the same 3-field list.
     */
    private fun buildCustomFields(item: BillingAndProject): List<CustomFields> {
        val result = mutableListOf<CustomFields>()

        val fieldsList = mutableListOf<CustomFieldList>()

        if (item.billing.customFields?.customFieldsList.isNullOrEmpty()) {
            result.add(CustomFields("100.00", fieldsList))
        } else {
            // Fields with an empty or null categoryId or value are dropped before categoryId is
            // converted to a Long.
            item.billing.customFields?.customFieldsList?.forEach {
                it.customFieldList?.filter { field ->
                    !field.categoryId.isNullOrEmpty() && !field.value.isNullOrEmpty()
                }?.map { field ->
                    CustomFieldList(
                        field.categoryId?.toLong() ?: 0L,
                        field.value
                    )
                }?.toCollection(fieldsList)
                // percentageOfDay is formatted to two decimals, and a null falls back to "100.00".
                val percentageOfDayResult = (it.percentageOfDay?.let { TextFormatter.formatFloat(it,2) })
                result.add(CustomFields(percentageOfDayResult?:"100.00",fieldsList))
            }
        }
        return result
    }

    /**
     * Each expense becomes an Expense with its value sent as text; a null expense list gives an
     * empty list.
     */
    private fun buildExpenses(item: BillingAndProject) = item.billing.expenses?.map {
        Expense(it.categoryId?.toLong(), it.description, it.value.toString())
    } ?: arrayListOf()


    private fun buildTaxes(item: BillingAndProject) = item.billing.taxes?.map {
        // Amount type 0 sends the percentage and a zero amount. Any other type sends a zero
        // percentage and the value truncated by toInt, so a value of 12.9 goes out as 12.
        when (it.selectedTaxAmountType) {
            0 -> Taxes(it.type, it.taxPercentage?.toInt(), 0)
            else -> Taxes(it.type, 0, it.value?.toInt())
        }
    } ?: arrayListOf()

}
