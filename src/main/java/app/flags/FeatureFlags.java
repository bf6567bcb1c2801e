/*
 * Reports a feature flag that is fixed on: isEnabled always returns true.
 */
package app.flags;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
