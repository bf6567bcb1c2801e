package app.feature.flags;

/**
 * Returning `true` will enable the feature.
 */
public final class FeatureFlagsKt {
    /**
     * Hard-wired to true, so every caller always sees this feature enabled.
     */
    public static boolean isEnabled() {
        return true;
    }
}
