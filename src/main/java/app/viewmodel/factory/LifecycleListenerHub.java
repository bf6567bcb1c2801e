/*
 * Records that the lifecycle has started and tells each attached listener so.
 */
package app.viewmodel.factory;

import lifecycle.LifecycleCallbacks;
import lifecycle.ListenerRegistration;
import listener.LifecycleListener;
import threads.ThreadGuard;

import java.util.HashSet;
import java.util.Set;

/**
 * Dispatches to a set of attached {@link LifecycleListener}.
 */
public final class LifecycleListenerHub implements ListenerRegistration, LifecycleCallbacks {
    private final Set<LifecycleListener> listeners = new HashSet<>();
    private boolean started = false;

    public void notifyStarted() {
        // The main-thread guard runs first, and the started flag is set before any listener is
        // called.
        ThreadGuard.ensureMainThread();
        this.started = true;
        // HashSet iteration order is unspecified, so listeners are notified in no fixed order.
        for (LifecycleListener lifecycleListener : listeners) {
            lifecycleListener.onStarted();
        }
    }

}
