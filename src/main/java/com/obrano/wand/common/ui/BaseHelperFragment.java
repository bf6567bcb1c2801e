/*
 * Drives optional Google account linking, the rate and feedback prompts, help-desk caching, and
 * biometric and localization onboarding for the fragments built on it. checkAccountPermission is
 * the entry point: it clears stale link flags, may show a welcome dialog, and on consent asks for
 * contacts access with request code 13, which leads to connectAndFetch. That method connects
 * SignInHelper, gets a fresh token in connectWithCallback, and sends the token through
 * requestWithCallback, where ConnectCallback stores the link flags. Declining, cancelling, a
 * successful link and a failed link with a message all end in checkPendingNotice, which picks the
 * rate dialog or the feedback hook. The flags that connect these steps live in PreferenceStore.
 */
package com.obrano.wand.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obrano.wand.R;
import com.obrano.wand.account.dto.HelpDeskResponse;
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingDialogFragment;
import com.obrano.wand.account.fingerprint.BioMetricOnBoardingEventListener;
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog;
import com.obrano.wand.account.ui.AppFeedbackFragment;
import com.obrano.wand.common.dto.Error;
import com.obrano.wand.common.io.AppSettingsStore;
import com.obrano.wand.common.io.PreferenceStore;

import app.account.UserSession;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.PermissionUtils;
import signin.SignInHelper;

public class BaseHelperFragment extends BaseFragment {

    /**
     * Caches the response in preferences only while the help desk feature is on and the fragment
     * is attached; otherwise the response is dropped without notice.
     */
    private void storeHelpDeskResponse(HelpDeskResponse response) {
        if (UserSession.ApiClient.getInstance().isHelpDeskEnabled() && getActivity() != null) {
            PreferenceStore.getInstance(getActivity().getApplicationContext()).setContactHelpDeskDetails(response);
        }
    }
    /**
     * Offline it returns without any message. The progress shown here is hidden on both connection
     * outcomes before any dialog appears, and requestWithCallback later shows its own progress for
     * the request.
     */
    private void connectAndFetch() {
        if (!isNetworkAvailable()) {
            return;
        }
        showProgress(true, true);
        SignInHelper.obtain().connectWithListener(this, new SignInHelper.ConnectionListener() {
            @Override
            public void onConnected() {
                hideProgress();
                connectWithCallback(new UserSession.GoogleLinkCallback() {
                    @Override
                    public void onSuccess(String message) {
                        // The client is disconnected after either outcome, so the next attempt
                        // goes through connectWithListener again.
                        SignInHelper.obtain().disconnect();
                        // An empty server message falls back to the localized success text, and
                        // closing the dialog continues to checkPendingNotice.
                        UiUtils.showCustomDialogWithSequence(getActivity(), (TextUtils.isEmpty(message)) ? LocalizedLabels.INSTANCE.getGoogleSignInSuccessMessage(getActivity()) : message, getString(R.string.ok), "", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                checkPendingNotice(getActivity());
                            }
                        }, null, false);
                    }

                    @Override
                    public void onError(Error error) {
                        SignInHelper.obtain().disconnect();
                        // A null error or an empty message shows nothing, and the flow stops here
                        // without reaching checkPendingNotice. For example, a sign-in cancelled
                        // while online arrives from connectWithCallback as Error(1, null) and ends
                        // here silently.
                        String msg = error != null ? error.getMessage() : null;
                        if (!TextUtils.isEmpty(msg)) {
                            UiUtils.showCustomDialogWithSequence(getActivity(), msg, getString(R.string.ok), "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    checkPendingNotice(getActivity());
                                }
                            }, null, false);
                        }
                    }

                    // ConnectCallback handles warnings with its own retry dialog and does not
                    // forward them, so nothing reaches this method from that path.
                    @Override
                    public void onStatusMessage(String warning) {
                    }
                });
            }

            @Override
            public void onConnectionFailed() {
                hideProgress();
                // A failed connection shows a generic server error and ends the flow without
                // calling checkPendingNotice.
                UiUtils.showTwoButtonDialog(getActivity(), LocalizedStrings.INSTANCE.getGoogleServerErrorMessage(getActivity()), getString(R.string.ok), "", null, null);
            }
        });
    }

    /**
     * Offline, the Google account is signed out and the callback gets onError(null), which the
     * callback from connectAndFetch treats as silent. Online, the token goes to requestNotice
     * along with the runtime class name of the fragment, and ConnectCallback hides the progress
     * shown here.
     */
    private void requestWithCallback(String authToken, final UserSession.GoogleLinkCallback sessionCallback) {
        if (!isNetworkAvailable()) {
            SignInHelper.obtain().signOut(null);
            if (sessionCallback != null) {
                sessionCallback.onError(null);
            }
            return;
        }
        showProgress(true, true);
        UserSession.ApiClient.getInstance().requestNotice(getActivity().getApplication(), authToken, this.getClass().getName(), new ConnectCallback(this, sessionCallback));
    }

    /**
     * Only the positive button has a handler: it marks the app as rated and opens the store
     * listing. Declining records nothing.
     */
    private void showConfirmDialog(final AppSettingsStore appSettings, final Context context) {
        UiUtils.showRateAppDialog(context,
                LocalizedLabels.INSTANCE.getRateAppTitle(getActivity()),
                LocalizedLabels.INSTANCE.getRateAppSubTitle(getActivity()), LocalizedLabels.INSTANCE.getNoThanksButton(getActivity()), LocalizedLabels.INSTANCE.getRateNow(getActivity()), null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        appSettings.setAppRated(true);
                        UiUtils.openPlayStore(context);
                    }
                }, false);
    }

    /**
     * A missing settings store, or no notice being required, hands over to the feedback hook. When
     * a notice is required, only login counts 10 and 20 show the rate dialog. At 20 the app is
     * marked as rated at once, whatever the user picks. Any other count shows nothing, so a count
     * of 15 with a notice required does neither.
     */
    private void checkPendingNotice(Context context) {
        AppSettingsStore setting = AppSettingsStore.getInstance(context);
        if (setting != null) {
            if (UserSession.ApiClient.getInstance().isNoticeRequired(setting)) {
                int loginCount = setting.getAppLoginCount();
                if (loginCount == 10) {
                    showConfirmDialog(setting, context);
                } else if (loginCount == 20) {
                    showConfirmDialog(setting, context);
                    setting.setAppRated(true);
                }
            } else {
                notifyFeedbackActivity();
            }
        } else {
            notifyFeedbackActivity();
        }
    }

    /**
     * Only an activity that implements FeedbackListener is told; otherwise the request is dropped.
     */
    private void notifyFeedbackActivity() {
        if (getActivity() instanceof AppFeedbackFragment.FeedbackListener) {
            ((AppFeedbackFragment.FeedbackListener) getActivity()).onFeedbackRequested();
        }
    }

    /**
     * The alert is recorded as shown before the dialog is added, so the flag is set however the
     * dialog ends; clearOnboardingFlags reads it. The dismiss listener is attached only when one
     * is given.
     */
    private void showFingerprintDialog(DialogInterface.OnDismissListener onDestroyListener) {
        PreferenceStore.getInstance(getContext()).setFingerPrintAlertShown(true);
        FingerPrintAuthenticationDialog fragment = FingerPrintAuthenticationDialog.newInstance(2);
        fragment.setCancelable(false);
        if (onDestroyListener != null) {
            fragment.setDismissListener(onDestroyListener);
        }
        fragment.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * For a new user whose link was completed, both link flags are cleared so
     * checkAccountPermission offers the welcome dialog again. The Google client is connected only
     * to sign out and disconnect. If that connection fails, the account stays signed in but the
     * flags are still cleared.
     */
    private void resetPendingState() {
        PreferenceStore mSettings = PreferenceStore.getInstance(getActivity());
        if (mSettings.isGoogleSignInCompleted() && mSettings.isNewUser()) {
            mSettings.setGoogleSignInCompleted(false);
            mSettings.setGoogleSignInWelcome(false);
            SignInHelper.obtain().connectWithListener(this, new SignInHelper.ConnectionListener() {
                @Override
                public void onConnected() {
                    SignInHelper.obtain().signOut(null);
                    SignInHelper.obtain().disconnect();
                }

                @Override
                public void onConnectionFailed() {
                }
            });
        }
    }

    /**
     * Turns fingerprint off for a new user only when the fingerprint alert has already been shown.
     * All three flags must be set, otherwise nothing changes.
     */
    protected void clearOnboardingFlags() {
        if (PreferenceStore.getInstance(getContext()).isNewUser()) {
            if (PreferenceStore.getInstance(getContext()).isFingerPrintEnabled()) {
                if (PreferenceStore.getInstance(getContext()).isFingerPrintAlertShown()) {
                    PreferenceStore.getInstance(getContext()).setFingerPrintEnabled(false);
                    PreferenceStore.getInstance(getContext()).setFingerPrintAlertShown(false);
                }
            }
        }
    }

    /**
     * Only a response with status 200 is passed on, and storeHelpDeskResponse filters it further.
     * Errors are ignored, so any details cached earlier stay in place.
     */
    public void loadHelpDesk() {
        UserSession.ApiClient.getInstance().fetchHelpDesk(getActivity().getApplication(), new ErrorMessages.ResultCallback2<HelpDeskResponse>() {
            @Override
            public void onSuccess(HelpDeskResponse response) {
                if (response != null && response.getStatusCode() == 200) {
                    storeHelpDeskResponse(response);
                }
            }

            @Override
            public void onError(Error error) {
            }
        }, this.getClass().getName());
    }

    /**
     * Re-authenticates for a fresh token and hands it to requestWithCallback. A cancelled sign-in
     * becomes Error(1, ...) with no message when online and with the technical error text when
     * offline, so the callback from connectAndFetch shows a dialog only when offline.
     * onSignInRequired calls nothing.
     */
    protected void connectWithCallback(final UserSession.GoogleLinkCallback sessionCallback) {
        SignInHelper.obtain().reauthenticate(new SignInHelper.SignInCallback() {
            @Override
            public void onSuccess(String authToken) {
                requestWithCallback(authToken, sessionCallback);
            }

            @Override
            public void onError(Error error) {
                if (sessionCallback != null) {
                    sessionCallback.onError(error);
                }
            }

            @Override
            public void onSignInRequired() {
            }

            @Override
            public void onSignInCancelled() {
                if (sessionCallback != null) {
                    sessionCallback.onError(new Error(1, (NetworkUtils.isConnected(getActivity())) ? null : LocalizedLabels.INSTANCE.getTechnicalErrorMessage(getActivity())));
                }
            }
        });
    }

    /**
     * Stale link flags are reset first, so the check below sees the cleared state. The welcome
     * dialog appears only when Google sign-in is required and neither the completed flag nor the
     * welcome flag is set; otherwise the flow goes straight to checkPendingNotice.
     */
    protected void checkAccountPermission() {
        resetPendingState();
        final PreferenceStore mSettings = PreferenceStore.getInstance(getActivity());
        if (UserSession.ApiClient.getInstance().requiresGoogleSignIn() && !mSettings.isGoogleSignInCompleted() && !mSettings.isGoogleSignInWelcome()) {
            UiUtils.showCustomDialogWithCancel(getActivity(), LocalizedLabels.INSTANCE.getGoogleSignInWelcomeLabel(getActivity()), LocalizedLabels.INSTANCE.getGoogleSignInTextLabel(getActivity()), LocalizedLabels.INSTANCE.getEnableLabel(getActivity()), LocalizedLabels.INSTANCE.getNoThanksButton(getActivity())
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 13 is matched again in onRequestPermissionsResult,
                            // which also starts connectAndFetch on a grant.
                            PermissionUtils.requestPermission(getActivity(), "android.permission.GET_ACCOUNTS", 13, BaseHelperFragment.this, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    connectAndFetch();
                                }
                            });
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Declining and cancelling both set the welcome flag, so the dialog is
                            // not offered again until resetPendingState clears it.
                            mSettings.setGoogleSignInWelcome(true);
                            checkPendingNotice(getActivity());
                        }
                    }, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mSettings.setGoogleSignInWelcome(true);
                            checkPendingNotice(getActivity());
                        }
                    });
        } else {
            checkPendingNotice(getActivity());
        }

    }

    /**
     * The dialog is shown only when the fragment is attached, biometrics are enabled, a refresh
     * token is stored and the device can use biometrics. The shown flag is written before display.
     * If any condition fails, nothing is shown and the flag is left as it is.
     */
    protected void showBioMetricOnboarding(BioMetricOnBoardingEventListener eventListener) {
        if (getActivity() != null && UserSession.ApiClient.getInstance().isBiometricEnabled()) {
            String refreshToken = PreferenceStore.getInstance(getActivity()).getRefreshToken();
            if (!TextUtils.isEmpty(refreshToken) && DeviceUtils.canUseBiometrics(requireActivity().getApplication())) {
                PreferenceStore.getInstance(getContext()).setBioMetricOnBoardingShown(true);
                BioMetricOnBoardingDialogFragment fragment = new BioMetricOnBoardingDialogFragment();
                fragment.setCancelable(false);
                if (eventListener != null) {
                    fragment.setEventListener(eventListener);
                }
                fragment.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Same gating as showBioMetricOnboarding: biometrics allowed, a stored refresh token and
     * device support.
     */
    protected void showFingerprintPrompt(DialogInterface.OnDismissListener onDestroyListener) {
        if (getActivity() != null && UserSession.ApiClient.getInstance().isBiometricEnabled()) {
            String refreshToken = PreferenceStore.getInstance(getActivity()).getRefreshToken();
            if (!TextUtils.isEmpty(refreshToken) && DeviceUtils.canUseBiometrics(requireActivity().getApplication())) {
                showFingerprintDialog(onDestroyListener);
            }
        }
    }

    /**
     * Marks localization onboarding as shown before display; when the fragment is detached,
     * nothing is shown or recorded.
     */
    protected void showLocalizationDialog(Resettable resettable) {
        if (getActivity() != null) {
            PreferenceStore.getInstance(getContext()).setLocalizationOnBoardingShown(true);
            LocalizationOnBoardingDialogFragment fragment = new LocalizationOnBoardingDialogFragment();
            fragment.setCancelable(false);
            if (resettable != null) {
                fragment.setResettable(resettable);
            }
            fragment.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to SignInHelper, which was given this fragment in
        // connectWithListener.
        super.onActivityResult(requestCode, resultCode, data);
        SignInHelper.obtain().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 13 is the contacts request code from checkAccountPermission, and other codes are ignored
        // here. An empty grant array counts as a denial.
        if (requestCode == 13) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                connectAndFetch();
            } else {
                // Permanently denied: explain why contacts access is needed
                if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                    UiUtils.showDialogWithTitle(getActivity(), getString(R.string.contact_request_permission), getString(R.string.contact_denial_msg), getString(R.string.ok), "", null, null);
                }
            }
        }
    }
}
