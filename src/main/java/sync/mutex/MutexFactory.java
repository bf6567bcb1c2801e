/*
 * Creates Lock instances backed by MutexImpl and exposes a shared no-owner marker symbol;
 * createMutexWithDefaults applies a default-argument mask before delegating to createMutex.
 */
package sync.mutex;

import kotlinx.coroutines.internal.Symbol;

public final class MutexFactory {

    private static final Symbol noOwnerMarker = new Symbol("NO_OWNER");
    private static final Symbol alreadyLockedMarker = new Symbol("ALREADY_LOCKED_BY_OWNER");

    public static final Lock createMutex(boolean locked) {
        return new MutexImpl(locked);
    }

    public static Lock createMutexWithDefaults(boolean locked, int i, Object obj) {
        // Bit 0 forces the unlocked default; for example createMutexWithDefaults(true, 1, null)
        // yields an unlocked mutex despite the true flag.
        if ((i & 1) != 0) {
            locked = false;
        }
        return createMutex(locked);
    }

    public static final Symbol getNoOwnerMarker() {
        return noOwnerMarker;
    }
}
