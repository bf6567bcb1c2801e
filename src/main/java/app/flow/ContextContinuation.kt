package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

// Wrapper that delegates resume to the original continuation but supplies a new [CoroutineContext].
internal class ContextContinuation<T>(
    private val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {

    /**
     * Exposes the delegate's frame so stack-trace walking continues through this wrapper; null
     * when the delegate is not a frame.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = delegate as? CoroutineStackFrame

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }

    /**
     * Null means the wrapper adds no frame of its own to reconstructed traces.
     */
    override fun getStackTraceElement(): StackTraceElement? = null
}
