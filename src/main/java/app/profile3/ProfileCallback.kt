package app.profile3

/**
 * Tapping the profile picture: offers the camera or the photo library for a new one.
 */
interface ProfileCallback {
    fun showAttachmentChooser()
}
