/*
 * Badge that reports a count of 4 every time it is asked.
 */
package app.badge;

public final class FixedBadge extends BadgeBase {

    @Override
    public int getBadgeCount() {
        return 4;
    }
}
