/*
 * Turns the three outcomes of a contact form into platform actions: handing an e-mail to a mail
 * app, offering an SMS through an app chooser, or closing the form with the keyboard hidden. Each
 * path either casts context to BaseActivity or pops fragmentManager's back stack.
 */
package app.contact

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import app.binding.adapters.ActivityHelper
import app.binding.adapters.BaseNavigator
import app.form.listeners.FormFieldListener
import app.util3.FragmentNavigator
import app.util3.IntentHelper
import com.obrano.wand.supplier.common.ui.BaseActivity

class ContactNavigator(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), FormFieldListener {

    override fun onFieldsUpdated(email: String?, subject: String?, body: String?) {
        // The form is popped from the back stack before the e-mail is handed to the mail app.
        FragmentNavigator.popBackStack(fragmentManager)
        IntentHelper.shared.sendEmail(context, email, subject, body)
    }

    override fun onFieldError(phoneNumber: String, message: String) {
        FragmentNavigator.popBackStack(fragmentManager)

        // The phone number becomes a one-element recipient array, and the chooser titled "Send
        // message" lets the user pick which messaging app handles the SMS.
        val intent = IntentHelper.shared.createSmsIntent(context, message, arrayOf(phoneNumber))
        (context as BaseActivity).startActivity(Intent.createChooser(intent, "Send message"))
    }

    override fun onFormCleared() {
        // The keyboard is hidden first, and the back press then closes the form through the
        // activity's normal back handling.
        ActivityHelper.hideKeyboard(context as BaseActivity)
        (context as BaseActivity).onBackPressed()
    }
}
