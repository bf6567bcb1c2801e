/*
 * Executor that runs each task at once on the calling thread, through the single INSTANCE.
 */
package app.util.exec;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }

        private DirectExecutor() {
    }
}
