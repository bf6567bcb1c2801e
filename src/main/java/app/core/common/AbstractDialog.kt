/*
 * Carries the title, message, button labels, theme color and close-button flag for a dialog;
 * unless overridden, each click handler dismisses the Dialog passed to setDialog.
 */
package app.core.common

import android.app.Dialog
import android.content.Context
import android.view.View
import app.resources.ColorIds

abstract class AbstractDialog (
    val context: Context?,
    val title: String = "",
    val message: String,
    val positiveButtonText: String,
    val negativeButtonText: String = "",
    val cancelable: Boolean = true,
    val themeColor: Int = ColorIds.color_293F96,
    val showCloseButton: Boolean = false
) {
    open fun onPositiveClick(view: View) {
        dialog?.dismiss()
    }

    open fun onNegativeClick(view: View) {
        dialog?.dismiss()
    }

    open fun onCloseClick(view: View) {
        dialog?.dismiss()
    }

    /**
     * Stays null until setDialog runs, so earlier clicks dismiss nothing.
     */
    private var dialog: Dialog? = null

    fun setDialog(dialog: Dialog) {
        this.dialog = dialog
    }
}
