/*
 * Plain BaseNavigator with no additions, for screens that need only the shared BaseView behaviour.
 */
package app.binding.adapters

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager

class BasicUiHelper(context: Context, fragmentManager: FragmentManager, application: Application) : BaseNavigator(context, fragmentManager, application)
