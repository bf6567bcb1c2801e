/*
 * Backs the rejection-reason screen: it keeps the typed reason and a hint visibility as observable
 * fields, and it enables or disables the header's action from whether the text is empty. Back
 * publishes ON_REJECT_REASON_BACK_CLICK through the ObserverRegistry singleton, and done publishes
 * ON_REJECT_REASON_DONE_CLICK with the reason in a Bundle. Both then navigate back through
 * HeaderViewModel.onBackClick.
 */
package app.rejectreason

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.common.viewmodel.HeaderViewModel
import app.util3.ObserverDataType
import app.util3.ObserverRegistry

class RejectReasonViewModel(app: Application) : HeaderViewModel(app) {

    var rejectionReason: ObservableField<String> = ObservableField("")
    var hintVisibility: ObservableInt = ObservableInt(View.GONE)

    init {
        hintVisibility = ObservableInt(View.GONE)
        notifyPropertyChanged()
    }

    /**
     * Empty text disables the action and hides the hint, and any other text enables it and shows
     * the hint. For example, "a" gives enabled and VISIBLE, and "" gives disabled and GONE. The
     * fields are replaced with new objects and then notifyPropertyChanged is called, so bindings
     * reread them.
     */
    fun updateReason(text: String) {
        if (text.isEmpty()) {
            setEnabledState(false)
        } else {
            setEnabledState(true)
        }
        rejectionReason = ObservableField(text)
        hintVisibility =
                if (text.isNotEmpty()) ObservableInt(View.VISIBLE) else ObservableInt(View.GONE)
        notifyPropertyChanged()

    }

    // Keeps the reason and the hint visibility in step with the input text
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Updates the reason and the hint the same way as updateReason, but leaves the enabled
        // state alone.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            rejectionReason = ObservableField(s.toString())
            hintVisibility =
                    if (s.isEmpty()) ObservableInt(View.GONE) else ObservableInt(View.VISIBLE)
            notifyPropertyChanged()
        }
    }

    override fun onBackClick(view: View) {
        ObserverRegistry.getInstance().notifyObservers(
                ObserverDataType.ON_REJECT_REASON_BACK_CLICK,
                null
        )
        super.onBackClick(view)
    }

    /**
     * When the reason is empty it returns before anything is sent, so the screen stays open.
     * Otherwise the reason goes under the key "rejectionReason" and the screen closes through the
     * same onBackClick path that back uses.
     */
    override fun onRightClick(view: View) {
        val bundle = Bundle()
        if("${rejectionReason.get()}".isEmpty()){
            return
        }
        bundle.putString("rejectionReason", rejectionReason.get())
        ObserverRegistry.getInstance().notifyObservers(
                ObserverDataType.ON_REJECT_REASON_DONE_CLICK,
                bundle
        )
        super.onBackClick(view)
    }
}
