/*
 * Creates a uniquely named JPEG temp file in the app's external DCIM files directory and remembers
 * its absolute path for later reads.
 */
package app.binding.adapters

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoFileCreator {
    private lateinit var currentPhotoPath: String

    @Throws(IOException::class)
    fun createImageFile(context: Context): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // If this is null, File.createTempFile falls back to the default temporary directory.
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM)
        val image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )

        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * Throws if called before createImageFile has set the path.
     */
    fun getCurrentPhotoPath(): String {
        return currentPhotoPath
    }

    companion object
}
