/*
 * Switches the screen shown in R.id.container. Each RefreshableView callback replaces it with a
 * newly created fragment of a different kind, through FragmentNavigator and the fragment manager
 * handed to BaseNavigator.
 */
package app.home.navigation

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator
import app.common.RefreshableView
import app.util3.FragmentNavigator
import com.obrano.wand.R
import com.obrano.wand.supplier.engagements.ui.EngagementsFragment
import com.obrano.wand.supplier.home.ui.HomeFragment
import com.obrano.wand.supplier.interviews.ui.ManageInterviewsFragment
import com.obrano.wand.supplier.requests.ui.RequestsFragment

class HomeNavigator(
    context: Context,
    fragmentManager: FragmentManager,
    app: Application
) : BaseNavigator(context, fragmentManager, app), RefreshableView {

    /**
     * The refreshing flag only configures the new EngagementsFragment built through newInstance.
     */
    override fun setRefreshing(refreshing: Boolean) {
        val fragment = EngagementsFragment.newInstance(refreshing)
        FragmentNavigator.replaceFragment(fragmentManager, R.id.container, fragment)
    }

    /**
     * Loads a new HomeFragment.
     */
    override fun onLoad() {
        val fragment = HomeFragment()
        FragmentNavigator.replaceFragment(fragmentManager, R.id.container, fragment)
    }

    /**
     * Shows a new RequestsFragment.
     */
    override fun onRefresh() {
        val fragment = RequestsFragment()
        FragmentNavigator.replaceFragment(fragmentManager, R.id.container, fragment)
    }

    /**
     * Shows a new ManageInterviewsFragment.
     */
    override fun onReload() {
        val fragment = ManageInterviewsFragment()
        FragmentNavigator.replaceFragment(fragmentManager, R.id.container, fragment)
    }
}
