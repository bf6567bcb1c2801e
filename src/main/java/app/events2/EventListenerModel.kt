/*
 * Holds an InterviewHelpTipsEventListener and asks it to finish and exit on request.
 */
package app.events2

import android.app.Application
import app.common.viewmodel.HeaderViewModel
import app.helptips.InterviewHelpTipsEventListener

class EventListenerModel(
    application: Application
) :
    HeaderViewModel(application) {
    private lateinit var eventListener: InterviewHelpTipsEventListener

    fun setEventListener(eventListener: InterviewHelpTipsEventListener) {
        this.eventListener = eventListener
    }

    /**
     * setEventListener must run first, or reading the lateinit field throws
     * UninitializedPropertyAccessException.
     */
    fun notifyEventListener(){
        eventListener.finishAndExit()
    }
}
