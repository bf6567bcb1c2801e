/*
 * Wraps a plain Runnable as a scheduler Task, running it and then signalling its task context that
 * the work ended.
 */
package eg;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.TaskContext;

public final class TaskImpl extends Task {

    public final Runnable block;

    public TaskImpl(Runnable runnable, long submissionTime, TaskContext context) {
        super(submissionTime, context);
        this.block = runnable;
    }

    @Override
    public void run() {
        try {
            this.block.run();
        } finally {
            // In finally so taskContext.afterTask() still runs when the wrapped runnable throws.
            this.taskContext.afterTask();
        }
    }

    @Override
    public String toString() {
        // Gives debug text such as Task[Name@hexaddress, submissionTime, context], naming the
        // wrapped block rather than this wrapper.
        return "Task[" + DebugStringsKt.getClassSimpleName(this.block) + "@" + DebugStringsKt.getHexAddress(this.block) + ", " + this.submissionTime + ", " + this.taskContext + "]";
    }
}
