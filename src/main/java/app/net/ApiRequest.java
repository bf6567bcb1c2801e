/*
 * A plain mutable settings holder for a request: the caller sets path, path arguments, parameters,
 * body, parts and response class, and the sender reads them back. Required values pass through
 * init on read, so a missing one fails at its first read rather than when it is set. The optional
 * ones (headers, path arguments, extras, file part, body type) simply return null.
 */
package app.net;

import com.obrano.wand.supplier.common.model.BaseResponse;
import java.lang.reflect.Type;
import java.util.HashMap;
import kotlin.UninitializedPropertyAccessException;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Settings for one request. Reading path, parameters, responseType, requestParameters, tag or
 * parts before it is set throws UninitializedPropertyAccessException. maxRetries defaults to 0.
 */
public class ApiRequest {
    private HashMap<String, String> headers;
    private HashMap<String, String> parameters;
    private String[] pathArgs;
    private String path;
    private Class<? extends BaseResponse> responseType;
    private Object requestParameters;
    private String tag;
    private int requestCode = 0;
    private HashMap<String, String> extras;
    private MultipartBody.Part filePart;
    private HashMap<String, RequestBody> parts;
    private int maxRetries = 0;
    private Type bodyType;
    private boolean isMultipart = false;

    /**
     * Returns value unchanged. A null value raises the exception type and message Kotlin gives for
     * an unset lateinit property, naming the field.
     */
    private static <T> T init(T value, String name) {
        if (value == null) {
            throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
        }
        return value;
    }

    public HashMap<String, String> getHeaders() { return headers; }
    public void setHeaders(HashMap<String, String> headers) { this.headers = headers; }

    public HashMap<String, String> getParameters() { return init(parameters, "parameters"); }
    public void setParameters(HashMap<String, String> parameters) { this.parameters = parameters; }

    public String[] getPathArgs() { return pathArgs; }
    /**
     * The array is stored as given, not copied, so later changes the caller makes to it show
     * through.
     */
    public void setPathArgs(String[] pathArgs) { this.pathArgs = pathArgs; }
    /** The form most callers use: the path arguments one by one, in path order. */
    public void setPathArgs(String first, String... rest) {
        // Builds an array one longer than rest, with first at index 0. For setPathArgs("a", "b",
        // "c") the result is [a, b, c]; a lone first gives a one-element array.
        String[] args = new String[rest.length + 1];
        args[0] = first;
        System.arraycopy(rest, 0, args, 1, rest.length);
        this.pathArgs = args;
    }

    /**
     * Setting null again makes this read throw, just as never setting it does.
     */
    public String getPath() { return init(path, "path"); }
    public void setPath(String path) { this.path = path; }

    public Class<? extends BaseResponse> getResponseType() { return init(responseType, "responseType"); }
    public void setResponseType(Class<? extends BaseResponse> responseType) { this.responseType = responseType; }

    public Object getRequestParameters() { return init(requestParameters, "requestParameters"); }
    public void setRequestParameters(Object requestParameters) { this.requestParameters = requestParameters; }

    /**
     * Tag is required here, unlike in ApiResult, where it may stay null.
     */
    public String getTag() { return init(tag, "tag"); }
    public void setTag(String tag) { this.tag = tag; }

    public int getRequestCode() { return requestCode; }
    public void setRequestCode(int requestCode) { this.requestCode = requestCode; }

    public HashMap<String, String> getExtras() { return extras; }
    public void setExtras(HashMap<String, String> extras) { this.extras = extras; }

    public MultipartBody.Part getFilePart() { return filePart; }
    public void setFilePart(MultipartBody.Part filePart) { this.filePart = filePart; }

    public HashMap<String, RequestBody> getParts() { return init(parts, "parts"); }
    public void setParts(HashMap<String, RequestBody> parts) { this.parts = parts; }

    public int getMaxRetries() { return maxRetries; }
    public void setMaxRetries(int maxRetries) { this.maxRetries = maxRetries; }

    public Type getBodyType() { return bodyType; }
    public void setBodyType(Type bodyType) { this.bodyType = bodyType; }

    public boolean isMultipart() { return isMultipart; }
    public void setMultipart(boolean multipart) { this.isMultipart = multipart; }
}
