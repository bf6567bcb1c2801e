package app.items

import android.app.Application
import android.view.View
import androidx.databinding.ObservableInt
import app.common.viewmodel.HeaderViewModel

/**
 * [ViewModel] for visibility of expanded or collapsed section
 */
class SectionVisibilityViewModel(app: Application) : HeaderViewModel(app) {

    /**
     * [ObservableInt] for visibility of first section that is collapsed
     * Initialized with [View.GONE]
     */
    private var firstVisibility = ObservableInt(View.GONE)

    /**
     * [ObservableInt] for visibility of second section that is collapsed
     */
    private var secondVisibility = ObservableInt(View.GONE)

    /**
     * Returns int indicating visibility
     */
    fun getFirstVisibility(): Int {
        // Returns the raw View visibility constant, which stays View.GONE until
        // setFirstVisible(true) is called.
        return firstVisibility.get()
    }

    /**
     * Returns int indicating visibility
     */
    fun getSecondVisibility(): Int {
        return secondVisibility.get()
    }

    /**
     * Sets visibility of first collapsable section
     *
     * @param visible shows view when true
     */
    fun setFirstVisible(visible: Boolean) {
        // The flag maps to VISIBLE or GONE, never INVISIBLE, so a collapsed section also gives up
        // its layout space.
        if (visible) {
            firstVisibility.set(View.VISIBLE)
        } else {
            firstVisibility.set(View.GONE)
        }
    }

    /**
     * Sets visibility of second collapsable section
     *
     * @param visible shows view when true
     */
    fun setSecondVisible(visible: Boolean) {
        // This is independent of the first section, so both sections may be expanded at the same
        // time.
        if (visible) {
            secondVisibility.set(View.VISIBLE)
        } else {
            secondVisibility.set(View.GONE)
        }
    }
}
