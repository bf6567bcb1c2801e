package app.account;

import android.app.Application;
import android.content.Context;
import actionitems.manager.ActionItemManager;
import app.engagement2.EngagementManager;
import app.quotes2.QuoteManager;
import app.expense.history.ExpenseHistoryCache;
import profile.ProfileManager;
import app.account2.SessionManager;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.summary.HomeSummaryCache;
import app.labels.LocalizedLabels;
import app.net.ApiResult;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.obrano.wand.supplier.common.model.BaseResponse;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.account.google.dto.GoogleAccountLinkResponse;
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse;
import com.obrano.wand.account.sso.dto.SSOUpdateURLResponse;
import com.obrano.wand.account.sso.dto.SSORequestOTPResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.supplier.common.io.UserPreferenceManager;
import com.obrano.wand.supplier.common.net.ApiServiceManager;
import com.obrano.wand.worker.dto.ValidateWorkerResponse;
import com.obrano.wand.worker.dto.ConfirmTaxInformationResponse;
import com.obrano.wand.worker.dto.WorkerTaxInformationResponse;
import android.net.Uri;
import app.util.AppVersion;
import app.util.Logger;
import com.google.gson.Gson;
import com.obrano.wand.account.dto.ForgotPasswordLinkParams;
import com.obrano.wand.account.dto.ForgotPasswordResponse;
import com.obrano.wand.account.dto.ResetPasswordResponse;
import com.obrano.wand.account.dto.HelpDeskResponse;
import com.obrano.wand.account.google.dto.GoogleAccountUnlinkResponse;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.account.dto.AppFeedbackResponse;
import com.obrano.wand.account.dto.AnswerSecurityQuestionResponse;
import com.obrano.wand.account.dto.GetSecurityQuestionsResponse;
import com.obrano.wand.account.dto.SetSecurityQuestionsResponse;
import com.obrano.wand.account.dto.GenericResponse;
import com.obrano.wand.account.fingerprint.FingerprintAuthResponse;
import com.obrano.wand.manager.actionitems.dto.response.ApprovalTypeResponse;
import com.obrano.wand.manager.home.dto.PushNotificationTrackResponse;
import com.obrano.wand.manager.home.dto.TrackNotificationBody;
import com.obrano.wand.supplier.common.net.DataResource;
import java.io.File;
import java.io.IOException;
import app.notification.NotificationRepository;
import app.candidate.requests.CandidateSession;
import app.posting.PostingRepository;
import app.search.SearchHistoryCache;
import app.workforce.list.WorkforceManager;
import android.os.Handler;
import android.os.Looper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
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
    private boolean workerValidationPending;
    /** The help desk's last answer (HelpDeskResource), or null. */
    private HelpDeskResponse helpDesk;
    /** The name the user signed in with, for requests that report it. */
    private String userName = "";

    // An approval or billing link (page=approval / page=billing) waiting for the sign-in to finish.
    private boolean approvalPending;
    private String approvalRid;
    private String approvalArid;
    private boolean billingPending;
    private String billingBid;
    private String billingType;
    private String billingShow;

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

        /** The signed-in session, or null when no one is signed in. */
        public UserSession getCurrentSession() {
            return UserSession.getInstance().isLoggedIn() ? UserSession.getInstance() : null;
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

        /**
         * Settings that change what the server sends were saved (delegate records, language): the
         * cached home summary is dropped, so the next home load asks for it again.
         */
        public void refresh(Application app) {
            HomeSummaryCache.Companion.clear();
        }

        /** The session cookies a sign-in answer set, joined as one Cookie value. */
        public static String extractAuthCookie(Map<String, List<String>> headers) {
            return extractFeedbackMessage(headers);
        }

        public static String extractJSessionId(Map<String, List<String>> headers) {
            return UserSession.extractJSessionId(headers);
        }

        /**
         * Checks an answer for an app update the server asks for (status 3007, or the version
         * details a sign-in or forgot-password answer carries): a forced update goes to
         * pendingAction.onForceUpdate, a newer version to onOptionalUpdate. True when it took the
         * answer, so the caller stops there.
         */
        public static boolean handleAuthError(Application app, BaseResponse response, PendingAction<?> pendingAction) {
            if (response == null || pendingAction == null) {
                return false;
            }
            List<LoginResponse.VersionDetails> versions = null;
            int status = response.getStatusCode();
            if (response instanceof LoginResponse && ((LoginResponse) response).data != null) {
                versions = ((LoginResponse) response).data.versionDetails;
                status = ((LoginResponse) response).data.status;
            } else if (response instanceof ForgotPasswordResponse && ((ForgotPasswordResponse) response).data != null) {
                versions = ((ForgotPasswordResponse) response).data.versionDetails;
                status = ((ForgotPasswordResponse) response).data.status;
            } else if (response instanceof ResetPasswordResponse && ((ResetPasswordResponse) response).data != null) {
                versions = ((ResetPasswordResponse) response).data.versionDetails;
                status = ((ResetPasswordResponse) response).data.status;
            } else if (response instanceof AnswerSecurityQuestionResponse && ((AnswerSecurityQuestionResponse) response).data != null) {
                versions = ((AnswerSecurityQuestionResponse) response).data.versionDetails;
                status = ((AnswerSecurityQuestionResponse) response).data.status;
            }
            LoginResponse.VersionDetails version = versions != null && !versions.isEmpty() ? versions.get(0) : null;
            if (status == 3007 || (version != null && version.shouldForceUpdateMobile)) {
                pendingAction.onForceUpdate(ErrorCodeManager.getSharedInstance().getErrorMessage(3007));
                return true;
            }
            if (version != null && version.mobileVersion != null && !version.mobileVersion.isEmpty()
                    && AppVersion.VersionNumber.parse(version.mobileVersion)
                    .compareTo(AppVersion.VersionNumber.parse(AppVersion.getVersionName(app))) > 0) {
                pendingAction.onOptionalUpdate(response);
                return true;
            }
            return false;
        }

        /**
         * A biometric sign-in answer may leave out the user's details: they are taken from the
         * sign-in held in this process.
         */
        public static LoginResponse mergeLoginResponse(LoginResponse response, Application app) {
            LoginResponse held = SessionManager.INSTANCE.getLoginResponse();
            if (response != null && response.data == null && held != null) {
                response.data = held.data;
            }
            return response;
        }

        /**
         * Status 200: the answer was taken; another status is refused with its message; no answer
         * (or one of another type) is an error.
         */
        public static void handleConfirmTaxInfo(ConfirmTaxInformationResponse response, ConfirmTaxInfoListener listener) {
            if (response == null || response.data == null) {
                listener.onError(new Error(1, ErrorCodeManager.getSharedInstance().getErrorMessage(1)));
            } else if (response.data.status == 200) {
                listener.onSuccess(response.data);
            } else {
                listener.onValidationFailed(ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status));
            }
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

    /**
     * The outcomes of a sign-in, as the sign-in screens handle them. A screen overrides the outcomes
     * it shows; an outcome it does not override reaches it as onError with the server's message.
     */
    public interface LoginCallback {
        default void onSuccess(LoginResponse response) {
        }

        /** The sign-in continues in another screen (single sign-on in the browser). */
        default void onWaitForLogin() {
        }

        default void onCancelled() {
        }

        default void onSecurityQuestionsRequired(String message) {
            onError(new Error(0, message));
        }

        void onError(Error error);

        default void onAccessError(String message, Boolean resetPassword) {
            onError(new Error(0, message));
        }

        default void onAccountLocked(String message) {
            onError(new Error(3001, message));
        }

        default void onContactHelpdesk(String message) {
            onError(new Error(0, message));
        }

        default void onPasswordExpired(String message) {
            onError(new Error(0, message));
        }

        default void onMessage(String message) {
            onError(new Error(3005, message));
        }

        default void onGoogleAccountError(String message) {
            onError(new Error(0, message));
        }

        default void onInvalidCredentials(Error error) {
            onError(error);
        }

        default void onLoginWarning(String message) {
            onError(new Error(0, message));
        }

        default void onPasswordResetRequired(int mode) {
        }

        default void onBiometricExpired() {
        }

        /** A screen that cannot show the licence terms does not sign in: the terms stay unaccepted. */
        default void onLicenseAgreementRequired(LoginResponse response, AcceptCallback acceptCallback) {
            onError(new Error(0, response != null && response.data != null ? response.data.loginMessage : null));
        }

        default void onSsoRequired() {
        }
    }

    /**
     * The outcomes of the sign-in that follows a password change, as the password screens name
     * them; each sign-in outcome reaches the method of the same meaning.
     */
    public abstract static class ActionCallback implements LoginCallback {
        @Override
        public void onAccessError(String message, Boolean resetPassword) {
            onTypedAccessError(message, resetPassword);
        }

        @Override
        public void onAccountLocked(String message) {
            onAccessError(message);
        }

        @Override
        public void onInvalidCredentials(Error error) {
            onAuthError(error);
        }

        @Override
        public void onLoginWarning(String message) {
            onWarning(message);
        }

        @Override
        public void onPasswordResetRequired(int code) {
            onErrorCode(code);
        }

        @Override
        public void onCancelled() {
            onCompleted();
        }

        @Override
        public void onSecurityQuestionsRequired(String message) {
            onPasswordChanged(message);
        }

        @Override
        public void onPasswordExpired(String message) {
            onInfo(message);
        }

        @Override
        public void onContactHelpdesk(String message) {
            onRedirect(message);
        }

        @Override
        public void onGoogleAccountError(String message) {
            onDismissed(message);
        }

        @Override
        public void onLicenseAgreementRequired(LoginResponse response, AcceptCallback acceptCallback) {
            onLicenseRequired(response, acceptCallback);
        }

        public void onTypedAccessError(String message, Boolean resetPassword) {
            onError(new Error(0, message));
        }

        public void onAccessError(String message) {
            onError(new Error(0, message));
        }

        public void onAuthError(Error error) {
            onError(error);
        }

        public void onWarning(String message) {
            onError(new Error(0, message));
        }

        public void onErrorCode(int code) {
            onError(new Error(code, ErrorCodeManager.getSharedInstance().getErrorMessage(code)));
        }

        public void onCompleted() {
        }

        public void onPasswordChanged(String message) {
        }

        public void onInfo(String message) {
        }

        public void onRedirect(String message) {
        }

        public void onDismissed(String message) {
        }

        /** The terms must be accepted in a screen; one that cannot show them does not sign in. */
        public void onLicenseRequired(LoginResponse response, AcceptCallback acceptCallback) {
            onError(new Error(0, response != null && response.data != null ? response.data.loginMessage : null));
        }

        /** The error messages were out of date: they were reloaded and the sign-in is tried again. */
        public void onRetry() {
        }

        public void onGenericError() {
            onError(new Error(0, null));
        }
    }

    /** The outcome of setting a new password. */
    public abstract static class PasswordChangeListener {
        public abstract void onSuccess(String message);

        /** Set without a session: the user signs in again with the new password. */
        public abstract void onPasswordChangeRequired(String message, String userName);

        public abstract void onError(Error error);
    }

    /**
     * Shows what a deep-link lookup or the sign-in flow asks of the screen: messages, the help
     * desk, the forgot-password offer, and follow-up actions (setPass, secQuestion, login...).
     */
    public interface ActionListener {
        void showHelpDeskError(String message);

        void showMessage(String message);

        void showForgotPasswordDialog(String message);

        void handleAction(String action, int mode);
    }

    /** The outcome of registering a single sign-on address. */
    public interface SsoUpdateCallback {
        void onError(Error error);

        void onSuccess(SSOUpdateURLResponse response);
    }

    /** The outcome of a forgot-password request. */
    public interface ErrorCallback {
        void onError(Error error);

        void onSuccess(Object response);

        void onHelpdeskRequired(String helpDeskPhone);

        /** The reset was sent: message to show, and the account's user type. */
        void onResetMessage(String message, String userType);
    }

    /** The outcome of saving the three security questions and answers. */
    public interface SaveSecurityQuestionsCallback {
        void onSuccess(String message);

        /** The server refused some answers: the response lists them (may be null). */
        void onValidationFailed(SetSecurityQuestionsResponse response);

        void onError(Error error);
    }

    /** The outcome of a worker's answer to the tax information shown at validation. */
    public interface ConfirmTaxInfoListener {
        void onSuccess(Object data);

        /** The server did not take the answer: its message, shown in a dialog. */
        void onValidationFailed(String error);

        void onError(Error error);
    }

    /**
     * The outcome of fetching a worker's information to validate: done, failed, to be confirmed on
     * the tax information page (onRetry), or a warning the worker can only acknowledge.
     */
    public interface ValidationCallback {
        void onSuccess(Object data);

        void onError(Error error);

        void onRetry();

        void onWarning(String warning);
    }

    /** The outcome of asking for a single sign-on code by e-mail. */
    public interface RequestOtpCallback {
        void onSuccess(SSORequestOTPResponse response);

        /** The server refused the address: its message, shown at the field. */
        void onFailureMessage(String message);

        void onError(Error error);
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

        /** The server refused the code: its status and message. */
        void onVerificationFailed(int errorCode, String message);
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
        // a sign-in with a warning (3014) signs in once the warning is read
        if (response != null && response.data != null && (response.data.status == 200 || response.data.status == 3014)) {
            LoginSessionManager.INSTANCE.saveLogin(context, response);
            // whose sign-in it is: a Google link (isGoogleSignInCompleted) stays with the same user (isNewUser)
            PreferenceStore.getInstance(context).setUserId(new UserProfile(getInstance()).getUserId());
        }
    }

    public static void handleValidateWorker(ValidateWorkerResponse response, ValidateWorkerCallback callback) {
        if (response.data != null && response.data.status == 200) {
            getInstance().workerValidationPending = response.data.isValidationReminderShown();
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

    public String buildAuthToken(String sessionHeader) {
        return toAuthToken(sessionHeader);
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

    /** The signed-in manager's id: the numeric user id, 0 when no one is signed in. */
    public long getManagerId() {
        String id = getUserId();
        return id.isEmpty() ? 0L : Long.parseLong(id.trim());
    }

    /** The signed-in worker's id: the numeric user id, 0 when no one is signed in. */
    public long getWorkerId() {
        String id = getUserId();
        return id.isEmpty() ? 0L : Long.parseLong(id.trim());
    }

    /** The signed-in user's role as the login response names it (Manager, Supplier, Worker); empty when signed out. */
    public String getRole() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.userType != null
                ? response.data.userType : "";
    }

    /** Whether the signed-in worker's company offers the talent network; false when signed out. */
    public boolean hasTalentNetwork() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.isTalentNetworkEnabled;
    }

    /** Whether the signed-in worker takes job invitations from the talent network; false when signed out. */
    public boolean hasJobInvitations() {
        LoginResponse response = SessionManager.INSTANCE.getLoginResponse();
        return response != null && response.data != null && response.data.tnReceiveJobInvites;
    }

    /** The login response of the signed-in user, or null. */
    public LoginResponse getLoginResponse() {
        return SessionManager.INSTANCE.getLoginResponse();
    }

    /** The name the last password sign-in used; empty before one. */
    public String getUserName() {
        return userName;
    }

    /** Suppliers go on to the home container; managers and workers to their own home screens. */
    public boolean isHomeReady() {
        return "Supplier".equalsIgnoreCase(getRole());
    }

    /** A worker whose validate-worker answer asked to show the information check first. */
    public boolean needsWorkerValidation() {
        return workerValidationPending && "Worker".equalsIgnoreCase(getRole());
    }

    /** Biometric sign-in offered for this account: see SessionManager.isTouchIdEnabled. */
    public boolean isBiometricEnabled() {
        return SessionManager.INSTANCE.isTouchIdEnabled();
    }

    /** The side menu (and its drawer) is open to a signed-in user. */
    public boolean isMenuEnabled() {
        return isLoggedIn();
    }

    /** The menu's Support row, which opens the talent network (showSupport): the sign-in answer's talent-network flag. */
    public boolean isSupportEnabled() {
        return isTalentNetworkEnabled();
    }

    /** The help desk answered with its contacts. */
    public boolean isHelpDeskEnabled() {
        return helpDesk != null;
    }

    /** Google sign-in is on for this user's role (the sign-in answer's version details). */
    public boolean requiresGoogleSignIn() {
        LoginResponse response = getLoginResponse();
        if (response == null || response.data == null || response.data.versionDetails == null
                || response.data.versionDetails.isEmpty()) {
            return false;
        }
        LoginResponse.VersionDetails version = response.data.versionDetails.get(0);
        return "Worker".equalsIgnoreCase(getRole()) ? version.workerGoogleLoginEnabled : version.managerGoogleLoginEnabled;
    }

    /** The rate-the-app notice: not rated yet, and the sign-in answer carries a rating window. */
    public boolean isNoticeRequired(AppSettingsStore settings) {
        LoginResponse response = getLoginResponse();
        return !settings.isAppRated() && response != null && response.data != null
                && response.data.rateAppDetails != null && !response.data.rateAppDetails.isEmpty();
    }

    /** Saves the manager's notification flags, the delegate-records flag and the language. */
    public LiveData<ApiResult> updateManagerSettings(Application app, boolean timecardNotification, boolean engStart,
                                                     boolean engEnd, boolean confirmedInterview, boolean canceledInterview,
                                                     boolean upcomingInterview, boolean supplierProposedTime,
                                                     boolean mspNotification, boolean showDelegate, String language, String tag) {
        return new InterviewSettingsResource(app, this, upcomingInterview, engStart, engEnd, confirmedInterview,
                canceledInterview, supplierProposedTime, mspNotification, showDelegate, timecardNotification,
                language, tag).getResponseLiveData();
    }

    /** A manager may change the profile photo when the sign-in answer allows manager profile images. */
    public boolean canManagerEditPhoto() {
        LoginResponse response = getLoginResponse();
        return response != null && response.data != null && response.data.managerProfileImageEnabled;
    }

    public boolean canWorkerEditPhoto() {
        LoginResponse response = getLoginResponse();
        return response != null && response.data != null && response.data.workerProfileImageEnabled;
    }

    /** The worker's job-invitation choice, kept in the sign-in answer held for this session. */
    public void setReceiveJobInvites(boolean receive) {
        LoginResponse response = getLoginResponse();
        if (response != null && response.data != null) {
            response.data.tnReceiveJobInvites = receive;
        }
    }

    public boolean isTalentNetworkEnabled() {
        LoginResponse response = getLoginResponse();
        return response != null && response.data != null && response.data.isTalentNetworkEnabled;
    }

    public boolean isApprovalPending() {
        return approvalPending;
    }

    public void setApprovalPending(boolean pending) {
        approvalPending = pending;
    }

    public String getApprovalRid() {
        return approvalRid;
    }

    public void setApprovalRid(String rid) {
        approvalRid = rid;
    }

    public String getApprovalArid() {
        return approvalArid;
    }

    public void setApprovalArid(String arid) {
        approvalArid = arid;
    }

    /** After sign-in, an approval link opens the approval manager. */
    public boolean isApprovalManagerRequired() {
        return approvalPending;
    }

    public boolean isBillingApprovalRequired() {
        return billingPending;
    }

    public void setBillingPending(boolean pending) {
        billingPending = pending;
    }

    public String getBillingBid() {
        return billingBid;
    }

    public void setBillingBid(String bid) {
        billingBid = bid;
    }

    public String getBillingType() {
        return billingType;
    }

    public void setBillingType(String type) {
        billingType = type;
    }

    public String getBillingShow() {
        return billingShow;
    }

    public void setBillingShow(String show) {
        billingShow = show;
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

    /** The client (company) id the sign-in answer's version details name; null before sign-in. */
    public String getClientId() {
        LoginResponse response = getLoginResponse();
        return response != null && response.data != null && response.data.versionDetails != null
                && !response.data.versionDetails.isEmpty() ? response.data.versionDetails.get(0).clientId : null;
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

    /** The worker's client tracks diversity (the validate-worker answer): the menu offers the worker's diversity information. */
    public boolean isDiversityTrackingEnabled() {
        return diversityTracking;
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
        } else if (response != null && response.data != null) {
            callback.onVerificationFailed(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status));
        } else {
            callback.onError(new Error(0, ErrorCodeManager.getSharedInstance().getErrorMessage(0)));
        }
    }

    /** Runs resource and hands its first finished result (success or error) to handler. */
    private static void observeOnce(DataResource resource, final Function1<ApiResult, Unit> handler) {
        final LiveData<ApiResult> data = resource.getResponseLiveData();
        data.observeForever(new Observer<ApiResult>() {
            @Override
            public void onChanged(ApiResult result) {
                if (result == null || !(result.isSuccess() || result.isError())) {
                    return;
                }
                data.removeObserver(this);
                handler.invoke(result);
            }
        });
    }

    /** The message for a response status: the server's own text when it sent one, else the error code's. */
    private static String statusMessage(int status, String serverMessage) {
        return serverMessage != null && !serverMessage.isEmpty() ? serverMessage
                : ErrorCodeManager.getSharedInstance().getErrorMessage(status);
    }

    /** Asks which kind of approval an approval link (arid) is for. */
    public void fetchApprovalType(Application app, String arid, ErrorMessages.ResultCallback2<ApprovalTypeResponse> callback, String tag) {
        observeOnce(new ApprovalTypeResource(app, arid, tag), new ApprovalTypeCallback(callback, this, app));
    }

    public static void handleApprovalTypeResponse(UserSession session, ApiResult result,
                                                  ErrorMessages.ResultCallback2<ApprovalTypeResponse> callback, Application app) {
        ApprovalTypeResponse response = result.getResponse() instanceof ApprovalTypeResponse ? (ApprovalTypeResponse) result.getResponse() : null;
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else if (response != null && response.data != null) {
            callback.onError(new Error(response.data.status, statusMessage(response.data.status, response.data.mesg)));
        } else {
            callback.onError(new Error(1, session.messageFor(app, null)));
        }
    }

    /**
     * Asks the server whether the session is still valid (validate_session_url). 200 and 502 reach
     * onSuccess, the caller telling them apart; any other status reaches onError.
     */
    public void validateSession(Application app, String tag, ErrorMessages.ResultCallback2<GenericResponse> callback) {
        observeOnce(new ValidateSessionRequest(app, this, tag), new GenericResponseHandler(callback, this, app));
    }

    /** Tells the server whether this device shows push notifications. */
    public void trackPushNotification(Application app, TrackNotificationBody body, String tag,
                                      ErrorMessages.ResultCallback2<PushNotificationTrackResponse> callback) {
        observeOnce(new TrackPushNotificationResource(app, body, tag), new TrackPushNotificationCallback(callback, this, app));
    }

    public static void handlePushNotificationTrack(UserSession session, ApiResult result,
                                                   ErrorMessages.ResultCallback2<PushNotificationTrackResponse> callback, Application app) {
        PushNotificationTrackResponse response = result.getResponse() instanceof PushNotificationTrackResponse
                ? (PushNotificationTrackResponse) result.getResponse() : null;
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else {
            int status = response != null && response.data != null ? response.data.status : 0;
            callback.onError(new Error(status, response != null && response.data != null
                    ? statusMessage(status, response.data.message) : session.messageFor(app, null)));
        }
    }

    /**
     * Looks up an e-mailed link (page, rid, arid, fpToken, android_version, forceUpdateRequired in
     * its query). A forced update goes to pendingAction.onForceUpdate, a newer app version to
     * onOptionalUpdate with the link's values (which hands them to processDeepLink when dismissed);
     * otherwise the link is processed at once.
     */
    public void lookupDeepLink(Application app, Uri uri, PendingAction<ForgotPasswordLinkParams> pendingAction, ActionListener listener) {
        ForgotPasswordLinkParams params = new ForgotPasswordLinkParams();
        params.screen = uri.getQueryParameter("page");
        params.rid = uri.getQueryParameter("rid");
        params.arid = uri.getQueryParameter("arid");
        params.fpToken = uri.getQueryParameter("fpToken");
        params.mobileVersion = uri.getQueryParameter("android_version");
        params.forceUpdateRequired = uri.getQueryParameter("forceUpdateRequired");
        if (Boolean.parseBoolean(params.forceUpdateRequired)) {
            pendingAction.onForceUpdate(ErrorCodeManager.getSharedInstance().getErrorMessage(3007));
        } else if (params.mobileVersion != null && !params.mobileVersion.isEmpty()
                && AppVersion.VersionNumber.parse(params.mobileVersion).compareTo(AppVersion.VersionNumber.parse(AppVersion.getVersionName(app))) > 0) {
            pendingAction.onOptionalUpdate(params);
        } else {
            processDeepLink(app, uri, params, listener);
        }
    }

    /**
     * Acts on a looked-up link: the password and security-question pages open their screens
     * through listener.handleAction; a link without a page
     * is shown as the expired-link message.
     */
    public void processDeepLink(Application app, Uri uri, ForgotPasswordLinkParams params, ActionListener listener) {
        if (params == null || params.screen == null || params.screen.isEmpty()) {
            listener.showMessage(null);
            return;
        }
        listener.handleAction(params.screen, 0);
    }

    /** Asks for a password-reset message for userName (forgot_password_url). */
    public void requestPasswordReset(Application app, String userName, String tag,
                                     PendingAction<ForgotPasswordResponse> pendingAction, ErrorCallback callback) {
        observeOnce(new ForgotPasswordResource(app, userName, tag), new ForgotPasswordCallback(callback, this, app, pendingAction));
    }

    /** Goes on with a forgot-password answer after an optional update was dismissed. */
    public void continueForgotPassword(Application app, ForgotPasswordResponse response, ErrorCallback callback) {
        handleForgotPassword(app, response, callback);
    }

    /** Status 200: the reset was sent (the reset label and the account's user type); otherwise an error. */
    public void handleForgotPassword(Application app, ForgotPasswordResponse response, ErrorCallback callback) {
        if (response == null || response.data == null) {
            callback.onError(new Error(1, messageFor(app, null)));
        } else if (response.data.status == 200) {
            callback.onResetMessage(LocalizedLabels.INSTANCE.getResetPasswordMessage(app), response.data.userType);
        } else {
            callback.onError(new Error(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
        }
    }

    /** Signed in, the questions come with the user's saved choices (get_security_questions_with_login_url). */
    public boolean isSecurityQuestionsWithLogin() {
        return isLoggedIn();
    }

    /** The security questions to choose from, and the user's saved ones when signed in. */
    public void getSecurityQuestions(Application app, String tag, ErrorMessages.ResultCallback2<GetSecurityQuestionsResponse> callback) {
        observeOnce(new SecurityQuestionsResource(app, this, tag), new SecurityQuestionsCallback(callback, this, app));
    }

    public static void handleSecurityQuestionsResponse(UserSession session, Application app, GetSecurityQuestionsResponse response,
                                                       ErrorMessages.ResultCallback2<GetSecurityQuestionsResponse> callback) {
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else if (response != null && response.data != null) {
            callback.onError(new Error(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
        } else {
            callback.onError(new Error(1, session.messageFor(app, null)));
        }
    }

    /**
     * Asks the validate-worker service again: a worker who still has to check their information
     * goes on through onRetry (the page where they confirm it); otherwise onSuccess ends it.
     */
    public void fetchValidationInfo(Application app, String tag, final ValidationCallback callback) {
        observeOnce(new ValidateWorkerRequest(app, tag), new ValidateWorkerHandler(new ValidateWorkerCallback() {
            @Override
            public void onSuccess(ValidateWorkerResponse response) {
                if (workerValidationPending) {
                    callback.onRetry();
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(Error error) {
                callback.onError(error);
            }
        }, this, app));
    }

    /** Asks for the worker's tax information (worker_general_taxInformation_url). */
    public void fetchTaxInfo(Application app, String tag, String workerId,
                             ErrorMessages.ResultCallback2<WorkerTaxInformationResponse> callback) {
        observeOnce(new WorkerTaxInformationResource(app, workerId, tag), new TaxInformationCallback(callback, this, app));
    }

    /** Sends the worker's answer to the shown tax information: true when it is right. */
    public void submitDecisionRequest(Application app, String tag, boolean validTaxInfo, String workerId,
                                      ConfirmTaxInfoListener listener) {
        observeOnce(new ConfirmTaxInfoResource(app, workerId, validTaxInfo, tag), new ConfirmTaxInfoCallback(listener, this, app));
    }

    /** Status 200: the worker's tax information (with its link); otherwise the error for the status. */
    public void handleWorkerTaxInformation(Application app, WorkerTaxInformationResponse response,
                                           ErrorMessages.ResultCallback2<WorkerTaxInformationResponse> callback) {
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else if (response != null && response.data != null) {
            callback.onError(new Error(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
        } else {
            callback.onError(new Error(1, messageFor(app, null)));
        }
    }

    /** Saves three questions with their answers for the signed-in user. */
    public void saveSecurityQuestions(Application app, String question1, String question2, String question3,
                                      String answer1, String answer2, String answer3, String tag,
                                      SaveSecurityQuestionsCallback callback) {
        observeOnce(new SetSecurityQuestionsResource(app, question1, answer1, question2, answer2, question3, answer3, tag),
                new SetSecurityQuestionsCallback(callback, this, app));
    }

    /**
     * Status 200 with every answer taken is a success (with the server's message, "" when none);
     * refused answers (an error list, or not all updated) go to onValidationFailed.
     */
    public static void handleSecurityQuestionsSetResponse(UserSession session, Application app, SetSecurityQuestionsResponse response,
                                                          SaveSecurityQuestionsCallback callback) {
        if (response == null || response.data == null) {
            callback.onValidationFailed(response);
        } else if (response.data.status == 200 && (response.data.errorList == null || response.data.errorList.isEmpty())) {
            callback.onSuccess(response.data.message != null ? response.data.message : "");
        } else if (response.data.status == 200 || (response.data.errorList != null && !response.data.errorList.isEmpty())) {
            callback.onValidationFailed(response);
        } else {
            callback.onError(new Error(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
        }
    }

    /** Checks the answers to the user's three security questions. */
    public void answerSecurityQuestions(Application app, String question1, String question2, String question3,
                                        String answer1, String answer2, String answer3, String tag,
                                        PendingAction<?> pendingAction, ErrorMessages.ResultCallback2<String> callback) {
        observeOnce(new AnswerSecurityQuestionsResource(app, this, question1, answer1, question2, answer2, question3, answer3, tag),
                new SecurityQuestionCallback(callback, this, app, pendingAction));
    }

    /** Status 200: the answers were right (the server's message); otherwise the error for the status. */
    public void handleSecurityQuestions(Application app, AnswerSecurityQuestionResponse response, ErrorMessages.ResultCallback2<String> callback) {
        if (response == null || response.data == null) {
            callback.onError(new Error(1, messageFor(app, null)));
        } else if (response.data.status == 200) {
            callback.onSuccess(response.data.message);
        } else {
            callback.onError(new Error(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
        }
    }

    /** Sends the user's app feedback: a comment and a star rating. */
    public void sendAppFeedback(Application app, String feedback, int rating, String tag, ErrorMessages.ResultCallback2<?> callback) {
        observeOnce(new SaveFeedbackResource(app, this, feedback, rating, tag), new SaveFeedbackCallback(callback, this, app));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void handleFeedbackResponse(UserSession session, Application app, AppFeedbackResponse response,
                                              ErrorMessages.ResultCallback2 callback) {
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(response);
        } else if (response != null && response.data != null) {
            callback.onError(new Error(response.data.status, ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status)));
        } else {
            callback.onError(new Error(1, session.messageFor(app, null)));
        }
    }

    /** Reads the signed-in manager's settings (settings_url); the caller observes the result. */
    public LiveData<ApiResult> fetchSettings(Application app, String tag) {
        return new SettingsResource(app, tag).getResponseLiveData();
    }

    /**
     * Sets a new password (the old one when signed in) through set_password_url, or
     * set_password_with_login_url with a session.
     */
    public void resetPassword(Application app, String oldPassword, String newPassword, String verifyPassword, String tag,
                              PendingAction<?> pendingAction, PasswordChangeListener listener) {
        observeOnce(new SetPasswordResource(app, oldPassword, newPassword, verifyPassword, this, tag),
                new ResetPasswordCallback(listener, this, app, pendingAction));
    }

    /**
     * Status 200: done (signed in), or a sign-in with the new password is due (no session). The
     * answer also says whether security questions are still to be set up.
     */
    public void handleResetPassword(ResetPasswordResponse response, PasswordChangeListener listener, Application app) {
        if (response == null || response.data == null) {
            listener.onError(new Error(1, messageFor(app, null)));
            return;
        }
        int status = response.data.status;
        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
        if (status != 200) {
            listener.onError(new Error(status, message));
            return;
        }
        PreferenceStore.getInstance(app).setSecurityQuestionsSet(!response.data.setupSecurityQuestions);
        if (isLoggedIn()) {
            listener.onSuccess(message);
        } else {
            String name = response.data.userName != null ? response.data.userName : PreferenceStore.getInstance(app).getUserName();
            listener.onPasswordChangeRequired(message, name);
        }
    }

    /** Asks for a single sign-on code sent to email (sso_req_otp_url). */
    public void requestSsoOtp(Application app, String tag, String email, RequestOtpCallback callback) {
        observeOnce(new SsoRequestOtpResource(app, this, email, tag), new SsoRequestOtpCallback(callback, this, app));
    }

    /** Status 200: the code was sent; another status is the server's refusal, shown at the field. */
    public void handleSsoRequestOtp(Application app, SSORequestOTPResponse response, RequestOtpCallback callback) {
        if (response == null || response.data == null) {
            callback.onError(new Error(1, messageFor(app, null)));
        } else if (response.data.status == 200) {
            callback.onSuccess(response);
        } else {
            callback.onFailureMessage(ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status));
        }
    }

    /** Checks the e-mailed code (sso_verify_otp_url); SsoVerifyOtpResource keeps a verified answer in getSsoFile. */
    public void verifySsoOtp(Application app, String tag, String email, String token, VerifyOtpCallback callback) {
        observeOnce(new SsoVerifyOtpResource(app, this, email, token, tag), new SsoOtpVerificationHandler(callback, this, app));
    }

    /** Where the verified single sign-on answer (with its access address) is kept. */
    public File getSsoFile(Application app) {
        return new File(app.getFilesDir(), "sso_session.json");
    }

    /** Reads the access address of the verified single sign-on account from getSsoFile. */
    public void fetchSsoAccessUrl(Application app, ErrorMessages.ResultCallback2<SSOOTPVerificationResponse> callback) {
        SSOOTPVerificationResponse response = null;
        try {
            String json = new String(java.nio.file.Files.readAllBytes(getSsoFile(app).toPath()), "UTF-8");
            response = new Gson().fromJson(json, SSOOTPVerificationResponse.class);
        } catch (IOException | RuntimeException e) {
            response = null;
        }
        if (response != null && response.data != null && response.data.accessUrl != null) {
            callback.onSuccess(response);
        } else {
            callback.onError(new Error(1, messageFor(app, null)));
        }
    }

    /** Registers url as the account's single sign-on address on the server. */
    public void updateSsoUrl(Application app, String tag, String url, SsoUpdateCallback callback) {
        observeOnce(new SsoUpdateUrlResource(app, this, url, tag), new SsoUpdateUrlCallback(callback, this, app));
    }

    /** Once the server took url, the stored access address is url and no further update is due. */
    public void updateSsoUrl(SSOUpdateURLResponse response, Context context, String url) {
        if (response == null || response.getData() == null || response.getData().getStatus() == null
                || response.getData().getStatus() != 200) {
            return;
        }
        PreferenceStore.getInstance(context).setShouldCallUpdateSsoUrl(false);
        File file = getSsoFile((Application) context.getApplicationContext());
        try {
            SSOOTPVerificationResponse stored = file.exists()
                    ? new Gson().fromJson(new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"), SSOOTPVerificationResponse.class)
                    : null;
            if (stored != null && stored.data != null) {
                stored.data.accessUrl = url;
                java.nio.file.Files.write(file.toPath(), new Gson().toJson(stored).getBytes("UTF-8"));
            }
        } catch (IOException | RuntimeException e) {
            Logger.verbose("SSO", "stored address not updated");
        }
    }

    /**
     * Signs out in this process: the stored login, token, cached request credentials and the
     * user's kept lists (workforce, postings, candidates, recent searches) are dropped and the
     * logged-in flag cleared. With redirect, the application's SessionListener opens the sign-in screen.
     */
    public void clearSession(Application app, boolean redirect) {
        SessionManager.INSTANCE.clear();
        diversityTracking = false;
        showDiversityOnLogin = false;
        new UserPreferenceManager(app).setLoggedIn(false);
        ApiServiceManager.Companion.reset();
        EngagementManager.Companion.clearInstance();
        ActionItemManager.Companion.clearInstance();
        QuoteManager.Companion.clearInstance();
        ProfileManager.getInstance().profileInfo = null;
        ExpenseHistoryCache.getSharedInstance().clearCaches();
        NotificationRepository.clearInstance();
        WorkforceManager.getInstance().clearCache();
        PostingRepository.getOrCreateInstance().clearCache();
        SearchHistoryCache.clearInstance();
        CandidateSession candidates = CandidateSession.getInstance();
        if (candidates != null && Looper.myLooper() == Looper.getMainLooper()) {
            candidates.onLogOff();
        } else if (candidates != null) {
            new Handler(Looper.getMainLooper()).post(candidates::onLogOff); // onLogOff sets LiveData values: main thread only
        }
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
     * asked to, forgets it when told not to, and leaves the stored choice when none is given.
     */
    public void login(final Application app, final String userName, Boolean rememberUserName, String password,
                      String tag, final LoginCallback callback, final PendingAction<?> updateAction) {
        PreferenceStore preferences = PreferenceStore.getInstance(app);
        if (rememberUserName != null) {
            preferences.setRememberUserName(rememberUserName);
            preferences.setLoginUserName(rememberUserName ? userName : "");
        }
        this.userName = userName;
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
                dispatchLogin(app, (LoginResponse) result.getResponse(), callback, updateAction);
            }
        });
    }

    /** Hands a sign-in answer to callback by the status the server gave; a forced update (3007) to updateAction. */
    private void dispatchLogin(final Application app, final LoginResponse response, final LoginCallback callback, PendingAction<?> updateAction) {
        int status = response != null && response.data != null ? response.data.status : 0;
        String message = ErrorCodeManager.getSharedInstance().getErrorMessage(status);
        switch (status) {
            case 200:
                // the supplier's LoginResponse reads hasEuaConsent as "show the consent": the terms are
                // accepted (accept_eua_url) before the sign-in goes on
                if (response.data.euaConsent != null && Boolean.TRUE.equals(response.data.euaConsent.hasEuaConsent)) {
                    response.data.euaConsent.hasEuaConsent = false;
                    callback.onLicenseAgreementRequired(response, () -> dispatchLogin(app, response, callback, updateAction));
                } else if ("Worker".equalsIgnoreCase(getRole())) {
                    // A worker's validate-worker answer (an information check that is due, diversity
                    // tracking) is known before the screen after sign-in is chosen.
                    observeOnce(new ValidateWorkerRequest(app, UserSession.class.getName()), new ValidateWorkerHandler(new ValidateWorkerCallback() {
                        @Override
                        public void onSuccess(ValidateWorkerResponse validation) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onError(Error error) {
                            callback.onError(error);
                        }
                    }, this, app));
                } else {
                    callback.onSuccess(response);
                }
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
            case 202:
            case 205:
            case 433:
            case 434:
                // ResetPasswordFragment's reasons: with the current password (202, 433) or without it
                callback.onPasswordResetRequired(status);
                break;
            case 3006:
                callback.onContactHelpdesk(message);
                break;
            case 3008:
                callback.onPasswordExpired(message);
                break;
            case 3014:
                callback.onLoginWarning(message);
                break;
            case 3015:
                callback.onSsoRequired();
                break;
            case 3016:
                callback.onGoogleAccountError(message);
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

    /** Delivers a finished result of a sign-in request: errors to callback, answers to dispatchLogin. */
    private Function1<ApiResult, Unit> loginHandler(final Application app, final LoginCallback callback, final PendingAction<?> updateAction) {
        return new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult result) {
                if (result.isError()) {
                    callback.onError(new Error(errorKind(result.getError()), messageFor(app, result.getError())));
                } else {
                    dispatchLogin(app, result.getResponse() instanceof LoginResponse ? (LoginResponse) result.getResponse() : null,
                            callback, updateAction);
                }
                return Unit.INSTANCE;
            }
        };
    }

    /** Signs in with the token the single sign-on page handed back (sso_login_url). */
    public void loginWithSsoToken(Application app, String ssoToken, String tag, LoginCallback callback, PendingAction<?> updateAction) {
        observeOnce(new SsoLoginResource(app, this, ssoToken, tag), loginHandler(app, callback, updateAction));
    }

    /** Signs in with a Google account's token (google_login_url). */
    public void completeLogin(Application app, String googleToken, String tag, LoginCallback callback, PendingAction<?> updateAction) {
        observeOnce(new GoogleLoginRequest(app, this, googleToken, tag), loginHandler(app, callback, updateAction));
    }

    /** Links the signed-in account to the Google account whose token this is (google_link_url). */
    public void requestNotice(Application app, String googleToken, String tag, GoogleLinkCallback callback) {
        observeOnce(new GoogleLinkRequest(app, this, googleToken, tag), new GoogleLinkResponseHandler(callback, this, app));
    }

    /** Unlinks the Google account of the signed-in person (google_unlink_url). */
    public void unlinkGoogleAccount(Application app, String tag, ErrorMessages.ResultCallback2<String> callback) {
        observeOnce(new GoogleUnlinkResource(app, this, tag), new GoogleUnlinkCallback(callback, this, app));
    }

    public void handleGoogleUnlink(Application app, GoogleAccountUnlinkResponse response, ErrorMessages.ResultCallback2<String> callback) {
        if (response != null && response.data != null && response.data.status == 200) {
            callback.onSuccess(ErrorCodeManager.getSharedInstance().getErrorMessage(200));
        } else {
            callback.onError(new Error(response != null && response.data != null ? response.data.status : 1,
                    response != null && response.data != null
                            ? ErrorCodeManager.getSharedInstance().getErrorMessage(response.data.status) : messageFor(app, null)));
        }
    }

    /** Saves the worker's notification choices and language (update_worker_settings_url), as a result stream. */
    public LiveData<ApiResult> updateSettings(Application app, boolean rejectedExpense, boolean rejectedTime,
            boolean timecardApproved, boolean outstandingTimecard, boolean mspNotification, boolean receiveJobInvites,
            boolean receivePushNotifications, String language, String tag) {
        return new UpdateWorkerSettingsRequest(app, this, rejectedExpense, rejectedTime, timecardApproved,
                outstandingTimecard, mspNotification, receiveJobInvites, receivePushNotifications, language, tag).getResponseLiveData();
    }

    /** Asks for the help desk's contacts (before or after sign-in); HelpDeskResource keeps a 200 answer here. */
    public void fetchHelpDesk(Application app, ErrorMessages.ResultCallback2<HelpDeskResponse> callback, String tag) {
        observeOnce(new HelpDeskResource(app, this, tag), new HelpDeskCallback(callback, this, app));
    }

    public void saveHelpDeskResponse(HelpDeskResponse response) {
        helpDesk = response;
    }

    /**
     * Signs in with the refresh token kept for biometric sign-in (finegerprint_auth_url). A refused
     * token means the biometric sign-in has expired.
     */
    public void loginWithFingerprint(final Application app, String tag, final LoginCallback callback, final PendingAction<?> updateAction) {
        observeOnce(new FingerprintAuthResource(app, this, tag), new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult result) {
                FingerprintAuthResponse response = result.getResponse() instanceof FingerprintAuthResponse
                        ? (FingerprintAuthResponse) result.getResponse() : null;
                if (result.isError()) {
                    callback.onError(new Error(errorKind(result.getError()), messageFor(app, result.getError())));
                } else if (response == null || response.loginResponse == null) {
                    callback.onBiometricExpired();
                } else {
                    SessionManager.INSTANCE.setFingerprintResponse(response);
                    saveLoginResponse(response.loginResponse, app);
                    dispatchLogin(app, response.loginResponse, callback, updateAction);
                }
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Asks for the refresh token that biometric sign-in uses, with the user's name and password
     * (refresh_token_generation_url), and keeps it.
     */
    public void loginWithPassword(final Application app, String userName, String password,
                                  final ErrorMessages.ResultCallback2<FingerprintAuthResponse> callback) {
        observeOnce(new RefreshTokenResource(app, this, userName, password, UserSession.class.getName()), new Function1<ApiResult, Unit>() {
            @Override
            public Unit invoke(ApiResult result) {
                FingerprintAuthResponse response = result.getResponse() instanceof FingerprintAuthResponse
                        ? (FingerprintAuthResponse) result.getResponse() : null;
                if (result.isError()) {
                    callback.onError(new Error(errorKind(result.getError()), messageFor(app, result.getError())));
                } else if (response != null && response.oAuth != null && response.oAuth.refreshToken != null) {
                    PreferenceStore.getInstance(app).setRefreshToken(response.oAuth.refreshToken);
                    callback.onSuccess(response);
                } else {
                    int status = response != null && response.data != null ? response.data.status : 0;
                    callback.onError(new Error(status, ErrorCodeManager.getSharedInstance().getErrorMessage(status)));
                }
                return Unit.INSTANCE;
            }
        });
    }

    /** Goes on with the sign-in already held (after an optional update was dismissed). */
    public void refreshSession(Application app, LoginCallback callback) {
        LoginResponse response = getLoginResponse();
        if (response != null) {
            callback.onSuccess(response);
        } else {
            callback.onError(new Error(0, messageFor(app, null)));
        }
    }

    /** Whether a signed-in session is held in this process. */
    public boolean hasActiveSession() {
        return isLoggedIn();
    }

    public void setSessionActive(Application app, boolean active) {
        new UserPreferenceManager(app).setLoggedIn(active);
    }

    /** Marks the signed-in state once a flow (password update, back from sign-in) settles it. */
    public void setAuthState(Application app, boolean authenticated) {
        setSessionActive(app, authenticated);
    }

    /** Signs out: the server ends the session (logout_url), it is cleared here, and with redirect the sign-in screen opens. */
    public void logout(Application app, boolean redirect) {
        observeOnce(new LogoutResource(app, this, UserSession.class.getName()), result -> Unit.INSTANCE);
        clearSession(app, redirect);
    }

    public void logout(Application app) {
        logout(app, false);
    }
}
