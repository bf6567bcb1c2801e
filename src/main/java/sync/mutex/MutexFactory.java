package sync.mutex;

import cg.h0_2;

public final class MutexFactory {

    private static final h0_2 noOwnerMarker = new h0_2("NO_OWNER");
    private static final h0_2 alreadyLockedMarker = new h0_2("ALREADY_LOCKED_BY_OWNER");

    /**
     * Each call returns a new, independent mutex.
     */
    public static final Lock createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    /**
     * Bit 0 of i forces the mutex to start unlocked, whatever was passed. For example, i = 1 with
     * locked = true still gives an unlocked mutex.
     */
    public static Lock createMutexWithDefaults(boolean locked, int i, Object obj) {
        if ((i & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final h0_2 getNoOwnerMarker() {
        return noOwnerMarker;
    }
}
