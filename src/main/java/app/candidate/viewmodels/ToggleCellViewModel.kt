/*
 * Keeps a CheckboxCell's expanded state in an observable flag. A submit click asks the
 * InterviewDialogListener to show proposed times, and one second later the expansion is recomputed
 * from the cell's mandatory flag and its value.
 */
package app.candidate.viewmodels

import addcandidate.cell.CheckboxCell
import android.os.Handler
import android.view.View
import androidx.databinding.ObservableField
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener

class ToggleCellViewModel(
    val cell: CheckboxCell,
    private val listener11: InterviewDialogListener,
    addCandidateListListener: FollowOnListener?
):FollowOnViewModel(cell, listener11,
addCandidateListListener){
    val checked = ObservableField(cell.isExpanded)
    private var reqId = ""
    /**
     * A mandatory cell expands only when its value is empty. An optional cell always collapses.
     */
    fun toggleState() {
        // A null mandatory flag is treated as optional.
        val shouldExpand = cell.customField.mandatory ?: false
        if (shouldExpand) {
            cell.isExpanded = cell.value.isEmpty()
            // The opposite value is set first because ObservableField.set notifies only when the
            // value changes, so this guarantees a notification.
            checked.set(!cell.isExpanded)
            checked.set(cell.isExpanded)
        } else {
            cell.isExpanded = false
            checked.set(cell.isExpanded)
        }
    }

    fun onSubmitClick(view: View) {
        // Handler() binds to the calling thread's looper, so toggleState runs on that thread after
        // the dialog call below.
        Handler().postDelayed({ toggleState() }, 1000)
        listener11.showProposedTime(reqId, cell.customField.cfId?:"", index, 2, false, cell.customField.cfReferenceListId ?: "")
    }

    fun setReqId(reqId: String) {
        this.reqId = reqId
    }
}
