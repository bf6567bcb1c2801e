/*
 * Implements the error view callbacks on the BaseActivity the context must be, since each cast
 * throws otherwise: an error code closes the activity before showing the matching message, while a
 * text error becomes a navigator alert.
 */
package app.requestdetail

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.errors.ErrorMessages
import app.supplier.view.ErrorView
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity

class RequestActionHandler(private val context: Context, private val fragmentManager: FragmentManager, private val app: Application) : ErrorView {

    override fun showErrorCode(resourceId: Int) {
        (context as BaseActivity).finish()
        (context as BaseActivity).showMessage(ErrorMessages.getErrorMessage(resourceId), R.drawable.ic_approve_btn)
    }

    override fun showError(message: String?, title: String) {
        (context as BaseActivity).appNavigator?.showAlert(message, title)
    }
}
