package app.candidate.requests

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.labels.ErrorCodeManager
import app.labels.ErrorMessages
import app.labels.LabelStore
import app.net.ApiResult
import com.obrano.wand.common.dto.Error
import com.obrano.wand.supplier.common.model.BaseResponse
import com.obrano.wand.supplier.common.net.DataResource

/**
 * Base of the sessions that hold one Application and run DataResources for it. A request's first
 * finished result (success or error) goes to its handler; the session's error messages come from
 * ErrorMessages.
 */
abstract class ApplicationSession(protected val application: Application) : ErrorMessages() {

    /** Messages for this session's area, read by subclasses. */
    abstract val messageMap: Map<String, String>

    /** Runs resource and hands its first finished result to handler. */
    fun <T> restRequest(resource: DataResource, handler: (ApiResult) -> Unit, update: Boolean) {
        observeFinished(resource.responseLiveData, update, handler)
    }

    /** As above, turning the result into one onSuccess or onError call on callback. */
    @Suppress("UNCHECKED_CAST")
    fun <T> restRequest(resource: DataResource, callback: ErrorMessages.ResultCallback2<T>, update: Boolean) {
        observeFinished(resource.responseLiveData, update) { result ->
            if (result.isSuccess) callback.onSuccess(result.data as T)
            else callback.onError(Error(errorKind(result.error), messageFor(application, result.error)))
        }
    }

    /**
     * Each resource loads once when made, so every call fetches anew; update is the caller's
     * word that it wants fresh data and needs nothing more here.
     */
    private fun observeFinished(data: LiveData<ApiResult>, update: Boolean, handler: (ApiResult) -> Unit) {
        data.observeForever(object : Observer<ApiResult> {
            override fun onChanged(value: ApiResult) {
                if (!(value.isSuccess || value.isError)) return
                data.removeObserver(this)
                handler(value)
            }
        })
    }

    /** The error for a response that came back without success: its status and that status's message. */
    fun getErrorFromResponse(response: BaseResponse?, application: Application): Error {
        val code = response?.statusCode ?: 0
        return Error(code, ErrorCodeManager.getSharedInstance()?.getErrorMessage(code) ?: messageFor(application, null))
    }

    /** The app's labels, grouped by the area they are shown in. */
    fun appInternationalization(): Internationalization = Internationalization(LabelStore.labels())

    class Internationalization(val candidates: Map<String, String>)

    /** Called when the user logs off; subclasses drop what they hold for the user. */
    open fun onLogOff() {
    }
}
