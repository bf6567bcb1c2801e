/*
 * Downloads one attachment into a given folder, checks what came back, and reports the outcome to
 * the UI through LiveData. downloadFile stores the URL, name and folder, prepares the target file
 * and starts a DownloadTask. The task's callback passes a status code to handleDownloadComplete,
 * which either publishes the file or deletes it, sets a message or flag, and writes a log entry.
 * Status 3 clears the cache and calls downloadFile again with the stored URL, name and folder.
 * cancelDownload acts only while the state is IN_PROGRESS.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.labels.BaseViewModel
import app.labels.LogManager
import app.resources.StringResourceIds
import app.util.FileUtils
import app.util3.CryptoUtils
import com.obrano.wand.common.net.DownloadTask
import com.obrano.wand.common.utils.TextUtils
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader

class AttachmentViewerViewModel : BaseViewModel() {
    /**
     * fileUrl, fileName and folder keep the arguments of the last downloadFile call, so the
     * cache-clear retry and the log entries can reuse them.
     */
    private var fileUrl = ""
    private var fileName = ""
    private var folder: File? = null
    private var downloadTask: DownloadTask? = null
    /**
     * Target of the current download; the failure, not-found, unsupported-type and cancel paths
     * delete it.
     */
    private var downloadedFile: File? = null
    private val stateLiveData = MutableLiveData<DownloadState>()
    private val messageLiveData = MutableLiveData<String>()
    private val invalidFileLiveData = MutableLiveData<Boolean>()
    private val finishedLiveData = MutableLiveData<Boolean>()
    private val fileLiveData = MutableLiveData<File>()
    /**
     * Only the value 1 narrows the accepted MIME types; null or any other value accepts every
     * non-null type.
     */
    var mimeFilterMode: Int? = null
    /**
     * Read only by the not-found branch, where a non-blank value makes the server's error text get
     * posted as a message.
     */
    var displayName: String? = null
    val state: LiveData<AttachmentViewerViewModel.DownloadState>
        get() = stateLiveData
    val message: LiveData<String>
        get() = messageLiveData
    val file: LiveData<File>
        get() = fileLiveData
    val finished: LiveData<Boolean>
        get() = finishedLiveData
    val invalidFile: LiveData<Boolean>
        get() = invalidFileLiveData

    // True when the file cannot be read, its first line is blank or it holds the server's not-found message
    private fun isErrorFile(file: File?, application: Application): Boolean {
        // Returns true when the file cannot be opened or read, or when its first line is blank or
        // equals the not-found string resource, ignoring case; a file with no lines at all returns
        // false.
        return try {
            val reader = BufferedReader(InputStreamReader(FileInputStream(file)))
            // use closes the reader even when readLine throws, so the stream is not left open on
            // the IOException path.
            val line = reader.use { it.readLine() }
            when {
                line != null -> {
                    // Trims every character up to and including space, so a first line of "  \t"
                    // counts as blank and marks the file as an error.
                    val trimmed = line.trim { it <= ' ' }
                    trimmed.isEmpty() || line.equals(
                        application.getString(StringResourceIds.file_not_found_server_msg),
                        ignoreCase = true
                    )
                }
                else -> false
            }
        } catch (fnf: FileNotFoundException) {
            fnf.printStackTrace(); true
        } catch (ioe: IOException) {
            ioe.printStackTrace(); true
        }
    }

    private fun isSupportedMime(mimeType: String?): Boolean {
        // Example: with mimeFilterMode 1, "image/png" and "application/pdf" pass, "text/plain"
        // fails; with mode 2 or null, "text/plain" passes.
        if (mimeType == null) return false
        return mimeFilterMode == null || mimeFilterMode != 1 ||
            mimeType.startsWith("image/") || mimeType.startsWith("application/")
    }

    private fun postDownloadFailure(app: Application, serverResponse: String) {
        val lm = LogManager.getOrCreate() ?: return
        // The hash input is the URL followed by the error number, so "u" gives md5Hex("u8007");
        // the same number also goes into the JSON response.
        val md5 = CryptoUtils.shared.md5Hex(String.format("%s%s", fileUrl, 8007))
        val item = LogManager.LogItem.Builder(5002)
            .setUrl(fileUrl, true)
            .setComment("Download failed")
            .setResponse(LogManager.formatErrorJson(8007, serverResponse))
            .setMd5(md5)
            .build()
        lm.log(app, item)
    }

    private fun postFileNotFound(app: Application, serverResponse: String) {
        val lm = LogManager.getOrCreate() ?: return
        val md5 = CryptoUtils.shared.md5Hex(String.format("%s%s", fileUrl, 8009))
        val item = LogManager.LogItem.Builder(5000)
            .setUrl(fileUrl, true)
            .setComment("File not found")
            .setResponse(LogManager.formatErrorJson(8009, serverResponse))
            .setMd5(md5)
            .build()
        lm.log(app, item)
    }

    private fun postFileNotFoundWithStatus(status: Int, fileName: String?, app: Application) {
        val fileNotFound = HashMap<String, Any>(2)
        fileNotFound["status"] = status
        fileNotFound["mesg"] = "File was not found : ${fileName ?: ""}"
        val lm = LogManager.getOrCreate() ?: return
        // Unlike postFileNotFound, the logged response is built from the downloaded file name, not
        // from server text.
        val md5 = CryptoUtils.shared.md5Hex(String.format("%s%s", fileUrl, 8009))
        val item = LogManager.LogItem.Builder(5000)
            .setUrl(fileUrl, true)
            .setComment("File not found")
            .setResponse(LogManager.formatErrorJson(8009, "File was not found : ${fileName ?: ""}"))
            .setMd5(md5)
            .build()
        lm.log(app, item)
    }

    private fun postServerError(app: Application, serverResponse: String) {
        val lm = LogManager.getOrCreate() ?: return
        val md5 = CryptoUtils.shared.md5Hex(String.format("%s%s", fileUrl, 8012))
        val item = LogManager.LogItem.Builder(5002)
            .setUrl(fileUrl, true)
            .setComment("Server error")
            .setResponse(LogManager.formatErrorJson(8012, serverResponse))
            .setMd5(md5)
            .build()
        lm.log(app, item)
    }

    private fun postUnsupportedMime(status: Int, mimeType: String?, app: Application) {
        val unsupportedMime = HashMap<String, Any>(2)
        unsupportedMime["status"] = status
        unsupportedMime["mesg"] = "Unsupported mime type : ${mimeType ?: ""}"
        val lm = LogManager.getOrCreate() ?: return
        val md5 = CryptoUtils.shared.md5Hex(String.format("%s%s", fileUrl, 8005))
        val item = LogManager.LogItem.Builder(5000)
            .setUrl(fileUrl, true)
            .setComment("Unsupported mime type")
            .setResponse(LogManager.formatErrorJson(8005, "Unsupported mime type : ${mimeType ?: ""}"))
            .setMd5(md5)
            .build()
        lm.log(app, item)
    }

    private fun postDownloadedFile() {
        // postValue allows a call off the main thread; nothing is posted while downloadedFile is
        // null.
        downloadedFile?.let { fileLiveData.postValue(it) }
    }

    private fun startDownload(app: Application) {
        // Runs after the cache is cleared and restarts with the stored URL and name; if no folder
        // was ever stored, no download starts.
        FileUtils.clearCacheAsync(app) {
            val savedFolder = folder ?: return@clearCacheAsync
            downloadFile(app, fileUrl, fileName, savedFolder)
        }
    }

    fun downloadFile(application: Application, fileUrl: String, fileName: String, folder: File) {
        this.fileUrl = fileUrl
        this.fileName = fileName
        this.folder = folder
        // viewModelScope runs on the main dispatcher, so the setValue calls inside this coroutine
        // are made on the main thread.
        viewModelScope.launch {
            stateLiveData.setValue(DownloadState.IN_PROGRESS)
            try {
                downloadedFile = File(folder, fileName)
                // Deleting first lets createNewFile start from an empty file; createNewFile
                // returns false when a file with that name already exists.
                downloadedFile?.delete()
                val created = downloadedFile?.createNewFile() ?: false
                if (created) {
                    // The task writes into downloadedFile and reports status, name, error text and
                    // MIME type, with a null MIME type becoming "".
                    downloadTask = DownloadTask(fileUrl, downloadedFile, { status, downloadedName, errorMessage, mimeType ->
                        handleDownloadComplete(status, downloadedName!!, errorMessage!!, mimeType ?: "", application)
                    }, fileName)
                    downloadTask?.execute()
                } else {
                    // When no new file could be created, the file at that path is published as it
                    // is and the state moves to FINISHED without downloading.
                    postDownloadedFile()
                    stateLiveData.setValue(DownloadState.FINISHED)
                }
            } catch (ex: IOException) {
                // An IOException thrown while creating the file ends with FAILED and no task is
                // started.
                stateLiveData.setValue(DownloadState.FAILED)
            }
        }
    }

    fun handleDownloadComplete(status: Int, fileName: String, errorMessage: String, mimeType: String, application: Application) {
        viewModelScope.launch {
            // Status comes from the DownloadTask callback; any value other than 0 to 3 is treated
            // as a server error.
            when (status) {
                // download failed
                1 -> {
                    downloadedFile?.delete()
                    messageLiveData.setValue("Download failed")
                    postDownloadFailure(application, errorMessage)
                }
                // file not found on the server
                2 -> {
                    downloadedFile?.delete()
                    finishedLiveData.postValue(true)
                    // With a display name set, the server's error text is shown as a message;
                    // finishedLiveData is posted in both cases.
                    if (!TextUtils.isBlank(displayName)) {
                        messageLiveData.postValue(errorMessage)
                    } else {
                        finishedLiveData.postValue(true)
                    }
                    postFileNotFound(application, errorMessage)
                }
                // download completed
                0 -> {
                    // A completed download is still checked, because the server's not-found reply
                    // can arrive as the file body.
                    val err = isErrorFile(downloadedFile, application)
                    if (err) {
                        downloadedFile?.delete()
                        finishedLiveData.postValue(true)
                        postFileNotFoundWithStatus(status, fileName, application)
                    } else {
                        // Only a file that passes the content check and the MIME filter reaches
                        // fileLiveData.
                        val supported = isSupportedMime(mimeType)
                        if (supported) {
                            postDownloadedFile()
                        } else {
                            downloadedFile?.delete()
                            invalidFileLiveData.postValue(true)
                            postUnsupportedMime(status, mimeType, application)
                        }
                    }
                }
                // clear the cache and download again
                3 -> startDownload(application)
                else -> {
                    messageLiveData.setValue("Server error")
                    postServerError(application, errorMessage)
                }
            }
            // Runs after every branch, so failures and the status-3 retry also end in FINISHED,
            // not FAILED.
            stateLiveData.setValue(DownloadState.FINISHED)
        }
    }

    fun cancelDownload() {
        // Without a task, or outside IN_PROGRESS, the call does nothing, so a finished file is
        // never deleted here.
        if (downloadTask != null && state.value === DownloadState.IN_PROGRESS) {
            downloadedFile?.delete()
            downloadTask?.cancel(true)
            stateLiveData.postValue(DownloadState.CANCELED)
        }
    }

    /**
     * FAILED is set only when creating the file fails; CANCELED is set only by cancelDownload.
     */
    enum class DownloadState {
        IN_PROGRESS,
        FINISHED,
        FAILED,
        CANCELED
    }
}
