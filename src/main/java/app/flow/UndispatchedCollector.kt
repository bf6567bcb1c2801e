package app.flow

import app.stateflow.FlowCollector
import kotlin.coroutines.CoroutineContext

// Small helper that wraps a [FlowCollector] and ensures that each invocation of [emit]
// takes place inside the provided [context], with its thread-context state applied.
internal class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Computed once per collector, so every emit reuses the same thread-context state.
     */
    private val threadState = threadContextElements(context)

    /**
     * Allocated once here rather than on each emit.
     */
    private val collectBlock: suspend (value: T) -> Unit = { collector.emit(it) }

    override suspend fun emit(value: T) {
        withContinuationContext(context, value, threadState, collectBlock)
    }
}
