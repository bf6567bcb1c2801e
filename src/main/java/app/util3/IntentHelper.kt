/*
 * Builds and launches Android intents for email, dialing and SMS, and adds two string helpers for
 * file names and URL query values. Only dialPhone goes through startSafely, which turns a missing
 * handler into a long toast. The email methods start a chooser directly. createSmsIntent only
 * returns its intent, so the caller must start it.
 */
package app.util3

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import android.text.TextUtils
import android.widget.Toast
import app.resources.StringResourceIds
import com.newrelic.agent.android.instrumentation.Instrumented
import java.util.regex.Pattern

class IntentHelper {

    companion object {
        @JvmField val shared = IntentActions
    }

    @Instrumented
    object IntentActions {
        
        private fun startSafely(context: Context, intent: Intent) {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, context.getString(StringResourceIds.no_application_found), Toast.LENGTH_LONG).show()
            }
        }

        fun openEmailInbox(context: Context) {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_APP_EMAIL)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(intent, context.getString(StringResourceIds.open_email_inbox)))
        }

        fun dialPhone(context: Context, phone: String) {
            // fromParts encodes the number as the scheme-specific part, and ACTION_DIAL only fills
            // in the dialer without placing a call.
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
            startSafely(context, intent)
        }
        
        fun createSmsIntent(context: Context, body: String?, to: Array<String>?): Intent {
            // Recipients are joined with commas and encoded as one string, e.g. ["123","456"]
            // becomes smsto:123%2C456; null or empty recipients give a bare smsto: URI.
            val uri = if (to != null && to.isNotEmpty()) {
                val encodedTo = Uri.encode(TextUtils.join(",", to))
                Uri.parse("smsto:$encodedTo")
            } else {
                Uri.parse("smsto:")
            }
            val intent = Intent(Intent.ACTION_SENDTO, uri)
            // When no default SMS app is reported, the package is null, which leaves the intent
            // unrestricted.
            intent.setPackage(Telephony.Sms.getDefaultSmsPackage(context))
            if (body != null) {
                intent.putExtra("sms_body", body)
            }
            return intent
        }

        fun sanitizeFileName(source: String, replacement: String): String {
            // Each listed character, dot and hyphen included, becomes the replacement, and so does
            // each space afterwards; e.g. "a b.txt" with "_" gives "a_b_txt". The caret and hyphen
            // are literal because of where they sit in the class.
            val pattern = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]")
            val matcher = pattern.matcher(source)
            var sanitized = matcher.replaceAll(replacement)
            if (sanitized.contains(" ")) {
                sanitized = sanitized.replace(" ", replacement)
            }
            return sanitized
        }

        fun sendEmail(context: Context, emailAddress: String?, subject: String?, msg: String?) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "message/rfc822"
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT, msg)
            context.startActivity(Intent.createChooser(intent, context.getString(StringResourceIds.send_email)))
        }

        fun replaceQueryParameter(urlString: String, token: String, newValue: String): String {
            var urlStr = urlString
            try {
                val uri = Uri.parse(urlStr)
                val parameterList = uri.queryParameterNames
                if (parameterList.contains(token)) {
                    val value = uri.getQueryParameter(token)
                    // Rewrites only when the token is present with an empty value or the text null
                    // in any case; e.g. ?a=1&t=null with token t and value X becomes ?a=1&t=X, and
                    // other URLs come back unchanged.
                    if (value.equals("null", ignoreCase = true) || value.isNullOrEmpty()) {
                        val builder = uri.buildUpon()
                        builder.clearQuery()
                        // Rebuilding keeps one value per key, because getQueryParameter returns
                        // only the first, so a repeated key loses its later values.
                        for (key in parameterList) {
                            if (key == token) {
                                // Replace null with actual value
                                builder.appendQueryParameter(key, newValue)
                            } else {
                                builder.appendQueryParameter(key, uri.getQueryParameter(key))
                            }
                        }
                        urlStr = builder.build().toString()
                    }
                }
            } catch (e: Exception) {
                // Any exception is printed and the unchanged input string is returned.
                e.printStackTrace()
            }
            return urlStr
        }
    }
}
