package com.obrano.wand.account.sso.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import app.account.NetworkUtils;
import app.account.UserSession;
import app.config2.AppConfig;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LogManager;
import app.util.Logger;
import app.util3.CryptoUtils;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.obrano.wand.R;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse;
import com.obrano.wand.account.ui.LoginBaseFragment;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.UiUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SSOLoginFragment extends LoginBaseFragment {

    private WebView webView;
    /**
     * Pages left behind, most recent last; goBack pops from the end, and while the list is empty
     * the toolbar shows the back-to-app title and a left click ends the session.
     */
    private final List<String> urlHistory = new ArrayList<>();
    /**
     * First URL built by buildSsoUrl; it seeds currentUrl on a touch made while the history is
     * empty.
     */
    private String originalUrl;
    /**
     * Set by every touch on the web view and cleared once a different page finishes or goBack
     * runs, so loads that no touch started add no history entry.
     */
    private boolean navigating;
    private String currentUrl;
    /**
     * Last finished page under base_url, used as the logged URL when a redirect carries no token.
     */
    private String lastBasePageUrl;

    private final WebViewClient webViewClient = new WebViewClient() {
        boolean firstLoad = true; // flag to keep track of first load
        // Set when shouldOverrideUrlLoading reloads a URL after a page has already started; it
        // makes the next onPageFinished leave the spinner up once.
        boolean skipNextFinish = false;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Example: the first touch sets currentUrl to originalUrl A, then page B finishes, so
            // A is pushed, B becomes current and the toolbar title goes blank, because history is
            // now non-empty.
            if (navigating && !url.equals(currentUrl)) {
                urlHistory.add(currentUrl);
                currentUrl = url;
                navigating = false;

                // Check if url is empty and update toolbar
                boolean shouldBack = !isUrlHistoryEmpty();
                updateToolbar(!shouldBack);
            }

            // With no skip pending, firstLoad becomes true and the else branch hides the spinner;
            // with a skip pending, this finish only clears the flag and the spinner stays for the
            // reloaded URL.
            if (!skipNextFinish) {
                firstLoad = true;
            }
            // Hide spinner once loading has settled
            if (!firstLoad || skipNextFinish) {
                skipNextFinish = false;
            } else {
                hideProgress();
            }

            // Keep the web view hidden while pages of the app's own base url load
            String baseUrlPrefix = AppConfig.getInstance(SSOLoginFragment.this.getActivity()).getValue("base_url");
            // Such a page also becomes lastBasePageUrl, and showProgress runs again even if it was
            // just hidden above.
            if (url.startsWith(baseUrlPrefix)) {
                lastBasePageUrl = url;
                view.setVisibility(View.INVISIBLE);
                showProgress();
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Clearing firstLoad here is what lets a later overridden URL set skipNextFinish.
            firstLoad = false;
            showProgress();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            if (getActivity() != null) {
                // send response to log page service here
                LogManager.getOrCreate().log(getActivity().getApplication(),
                        new LogManager.LogItem.Builder(5002)
                                .setUrl(request.getUrl().toString(), false)
                                .setRequestHeaders(request.getRequestHeaders())
                                .setComment("Invalid SSO url")
                                .setResponse(buildErrorJson(error.getErrorCode(), error.getDescription().toString()))
                                .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", request.getUrl().toString(), error.getErrorCode())))
                                .build());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // Build a human-readable message for the dialog
            String message;
            // Untrusted and any other primary error share the untrusted text.
            switch (error.getPrimaryError()) {
                case SslError.SSL_EXPIRED:
                    message = LocalizedLabels.INSTANCE.getSslExpiredMessage(view.getContext());
                    break;
                case SslError.SSL_IDMISMATCH:
                    message = LocalizedLabels.INSTANCE.getSslIdMismatchMessage(view.getContext());
                    break;
                case SslError.SSL_NOTYETVALID:
                    message = LocalizedLabels.INSTANCE.getSslNotValidMessage(view.getContext());
                    break;
                case SslError.SSL_UNTRUSTED: // fall through
                default:
                    message = LocalizedLabels.INSTANCE.getSslUntrustedMessage(view.getContext());
                    break;
            }

            // The load is always refused, whatever the error; the dialog only informs, and its
            // button just dismisses it.
            handler.cancel();

            if (getActivity() != null) {
                UiUtils.showMessageNoNegative(getActivity(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
            }
        }

        // Redirects to the app's own scheme carry the login token
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Uri url = request.getUrl();

            // The query is stripped before logging, so the token parameter does not reach the
            // verbose log.
            Logger.verbose("SSO Redirection URL", url.buildUpon().clearQuery().build().toString());

            if (url.toString().startsWith("prowand://")) {
                handleRedirect(view, url);
                return true;
            } else {
                // Every other URL is loaded by the WebView itself and true is returned; a URL
                // arriving after a page has started sets skipNextFinish.
                if (!firstLoad) {
                    skipNextFinish = true; // set skipNextFinish to true after first load
                }

                firstLoad = false;
                view.loadUrl(request.getUrl().toString()); // load the URL in the WebView
                return true;
            }
        }

        // Older callback form; it writes the same 5002 log entry from the failing URL, error code
        // and description.
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            if (getActivity() != null) {
                // send response to log page service here
                LogManager.getOrCreate().log(getActivity().getApplication(),
                        new LogManager.LogItem.Builder(5002)
                                .setUrl(failingUrl, false)
                                .setComment("Invalid SSO url")
                                .setResponse(buildErrorJson(errorCode, description))
                                .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", failingUrl, errorCode)))
                                .build());
            }
        }
    };

    private boolean isUrlHistoryEmpty() {
        return urlHistory.size() == 0;
    }

    /**
     * Passed to login and to session refresh; onWaitForLogin registers the login receiver.
     */
    private final UserSession.LoginCallback loginCallback2 = new UserSession.LoginCallback() {

        @Override
        public void onWaitForLogin() {
            registerLoginReceiver();
        }

        @Override
        public void onSuccess(LoginResponse response) {

            logEvent("SSO Login screen", "SSO Login success", UserSession.currentSession.getRole());

            BaseFragment.NavigationHost activity = (BaseFragment.NavigationHost) getActivity();

            // Approval manager takes precedence over billing approval, and the spinner is hidden
            // here only when neither is required and onLoginSuccess runs.
            if (UserSession.currentSession.isApprovalManagerRequired()) {
                if (activity != null) {
                    activity.openApprovalManager();
                }
            } else if (UserSession.currentSession.isBillingApprovalRequired()) {
                if (activity != null) {
                    activity.openBillingApproval();
                }
            } else {
                hideProgress();
                onLoginSuccess();
            }
        }

        @Override
        public void onError(Error e) {
            hideProgress(); //hide spinner
            showError(e);
        }

        @Override
        public void onCancelled() {
            hideProgress(); //hide spinner
        }
    };

    /**
     * Example: history [A, B] with C current loads B, leaves [A] and makes B current; navigating
     * is cleared, so B's finish adds nothing. It returns false with empty history, so the caller
     * handles back itself.
     */
    public boolean goBack() {
        int numberOfHistoryEntries = urlHistory.size();
        if (numberOfHistoryEntries > 0) {
            navigating = false;
            webView.loadUrl(urlHistory.get(numberOfHistoryEntries - 1));
            currentUrl = urlHistory.remove(numberOfHistoryEntries - 1);

            if (isUrlHistoryEmpty()) {
                updateToolbar(true);
            }
            return true;
        }
        return false;
    }

    /**
     * True shows the back-to-app title and false a blank title; the right view is hidden in both
     * cases.
     */
    private void updateToolbar(boolean is) {

        if (is) {
            pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getBackToWandText(getContext()));
            pageHeaderView.setRightViewVisibility(false);
        } else {
            pageHeaderView.setTitle("");
            pageHeaderView.setRightViewVisibility(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The SSO flag is set before verifyOtp; clearSession resets it.
        PreferenceStore.getInstance(getActivity()).setSsoLoginStatus(true);
        // Call SSO service here for OTP verification
        verifyOtp();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("SSO Login screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SSO layout goes to wrapWithDrawer and initViews, but the view returned is the one
        // from the base class.
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.sso_login_fragment, container, false);
        wrapWithDrawer(view);
        initViews(view);

        return layoutView;
    }

    @Override
    protected void retryLogin() {
        if (getActivity() != null) {
            UserSession.currentSession.refreshSession(getActivity().getApplication(), loginCallback2);
        }
    }


    @Override
    public void onLeftClick() {
        // With no page to return to, the left button clears the SSO flag and email and logs out;
        // otherwise the base class handles it.
        if (isUrlHistoryEmpty()) {
            clearSession();
        } else {
            super.onLeftClick();
        }
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);

        pageHeaderView.setVisibility(View.VISIBLE);
        updateToolbar(true);

        webView = view.findViewById(R.id.sso_login_web_view);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // LOAD_NO_CACHE means each SSO page is fetched from the network rather than the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(webViewClient);

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the touch still reach the page. On a touch with empty
                // history, currentUrl takes originalUrl, so the first page finished after it
                // pushes the starting SSO page.
                navigating = true;
                if (urlHistory.isEmpty()) {
                    currentUrl = originalUrl;
                }
                return false;
            }
        });

    }


    /**
     * Example: (404, "Not found") gives {"data":{"status":404,"mesg":"Not found"}}; a
     * JSONException is printed and the object built so far is returned.
     */
    private String buildErrorJson(int statusCode, String description) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("status", statusCode);
            dataObj.put("mesg", description);
            jsonObject.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return JSONObjectInstrumentation.toString(jsonObject);
    }

    public static String extractToken(String v) {
        try {
            URI uri = new URI(v);
            String query = uri.getQuery();
            if (query != null) {
                String[] params = query.split("&");
                for (String param : params) {
                    String[] keyValue = param.split("=");
                    if (keyValue.length == 2 && keyValue[0].equals("token")) {
                        return keyValue[1];
                    }
                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }


    private void clearSession() {
        if (getActivity() != null) {
            PreferenceStore.getInstance(getActivity()).setSsoLoginStatus(false);
            PreferenceStore.getInstance(getActivity()).setSsoEmail(null);
            UserSession.currentSession.logout(getActivity().getApplication(), true);
        }
    }


    private void handleRedirect(WebView view, Uri url) {

        // A non-empty token starts login; null or empty falls to the error branch.
        String token = extractToken(url.toString());
        if (token != null && !token.isEmpty()) {
            loginWithSso(token);
        } else {
            // The error dialog's button later calls resetState. The log entry uses lastBasePageUrl
            // and code 8010 with the whole redirect URL, hashing lastBasePageUrl plus "8010".
            showError(new Error(0, LocalizedLabels.INSTANCE.getTechnicalErrorMessage(view.getContext())));
            // Log Error here
            HashMap<String, Object> params = new HashMap<>(2);
            params.put("status", -1);
            params.put("mesg", url);
            LogManager.getOrCreate().log(getActivity().getApplication(),
                    new LogManager.LogItem.Builder(5002)
                            .setUrl(lastBasePageUrl, false)
                            .setResponse(LogManager.formatErrorJson(8010, url.toString()))
                            .setComment("Parse error")
                            .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", lastBasePageUrl, 8010)))
                            .build());
        }
    }

    private void verifyOtp() {

        // Needs an attached activity; on success the page loads only while the view is active, and
        // a failure goes to showError.
        UserSession.currentSession.fetchSsoAccessUrl(getActivity().getApplication(), new ErrorMessages.ResultCallback2<SSOOTPVerificationResponse>() {
            @Override
            public void onError(Error error) {
                showError(error);
            }

            @Override
            public void onSuccess(SSOOTPVerificationResponse response) {
                if (isViewActive()) {
                    // Cache, history and cookies are cleared before the fresh SSO URL loads, and
                    // that URL is stored as originalUrl for the history logic.
                    webView.clearCache(true);
                    webView.clearHistory();
                    NetworkUtils.clearCookies(getActivity());
                    String accessUrl = response.data.accessUrl;
                    String ssoUrl = buildSsoUrl(accessUrl);
                    originalUrl = ssoUrl;
                    webView.loadUrl(ssoUrl);
                }
            }
        });

    }

    private String buildSsoUrl(String ssoUrl) {
        // For a null or empty address a default error is shown and "" is returned, which verifyOtp
        // then loads and stores.
        if (TextUtils.isEmpty(ssoUrl)) {
            Logger.debug("SSOLoginFragment", "SSO URL is null or empty");
            String errorMessage = ErrorCodeManager.getSharedInstance().getDefaultErrorMessage();
            showError(new Error(0, errorMessage));
            return "";
        }

        String baseUrl = AppConfig.getInstance(requireContext()).getValue("base_url");
        StringBuilder targetParam = new StringBuilder("&TargetResource=")
                .append(baseUrl)
                .append("/mobilessotest.jsp?request_uri=prowand");

        boolean hasQueryParam = ssoUrl.contains("?");
        StringBuilder urlBuilder = new StringBuilder(ssoUrl);
        if (!hasQueryParam) {
            urlBuilder.append("?").append(targetParam);
        } else {
            urlBuilder.append("&").append(targetParam.substring(1));
        }
        return urlBuilder.toString();
    }

    private void loginWithSso(String ssoToken) {
        if (isViewActive()) {
            // Both loginCallback2 and the inherited loginCallback are passed; nothing happens once
            // the view is inactive.
            UserSession.currentSession.loginWithSsoToken(getActivity().getApplication(), ssoToken, getClass().getName(), loginCallback2, loginCallback);
        }
    }

    private void resetState() {
        // verifyOtp is called before the history is cleared; its new page loads later, when the
        // access-URL fetch succeeds.
        verifyOtp();
        updateToolbar(true);
        urlHistory.clear();
    }

    @Override
    public void showError(Error error) {
        // A null error, a detached fragment or an empty message shows nothing and does not reset.
        if (error != null && getActivity() != null && !TextUtils.isEmpty(error.getMessage())) {
            // Code 1 goes to the base showError and resets at once; other codes show a dialog
            // whose button clears cookies and then resets.
            if (error.getCode() != 1) {
                UiUtils.showMessageNoNegative(getActivity(), error.getMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clear cache here
                        if (getActivity() != null) {
                            NetworkUtils.clearCookies(getActivity());
                        }
                        resetState();
                    }
                }, false);
            } else {
                super.showError(error);
                if (getActivity() != null) {
                    NetworkUtils.clearCookies(getActivity());
                }
                resetState();
            }
        }
    }
}
