/*
 * Forwards a click on an interview row to the listener, with the row's scheduleId, the status
 * given at construction and the clicked view. With no item the click does nothing, and a null
 * scheduleId throws.
 */
package interviewlist

import android.view.View
import androidx.databinding.ObservableField
import app.common.ObservableViewModel2
import interviewitems.InterviewListMethodItem
import ui.callbacks.ValueCallback

class MethodViewModel(val methodItem: ObservableField<InterviewListMethodItem?>, private val listener: ValueCallback, private val interviewStatus: String) : ObservableViewModel2() {

    fun onMethodClick(view: View) {
        val data = methodItem.get() ?: return
        listener.onViewAction(data.scheduleId!!, interviewStatus, view)
    }
}
