/*
 * Holds a profile's image URL, name and email as a badge item whose count is 1.
 */
package app.badge

class ProfileHeaderItem(
  val profileImageUrl: String,
  val profileName: String,
  val profileEmail: String) : BadgeBase() {
  override fun getBadgeCount(): Int { return 1 }

}
