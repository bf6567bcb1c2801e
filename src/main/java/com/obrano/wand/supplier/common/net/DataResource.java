/*
 * DataResource fills one LiveData with an ApiResult shortly after construction. A subclass's
 * initial response is used first, then its cached one, and the request goes out only when both are
 * null. The request's getMaxRetries value picks the ApiServiceManager call that sends it. A shared
 * listener routes the answer to handleSuccess or handleError, which post a result marked SUCCESS
 * or ERROR. Subclasses supply the three abstract getters, may reshape a success in
 * transformResponse, and observers read everything through getResponseLiveData.
 */
package com.obrano.wand.supplier.common.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.core.common.ErrorResult;
import app.net.ApiRequest;
import app.net.ApiResult;
import app.resources.StringResourceIds;
import app.util3.DebugLog;
import app.util3.NetworkUtils;
import java.text.ParseException;

public abstract class DataResource {

    private final Context context;
    private final MutableLiveData<ApiResult> responseLiveData = new MutableLiveData<>();

    public abstract ApiResult getInitialResponse();

    public abstract ApiResult getCachedResponse();

    public abstract ApiRequest getRequest();

    public DataResource(Context context) {
        this.context = context;
        // Loads once construction is over: the subclass's request reads its own constructor
        // values, which are not yet set while this constructor runs.
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    /**
     * Runs on the main looper through the constructor's post, so setValue is allowed here. A null
     * request leaves the LiveData with no value at all.
     */
    private void load() {
        if (getInitialResponse() != null) {
            responseLiveData.setValue(getInitialResponse());
        } else if (getCachedResponse() != null) {
            responseLiveData.setValue(getCachedResponse());
        } else {
            ApiRequest request = getRequest();
            if (request != null) {
                dispatchRequest(request);
            }
        }
    }

    public LiveData<ApiResult> getResponseLiveData() {
        return responseLiveData;
    }

    private void dispatchRequest(final ApiRequest request) {
        // Without a connection nothing is sent; the else branch below reports the failure instead.
        if (NetworkUtils.Companion.isNetworkConnected(context)) {
            ResponseListener listener = new ResponseListener() {
                @Override
                public void onSuccess(ApiResult response) throws ParseException {
                    handleSuccess(response, request);
                }

                @Override
                public void onError(ErrorResult error) {
                    handleError(error);
                }
            };
            ApiServiceManager manager = ApiServiceManager.Companion.getInstance();
            // The number picks the call variant, not a retry count. 0 is a flagged GET, 1 a
            // method-chosen request, 2 PUT or POST fields, 3 and 4 the multipart posts, and 5 a
            // plain GET. Any other value sends nothing, so no answer or error ever arrives.
            switch (request.getMaxRetries()) {
                case 0:
                    manager.getRequestWithFlag(context, request.getTag(), request.getPath(), request.getParameters(),
                            request.getResponseType(), listener, request.getHeaders(), request.getPathArgs(),
                            request.isMultipart());
                    break;
                case 1:
                    // Request code 2 goes to postJson, which takes getRequestParameters rather
                    // than getParameters. For example, maxRetries 1 with code 2 posts JSON, and
                    // maxRetries 1 with code 3 goes to requestByMethod.
                    if (request.getRequestCode() == 2) {
                        manager.postJson(context, request.getTag(), request.getPath(), request.getRequestParameters(),
                                request.getResponseType(), listener, request.getHeaders(), request.getRequestCode(),
                                request.getPathArgs());
                    } else {
                        manager.requestByMethod(context, request.getTag(), request.getPath(), request.getParameters(),
                                request.getResponseType(), listener, request.getHeaders(), request.getRequestCode(),
                                request.getPathArgs(), request.getBodyType(), request.getExtras(), request.isMultipart());
                    }
                    break;
                case 2:
                    manager.putOrPostFields(context, request.getTag(), request.getPath(), request.getParameters(),
                            request.getResponseType(), listener, request.getHeaders(), request.getRequestCode(),
                            request.getPathArgs());
                    break;
                case 3:
                    manager.postMultipart(context, request.getTag(), request.getPath(), request.getParts(),
                            request.getFilePart(), request.getResponseType(), listener, request.getHeaders(),
                            request.getPathArgs());
                    break;
                case 4:
                    manager.postMultipartFields(context, request.getTag(), request.getPath(), request.getParameters(),
                            request.getFilePart(), request.getResponseType(), listener, request.getHeaders(),
                            request.getPathArgs(), request.getParts());
                    break;
                case 5:
                    manager.getRequest(context, request.getTag(), request.getPath(), request.getParameters(),
                            request.getResponseType(), listener, request.getHeaders(), request.getPathArgs());
                    break;
                default:
                    break;
            }
            // This changes the held result in place without notifying observers. On a first load
            // the value is still null, so nothing is marked.
            if (responseLiveData.getValue() != null) {
                responseLiveData.getValue().setId(ApiResult.LOADING);
            }
        } else {
            // Error code 1 with the no-internet text reaches observers the same way a server error
            // does.
            handleError(new ErrorResult(1, context.getString(StringResourceIds.no_internet_message), null));
        }
    }

    public interface ResponseListener {
        void onSuccess(ApiResult response) throws ParseException;

        void onError(ErrorResult error);
    }

    public void handleError(ErrorResult error) {
        DebugLog.Companion.logDebug("Handling error response " + error.getMessage(), "Contoso Vendor Hub", null);
        ApiResult result = new ApiResult();
        result.setId(ApiResult.ERROR);
        result.setError(error);
        // postValue, unlike load's setValue, can be called off the main thread, so network
        // callbacks may call this. If several posts happen before the main thread runs, only the
        // last is delivered.
        responseLiveData.postValue(result);
    }

    public void handleSuccess(ApiResult response, ApiRequest request) throws ParseException {
        DebugLog.Companion.logDebug("Handling success response " + response.getData(), "Contoso Vendor Hub", null);
        response.setId(ApiResult.SUCCESS);
        // The response reaches transformResponse already marked SUCCESS. A null return falls back
        // to posting the untouched response.
        ApiResult updatedResponse = transformResponse(response, request);
        if (updatedResponse != null) {
            responseLiveData.postValue(updatedResponse);
        } else {
            responseLiveData.postValue(response);
        }
    }

    /** The answer as subclasses pass it on; here unchanged (their overrides return super's result). */
    public ApiResult transformResponse(ApiResult response, ApiRequest request) throws ParseException {
        return response;
    }
}
