/*
 * Holds a public TitleCell and a private InterviewDialogListener and defines no behaviour.
 */
package app.candidate.viewmodels

import addcandidate.cell.TitleCell
import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class EventCellViewModel(val cell: TitleCell,
        private val eventListener: InterviewDialogListener

):ObservableViewModel2()
