package app.account;

import android.app.Application;
import android.content.Context;
import app.account2.SessionManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.net.ApiResult;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.obrano.wand.supplier.common.model.BaseResponse;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.account.google.dto.GoogleAccountLinkResponse;
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.supplier.common.io.UserPreferenceManager;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.dto.ValidateWorkerResponse;
import java.util.List;
import java.util.Map;

/**
 * The signed-in session of this process. The login response and the auth token live in
 * SessionManager (LoginSessionManager writes them at sign-in); clearing the session wipes them.
 */
public class UserSession extends ErrorMessages {

    private static UserSession instance;

    private boolean diversityTracking;
    private boolean showDiversityOnLogin;

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public static UserSession getSession() {
        return getInstance();
    }

    /** The session as callers reach it: UserSession.Companion, ApiClient and serviceHolder. */
    public static class Companion {
        public UserSession getInstance() {
            return UserSession.getInstance();
        }

        public UserSession getSession() {
            return UserSession.getInstance();
        }

        /** The signed-in user's ids, as the action item cards compare them with their approver. */
        public UserProfile getCurrentUser() {
            return new UserProfile(UserSession.getInstance());
        }

        public UserProfile getUserProfile() {
            return getCurrentUser();
        }
    }

    /**
     * The signed-in user's numeric ids. The login response names one user id, which is also the id
     * the changes and expense cards name as approver; all ids are 0 when no one is signed in.
     */
    public static class UserProfile {
        private final long userId;
        private final long personId;

        UserProfile(UserSession session) {
            String id = session.getUserId();
            this.userId = id.isEmpty() ? 0L : Long.parseLong(id.trim());
            this.personId = session.getPersonId();
        }

        public long getUserId() {
            return userId;
        }

        public long getPersonId() {
            return personId;
        }

        public long getChangesApproverId() {
            return userId;
        }

        public long getExpenseApproverId() {
            return userId;
        }
    }

    public static class ServiceHolder extends Companion {
        /** The session is the service that the account screens call. */
        public UserSession getService() {
            return UserSession.getInstance();
        }

        public UserSession getApiClient() {
            return UserSession.getInstance();
        }

        public UserSession getClient() {
            return UserSession.getInstance();
        }
    }

    public static final Companion Companion = new Companion();
    public static final ServiceHolder ApiClient = new ServiceHolder();
    public static final ServiceHolder serviceHolder = ApiClient;
    public static final UserSession currentSession = getInstance();

    /** Told when an expired session must go back to the sign-in screen. */
    public interface SessionListener {
        void redirectToLogin();
    }

    /** The outcomes of a sign-in, as the sign-in screens handle them. */
    public interface LoginCallback {
        void onSuccess(LoginResponse response);

        void onCancelled();

        void onSecurityQuestionsRequired(String message);

        void onError(Error error);

        void onAccessError(String message, Boolean resetPassword);

        void onAccountLocked(String message);

        void onContactHelpdesk(String message);

        void onPasswordExpired(String message);

        void onMessage(String message);

        void onGoogleAccountError(String message);

        void onInvalidCredentials(Error error);

        void onLoginWarning(String message);

        void onPasswordResetRequired(int mode);

        void onBiometricExpired();

        void onLicenseAgreementRequired(LoginResponse response, AcceptCallback acceptCallback);

        void onSsoRequired();
    }

    /** Resumes a sign-in once the licence terms are accepted. */
    public interface AcceptCallback {
        void onAccept();
    }

    /** Told when the server asks for a newer app: optionally, or before anything else may run. */
    public interface PendingAction<T> {
        void onOptionalUpdate(BaseResponse response);

        void onForceUpdate(String message);
    }

    public interface ValidateWorkerCallback {
        void onSuccess(ValidateWorkerResponse response);

        void onError(Error error);
    }

    public interface GoogleLinkCallback {
        void onStatusMessage(String message);

        void onError(Error error);

        void onSuccess(String message);
    }

    public interface VerifyOtpCallback {
        void onSuccess(SSOOTPVerificationResponse response);

        void onError(Error error);
    }

    /** The values of one cookie in the Set-Cookie headers, or null. */
    private static String cookieValue(Map<String, List<String>> headers, String name) {
        List<String> cookies = headers.get("Set-Cookie");
        if (cookies == null) {
            cookies = headers.get("set-cookie");
        }
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies) {
            String pair = cookie.split(";", 2)[0].trim();
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /** The session cookies the server set, joined as a Cookie header value; null if none. */
    public static String extractFeedbackMessage(Map<String, List<String>> headers) {
        List<String> cookies = headers.get("Set-Cookie");
        if (cookies == null) {
            cookies = headers.get("set-cookie");
        }
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }
        StringBuilder value = new StringBuilder();
        for (String cookie : cookies) {
            if (value.length() > 0) {
                value.append("; ");
            }
            value.append(cookie.split(";", 2)[0].trim());
        }
        return value.toString();
    }

    public static String extractJSessionId(Map<String, List<String>> headers) {
        return cookieValue(headers, "JSESSIONID");
    }

    public static String extractRefreshToken(Map<String, List<String>> headers) {
        List<String> values = headers.get("refreshToken");
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /**
     * Signs in when the server accepted the credentials (data status 200). A null response
     * (another response type) or a refused sign-in, such as a wrong password, changes nothing.
     */
    public static void saveLoginResponse(LoginResponse response, Context context) {
        if (response != null && response.data != null && response.data.status == 200) {
            LoginSessionManager.INSTANCE.saveLogin(context, response);
        }
    }

    public static void handleValidateWorker(ValidateWorkerResponse response, ValidateWorkerCallback callback) {
        if (response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else {
            callback.onError(new Error(0, ErrorCodeManager.getSharedInstance()
                    .getErrorMessage(response.data != null ? response.data.status : response.getStatusCode())));
        }
    }

    public String getSessionCookie() {
        return SessionManager.INSTANCE.getToken();
    }

    /** The key request hashes are signed with: the pKey the login response carried. */
    public String getHashKey() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.statusMessage != null ? response.statusMessage : "";
    }

    public String getCookie() {
        return getSessionCookie();
    }

    /** The token kept for later requests: the cookies the login response set. */
    public String toAuthToken(String sessionHeader) {
        return sessionHeader == null ? "" : sessionHeader;
    }

    public boolean isLoggedIn() {
        return SessionManager.INSTANCE.getLoginResponse() != null;
    }

    /** The signed-in user's id as the login response gave it; empty when no one is signed in. */
    public String getUserId() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.stringUserId != null
                ? response.data.stringUserId : "";
    }

    /** The signed-in user's role as the login response names it (Manager, Supplier, Worker); empty when signed out. */
    public String getRole() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.userType != null
                ? response.data.userType : "";
    }

    /** Whether the login response lets managers' profile images be shown. */
    public boolean isExpenseEnabled() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.managerProfileImageEnabled;
    }

    /** Whether the login response lets workers' profile images be shown. */
    public boolean isTimeEnabled() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.workerProfileImageEnabled;
    }

    /** Names the per-user settings file: the person id, 0 before anyone signs in. */
    public long getPreferencesId() {
        return getPersonId();
    }

    public long getPersonId() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null ? response.data.personId : 0L;
    }

    /** The token a fingerprint sign-in returned, sent while no password session is open. */
    public String getFingerPrintToken() {
        if (SessionManager.INSTANCE.getFingerprintResponse() == null
                || SessionManager.INSTANCE.getFingerprintResponse().oAuth == null) {
            return null;
        }
        return SessionManager.INSTANCE.getFingerprintResponse().oAuth.refreshToken;
    }

    public void saveDiversityTracking(boolean enabled) {
        diversityTracking = enabled;
    }

    public void saveShowDiversityOnLogin(boolean show) {
        showDiversityOnLogin = show;
    }

    public boolean isDiversityTrackingRequired() {
        return diversityTracking && showDiversityOnLogin;
    }

    public void handleGoogleLinkResult(GoogleAccountLinkResponse response, GoogleLinkCallback callback, Application app) {
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(ErrorCodeManager.getSharedInstance().getErrorMessage(200));
        } else {
            callback.onError(new Error(0, response != null && response.data != null
                    ? ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)
                    : messageFor(app, null)));
        }
    }

    public void handleSsoOtpResult(SSOOTPVerificationResponse response, VerifyOtpCallback callback) {
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else {
            callback.onError(new Error(0, ErrorCodeManager.getSharedInstance()
                    .getErrorMessage(response != null && response.data != null ? response.data.status : 0)));
        }
    }

    /**
     * Signs out in this process: the stored login, token and cached request credentials are
     * dropped and the logged-in flag cleared. With redirect, the application's SessionListener
     * opens the sign-in screen.
     */
    public void clearSession(Application app, boolean redirect) {
        SessionManager.INSTANCE.clear();
        diversityTracking = false;
        showDiversityOnLogin = false;
        new UserPreferenceManager(app).setLoggedIn(false);
        ApiServiceManager.Companion.reset();
        if (redirect && app instanceof SessionListener) {
            ((SessionListener) app).redirectToLogin();
        }
    }

    public void clearSession(Application app) {
        clearSession(app, false);
    }

    public void setSessionExpired(Application app, boolean redirect) {
        clearSession(app, redirect);
    }

    /**
     * Password sign-in through LoginRequest. The outcome goes to callback by the status the
     * server answers; a forced update (3007) goes to updateAction. Remembers the user name when
     * asked to, and forgets it otherwise.
     */
    public void login(final Application app, final String userName, boolean rememberUserName, String password,
                      String tag, final LoginCallback callback, final PendingAction<?> updateAction) {
        PreferenceStore preferences = PreferenceStore.getInstance(app);
        preferences.setRememberUserName(rememberUserName);
        preferences.setLoginUserName(rememberUserName ? userName : "");
        final LiveData<ApiResult> data = new LoginRequest(app, this, userName, password, tag).getResponseLiveData();
        data.observeForever(new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                if (result == null || !(result.isSuccess() || result.isError())) {
                    return;
                }
                data.removeObserver(this);
                if (result.isError()) {
                    callback.onError(new Error(errorKind(result.getError()), messageFor(app, result.getError())));
                    return;
                }
                LoginResponse response = (LoginResponse) result.getResponse();
                int status = response != null && response.data != null ? response.data.status : 0;
                String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
                switch (status) {
                    case 200:
                        callback.onSuccess(response);
                        break;
                    case 3001:
                        callback.onAccountLocked(message);
                        break;
                    case 3004:
                        callback.onInvalidCredentials(new Error(status, message));
                        break;
                    case 3005:
                        callback.onMessage(message);
                        break;
                    case 3007:
                        if (updateAction != null) {
                            updateAction.onForceUpdate(message);
                        }
                        break;
                    default:
                        callback.onError(new Error(status, message));
                        break;
                }
            }
        });
    }

    /** Whether a signed-in session is held in this process. */
    public boolean hasActiveSession() {
        return isLoggedIn();
    }

    public void setSessionActive(Application app, boolean active) {
        new UserPreferenceManager(app).setLoggedIn(active);
    }

    /** Signs out: the session is cleared, and with redirect the sign-in screen opens. */
    public void logout(Application app, boolean redirect) {
        clearSession(app, redirect);
    }

    public void logout(Application app) {
        logout(app, false);
    }
}
