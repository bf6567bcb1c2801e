/*
 * Binds one name cell's text to a form field and validates it on edits. Text changes are always
 * copied into the cell. Once the cell is editable, each change runs validateInput, which picks
 * standard-field or custom-field rules, and then calls onAction on getListener(). Results go to
 * the cell's enabled and isRequired flags and to valid, which ends true when the input fails its
 * check. For custom fields whose value matches a follow-on trigger, follow-on fields come from the
 * cache or are fetched, and cached ones are posted to responseLiveData.
 */
package app.candidate.viewmodels

import android.text.TextUtils
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import addcandidate.cell.NameCell
import app.candidate.listeners.BooleanListener
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.util3.TextFormatter
import com.obrano.wand.supplier.interviews.candidate.addcandidate.model.FollowOnResponse

class CandidateFieldViewModel(
    val cell: NameCell,
    listener: InterviewDialogListener,
    private var addCandidateListener: FollowOnListener? = null
): FollowOnViewModel(cell, listener,addCandidateListener){

    /**
     * Starts with the cell's stored value; the init block copies every later change back into the
     * cell.
     */
    val text : ObservableField<String> = ObservableField(cell.value)
    /**
     * Starts from cell.isRequired; after validation it holds true when the input fails and false
     * when it passes.
     */
    val valid : ObservableField<Boolean> = ObservableField(cell.isRequired)

    val maxTextSize = 25f
    val textSize = 0f
    val required = cell.field?.passwordChar ?: false
    /**
     * Standard fields take their label from the field name; otherwise the custom field's type is
     * shown, or an empty string when neither exists.
     */
    val label : String = if (cell.field!= null) cell.field?.fieldName ?: "" else cell.customField?.type ?: ""
    val hint : String = if (cell.field!= null) cell.field?.maxLength ?: "" else cell.customField?.maxLength ?: ""
    val placeholder : String = if (cell.field!= null) cell.field?.valueType ?: "" else cell.customField?.validationType ?: ""

    /**
     * Marks the cell editable so later text changes validate; on false it re-validates the current
     * value with fromRemove set, which skips the follow-on lookup.
     */
    val callback = object : BooleanListener{
        override fun onChanged(b: Boolean) {
            cell.isEditable = true
            if (!b) validateInput(cell.value, true)
        }
    }

    init {
        text.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback(){
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    cell.value = text.get().toString()

                    // Writes made before the cell is editable only update the value, without
                    // validating or notifying the listener.
                    if (cell.isEditable) {
                        validateInput(text.get())
                        getListener()?.onAction()
                    }
                }
            }
        )
    }

    private fun validateStandardField(value: String?, fromRemove: Boolean) {
        // Standard field validation
        when (cell.field?.fieldName) {
            "SUP_CONTACT_EMAIL" -> {
                if (!TextFormatter.isValidEmail(value ?: "")) {
                    cell.enabled = false
                    cell.isRequired = true
                    // ObservableField only notifies when the value changes, so setting false then
                    // true makes observers always see an update; the second value is the one kept.
                    valid.set(false)
                    valid.set(true)
                } else {
                    cell.enabled = true
                    cell.isRequired = false
                    valid.set(true)
                    valid.set(false)
                }
            }

            "NATIONAL_ID" -> {
                // Empty or shorter than four characters fails: "123" (length 3) fails, while
                // "1234" passes.
                if (TextUtils.isEmpty(value) || (value?.length ?: 0) < 4) {
                    cell.enabled = false
                    cell.isRequired = true
                    valid.set(false)
                    valid.set(true)
                } else {
                    cell.enabled = true
                    cell.isRequired = false
                    valid.set(true)
                    valid.set(false)
                }
            }

            else -> {
                // Other standard fields check cell.value rather than the value argument; a
                // mandatory field fails only when empty, and an optional one always passes.
                if (cell.field?.mandatory == true) {
                    if (cell.value.isNotEmpty()) {
                        cell.enabled = true
                        cell.isRequired = false
                        valid.set(false)
                    } else {
                        cell.enabled = false
                        cell.isRequired = true
                        valid.set(true)
                    }
                } else {
                    cell.enabled = true
                    cell.isRequired = false
                    valid.set(false)
                }
            }
        }
    }

    private fun validateCustomField(value: String?, fromRemove: Boolean) {
        // Custom field validation
        when (cell.customField?.type) {
            "Free Text(Small)", "LARGETEXT", "TEXT", "Free Text(Large)" -> {
                // Only the four text types are checked here; other custom types leave the flags
                // and valid unchanged but still reach the follow-on step.
                if (cell.customField?.mandatory == true) {
                    if (cell.value.isNotEmpty()) {
                        cell.enabled = true
                        cell.isRequired = false
                        valid.set(true)
                        valid.set(false)
                    } else {
                        cell.enabled = false
                        cell.isRequired = true
                        valid.set(false)
                        valid.set(true)
                    }
                } else {
                    cell.enabled = true
                    cell.isRequired = false
                    valid.set(true)
                    valid.set(false)
                }
            }
        }

        // Follow-on handling runs only on user edits, not when fromRemove is set. forEachIndexed
        // is inline, so the return below leaves the whole method at the first matching trigger
        // value.
        if (!fromRemove && cell.customField?.followOnExists == true) {
            cell.customField?.followOnFor.orEmpty().forEachIndexed { index, cf: String ->
                if (cell.value == cf) {
                    // Follow-on fields exist and value matches
                    val localFollowOnFields = getFollowOnFields()
                    // With no cached follow-on fields, they are fetched for this custom field id
                    // and value, but only when a context is available.
                    if (localFollowOnFields == null) {
                        val followOnContext = getContext()
                        if (followOnContext != null) {
                            fetchFollowOnFields(followOnContext, cell.customField?.cfId ?: "", cell.value, cell)
                        }
                    } else {
                        responseLiveData.value = FollowOnResponse(localFollowOnFields)
                    }
                    return // Exit if value matches
                }

                // Reached the last follow-on value without a match
                if (index == (cell.customField?.followOnFor?.size ?: 0) - 1 && cell.groupedFields.isNotEmpty()) {
                    // Reached only when nothing matched: with followOnFor ["A","B"] and value "C",
                    // index 1 equals size 2 minus 1, so the error shows if grouped fields exist.
                    // An empty followOnFor never runs the loop and shows nothing.
                    addCandidateListener?.showFollowOnError(
                        cell.customField?.cfId ?: "",
                        cell.value,
                        this.index
                    )
                }
            }
        }
    }


    /**
     * Standard rules are used whenever cell.field is set; with neither field nor customField
     * present, nothing is validated.
     */
    private fun validateInput(value: String?, fromRemove: Boolean = false) {
        val isStandardField = cell.field != null
        if (isStandardField) {
            validateStandardField(value,fromRemove)
        } else {
            if (cell.customField != null) {
                validateCustomField(value,fromRemove)
            }
        }
    }

}
