/*
 * Plain holder for a user's optional photo file, names, email, phones and a photo-deleted flag
 * kept as a String.
 */
package app.counter

import java.io.File

class UserProfile(
  val photo: File?,
  val userName: String,
  val firstName: String,
  val lastName: String,
  val email: String,
  val workPhone: String,
  val mobilePhone: String,
  val isPhotoDeleted: String)
