package app.core.common

/**
 * The milestone cards the user dismissed, by milestone id. An entry dismissed for good has
 * enabled set; any other entry keeps the card away until the day stored in value has passed.
 */
class MilestoneCache : HashMap<Long, MilestoneCache.Entry>() {

    /** value is the time of the dismissal; enabled marks a dismissal for good. */
    class Entry(val value: String, val enabled: Boolean)
}
