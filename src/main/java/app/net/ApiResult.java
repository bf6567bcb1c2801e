package app.net;

import app.core.common.ErrorResult;
import com.obrano.wand.supplier.common.model.BaseResponse;
import okhttp3.Headers;

/**
 * The result of one request, as DataResource posts it: id 0 while the request runs, 2 once a
 * response arrived, 4 after an error. A success holds the parsed response, an error the
 * ErrorResult. Callers read the same values under several names (data, body; errorBody,
 * errorCode, code; isSuccessful, isFailure, ...).
 */
public class ApiResult {
    public static final int LOADING = 0;
    public static final int SUCCESS = 2;
    public static final int ERROR = 4;

    private int id = LOADING;
    private BaseResponse response;
    private ErrorResult error;
    private Headers headers;
    private String tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSuccess() {
        return id == SUCCESS;
    }

    public boolean isSuccessful() {
        return isSuccess();
    }

    public boolean isError() {
        return id == ERROR;
    }

    public boolean isFailure() {
        return isError();
    }

    public boolean isFailed() {
        return isError();
    }

    public boolean hasError() {
        return isError();
    }

    /** The status the server put in the response body; 0 when there is no response. */
    public int statusCode() {
        return response != null ? response.getStatusCode() : 0;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public void setResponse(BaseResponse response) {
        this.response = response;
    }

    public BaseResponse response() {
        return response;
    }

    public BaseResponse getData() {
        return response;
    }

    public void setData(BaseResponse response) {
        this.response = response;
    }

    public BaseResponse data() {
        return response;
    }

    public BaseResponse getBody() {
        return response;
    }

    public BaseResponse body() {
        return response;
    }

    public ErrorResult getError() {
        return error;
    }

    public void setError(ErrorResult error) {
        this.error = error;
    }

    public ErrorResult error() {
        return error;
    }

    public ErrorResult getErrorBody() {
        return error;
    }

    public ErrorResult getErrorCode() {
        return error;
    }

    public ErrorResult errorCode() {
        return error;
    }

    public ErrorResult getCode() {
        return error;
    }

    public ErrorResult getMessage() {
        return error;
    }

    public ErrorResult getPayload() {
        return error;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
