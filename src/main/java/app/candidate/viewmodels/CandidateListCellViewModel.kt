/*
 * Binds a MultiSelectCell to the FollowOnViewModel base, passing the cell and both listeners
 * straight through and adding nothing of its own.
 */
package app.candidate.viewmodels

import addcandidate.cell.MultiSelectCell
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener

class CandidateListCellViewModel( val cell: MultiSelectCell,
                                  eventListener: InterviewDialogListener,
                                  addCandidateListListener: FollowOnListener):FollowOnViewModel(cell, eventListener,
        addCandidateListListener){

}
