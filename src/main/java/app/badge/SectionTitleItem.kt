/*
 * Holds a section title as a badge item whose count is 2, with its visibility fixed at
 * construction by addMargin.
 */
package app.badge

import android.view.View
import androidx.databinding.ObservableInt

class SectionTitleItem(
  val title: String,
  addMargin: Boolean = false): BadgeBase() {
  override fun getBadgeCount(): Int { return 2 }

  /**
   * VISIBLE when addMargin is true and GONE otherwise; being observable, bound views follow any
   * later change.
   */
  val visibility = if (addMargin) ObservableInt(View.VISIBLE) else ObservableInt(View.GONE)

}
