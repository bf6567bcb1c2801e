/*
 * Routes requests-screen events to the host activity's appNavigator. Sorting opens a dialog that
 * answers targetFragment under Request_CODE. Picking a request opens its detail by requestID.
 */
package app.requests2

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.requests.model.RequestsModel

class RequestsNavigator(context: Context, fragmentManager: FragmentManager, app: Application): BaseNavigator(
    context, fragmentManager, app
), RequestsListener{
    /**
     * Does nothing if context is not a BaseActivity or its appNavigator is null, because of the
     * as? cast and the ?. call.
     */
    override fun openRequestsFragment(filters: MutableList<String>, position: Int, isMonthlySelected: Boolean, targetFragment: Fragment, Request_CODE: Int) {
        (context as? BaseActivity)?.appNavigator?.showSortDialog(filters, position, isMonthlySelected, targetFragment, Request_CODE)
    }

    override fun onRequestSelected(requestsItem: RequestsModel) {
        (context as? BaseActivity)?.appNavigator?.openRequestDetail(requestsItem.requestID)
    }


}
