/*
 * Drives one candidate form cell of type DateCell. A click picks a dialog from the cell's standard
 * field name or its custom field type. The dialog's callback writes the chosen text into both
 * valueField and the cell, refreshState recomputes the mandatory flag, and getListener() is told
 * of the change. valueField and checkedField are observable copies for data binding, while cell
 * holds the same data for the rest of the form. setCallback and setRequestId must run before
 * onFieldClick for the position callback and the drill-down request id to take effect.
 */
package app.candidate.viewmodels

import addcandidate.cell.DateCell
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.ObservableField
import app.candidate.listeners.ActionListener
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.util3.DateFormats
import com.obrano.wand.common.ui.UiUtils.DatePickedListener
import java.util.Calendar

/**
 * listener1 opens every dialog. In this class, follow is only told onRetry on each click.
 */
class FieldCellViewModel(val cell : DateCell, private val listener1 : InterviewDialogListener , private val follow : FollowOnListener? = null) : FollowOnViewModel(cell, listener1, follow) {

    /**
     * Passed to the IntCallback on each click so the owner learns this cell's position; it stays 0
     * until assigned.
     */
    var position = 0
    /**
     * Null until setCallback is called. Whether it is set also picks the anchor for the standard
     * list picker, and that choice is passed on as hasCallback.
     */
    private var callback: IntCallback? = null
    val valueField = ObservableField<String>(cell.value)
    val checkedField = ObservableField<Boolean>(cell.isActive)
    /**
     * Stays empty until setRequestId is called; only the drill-down branch of
     * showCustomFieldPicker reads it.
     */
    private var requestId = ""

    private fun showFieldPicker(anchor1: View, anchor2: View) {
        // A null field, or a name that matches no branch, opens nothing.
        when(cell.field?.fieldName) {
            "BIRTH_DATE" -> {
                // BIRTH_DATE is formatted with monthDayFormat and opened through showDatePicker,
                // which requires getContext() to be non-null or the !! throws. The other date
                // branches use monthDayYearNoCommaFormat through showTimePicker.
                val callback = object: DatePickedListener {
                    override fun onCancel() {
                        refreshState()
                    }

                    override fun onDateSet(selectedDateAndTime: Calendar) {
                        val value = DateFormats.helper.formatDate(selectedDateAndTime.time,
                                DateFormats.helper.monthDayFormat)
                        valueField.set(value)
                        cell.value = value
                        cell.enabled = true
                        // refreshState reads cell.value, so it must run after the value is stored;
                        // for a mandatory field, a non-empty date clears isActive.
                        refreshState()
                        getListener()?.onAction()
                    }
                }
                listener1.showDatePicker(getContext()!!, callback, Calendar.getInstance())
            }
            "WKR_PREV_END_DATE", "WKR_PREV_START_DATE",
            "WKR_PREV_CONTRACT_START_DATE", "WKR_PREV_CONTRACT_END_DATE" -> {
                val callback = object: DatePickedListener {
                    override fun onCancel() {
                        refreshState()
                    }

                    override fun onDateSet(selectedDateAndTime: Calendar) {
                        val value = DateFormats.helper.formatDate(selectedDateAndTime.time,
                                DateFormats.helper.monthDayYearNoCommaFormat)
                        valueField.set(value)
                        cell.value = value
                        cell.enabled = true
                        refreshState()
                        getListener()?.onAction()
                    }
                }
                // The last argument differs per branch (1 here, 2 for AVAILABILITY, 3 for custom
                // text types) and is passed through unchanged.
                listener1.showTimePicker(callback, Calendar.getInstance(), 1)
            }
            "AVAILABILITY" -> {
                val callback = object: DatePickedListener {
                    override fun onCancel() {
                        refreshState()
                    }

                    override fun onDateSet(selectedDateAndTime: Calendar) {
                        val value = DateFormats.helper.formatDate(selectedDateAndTime.time,
                                DateFormats.helper.monthDayYearNoCommaFormat)
                        valueField.set(value)
                        cell.value = value
                        cell.enabled = true
                        refreshState()
                        getListener()?.onAction()
                    }
                }
                listener1.showTimePicker(callback, Calendar.getInstance(), 2)
            }
            "WKR_FAMILY_MEMBER_RELATIONSHIP", "SUP_FLSA_CLASSIF",
            "ETHNICITY", "GENDER" -> {
                // Copies the options so that a null fieldValues list gives an empty picker instead
                // of failing.
                val items = ArrayList<String>()
                (cell.field?.fieldValues ?: ArrayList<String>()).let {
                    for (item in it) {
                        items.add(item)
                    }
                }
                val hasCallback = callback != null
                // With a position callback registered the picker anchors to anchor2; otherwise it
                // anchors to anchor1.
                listener1.showSlotPicker(if (hasCallback) anchor2 else anchor1, object: ActionListener {
                    override fun onAction(classification: String) {
                        // The displayed text updates on every pick. The cell, state and listener
                        // only change when the pick differs from the stored value, so reselecting
                        // the current option sends no notification.
                        valueField.set(classification)
                        if (cell.value != classification) {
                            cell.value = classification
                            cell.enabled = true
                            refreshState()
                            getListener()?.onAction()
                        }
                    }

                    override fun onDone() {
                        refreshState()
                    }
                }, items, index, hasCallback)
            }
        }
    }

    private fun showCustomFieldPicker(anchor1: View, anchor2: View) {
        when(cell.customField?.type) {
            "TEXT", "LARGETEXT", "Free Text(Small)", "Free Text(Large)" -> {
                val callback = object: DatePickedListener {
                    override fun onCancel() {
                        refreshState()
                    }

                    override fun onDateSet(selectedDateAndTime: Calendar) {
                        val value = DateFormats.helper.formatDate(selectedDateAndTime.time,
                                DateFormats.helper.monthDayYearNoCommaFormat)
                        valueField.set(value)
                        cell.value = value
                        cell.enabled = true
                        refreshState()
                        getListener()?.onAction()
                    }
                }
                listener1.showTimePicker(callback, Calendar.getInstance(), 3)
            }
            "DROPDOWN", "Pull Down", "Pull Down(Long)" -> {
                val items = ArrayList<String>()
                (cell.customField?.fieldValues ?: ArrayList<String>()).let {
                    for (item in it) {
                        items.add(item)
                    }
                }
                val hasCallback = callback != null
                // Unlike the standard list, this picker always anchors to anchor2, which
                // onFieldClick fills with leftView.
                listener1.showSlotPicker(anchor2, object: ActionListener {
                    override fun onAction(classification: String) {
                        valueField.set(classification)
                        // Elvis binds tighter than ==, so cell.value is compared with labelValue,
                        // or with "" when that is null. A still-valid cell showing its label takes
                        // this branch even if the pick equals the label. isValid is then cleared,
                        // so later picks fall to the ordinary change check below.
                        if (cell.isValid && cell.value == cell.customField?.labelValue ?: "") {
                            cell.isValid = false
                            cell.value = classification
                            cell.enabled = true
                            refreshState()
                            getListener()?.onAction()
                            // anchor1 here is the clicked view that onFieldClick passed in, so its
                            // context is used.
                            processCellSelection(anchor1.context)
                        }
                        else if (cell.value != classification) {
                            cell.value = classification
                            cell.enabled = true
                            refreshState()
                            getListener()?.onAction()
                            processCellSelection(anchor1.context)
                        }
                    }

                    override fun onDone() { refreshState() }
                }, items, index, hasCallback)
            }
            "DRILLDOWN", "Drill Down" -> {
                // The refresh runs 1000 ms later on the main thread, not when the prompt reports
                // back, and this branch never sets cell.value itself.
                Handler(Looper.getMainLooper()).postDelayed({
                    this@FieldCellViewModel.refreshState() }, 1000)
                val requestId = this.requestId
                val customFieldId = cell.customField?.cfId ?: ""
                // A missing custom field id is sent as an empty string.
                listener1.showReschedulePrompt(requestId, customFieldId, 0, "", index, 1, false)
            }
        }
    }

    /**
     * Example: a mandatory cell with value "" becomes active and checkedField ends true. Once a
     * date is stored, the same call leaves it false. Non-mandatory cells are always left inactive.
     */
    fun refreshState() {
        if(cell.field?.mandatory == true || cell.customField?.mandatory == true) {
            cell.isActive = cell.value.length == 0
            // set twice so observers are notified even when the value did not change
            checkedField.set(!cell.isActive)
            checkedField.set(cell.isActive)
        }
        else {
            cell.isActive = false
            checkedField.set(cell.isActive)
        }
    }

    /**
     * Works like refreshState, except that a mandatory cell keeps its current isActive instead of
     * deriving it from cell.value, so the call only re-notifies observers.
     */
    fun recheckState() {
        if(cell.field?.mandatory == true || cell.customField?.mandatory == true) {
            checkedField.set(!cell.isActive)
            checkedField.set(cell.isActive)
        }
        else {
            cell.isActive = false
            checkedField.set(cell.isActive)
        }
    }

    /**
     * The position callback and follow hook run before any picker opens. A standard field wins
     * over a custom field and gets (leftView, rightView) as anchors, while a custom field gets
     * (view, leftView). A cell with neither only makes those first two calls.
     */
    fun onFieldClick(view: View, leftView: View, rightView: View) {
        callback?.onValue(position)
        follow?.onRetry()
        if(cell.field != null) showFieldPicker(leftView, rightView)
        else if(cell.customField != null) showCustomFieldPicker(view, leftView)
    }

    fun setCallback(listener: IntCallback) {
        callback = listener
    }

    fun setRequestId(reqId: String) {
        requestId = reqId
    }
}
