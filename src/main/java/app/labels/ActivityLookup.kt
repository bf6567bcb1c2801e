package app.labels

import android.content.Context
import android.content.ContextWrapper
import com.obrano.wand.supplier.common.ui.BaseActivity

/**
 * Finds the screen behind a context: the BaseActivity that the context is, or that it wraps.
 */
object ActivityLookup {
    fun findBaseActivity(context: Context?): BaseActivity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is BaseActivity) return current
            current = current.baseContext
        }
        return null
    }
}
