package app.ui.bridge

import android.app.Application
import android.content.Context

import androidx.fragment.app.FragmentManager

import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.common.ui.utils.AppNavigator
import navigation.CandidateProfileEventListener

/**
 * Every method casts context to BaseActivity, so any other Context throws ClassCastException. When
 * appNavigator is null the call does nothing.
 */
class ActivityNavigator(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(
    context,
    fragmentManager,
    app
), CandidateProfileEventListener {
    override fun openRequestDetails(requestId: String) {
        ((context as BaseActivity).appNavigator)?.showRequestDetailFragment(requestId = requestId)
    }

    override fun hideLoading() {
        ((context as BaseActivity).appNavigator)?.showBillingInformation()
    }

    override fun showLoading() {
        ((context as BaseActivity).appNavigator)?.showAdditionalInformation()
    }

    override fun openDialer(phoneNumber: String) {
        ((context as BaseActivity).appNavigator)?.dialPhone(phoneNumber = phoneNumber)
    }

    override fun openEmailCompose(emailId: String) {
        ((context as BaseActivity).appNavigator)?.shareText(desc = emailId)
    }

    /**
     * ?: Unit keeps the expression body returning Unit when appNavigator is null.
     */
    override fun showAlert(s: String?) =
        ((context as BaseActivity).appNavigator)?.showAlert(2, s) ?: Unit

}
