/*
 * Returns an image to the caller as "Path" and "ImageUri" extras, taken either from a gallery pick
 * or from a camera capture. It hosts GalleryFragment, which calls onImageSelected for picks and
 * openCamera for captures. Picked content is copied into the cache and re-exposed through the
 * app's FileProvider. A capture writes into a file from PhotoFileCreator, whose URI goes to the
 * camera as EXTRA_OUTPUT; on return the file is scanned into the gallery. The capture URI and path
 * are saved in instance state, so the result can still be built if the activity is recreated while
 * the camera app is in front.
 */
package com.obrano.wand.supplier.account.profile.gallery.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import app.binding.adapters.PhotoFileCreator
import app.util3.FragmentNavigator
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.obrano.wand.R
import com.obrano.wand.supplier.common.ui.BaseActivity
import gallery.GalleryHelper
import gallery.GalleryImage
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Instrumented
class GalleryActivity : BaseActivity(), GalleryFragment.GalleryFragmentListener {

    /**
     * This is set only by launchCamera or when restoring state. Reading it in the request-1 branch
     * before either has happened throws UninitializedPropertyAccessException.
     */
    private lateinit var photoImageUri: Uri
    /**
     * A restored path takes precedence because a recreated activity gets a new PhotoFileCreator
     * instance.
     */
    private var savedPhotoPath: String? = null
    private val photoCapture: PhotoFileCreator = PhotoFileCreator()
    private val mediaScanner: GalleryHelper = GalleryHelper()

    private fun scanSavedImage(filePath: String, context: Context) {
        mediaScanner.saveToGallery(filePath, context)
    }

    /**
     * A millisecond timestamp gives each pick its own file in a cache subfolder. Any exception
     * yields null, which makes onImageSelected fall back to the original URI.
     */
    private fun copyPickedImageToCache(uri: Uri): File? {
        return try {
            val dir = File(cacheDir, "picker_images")
            dir.mkdirs()
            val file = File(dir, "picked_${System.currentTimeMillis()}.jpg")
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
            file
        } catch (e: Exception) {
            LogInstrumentation.e("GalleryActivity", "Failed to copy picker URI to cache", e)
            null
        }
    }

    private fun launchCamera() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the file cannot be created the activity finishes and no camera is launched.
        val filePath = try {
            photoCapture.createImageFile(this)
        } catch (ex: IOException) {
            LogInstrumentation.e("GalleryActivity", "Failed to create image file", ex)
            finish()
            null
        }
        filePath?.let {

            // The authority is the package name plus ".provider", and it must match a declared
            // FileProvider or getUriForFile throws.
            val photoURI: Uri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                it
            )
            photoImageUri = photoURI
            // The path restored from state is cleared so that the result uses this new capture's
            // path from photoCapture.
            savedPhotoPath = null
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoImageUri)
            startCameraIntent(cameraIntent)
        }

    }

    /**
     * Request code 1 is what onActivityResult matches for captures. When no camera app exists, a
     * toast is shown and the activity stays open.
     */
    private fun startCameraIntent(cameraIntent: Intent) {
        try {
            startActivityForResult(cameraIntent, 1)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                this, getString(R.string.no_camera_application_found),
                Toast.LENGTH_LONG
            ).show()
        }
    }


    override fun onImageSelected(galleryImage: GalleryImage) {
        val uri = galleryImage.uri
        // A missing URI finishes without setting a result, so the caller receives the default
        // cancelled result.
        if (uri == null) {
            finish()
            return
        }

        val cachedFile = copyPickedImageToCache(uri)
        val resultIntent = Intent()

        // On success, Path is the cached file's absolute path and ImageUri is its provider URI. On
        // failure, both extras hold the original URI string.
        if (cachedFile != null) {
            // Return paths of the locally copied file
            resultIntent.putExtra("Path", cachedFile.absolutePath)
            val providerUri = FileProvider.getUriForFile(
                this,
                applicationContext.packageName + ".provider",
                cachedFile
            )
            resultIntent.putExtra("ImageUri", providerUri.toString())
        } else {
            // Fallback to original URI string if copy fails
            resultIntent.putExtra("Path", uri.toString())
            resultIntent.putExtra("ImageUri", uri.toString())
        }

        setResult(Activity.RESULT_OK, resultIntent)
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result or an unknown request code closes the activity without a result. For
        // code 113, a fresh GalleryHelper scans the current photo path and only Path is returned.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val photoPath = savedPhotoPath ?: photoCapture.getCurrentPhotoPath()
                    scanSavedImage(photoPath, this)
                    val intent = Intent()
                    intent.putExtra("Path", photoPath)
                    intent.putExtra("ImageUri", photoImageUri.toString())
                    setResult(RESULT_OK, intent)
                    onBackPressed()
                }

                113 -> {
                    GalleryHelper().scanFile(this, photoCapture.getCurrentPhotoPath())
                    val resultIntent = Intent()
                    resultIntent.putExtra("Path", photoCapture.getCurrentPhotoPath())
                    setResult(Activity.RESULT_OK, resultIntent)
                    onBackPressed()
                }

                else -> {
                    finish()
                }
            }
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation only the camera state is restored and the method returns, because the
        // FragmentManager restores the fragment itself and adding it again would duplicate it.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<Uri>("photo_image_uri")?.let { photoImageUri = it }
            savedPhotoPath = savedInstanceState.getString("photo_path")
            return
        }
        val bundle = intent
        // The attachment source is passed on only when the extra exists; otherwise a plain
        // GalleryFragment is shown.
        if (bundle != null && bundle.hasExtra("attachment_source")) {
            val fragment: GalleryFragment = GalleryFragment().newInstance(
                intent
                    .getIntExtra("attachment_source", 0)
            )
            FragmentNavigator.helper.replaceFragmentNoStateLoss(
                supportFragmentManager,
                android.R.id.content,
                fragment,
                null
            )
        } else {

            FragmentNavigator.helper.replaceFragmentNoStateLoss(
                supportFragmentManager,
                android.R.id.content,
                GalleryFragment(),
                null
            )
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State is saved only after a camera launch has set the URI, with the path falling back to
        // photoCapture's current one.
        if (::photoImageUri.isInitialized) {
            outState.putParcelable("photo_image_uri", photoImageUri)
            outState.putString("photo_path", savedPhotoPath ?: photoCapture.getCurrentPhotoPath())
        }
    }

    override fun openCamera() {
        launchCamera()
    }
}
