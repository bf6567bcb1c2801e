/*
 * Static helpers for HTTP calls: clearing the WebView cookie store, reading a numeric status out
 * of a JSON response body, and attaching auth headers. The auth headers are a signature of the
 * request timestamp made with HmacSigner.hmacSha1 under the API client's hash key, plus the
 * client's cookie. Both header methods read the same shared UserSession.serviceHolder.
 * addAuthHeaders first strips the query string so that the path can be matched against the
 * configured endpoints that go out without headers. appendTimestampParam adds the timestamp to a
 * URL as a "dtm" query parameter.
 */
package app.account;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import app.config2.AppConfig;
import app.util.HmacSigner;
import app.util.Logger;

import com.obrano.wand.common.net.QueryParams;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {
    public static void reset() {

    }

    /**
     * Removes every cookie with no completion callback, then flushes so the removal reaches
     * persistent storage; any exception is caught and ignored, so this never throws.
     */
    public static void clearCookies(Context context) {
        try {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } catch (Exception e) {
        }

    }


    /**
     * Returns data.status as an int, or 0 when the body isn't valid JSON, has no "data" object, or
     * status is missing or not numeric (optInt's default), e.g. {"data":{"status":3}} gives 3 but
     * {"status":3} gives 0.
     */
    public static int parseStatus(String body){
        int status = 0;
        try {
            JSONObject root = new JSONObject(body);
            if (root.optJSONObject("data") != null) {
                status = root.optJSONObject("data").optInt("status");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }


    /**
     * Unlike addAuthHeaders, this sets both headers on the connection unconditionally, with no
     * login or URL check.
     */
    public static void setAuthHeaders(HttpURLConnection connection, final long dateTime) {
        final UserSession.ServiceHolder dataService = UserSession.serviceHolder;

        // The signed message is the decimal text of dateTime, so 12345 signs "12345"; the server
        // must receive the same timestamp to verify it.
        String pHash = HmacSigner.hmacSha1(dataService.getApiClient().getHashKey(), String.valueOf(dateTime));
        connection.setRequestProperty("pHash", pHash);
        connection.setRequestProperty("Cookie", dataService.getApiClient().getCookie());

    }

    /**
     * Cuts everything from the first '?', e.g. "a/login?x=1" becomes "a/login"; a URL without '?'
     * is returned as is.
     */
    private static String stripQuery(String url){
        String newUrl = url;
        int indexQuery = newUrl.indexOf("?");
        if(newUrl.contains("?")){
            newUrl = newUrl.substring(0,indexQuery);
        }
        return newUrl;
    }

    /**
     * Headers are only added for non-excluded URLs while the client is logged in; otherwise the
     * map is left untouched, and existing pHash or Cookie entries are overwritten by put.
     */
    public static void addAuthHeaders(Application application, Map<String,String> headers, String url, long dateTime){
        // Stripping first lets "a/login?next=b" still match the login suffix in the endsWith
        // checks below.
        String newUrl = stripQuery(url);
       // login and error-code endpoints are called without auth headers
       if(!newUrl.endsWith(AppConfig.getInstance(application).getValue("error_codes_url")) &&
            !newUrl.endsWith(AppConfig.getInstance(application).getValue("login_url")) &&
            !newUrl.endsWith(AppConfig.getInstance(application).getValue("forgot_password_url")) &&
            !newUrl.endsWith(AppConfig.getInstance(application).getValue("google_login_url")) &&
            !newUrl.endsWith(AppConfig.getInstance(application).getValue("finegerprint_auth_url"))
        ) {
           final UserSession.ServiceHolder dataService = UserSession.serviceHolder;
           boolean isLoggedIn = dataService.getApiClient().isLoggedIn();
           if(isLoggedIn) {
               String pHash = HmacSigner.hmacSha1(dataService.getApiClient().getHashKey(), String.valueOf(dateTime));
               headers.put("pHash", pHash);
               headers.put("Cookie", dataService.getApiClient().getCookie());
               // Only the header names are logged, never their values.
               Logger.info("Auth", String.format("setAuthToken url:%s \n headers:%s", newUrl, headers.keySet()));
           }
       }

    }

    /**
     * Uses '&' when the URL already has a query and '?' otherwise, so "a/list" gets "?" plus the
     * encoded dtm pair while "a/list?p=1" gets "&" plus it.
     */
    public static String appendTimestampParam(String url, long now) {
        String timeStamp = QueryParams.encode(
                new String[][]{{"dtm", String.valueOf(now)}}
        );
        return url + (url.contains("?") ? '&' : '?') + timeStamp;
    }
}
