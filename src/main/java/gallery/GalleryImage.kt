/*
 * Holds one gallery image as an optional Uri plus url.
 */
package gallery

import android.net.Uri

data class GalleryImage(val uri: Uri?, val url: String)
