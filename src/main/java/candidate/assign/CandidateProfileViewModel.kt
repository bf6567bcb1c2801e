/*
 * Loads a candidate's profile, fetches interview locations, posts a rating and cancels an
 * interview, each through a repository call whose result LiveData becomes a source of a
 * MediatorLiveData here. Success goes to a handler that checks the body and posts it, and failures
 * go to mutableError, or to errorData for ratings. Resume handling runs separately: downloadResume
 * is called once per attachment and records each outcome by file name in resumeFileStatus. Once
 * that map holds as many entries as the profile's resume list, loading stops, failures are logged,
 * and shareResume posts a ResumeItem for the files that succeeded. setCandidateItem,
 * setCandidateProfile and setResumeFileStatus must run before any download, because the folder
 * path, the completion count and the status map all come from them.
 */
package candidate.assign

import android.app.Application
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation
import com.obrano.wand.common.dto.Error
import com.obrano.wand.common.net.DownloadTask
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateItem
import com.obrano.wand.manager.belvalia.candidates.dto.CandidateProfile
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateCommonStatusResponse
import com.obrano.wand.manager.belvalia.candidates.dto.response.CandidateProfileResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.ResumeItem
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CancelInterviewResponse
import com.obrano.wand.manager.belvalia.candidates.interviews.dto.response.CandidateInterviewLocationsResponse
import app.candidate.requests.CandidateSession
import app.labels.BaseViewModel
import app.labels.ErrorCodeManager
import app.labels.LogManager
import app.config2.AppConfig
import app.net.ApiResult
import app.util3.CryptoUtils
import app.resources.StringResourceIds
import profile.ProfileManager
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Implements DownloadTask.Listener because downloadResume passes this instance to each
 * DownloadTask, so finished downloads come back through onDownloadResult.
 */
class CandidateProfileViewModel : BaseViewModel(), DownloadTask.Listener {

    /**
     * Taken from the CandidateSession singleton in init and nullable, so every request method
     * sends its request only inside a non-null run block.
     */
    private val candidateRepository: CandidateSession?
    private val profileData = MutableLiveData<CandidateProfile>()
    /**
     * Gets the repository's locations LiveData added as a source on each loadInterviewLocations
     * call; only handleInterviewLocations posts into it.
     */
    private val interviewLocationsData = MediatorLiveData<CandidateInterviewLocationsResponse>()
    private val profileResponseData = MediatorLiveData<CandidateProfileResponse>()
    private val commonStatusData = MediatorLiveData<CandidateCommonStatusResponse>()
    /**
     * Holds rating errors only, exposed as ratingError, while the other requests report through
     * the base class's mutableError.
     */
    private val errorData = MutableLiveData<Error>()
    private val resumeItemData = MutableLiveData<ResumeItem>()
    /**
     * Set to true when external storage is not mounted, in which case the file's outcome is never
     * recorded.
     */
    private val storageUnavailableData = MutableLiveData<Boolean>()
    private val downloadErrorData = MutableLiveData<String>()
    private val cancelInterviewData = MediatorLiveData<CancelInterviewResponse>()
    /**
     * Set only by loadCandidateProfile; onDownloadResult records a result only while this is
     * non-null.
     */
    private var application: Application? = null
    private var candidateItem: CandidateItem? = null
    private var candidateProfile: CandidateProfile? = null
    /**
     * Maps a file name to 0, meaning downloaded or already on disk, or to 1, meaning failed.
     * Entries are keyed by name, so duplicate names share one entry and the size counts distinct
     * names.
     */
    private var resumeFileStatus: HashMap<String?, Int>? = null
    /**
     * Keeps the URL built by the latest downloadResume call, which is what the failure log entry
     * and its hash use.
     */
    private var downloadUrl: String? = null

    init {
        candidateRepository = CandidateSession.getInstance()
    }

    val cancelInterview: LiveData<CancelInterviewResponse>
        get() = cancelInterviewData

    val profileResponse: LiveData<CandidateProfileResponse>
        get() = profileResponseData

    val commonStatus: LiveData<CandidateCommonStatusResponse>
        get() = commonStatusData

    val interviewLocations: LiveData<CandidateInterviewLocationsResponse>
        get() = interviewLocationsData

    val resumeData: LiveData<ResumeItem>
        get() = resumeItemData

    val ratingError: LiveData<Error>
        get() = errorData

    val storageUnavailable: LiveData<Boolean>
        get() = storageUnavailableData

    /**
     * Turns any nonzero status into 1, so resumeFileStatus only ever holds 0 or 1.
     */
    override fun onDownloadResult(status: Int, fileName: String, errorMessage: String, mimeType: String) {
        application?.run {
            if (status == 0) {
                reportResumeDownload(fileName, status, errorMessage, this)
            } else {
                reportResumeDownload(fileName, 1, errorMessage, this)
            }
        }
    }

    val downloadError: LiveData<String>
        get() = downloadErrorData

    /**
     * Besides loading the profile, stores the application so that later download callbacks can
     * report their results.
     */
    fun loadCandidateProfile(application: Application?, resumeDownloadToken: String?, candidateId: String?, resumeId: String?) {
        mutableLoading.value = true
        this.application = application
        candidateRepository?.run {
            viewModelScope.launch {
                application?.let {
                    // The observer handles only results flagged as success or error; a result that
                    // is neither is ignored.
                    profileResponseData.addSource(
                        getCandidateProfile(it, resumeDownloadToken, candidateId, resumeId)
                    ) { result ->
                        if (result.isSuccess) {
                            // A body of another type casts to null and is reported as error kind 1
                            // by handleProfileResponse.
                            handleProfileResponse(result.data as? CandidateProfileResponse, it)
                        } else if (result.isError) {
                            mutableError.postValue(Error(errorKind(result.errorCode), messageFor(it, result.errorCode)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike loadCandidateProfile, does not store the application, and the null check happens
     * inside the coroutine.
     */
    fun loadInterviewLocations(application: Application?, resumeDownloadToken: String?, slotCode: String?) {
        mutableLoading.value = true
        candidateRepository?.run {
            viewModelScope.launch {
                if (application != null) {
                    interviewLocationsData.addSource(
                        fetchLocations(application, resumeDownloadToken, slotCode)
                    ) { result ->
                        if (result.isSuccess) {
                            handleInterviewLocations(result, application)
                        } else if (result.isError) {
                            mutableError.postValue(Error(errorKind(result.errorCode), messageFor(application, result.errorCode)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns before launching when application is null; the loading flag has already been set by
     * then.
     */
    fun rateCandidate(application: Application?, requestId: String?, candidateId: String?, resumeId: Int?) {
        mutableLoading.value = true
        candidateRepository?.run {
            if (application == null) return
            viewModelScope.launch {
                commonStatusData.addSource(postCandidateRating(application, requestId, candidateId, resumeId)) { result ->
                    if (result.isSuccess) {
                        handleCommonStatus(result)
                    } else if (result.isError) {
                        // Rating errors go to errorData, unlike the other requests, which report
                        // through mutableError.
                        errorData.postValue(Error(errorKind(result.errorCode), messageFor(application, result.errorCode)))
                    }
                }
            }
        }
    }

    /**
     * The id of this item names the resume folder, and its status text, request id and job title
     * fill the share text.
     */
    fun setCandidateItem(candidateItem: CandidateItem?) {
        this.candidateItem = candidateItem
    }

    /**
     * Its resumeList size is the number of outcomes reportResumeDownload waits for before it
     * finishes.
     */
    fun setCandidateProfile(candidateProfile: CandidateProfile?) {
        this.candidateProfile = candidateProfile
    }

    /**
     * The caller's map is stored as is; if it is null, outcomes are not recorded.
     */
    fun setResumeFileStatus(resumeFileStatus: HashMap<String?, Int>?) {
        this.resumeFileStatus = resumeFileStatus
    }

    /**
     * A null comment is sent as an empty string, and the ids are sent as their toString text.
     */
    fun cancelInterview(application: Application?, token: String?, candidateId: Long?, reqResInterviewId: Long?, comments: String?) {
        mutableLoading.value = true
        candidateRepository?.run {
            if (application == null) return
            viewModelScope.launch {
                cancelInterviewData.addSource(
                        cancelInterview(application, token, candidateId.toString(), reqResInterviewId.toString(), comments ?: "", "0")
                ) { result ->
                    if (result.isSuccess) {
                        // Posts the body directly with no status check; a body of another type
                        // posts null.
                        cancelInterviewData.postValue(result.data as? CancelInterviewResponse)
                    } else if (result.isError) {
                        mutableError.postValue(Error(errorKind(result.errorCode), messageFor(application, result.errorCode)))
                    }
                }
            }
        }
    }

    /**
     * Joins base_url and the attachment path, adding a separator only when the path lacks a
     * leading one. For example, base B with "files/a.pdf" or "/files/a.pdf" gives B/files/a.pdf in
     * both cases.
     */
    fun downloadResume(app: Application, attachmentUrl: String?, attachmentName: String?) {
        if (attachmentUrl != null && attachmentUrl.startsWith(File.separator)) {
            downloadUrl = "${AppConfig.getInstance(app).getValue("base_url")}$attachmentUrl"
        } else {
            downloadUrl = "${AppConfig.getInstance(app).getValue("base_url")}${File.separator}$attachmentUrl"
        }
        val file = File(app.getExternalFilesDir(null), resumeFolderPath(app))
        file.mkdirs()
        // A null name becomes "", which makes this the folder itself; the empty-name check below
        // then reports "Resume not found".
        val resumeFile = File(file, attachmentName ?: "")
        if (!TextUtils.isEmpty(attachmentName)) {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                try {
                    // Rejects names such as "../x" that would resolve outside the candidate
                    // folder, recording them as failures.
                    if (!isInsideFolder(file, resumeFile)) {
                        reportResumeDownload(attachmentName, 1, "Invalid file name", app)
                    } else if (resumeFile.createNewFile()) {
                        // Runs the task asynchronously with an empty argument array; its result
                        // arrives later through onDownloadResult.
                        AsyncTaskInstrumentation.execute(
                                DownloadTask(downloadUrl, resumeFile, this, attachmentName), *arrayOfNulls<Void>(0))
                    } else {
                        reportResumeDownload(attachmentName, 0, "", app)
                    }
                } catch (e: IOException) {
                    // Catches IOExceptions from canonical path resolution or file creation and
                    // records them as failures, with the exception text as the message.
                    reportResumeDownload(attachmentName, 1, e.toString(), app)
                }
            } else {
                storageUnavailableData.postValue(true)
            }
        } else {
            reportResumeDownload(attachmentName, 1, "Resume not found", app)
        }
    }

    /**
     * Records one outcome and checks whether all have arrived. Example: a profile with 3 resumes
     * and outcomes {a:0, b:1, c:0} gives size 3, so loading stops, the error text is posted, a log
     * entry is written, and a and c are shared.
     */
    private fun reportResumeDownload(fileName: String?, resultCode: Int, errorMessage: String?, application: Application) {
        resumeFileStatus?.set(fileName, resultCode)
        // Both sides are nullable, and two nulls compare equal in Kotlin, so a null map with a
        // null resume list also counts as complete.
        if (resumeFileStatus?.size == candidateProfile?.resumeList?.size) {
            mutableLoading.postValue(false)
            if (resumeFileStatus?.containsValue(1) == true) {
                downloadErrorData.postValue(application.getString(StringResourceIds.failed_to_download_files))
                // The comment, error code and hash are picked from the resultCode of the call that
                // completes the set: 1 gives "Download failed" with 8007, and anything else gives
                // "Parse error" with 8010.
                LogManager.getOrCreate()
                    ?.log(application,
                        LogManager.LogItem.Builder(5000)
                            .setUrl(downloadUrl.orEmpty(), true)
                            .setComment(
                                if (resultCode == 1) {
                                    "Download failed"
                                } else {
                                    "Parse error"
                                }
                            )
                            .setResponse(LogManager.formatErrorJson(resultCode, errorMessage))
                            .setResponse(
                                    LogManager.formatErrorJson(
                                            if (resultCode == 1) {
                                                8007
                                            } else {
                                                8010
                                            },
                                            if (resultCode == 1) {
                                                "Download failed"
                                            } else {
                                                "Parse error"
                                            }
                                    )
                            )
                            .setMd5(CryptoUtils.shared
                                    .md5Hex(
                                            String.format(
                                                    "%s%s",
                                                    downloadUrl,
                                                    if (resultCode == 1) {
                                                        8007
                                                    } else {
                                                        8010
                                                    })
                                    )
                            )
                            .build()
                    )
            }
            // A no-argument Handler posts to the calling thread's Looper; sharing is scheduled 300
            // ms later whether or not any file failed.
            Handler().postDelayed({ shareResume(application) }, 300)
        }
    }

    /**
     * Builds the share subject from the candidate's status text and request id, and the message
     * from the user name and job title. It rebuilds the same folder path that downloadResume used.
     */
    private fun shareResume(app: Application) {
        val subject = String.format(
                app.getString(StringResourceIds.mgr_candidate_share_resume_subject),
                candidateItem?.statusText,
                candidateItem?.requestId?.toString())
        val message = String.format(
            app.getString(StringResourceIds.mgr_candidate_share_resume_message),
            ProfileManager.getInstance()?.profileInfo?.userName ?: "",
            candidateItem?.jobTitle)
        val filePathPrefix = app.getExternalFilesDir(null)
        val file = File(filePathPrefix, resumeFolderPath(app))
        file.mkdirs()
        val listUri = ArrayList<Uri>()
        // Only entries with status 0 are shared; an IOException while resolving a path silently
        // drops that file.
        resumeFileStatus?.forEach { (fileName: String?, status: Int) ->
            if (status == 0) {
                val filePath = File(file, fileName)
                try {
                    if (isInsideFolder(file, filePath)) {
                        // The FileProvider authority is the package name plus ".provider".
                        listUri.add(FileProvider.getUriForFile(app, app.applicationContext?.packageName + ".provider", filePath))
                    }
                } catch (e: IOException) {
                }
            }
        }
        // The first ResumeItem argument is a one-element array holding an empty string.
        resumeItemData.postValue(
            ResumeItem(
                arrayOf(""),
                subject,
                message,
                listUri
            )
        )
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Example: with base
     * /x/r, child /x/r/../a.pdf becomes /x/a.pdf and fails. Appending the separator stops a
     * sibling such as /x/r2 from matching and also excludes the folder itself.
     */
    private fun isInsideFolder(folder: File, child: File): Boolean {
        val base = folder.canonicalFile.path
        val target = child.canonicalFile.path
        return target.startsWith(base + File.separator)
    }

    /**
     * Builds "<folder name>/BelvaLia_Candidates/<candidate id>". Download and share both use this
     * path, so both must run with the same candidateItem.
     */
    private fun resumeFolderPath(app: Application): String {
        val sb = StringBuilder()
        sb.append(app.getString(StringResourceIds.attachment_storage_folder_name))
        sb.append("/")
        sb.append("BelvaLia_Candidates")
        sb.append("/")
        // A missing candidate or id appends the text "null".
        sb.append(candidateItem?.id?.toString())
        return sb.toString()
    }

    /**
     * Status 200 posts the body. Any other status posts error kind 0 with ErrorCodeManager's text
     * for that status, and a missing body or data posts kind 1 with the repository's default
     * message.
     */
    private fun handleProfileResponse(
            candidateProfileResponse: CandidateProfileResponse?,
            application: Application
    ) {
        if (candidateProfileResponse?.data != null) {
            if (candidateProfileResponse.data?.status == 200) {
                profileResponseData.postValue(candidateProfileResponse)
                return
            }
            mutableError.postValue(
                Error(
                    0,
                    ErrorCodeManager.getSharedInstance()?.getErrorMessage(candidateProfileResponse.data?.status ?: 0) ?: ""
                )
            )
        } else {
            mutableError.postValue(Error(
                    1,
                    candidateRepository?.messageFor(
                        application,
                            null)))
        }
    }

    private fun handleInterviewLocations(
            result: ApiResult?,
            application: Application
    ) {
        val candidateInterviewLocationsResponse = result?.data as? CandidateInterviewLocationsResponse
        if (candidateInterviewLocationsResponse?.data != null) {
            if (candidateInterviewLocationsResponse.data?.status == 200) {
                // A non-empty list is copied onto the session's current candidate item before the
                // response is posted; an empty list is posted without that copy.
                if (candidateInterviewLocationsResponse.data?.locationList?.isNotEmpty() == true) {
                    // The locations are stored on the candidate held by the repository
                    CandidateSession.getInstance()?.candidateItem?.candidateProfileLocations =
                        ArrayList(candidateInterviewLocationsResponse.data?.locationList.orEmpty())
                }
                interviewLocationsData.postValue(result?.data as? CandidateInterviewLocationsResponse)
                return
            }
            mutableError.postValue(
                Error(
                    0,
                    ErrorCodeManager.getSharedInstance()?.getErrorMessage(
                        if (result?.data is CandidateInterviewLocationsResponse) {
                            (result.data as? CandidateInterviewLocationsResponse)?.data?.status ?: 0
                        } else {
                            0
                        }
                    )
                )
            )
        } else {
            mutableError.postValue(Error(1, candidateRepository?.messageFor(application, null)))
        }
    }

    private fun handleCommonStatus(result: ApiResult?) {
        val commonStatusResponse = result?.data as? CandidateCommonStatusResponse
        // Any non-null body is posted as success, with no status check. Errors here go to
        // errorData, which callers observe as ratingError, not error.
        if (commonStatusResponse?.data != null) {
            commonStatusData.postValue(result?.data as? CandidateCommonStatusResponse)
            return
        }
        // Reaching here means the body's data is null, so every branch passes status 0 to the
        // message lookup.
        errorData.postValue(
            Error(
                0,
                ErrorCodeManager.getSharedInstance()?.getErrorMessage(
                    if (result?.data is CandidateCommonStatusResponse) {
                        (result.data as? CandidateCommonStatusResponse)?.data?.status ?: 0
                    } else {
                        0
                    }
                )
            )
        )
    }
}
