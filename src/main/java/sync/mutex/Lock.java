package sync.mutex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Mutual exclusion lock for coroutines.
 */
public interface Lock {

    /**
     * Returns true if this mutex is locked
     */
    boolean isLocked();

    /**
     * Unlocks this mutex.
     */
    void unlock(Object owner);

    /**
     * Locks this mutex, suspending the caller while the mutex is locked.
     */
    Object lock(Object owner, Continuation<? super Unit> completion);

    /**
     * Entry point for unlock calls that may leave out the owner. Bit 0 of mask marks the owner as
     * absent, which replaces any passed owner with null.
     */
    public static final class LockDefaults {
        public static void unlockWithDefaults(Lock mutex, Object owner, int mask, Object marker) {
            // Any non-null marker is rejected; only a null marker reaches unlock.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: unlock");
            } else {
                // bit 0 set: owner was not given
                if ((mask & 1) != 0) {
                    owner = null;
                }
                mutex.unlock(owner);
                return;
            }
        }
    }
}
