/*
 * Exposes a CustomFieldItem and its InterviewDialogListener as public properties and adds no
 * logic.
 */
package app.candidate.viewmodels

import addcandidate.cell.CustomFieldItem
import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class ItemViewModel( val cell: CustomFieldItem,
                     val eventListener: InterviewDialogListener
):ObservableViewModel2() {



}
