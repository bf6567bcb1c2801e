package app.feature.toggles;

/**
 * Returning `true` will enable the feature and `false` will disable the feature.
 */
public final class FeatureTogglesKt {
    /**
     * Hard-wired to true, so every caller always sees this feature enabled.
     */
    public static boolean isEnabled() {
        return true;
    }
}
