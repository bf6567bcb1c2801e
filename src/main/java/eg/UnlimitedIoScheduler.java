package eg;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

final class m_2 extends CoroutineDispatcher {
    public static final m_2 s = new m_2();

    private m_2() {
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // Limits at or above l_2.d return this; smaller ones go to the superclass.
        return parallelism >= l_2.d ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Runs work on c.w0's pool with context l_2.h, so both dispatchers share those threads.
        c.w0.t(runnable, l_2.h, false);
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        c.w0.t(runnable, l_2.h, true);
    }
}
