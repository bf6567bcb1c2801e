package app.binding.adapters

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Activity helper
 */
class ActivityHelper {

    companion object {

        val instance: Companion
            get() = this

        /**
         * Focuses the view and opens the soft keyboard for it.
         */
        fun showKeyboard(ctx: Context, view: View) {
            view.requestFocus()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        fun hideKeyboard(ctx: Context, view: View) {
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /**
         * Closes the soft keyboard of the activity's window. A null activity does nothing.
         */
        fun hideKeyboard(activity: Activity?) {
            if (activity == null) return
            val view = activity.currentFocus ?: activity.window.decorView
            hideKeyboard(activity, view)
        }

        // The screens call this before they navigate, show a result or resume, under these names.
        fun prepare(activity: Activity?) = hideKeyboard(activity)

        fun prepareActivity(activity: Activity?) = hideKeyboard(activity)

        fun setKeyboardHidden(activity: Activity?) = hideKeyboard(activity)

        fun dismissOverlays(activity: Activity?) = hideKeyboard(activity)

        fun hideLoading(activity: Activity?) = hideKeyboard(activity)

        fun go(activity: Activity?) = hideKeyboard(activity)

        fun openHome(activity: Activity?) = hideKeyboard(activity)

        fun openSupport(activity: Activity?) = hideKeyboard(activity)

        fun resumeActivity(activity: Activity?) = hideKeyboard(activity)

        fun setup(activity: Activity?) = hideKeyboard(activity)
    }
}
