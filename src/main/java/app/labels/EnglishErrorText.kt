package app.labels

import android.content.Context
import app.resources.StringResourceIds

/** The unknown-error text from the app's own string resources, used before any error codes are loaded. */
object EnglishErrorText {
    fun unknownError(context: Context): String = context.getString(StringResourceIds.unknown_error_message)
}
