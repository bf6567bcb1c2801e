/*
 * Turns a list of form fields and optional custom fields into an ordered list of Cell objects for
 * a candidate entry form. buildFormCells drives the work. buildFieldCells maps each known field
 * name to one cell or a composite cell, pulling companion fields from the same list by name.
 * Custom field cells are appended next, and a submit cell closes the list. The results collect in
 * the shared cells list, which filterCells later trims by display text. Request and worker ids are
 * read when the submit cell is built, so setReqId and setWorkerId must run before buildFormCells.
 */
package app.candidate.form

import app.candidate.addcandidate.CandidateRepository
import android.content.Context
import addcandidate.cell.Cell
import addcandidate.cell.CheckboxCell
import addcandidate.cell.DateCell
import addcandidate.cell.DualFieldCell
import addcandidate.cell.EmploymentCell
import addcandidate.cell.FieldGroupCell
import addcandidate.cell.HeaderCell
import addcandidate.cell.LimitedFieldCell
import addcandidate.cell.NameCell
import addcandidate.cell.PayRateCell
import addcandidate.cell.RelationCell
import addcandidate.cell.SimpleFieldCell
import addcandidate.cell.SubmitCell
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.Field
import app.resources.StringResourceIds

/**
 * The context is used here only to resolve string resources. The builders search fields by
 * fieldName with singleOrNull, so a name that appears zero times or more than once resolves to
 * null.
 */
class CandidateFormBuilder(
    private var context: Context,
    private var fields: List<Field>,
    private var customFields: List<CustomField>? = null
) {
    /**
     * Accumulates the built form and is never cleared here, so a second buildFormCells call
     * appends a second full set after the first.
     */
    val cells: MutableList<Cell> = ArrayList()
    /**
     * Assigned only at the end of buildFormCells; findSubmitButtonCell guards reads made before
     * that.
     */
    private lateinit var submitButtonCell: SubmitCell

    /**
     * The result keeps a fixed order: standard field cells in the order of fields, then custom
     * field cells in the order of customFields, then the submit cell last. It returns the same
     * mutable list held in cells, so later changes through filterCells show in it.
     */
    fun buildFormCells(): List<Cell> {
        buildFieldCells()
        cells.addAll(buildCustomFieldCells(customFields))
        // reqId and workerId are read at this point, so calls to setReqId or setWorkerId made
        // after the build do not reach this cell.
        submitButtonCell = SubmitCell(context.getString(StringResourceIds.submit), true, reqId, workerId)
        cells.add(submitButtonCell)
        return cells
    }

    /**
     * Returns a new list of six blank cells that carry no Field and are not added to cells. Unlike
     * the other five, the contact email cell uses the incorrect-email message instead of the
     * required-field one.
     */
    fun buildDefaultCells(): List<Cell> {
        val list = ArrayList<Cell>()
        list.add(
            DateCell(
                context.getString(StringResourceIds.birth_date).uppercase(),
                "",
                context.getString(StringResourceIds.date_hint)
            )
        )
        list.add(
            NameCell(
                context.getString(StringResourceIds.last_four_ssn_or_national_id_number).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.required_field)
            )
        )
        list.add(
            NameCell(
                context.getString(StringResourceIds.supplier_note).uppercase(),
                "",
                context.getString(StringResourceIds.add_note),
                context.getString(StringResourceIds.required_field)
            )
        )
        list.add(
            NameCell(
                context.getString(StringResourceIds.supplier_contact).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.required_field)
            )
        )
        list.add(
            NameCell(
                context.getString(StringResourceIds.supplier_contact_email).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.incorrect_email)
            )
        )
        list.add(
            DateCell(
                context.getString(StringResourceIds.availability).uppercase(),
                "",
                context.getString(StringResourceIds.date_hint)
            )
        )
        return list
    }

    /**
     * Each field is matched on its exact fieldName. Names not listed here add no cell of their
     * own, including companion names such as WKR_FAMILY_MEMBER_NAME or DURATION that the helper
     * builders read. The index i goes to the rate builders so they can tell which of PAY_RATE and
     * BILL_RATE comes first in fields.
     */
    private fun buildFieldCells() {
        for (i in fields.indices) {
            val field = fields[i]
            when (field.fieldName) {
                "REF_CANDIDATE" -> {
                    val title = context.getString(StringResourceIds.refered_candidate).uppercase()
                    cells.add(SimpleFieldCell(title, field))
                }

                "ALLOW_CLIENT_FWD_RESUME" -> {
                    val title = context.getString(StringResourceIds.allow_client_to_forward_resume).uppercase()
                    cells.add(SimpleFieldCell(title, field))
                }

                "NATIONAL_ID" -> {
                    cells.add(
                        NameCell(
                            context.getString(StringResourceIds.last_four_ssn_or_national_id_number).uppercase(),
                            "",
                            context.getString(StringResourceIds.enter),
                            context.getString(StringResourceIds.required_field),
                            false,
                            field
                        )
                    )
                }

                "SUP_CONTACT" -> {
                    // Unlike NATIONAL_ID, the contact cells are prefilled with the field's
                    // labelValue, or with an empty string when it is null.
                    cells.add(
                        NameCell(
                            context.getString(StringResourceIds.supplier_contact).uppercase(),
                            field.labelValue ?: "",
                            context.getString(StringResourceIds.enter),
                            context.getString(StringResourceIds.required_field),
                            false,
                            field
                        )
                    )
                }

                "SUP_CONTACT_EMAIL" -> {
                    cells.add(
                        NameCell(
                            context.getString(StringResourceIds.supplier_contact_email).uppercase(),
                            field.labelValue ?: "",
                            context.getString(StringResourceIds.enter),
                            context.getString(StringResourceIds.incorrect_email),
                            false,
                            field
                        )
                    )
                }

                "SUP_FLSA_CLASSIF" -> {
                    // FLSA classification, age, ethnicity and gender reuse DateCell with a
                    // selection hint and a trailing true, the same shape used for the family
                    // relationship picker.
                    cells.add(
                        DateCell(
                            context.getString(StringResourceIds.supplier_flsa_clasification).uppercase(),
                            "",
                            context.getString(StringResourceIds.select_classification),
                            field,
                            true
                        )
                    )
                }

                "H1B" -> {
                    val title = context.getString(StringResourceIds.h1_b).uppercase()
                    cells.add(SimpleFieldCell(title, field))
                }

                "MAX_BILL_RATE" -> {
                    // The max bill rate cell can be left out entirely; buildMaxBillRateCell
                    // decides when it returns null.
                    buildMaxBillRateCell(field)?.let { cells.add(it) }
                }

                "AVAILABILITY" -> {
                    cells.add(
                        DateCell(
                            context.getString(StringResourceIds.availability).uppercase(),
                            "",
                            context.getString(StringResourceIds.date_hint),
                            field
                        )
                    )
                }

                "AGE" -> {
                    cells.add(
                        DateCell(
                            context.getString(StringResourceIds.age).uppercase(),
                            "",
                            context.getString(StringResourceIds.select_age),
                            field,
                            true
                        )
                    )
                }

                "BIRTH_DATE" -> {
                    cells.add(
                        DateCell(
                            context.getString(StringResourceIds.birth_date).uppercase(),
                            "",
                            context.getString(StringResourceIds.date_hint),
                            field
                        )
                    )
                }

                "ETHNICITY" -> {
                    cells.add(
                        DateCell(
                            context.getString(StringResourceIds.ethnicity).uppercase(),
                            "",
                            context.getString(StringResourceIds.select_ethnicity),
                            field,
                            true
                        )
                    )
                }

                "GENDER" -> {
                    cells.add(
                        DateCell(
                            context.getString(StringResourceIds.gender).uppercase(),
                            "",
                            context.getString(StringResourceIds.select_gender),
                            field,
                            true
                        )
                    )
                }

                "NOTES" -> {
                    cells.add(
                        NameCell(
                            context.getString(StringResourceIds.supplier_note).uppercase(),
                            "",
                            context.getString(StringResourceIds.add_note),
                            context.getString(StringResourceIds.required_field),
                            false,
                            field
                        )
                    )
                }

                "WKR_FAMILY_MEMBER" -> {
                    // The composite builders return null when any companion field is missing or
                    // ambiguous, and then nothing at all is added for the parent field.
                    buildFamilyMemberCell(field)?.let { cells.add(it) }
                }

                "SUB_CONTRCT_WORKER" -> {
                    // This builder adds to cells itself, and only when both sub contractor
                    // companion fields resolve.
                    addSubContractorCell(field, cells)
                }

                "WKR_PREV_CONTRACTOR" -> {
                    buildPreviousContractorCell(field)?.let { cells.add(it) }
                }

                "WKR_PREV_EMP" -> {
                    buildPreviousEmployeeCell(field)?.let { cells.add(it) }
                }

                "PAY_RATE" -> addPayRateCells(field, cells, i)
                "BILL_RATE" -> addBillRateCells(field, cells, i)
                "RATE_APP" -> cells.add(buildRateApplicationCell(field))
            }
        }
    }

    /**
     * The result depends on what the BILL_RATE field carries. With neither multiRates nor
     * pieceTypes, one plain bill rate cell is added, showing the field's currency symbol and
     * duration and tagged BILL_RATE. With multiRates, the entries from buildPayRateEntries are
     * added; with only pieceTypes, those from buildBillRateEntries. A grouped set is added only
     * when this field sits before PAY_RATE in fields, and addPayRateCells handles the reverse
     * order, so the groups appear once. Example: with BILL_RATE at index 3 and PAY_RATE at 5, 3 <
     * 5 holds, so the groups are added here and skipped when PAY_RATE is reached.
     */
    private fun addBillRateCells(field: Field, list: MutableList<Cell>, index: Int) {
        if (field.multiRates.isNullOrEmpty() && field.pieceTypes.isNullOrEmpty()) {
            list.add(
                DualFieldCell(
                    context.getString(StringResourceIds.bill_rate).uppercase(),
                    field.currencySymbol ?: "",
                    context.getString(StringResourceIds.duration_text).uppercase(),
                    field.duration ?: "",
                    "",
                    context.getString(StringResourceIds.required_field),
                    false,
                    field,
                    "BILL_RATE"
                )
            )
            return
        }
        // The rate groups are added once, by whichever of the two rate fields comes first
        if (!field.multiRates.isNullOrEmpty()) {
            // If PAY_RATE is absent or listed twice, singleOrNull gives null and indexOf(null) is
            // -1. Then index < -1 is false, so no grouped cells are added from this side.
            val payRateField = fields.singleOrNull { it.fieldName == "PAY_RATE" }
            if (index < fields.indexOf(payRateField)) {
                list.addAll(buildPayRateEntries())
            }
            // Returns without looking at pieceTypes, so multiRates takes precedence when both are
            // present.
            return
        }
        if (!field.pieceTypes.isNullOrEmpty()) {
            val payRateField = fields.singleOrNull { it.fieldName == "PAY_RATE" }
            if (index < fields.indexOf(payRateField)) {
                list.addAll(buildBillRateEntries())
            }
        }
    }

    /**
     * The group needs both the name and the relationship companion fields. If either is missing or
     * appears more than once, the result is null and the caller adds nothing. The name goes into a
     * NameCell and the relationship into a DateCell with a select hint. RelationCell pairs the two
     * inside a FieldGroupCell, which carries the family member question and the parent field.
     */
    private fun buildFamilyMemberCell(field: Field): Cell? {
        val nameField = fields.singleOrNull { it.fieldName == "WKR_FAMILY_MEMBER_NAME" }
        val relationshipField = fields.singleOrNull { it.fieldName == "WKR_FAMILY_MEMBER_RELATIONSHIP" }
        
        val nameCell = nameField?.let {
            NameCell(
                context.getString(StringResourceIds.name).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.required_field),
                false,
                it
            )
        }
        
        val relationshipCell = relationshipField?.let {
            DateCell(
                context.getString(StringResourceIds.relationship).uppercase(),
                "",
                context.getString(StringResourceIds.select),
                it,
                true
            )
        }
        
        val relationCell = if (nameCell != null && relationshipCell != null) {
            RelationCell(nameCell, relationshipCell)
        } else null
        
        return relationCell?.let {
            FieldGroupCell(
                context.getString(StringResourceIds.worker_has_a_family_member_at_client).uppercase(),
                field,
                it
            )
        }
    }

    /**
     * The cell is offered only when neither the BILL_RATE field nor the PAY_RATE field has piece
     * types. A missing rate field counts as having none, because the safe call yields null and
     * isNullOrEmpty treats that as empty. The label joins the currency symbol and labelValue with
     * one space, so "$" and "120" give "$ 120". The cell is marked enabled.
     */
    private fun buildMaxBillRateCell(field: Field): DateCell? {
        val billRateField = fields.singleOrNull { it.fieldName == "BILL_RATE" }
        val payRateField = fields.singleOrNull { it.fieldName == "PAY_RATE" }
        if (billRateField?.pieceTypes.isNullOrEmpty() && payRateField?.pieceTypes.isNullOrEmpty()) {
            val title = context.getString(StringResourceIds.max_bill_rate).uppercase()
            val label = String.format("%s %s", field.currencySymbol ?: "", field.labelValue ?: "")
            return DateCell(title, label, "", field).apply { enabled = true }
        }
        return null
    }

    /**
     * Walks CandidateRepository.payRateGroups and adds a header with each group name. Then it adds
     * one DualFieldCell for each PAY_RATE or BILL_RATE field in that group; other field names in a
     * group are skipped. Each cell receives rateField.copy() rather than the group's own field
     * object. The last argument is the plain PAY_RATE or BILL_RATE tag when the group name equals
     * the base string resource. For any other group it is a worker rate label formatted with the
     * upper-cased group name, so a group named overtime fills in OVERTIME.
     */
    private fun buildPayRateEntries(): List<Cell> {
        val list = ArrayList<Cell>()
        // Used as the fallback duration when a bill rate field has no multiRates entry for the
        // group.
        val durationField = fields.singleOrNull { it.fieldName == "DURATION" }
        for ((groupName, groupFields) in CandidateRepository.payRateGroups) {
            list.add(HeaderCell(groupName))
            for (rateField in groupFields) {
                when (rateField.fieldName) {
                    "PAY_RATE" -> {
                        list.add(
                            DualFieldCell(
                                context.getString(StringResourceIds.pay_rate).uppercase(),
                                rateField.currencySymbol ?: "",
                                context.getString(StringResourceIds.currency).uppercase(),
                                rateField.currencyLabel ?: "",
                                "",
                                context.getString(StringResourceIds.required_field),
                                false,
                                rateField.copy(),
                                if (groupName == context.getString(StringResourceIds.base)) "PAY_RATE"
                                else String.format(context.getString(StringResourceIds.worker_pay_rate_label), groupName.uppercase())
                            )
                        )
                    }

                    "BILL_RATE" -> {
                        // The duration comes from the single multiRates entry whose type equals
                        // the group name. Failing that, it falls back to the DURATION field's
                        // labelValue, then to an empty string.
                        list.add(
                            DualFieldCell(
                                context.getString(StringResourceIds.bill_rate).uppercase(),
                                rateField.currencySymbol ?: "",
                                context.getString(StringResourceIds.duration_text).uppercase(),
                                rateField.multiRates?.singleOrNull { it.type == groupName }?.duration
                                    ?: durationField?.labelValue ?: "",
                                "",
                                context.getString(StringResourceIds.required_field),
                                false,
                                rateField.copy(),
                                if (groupName == context.getString(StringResourceIds.base)) "BILL_RATE"
                                else String.format(context.getString(StringResourceIds.worker_bill_rate_label), groupName.uppercase())
                            )
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * Mirrors addBillRateCells for the PAY_RATE field. When the field carries neither multiRates
     * nor pieceTypes, it adds a single plain pay rate cell with currency symbol and currency
     * label. Otherwise it adds grouped entries, but only when PAY_RATE comes before BILL_RATE in
     * fields. multiRates leads to buildPayRateEntries and pieceTypes to buildBillRateEntries, so
     * whichever rate field comes first decides, through its own lists, which grouped set is built.
     */
    private fun addPayRateCells(field: Field, list: MutableList<Cell>, index: Int) {
        if (field.multiRates.isNullOrEmpty() && field.pieceTypes.isNullOrEmpty()) {
            list.add(
                DualFieldCell(
                    context.getString(StringResourceIds.pay_rate).uppercase(),
                    field.currencySymbol ?: "",
                    context.getString(StringResourceIds.currency).uppercase(),
                    field.currencyLabel ?: "",
                    "",
                    context.getString(StringResourceIds.required_field),
                    false,
                    field,
                    "PAY_RATE"
                )
            )
            return
        }
        // The rate groups are added once, by whichever of the two rate fields comes first
        if (!field.multiRates.isNullOrEmpty()) {
            // When BILL_RATE is missing or duplicated, indexOf(null) is -1 and nothing is added
            // here.
            val billRateField = fields.singleOrNull { it.fieldName == "BILL_RATE" }
            if (index < fields.indexOf(billRateField)) {
                list.addAll(buildPayRateEntries())
            }
            return
        }
        if (!field.pieceTypes.isNullOrEmpty()) {
            val billRateField = fields.singleOrNull { it.fieldName == "BILL_RATE" }
            if (index < fields.indexOf(billRateField)) {
                list.addAll(buildBillRateEntries())
            }
        }
    }

    /**
     * Works like buildPayRateEntries but walks CandidateRepository.pieceTypeGroups. There is no
     * base-group special case, so every cell gets the formatted worker label, and the bill rate is
     * paired with a max bill rate instead of a duration.
     */
    private fun buildBillRateEntries(): List<Cell> {
        val list = ArrayList<Cell>()
        for ((groupName, groupFields) in CandidateRepository.pieceTypeGroups) {
            list.add(HeaderCell(groupName))
            for (rateField in groupFields) {
                when (rateField.fieldName) {
                    "PAY_RATE" -> {
                        list.add(
                            DualFieldCell(
                                context.getString(StringResourceIds.pay_rate).uppercase(),
                                rateField.currencySymbol ?: "",
                                context.getString(StringResourceIds.currency).uppercase(),
                                rateField.currencyLabel ?: "",
                                "",
                                context.getString(StringResourceIds.required_field),
                                false,
                                rateField.copy(),
                                String.format(context.getString(StringResourceIds.worker_pay_rate_label), groupName.uppercase())
                            )
                        )
                    }

                    "BILL_RATE" -> {
                        // The second value joins the currency symbol and the maxBillRate of the
                        // single pieceTypes entry whose type equals the group name, with no
                        // separator, so "$" and 40 give "$40".
                        list.add(
                            DualFieldCell(
                                context.getString(StringResourceIds.bill_rate).uppercase(),
                                rateField.currencySymbol ?: "",
                                context.getString(StringResourceIds.max_bill_rate).uppercase(),
                                String.format("%s%s", rateField.currencySymbol ?: "", rateField.pieceTypes?.singleOrNull { it.type == groupName }?.maxBillRate),
                                "",
                                context.getString(StringResourceIds.required_field),
                                false,
                                rateField.copy(),
                                String.format(context.getString(StringResourceIds.worker_bill_rate_label), groupName.uppercase())
                            )
                        )
                    }
                }
            }
        }
        return list
    }

    /**
     * Builds the previous-contractor group from its start date, end date and supervisor companion
     * fields. Each of the three must resolve to exactly one field, or the result is null. After
     * construction, apply gives the date cells a priority of 26 and the supervisor cell 26 columns
     * plus disabled.
     */
    private fun buildPreviousContractorCell(field: Field): EmploymentCell? {
        val startField = fields.singleOrNull { it.fieldName == "WKR_PREV_CONTRACT_START_DATE" }
        val endField = fields.singleOrNull { it.fieldName == "WKR_PREV_CONTRACT_END_DATE" }
        val supervisorField = fields.singleOrNull { it.fieldName == "WKR_PREV_CONTRACT_SUPERVISOR" }
        
        val startCell = startField?.let {
            DateCell(
                context.getString(StringResourceIds.start_date).uppercase(),
                "",
                context.getString(StringResourceIds.date_hint),
                it
            )
        }?.apply { priority = 26 }
        
        val endCell = endField?.let {
            DateCell(
                context.getString(StringResourceIds.end_date).uppercase(),
                "",
                context.getString(StringResourceIds.date_hint),
                it
            )
        }?.apply { priority = 26 }
        
        val supervisorCell = supervisorField?.let {
            NameCell(
                context.getString(StringResourceIds.supervisor).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.required_field),
                false,
                it
            )
        }?.apply { 
            columns = 26
            disabled = true
        }
        
        // One missing companion drops the whole group, including the cells already built above.
        return if (startCell != null && endCell != null && supervisorCell != null) {
            EmploymentCell(
                context.getString(StringResourceIds.worker_is_a_previous_contractor).uppercase(),
                field,
                startCell,
                endCell,
                supervisorCell
            )
        } else null
    }

    /**
     * Same structure as buildPreviousContractorCell, but it reads the WKR_PREV_ companion fields
     * and uses the previous-employee question as the title.
     */
    private fun buildPreviousEmployeeCell(field: Field): EmploymentCell? {
        val startField = fields.singleOrNull { it.fieldName == "WKR_PREV_START_DATE" }
        val endField = fields.singleOrNull { it.fieldName == "WKR_PREV_END_DATE" }
        val supervisorField = fields.singleOrNull { it.fieldName == "WKR_PREV_SUPERVISOR" }
        
        val startCell = startField?.let {
            DateCell(
                context.getString(StringResourceIds.start_date).uppercase(),
                "",
                context.getString(StringResourceIds.date_hint),
                it
            )
        }?.apply { priority = 26 }
        
        val endCell = endField?.let {
            DateCell(
                context.getString(StringResourceIds.end_date).uppercase(),
                "",
                context.getString(StringResourceIds.date_hint),
                it
            )
        }?.apply { priority = 26 }
        
        val supervisorCell = supervisorField?.let {
            NameCell(
                context.getString(StringResourceIds.supervisor).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.required_field),
                false,
                it
            )
        }?.apply {
            columns = 26
            disabled = true
        }
        
        return if (startCell != null && endCell != null && supervisorCell != null) {
            EmploymentCell(
                context.getString(StringResourceIds.worker_is_a_previous_employee).uppercase(),
                field,
                startCell,
                endCell,
                supervisorCell
            )
        } else null
    }

    /**
     * Always yields a cell for RATE_APP, prefilled with labelValue, marked enabled and with an
     * empty hint.
     */
    private fun buildRateApplicationCell(field: Field): DateCell {
        return DateCell(
            context.getString(StringResourceIds.rate_application).uppercase(),
            field.labelValue ?: "",
            "",
            field
        ).apply { enabled = true }
    }

    /**
     * Pairs the sub contractor name and pay rate companion fields into one PayRateCell and adds it
     * straight to the given list. If either companion is absent or duplicated, nothing is added.
     * The pay rate DualFieldCell has an empty second title and value, and unlike the other rate
     * cells it gets no tag argument.
     */
    private fun addSubContractorCell(field: Field, list: MutableList<Cell>) {
        val nameField = fields.singleOrNull { it.fieldName == "SUB_CONTRCT_NAME" }
        val payRateField = fields.singleOrNull { it.fieldName == "SUB_CONTRCT_PAY_RATE" }

        val nameCell = nameField?.let {
            NameCell(
                context.getString(StringResourceIds.sub_contract_name).uppercase(),
                "",
                context.getString(StringResourceIds.enter),
                context.getString(StringResourceIds.required_field),
                false,
                it
            )
        }?.apply {
            columns = 26
            disabled = true
        }

        val payRateCell = payRateField?.let {
            DualFieldCell(
                context.getString(StringResourceIds.sub_contractor_pay_rate).uppercase(),
                it.currencySymbol ?: "",
                "",
                "",
                "",
                context.getString(StringResourceIds.required_field),
                false,
                it
            )
        }?.apply {
            priority = 26
            disabled = true
        }

        if (nameCell != null && payRateCell != null) {
            list.add(
                PayRateCell(
                    context.getString(StringResourceIds.sub_contracted_worker).uppercase(),
                    field,
                    nameCell,
                    payRateCell
                )
            )
        }
    }

    /**
     * Returns an empty list for null or empty input. Each custom field is matched on its type, and
     * each kind accepts two or three spellings, for example Pull Down and DROPDOWN. A null type is
     * skipped by continue, and an unrecognised type adds nothing. Every cell takes the upper-cased
     * fieldName as its title and labelValue as its value. Its enabled flag is true only when
     * labelValue is non-empty.
     */
    private fun buildCustomFieldCells(customFields: List<CustomField>?): List<Cell> {
        val list = ArrayList<Cell>()
        if (customFields.isNullOrEmpty()) {
            return list
        }
        for (customField in customFields) {
            val type = customField.type ?: continue
            when (type) {
                "Free Text(Small)", "TEXT" -> {
                    // Text fields whose validation type is DATE or Date become date cells; every
                    // other text field becomes a NameCell.
                    if (customField.validationType == "DATE" || customField.validationType == "Date") {
                        list.add(
                            DateCell(
                                (customField.fieldName ?: "").uppercase(),
                                customField.labelValue ?: "",
                                context.getString(StringResourceIds.date_hint),
                                null,
                                true,
                                customField,
                                false
                            ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                        )
                    } else {
                        // Passes null in the Field slot and the CustomField after it, so this cell
                        // is tied to the custom field.
                        list.add(
                            NameCell(
                                (customField.fieldName ?: "").uppercase(),
                                customField.labelValue ?: "",
                                context.getString(StringResourceIds.enter),
                                context.getString(StringResourceIds.required_field),
                                false,
                                null,
                                customField
                            ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                        )
                    }
                }

                "Free Text(Large)", "LARGETEXT" -> {
                    if (customField.validationType == "DATE" || customField.validationType == "Date") {
                        list.add(
                            DateCell(
                                (customField.fieldName ?: "").uppercase(),
                                customField.labelValue ?: "",
                                context.getString(StringResourceIds.date_hint),
                                null,
                                true,
                                customField,
                                false
                            ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                        )
                    } else {
                        // Differs from the small text branch only by the trailing 2 passed to
                        // NameCell.
                        list.add(
                            NameCell(
                                (customField.fieldName ?: "").uppercase(),
                                customField.labelValue ?: "",
                                context.getString(StringResourceIds.enter),
                                context.getString(StringResourceIds.required_field),
                                false,
                                null,
                                customField,
                                2
                            ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                        )
                    }
                }

                "Pull Down", "DROPDOWN", "Pull Down(Long)" -> {
                    list.add(
                        DateCell(
                            (customField.fieldName ?: "").uppercase(),
                            customField.labelValue ?: "",
                            context.getString(StringResourceIds.enter),
                            null,
                            true,
                            customField
                        ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                    )
                }

                "Suggestive Search", "SUGGESTIVESEARCH" -> {
                    // Suggestive search fields become a CheckboxCell with the required-field
                    // message as its note.
                    list.add(
                        CheckboxCell(
                            (customField.fieldName ?: "").uppercase(),
                            customField.labelValue ?: "",
                            customField
                        ).apply {
                            note = context.getString(StringResourceIds.required_field)
                            enabled = !customField.labelValue.isNullOrEmpty()
                        }
                    )
                }

                "Drill Down", "DRILLDOWN" -> {
                    // Drill down uses DateCell with false and true in the fifth and seventh slots,
                    // the reverse of the text date branches above.
                    list.add(
                        DateCell(
                            (customField.fieldName ?: "").uppercase(),
                            customField.labelValue ?: "",
                            context.getString(StringResourceIds.enter),
                            null,
                            false,
                            customField,
                            true
                        ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                    )
                }

                "Radio", "RADIOBUTTON" -> {
                    // Radio fields become a LimitedFieldCell built from title, value and the
                    // custom field.
                    list.add(
                        LimitedFieldCell(
                            (customField.fieldName ?: "").uppercase(),
                            customField.labelValue ?: "",
                            customField
                        ).apply { enabled = !customField.labelValue.isNullOrEmpty() }
                    )
                }
            }
        }
        return list
    }

    /**
     * Counts the cells removed by the latest filterCells call; it is reset at the start of each
     * call.
     */
    private var invalidCount = 0

    /**
     * Removes from cells every cell whose displayText is in cfIds. This changes the list that
     * buildFormCells returned, since both refer to the same object.
     */
    fun filterCells(cfIds: ArrayList<String>) {
        invalidCount = 0
        cells.removeAll { matchesCfId(it, cfIds) }
    }

    private fun matchesCfId(cell: Cell, cfIds: ArrayList<String>): Boolean {
        // Counting works because removeAll tests each cell once with this predicate, so
        // invalidCount ends equal to the number removed. Example: three cells whose displayText is
        // in cfIds give invalidCount 3.
        if (cfIds.contains(cell.displayText)) {
            invalidCount++
        }
        return cfIds.contains(cell.displayText)
    }

    /**
     * Builds follow-on custom field cells through the same mapping as the main form. The result is
     * returned to the caller and not added to cells.
     */
    fun buildFollowOnCells(followOnFields: List<CustomField>, flag: Int): List<Cell> {
        return buildCustomFieldCells(followOnFields)
    }

    /**
     * Returns null until buildFormCells has run. The lateinit isInitialized test avoids the
     * exception that reading an unset lateinit property would throw.
     */
    fun findSubmitButtonCell(): SubmitCell? {
        return if (::submitButtonCell.isInitialized) submitButtonCell else null
    }

    /**
     * Must be called before buildFormCells for the id to reach the submit cell.
     */
    fun setReqId(reqId: String) {
        this.reqId = reqId
    }

    fun setWorkerId(workerId: String) {
        this.workerId = workerId
    }

    /**
     * Both ids start empty, so a form built without calling the setters gives the submit cell
     * empty strings.
     */
    private var workerId = ""
    private var reqId = ""
}
