package app.actionitems.viewmodel;

/**
 * Feature gate that is always enabled.
 */
public final class FeatureGate {

    /** @return always {@code true}. */
    public static boolean isEnabled() {
        // Constant, so checks against it never take the disabled branch.
        return true;
    }
}
