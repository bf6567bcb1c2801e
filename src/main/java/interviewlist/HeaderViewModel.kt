/*
 * Exposes a header's client full name for binding and forwards header clicks. With no item, the
 * title is a single space and a click does nothing. A click needs candidateId and logoUrl to be
 * non-null, or it throws.
 */
package interviewlist

import android.view.View
import androidx.databinding.ObservableField
import app.common.ObservableViewModel2
import interviewitems.InterviewListHeaderItem
import ui.callbacks.ValueCallback

class HeaderViewModel(val headerItem: ObservableField<InterviewListHeaderItem?>, private val listener: ValueCallback) : ObservableViewModel2() {

    val title: String
        get() {
            val headerItem = headerItem.get() ?: return " "
            return headerItem.firstName + " " + headerItem.lastName
        }

    fun onHeaderClick(view: View) {
        val item = headerItem.get() ?: return
        val fullName = item.firstName + " " + item.lastName
        listener.onTripleAction(item.candidateId!!, fullName, item.logoUrl!!)
    }
}
