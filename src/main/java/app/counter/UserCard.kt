/*
 * Holds a user's image, name and company as counter view type 1, exposing the image only while
 * hasImage is set.
 */
package app.counter

import android.net.Uri
import android.text.TextUtils

open class UserCard (
  var imageUrl: String,
  var fullName: String,
  val companyName: String) : CounterBase() {

  override fun getViewType(): Int { return 1 }

  var imageUri: Uri? = null
  var hasImage = false
  var enabled = false

  /**
   * Null unless hasImage is true and imageUri has been set.
   */
  val loadedImageUri: Uri? get() {
    if (hasImage && imageUri != null) {
      return imageUri
    }
    return null
  }
  /**
   * Empty string unless hasImage is true and imageUrl is non-empty.
   */
  val displayImageUrl: String get() {
    if (hasImage && !TextUtils.isEmpty(imageUrl)) {
      return imageUrl
    }
    return ""
  }
}
