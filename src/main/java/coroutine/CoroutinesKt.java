/*
 * Starts coroutines by intercepting a continuation and resuming it with Unit. If anything throws
 * while starting, the given continuation is resumed with a failure result and the same throwable
 * is then rethrown unchecked. startCoroutine$default supplies a null cancellation handler when the
 * mask marks that argument as omitted.
 */
package coroutine;

import base.Result;
import base.ResultKt;
import base.Unit;

import coroutines.Continuation;

import dispatch.ContinuationStarter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import intrinsics.CoroutineIntrinsics;

public final class CoroutinesKt {
    /**
     * The failure is delivered to the continuation first, and the throwable then still propagates
     * to the caller; sneakyThrow lets checked throwables pass without a throws clause.
     */
    private static void resumeWithException(Continuation<?> continuation, Throwable e) {
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Result.create(ResultKt.createFailure(e)));
        throw sneakyThrow(e);
    }

    public static void startCoroutine$default(Function2 block, Object receiver, Continuation continuation, Function1 onCancellation, int mask, Object marker) {
        // Bit 4 of the mask marks onCancellation as defaulted, so it is reset to null before
        // delegating.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutine(block, receiver, continuation, onCancellation);
    }

    public static final void startCoroutineCancellable(Continuation<? super Unit> continuation, Continuation<?> completion) {
        try {
            // Here continuation is already a created coroutine and is only intercepted; start
            // failures are reported to completion, not to continuation.
            Continuation intercepted = CoroutineIntrinsics.intercepted(continuation);
            Unit unit = Unit.INSTANCE;
            Result.Companion companion = Result.Companion;
            ContinuationStarter.start$default(intercepted, Result.create(unit), null, 2, null);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> block, R receiver, Continuation<? super T> continuation, Function1<? super Throwable, Unit> onCancellation) {
        try {
            // The coroutine is built from block bound to receiver, with continuation as its
            // completion, then intercepted before it is started with Unit and the cancellation
            // handler.
            Continuation intercepted = CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(block, receiver, continuation));
            Unit unit = Unit.INSTANCE;
            Result.Companion companion = Result.Companion;
            ContinuationStarter.start(intercepted, Result.create(unit), onCancellation);
        } catch (Throwable e) {
            resumeWithException(continuation, e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is rethrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
