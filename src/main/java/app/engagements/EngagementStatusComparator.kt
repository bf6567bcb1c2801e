/*
 * Orders engagements by their joined status-reason text, putting the listed pending states ahead
 * of all others.
 */
package app.engagements

import com.obrano.wand.supplier.engagements.model.Engagement

class EngagementStatusComparator : Comparator<Engagement> {
    override fun compare(item1: Engagement, item2: Engagement): Int {
        // Parts are joined with single spaces, so Pending Approval plus Pending Onboarding matches
        // the combined rule below; a null list becomes an empty string.
        val stat1 = item1.statusReason?.joinToString(" ") ?: ""
        val stat2 = item2.statusReason?.joinToString(" ") ?: ""

        // Pending statuses come first, in this order; everything else is sorted alphabetically, ignoring case
        return when {
            // Equal text, ignoring case, ties at 0 before any pending rule, so two Pending
            // Onboarding items compare as equal.
            stat1.equals(stat2, true) -> 0

            stat1.equals("Pending Approval", true) -> -1
            stat2.equals("Pending Approval", true) -> 1

            stat1.equals("Pending Approval Pending Onboarding", true) -> -1
            stat2.equals("Pending Approval Pending Onboarding", true) -> 1

            stat1.equals("Pending Onboarding", true) -> -1
            stat2.equals("Pending Onboarding", true) -> 1

            stat1.equals("Pending Supplier Acceptance", true) -> -1
            stat2.equals("Pending Supplier Acceptance", true) -> 1

            else -> stat1.compareTo(stat2, true)
        }
    }
}
