/*
 * Holds an InterviewDialogListener privately and defines no state or methods.
 */
package app.candidate.viewmodels

import app.candidate.listeners.InterviewDialogListener
import app.common.ObservableViewModel2

class SimpleCellViewModel(private val eventListener: InterviewDialogListener):ObservableViewModel2() {



}
