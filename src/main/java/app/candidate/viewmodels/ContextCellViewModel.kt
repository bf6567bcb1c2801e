/*
 * Holds per-cell values that callers set after construction: a position index, an ActionCallback
 * and an Android Context. Each getter returns null until its setter runs, and because the setters
 * take non-null values, a set value cannot be cleared again.
 */
package app.candidate.viewmodels

import android.annotation.SuppressLint
import android.content.Context
import app.candidate.listeners.ActionCallback
import app.common.ObservableViewModel2

open class ContextCellViewModel  : ObservableViewModel2() {
    var index: Int = 0
    private var listener: ActionCallback? = null

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    fun getListener(): ActionCallback? {
        return listener
    }

    fun setListener(listener: ActionCallback) {
        this.listener = listener
    }

    fun getContext(): Context? {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }
}
