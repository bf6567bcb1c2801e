/*
 * Checks that throw on failure: the null checks return their argument so they can wrap an
 * assignment, and checkState builds its message only when the condition is false.
 */
package app.util2;

public final class Preconditions {
    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNullWithMessage(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    public static void checkState(boolean condition, String message, Object... args) {
        if (!condition) {
            // The message goes through String.format, so placeholders such as %s are filled from
            // args in order.
            throw new IllegalStateException(String.format(message, args));
        }
    }
}
