/*
 * Forwards each added gallery image to the ResultCallback2 it was built with, and exposes a state
 * that is always null.
 */
package app.result

import gallery.GalleryImage
import gallery.GalleryState

class GalleryController(private val service: ResultCallback2) {

    val state: GalleryState?
        get() {
            return null
        }

    fun addImage(galleryImage: GalleryImage) {
        service.onResult(galleryImage)
    }
}
