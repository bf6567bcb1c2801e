/*
 * Runs a profile screen that loads the user's profile, shows it as a list of fields, switches in
 * and out of edit mode, checks the fields and submits changes. loadItems attaches the repository's
 * load result to profileResponse. onProfileLoaded then rebuilds profileData, and resetItems fills
 * originalItems and displayItems, which reach observers through items. On submit, isValid gates
 * submitProfile, which calls buildSummary to shrink and save the header image and read the fields
 * by position, then sends the result to the repository and passes the status code to handleError.
 * setListener must be called before any result arrives, because every result path uses the
 * listener.
 */
package app.profile3

import android.app.Application
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.common.viewmodel.HeaderViewModel
import app.common.viewmodel.MenuViewModel
import app.counter.CounterBase
import app.counter.UserCard
import app.counter.ErrorField
import app.counter.UserProfile
import app.errors.ErrorMessages
import app.net.ApiResult
import app.profile.UserProfileRepository
import app.profile.form.ProfileFieldFactory
import profileevents.ProfileListener
import app.resources.StringResourceIds
import app.util3.TextFormatter
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.obrano.wand.supplier.account.profile.model.ProfileResponse
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

@Instrumented
class ProfileViewModel(app: Application) : HeaderViewModel(app) {
    /**
     * Kept as the Context handed to submitProfile, which also passes it on to image decoding and
     * file saving.
     */
    private val application6: Application = app
    /**
     * Set true by buildItems and false by toggleEditMode and onSaveComplete; toggleEditMode reads
     * it with !!, so it must hold a value from init onward.
     */
    private val dataLoaded = MutableLiveData<Boolean>()
    /**
     * Starts with all-null arguments and is replaced in onProfileLoaded once a successful response
     * arrives.
     */
    private var profileData = ProfileFieldFactory(null, null, null)
    /**
     * Snapshot taken in resetItems; toggleEditMode rebuilds displayItems from it to drop unsaved
     * edits.
     */
    private val originalItems: MutableList<CounterBase> = ArrayList<CounterBase>()
    /**
     * The same list instance is published through items, and code reads it by position: index 0 is
     * cast to UserCard and indices 1 to 6 to ErrorField, so a different field order throws
     * ClassCastException.
     */
    private val displayItems: MutableList<CounterBase> = ArrayList<CounterBase>()
    /**
     * Name fields that buildItems splices in after index 0; resetItems appends to this list
     * without clearing it or merging it into displayItems.
     */
    private val leadingItems: MutableList<CounterBase> = ArrayList<CounterBase>()
    private val trailingItems: MutableList<CounterBase> = ArrayList<CounterBase>()
    private val editEnabled = MutableLiveData<Boolean>()
    private val changed = MutableLiveData<Boolean>()
    private val finished = MutableLiveData<Boolean>()
    /**
     * Receives the repository load result via the source added in loadItems; onProfileLoaded
     * stores the cast response here.
     */
    private val profileResponse = MediatorLiveData<ProfileResponse>()
    private val items = MutableLiveData<MutableList<CounterBase>>()
    /**
     * Carries the update request as a source; MediatorLiveData only listens to sources while it
     * has an active observer, so the submit callback runs only if getSummary is observed.
     */
    private val summary = MediatorLiveData<UserProfile>()
    /**
     * Reading this before setListener throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: ProfileListener
    init {
        // Initialize all LiveData below
        dataLoaded.value = false
        editEnabled.value = false
        changed.value = false
        finished.value = false
    }

    /**
     * Writes the bitmap as a quality-50 JPEG named IMG_ plus a yyyyMMdd_HHmmss stamp in the app's
     * pictures directory, then copies the EXIF orientation from the source URI. It returns null
     * only when building the File fails; later failures are printed and the file is still
     * returned.
     */
    private fun saveBitmap(
        context: Context?, bitmap: Bitmap, uri: Uri?
    ): File? {
        val file: File
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                Date()
            )
            // Create a media file name
            file = File(
                context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    ?.absolutePath + File.separator
                        + "IMG_" + timeStamp + ".jpg"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            file.createNewFile()
            // Compresses into memory first so the file is written in a single write.
            val bos = ByteArrayOutputStream()
            bitmap.compress(
                Bitmap.CompressFormat.JPEG, 50, bos
            )
            val bitmapdata = bos.toByteArray()
            FileOutputStream(file).use { fos ->
                fos.write(bitmapdata)
                fos.flush()
            }

            // check rotation
            var ei: ExifInterface? = null
            if (uri != null) {
                // Orientation is read from the original stream because the re-encoded JPEG carries
                // no EXIF data of its own.
                val `is`: InputStream? =
                    context?.getContentResolver()?.openInputStream(uri)
                if (`is` != null) {
                    ei = `is`.use { ExifInterface(it) }
                }
            }
            val eiSave = ExifInterface(file.absolutePath)
            // The tag is copied only when the source had one; saveAttributes still rewrites the
            // new file either way.
            if (ei != null && ei.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                eiSave.setAttribute(
                    ExifInterface.TAG_ORIENTATION,
                    ei.getAttribute(ExifInterface.TAG_ORIENTATION)
                )
            }
            eiSave.saveAttributes()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Reads the sizes filled in by a bounds-only decode. For example, 1000x800 with a 200x200
     * request gives a width ratio of 5 and a height ratio of 4, so the result is 4. Sizes of zero
     * or below give ratios under 1, and the clamp turns them into 1.
     */
    private fun calculateInSampleSize(
        options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        // Calculate ratios of height and width to requested height and width
        val heightRatio = (height.toFloat() / reqHeight.toFloat()).roundToInt()
        val widthRatio = (width.toFloat() / reqWidth.toFloat()).roundToInt()
        // Choose the smallest ratio as inSampleSize value, this will guarantee
        // A final image with both dimensions larger than or equal to the
        // Requested height and width
        var inSampleSize = widthRatio.coerceAtMost(heightRatio)
        // inSampleSize must be at least 1
        if (inSampleSize < 1) {
            inSampleSize = 1
        }
        return inSampleSize
    }

    /**
     * An error result only shows a message. A success casts the response to ProfileResponse, which
     * throws if it is any other type, and rebuilds the factory. Status 501 shows a dialog and
     * leaves the lists as they were; any other status, including a missing one read as 0, resets
     * the lists.
     */
    fun onProfileLoaded(app: Application, profileDrawables: TypedArray, response: ApiResult) {
        if (response.isError()) {
            listener.showMessage(response.getError()?.message ?: "")
        } else {
            this.profileResponse.value = response.response as ProfileResponse
            this.profileData = ProfileFieldFactory(app, profileDrawables, this.profileResponse.value)
            val statusCode: Int = response.response?.statusCode ?: 0
            if (statusCode == 501) {
                listener.showResultDialog(ErrorMessages.errorMessageFor(statusCode) ?: "", false)
            } else {
                resetItems()
            }
        }
    }

    /**
     * Merges the fields in this order: the full list, then the name fields inserted at index 1,
     * then the phone fields at the end. For example, [card, a, b] with names [n1, n2] and phones
     * [p] becomes [card, n1, n2, a, b, p]. The full list must not be empty, or the insert at index
     * 1 throws.
     */
    private fun buildItems() {
        leadingItems.clear()
        leadingItems.addAll(profileData.buildNameFields())
        trailingItems.clear()
        trailingItems.addAll(profileData.buildPhoneFields())
        displayItems.clear()
        displayItems.addAll(profileData.buildAllFields())
        displayItems.addAll(1, leadingItems)
        displayItems.addAll(trailingItems)
        items.value = displayItems
        dataLoaded.value = true
    }

    /**
     * Bounds are always read from path, even when a URI is given. The real decode then prefers the
     * URI's file descriptor; use is inline, so the return inside it leaves the method and still
     * closes the descriptor. An IOException or a null descriptor falls back to decoding from path.
     */
    private fun decodeSampledBitmap(
        path: String?, imageUri: Uri?, reqWidth: Int, reqHeight: Int, context: Context
    ): Bitmap? {
        // First decode with inJustDecodeBounds=true to check dimensions
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactoryInstrumentation.decodeFile(path, options)
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        if (imageUri != null) {
            try {
                context.getContentResolver().openFileDescriptor(imageUri, "r")
                    .use { parcelFileDescriptor ->
                        if (parcelFileDescriptor != null) {
                            val fileDescriptor: FileDescriptor = parcelFileDescriptor.fileDescriptor
                            val temp = Rect()
                            return BitmapFactoryInstrumentation.decodeFileDescriptor(
                                fileDescriptor, temp, options
                            )
                        }
                    }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // fall back to decoding from the file path
        val file = File(path ?: "")
        return BitmapFactoryInstrumentation.decodeFile(file.absolutePath, options)
    }

    /**
     * Targets 200x200 and returns null when decoding yields no bitmap.
     */
    private fun compressAndSave(path: String?, imageUri: Uri?, context: Context): File? {
        val bitmap = decodeSampledBitmap(path, imageUri, 200, 200, context)
        // save bitmap to file
        if (bitmap != null) {
            return saveBitmap(context, bitmap, imageUri)
        }
        return null
    }

    /**
     * Runs synchronously before the update request. Summary lines map to fixed indices: line1 to
     * 3, line2 to 1, line3 to 2, and line4 to line6 to 4 to 6. isPrivate is the UserCard's enabled
     * flag as "true" or "false".
     */
    private fun buildSummary(context: Context): UserProfile {
        val userCard: UserCard = displayItems.get(0) as UserCard
        // compress and save the header image
        val uriString = userCard.displayImageUrl
        val file = compressAndSave(uriString, userCard.loadedImageUri, context)
        val line1 = ((displayItems[3]) as ErrorField).value.get().toString() + ""
        val line2 = ((displayItems[1]) as ErrorField).value.get().toString() + ""
        val line3 = ((displayItems[2]) as ErrorField).value.get().toString() + ""
        val line4 = ((displayItems[4]) as ErrorField).value.get().toString() + ""
        val line5 = ((displayItems[5]) as ErrorField).value.get().toString() + ""
        val line6 = ((displayItems[6]) as ErrorField).value.get().toString() + ""
        val isPrivate = java.lang.Boolean.toString(userCard.enabled)
        return UserProfile(file, line1, line2, line3, line4, line5, line6, isPrivate)
    }

    /**
     * originalItems and displayItems are filled by separate buildAllFields calls. dataLoaded is
     * not set here.
     */
    private fun resetItems() {
        originalItems.clear()
        displayItems.clear()
        originalItems.addAll(profileData.buildAllFields())
        displayItems.addAll(profileData.buildAllFields())
        items.value = displayItems
        leadingItems.addAll(profileData.buildNameFields())
    }

    /**
     * Clears the repository's cached profile and raises its isLoading flag; finished tells
     * observers of getFinished that the save is done.
     */
    private fun onSaveComplete() {
        UserProfileRepository.clearProfile()
        UserProfileRepository.isLoading = true
        dataLoaded.value = false
        finished.value = true
    }

    fun getEditEnabled(): MutableLiveData<Boolean> = this.editEnabled

    fun getChanged(): MutableLiveData<Boolean> = this.changed

    fun getSummary(): MediatorLiveData<UserProfile> = this.summary

    /**
     * Returns items at once; it is filled later when the repository's LiveData emits. Each
     * emission calls reset and then onProfileLoaded, and the !! throws if the emitted result is
     * null.
     */
    fun loadItems(
        app: Application,
        profileDrawables: TypedArray
    ): MutableLiveData<MutableList<CounterBase>> {
        this.showEmpty()
        this.profileResponse.addSource(
            UserProfileRepository.loadProfile(app, ProfileViewModel::class.java.name, false)
        ) { apiResult ->
            this@ProfileViewModel.reset()
            onProfileLoaded(app, profileDrawables, apiResult!!)
        }
        return this.items
    }

    fun getProfileResponse(): MediatorLiveData<ProfileResponse> = this.profileResponse

    fun getFinished(): MutableLiveData<Boolean> = this.finished

    /**
     * Leaving edit mode copies only kind, key, errorModeKey and value for fields, and imageUrl,
     * fullName and companyName for the card. Entering edit mode only sets editEnabled.
     */
    fun toggleEditMode() {
        // dataLoaded doubles as the "editing" flag. When set, pending edits are discarded by
        // rebuilding displayItems from originalItems. Only ErrorField and UserCard entries
        // are kept.
        if (this.dataLoaded.value!!) {
            displayItems.clear()
            for (j in this.originalItems) {
                if (j is ErrorField) {
                    val errorField: ErrorField = j
                    displayItems.add(
                        ErrorField(
                            errorField.kind,
                            errorField.key,
                            errorField.errorModeKey,
                            errorField.value
                        )
                    )
                } else if (j is UserCard) {
                    val userCard: UserCard = j
                    displayItems.add(
                            UserCard(userCard.imageUrl, userCard.fullName, userCard.companyName)
                    )
                }
            }
            this.items.value = this.displayItems
            this.dataLoaded.value = false
            this.editEnabled.value = false
        } else {
            this.editEnabled.value = true
        }
    }

    /**
     * A success with no status code arrives here as 0 and takes the else branch. Codes 1029 and
     * 3028 show a dialog and leave edit mode. Code 3025 marks the field at index 3 invalid. Code
     * 3029 shows a dialog with true as its second argument, records the sync time and finishes.
     */
    fun handleError(errorCode: Int) {
        when (errorCode) {
            1029 -> {
                listener.showResultDialog(ErrorMessages.errorMessageFor(errorCode) ?: "", false)
                toggleEditMode()
            }

            3025 -> {
                (this.displayItems[3] as ErrorField).errorMessage =
                    ErrorMessages.errorMessageFor(3025)
                (this.displayItems[3] as ErrorField).invalid = true
                this.changed.value = true
            }

            3028 -> {
                listener.showResultDialog(ErrorMessages.errorMessageFor(errorCode) ?: "", false)
                toggleEditMode()
            }

            3029 -> {
                listener.showResultDialog(ErrorMessages.errorMessageFor(errorCode) ?: "", true)
                MenuViewModel.Companion.setLastSyncTime(System.currentTimeMillis())
                onSaveComplete()
            }

            else -> listener.showResultDialog(ErrorMessages.errorMessageFor(errorCode) ?: "", false)
        }
    }

    /**
     * Stops at the first failing ErrorField and returns true for an empty list. Keys containing
     * "EMAIL" must pass TextFormatter.isValidEmail, and an empty value fails only when its
     * errorModeKey is non-empty.
     */
    fun isValid(): Boolean {
        for (counterBase in this.displayItems) {
            if (counterBase is ErrorField) {
                val errorField: ErrorField = counterBase
                if (errorField.key.contains("EMAIL")) {
                    if (!TextFormatter.isValidEmail(errorField.value.get().toString() + "")) {
                        return false
                    }
                }
                if (TextUtils.isEmpty(errorField.value.get()) && !TextUtils.isEmpty(
                        errorField.errorModeKey.get()
                    )
                ) {
                    return false
                }
            }
        }
        return true
    }

    fun getDataLoaded(): MutableLiveData<Boolean> = this.dataLoaded
    /**
     * Rebuilds the item list if the profile data is complete.
     */
    fun rebuildIfLoaded() {
        if (profileData.isComplete()) {
            buildItems()
        }
    }

    fun setListener(callback: ProfileListener) {
        this.listener = callback
    }

    /**
     * Assigning the same list again makes items emit, so observers redraw the changed card.
     */
    fun updateHeaderImage(path: String, uri: Uri?) {
        // Index 0 must hold the UserCard, as built by buildAllFields.
        val userCard: UserCard = displayItems.get(0) as UserCard
        userCard.imageUrl = path
        userCard.imageUri = uri
        userCard.hasImage = true
        items.value = displayItems
        changed.value = true
    }

    override fun onBackClick(view: View) {
        this.toggleEditMode()
    }

    override fun onRightClick(view: View) {
        this.submitIfValid()
    }

    /**
     * Index 0's fullName is rebuilt from index 1 and index 2 joined by a space, so "A" and "B"
     * give "A B"; a null first name becomes an empty string.
     */
    private fun submitIfValid() {
        if (isValid()) {
            val userCard: UserCard = displayItems.get(0) as UserCard
            userCard.fullName =
                (((displayItems[1]) as ErrorField).value.get() ?: "") + " " + ((displayItems[2]) as ErrorField).value.get()
            submitProfile(this.application6)
        } else {
            listener.showMessage(
                this.getApplication<Application>().getString(StringResourceIds.please_enter_valid_data)
            )
        }
    }

    /**
     * UI input is disabled until the callback re-enables it. An error result shows its message.
     * Otherwise the status code, or 0 when the result or response is null, goes to handleError.
     */
    private fun submitProfile(context: Context) {
        this.showEmpty()
        this.setEnabledState(false)
        this.summary.addSource(
            UserProfileRepository.updateProfile(
                context,
                ProfileViewModel::class.java.name,
                buildSummary(context)
            )
        ) { apiResult ->
            this@ProfileViewModel.reset()
            this@ProfileViewModel.setEnabledState(true)
            var errorCode = 0
            if (apiResult != null && apiResult.isError()) {
                listener.showMessage(apiResult.getError()?.message ?: "")
            } else {
                if (apiResult != null) {
                    errorCode = apiResult.response?.statusCode ?: 0
                }
                handleError(errorCode)
            }
        }
    }
}
