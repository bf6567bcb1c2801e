package util

import androidx.fragment.app.Fragment

/**
 * Fragment housekeeping for the supplier navigator.
 */
object FragmentUtils {

    /**
     * Removes the fragment from the manager that holds it; a fragment not added does nothing.
     */
    fun removeFragment(fragment: Fragment) {
        if (!fragment.isAdded) return
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
