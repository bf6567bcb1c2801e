/*
 * Declares a factory type that only passes its context, fragment manager and application on to
 * BaseNavigator.
 */
package ui.factory

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.adapters.BaseNavigator

class FragmentViewModelFactory(context: Context, fragmentManager: FragmentManager, app: Application) : BaseNavigator(context, fragmentManager, app)
