/*
 * Lets a subclass hand over a NavigationViewModel; the setter fetches the listener from
 * getListener(36) and registers it on that model, and onNavigationReady is a hook run after the
 * view is created.
 */
package com.obrano.wand.supplier.common.ui

import android.os.Bundle
import android.view.View
import app.common.DialogView as BaseNavigationEventListener
import app.common.viewmodel.NavigationViewModel

/**
 * Base for fragments that pass a navigation event listener to their navigation view model
 */
open class BaseNavigationFragment : BaseFragment()
{
    var navigationViewModel: NavigationViewModel? = null
        set(navigationViewModel)
        {
            field = navigationViewModel

            // Even a null assignment fetches and casts the listener; only the register call is
            // skipped.
            baseNavigationEventListener = getListener(36) as BaseNavigationEventListener
            navigationViewModel?.setBaseNavigationEventListener(baseNavigationEventListener)
        }

    private lateinit var baseNavigationEventListener: BaseNavigationEventListener

    open fun onNavigationReady()
    {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        onNavigationReady()
    }

}
