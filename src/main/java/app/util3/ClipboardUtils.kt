/*
 * Exposes clipboard change listening through the ClipboardActions singleton, which Java can also
 * reach as the field shared. Each call looks up the system ClipboardManager from the given
 * context, so a removal must pass the same listener instance that was added.
 */
package app.util3

import android.content.ClipboardManager
import android.content.Context

class ClipboardUtils {

    companion object {
        @JvmField val shared = ClipboardActions
    }

    object ClipboardActions {

        private fun getClipboard(context: Context): ClipboardManager {
            return context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        
        fun addClipListener(context: Context, primaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener) {
            getClipboard(context).addPrimaryClipChangedListener(primaryClipChangedListener)
        }

        fun removeClipListener(context: Context, primaryClipChangedListener: ClipboardManager.OnPrimaryClipChangedListener) {
            getClipboard(context).removePrimaryClipChangedListener(primaryClipChangedListener)
        }
    }
}
