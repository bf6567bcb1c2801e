/*
 * Routes a click on the attach control to the CreateBillingView listener, which is asked to show
 * the fragment supplied at construction.
 */
package telvaro.viewmodel

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.billing.dialogs.CreateBillingView
import com.obrano.wand.supplier.engagements.telvaro.model.CreateTelvaRoAttachmentFooter

class AttachmentFooterViewModel(
    private val footer: CreateTelvaRoAttachmentFooter,
    private val listener: CreateBillingView,
    private val fragment: Fragment
) :
    ViewModel() {

    fun onAttachClicked(view: View) {
        listener.showFragment(fragment)
    }
}
