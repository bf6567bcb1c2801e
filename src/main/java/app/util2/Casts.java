/*
 * Casts without a check, so a wrong type only fails where the result is used.
 */
package app.util2;

public final class Casts {
    public static <T> T unsafeCast(Object obj) {
        return (T) obj;
    }
}
