/*
 * Implements EngagementNavigator by passing filter, sort, detail and message requests on to the
 * hosting BaseActivity.
 */
package app.engagement

import android.app.Application
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.common.ui.BaseActivity
import com.obrano.wand.supplier.engagements.model.EngagementData

/**
 * Every method forwards to the host's appNavigator; if the context is not a BaseActivity or
 * appNavigator returns null, the call does nothing.
 */
class EngagementNavigator2(context: Context, fragmentManager: FragmentManager, app: Application) :
    BaseNavigator(context, fragmentManager, app), EngagementNavigator {
    /**
     * All five arguments go unchanged to showEngagementFilterDialog.
     */
    override fun showFragment(
        showFilterSort: Boolean,
        selectedSortOption: String,
        selectedFilterOption: String,
        targetFragment: Fragment,
        requestCode: Int
    ) {
        (context as? BaseActivity)?.appNavigator?.showEngagementFilterDialog(
            showFilterSort,
            selectedSortOption,
            selectedFilterOption,
            targetFragment,
            requestCode
        )
    }

    /**
     * data and sharedView may be null and are passed through as they are to openEngagementDetail.
     */
    override fun onEngagementClick(
        engagementId: String,
        engagementType: String,
        data: EngagementData?,
        sharedView: View?
    ) {
        (context as? BaseActivity)?.appNavigator?.openEngagementDetail(engagementId, engagementType, data, sharedView)
    }

    /**
     * Forwards the filter list and the current sort and filter selections unchanged to
     * showSortDialog.
     */
    override fun showFragmentList(
        filters: List<String>,
        sortSelected: Int,
        filterSelected: Boolean,
        targetFragment: Fragment,
        requestCode: Int
    ) {
        (context as? BaseActivity)?.appNavigator?.showSortDialog(filters, sortSelected, filterSelected, targetFragment, requestCode)
    }

    /**
     * Unlike the other methods, this one calls showMessage on the activity itself rather than on
     * appNavigator. The only way it can do nothing is if context is not a BaseActivity.
     */
    override fun showMessage(engId: String) {
        (context as? BaseActivity)?.showMessage(engId)
    }
}
