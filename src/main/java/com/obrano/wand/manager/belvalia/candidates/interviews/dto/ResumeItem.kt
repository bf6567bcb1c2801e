/*
 * Bundles recipients, subject, body and attachment URIs for a message. equals and hashCode are
 * overridden because the generated data-class versions would compare the to array by identity;
 * here it is compared by contents, and hashCode uses contentHashCode so equal items hash alike.
 */
package com.obrano.wand.manager.belvalia.candidates.interviews.dto

import android.net.Uri

data class ResumeItem(
  val to: Array<String>?,
  val subject: String?,
  val messageBody: String?,
  val attachmentUriList: ArrayList<Uri>?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ResumeItem) return false

    // Two null arrays match and one null against one non-null differ; otherwise elements are
    // compared, so arrayOf("a") equals a separate arrayOf("a").
    if (if (to == null) other.to != null else other.to == null || !to.contentEquals(other.to)) return false
    if (subject != other.subject) return false
    if (messageBody != other.messageBody) return false
    if (attachmentUriList != other.attachmentUriList) return false

    return true
  }

  override fun hashCode(): Int {
    var result = to?.contentHashCode() ?: 0
    result = 31 * result + (subject?.hashCode() ?: 0)
    result = 31 * result + (messageBody?.hashCode() ?: 0)
    result = 31 * result + (attachmentUriList?.hashCode() ?: 0)
    return result
  }

}
