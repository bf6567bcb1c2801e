/*
 * Bundles a submit cell with the list's cells and two listeners for binding; only the cell and the
 * follow-on listener are public.
 */
package app.candidate.viewmodels

import addcandidate.cell.Cell
import addcandidate.cell.SubmitCell
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class AddCandidateListItemViewModel (
    val cell: SubmitCell,
    private val listener: InterviewDialogListener,
    val addCandidateListListener: FollowOnListener,
    private val items: List<Cell>
) : ObservableViewModel2()
