/*
 * Base collector for a suspending sink. collect passes the Sequence's iterator to emitAll and
 * returns Unit when emitAll finishes, or passes the coroutine suspension marker up when it
 * suspends. emit is the single-item counterpart left to subclasses.
 */
package flow;

import kotlin.sequences.Sequence;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.Iterator;

public abstract class FlowCollector<T> {
    public abstract Object emit(T t, Continuation<? super Unit> continuation);

    public abstract Object emitAll(Iterator<? extends T> it, Continuation<? super Unit> continuation);

    public final Object collect(Sequence<? extends T> source, Continuation<? super Unit> continuation) {
        Object emitAll = emitAll(source.iterator(), continuation);
        // A suspended call hands its marker back to the caller unchanged
        if (emitAll == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return emitAll;
        }
        return Unit.INSTANCE;
    }
}
