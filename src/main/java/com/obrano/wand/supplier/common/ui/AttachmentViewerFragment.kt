/*
 * Downloads one attachment whose URL, file name and folder come from the fragment arguments,
 * stores it under the app's external files directory and passes it to FileUtils.openFile. onCreate
 * reads the arguments and puts the stored session id into the URL, onCreateView binds the view
 * model, onActivityCreated starts the download, and DownloadTask reports back through
 * onDownloadResult. downloadState moves from 0 to 1 when a task starts, to 2 when a result arrives
 * and to 3 when onStop cancels a running task, which makes onResume start again. A downloaded file
 * whose first line is blank or holds the server's not-found text is deleted and fetched once more
 * under a new name; the other failures end in a dialog that closes the activity.
 */
package com.obrano.wand.supplier.common.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.obrano.wand.R
import com.obrano.wand.supplier.common.io.AppPreferenceManager
import app.databinding.CandidateValueBinding
import com.obrano.wand.common.net.DownloadTask
import app.account2.SessionManager
import app.util3.DebugLog
import app.util3.DialogHelper
import app.util.FileUtils
import app.util3.IntentHelper
import app.util3.NetworkUtils
import app.common.viewmodel.HomeViewModel
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

/**
 * implements attachment fileDownloadTask and displays the attachment
 */
class AttachmentViewerFragment : BaseFragment(), DownloadTask.Listener
{
    private val TAG = "FileDownloaderAttachmentViewerFragment"
    // Query parameter whose value readArguments replaces with the stored session id.
    private val tokenParamName:String = "tk"

    // Shared by the result dialogs: pressing the button closes the host activity and drops the
    // last entry of SessionManager.fragments.
    private val finishListener: DialogInterface.OnClickListener = DialogInterface.OnClickListener(
    { di, i -> finishOnDialogClick(di, i) })

    private fun finishOnDialogClick(di: DialogInterface, i: Int)
    {
        val activity = activity
        activity?.finish()
        // The isEmpty check keeps last from being read on an empty collection.
        if (!SessionManager.fragments.isEmpty())
        {
            SessionManager.fragments.remove(SessionManager.fragments.last)
        }
    }

    // attachmentId and folderName make up the subfolder built by buildFolderPath.
    private var attachmentId: String? = null
    private var folderName: String? = null
    private var fileName: String? = null
    private var resolvedUrl: String? = null
    private var downloadFile: File? = null
    private var downloadTask: DownloadTask? = null
    // 0 before any start, 1 while a task runs, 2 after a result, 3 after cancelDownload stopped a
    // running task.
    private var downloadState: Int = 0
    private var authRequired: Boolean = false
    // Stays at 0 or 1, because onDownloadResult retries only while it is 0.
    private var downloadRetryCount: Int = 0
    private var attachmentType: Int = 0
    private var errorMessage: String? = null
    private lateinit var attachmentViewerViewModel: HomeViewModel

    override fun getScreenName(): String
    {
        // attachmentType 2 gives "Resume"; any other value, including the default 0, gives
        // "Attachment/Receipt".
        return if (attachmentType == 2) "Resume" else "Attachment/Receipt"
    }

    private fun bindViewModel(binding: CandidateValueBinding)
    {
        binding.value = attachmentViewerViewModel

    }

    private fun cancelDownload()
    {
        // Only a task in state 1 is stopped: its partial file is deleted, the task is cancelled
        // and state 3 makes onResume start it again; the view model is reset in every case.
        if (downloadTask != null && downloadState == 1)
        {
            downloadFile?.delete()

            downloadTask?.cancel(true)

            downloadState = 3 //download cancelled
        }
        attachmentViewerViewModel.reset()
    }

    private fun registerActivityCallback()
    {
        val application = requireActivity().application

        // Used after the storage-out-of-memory result (status 3). The download restarts from
        // onComplete only while the fragment is still attached.
        FileUtils.clearCacheAsync(application, object : FileUtils.CompletionCallback
        {
            override
            fun onComplete()
            {
                // startDownload calls requireActivity, which would throw once the fragment is
                // detached.
                if (activity != null)
                {
                    startDownload()
                }
            }
        })
    }

    // With folderName "receipts" and attachmentId "42" the result is the
    // attachment_storage_floder_name string followed by "/receipts/42"; a null part is appended as
    // the text "null".
    private fun buildFolderPath(): String
    {
        return StringBuilder(getString(R.string.attachment_storage_floder_name))
            .append('/')
            .append(folderName).append('/').append(attachmentId).toString()
    }

    private fun startDownload()
    {
        val context: Context = requireActivity()
        // With no network the method returns silently, with no dialog and no state change.
        if (!NetworkUtils.isNetworkConnected(context)) return

        val status = Environment.getExternalStorageState()
        val isMounted = Environment.MEDIA_MOUNTED == status

        //sdCard not found
        if (!isMounted)
        {
            DialogHelper.showOkDialog(requireActivity(), getString(R.string.media_not_mounted), null)
            return
        }

        val rootDir = requireActivity().getExternalFilesDir(null)
        val folderPath = buildFolderPath()
        val folder = File(rootDir, folderPath)
        // The file is placed in the app-specific external directory under the attachment
        // subfolder.
        folder.mkdirs()

        // create empty file
        if (!TextUtils.isEmpty(fileName))
        {
            if (downloadRetryCount > 0)
            {
                // On the retry a timestamp prefix gives a fresh name, so "bill.pdf" becomes
                // "_<millis>bill.pdf" and createNewFile can succeed instead of finding the
                // rejected file.
                fileName = "_" + System.currentTimeMillis() + fileName
            }

            fileName?.let { downloadFile = File(folder, it) }

            try
            {
                // createNewFile returns true only when no file of that name existed yet.
                if (downloadFile?.createNewFile() == true)
                {
                    //start task
                    attachmentViewerViewModel.showEmpty()

                    downloadFile?.let { fileName?.let { it1 -> downloadTask = DownloadTask(resolvedUrl, it, this, it1) } }
                    // State 1 is set before execute so that cancelDownload in onStop sees a
                    // running task.
                    downloadState = 1

                    downloadTask?.execute()
                }
                else
                {
                    // A file of that name is already there from an earlier download, so it is
                    // opened without fetching it again.
                    openDownloadedFile()
                }
            }
            catch (e: IOException)
            {
                // This dialog only dismisses itself and leaves the fragment open.
                DialogHelper.showOkDialog(
                    requireActivity(), getString(R.string.file_not_found)) { di, i -> dismissDialog(di, i) }
            }

        }
    }

    private fun dismissDialog(di: DialogInterface, i: Int)
    {
        di.dismiss()
    }

    private fun readArguments()
    {
        // Called from onCreate; the arguments must be set, as create does, or this throws.
        val args = arguments!!
        //attachment type (2 = resume)
        attachmentType = args.getInt("attachment_type")
        //file url
        resolvedUrl = args.getString("attachment_url")



        // The URL gets the session id as its tk parameter; a missing URL is passed on as an empty
        // string.
        resolvedUrl = IntentHelper.shared.replaceQueryParameter(resolvedUrl ?: "",
            tokenParamName, AppPreferenceManager.factory.create(requireContext()).jSessionId)

        //file name
        fileName = args.getString("attachment_file_name")?.lowercase(Locale.US)

        // With no name given, one is taken from the URL through FileUtils.getAttachmentName.
        if (TextUtils.isEmpty(fileName))
        {
            fileName = args.getString("attachment_url")
            if (fileName != null)
            {
                fileName = FileUtils.getAttachmentName(fileName!!)
            }
        }
        // clean up file name
        fileName = FileUtils.normalizeExtension(fileName)

        authRequired = args.getBoolean("setAuthParams")

        errorMessage = args.getString("error_message")

        folderName = args.getString("attachment_folder_name")

        attachmentId = args.getString("attachment_id")
    }

    private fun initViewModel()
    {
        attachmentViewerViewModel = ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }

    // Returns true when the first line is blank or contains the server's not-found text, ignoring
    // case; an empty file (readLine gives null) or any other first line returns false.
    private fun isFileInvalid(file: File?): Boolean
    {
        try
        {
            val inputStream = FileInputStream(file)
            val reader = BufferedReader(InputStreamReader(inputStream))

            // only the first line is checked
            val firstLine = reader.use { it.readLine() }
            if (firstLine != null)
            {
                // The trim predicate strips every character up to the space, control characters
                // included.
                if (firstLine.trim { it <= ' ' }.isEmpty())
                {
                    return true
                }
                else if (firstLine.contains(getString(R.string.file_not_found_server_msg), true))
                {
                    return true
                }
            }
            return false
        }
        catch (e: FileNotFoundException)
        {
            e.printStackTrace()
        }
        catch (e: IOException)
        {
            e.printStackTrace()
        }

        // a file that cannot be read counts as invalid
        return true
    }

    private fun hasMimeType(fileType: String?): Boolean
    {
        // Any non-null MIME type, even an empty one, counts as supported.
        return fileType != null
    }

    // Closes the host activity and drops the last SessionManager fragment entry before handing the
    // file to FileUtils.openFile; nothing is opened when downloadFile is null.
    private fun openDownloadedFile()
    {
        DebugLog.logDebug("openFile $downloadFile", TAG)

        val activity = activity
        activity?.finish()
        if (!SessionManager.fragments.isEmpty())
        {
            SessionManager.fragments.remove(SessionManager.fragments.last)
        }
        downloadFile?.let { FileUtils.openFile(requireActivity(), it) }
    }

    override fun onDownloadResult(status: Int, fileName: String, url: String?, mimeType: String?)
    {
        // Set before anything else, so that a later cancelDownload does not delete the finished
        // file.
        downloadState = 2
        attachmentViewerViewModel.reset()

        DebugLog.logDebug("File download callback ; status = $status ; mimeType : $mimeType", TAG)

        // Cases follow the debug labels: 0 succeeded, 1 failed, 2 not found, 3 out of storage; any
        // other status only resets the view.
        when (status)
        {
            0 ->
            {
                DebugLog.logDebug("File download callback ; status = Download Succeeded", TAG)
                val fileInvalid = isFileInvalid(downloadFile)
                if (!fileInvalid)
                {
                    if (hasMimeType(mimeType))
                    {
                        openDownloadedFile()
                    }
                    else//On file not supported
                    {
                        downloadFile?.let {
                            if (it.exists())
                            {
                                it.delete()
                            }
                        }
                        activity?.let {
                            DialogHelper.showOkDialog(it, getString(R.string.file_not_supported), finishListener)
                        }
                    }
                }
                else
                {
                    downloadFile?.let { if(it.exists()) it.delete() }
                    // Only one retry: the second bad file ends in the not-found dialog.
                    if (downloadRetryCount == 0)
                    {
                        downloadRetryCount++
                        startDownload()
                    }
                    else
                    {
                        activity?.let {
                            DialogHelper.showOkDialog(
                                it, getString(R.string.msg_attachment_not_found), finishListener)
                        }
                    }
                }
            }
            1 ->
            {
                DebugLog.logDebug("File download callback ; status = Download Fail", TAG)
                // Fail deletes the file and shows no dialog, so the fragment stays open.
                downloadFile?.delete()
            }
            2 ->
            {
                DebugLog.logDebug("File download callback ; status = File Not Found", TAG)
                if (downloadFile != null)
                {
                    downloadFile?.delete()
                }

                // A custom error_message from the arguments takes the place of the default
                // not-found text.
                if (TextUtils.isEmpty(errorMessage))
                {
                    activity?.let {
                        DialogHelper.showOkDialog(it, getString(R.string.msg_attachment_not_found), finishListener)
                    }
                }
                else
                {
                    activity?.let {
                        DialogHelper.showOkDialog(it, errorMessage ?: "", finishListener)
                    }
                }
            }
            3 ->
            {
                DebugLog.logDebug("File download callback ; status = Storage Out of memory", TAG)
                downloadFile?.delete()
                // The partial file is removed first; the download restarts once the cache clear
                // completes.
                registerActivityCallback()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?)
    {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logDebug("On Activity created", TAG)

        if (activity == null) return

        // The download waits until here, since startDownload needs the activity; it is skipped
        // when no URL was resolved.
        if (!TextUtils.isEmpty(resolvedUrl)) startDownload()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Arguments are read before initFragment runs.
        readArguments()
        initFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        // The binding root goes to setupContentView, while the view returned from super is
        // recoloured and returned.
        val binding = DataBindingUtil.inflate<CandidateValueBinding>(layoutInflater, R.layout.common_attachment_viewer, container, false)
        initViewModel()
        bindViewModel(binding)
        setupContentView(binding.root, true, attachmentViewerViewModel,
            background = R.color.ghost_white)

        val context = context
        if (context != null && v != null)
        {
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_blue_38))
        }
        return v
    }

    override fun onResume()
    {
        super.onResume()

        // Restarts only a download that onStop cancelled while it was running.
        if (downloadState == 3) startDownload()
    }

    override fun onStop()
    {
        super.onStop()
        cancelDownload()
    }

    companion object
    {
        // The bundle is read by readArguments under the keys attachment_type, attachment_url,
        // attachment_file_name, setAuthParams, error_message, attachment_folder_name and
        // attachment_id.
        fun create(bundle: Bundle): AttachmentViewerFragment
        {
            val f = AttachmentViewerFragment()
            f.arguments = bundle
            return f
        }
    }
}
