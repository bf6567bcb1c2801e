/*
 * Coroutine dispatcher backed by one CoroutineScheduler pool, built in the constructor from four
 * stored sizing values. dispatch and dispatchYield differ only in the tail-dispatch flag;
 * dispatchWithContext lets another dispatcher pass its own task context onto the same threads.
 */
package eg;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TaskContext;

public class SchedulerCoroutineDispatcher extends ExecutorCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private CoroutineScheduler coroutineScheduler;
    private final long idleWorkerKeepAliveNs;
    private final String schedulerName;

    /**
     * The four arguments are kept so createScheduler() can build the pool from the same values.
     */
    public SchedulerCoroutineDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must run after the four fields are set, since createScheduler reads them.
        this.coroutineScheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Mask 6 asks dispatch$default to fill both the context and tail-dispatch arguments with
        // their defaults.
        CoroutineScheduler.dispatch$default(this.coroutineScheduler, runnable, null, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        // Mask 2 defaults only the context, so the true tail-dispatch flag is kept for yields.
        CoroutineScheduler.dispatch$default(this.coroutineScheduler, runnable, null, true, 2, null);
    }

    /**
     * Hands the caller's context and flag straight to the pool; UnlimitedIoScheduler dispatches through this
     * method.
     */
    public final void dispatchWithContext(Runnable runnable, TaskContext context, boolean tailDispatch) {
        this.coroutineScheduler.dispatch(runnable, context, tailDispatch);
    }
}
