/*
 * Wraps a function taking an ApiResult as a LiveData Observer and passes each emitted value to it.
 */
package app.interview

import androidx.lifecycle.Observer
import app.net.ApiResult
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val eventHandler: Function1<ApiResult, Unit>) :
    Observer<ApiResult?>, FunctionAdapter {
    /**
     * Two wrappers are equal when they hold equal functions, and hashCode follows the same
     * function, so observer lookups treat them as one.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return eventHandler
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: ApiResult?) {
        eventHandler.invoke(t as ApiResult)
    }
}
