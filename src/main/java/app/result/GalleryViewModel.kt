/*
 * Header-based view model that holds a private LiveData slot for a list of gallery images, which
 * starts with no value set.
 */
package app.result

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.HeaderViewModel
import gallery.GalleryImage

class GalleryViewModel(app: Application) : HeaderViewModel(app) {
    private val galleryImages = MutableLiveData<List<GalleryImage>>()
}
