package app.result

import gallery.GalleryImage
import gallery.GalleryState

class GalleryController {
    private var service: ResultCallback2? = null

    val state: GalleryState?
        get() {
            return null
        }

    /**
     * The !! throws NullPointerException while service is still null.
     */
    fun addImage(galleryImage: GalleryImage) {
        service!!.onResult(galleryImage)
    }
}
