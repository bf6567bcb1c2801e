package app.binding.adapters

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Activity helper
 */
class ActivityHelper {

    companion object {

        /**
         * Focuses the view and opens the soft keyboard for it.
         */
        fun showKeyboard(ctx: Context, view: View) {
            view.requestFocus()
            val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
