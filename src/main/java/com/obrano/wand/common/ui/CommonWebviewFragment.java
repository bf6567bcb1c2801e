/*
 * Shows one URL in a WebView, taking the title, the URL and a source value from fragment
 * arguments. newInstance packs these, onCreate reads them back, and onCreateView builds the layout
 * and calls setupWebView, which configures the view and starts the load when online. A custom
 * WebViewClient keeps every navigation inside the same view, sends mailto links to a mail app, and
 * logs load, HTTP and invalid-URL failures through showLoadError. On destroy, the target fragment,
 * if one is set, receives RESULT_OK.
 */
package com.obrano.wand.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;

import app.account.UserSession;
import app.config2.AppConfig;
import app.labels.LocalizedLabels;
import app.labels.LogManager;
import app.util3.CryptoUtils;

public class CommonWebviewFragment extends AccountBaseFragment {
    private String title;
    private String webUrl;
    /**
     * Source value from the "from" argument. A value of 2 gives a content offset of 12 instead of
     * -1 and keeps the drawer unlocked.
     */
    private int fromSource;

    private void setupWebView(View contentView) {
        // A missing title shows as empty text.
        pageHeaderView.setTitle(title == null ? "" : title);
        pageHeaderView.setRightViewVisibility(false);
        pageHeaderView.setLeftImage(R.drawable.close_header_icon);
        WebView webView = contentView.findViewById(R.id.common_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        String LINK_PRIVACY_POLICY = AppConfig.getInstance(getActivity()).getValue("one_trust_privacy_policy_url");
        // Google Docs pages and the configured privacy-policy page start at the smallest scale,
        // which together with the wide viewport set below opens them zoomed out to the full page
        // width.
        if (webUrl.contains("docs.google.com") || webUrl.contains(LINK_PRIVACY_POLICY)) {
            webView.setInitialScale(1);
        }
        // Pinch zoom works without the on-screen zoom buttons.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(true);

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        CookieManager.getInstance().setAcceptCookie(true);
        // Clearing the cache, disk files included, makes each opening fetch the page again.
        webView.clearCache(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Set when a main-frame load fails and cleared before each new navigation. It stops
            // onPageFinished from reloading webUrl after the blank error page, which also has zero
            // content height and would otherwise bring back the failing load.
            private boolean mainFrameLoadFailed;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A page that finishes with zero content height triggers a fresh load of webUrl,
                // unless a main-frame load has failed.
                if (!mainFrameLoadFailed && webView.getContentHeight() == 0) {
                    webView.loadUrl(webUrl);
                }
                // Finishing about:blank leaves the progress alone, so the blank page loaded ahead
                // of a new URL in shouldOverrideUrlLoading does not end its spinner.
                if (!url.equalsIgnoreCase("about:blank")) {
                    hideProgress();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed main-frame page is replaced with a blank one and the failure is logged.
                // No dialog is shown.
                if (request.isForMainFrame()) {
                    mainFrameLoadFailed = true;
                    view.loadUrl("about:blank");
                }
                // Errors on subresources are logged as well, but they leave the page in place.
                String errorDescription = error.getDescription().toString();
                String url = request.getUrl().toString();
                showLoadError(url, error.getErrorCode(), errorDescription);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Any HTTP error status, for the page or for a subresource, is only logged with
                // its reason phrase, and the page stays.
                super.onReceivedHttpError(view, request, errorResponse);
                String reasonPhrase = errorResponse.getReasonPhrase();
                String url = request.getUrl().toString();
                showLoadError(url, errorResponse.getStatusCode(), reasonPhrase);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Other primary error types keep the empty message.
                String message = "";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = LocalizedLabels.INSTANCE.getSslUntrustedMessage(getContext());
                        break;
                    case SslError.SSL_EXPIRED:
                        message = LocalizedLabels.INSTANCE.getSslExpiredMessage(getContext());
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = LocalizedLabels.INSTANCE.getSslIdMismatchMessage(getContext());
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = LocalizedLabels.INSTANCE.getSslNotValidMessage(getContext());
                        break;
                }

                // The load is always cancelled, never allowed to proceed, and then the dialog
                // explains why.
                handler.cancel();
                UiUtils.showDialogWithTitle(view.getContext(), "", message, LocalizedLabels.okLabel(getContext()), "", null, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links open a mail app with the parsed recipient, subject, body and cc,
                // and the current page is then reloaded. With no activity, the link does nothing.
                if (url.startsWith("mailto:")) {
                    Activity activity = CommonWebviewFragment.this.getActivity();
                    if (activity != null) {
                        MailTo mt = MailTo.parse(url);
                        activity.startActivity(buildMailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc()));
                        view.reload();
                        return true;
                    }
                } else if (isNetworkAvailable()) {
                    mainFrameLoadFailed = false;
                    view.loadUrl("about:blank");
                    showProgress();
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // Offline or with no URL, nothing is loaded and no progress is shown. An invalid URL is
        // logged with code 8003 instead of being loaded.
        if (isNetworkAvailable()) {
            if (webUrl != null) {
                if (URLUtil.isValidUrl(webUrl)) {
                    showProgress();
                    webView.loadUrl(webUrl);
                } else {
                    showLoadError(webUrl, 8003, "Invalid web url");
                }
            }
        }
    }

    /**
     * Only logs and shows nothing to the user, and only while the fragment is attached. The digest
     * covers the URL and the status joined as text, so the URL "u" with status 503 hashes "u503".
     */
    private void showLoadError(String url, int statusCode, String reasonPhrase) {
        if (getActivity() != null && getActivity().getApplication() != null) {
            LogManager.getOrCreate().log(getActivity().getApplication(), new LogManager.LogItem.Builder(5000)
                    .setUrl(url, false).setComment("Invalid web url").setResponse(LogManager.formatErrorJson(statusCode, reasonPhrase))
                    .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", url, statusCode))).build());
        }
    }

    /**
     * EXTRA_EMAIL and EXTRA_CC take arrays, so each address is wrapped in one. The rfc822 type limits
     * the chooser to mail apps.
     */
    private static Intent buildMailIntent(String to, String subject, String body, String cc) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_CC, cc != null ? new String[]{cc} : null);
        emailIntent.setType("message/rfc822");
        return emailIntent;
    }

    /**
     * These keys must match the ones read in onCreate.
     */
    public static CommonWebviewFragment newInstance(String title, String web_url, int from) {
        CommonWebviewFragment fragment = new CommonWebviewFragment();
        Bundle args = new Bundle();
        args.putString("htext", title);
        args.putString("web_url", web_url);
        args.putInt("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentTopOffset() {
        return (fromSource == 2) ? 12 : -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // All three keys must be present; otherwise the fields keep their defaults: a null title
        // and URL and a source of 0.
        if (bundle.containsKey("htext") && bundle.containsKey("web_url")  && bundle.containsKey("from")) {
            fromSource = bundle.getInt("from");
            title = bundle.getString("htext");
            webUrl = bundle.getString("web_url");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated content goes to wrapWithDrawer, and the view from super is what gets
        // returned.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(com.obrano.wand.R.layout.common_webview_fragment, container, false);
        wrapWithDrawer(contentView);
        setupWebView(contentView);
        // The drawer is locked only when the menu feature is off and the source is not 2. For
        // example, with the menu off and a source of 2, the drawer stays unlocked.
        setDrawerLocked(!UserSession.ApiClient.getInstance().isMenuEnabled() && (fromSource != 2));
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The target fragment gets RESULT_OK with an empty intent whenever this fragment is
        // destroyed, however it was closed.
        if(getTargetFragment()!=null) {
            Intent intent=new Intent();
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        super.onDestroy();
    }
}
