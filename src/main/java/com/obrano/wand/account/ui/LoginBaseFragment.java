/*
 * Base for login screens that shares the handling after a login call. loginCallback turns optional
 * and forced update answers into dialogs, and dismissing an optional update calls the subclass's
 * retryLogin. loginReceiver waits once for the error-codes broadcast and then retries login or
 * shows a technical error. onLoginSuccess notifies the host and sends push-notification status
 * when the stored tracking time has passed. The next send is moved 30 days ahead only after a
 * non-null reply.
 */
package com.obrano.wand.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.manager.home.dto.PushNotificationTrackResponse;
import com.obrano.wand.manager.home.dto.TrackNotificationBody;
import com.obrano.wand.supplier.common.model.BaseResponse;

import app.account.UserSession;

import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

import app.util.DateUtils2;
import app.util.DeviceUtils;

public abstract class LoginBaseFragment extends AccountBaseFragment {

    /**
     * Package-private so subclasses in this package can call the host; null between onDetach and
     * the next onAttach.
     */
    LoginListener listener;

    /**
     * One-shot: unregisters itself on the first broadcast it acts on. It retries login only when
     * error codes are now loaded. A broadcast arriving while the fragment is not added is ignored,
     * and the receiver stays registered until onDetach.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && LoginBaseFragment.this.isAdded()) {
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
                if (ErrorCodeManager.getSharedInstance().hasErrorCodes()) {
                    retryLogin();
                } else {
                    showError(new Error(1, LocalizedLabels.INSTANCE.getTechnicalErrorMessage(getActivity())));
                }
            }
        }
    };

    /**
     * Raw-typed field shared with subclasses, which pass it to their login calls.
     */
    protected final UserSession.PendingAction loginCallback = new UserSession.PendingAction<LoginResponse>() {
        @Override
        public void onOptionalUpdate(BaseResponse response) {
            // When a post-login update is needed, the update dialog waits until onPostLoginUpdate
            // runs its completion. The default hook never calls it, so subclasses that can reach
            // this path must override it and call the completion.
            if (needsPostLoginUpdate()) {
                onPostLoginUpdate(new ErrorMessages.Completion() {
                    @Override
                    public void onComplete() {
                        hideProgress();
                        UiUtils.showCustomDialogWithSequence(getActivity(), LocalizedLabels.INSTANCE.getAppUpdateMessage(getActivity()),
                                LocalizedLabels.INSTANCE.getUpdateNowUpper(getActivity()),
                                LocalizedLabels.INSTANCE.getDismissUpper(getActivity()),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UiUtils.openPlayStore(getActivity());
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Dismissing the optional update goes straight into
                                        // retryLogin, so the login is repeated without asking for
                                        // input.
                                        retryLogin();
                                    }
                                }, false);
                    }
                });
                return;
            }
            hideProgress();
            UiUtils.showCustomDialogWithSequence(getActivity(), LocalizedLabels.INSTANCE.getAppUpdateMessage(getActivity()), LocalizedLabels.INSTANCE.getUpdateNowUpper(getActivity()), LocalizedLabels.INSTANCE.getDismissUpper(getActivity()), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.openPlayStore(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLogin();
                }
            }, false);
        }


        @Override
        public void onForceUpdate(String errorText) {
            hideProgress();
            // A forced update offers only the store action; no dismiss handler is passed, so login
            // cannot continue.
            UiUtils.showCustomDialogWithSequence(getActivity(), errorText, LocalizedLabels.INSTANCE.getUpdateNowUpper(getActivity()), "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.openPlayStore(getActivity());
                }
            }, null, false);
        }
    };

    private void trackNotificationIfNeeded() {
        PreferenceStore pref = PreferenceStore.getInstance(getActivity());
        // Sends only when the stored tracking time is already in the past.
        if (DateUtils2.isPast(pref.getTrackNotificationTime())) {
            sendPushTrack();
        }
    }

    /**
     * Builds the tracking body from stored preferences and the current session.
     * pushNotificationStatus is the string "true" or "false" from the system's notification
     * setting, and dtm is the current epoch milliseconds as text.
     */
    private void sendPushTrack() {
        PreferenceStore pref = PreferenceStore.getInstance(getActivity());
        TrackNotificationBody body = new TrackNotificationBody();
        body.dtm = String.valueOf(System.currentTimeMillis());
        body.userName = UserSession.serviceHolder.getService().getUserName();
        body.userId = String.valueOf(pref.getUserId());
        body.pushNotificationStatus = String.valueOf(NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
        body.deviceToken = pref.getDeviceId();
        body.userType = UserSession.serviceHolder.getService().getRole();
        body.platform = "Android";

        UserSession.serviceHolder.getService().trackPushNotification(getActivity().getApplication(), body, getClass().getName(), new ErrorMessages.ResultCallback2<PushNotificationTrackResponse>() {
            @Override
            public void onSuccess(PushNotificationTrackResponse response) {
                // A null response or an error leaves the old time in place, so the next successful
                // login tries again.
                if (response != null) {
                    PreferenceStore pref = PreferenceStore.getInstance(getActivity());
                    pref.setTrackNotificationTime(DateUtils2.daysFromNowMillis(30));
                }
            }

            @Override
            public void onError(Error error) {
            }
        });

    }

    /**
     * True only when an activity is present, the service has biometrics enabled and the device
     * supports them, and one more condition holds: the refresh token is empty, it has expired, or
     * the user is marked new.
     */
    boolean needsPostLoginUpdate() {
        return getActivity() != null && UserSession.serviceHolder.getService().isBiometricEnabled()
                && DeviceUtils.canUseBiometrics(requireActivity().getApplication()) && (TextUtils.isEmpty(PreferenceStore.getInstance(getActivity()).getRefreshToken()) || PreferenceStore.getInstance(getActivity()).isRefreshTokenExpired()
                || PreferenceStore.getInstance(getContext()).isNewUser());
    }

    /**
     * Hook run before the optional-update dialog when needsPostLoginUpdate is true; the dialog
     * appears only once completion.onComplete is called.
     */
    void onPostLoginUpdate(ErrorMessages.Completion completion) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        logScreen("Login");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement LoginListener.
        listener = (LoginListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onDetach() {
        // Unregisters the receiver in case the broadcast never arrived; the activity check
        // protects against a call after the activity is gone.
        listener = null;
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
        }
        super.onDetach();
    }

    /**
     * Called after the error codes arrive and when an optional update is dismissed; subclasses
     * repeat their login request here.
     */
    protected abstract void retryLogin();

    /**
     * Notifies the host first, then possibly sends the push-notification tracking call, which
     * needs getActivity to still return an activity.
     */
    protected void onLoginSuccess() {
        if (listener != null) {
            listener.onAuthRequired();
        }
        trackNotificationIfNeeded();

    }

    protected void registerLoginReceiver() {
        // Pair this with loginReceiver's own unregistration; registering again after it has fired
        // is needed to receive another broadcast.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, new IntentFilter("com.obrano.wand.errorcodes"));
    }

    /**
     * Login screens lock the drawer and hide the page header; subclasses calling this must do so
     * after the views exist.
     */
    protected void initViews(View parent) {
        setDrawerLocked(true);
        pageHeaderView.setVisibility(View.GONE);
    }

    /**
     * Implemented by the host activity of every login screen.
     */
    public interface LoginListener {
        void onAuthRequired();

        void onSessionExpired();

        void registerCallback(LoginCallback callback);
    }

    public interface LoginCallback {
        void onAccept();
        void onDecline();
    }
}
