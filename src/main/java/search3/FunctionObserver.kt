/*
 * Adapts a Kotlin function to a lifecycle Observer, handing each changed value straight to it.
 */
package search3

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T> : Observer<T>, FunctionAdapter {

    private val function : (T) -> Unit

    constructor(function: (T) -> Unit) {
        this.function = function
    }

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so two wrappers around the same function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

}
