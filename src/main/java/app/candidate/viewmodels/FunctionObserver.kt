/*
 * Adapts a Kotlin function into a LiveData Observer, so each onChanged hands the value to that
 * function. Equality and hash follow the wrapped function, so two adapters around one function
 * compare equal.
 */
package app.candidate.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T?, Unit?>) : Observer<T>, FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> {
		return function
	}

	override fun onChanged(o: T) {
		function.invoke(o)
	}

	override fun equals(obj: Any?): Boolean {
		return if (obj is Observer<*> && obj is FunctionAdapter) {
			this.getFunctionDelegate() == (obj as FunctionAdapter).getFunctionDelegate()
		} else {
			false
		}
	}

	override fun hashCode(): Int {
		return this.getFunctionDelegate().hashCode()
	}
}
