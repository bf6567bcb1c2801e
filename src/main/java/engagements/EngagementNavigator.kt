/*
 * Implements the engagement listener's navigation callbacks by casting the context to BaseActivity
 * and forwarding each call to its appNavigator. If appNavigator is null the call does nothing, and
 * a context that is not a BaseActivity makes the cast throw ClassCastException.
 */
package engagements

import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import com.obrano.wand.supplier.engagements.solvoza.utils.SolvoZaEventListener as ProjectWorkerListener
import com.obrano.wand.supplier.common.ui.BaseActivity

/**
 * Navigation actions for the engagement screens, delegated to the
 * navigator of the hosting [BaseActivity].
 */
class EngagementNavigator(context: Context, fragmentManager: FragmentManager, app: Application) : BaseNavigator(context, fragmentManager, app),
    ProjectWorkerListener {

    /**
     * The sort direction, the selected options, the target fragment and the request code are
     * passed through unchanged, so results come back to targetFragment under targetRequestCode.
     */
    override fun showFilterDialog(
            isAscending: Boolean,
            selectedSortOption: String,
            selectedFilterOption: String,
            targetFragment: Fragment,
            targetRequestCode: Int
    ) {
        (context as BaseActivity).appNavigator?.showEngagementFilterDialog(
                isAscending,
                selectedSortOption,
                selectedFilterOption,
                targetFragment,
                targetRequestCode
        )
    }


    /**
     * Opens the worker profile screen.
     */
    override fun openWorkerProfile(
        engId: String,
        workerId: String,
        workerName: String,
        imgUrl: String
    ) {
        (context as BaseActivity).appNavigator?.showWorkerProfile(engId, workerId, workerName, imgUrl, isCompleted = true)
    }
}
