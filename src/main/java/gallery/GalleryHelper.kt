/*
 * Copies image files into the device gallery through Android media APIs. scanFile asks the media
 * scanner to index one file path. saveToGallery decodes the file with decodeBitmap, inserts a new
 * MediaStore image row, then writes the bitmap as JPEG into that row's output stream. IOException
 * anywhere in saving is caught and only printed.
 */
package gallery

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.File
import java.io.IOException

@Instrumented
class GalleryHelper {

    fun scanFile(context: Context, photoPath: String) {

        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri = Uri.fromFile(File(photoPath))
        scanIntent.data = contentUri
        context.sendBroadcast(scanIntent)

    }

    fun decodeBitmap(bitmapFile: File): Bitmap? {

        var bitmap: Bitmap? = null
        // A missing file skips decoding and yields null.
        if (bitmapFile.exists()) {
            bitmap = BitmapFactoryInstrumentation.decodeFile(bitmapFile.absolutePath)
        }

        return bitmap

    }

    fun saveToGallery(filePath: String, context: Context) {
        try {
            val resolver = context.contentResolver
            val mContentValues = ContentValues()
            val bitmap = decodeBitmap(File(filePath))
            // The name comes from the current epoch milliseconds, such as IMG_1700000000000.
            mContentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis())
            mContentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/JPEG")
            mContentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/DCIM")
            // A null Uri means no row was created, so nothing is written.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mContentValues)
            if (imageUri != null) {
                val imageOutStream = resolver.openOutputStream(imageUri)
                try {
                    // A null bitmap skips compression, but the stream is still flushed and closed.
                    if (imageOutStream != null && bitmap != null) {
                        // Quality 100 is the highest JPEG quality setting.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutStream)
                    }
                    if (imageOutStream != null) {
                        imageOutStream.flush()
                    }
                } finally {
                    // Closing in finally runs even when compress or flush throws.
                    imageOutStream?.close()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object
}
