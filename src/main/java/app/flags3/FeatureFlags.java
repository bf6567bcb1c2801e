/*
 * Reports the flag as on; isEnabled takes no input and always returns true.
 */
package app.flags3;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
