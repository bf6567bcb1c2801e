/*
 * Login screen that collects a username and password, enables sign-in only when the input looks
 * complete, and starts the matching UserSession login for password, fingerprint, Google token or
 * session refresh. Each login path reports through the shared loginCallback, which hides progress
 * and sends the user to success, approval screens, password reset, security questions, license
 * agreement or an error dialog. When needsPostLoginUpdate() is true, most outcomes first run
 * onPostLoginUpdate and then continue from its completion. In onCreate, a view-intent launch ends
 * any running session, and onActivityCreated later forwards the intent's data as a deep link once.
 * The text watchers keep the sign-in, SSO and Google controls in step with the two input fields
 * after every edit.
 */
package com.obrano.wand.account.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.UserSession;
import app.labels.ErrorMessages;
import app.labels.ErrorCodeManager;
import app.labels.LocalizedLabels;
import passwordreset.PasswordResetManager;
import app.account2.SessionManager;
import signin.SignInHelper;
import app.util.DeviceUtils;
import app.util.PermissionUtils;

import com.google.android.gms.common.SignInButton;
import com.obrano.wand.R;
import com.obrano.wand.account.dto.LoginResponse;
import com.obrano.wand.account.fingerprint.FingerPrintAuthenticationDialog;
import com.obrano.wand.account.fingerprint.FingerprintAuthResponse;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordEnterUsernameFragment;
import com.obrano.wand.account.ui.views.LoginInputView;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.PendoHelper;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.supplier.account.login.ui.AccessErrorActivity;
import com.obrano.wand.supplier.account.login.ui.LicenseAgreementFragment;

import java.io.File;

/**
 * Both usernameTextWatcher and passwordTextWatcher call refreshLoginButtonState, so button state
 * is recomputed on every edit to either field.
 */
public class LoginFragment extends LoginBaseFragment {

    /**
     * Compared with the trimmed password length, so surrounding spaces do not count toward the
     * minimum.
     */
    private static final Integer MIN_PASSWORD_LENGTH = 8;
    private LoginInputView usernameInput;
    private LoginInputView passwordInput;
    private CheckBox rememberUserNameCheckBox;
    private Button loginButton;
    private Button signInWithSsoButton;
    private TextView errorText;
    private View googleSignInView;
    /**
     * Latches to true once focus leaves the password field while it is masked, and returns to
     * false only when onTextChanged clears the field.
     */
    private boolean passwordRevealed = false;
    /**
     * Length of the password text just before the latest edit, written by onBeforeTextChanged;
     * stays -1 until the first edit.
     */
    private int passwordLength = -1;
    private TextView fingerPrintLoginText;

    /**
     * Set in onCreate from the launching intent's action and read once in onActivityCreated, which
     * then resets it.
     */
    private boolean launchedFromViewIntent;
    /**
     * Read from the fragment arguments in onCreateView; when true, the deep link from the
     * launching intent is not forwarded.
     */
    private boolean forgotPasswordHandled;

    @Override
    void onPostLoginUpdate(final ErrorMessages.Completion completion) {
        // Logs in again with the current field values only to obtain a FingerprintAuthResponse,
        // which is stored in SessionManager for later use.
        UserSession.Companion.getInstance().loginWithPassword(getActivity().getApplication(),
            usernameInput.getText(), passwordInput.getText(), new ErrorMessages.ResultCallback2<FingerprintAuthResponse>() {
                @Override
                public void onSuccess(FingerprintAuthResponse result) {
                    FingerprintAuthResponse response = result;
                    SessionManager.INSTANCE.setFingerprintResponse(response);
                    // Completion runs on success and on error alike, so the caller's post-login
                    // flow always continues even when no fingerprint response is stored.
                    completion.onComplete();
                }

                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    completion.onComplete();
                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened through a link: end any running session first
        if (launchedFromViewIntent = "android.intent.action.VIEW".equals(getActivity().getIntent().getAction())) {
            // The assignment inside the condition above also stores the result in
            // launchedFromViewIntent, which onActivityCreated uses to decide whether to forward
            // the link.
            UserSession.Companion companion = UserSession.Companion;
            if (companion.getInstance().hasActiveSession()) {
                companion.getInstance().clearSession(getActivity().getApplication());
                companion.getInstance().setSessionActive(getActivity().getApplication(), false);
                PendoHelper.Companion.getFactory().endSession(getActivity().getApplication());
            }
        }
        // Runs on every creation, whether or not the fragment was opened from a link.
        ErrorCodeManager.getSharedInstance().setContext(getActivity().getApplication());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view returned to the framework is baseView from the superclass; the inflated login
        // layout is handed to wrapWithDrawer and all field lookups in initViews use that layout.
        View baseView = super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.account_login_fragment, container, false);
        wrapWithDrawer(view);

        final Bundle bundle = getArguments();

        if (bundle != null) {
            // A missing key reads as false, so the deep link is forwarded unless the caller
            // explicitly set the flag.
            forgotPasswordHandled = bundle.getBoolean("IS_FORGOT_PASSWORD_HANDLED");
        }
        initViews(view);
        return baseView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clearing the flag before handling makes the link go to the host only once for this
        // fragment instance, even if this callback runs again.
        if (launchedFromViewIntent && !forgotPasswordHandled) {
            launchedFromViewIntent = false;
            Intent intent = getActivity().getIntent();
            // Intents carrying the supplier extra set to true are not forwarded; a missing extra
            // counts as false.
            if (intent != null && !intent.getBooleanExtra(AccountActivity.IS_FROM_SUPPLIER_KEY, false)) {
                handleDeepLink(intent.getData());
            }
        }

        // Checked after the views exist because it may reveal fingerPrintLoginText, which
        // initViews looks up.
        showFingerprintLoginIfAvailable();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases this fragment from SignInHelper while it is paused; a Google sign-in started
        // later calls connectWithListener with this fragment again.
        SignInHelper.obtain().stopManaging(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any progress indicator still showing is removed when the screen stops, whatever login
        // step is pending.
        hideProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 13 matches the request code passed in requestAccountsPermission. An empty result array
        // means the request was interrupted.
        if (requestCode == 13 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            signInWithGoogle();
        }
    }

    /**
     * The username is blanked and then restoreSavedUsername refills it, so a remembered username
     * survives this reset and only the password stays empty.
     */
    private void clearInputs() {
        if (usernameInput != null) {
            usernameInput.setText(null);
        }
        if (passwordInput != null) {
            passwordInput.setText(null);
        }
        restoreSavedUsername();
    }

    private void handleDeepLink(Uri uri) {
        // The host activity must implement DeepLinkListener, or this cast throws
        // ClassCastException; a null activity just skips the call.
        BaseFragment.DeepLinkListener host = (BaseFragment.DeepLinkListener) getActivity();
        if (host != null) {
            host.handleDeepLink(uri);
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.login_btn) {
            // Each branch matches a view id that initViews registered with this fragment as click
            // listener.
            signIn();
        } else if (id == R.id.google_signin_btn) {
            requestAccountsPermission();
        } else if (id == R.id.sign_in_with_sso_btn) {
            logEvent("Login", "SSO Sign In tapped", "");
            startSsoSignIn();
        } else if (id == R.id.forgot_pwd_btn) {
            logEvent("Login", "Login Forgot Password Button Tapped", "");
            UiUtils.hideKeyboard(getActivity(), passwordInput);
            // onSessionExpired is called and the inputs are cleared only when a listener is
            // attached; otherwise the tap just hides the keyboard and logs the event.
            if (listener != null) {
                listener.onSessionExpired();
                clearInputs();
            }
        } else if (id == R.id.finger_print_login) {
            showFingerprintDialog();
        }
    }

    private final LoginInputView.TextChangeListener usernameTextWatcher = new LoginInputView.TextChangeListener() {
        @Override
        public void onTextChanged() {
            refreshLoginButtonState();
            // A blank or whitespace-only username disables the remember checkbox and unchecks it,
            // for example "   " trims to empty and turns it off.
            rememberUserNameCheckBox.setEnabled(!usernameInput.getText().trim().isEmpty());
            if (usernameInput.getText().trim().isEmpty()) {
                rememberUserNameCheckBox.setChecked(false);
            }
            // Each field's watcher asks the other field to reapply its stroke colors, so both
            // fields are updated after any edit.
            passwordInput.applyStrokeColors();
        }

        @Override
        public void onSubmit() {
            // Unlike the sign-in button, keyboard submit only needs both fields non-empty and does
            // not check MIN_PASSWORD_LENGTH.
            if (!TextUtils.isEmpty(usernameInput.getText()) && !TextUtils.isEmpty(passwordInput.getText())) {
                signIn();
            }
        }

        @Override
        public void onFocusChanged(boolean hasFocus) {

        }

        @Override
        public void onBeforeTextChanged(CharSequence charSequence) {

        }
    };

    private final LoginInputView.TextChangeListener passwordTextWatcher = new LoginInputView.TextChangeListener() {
        @Override
        public void onTextChanged() {
            // Deleting from a flagged masked password clears the whole field
            if (passwordLength > passwordInput.getText().length() && passwordRevealed && isPasswordMasked()) {
                passwordInput.setText("");
                passwordRevealed = false;
            }
            refreshLoginButtonState();
            // The visibility toggle is available only while the password field holds text.
            passwordInput.setPasswordVisibilityToggleEnabled(!TextUtils.isEmpty(passwordInput.getText()));
            usernameInput.applyStrokeColors();
            refreshPasswordToggleDescription();
        }

        @Override
        public void onSubmit() {
            if (!TextUtils.isEmpty(usernameInput.getText()) && !TextUtils.isEmpty(passwordInput.getText())) {
                signIn();
            }
        }

        @Override
        public void onFocusChanged(boolean hasFocus) {
            if (!passwordRevealed) {
                // Once true the guard above stops further updates, so regaining or losing focus
                // later does not change the flag until the field is cleared.
                passwordRevealed = !hasFocus && isPasswordMasked();
            }
        }

        @Override
        public void onBeforeTextChanged(CharSequence charSequence) {
            // Records the length before the change so onTextChanged can tell a deletion from an
            // insertion.
            passwordLength = charSequence.length();
        }
    };

    private void signIn() {
        // Keyboard and previous error text are dismissed right away, while the network login is
        // posted 300 ms later through the password view's message queue.
        UiUtils.hideKeyboard(getActivity(), passwordInput);
        errorText.setVisibility(View.GONE);
        logEvent("Login", "Sign In Tapped", "");
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                performLogin();
            }
        }, 300);
    }

    private void showFingerprintDialog() {
        FingerPrintAuthenticationDialog fingerPrintAuthenticationDialog =
            FingerPrintAuthenticationDialog.newInstance(1);
        // Not cancelable, so the dialog closes only through its own controls.
        fingerPrintAuthenticationDialog.setCancelable(false);
        fingerPrintAuthenticationDialog.setFingerPrintLoginListener(
            new FingerPrintAuthenticationDialog.FingerPrintLoginListener() {
                @Override
                public void onAuthenticated() {
                    // Without a network nothing happens and no message is shown.
                    if (isNetworkAvailable()) {
                        ErrorCodeManager.getSharedInstance().loadIfNeeded(getActivity().getApplication());
                        loginButton.setEnabled(false);
                        showProgress(true, true);
                        UserSession.Companion.getInstance().loginWithFingerprint(getActivity().getApplication(),
                            getClass().getName(), loginCallback, LoginFragment.super.loginCallback);
                        // The button is re-enabled as soon as loginWithFingerprint returns, not
                        // when a callback arrives.
                        loginButton.setEnabled(true);
                    }
                }
            });
        fingerPrintAuthenticationDialog.show(getActivity().getSupportFragmentManager(), "");
    }


    private void requestAccountsPermission() {
        if (isNetworkAvailable()) {
            // Progress shows before the permission prompt; the result arrives either through the
            // onGranted callback or through onRequestPermissionsResult with request code 13.
            showProgress(true, true);
            PermissionUtils.requestPermission(getActivity(),
                "android.permission.GET_ACCOUNTS", 13, this,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        signInWithGoogle();
                    }
                });
        } else {
            // Offline, only a technical error banner is shown and no permission is requested.
            UiUtils.showConfirmationBanner(getActivity(),
                LocalizedLabels.INSTANCE.getTechnicalErrorMessage(getActivity()),
                R.drawable.icn_error_red, 0);
        }
    }


    private void performLogin() {
        // Offline, the tap does nothing beyond what signIn already did; no banner appears on this
        // path.
        if (isNetworkAvailable()) {
            ErrorCodeManager.getSharedInstance().loadIfNeeded(getActivity().getApplication());
            loginButton.setEnabled(false);
            showProgress(true, true);
            // Passes both this class's loginCallback and the field of the same name in
            // LoginBaseFragment, which this one hides by name, so both receive the outcome.
            UserSession.Companion.getInstance().login(getActivity().getApplication(),
                usernameInput.getText(), rememberUserNameCheckBox.isChecked(), passwordInput.getText(),
                getClass().getName(), loginCallback, LoginFragment.super.loginCallback);
            // Re-enabled immediately after login returns; onInvalidCredentials can later disable
            // it again.
            loginButton.setEnabled(true);
        }
    }

    private void signInWithGoogle() {
        // Connects first and only then requests a token; every outcome except success-after-detach
        // ends with disconnect.
        SignInHelper.obtain().connectWithListener(this, new SignInHelper.ConnectionListener() {
            @Override
            public void onConnected() {
                ErrorCodeManager.getSharedInstance().loadIfNeeded(getActivity().getApplication());
                SignInHelper.obtain().signIn(new SignInHelper.SignInCallback() {
                    @Override
                    public void onSignInRequired() {
                        // After disconnecting, the OK button runs disconnectGoogle, which
                        // reconnects to sign out and hides the Google button.
                        SignInHelper.obtain().disconnect();
                        UiUtils.showCustomDialogWithSequence(getActivity(),
                            LocalizedLabels.INSTANCE.getGoogleSignInAgainMessage(getActivity()),
                            LocalizedLabels.okLabel(getActivity()), "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    disconnectGoogle();
                                }
                            }, null, false);
                    }

                    @Override
                    public void onSignInCancelled() {
                        hideProgress();
                        SignInHelper.obtain().disconnect();
                    }

                    @Override
                    public void onSuccess(String googleToken) {
                        SignInHelper.obtain().disconnect();
                        // The token is used only if the fragment is still attached, since
                        // completeLogin needs the Application from the activity.
                        if (getActivity() != null) {
                            UserSession.Companion.getInstance().completeLogin(getActivity().getApplication(),
                                googleToken, getClass().getName(), loginCallback, LoginFragment.super.loginCallback);
                        }
                    }

                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {
                        hideProgress();
                        SignInHelper.obtain().disconnect();
                        UiUtils.showConfirmationBanner(getActivity(), error.getMessage(),
                            R.drawable.icn_error_red, 0);
                    }
                });
            }

            @Override
            public void onConnectionFailed() {
                hideProgress();
                UiUtils.showConfirmationBanner(getActivity(),
                    LocalizedLabels.INSTANCE.getTechnicalErrorMessage(getContext()),
                    R.drawable.icn_error_red, 0);
            }
        });
    }

    private void startSsoSignIn() {
        if (listener != null) {
            // Registering the callback is all this method does here; onAccept hides progress and
            // onDecline shows it, and with no listener attached nothing happens.
            listener.registerCallback(new LoginBaseFragment.LoginCallback() {
                @Override
                public void onAccept() {
                    hideProgress();
                }

                @Override
                public void onDecline() {
                    showProgress(true, true);
                }
            });
        }
    }

    @Override
    protected void retryLogin() {
        if (getActivity() != null) {
            // Only this class's loginCallback is passed here, not the one from LoginBaseFragment.
            UserSession.Companion.getInstance().refreshSession(getActivity().getApplication(), loginCallback);
        }
    }

    private void openForgotPasswordEnterUsername() {
        // Navigation is skipped when there is no fragment manager or its state is already saved,
        // since a replace then would not be allowed.
        if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
            FragmentNavigator
                .replaceFragmentWithBackStack(getFragmentManager(), android.R.id.content, new ForgotPasswordEnterUsernameFragment());
        }
    }

    /**
     * Shared by every login path in this fragment; each handler decides whether to hide progress
     * and where to navigate.
     */
    private final UserSession.LoginCallback loginCallback = new UserSession.LoginCallback() {
        @Override
        public void onSuccess(LoginResponse response) {
            // After a post-login update only billing approval is checked; the direct branch below
            // checks approval manager first, then billing approval, then succeeds.
            if (needsPostLoginUpdate()) {
                onPostLoginUpdate(new ErrorMessages.Completion() {
                    @Override
                    public void onComplete() {
                        hideProgress();
                        // A host that is not a NavigationHost makes this cast throw; a null host
                        // skips the approval screen and nothing else runs.
                        BaseFragment.NavigationHost host = (BaseFragment.NavigationHost) getActivity();
                        if (UserSession.Companion.getInstance().isBillingApprovalRequired()) {
                            if (host != null) {
                                host.openBillingApproval();
                            }
                        } else {
                            onLoginSuccess();
                        }
                    }
                });
            } else {
                hideProgress();
                BaseFragment.NavigationHost host = (BaseFragment.NavigationHost) getActivity();
                if (UserSession.Companion.getInstance().isApprovalManagerRequired()) {
                    if (host != null) {
                        host.openApprovalManager();
                    }
                } else if (UserSession.Companion.getInstance().isBillingApprovalRequired()) {
                    if (host != null) {
                        host.openBillingApproval();
                    }
                } else {
                    onLoginSuccess();
                }
            }
        }

        @Override
        public void onCancelled() {
            hideProgress();
        }

        @Override
        public void onSecurityQuestionsRequired(String message) {
            if (needsPostLoginUpdate()) {
                onPostLoginUpdate(new ErrorMessages.Completion() {
                    @Override
                    public void onComplete() {
                        // Already logged in per PasswordResetManager goes straight to success;
                        // otherwise the back stack is cleared and the security questions screen
                        // replaces it.
                        if (PasswordResetManager.INSTANCE.isLoggedIn(getActivity())) {
                            onLoginSuccess();
                        } else if (getFragmentManager() != null) {
                            hideProgress();
                            FragmentNavigator.popAllAndReplace(
                                getFragmentManager(),
                                android.R.id.content,
                                SetSecurityQuestionsFragment.newInstance(1)
                            );
                        }
                    }
                });
            } else {
                if (PasswordResetManager.INSTANCE.isLoggedIn(getActivity())) {
                    onLoginSuccess();
                } else if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
                    hideProgress();
                    FragmentNavigator.popAllAndReplace(
                        getFragmentManager(), android.R.id.content, SetSecurityQuestionsFragment.newInstance(1));
                }
            }
        }

        @Override
        public void onError(com.obrano.wand.common.dto.Error error) {
            hideProgress();
            UiUtils.showConfirmationBanner(getActivity(), error.getMessage(),
                R.drawable.icn_error_red, 0);
        }

        @Override
        public void onAccessError(String message, Boolean resetPassword) {
            // Opens AccessErrorActivity with the server message and whether a password reset is
            // offered; ERROR_TYPE 2 here and 1 for locked accounts lets that screen tell the cases
            // apart.
            Intent intent = new Intent(getContext(), AccessErrorActivity.class);
            intent.putExtra("message", message);
            intent.putExtra("resetPassword", resetPassword);
            intent.putExtra("ERROR_TYPE", 2);
            getContext().startActivity(intent);
        }

        @Override
        public void onAccountLocked(String message) {
            Intent intent = new Intent(getContext(), AccessErrorActivity.class);
            intent.putExtra("message", message);
            // A locked account always offers a password reset, unlike onAccessError, which passes
            // the server's flag.
            intent.putExtra("resetPassword", true);
            intent.putExtra("ERROR_TYPE", 1);
            getContext().startActivity(intent);
        }

        @Override
        public void onContactHelpdesk(String message) {
            hideProgress();
            UiUtils.showSimpleDialog(getActivity(), message,
                LocalizedLabels.INSTANCE.getContactHelpdeskCaps(getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The help desk screen is pushed on the back stack, so back returns to
                        // login.
                        if (getFragmentManager() != null) {
                            FragmentNavigator.replaceFragmentWithBackStack(getFragmentManager(),
                                android.R.id.content, new LoginHelpDeskFragment());
                        }
                    }
                });
        }

        @Override
        public void onPasswordExpired(String message) {
            // Both branches show the same reset-password dialog; the first waits for
            // onPostLoginUpdate to finish before showing it.
            if (needsPostLoginUpdate()) {
                onPostLoginUpdate(new ErrorMessages.Completion() {
                    @Override
                    public void onComplete() {
                        hideProgress();
                        UiUtils.showCustomDialogWithSequence(getActivity(), message,
                            LocalizedLabels.INSTANCE.getResetPasswordUpperLabel(getContext()),
                            "", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    openForgotPasswordEnterUsername();
                                }
                            }, null, false);
                    }
                });
            } else {
                hideProgress();
                UiUtils.showCustomDialogWithSequence(getActivity(), message,
                    LocalizedLabels.INSTANCE.getResetPasswordUpperLabel(getContext()),
                    "", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openForgotPasswordEnterUsername();
                        }
                    }, null, false);
            }
        }

        @Override
        public void onMessage(String message) {
            hideProgress();
            UiUtils.showMessageWithOk(getContext(), message, null);
        }

        @Override
        public void onGoogleAccountError(String message) {
            hideProgress();
            UiUtils.showSimpleDialog(getActivity(), message,
                LocalizedLabels.okLabel(getContext()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        disconnectGoogle();
                    }
                });
        }

        @Override
        public void onInvalidCredentials(com.obrano.wand.common.dto.Error error) {
            hideProgress();
            // Both fields are marked and the button stays disabled until the next text change
            // re-runs refreshLoginButtonState.
            usernameInput.setError();
            passwordInput.setError();
            loginButton.setEnabled(false);
            errorText.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoginWarning(String message) {
            if (needsPostLoginUpdate()) {
                onPostLoginUpdate(new ErrorMessages.Completion() {
                    @Override
                    public void onComplete() {
                        hideProgress();
                        UiUtils.showCustomDialogWithSequence(getActivity(),
                            message, LocalizedLabels.okLabel(getActivity()), "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Success is reached only after the user acknowledges the
                                    // warning.
                                    onLoginSuccess();
                                }
                            }, null, false);
                    }
                });
            } else {
                hideProgress();
                UiUtils.showCustomDialogWithSequence(getActivity(),
                    message, LocalizedLabels.okLabel(getActivity()), "",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onLoginSuccess();
                        }
                    }, null, false);
            }

        }

        @Override
        public void onPasswordResetRequired(int value) {
            // value is passed to ResetPasswordFragment along with the constant 1; the update
            // branch checks only for a fragment manager, the other also for unsaved state.
            if (needsPostLoginUpdate()) {
                onPostLoginUpdate(new ErrorMessages.Completion() {
                    @Override
                    public void onComplete() {
                        if (getFragmentManager() != null) {
                            FragmentNavigator.popAllAndReplace(getFragmentManager(), android.R.id.content,
                                ResetPasswordFragment.newInstance(value, 1));
                        }
                    }
                });
            } else {
                if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
                    FragmentNavigator.popAllAndReplace(getFragmentManager(), android.R.id.content,
                        ResetPasswordFragment.newInstance(value, 1));
                }
            }
        }

        @Override
        public void onBiometricExpired() {
            hideProgress();
            UiUtils.showBiometricExpiredDialog(getActivity());
        }

        @Override
        public void onLicenseAgreementRequired(LoginResponse loginResponse, UserSession.AcceptCallback acceptCallback) {
            // acceptCallback is handed to the license screen, which takes over the rest of the
            // login once the user responds.
            LicenseAgreementFragment licenseFragment =
                LicenseAgreementFragment.Companion.newInstance(loginResponse, acceptCallback);
            FragmentNavigator.popAndReplaceWithBackStack(getActivity().getSupportFragmentManager(),
                android.R.id.content, licenseFragment);
        }

        @Override
        public void onSsoRequired() {
            // Same path as tapping the SSO button.
            startSsoSignIn();
        }
    };

    /**
     * True only when the edit text exists and currently uses a PasswordTransformationMethod; a
     * null edit text or other transformation counts as revealed.
     */
    private Boolean isPasswordMasked() {
        TextView editText = passwordInput.getEditText();
        return editText != null
            && editText.getTransformationMethod() != null
            && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    private void showFingerprintLoginIfAvailable() {
        // The entry is shown only when a refresh token is stored, the fragment manager state is
        // not saved, fingerprint login is enabled in preferences and the device supports
        // biometrics; this method never hides it.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance(getActivity()).getRefreshToken())
            && getActivity() != null && !getActivity().getSupportFragmentManager().isStateSaved()
            && PreferenceStore.getInstance(getContext()).isFingerPrintEnabled() &&
            DeviceUtils.canUseBiometrics(getActivity().getApplication())) {
            fingerPrintLoginText.setVisibility(View.VISIBLE);
        }
    }

    private void restoreSavedUsername() {
        // With the remember flag off, the field and checkbox keep whatever they already hold.
        if (PreferenceStore.getInstance(getActivity()).getRememberUserName()) {
            usernameInput.setText(PreferenceStore.getInstance(getActivity()).getLoginUserName());
            // Inside this branch the flag is true, so the checkbox ends enabled and checked.
            rememberUserNameCheckBox.setEnabled(PreferenceStore.getInstance(getActivity()).getRememberUserName());
            rememberUserNameCheckBox.setChecked(PreferenceStore.getInstance(getActivity()).getRememberUserName());
        }
    }

    private void disconnectGoogle() {
        // Connects only to sign out; on success it hides the Google button, clears the completion
        // flag and disconnects, while a failed connection is ignored.
        SignInHelper.obtain().connectWithListener(this, new SignInHelper.ConnectionListener() {
            @Override
            public void onConnected() {
                hideProgress();
                googleSignInView.setVisibility(View.GONE);
                SignInHelper.obtain().signOut(null);
                PreferenceStore.getInstance(getActivity()).setGoogleSignInCompleted(false);
                SignInHelper.obtain().disconnect();
            }

            @Override
            public void onConnectionFailed() {

            }
        });
    }

    @Override
    protected void initViews(final View view) {
        // Lookups below rely on the layout ids; restoreSavedUsername runs last because it writes
        // into usernameInput and the checkbox, which must both exist by then.
        super.initViews(view);
        loadLogo(view);
        usernameInput = view.findViewById(R.id.username_layout);
        usernameInput.setHint(LocalizedLabels.INSTANCE.getUsernameLabel(view.getContext()));
        usernameInput.setTextChangeListener(usernameTextWatcher);
        passwordInput = view.findViewById(R.id.password_layout);
        passwordInput.setHint(LocalizedLabels.INSTANCE.getPasswordText(view.getContext()));
        rememberUserNameCheckBox = view.findViewById(R.id.remember_user_name_check_box);
        rememberUserNameCheckBox.setText(LocalizedLabels.INSTANCE.getRememberUsername(view.getContext()));
        passwordInput.setTextChangeListener(passwordTextWatcher);
        loginButton = view.findViewById(R.id.login_btn);
        loginButton.setText(LocalizedLabels.INSTANCE.getSignIn(view.getContext()));
        loginButton.setOnClickListener(this);
        // Disabled until a text change makes both fields valid via refreshLoginButtonState.
        loginButton.setEnabled(false);
        errorText = view.findViewById(R.id.error_text);
        errorText.setText(LocalizedLabels.INSTANCE.getInvalidCredentials(getContext()));
        signInWithSsoButton = view.findViewById(R.id.sign_in_with_sso_btn);
        signInWithSsoButton.setText(LocalizedLabels.INSTANCE.getSsoSignInLabel(view.getContext()));
        signInWithSsoButton.setPaintFlags(signInWithSsoButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        signInWithSsoButton.setOnClickListener(this);
        Button btn = view.findViewById(R.id.forgot_pwd_btn);
        btn.setPaintFlags(btn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        btn.setText(LocalizedLabels.INSTANCE.getNeedHelpText(view.getContext()));
        btn.setOnClickListener(this);
        googleSignInView = view.findViewById(R.id.google_signin_btn);
        // Initial state follows the stored flag only; refreshLoginButtonState later also hides it
        // while either field has text.
        googleSignInView.setVisibility(PreferenceStore.getInstance(getActivity()).isGoogleSignInCompleted()
            ? View.VISIBLE
            : View.GONE);
        googleSignInView.setOnClickListener(this);
        styleSignInButton();
        fingerPrintLoginText = view.findViewById(R.id.finger_print_login);
        fingerPrintLoginText.setOnClickListener(this);
        fingerPrintLoginText.setText(LocalizedLabels.INSTANCE.getSignInWithFingerprint(view.getContext()));
        restoreSavedUsername();
    }

    private void loadLogo(View view) {
        ImageView imageView = view.findViewById(R.id.logo);
        String file = PreferenceStore.getInstance(getActivity().getApplication()).getClientLogoPath();
        // The stored path is resolved relative to the app's files directory; when no file exists
        // the layout's own image is left as is.
        File logoFile = new File(getActivity().getFilesDir(), file);
        if (logoFile.exists()) {
            WandApplication.getPicasso(getActivity())
                .load(logoFile).placeholder(R.drawable.wand_logo).fit().centerInside().into(imageView);
        }
    }

    private void styleSignInButton() {
        SignInButton signInButton = (SignInButton) googleSignInView;
        // Only the first TextView child is relabelled, recoloured and given the asset font; the
        // loop stops there.
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView googleLabel = (TextView) v;
                googleLabel.setText(LocalizedLabels.INSTANCE.getSignInWithGoogleLabel(googleSignInView.getContext()));
                googleLabel.setTextColor(getResources().getColor(R.color.color_293F96, null));
                googleLabel.setTypeface(
                    Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.worksans_semiBold)));
                break;
            }
        }
    }

    private void refreshPasswordToggleDescription() {
        if (isAdded() && getActivity() != null) {
            // A masked password gets the reveal description and an unmasked one the hide
            // description, matching what the end icon would do next.
            if (isPasswordMasked()) {
                passwordInput.setEndIconContentDescription(getActivity().getString(R.string.button_to_reveal_password));
            } else {
                passwordInput.setEndIconContentDescription(getActivity().getString(R.string.button_to_hide_password));
            }
        }
    }

    private void refreshLoginButtonState() {
        // Example: username "a" with password "  abcdefg " trims to 7 characters, so 7 < 8 keeps
        // the button disabled.
        loginButton
            .setEnabled(!TextUtils.isEmpty(usernameInput.getText())
                && !TextUtils.isEmpty(passwordInput.getText())
                && passwordInput.getText().trim().length() >= MIN_PASSWORD_LENGTH);
        // SSO stays visible only while both fields are empty; INVISIBLE keeps its layout space
        // once typing starts.
        signInWithSsoButton.setVisibility(TextUtils.isEmpty(usernameInput.getText())
            && TextUtils.isEmpty(passwordInput.getText()) ? View.VISIBLE : View.INVISIBLE);
        // Google sign-in shows only when the stored completion flag is set and both fields are
        // empty; any typed text hides it.
        googleSignInView.setVisibility(!PreferenceStore.getInstance(getActivity()).isGoogleSignInCompleted()
            || !TextUtils.isEmpty(usernameInput.getText()) || !TextUtils.isEmpty(passwordInput.getText())
            ? View.GONE : View.VISIBLE);
    }

}
