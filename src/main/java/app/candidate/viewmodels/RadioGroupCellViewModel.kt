/*
 * Turns RadioGroup check changes into IntListener.onValue calls that carry the checked id. This
 * sits on top of the FollowOnViewModel behaviour for a LimitedFieldCell.
 */
package app.candidate.viewmodels

import addcandidate.cell.LimitedFieldCell
import android.widget.RadioGroup
import app.candidate.listeners.FollowOnListener
import app.candidate.listeners.InterviewDialogListener

open class RadioGroupCellViewModel(
     val cell: LimitedFieldCell,
     eventListener: InterviewDialogListener,
     addCandidateListListener: FollowOnListener):FollowOnViewModel(cell, eventListener,
        addCandidateListListener){


    private var radioListener: IntListener?=null
    /**
     * The listener is created once per instance. Changes that arrive before setRadioListener are
     * dropped, and a later setRadioListener redirects this same listener object.
     */
    private val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId -> radioListener?.onValue(checkedId) }

    fun setRadioListener(radioListener: IntListener) {
        this.radioListener = radioListener
    }
    val onCheckedChangeListener1: RadioGroup.OnCheckedChangeListener
        get() = onCheckedChangeListener
}
