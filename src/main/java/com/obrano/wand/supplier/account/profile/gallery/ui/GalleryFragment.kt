/*
 * Lets the user choose a new profile image, either from the system photo picker or through the
 * camera, and passes the choice to the hosting activity. onCreate reads the attachment source from
 * the arguments, and onCreateView builds the screen and starts the matching flow. A picked image
 * goes to GalleryFragmentListener.onImageSelected, and a cancelled pick leaves the screen. The
 * camera flow asks for the camera permission first. If permission is granted and the device has a
 * camera, it calls openCamera; if permission is denied, a dialog is shown and the screen closes.
 */
package com.obrano.wand.supplier.account.profile.gallery.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.binding.adapters.DialogHelper
import app.databinding.GalleryFragmentBinding
import app.result.GalleryViewModel
import app.result.ResultCallback2
import app.util3.PermissionHelper
import com.obrano.wand.R
import app.binding.adapters.SnackbarHelper
import com.obrano.wand.supplier.common.ui.BaseFragment
import gallery.GalleryImage

class GalleryFragment : BaseFragment() ,ResultCallback2 {

    private lateinit var viewModel: GalleryViewModel
    private lateinit var binding: GalleryFragmentBinding
    private lateinit var listener: GalleryFragmentListener
    private var attachmentSource = 0
    /**
     * Registered in a field initializer so the registration happens while the fragment is being
     * constructed, before any launch; its callback sends every result, including null, to
     * onImagePicked.
     */
    private val imagePickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            onImagePicked(uri)
        }

    /**
     * Works as a factory but is a member, so it needs an existing instance; it returns a separate
     * fragment whose "attachment_source" argument is what onCreate later reads.
     */
    fun newInstance(attachmentSource: Int): GalleryFragment {
        val args = Bundle()
        args.putInt("attachment_source", attachmentSource)
        val fragment = GalleryFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement GalleryFragmentListener; otherwise the cast failure is
        // rethrown with a message naming the context, and attaching fails.
        listener = try {
            context as GalleryFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement GalleryFragmentListener")
        }
    }

    interface GalleryFragmentListener {
        fun onImageSelected(galleryImage: GalleryImage)
        fun openCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give 0, so only an explicit 1000 leads to the
        // camera flow.
        attachmentSource =
            if (arguments != null) arguments?.getInt("attachment_source") ?: 0 else 0

        initFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned is the one from BaseFragment; binding.root is passed to
        // setupContentView instead of being returned directly.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.gallery_fragment, container, false)
        // Must run before setupContentView, because it initialises the lateinit viewModel that is
        // passed there.
        setupViewModel()
        setupContentView(binding.root, true, viewModel, 1, R.color.pale_grey_1)
        // The picker or camera starts only for a new view; a view restored after a recreation
        // waits for the result of the one already open.
        if (savedInstanceState == null) {
            launchImagePicker()
        }
        return view
    }

    private fun launchImagePicker() {
        // Without an attached activity, neither the camera nor the picker is started.
        if (activity == null) {
            return
        }

        // 1000 selects the camera instead of the image picker
        if (attachmentSource == 1000) {
            requestCameraPermission()
        } else {
            // ImageOnly restricts the picker to images, so videos cannot be returned as the
            // profile picture.
            val request: PickVisualMediaRequest = PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build()

            imagePickerLauncher.launch(request)
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)
        binding.viewModel = viewModel

        if (activity != null) {
            // The back-arrow header image is set only while attached, but the title is always set.
            val headerDrawable = ContextCompat.getDrawable(requireActivity(), R.drawable.ic_back_arrow_dark) as Drawable
            viewModel.setHeaderLeftImage(headerDrawable)
        }

        val titleText = getString(R.string.select_image_text)
        viewModel.setTitleText(titleText)
    }

    private fun requestCameraPermission() {
        val activity = activity

        if (activity != null) {
            // Passes this fragment, request code 1238 and a callback that receives the grant or
            // denial outcome.
            PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, 1238, this@GalleryFragment, object : PermissionHelper.PermissionCallback {
                override fun onPermissionGranted() {
                    val context = context
                    // False when the fragment has no context or the package manager does not
                    // report a camera, so permission alone does not open the camera.
                    val hasCamera =
                        context != null && context.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA) == true

                    if (hasCamera) {
                        listener.openCamera()
                    } else {
                        SnackbarHelper.showToast(activity, "Your phone doesn't support camera feature")
                    }
                }

                override fun onPermissionDenied() {
                    val msg = getString(R.string.camera_access_denial_msg)
                    val title = getString(R.string.camera_access_permission)
                    val ok = getString(R.string.ok)
                    // The button closes the dialog and backs out of the screen, so a denial ends
                    // the camera flow.
                    DialogHelper.showAlertDialog(activity, title = title, message = msg, positiveButtonText = ok, negativeButtonText = "", onClickListener = { dialogInterface, _ ->
                        dialogInterface?.dismiss()
                        activity.onBackPressed()
                    })
                }
            })
        }
    }

    private fun onImagePicked(uri: Uri?) {
        // A null uri means the picker closed without a selection, which sends the user back.
        if (uri != null) {
            listener.onImageSelected(GalleryImage(uri, uri.toString()))
        } else {
            activity?.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    companion object

    override val title: String?
        get() = "Change profile picture"

    /**
     * An image without a uri is treated as a request for the camera and restarts the permission
     * flow; any other image is forwarded as the selection.
     */
    override fun onResult(galleryImage: GalleryImage) {
        if (galleryImage.uri == null) {
            requestCameraPermission()
        } else {
            listener.onImageSelected(galleryImage)
        }
    }
}
