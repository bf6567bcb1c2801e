/*
 * Shows a worker's tax information in a web page and lets the worker confirm it or report it as
 * wrong. Once the host activity exists, requestValidationInfo asks the service for the validation
 * state. A retry outcome leads to fetchTaxInfoUrl, which passes the first tax-info URL to
 * loadValidationUrl; that method loads the URL in the WebView with auth headers and a cookie. The
 * WebViewClient enables the accept and reject buttons when the page finishes, unless the shared
 * loadFailed flag was set by a certificate error, a legacy load error or a main-frame resource
 * error. Button taps submit the decision, and the host activity hears the outcome through
 * WorkerValidationListener.
 */
package com.obrano.wand.worker.accountvalidation.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.PageHeaderView;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.worker.dto.WorkerTaxInformationResponse;

import app.account.UserSession;
import app.account.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import app.labels.LocalizedLabels;
import app.labels.LogManager;
import app.labels.ErrorMessages;

import app.util3.CryptoUtils;

/**
 * Screen in the account flow whose host activity must implement WorkerValidationListener; this is
 * checked when the fragment attaches.
 */
public class WorkerInformationValidationFragment extends AccountBaseFragment
{
    /**
     * Callbacks to the host activity. onValidationComplete follows an accepted decision or a
     * validation success. onErrorDismissed follows the user closing an error dialog or the warning
     * alert.
     */
    public interface WorkerValidationListener
    {
        void onValidationComplete();

        void onErrorDismissed();
    }

    private WebView webView;
    private View parentLayout;
    /**
     * Set by an SSL error, by the legacy onReceivedError path, or by a resource error whose
     * request is for the main frame.
     */
    private boolean loadFailed;

    /**
     * Host activity callback, null before attach and after detach; the success callbacks check it
     * before use.
     */
    private WorkerValidationListener listener;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // A host that does not implement the interface fails here, with a message naming the
            // activity, rather than later at the first callback.
            listener = (WorkerValidationListener) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString() + " must implement worker fragment Listener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared on detach; callbacks that test listener for null then skip the notification.
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // fragmentView itself is not returned; it is handed to wrapWithDrawer, and the base
        // class's view is what this method returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        View fragmentView = inflater.inflate(R.layout.worker_validation_fragment, container, false);
        wrapWithDrawer(fragmentView);

        initViews(fragmentView);
        // The drawer is locked for as long as this screen is shown; nothing in this class unlocks
        // it.
        setDrawerLocked(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Starts the flow only once the activity exists, since the request needs
        // getActivity().getApplication().
        requestValidationInfo();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Reject sends false and accept sends true; taps on any other view id are ignored.
        if (id == R.id.reject_button)
        {
            submitDecision(false);
        }
        else if (id == R.id.accept_button)
        {
            submitDecision(true);
        }
    }

    private void submitDecision(boolean decision)
    {
        // Without network the decision is not submitted and no progress is shown.
        if (isNetworkAvailable())
        {
            showProgress(true, true);
            UserSession.ServiceHolder serviceHolder = UserSession.serviceHolder;
            serviceHolder.getService().submitDecisionRequest(getActivity().getApplication(), this.getClass().getName(), decision,
                    String.valueOf(serviceHolder.getService().getWorkerId()), new UserSession.ConfirmTaxInfoListener() {

                // A validation failure carries a plain message, shown in a dialog whose OK hands
                // control back through onErrorDismissed; other errors go to showError instead.
                @Override
                public void onValidationFailed(String error) {
                    hideProgress();
                    showErrorDialog(error);
                }

                @Override
                public void onError(@NonNull Error error) {
                    hideProgress();
                    showError(error);
                }

                @Override
                public void onSuccess(Object data) {
                    hideProgress();
                    if (listener != null)
                        listener.onValidationComplete();
                }
            });
        }
    }

    /**
     * This request does not call showProgress itself, so the indicator from requestValidationInfo
     * stays up until the page finishes, fails, or an error path hides it.
     */
    private void fetchTaxInfoUrl()
    {
        if (isNetworkAvailable())
        {
            UserSession.ServiceHolder serviceHolder = UserSession.serviceHolder;
            serviceHolder.getService().fetchTaxInfo(getActivity().getApplication(), this.getClass().getName(), String.valueOf(serviceHolder.getService().getWorkerId()), new ErrorMessages.ResultCallback2<WorkerTaxInformationResponse>()
            {

                @Override
                public void onError(@NonNull Error error)
                {
                    // Passing null still reveals the layout and header without loading anything,
                    // so the error appears over a visible screen.
                    hideProgress();
                    loadValidationUrl(null);
                    showError(error);
                }

                @Override
                public void onSuccess(WorkerTaxInformationResponse data) {
                    // Only the first item's taxInfoUrl is used; the response is expected to hold
                    // at least one item.
                    loadValidationUrl(data.data.item.get(0).taxInfoUrl);
                }
            });
        }
    }

    private void showErrorDialog(String message)
    {
        UiUtils.showMessageWithOk(getContext(), message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onErrorDismissed();
            }
        });
    }

    private void initViews(View view)
    {
        pageHeaderView.setTitle(LocalizedLabels.instance.getConfirmYourInformation(getContext()));
        pageHeaderView.setRightViewVisibility(false);
        parentLayout = view.findViewById(R.id.parent_layout);
        // The header stays hidden until loadValidationUrl makes it visible, so it first appears
        // together with the web content.
        pageHeaderView.setVisibility(View.GONE);
        webView = view.findViewById(R.id.web_view);
        final Button acceptButton = view.findViewById(R.id.accept_button);
        final Button rejectButton = view.findViewById(R.id.reject_button);

        rejectButton.setText(LocalizedLabels.instance.getWrongInformation(getContext()));
        acceptButton.setText(LocalizedLabels.instance.getConfirmLabel(getContext()));

        rejectButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        pageHeaderView.setLeftImage(R.drawable.ic_toolbar_back);

        // JavaScript is on for the loaded page, and pinch zoom works while the on-screen zoom
        // buttons stay hidden.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                hideProgress();
                // An error loading the page itself sets loadFailed and nothing here clears it, so
                // the buttons stay disabled, even though onPageFinished still fires after a failed
                // load.
                if (!loadFailed)
                {
                    acceptButton.setEnabled(true);
                    rejectButton.setEnabled(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The legacy callback marks the load as failed whatever resource failed, because
                // handleWebViewError sets the flag unconditionally.
                super.onReceivedError(view, errorCode, description, failingUrl);
                hideProgress();
                handleWebViewError(failingUrl, errorCode, description);
            }

            // Called for any resource answered with an HTTP error status; only the page's own
            // error blocks the buttons.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
            {
                super.onReceivedHttpError(view, request, errorResponse);
                hideProgress();
                // Passes the HTTP response and no WebResourceError, so the log records the status
                // code and reason phrase.
                handleWebResourceError(request, null, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
            {
                String message;
                // Each of the four recognised certificate problems maps to its own localized
                // message; any other primary error takes the default branch.
                switch (error.getPrimaryError())
                {
                    case SslError.SSL_UNTRUSTED:
                        message = LocalizedLabels.instance.getSslUntrustedMessage(getContext());
                        break;

                    case SslError.SSL_EXPIRED:
                        message = LocalizedLabels.instance.getSslExpiredMessage(getContext());
                        break;

                    case SslError.SSL_IDMISMATCH:
                        message = LocalizedLabels.instance.getSslIdMismatchMessage(getContext());
                        break;

                    case SslError.SSL_NOTYETVALID:
                        message = LocalizedLabels.instance.getSslNotValidMessage(getContext());
                        break;

                    default:
                        message = "";
                }

                // The load is stopped and the user is told about the certificate problem
                handler.cancel();
                // Setting the flag keeps onPageFinished from enabling the buttons; the dialog's OK
                // only closes it, and nothing retries the load.
                loadFailed = true;
                hideProgress();
                UiUtils.showMessageWithOk(view.getContext(), message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            // This overload reports failures for any resource the page requests, not only the main
            // document; a failing subresource is logged but does not set loadFailed.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                hideProgress();
                handleWebResourceError(request, error, null);
            }
        });
    }

    /**
     * Logs a failed load under code 5000 with the URL, the error code and description as JSON, and
     * an MD5 of the URL followed by the code. For example, a url of u with code 5 hashes the text
     * u5.
     */
    private void handleWebViewError(String url, int originalHttpErrorCode, String originalDescription)
    {
        loadFailed = true;
        LogManager.getOrCreate().log(getActivity().getApplication(),
                new LogManager.LogItem.Builder(5000)
                .setUrl(url, false)
                .setComment("Invalid worker information validation url")
                .setResponse(LogManager.formatErrorJson(originalHttpErrorCode, originalDescription))
                .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", url, originalHttpErrorCode)))
                .build());
    }

    private void handleWebResourceError(WebResourceRequest request, WebResourceError originalError, WebResourceResponse originalErrorResponse)
    {
        // OR-ing means a subresource failure leaves the flag as it was, while a main-frame failure
        // sets it and a later call cannot clear it.
        loadFailed |= request.isForMainFrame();
        // Stays empty only when neither an error nor a response is given; both callers here pass
        // one of them.
        String responseRep = "";

        if (originalError != null)
        {
            // The description is appended straight after the fixed text, with no separator between
            // them.
            responseRep = LogManager.formatErrorJson(originalError.getErrorCode(), "Url for loading web view is invalid" + originalError.getDescription());
        }
        else if (originalErrorResponse != null)
        {
            responseRep = LogManager.formatErrorJson(originalErrorResponse.getStatusCode(), "Url for loading web view is invalid" + originalErrorResponse.getReasonPhrase());
        }

        LogManager.getOrCreate().log(getActivity().getApplication(),
                new LogManager.LogItem.Builder(5000)
                .setUrl(request.getUrl().toString(), false)
                .setComment("Invalid worker information validation url")
                .setResponse(responseRep)
                .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", request.getUrl().toString(), 8004)))
                .build());
    }

    /**
     * Shows the layout and header in every case, then loads the URL only when it is non-null and
     * valid. Otherwise it just hides progress, and an invalid URL is also logged.
     */
    private void loadValidationUrl(String url)
    {
        parentLayout.setVisibility(View.VISIBLE);
        pageHeaderView.setVisibility(View.VISIBLE);
        if (url != null)
        {
            Map<String, String> headerMap = new HashMap<>();
            // Auth headers are computed for the URL before the locale query is appended, using the
            // current time in milliseconds.
            NetworkUtils.addAuthHeaders(getActivity().getApplication(), headerMap, url, System.currentTimeMillis());
            if (URLUtil.isValidUrl(url))
            {
                showProgress();
                url += "?locale=" + PreferenceStore.getInstance(getContext()).resolveLocale(true).getCode();

                // The Cookie value from the auth header map is also stored for the final URL and
                // flushed before loading, so requests made by the page itself to that site can
                // carry it.
                CookieManager.getInstance().setCookie(url, headerMap.get("Cookie"));
                CookieManager.getInstance().setAcceptCookie(true);
                CookieManager.getInstance().flush();
                webView.loadUrl(url, headerMap);
            }
            else
            {
                hideProgress();
                // An invalid URL is logged with code 8004 and never loaded, so onPageFinished
                // never runs for it.
                LogManager.getOrCreate().log(getActivity().getApplication(),
                        new LogManager.LogItem.Builder(5000)
                        .setUrl(url, false)
                        .setComment("Invalid worker information validation url")
                        .setResponse(LogManager.formatErrorJson(8004, "Invalid worker information validation url"))
                        .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", url, 8004)))
                        .build());
            }
        }
        else
        {
            hideProgress();
        }

    }

    /**
     * Asks the service for the worker's validation state. Progress shown here is not hidden on the
     * onRetry path, so it stays visible until the tax-info page finishes or fails.
     */
    private void requestValidationInfo()
    {
        if (isNetworkAvailable())
        {
            showProgress(true, true);
            UserSession.serviceHolder.getService().fetchValidationInfo(getActivity().getApplication(), this.getClass().getName(), new UserSession.ValidationCallback() {
                @Override
                public void onError(@NonNull Error error) {
                    hideProgress();
                    // An error here shows its message, and pressing OK always reports
                    // onErrorDismissed, leaving the next step to the host.
                    UiUtils.showMessageWithOk(getActivity(), error.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onErrorDismissed();
                        }
                    });
                }

                @Override
                public void onSuccess(Object data) {
                    hideProgress();
                    if (listener != null)
                        listener.onValidationComplete();
                }

                @Override
                public void onRetry() {
                    // A retry outcome moves on to loading the tax-information page for the worker
                    // to review.
                    fetchTaxInfoUrl();
                }

                @Override
                public void onWarning(@NonNull String warning)
                {
                    hideProgress();
                    // A warning is shown with a welcome title and a logout button label, and its
                    // click reports onErrorDismissed when a listener is attached.
                    UiUtils.showWorkerAlert(getActivity(), LocalizedLabels.instance.getWelcome(getContext()), warning, LocalizedLabels.instance.logoutLabel(getContext()), new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                            {
                                listener.onErrorDismissed();
                            }
                        }
                    }, false);
                }
            });

        }
    }
}
