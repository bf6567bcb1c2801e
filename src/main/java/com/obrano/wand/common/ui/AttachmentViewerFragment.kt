/*
 * Shows an attachment by downloading it once into app-specific external storage and then opening
 * it, or by opening the stored copy directly if it already exists. A factory packs the type, URL,
 * file name, folder, id and optional extras into the fragment arguments. onActivityCreated reads
 * them back, puts the session id into the URL, sets up and observes the view model, then calls
 * openAttachment. Download results arrive through the view model's LiveData, whose observers hide
 * progress and then open the file, show a message, or close the host through CloseListener. Any
 * running download is cancelled when the fragment stops.
 */
package com.obrano.wand.common.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.labels.LocalizedLabels
import app.util.FileUtils
import app.util3.IntentHelper
import app.viewmodel.AttachmentViewerViewModel
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import java.io.File
import java.io.IOException

class AttachmentViewerFragment : BaseFragment() {

    companion object {
        /**
         * Shared factory instance behind the static constructors below, so Java callers can use
         * newInstance without touching Factory.
         */
        val factory = Factory()

        @JvmStatic
        fun newInstance(attachmentType:Int, url:String?, fileName:String?,
                        folderName:String?, attachmentId:String?) =
            factory.newInstance(attachmentType, url, fileName, folderName, attachmentId)

        @JvmStatic
        fun newInstanceWithAuth(attachmentType:Int, url:String?, fileName:String?,
                                folderName:String?, attachmentId:String?, setAuthParams:Boolean) =
            factory.newInstanceWithAuth(attachmentType, url, fileName, folderName, attachmentId, setAuthParams)

    }

    /**
     * Builds fragments whose argument keys match the ones onActivityCreated reads back. A missing
     * int falls back to 0 and a missing string to null.
     */
    class Factory {

        fun newInstance(attachmentType:Int, url:String?, fileName:String?,
                        folderName:String?, attachmentId:String?): AttachmentViewerFragment {
            return createWithArguments(Bundle().apply {
                putInt("com.obrano.wand.ATTACHEMENT_TYPE", attachmentType)
                putString("com.obrano.wand.ATTACHEMENT_URL", url)
                putString("com.obrano.wand.ATTACHEMENT_FILE_NAME", fileName)
                putString("com.obrano.wand.ATTACHEMENT_FOLDER_NAME", folderName)
                putString("com.obrano.wand.ATTACHEMENT_ID", attachmentId)
            })
        }

        /**
         * Also stores an error text, which setupViewModel hands to the view model as its
         * displayName.
         */
        fun newInstanceWithError(attachmentType:Int, url:String?, fileName:String?,
                                 folderName:String?, attachmentId:String?, errorMsg:String?): AttachmentViewerFragment {
            return createWithArguments(Bundle().apply {
                putInt("com.obrano.wand.ATTACHEMENT_TYPE", attachmentType)
                putString("com.obrano.wand.ATTACHEMENT_URL", url)
                putString("com.obrano.wand.ATTACHEMENT_FILE_NAME", fileName)
                putString("com.obrano.wand.ATTACHEMENT_FOLDER_NAME", folderName)
                putString("com.obrano.wand.ATTACHEMENT_ID", attachmentId)
                putString("com.obrano.wand.ERROR_MSG", errorMsg)
            })
        }

        /**
         * Also stores the setAuthParams flag under its own plain key.
         */
        fun newInstanceWithAuth(attachmentType:Int, url:String?, fileName:String?,
                                 folderName:String?, attachmentId:String?, setAuthParams:Boolean): AttachmentViewerFragment {
            return createWithArguments(Bundle().apply {
                putInt("com.obrano.wand.ATTACHEMENT_TYPE", attachmentType)
                putString("com.obrano.wand.ATTACHEMENT_URL", url)
                putString("com.obrano.wand.ATTACHEMENT_FILE_NAME", fileName)
                putString("com.obrano.wand.ATTACHEMENT_FOLDER_NAME", folderName)
                putString("com.obrano.wand.ATTACHEMENT_ID", attachmentId)
                putBoolean("setAuthParams", setAuthParams)

            })
        }

        private fun createWithArguments(arguments:Bundle):AttachmentViewerFragment {
            return AttachmentViewerFragment().apply {
                setArguments(arguments)
            }
        }
    }

    /**
     * Implemented by the host activity; close is how this fragment asks to be removed after a
     * download ends, after an error dialog is dismissed, or when storage is unmounted or not
     * accessible.
     */
    interface CloseListener {
        fun close()
    }

    /**
     * Name of the URL query parameter that receives the session id.
     */
    private val token="tk"

    private var listener: CloseListener? = null
    private var viewModel: AttachmentViewerViewModel? = null

    private var url: String? = null
    private var file: File? = null
    private var folderName: String? = null
    private var fileName: String? = null
    private var attachmentId: String? = null
    private var errorMessage: String? = null

    private var attachmentType: Int = 0
    /**
     * Checked on resume: 2 closes the host, 3 retries openAttachment, and any other value does
     * nothing.
     */
    private var pendingAction: Int = 0


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val args = arguments

        // A missing bundle yields type 0 and an empty URL, and with an empty URL openAttachment is
        // never started.
        attachmentType = args?.getInt("com.obrano.wand.ATTACHEMENT_TYPE") ?: 0
        url = args?.getString("com.obrano.wand.ATTACHEMENT_URL") ?: ""

        val sessionId = AppPreferenceManager.newInstance(requireContext()).jSessionId
        // Puts the stored session id into the tk query parameter so the download request carries
        // the current session.
        url = IntentHelper.shared.replaceQueryParameter(url ?: "", token, sessionId)

        // Lower-cased before FileUtils.normalizeExtension runs, so Report.PDF and report.pdf
        // resolve to the same stored file name.
        fileName = args?.getString("com.obrano.wand.ATTACHEMENT_FILE_NAME")?.lowercase();
        fileName = FileUtils.normalizeExtension(fileName)

        args?.getBoolean("setAuthParams")


        errorMessage = args?.getString("com.obrano.wand.ERROR_MSG")
        folderName = args?.getString("com.obrano.wand.ATTACHEMENT_FOLDER_NAME")
        attachmentId = args?.getString("com.obrano.wand.ATTACHEMENT_ID")

        // The view model must exist before observeViewModel subscribes to it, and both run before
        // openAttachment so the observers are in place when a download starts.
        setupViewModel()
        observeViewModel()

        if (!url.isNullOrEmpty()) {
            openAttachment()
        }
    }

    /**
     * Relative path under the app's external files directory. For example, with the resource
     * string attachments, folderName invoices and attachmentId 42 it gives
     * attachments/invoices/42; a null part appears as the text null.
     */
    private fun buildFolderPath(): String {
        return "${getString(R.string.attachment_storage_folder_name)}/${folderName}/${attachmentId}"
    }

    /**
     * Uses createNewFile as the cache check. True means no file existed yet, so a download starts
     * and the observers finish the flow. False means a file of that name is already there, so it
     * is opened at once and the host is closed.
     */
    private fun openAttachment() {
        if (hasStorageAccess()) {
            val externalStorageState = Environment.getExternalStorageState()
            if (Environment.MEDIA_MOUNTED == externalStorageState) {
                val folder = File(requireActivity().getExternalFilesDir(null), buildFolderPath())
                // Creates the nested folders when needed; folders that already exist are left as
                // they are.
                folder.mkdirs()

                // With an empty or null file name nothing is opened and the fragment stays shown.
                if (!TextUtils.isEmpty(fileName)) {
                    file = File(folder, fileName!!)
                    try {
                        val fileCreated = file!!.createNewFile()
                        if (fileCreated) {
                            showProgress(true, true)
                            viewModel?.downloadFile(requireActivity().application, url ?: "", fileName ?: "", folder)
                        } else {
                            openFile()
                            finishWithAnimation()
                        }
                    } catch (e: IOException) {
                        // An IOException while creating the file shows a file-not-found dialog
                        // whose button dismisses it and closes the host.
                        UiUtils.showMessageNoNegative(activity, getString(R.string.file_not_found), { di, _ ->
                                onErrorDialogDismissed(di)
                        }, false)
                    }
                }
            } else {
                // Storage is not mounted: a message is shown with null arguments and the host is
                // closed straight away.
                UiUtils.showMessageWithOk(activity, null, null)
                finishWithAnimation()
            }
        }
        else {
            // Without storage access the host is closed without touching storage.
            finishWithAnimation()
        }
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProvider(this).get(AttachmentViewerViewModel::class.java)
        viewModel?.mimeFilterMode = attachmentType
        viewModel?.displayName = errorMessage
    }

    private fun observeViewModel() {
        viewModel?.let {
            it.state.observe(viewLifecycleOwner, Observer {
                // Only these two terminal states close the screen; other states are ignored here.
                if (it == AttachmentViewerViewModel.DownloadState.FINISHED || it == AttachmentViewerViewModel.DownloadState.FAILED) {
                    hideProgress()
                    finishWithAnimation()
                }
            })

            // These two observers hide progress and show a dialog but leave the fragment open.
            it.invalidFile.observe(viewLifecycleOwner, Observer {
                UiUtils.showMessageWithOk(activity, LocalizedLabels.getUnsupportedFile(context), null)
                hideProgress()
            })
            it.finished.observe(viewLifecycleOwner, Observer {
                UiUtils.showMessageWithOk(activity, LocalizedLabels.getAttachmentNotFoundMessage(requireContext()), null)
                hideProgress()
            })
            it.message.observe(viewLifecycleOwner, Observer {
                hideProgress()
                UiUtils.showToast(requireContext(), it ?: "")
            })
            // Opens the fragment's own file field, which is the target created in openAttachment,
            // not the value the LiveData delivers.
            it.file.observe(viewLifecycleOwner, Observer {
                hideProgress()
                FileUtils.openFile(requireContext(), file)
            })
        }
    }

    private fun openFile() {
        file?.let { file -> FileUtils.openFile(activity, file) }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Throws ClassCastException if the host activity does not implement CloseListener.
        listener = activity as CloseListener
    }

    private fun finishWithAnimation() {
        listener?.close()
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface) {
        dialog.dismiss()
        finishWithAnimation()
    }

    override fun onResume() {
        super.onResume()
        when (pendingAction) {
            2 -> finishWithAnimation()
            3 -> openAttachment()
        }
    }

    override fun onStop() {
        super.onStop()
        // Stops any running download when the fragment is no longer visible.
        viewModel?.cancelDownload()
    }
}
