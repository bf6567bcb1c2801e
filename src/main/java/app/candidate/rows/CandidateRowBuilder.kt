/*
 * Turns a candidate and a list of custom fields into the cells of a candidate form: one info cell
 * first, then one input cell for each field whose type string is recognised. buildRows resets and
 * fills the shared rows list. getFollowOnRows builds cells for follow-on fields without touching
 * that list. filterByCfIds removes rows from it afterwards. Every field cell receives the
 * builder's own customFields list, which is cleared and refilled in place, so all of them see the
 * fields from the latest buildRows call.
 */
package app.candidate.rows

import android.content.Context
import app.resources.StringResourceIds
import addcandidate.cell.Cell
import addcandidate.cell.CellState
import addcandidate.cell.CheckboxCell
import addcandidate.cell.DateCell
import addcandidate.cell.LimitedFieldCell
import addcandidate.cell.MultiSelectCell
import addcandidate.cell.NameCell
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateInfoCell
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.CustomField
import java.util.Locale

/**
 * A null candidate gives an info cell whose candidate values are all null; readOnly drives both
 * the startDate choice and isDirectHire.
 */
class CandidateRowBuilder(private val context: Context, private val candidate: CandidateItem?, private val readOnly: Boolean) {

    /**
     * The same list object is handed to every field cell as fields, so refilling it in buildRows
     * also changes what cells built earlier see.
     */
    private val customFields = mutableListOf<CustomField>()

    /**
     * buildRows and getRows return this list itself, so callers hold a live list that the next
     * buildRows or filterByCfIds changes.
     */
    private val rows = mutableListOf<Cell>()

    /**
     * Reset by each filterByCfIds call with a non-empty list, then raised once for each row that
     * call removes.
     */
    private var matchCount = 0

    /**
     * Only followOn exactly true hides a field, and only when edit is false; null or false always
     * shows it. buildRows passes false and getFollowOnRows passes true, so a follow-on field
     * appears only among follow-on rows.
     */
    private fun isHidden(field: CustomField, edit: Boolean): Boolean = field.followOn == true && !edit

    /**
     * startDate is kept only when readOnly is false, while isDirectHire simply mirrors readOnly.
     * areCustomFieldsPresent is false for both a null list and an empty one.
     */
    private fun buildInfoCell(candidate: CandidateItem?, readOnly: Boolean, customFields: List<CustomField>?): CandidateInfoCell {
        return CandidateInfoCell(
            candidateName = candidate?.statusText,
            supplierName = candidate?.supplierName,
            jobTitle = candidate?.jobTitle,
            requestId = candidate?.requestId,
            rating = candidate?.rating?.toFloat(),
            endDate = candidate?.reqEndDate,
            startDate = if (!readOnly) candidate?.reqStartDate else null,
            isDirectHire = readOnly,
            areCustomFieldsPresent = !customFields.isNullOrEmpty()
        )
    }

    /**
     * As in the other builders, the key is the field name uppercased under the device's default
     * locale, and the cell is enabled only when labelValue is non-empty, so a field with no value
     * yet starts disabled.
     */
    private fun addDrillDownRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val rowCell = DateCell(
                key = item.fieldName.orEmpty().uppercase(Locale.getDefault()),
                value = item?.labelValue.orEmpty(),
                hintText = context.getString(StringResourceIds.enter),
                customField = item,
                visible = true,
            )
            rowCell.enabled = !item?.labelValue.isNullOrEmpty()
            rowCell.fields = customFields
            rowCell.state = CellState.Loaded()
            container.add(rowCell)
        }
    }

    /**
     * Same as the drill-down row, except the cell is marked required and visible keeps the
     * DateCell default.
     */
    private fun addPullDownRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val rowCell = DateCell(
                key = item.fieldName.orEmpty().uppercase(Locale.getDefault()),
                value = item?.labelValue.orEmpty(),
                hintText = context.getString(StringResourceIds.enter),
                isRequired = true,
                customField = item,
            )
            rowCell.enabled = !item?.labelValue.isNullOrEmpty()
            rowCell.fields = customFields
            rowCell.state = CellState.Loaded()
            container.add(rowCell)
        }
    }

    /**
     * Only a validationType of exactly "DATE" or "Date" gives a required DateCell with the date
     * hint. Any other value, null or "date" included, gives a NameCell with weight 2, and that
     * branch sets no state.
     */
    private fun addLargeTextRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val needsDate = item?.validationType == "DATE" || item?.validationType == "Date"
            if (needsDate) {
                val rowCell = DateCell(
                    key = item?.fieldName.orEmpty().uppercase(Locale.getDefault()),
                    value = item?.labelValue.orEmpty(),
                    hintText = context.getString(StringResourceIds.date_hint),
                    isRequired = true,
                    customField = item,
                )
                rowCell.enabled = !item?.labelValue.isNullOrEmpty()
                rowCell.fields = customFields
                rowCell.state = CellState.Loaded()
                container.add(rowCell)
            } else {
                val rowCell = NameCell(
                    key = item?.fieldName.orEmpty().uppercase(Locale.getDefault()),
                    value = item?.labelValue.orEmpty(),
                    hintText = context.getString(StringResourceIds.enter),
                    errorText = context.getString(StringResourceIds.required_field),
                    customField = item,
                    weight = 2
                )
                rowCell.enabled = !item?.labelValue.isNullOrEmpty()
                rowCell.fields = customFields
                container.add(rowCell)
            }
        }
    }

    /**
     * Here the required-field text goes into hintText.
     */
    private fun addMultiSelectRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val rowCell = MultiSelectCell(
                key = item.fieldName.orEmpty().uppercase(Locale.getDefault()),
                value = item?.labelValue.orEmpty(),
                customField = item,
            )
            rowCell.hintText = context.getString(StringResourceIds.required_field)
            rowCell.enabled = !item?.labelValue.isNullOrEmpty()
            rowCell.fields = customFields
            rowCell.state = CellState.Loaded()
            container.add(rowCell)
        }
    }

    private fun addDropdownRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val rowCell = LimitedFieldCell(
                key = item.fieldName.orEmpty().uppercase(Locale.getDefault()),
                value = item?.labelValue.orEmpty(),
                customField = item,
            )
            rowCell.enabled = !item?.labelValue.isNullOrEmpty()
            rowCell.fields = customFields
            rowCell.state = CellState.Loaded()
            container.add(rowCell)
        }
    }

    /**
     * Same choice as addLargeTextRow, but the NameCell keeps its default weight.
     */
    private fun addTextRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val needsDate = item?.validationType == "DATE" || item?.validationType == "Date"
            if (needsDate) {
                val rowCell = DateCell(
                    key = item?.fieldName.orEmpty().uppercase(Locale.getDefault()),
                    value = item?.labelValue.orEmpty(),
                    hintText = context.getString(StringResourceIds.date_hint),
                    isRequired = true,
                    customField = item,
                )
                rowCell.enabled = !item?.labelValue.isNullOrEmpty()
                rowCell.fields = customFields
                rowCell.state = CellState.Loaded()
                container.add(rowCell)
            } else {
                val rowCell = NameCell(
                    key = item?.fieldName.orEmpty().uppercase(Locale.getDefault()),
                    value = item?.labelValue.orEmpty(),
                    hintText = context.getString(StringResourceIds.enter),
                    errorText = context.getString(StringResourceIds.required_field),
                    customField = item,
                )
                rowCell.enabled = !item?.labelValue.isNullOrEmpty()
                rowCell.fields = customFields
                container.add(rowCell)
            }
        }
    }

    /**
     * The required-field text is set as the checkbox cell's note.
     */
    private fun addSuggestiveRow(item: CustomField, container: MutableList<Cell>, edit: Boolean) {
        if (!isHidden(item, edit)) {
            val rowCell = CheckboxCell(
                key = item.fieldName.orEmpty().uppercase(Locale.getDefault()),
                value = item?.labelValue.orEmpty(),
                customField = item,
            )
            rowCell.note = context.getString(StringResourceIds.required_field)
            rowCell.enabled = !item?.labelValue.isNullOrEmpty()
            rowCell.fields = customFields
            rowCell.state = CellState.Loaded()
            container.add(rowCell)
        }
    }

    /**
     * Each type is matched under two spellings, and "Pull Down" shares addPullDownRow with the
     * dropdown spellings. An unmatched or null type adds nothing, and a null list gives an empty
     * result. Example: types TEXT (no date validation), UNKNOWN and Radio give a NameCell, then a
     * LimitedFieldCell.
     */
    private fun buildFieldRows(items: List<CustomField>?, edit: Boolean): List<Cell> {
        val container = mutableListOf<Cell>()
        items?.forEach { item ->
            when (item.type) {
                "LARGETEXT", "Free Text(Large)" -> addLargeTextRow(item, container, edit)
                "DROPDOWN", "Pull Down(Long)" -> addPullDownRow(item, container, edit)
                "Multiselect Checkbox", "MULTISELECT" -> addMultiSelectRow(item, container, edit)
                "RADIOBUTTON", "Radio" -> addDropdownRow(item, container, edit)
                "SUGGESTIVESEARCH", "Suggestive Search" -> addSuggestiveRow(item, container, edit)
                "Drill Down", "DRILLDOWN" -> addDrillDownRow(item, container, edit)
                "TEXT", "Free Text(Small)" -> addTextRow(item, container, edit)
                "Pull Down" -> addPullDownRow(item, container, edit)
            }
        }
        return container

    }

    /**
     * customFields is refilled before any field cell is built, so the cells get the new list, and
     * rows is cleared so repeated calls do not stack. The result is the info cell followed by the
     * field cells, with follow-on fields left out because edit is false.
     */
    fun buildRows(items: List<CustomField>?): List<Cell> {
        customFields.clear()
        customFields.addAll(items ?: mutableListOf())
        rows.clear()

        val infoCell = buildInfoCell(candidate = candidate, readOnly = readOnly, customFields = items)
        rows.add(infoCell)
        val fieldRows = buildFieldRows(items, false)
        rows.addAll(fieldRows)
        return rows
    }

    fun getRows(): List<Cell> = rows

    /**
     * Follow-on fields are included because edit is true, and the result is a new list that is not
     * added to rows. These cells still get customFields from the last buildRows call, not
     * followOnFields.
     */
    fun getFollowOnRows(followOnFields: List<CustomField>, position: Int): List<Cell> {
        return buildFieldRows(followOnFields, true)
    }

    // Counts every row whose id is listed, and tells whether it is listed
    private fun countMatch(cell: Cell, cfIds: ArrayList<String>): Boolean {
        // Matching compares displayText with the listed strings.
        if (cfIds.contains(cell.displayText)) {
            matchCount++
        }
        return cfIds.contains(cell.displayText)
    }

    /**
     * An empty list leaves both rows and matchCount untouched. Otherwise any row, the info cell
     * included, is removed when its displayText is in cfIds. Example: rows A, B and C with cfIds
     * [B] leave A and C and set matchCount to 1.
     */
    fun filterByCfIds(cfIds: ArrayList<String>) {
        if (cfIds.isNotEmpty()) {
            matchCount = 0
            rows.removeAll { countMatch(it, cfIds) }

        }
    }
}
