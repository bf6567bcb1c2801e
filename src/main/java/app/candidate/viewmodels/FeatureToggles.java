/*
 * Reports the feature as on: isEnabled always returns true.
 */
package app.candidate.viewmodels;

public final class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
