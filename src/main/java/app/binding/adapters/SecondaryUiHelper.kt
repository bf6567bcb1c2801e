/*
 * BaseNavigator that also declares SimpleView and adds no members, so the shared BaseView
 * behaviour serves it.
 */
package app.binding.adapters

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentManager
import app.common.SimpleView

class SecondaryUiHelper(context: Context, fragmentManager: FragmentManager, application: Application) : BaseNavigator(context, fragmentManager, application), SimpleView
