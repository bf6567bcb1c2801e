/*
 * Receives the result of the notice request started in requestWithCallback, hides the progress,
 * then forwards the result to the caller's callback. Success stores the link flags, an error signs
 * the Google account out, and a warning offers a retry through RetryClickListener.
 */
package com.obrano.wand.common.ui;

import com.obrano.wand.R;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;

import app.account.UserSession;
import signin.SignInHelper;

class ConnectCallback implements UserSession.GoogleLinkCallback {

    /**
     * Both fields are package-visible so RetryClickListener can rerun the same request.
     */
    final BaseHelperFragment fragment;
    final UserSession.GoogleLinkCallback callback;

    ConnectCallback(BaseHelperFragment fragment, UserSession.GoogleLinkCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String message) {
        fragment.hideProgress();
        // These two flags stop checkAccountPermission from offering the welcome dialog again.
        PreferenceStore.getInstance(fragment.getActivity()).setGoogleSignInWelcome(true);
        PreferenceStore.getInstance(fragment.getActivity()).setGoogleSignInCompleted(true);
        // the link is this user's, not a previous user's that resetPendingState clears (isNewUser)
        PreferenceStore.getInstance(fragment.getActivity()).setUserId(PreferenceStore.getInstance(fragment.getActivity()).getUserId());
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    @Override
    public void onError(Error error) {
        fragment.hideProgress();
        SignInHelper.obtain().signOut(null);
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onStatusMessage(String warning) {
        fragment.hideProgress();
        // The warning is not forwarded to callback; a click on the button retries instead.
        UiUtils.showCustomDialogWithSequence(fragment.getActivity(), warning, fragment.getString(R.string.ok), "", new RetryClickListener(this), null, false);
    }
}
