/*
 * Exposes the outcome of one API call as LiveData of ApiResult. At construction it publishes
 * initialResponse if present, otherwise cachedResponse, otherwise it sends request when one is
 * given; with none of the three the LiveData stays empty. A sent request is routed by its
 * maxRetries value to an ApiServiceManager call, whose listener forwards to handleSuccess or
 * handleError. Posted results carry an id code: 2 for success and 4 for error. Subclasses supply
 * the three abstract properties and may override transformResponse to replace a successful result.
 */
package com.obrano.wand.supplier.common.net

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.net.ApiRequest
import app.net.ApiResult
import app.core.common.ErrorResult
import app.resources.StringResourceIds
import app.util3.DebugLog
import app.util3.NetworkUtils
import java.text.ParseException

abstract class DataResource(private val context: Context) {

    private val responseLiveData: MutableLiveData<ApiResult> = MutableLiveData<ApiResult>()

    abstract val initialResponse: ApiResult?

    abstract val cachedResponse: ApiResult?

    init {
        // setValue delivers synchronously and LiveData requires it on the main thread, so
        // construction with an initial or cached response must happen there.
        if (initialResponse != null) {
            responseLiveData.value = initialResponse
        } else if (cachedResponse != null) {
            responseLiveData.value = cachedResponse
        } else {
            val request = request
            if (request != null) {
                dispatchRequest(request)
            }
        }
    }

    abstract val request: ApiRequest?
    val responseData: LiveData<ApiResult>
        get() = responseLiveData

    private fun dispatchRequest(request: ApiRequest) {
        // Without a connection no request is sent; an ErrorResult with code 1 and the no-internet
        // string goes straight to handleError.
        if (NetworkUtils.isNetworkConnected(context)) {
            val listener = object : ResponseListener {
                override fun onSuccess(response: ApiResult) {
                    handleSuccess(response, request)
                }

                override fun onError(error: ErrorResult) {
                    handleError(error)
                }
            }
            // maxRetries only picks which ApiServiceManager call is made; a value outside 0 to 5
            // sends nothing and posts nothing.
            when (request.maxRetries) {
                // Case 0 passes the same arguments as case 5, plus isMultipart.
                0 -> ApiServiceManager.getInstance()
                    .getRequestWithFlag(
                        context,
                        request.tag,
                        request.path,
                        request.parameters,
                        request.responseType,
                        listener,
                        request.headers,
                        request.pathArgs,
                        request.isMultipart
                    )

                // Within case 1, requestCode 2 sends requestParameters through postJson; any other
                // code goes to requestByMethod with parameters, bodyType, extras and isMultipart.
                1 -> if (request.requestCode == 2) {
                    ApiServiceManager.getInstance()
                        .postJson(
                            context,
                            request.tag,
                            request.path,
                            request.requestParameters,
                            request.responseType,
                            listener,
                            request.headers,
                            request.requestCode,
                            request.pathArgs
                        )
                } else {
                    ApiServiceManager.getInstance()
                        .requestByMethod(
                            context,
                            request.tag,
                            request.path,
                            request.parameters,
                            request.responseType,
                            listener,
                            request.headers,
                            request.requestCode,
                            request.pathArgs,
                            request.bodyType,
                            request.extras,
                            request.isMultipart
                        )
                }

                2 -> ApiServiceManager.getInstance()
                    .putOrPostFields(
                        context,
                        request.tag,
                        request.path,
                        request.parameters,
                        request.responseType,
                        listener,
                        request.headers,
                        request.requestCode,
                        request.pathArgs
                    )

                // Case 3 sends parts and filePart but no parameters; case 4 below sends
                // parameters, filePart and parts together.
                3 -> ApiServiceManager.getInstance()
                    .postMultipart(
                        context,
                        request.tag,
                        request.path,
                        request.parts,
                        request.filePart,
                        request.responseType,
                        listener,
                        request.headers,
                        request.pathArgs
                    )

                4 -> ApiServiceManager.getInstance()
                    .postMultipartFields(
                        context,
                        request.tag,
                        request.path,
                        request.parameters,
                        request.filePart,
                        request.responseType,
                        listener,
                        request.headers,
                        request.pathArgs,
                        request.parts
                    )

                5 -> ApiServiceManager.getInstance()
                    .getRequest(
                        context,
                        request.tag,
                        request.path,
                        request.parameters,
                        request.responseType,
                        listener,
                        request.headers,
                        request.pathArgs
                    )
            }
            // Marks the currently held result, if any, with id 0; the ?. leaves things untouched
            // when nothing has been set yet.
            responseLiveData.value?.id = 0
        } else handleError(
            ErrorResult(
                1,
                context.getString(StringResourceIds.no_internet_message)
            )
        )
    }

    /**
     * Callback contract for ApiServiceManager; onSuccess may throw ParseException because it runs
     * handleSuccess and, through it, transformResponse.
     */
    interface ResponseListener {
        @Throws(ParseException::class)
        fun onSuccess(response: ApiResult)
        fun onError(error: ErrorResult)
    }

    /**
     * Wraps the error in a new ApiResult with id 4. postValue lets this run from any thread;
     * observers receive it later on the main thread, and several posts before delivery keep only
     * the last.
     */
    fun handleError(error: ErrorResult) {
        DebugLog.logDebug("Handling error response " + error.message)
        val result = ApiResult().apply {
            id = 4
            this.error = error
        }
        responseLiveData.postValue(result)
    }

    @Throws(ParseException::class)
    fun handleSuccess(response: ApiResult, request: ApiRequest) {
        DebugLog.logDebug("Handling success response " + response.data)
        // id 2 is set before transformResponse runs, so the subclass sees a response already
        // marked successful; a different ApiResult it returns is posted as-is, with whatever id it
        // carries.
        response.id = 2
        val updatedResponse = transformResponse(response, request)
        if (updatedResponse != null) {
            responseLiveData.postValue(updatedResponse)
        } else responseLiveData.postValue(response)
    }

    /**
     * Hook for subclasses to reshape a successful response; the default null means the original
     * response is posted.
     */
    @Throws(ParseException::class)
    open fun transformResponse(response: ApiResult, request: ApiRequest): ApiResult? {
        return null
    }
}
