/*
 * Gives one method per billing network call, and each method returns the responseLiveData of a new
 * DataResource task, so callers observe an ApiResult. Most methods only pass their arguments on to
 * the matching task constructor, and the tag goes along unchanged into that task's request.
 * uploadAttachment is the one method that does work first: it turns the attachment file into a
 * multipart form part and then builds its task. A new task is created on every call, so two calls
 * give two separate LiveData objects.
 */
package billing.network

import android.content.Context
import androidx.lifecycle.LiveData
import app.errors.AppDefaults
import app.net.ApiResult
import com.obrano.wand.supplier.engagements.telvaro.model.BillingAttachmentUploadParams
import com.obrano.wand.supplier.engagements.telvaro.model.Items
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class BillingRepository : AppDefaults() {

    companion object

    fun fetchAllCustomFields(context: Context, tag: String, engagementID: String): LiveData<ApiResult> {
        return FetchAllCustomFieldsTask(context, engagementID, tag).responseLiveData
    }

    fun fetchCustomFieldDrillDown(context: Context, tag: String, cfId: String,level : Int,parent : String): LiveData<ApiResult> {
        return FetchCustomFieldDrillDownTask(context,cfId,level,parent, tag).responseLiveData
    }

    /**
     * Parameter order here is searchKey then cfId, but the task constructor takes cfId first; the
     * arguments are reordered in the call below.
     */
    fun searchCustomFields(context: Context, tag: String, searchKey: String,cfId : String): LiveData<ApiResult> {
        return SearchCustomFieldsTask(context, cfId, searchKey, tag).responseLiveData
    }

    fun fetchCustomFieldValues(context: Context, tag: String, customFieldId : String): LiveData<ApiResult> {
        return FetchCustomFieldValuesTask(context, customFieldId, tag).responseLiveData
    }

    fun fetchBillingPrepare(context: Context, tag: String, engagementId : String): LiveData<ApiResult> {
        return FetchBillingPrepareTask(context, engagementId, tag).responseLiveData
    }

    /**
     * The tag comes last here but fourth in the task constructor, so the call below places it
     * before engagementId.
     */
    fun searchPositionWorkers(context: Context, positionId : String, searchKey : String, engagementId : String, tag: String): LiveData<ApiResult> {
        return SearchPositionWorkersTask(context, positionId, searchKey,tag,engagementId).responseLiveData
    }

    fun submitBilling(context: Context, engagementId: String, tag: String,items : List<Items>): LiveData<ApiResult> {
        return SubmitBillingTask(context, items, tag, engagementId).responseLiveData
    }

    fun uploadAttachment(context: Context, tag: String, params: BillingAttachmentUploadParams): LiveData<ApiResult> {
        // Stays null when params has no attachment file, and UploadAttachmentTask then builds its
        // request without a file part.
        var attachmentFilePart: MultipartBody.Part? = null

        val file = params.attachmentFile
        if(file != null) {
            val fileName = file.name
            // The MIME type is looked up for params.filePath, not for the file itself; if the
            // resolver knows no type, the body is created with a null media type.
            val requestFile = RequestBody.create(context.contentResolver.getType(params.filePath)?.let { MediaType.parse(it) }, file)
            // The part goes under the form field "file" and keeps the file's own name, e.g. a file
            // named scan.pdf is sent with filename scan.pdf.
            attachmentFilePart = MultipartBody.Part.
                    createFormData("file", fileName, requestFile)
        }
        return UploadAttachmentTask(context, attachmentFilePart, tag).responseLiveData
    }
}
