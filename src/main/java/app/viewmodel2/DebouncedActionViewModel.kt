/*
 * Two click handlers open a detail for the clicked view's tag and pass along the count item's
 * response. The debounced one also keeps the view disabled for one second afterwards.
 */
package app.viewmodel2

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModel
import app.item.RequestCountItem
import app.supplier.view.RequestDetailView

class DebouncedActionViewModel(
    val data: RequestCountItem,
    private val requestListener: RequestDetailView
) : ViewModel() {

    fun onClick(view: View) {
        requestListener.showDetail(view.tag.toString(), data.response)
    }

    fun onDebouncedClick(view: View) {
        view.isEnabled = false
        requestListener.showDetail(view.tag.toString(), data.response)

        // Re-enable the view after one second so repeated taps are ignored meanwhile
        val handler = Handler(Looper.getMainLooper())
        // The delayed re-enable is posted to the main looper, the thread that may touch view
        // state.
        handler.postDelayed({ view.isEnabled = true }, 1000L)
    }
}
