package search3

import android.os.Handler
import android.view.View
import app.common.ObservableViewModel2
import app.search.ui2.SearchResultsView

class ThrottledClickHandler(private val searchListener: SearchResultsView) : ObservableViewModel2() {


    private fun reEnableView(view: View) {
        view.isEnabled = true
    }

    // Keeps the view disabled for a second so repeated taps are ignored.
    fun onDebouncedClick(view: View) {
        view.isEnabled = false
        searchListener.hideLoading()

        // Handler() uses the calling thread's looper, so call this from the UI thread. The view
        // re-enables after 1000 ms.
        Handler().postDelayed({ reEnableView(view) }, 1000)
    }

}
