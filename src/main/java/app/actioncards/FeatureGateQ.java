/*
 * Reports this gate as switched on, since isEnabled returns true unconditionally.
 */
package app.actioncards;

public final class FeatureGateQ {
    public static boolean isEnabled() {
        return true;
    }
}
