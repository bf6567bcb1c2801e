/*
 * Drives the password-recovery screens reached from settings: a country drop-down popup, a
 * confirmation dialog, and navigation through the BaseActivity navigator. showRegistrationFlow
 * picks the stacked or the plain register screen by flow type. restoreState reopens the
 * registration details from a saved bundle, and hideProgress closes the activity after a short
 * delay.
 */
package app.passwordrecovery.view

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.adapters.BaseNavigator
import app.binding.adapters.DialogHelper
import app.core.common.AbstractDialog
import app.country.CountryAdapter
import com.obrano.wand.R
import com.obrano.wand.supplier.account.passwordrecovery.model.Country
import com.obrano.wand.supplier.account.passwordrecovery.model.PasswordRecoveryFlow
import com.obrano.wand.supplier.account.passwordrecovery.model.Registration
import com.obrano.wand.supplier.common.ui.BaseActivity

class SettingsRecoveryPresenter(
        context: Context,
        fragmentManager: FragmentManager,
        application: Application
) : BaseNavigator(context, fragmentManager, application), PasswordRecoveryView {

    override fun showCountryPicker(view: View, itemClick: (String, String, Int) -> Unit, dropDownOptions: List<Country>) {
        val popupWindow = PopupWindow(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the popup's size comes from the width and height set on the
        // PopupWindow below.
        val layout = inflater.inflate(R.layout.add_candidate_drop_down_pop_up_layout, null)
        val parentLayout = layout.findViewById<RelativeLayout>(R.id.parent_layout)
        val recyclerView = layout.findViewById<RecyclerView>(R.id.drop_down_list)
        // A row click dismisses the popup before calling the caller's callback, so the callback
        // runs with the popup already closed.
        val adapter = CountryAdapter(context, dropDownOptions,
                { selectedOption: String, countryCode: String, position: Int ->
                    popupWindow.dismiss()
                    itemClick.invoke(selectedOption, countryCode, position)
                })
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // Tapping the layout's parent area also closes the popup without choosing a country.
        parentLayout.setOnClickListener { dismissPopup(popupWindow, it) }
        popupWindow.apply {
            contentView = layout
            width = RelativeLayout.LayoutParams.MATCH_PARENT
            height = RelativeLayout.LayoutParams.WRAP_CONTENT
            // Being focusable, the popup takes input while shown, so touches outside it and the
            // back key can close it.
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            showAsDropDown(view)
        }
    }

    override fun showRegistrationFlow(registration: Registration, from: PasswordRecoveryFlow) {
        // Settings opens the register screen in the back stack, Home opens it plainly, and any
        // other flow type does nothing.
        if (from is PasswordRecoveryFlow.Settings) {
            (context as? BaseActivity)
                    ?.appNavigator
                    ?.showPasswordRecoveryRegisterInStack(registration, from)
        } else if (from is PasswordRecoveryFlow.Home) {
            (context as? BaseActivity)
                    ?.appNavigator
                    ?.showPasswordRecoveryRegister(registration, from)
        }
    }

    override fun showConfirmation(message: String, onPositiveButtonClick: () -> Unit) {
        val dialog = object : AbstractDialog(
                context,
                context.getString(R.string.password_recover_remove_number_title),
                message,
                context.getString(R.string.remove_number),
                context.getString(R.string.cancel),
                false
        ) {
            // The caller's action runs from onCloseClick, after the base dialog's own close
            // handling.
            override fun onCloseClick(view: View) {
                super.onCloseClick(view)
                onPositiveButtonClick()
            }
        }
        DialogHelper.showCustomDialog(dialog)
    }

    override fun restoreState(bundle: Bundle?) {
        // A null bundle, a non-BaseActivity context or a missing navigator all leave the screen
        // unchanged.
        if (bundle != null) (context as? BaseActivity)?.let {
            it.appNavigator?.let { nav ->
                val userName = bundle.getString("user_name", "")
                // Missing keys default to empty strings, so the details screen may open with blank
                // fields; the flow is always Settings.
                val email = bundle.getString("email", "")
                val phone = bundle.getString("phone", "")
                val countryCode = bundle.getString("country_code", "")
                nav.showPasswordRecoveryRegistrationDetails(userName, email, phone, countryCode, PasswordRecoveryFlow.Settings)
            }
        }
    }

    override fun hideProgress() {
        // Closing is posted on the main looper with a 100 ms delay instead of being done at once.
        Handler(Looper.getMainLooper()).postDelayed({ finishActivity() }, 100)
    }

    override fun showBanner(message: String, duration: Long) {
        super.showBanner(message, R.drawable.ic_approve_btn, duration)
    }

    override fun showRegistrationCompletion(userName: String) {
        (context as? BaseActivity)
                ?.appNavigator
                ?.showPasswordRecoveryRegistrationCompletion(userName)
    }

    private fun finishActivity() {
        (context as BaseActivity).finish()
    }

    private fun dismissPopup(popUpWindow: PopupWindow, view: View) {
        popUpWindow.dismiss()
    }
}
