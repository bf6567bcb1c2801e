package com.obrano.wand.common.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;

import app.labels.LocalizedStrings;
import app.util.NetworkUtils;

/**
 * Base of the app's fragments: wraps a screen's layout with a progress overlay, shows errors,
 * checks the network and records screen views and events.
 */
public class BaseFragment extends Fragment {

    /** The host activity that opens e-mailed links (password reset, approvals) found at sign-in. */
    public interface DeepLinkListener {
        void handleDeepLink(Uri uri);
    }

    /** The host activity that opens the screen an approval or billing link waits for after sign-in. */
    public interface NavigationHost {
        void openApprovalManager();

        void openBillingApproval();
    }


    private static final String TAG = "WandAnalytics";

    private View progressOverlay;
    private FrameLayout contentRoot;
    private TextView stateView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /** Whether the screen draws the page header; subclasses that carry one say so. */
    protected boolean hasPageHeader() {
        return false;
    }

    /**
     * Puts the screen's layout into a frame with a hidden progress overlay above it, and returns
     * the frame.
     */
    protected View wrapWithDrawer(View base) {
        FrameLayout frame = new FrameLayout(base.getContext());
        frame.addView(base, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout overlay = new FrameLayout(base.getContext());
        ProgressBar progressBar = new ProgressBar(base.getContext());
        overlay.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        overlay.setVisibility(View.GONE);
        frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressOverlay = overlay;
        TextView state = new TextView(base.getContext());
        state.setGravity(Gravity.CENTER);
        state.setVisibility(View.GONE);
        frame.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stateView = state;
        return frame;
    }

    /**
     * The screen's root: an empty frame that setContentView fills. Subclasses return this view and
     * hand their own layout to setContentView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentRoot = new FrameLayout(inflater.getContext());
        return contentRoot;
    }

    /** Puts the screen's layout, with its progress overlay, into the root from onCreateView. */
    protected void setContentView(View content) {
        if (contentRoot != null) {
            contentRoot.addView(wrapWithDrawer(content), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showProgress() {
        showProgress(true, true);
    }

    /**
     * Shows the progress overlay. A blocking overlay takes every touch, so the screen behind it
     * cannot be used until hideProgress.
     */
    public void showProgress(boolean visible, final boolean blocking) {
        if (progressOverlay == null) {
            return;
        }
        progressOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return blocking;
            }
        });
        progressOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void hideProgress() {
        if (progressOverlay != null) {
            progressOverlay.setVisibility(View.GONE);
        }
    }

    /** Ends a load: hides the progress and, when a title is given, shows it as the screen's title. */
    public void finishLoading(String title) {
        hideProgress();
        if (title != null && getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public boolean isNetworkAvailable() {
        return getActivity() != null && NetworkUtils.isConnected(getActivity());
    }

    /** True while the fragment is attached and its view is there to update. */
    protected boolean isViewActive() {
        return isAdded() && !isDetached() && getView() != null;
    }

    /** Hides the progress and shows the error's message; a null error or message shows nothing. */
    public void showError(Error error) {
        hideProgress();
        if (error != null) {
            showErrorView(error.getMessage());
        }
    }

    /** Like showError; with no error (the request was not sent, being offline) it shows the no-internet message. */
    public void showNetworkError(Error error) {
        hideProgress();
        if (error != null) {
            showErrorView(error.getMessage());
        } else if (getActivity() != null) {
            showErrorView(LocalizedStrings.instance.getNoInternetMessage(getActivity()));
        }
    }

    /**
     * Shows the message under its icon (0: none) in place of the content. With no message it
     * tells that the device is offline, or else that an unknown error happened.
     */
    public void showErrorState(String message, int icon) {
        hideProgress();
        if (stateView == null || getActivity() == null) {
            return;
        }
        if (message == null) {
            message = isNetworkAvailable() ? LocalizedStrings.instance.getAnUnknownErrorMessage(getActivity())
                    : LocalizedStrings.instance.getNoInternetMessage(getActivity());
        }
        stateView.setText(message);
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        stateView.setVisibility(View.VISIBLE);
    }

    public void showErrorState(String message) {
        showErrorState(message, 0);
    }

    protected void hideErrorState() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
    }

    protected void showEmptyView(String label, int drawable) {
        showErrorState(label, drawable);
    }

    protected void hideEmptyView() {
        hideErrorState();
    }

    /** A screen that listens for pulls gets them from its content's R.id.swipe_refresh_layout. */
    protected void setupSwipeRefresh(View contentView) {
        swipeRefreshLayout = contentView.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null && this instanceof SwipeRefreshLayout.OnRefreshListener) {
            swipeRefreshLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) this);
        }
    }

    /** Whether a pull starts a refresh. */
    protected void setRefreshEnabled(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /** Hides the refresh spinner once the reload is done. */
    protected void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void showErrorView(String message) {
        if (getActivity() == null || TextUtils.isEmpty(message)) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    protected boolean hasStorageAccess() {
        return getContext() != null && ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void logScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public void logEvent(String screenName, String category, String action) {
        Bundle event = new Bundle();
        event.putString("screen", screenName);
        event.putString("category", category);
        event.putString("action", action);
        Log.i(TAG, "event " + event);
    }
}
