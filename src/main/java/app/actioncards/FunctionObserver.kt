/*
 * Adapts a Kotlin function to a LiveData Observer, so lambdas and function objects such as
 * ReasonSubmitHandler can observe MediatorLiveData sources.
 */
package app.actioncards

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun onChanged(value: T) {
        return function(value)
    }

    /**
     * Equality follows the wrapped function, so two wrappers around one function instance are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
