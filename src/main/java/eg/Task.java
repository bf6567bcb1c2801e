/*
 * Base runnable carrying the time it was submitted and the task context the scheduler uses; both
 * fields are public and mutable.
 */
package eg;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class Task implements Runnable {
    public long submissionTime;
    public TaskContext taskContext;

    public Task(long submissionTime, TaskContext context) {
        this.submissionTime = submissionTime;
        this.taskContext = context;
    }

    /**
     * Tasks built without arguments start with submissionTime = 0 and context NonBlockingContext.
     */
    public Task() {
        this(0L, TasksKt.NonBlockingContext);
    }
}
