/*
 * Stateless helpers that act on the caller's Context: dismissing the activity's dialog fragments,
 * opening the system share chooser for text, and dialling through IntentHelper.
 */
package util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.util3.IntentHelper

/**
 * Context-level actions the supplier navigator hands off: closing open dialogs, sharing text and
 * dialling.
 */
object ContextHelper {

    fun clearDialogs(context: Context) {
        // An application or service context returns without doing anything.
        val activity = context as? FragmentActivity ?: return
        // Only the activity's top-level fragments are checked; dialogs nested in child managers
        // stay open.
        for (fragment in activity.supportFragmentManager.fragments) {
            if (fragment is DialogFragment) fragment.dismissAllowingStateLoss()
        }
    }

    fun shareText(context: Context, subject: String?, body: String?, link: String?) {
        // Body "Hi" with link null gives "Hi"; with both set they are joined by a newline.
        val text = listOfNotNull(body, link).joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            if (subject != null) putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        context.startActivity(Intent.createChooser(intent, subject))
    }

    fun dialPhone(context: Context, phone: String) {
        IntentHelper.shared.dialPhone(context, phone)
    }
}
