package eg;

import kotlinx.coroutines.internal.LimitedDispatcherKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.scheduling.TasksKt;

final class UnlimitedIoScheduler extends CoroutineDispatcher {
    public static final UnlimitedIoScheduler INSTANCE = new UnlimitedIoScheduler();

    private UnlimitedIoScheduler() {
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism) {
        LimitedDispatcherKt.checkParallelism(parallelism);
        // Limits at or above MAX_POOL_SIZE return this; smaller ones go to the superclass.
        return parallelism >= TasksKt.MAX_POOL_SIZE ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Runs work on DefaultScheduler.INSTANCE's pool with context BlockingContext, so both dispatchers share those threads.
        DefaultScheduler.INSTANCE.dispatchWithContext(runnable, TasksKt.BlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchWithContext(runnable, TasksKt.BlockingContext, true);
    }
}
