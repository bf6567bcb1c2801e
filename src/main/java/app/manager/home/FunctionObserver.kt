package app.manager.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; two adapters are equal when they wrap the same function.
class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality depends only on the wrapped function. A new adapter around the same function can
     * therefore remove one that is registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate() = function
    /**
     * Follows equals, so equal adapters also hash the same.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
