/*
 * Hosts the sign-in screens in android.R.id.content and moves between password login, single
 * sign-on, password reset, security questions and worker validation by swapping fragments through
 * FragmentNavigator. A fresh launch clears app data. Each fresh launch and each new intent then
 * passes device checks on production or wandeu builds before handleIntentData picks a screen from
 * the intent. Approval or billing view links go to ManagerActivity, other view links show login
 * and start a deep link lookup, and a new-password extra opens the set-new-password screen.
 * Fragments report back through the listener interfaces this class implements, and many of these
 * callbacks read or change the shared UserSession to decide whether to go forward, log out or open
 * home. loginBundle carries push notification extras from showLoginOrSso into the login fragment
 * and the later hand-off to home or diversity tracking.
 */
package com.obrano.wand.account.ui;

import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.account.LoginSessionManager;
import app.account.NetworkUtils;
import app.account.UserSession;
import app.common.viewmodel.MenuViewModel;
import app.listener.ActionCallback;
import app.labels.ErrorCodeManager;
import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;
import app.notify.state.NotificationState;
import app.util.CallUtils;
import app.util.DeviceUtils;

import com.obrano.wand.R;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordEnterUsernameFragment;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordGotoEmailFragment;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordSelectOptionFragment;
import com.obrano.wand.account.passwordreset.ui.SetNewPasswordFragment;
import com.obrano.wand.account.sso.dto.SSOOTPVerificationResponse;
import com.obrano.wand.account.sso.dto.SSOUpdateURLResponse;
import com.obrano.wand.account.sso.ui.SSOLoginFragment;
import com.obrano.wand.account.sso.ui.SSOOTPRequestFragment;
import com.obrano.wand.account.sso.ui.SSOOTPVerificationFragment;
import com.obrano.wand.account.sso.ui.SSORegistrationOptionFragment;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.BaseActivity;
import com.obrano.wand.common.ui.BaseFragment;
import com.obrano.wand.common.ui.FragmentNavigator;
import com.obrano.wand.common.ui.UiUtils;
import com.obrano.wand.common.utils.SecurityUtils;
import com.obrano.wand.manager.actionitems.dto.response.ApprovalTypeResponse;
import com.obrano.wand.manager.home.ui.ManagerActivity;
import com.obrano.wand.supplier.common.homecontainer.ui.HomeContainerActivity;
import com.obrano.wand.supplier.common.net.RetrofitHelper;
import com.obrano.wand.worker.accountvalidation.ui.WorkerInformationValidationFragment;
import com.obrano.wand.worker.diversitytracking.ui.WorkerDiversityTrackingActivity;

import customfield.CustomFieldRepository;

import java.io.File;
import java.util.Objects;

import passwordreset.PasswordResetManager;

/**
 * Entry point for user flows including
 * sign-in, resetting password, and setting security questions
 */
public class AccountActivity extends BaseActivity
        implements ResetPasswordFragment.FlowListener,
        SetSecurityQuestionsFragment.OnQuestionsSavedListener,
        AnswerSecurityQuestionFragment.SecurityAnswerListener,
        ForgotPasswordFragment.ForgotPasswordListener,
        BaseFragment.DeepLinkListener,
        LoginBaseFragment.LoginListener,
        WorkerInformationValidationFragment.WorkerValidationListener,
        BaseFragment.NavigationHost, SSOOTPVerificationFragment.VerificationListener, SSORegistrationOptionFragment.RegistrationOptionListener, ActionCallback {

    /**
     * Intent extra key read in handleIntentData; when true, a view link only shows the login
     * screen and no deep link lookup is started.
     */
    protected static String IS_FROM_SUPPLIER_KEY = "isFromSupplier";
    /**
     * Extras of a launch intent whose "key" extra equals "pushNotification", kept so they reach
     * LoginFragment, navigateToHome and the diversity tracking activity; showLoginOrSso creates an
     * empty bundle here when none was kept and writes the forgot-password flag into it.
     */
    private Bundle loginBundle;

    @Override
    public void onVerified() {
        // After OTP verification the whole back stack is dropped and SSO login replaces it, so
        // Back cannot return to the code screens.
        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, new SSOLoginFragment());
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Stored app data is wiped only on a fresh start; a recreated activity with saved state
        // keeps it.
        if (icicle == null) {
            DeviceUtils.clearAppData(this);
        }
        // API base URL mode is switched on before any routing that may make requests;
        // onAuthRequired switches it off again just before opening home.
        RetrofitHelper.Companion.setUseApiBaseUrl(true);
        // The launch intent is routed only once, so after recreation the restored fragments stay
        // in place and the device checks are not repeated.
        if (icicle == null) {
            handleLaunchIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set again here because onAuthRequired may have set it to false, and this path routes a
        // new intent without passing through onCreate.
        RetrofitHelper.Companion.setUseApiBaseUrl(true);
        handleLaunchIntent(intent);
    }

    @Override
    public void onSessionExpired() {
        // Uses the back-stack variant of replacement, unlike the popAllAndReplace calls elsewhere
        // that reset the whole flow.
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new LoginHelpFragment());
    }

    @Override
    public void onAuthRequired() {

        UserSession.Companion companion = UserSession.Companion;

        // Next step after authentication is chosen in a fixed order: worker validation first, then
        // the home container when the session reports home ready, and otherwise navigateToHome
        // with the kept loginBundle.
        if (companion.getSession().needsWorkerValidation()) {
            FragmentNavigator.addFragment(getSupportFragmentManager(), android.R.id.content, new WorkerInformationValidationFragment());
        } else if (companion.getSession().isHomeReady()) {
            // Requests leave API base URL mode before the login response is saved and home opens.
            RetrofitHelper.Companion.setUseApiBaseUrl(false);
            LoginSessionManager.INSTANCE.saveLogin(this, companion.getSession().getLoginResponse());
            openHomeContainer();
        } else {
            navigateToHome(loginBundle);
        }
    }

    @Override
    public void onValidationComplete() {
        // After worker validation, diversity tracking takes priority when the session requires it;
        // that path also passes loginBundle along.
        if (UserSession.Companion.getSession().isDiversityTrackingRequired()) {
            openWorkerDiversityTracking();
        } else {
            navigateToHome(loginBundle);
        }
    }

    @Override
    public void onRequestCodeClicked() {
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, SSOOTPRequestFragment.newInstance());
    }

    @Override
    public void onPasswordResetDone() {
        // Security question setup follows a reset only when questions are not yet set and
        // PasswordResetManager reports not logged in; otherwise the session is logged out if an
        // approval link is pending, or its auth state is set to true.
        if (!PreferenceStore.getInstance(this).isSecurityQuestionsSet() && !PasswordResetManager.INSTANCE.isLoggedIn(this)) {
            FragmentNavigator.replaceSafely(getSupportFragmentManager(), android.R.id.content, SetSecurityQuestionsFragment.newInstance(1));
        } else {
            UserSession.Companion companion = UserSession.Companion;
            if (companion.getSession().isApprovalPending()) {
                companion.getSession().logout(getApplication(), true);
            } else {
                companion.getSession().setAuthState(getApplication(), true);
            }
        }
    }

    @Override
    public void onHaveCodeClicked() {
        // Unlike the other screen changes here, this one gives the fragment a tag equal to its
        // class name.
        FragmentNavigator.replaceFragmentWithTag(getSupportFragmentManager(), android.R.id.content, SSOOTPVerificationFragment.class.getName(), SSOOTPVerificationFragment.newInstance(null, 1));
    }

    @Override
    public void onQuestionsSaved() {
        UserSession.Companion companion = UserSession.Companion;
        // Opposite branch to onPasswordResetDone: with an approval link pending, saved questions
        // lead back into onAuthRequired's routing, and without one the session is logged out.
        if (companion.getSession().isApprovalPending()) {
            onAuthRequired();
        } else {
            companion.getSession().logout(getApplication(), true);
        }
    }

    @Override
    public void onAnswerSaved(int mode) {
        PasswordResetManager passwordResetManager = PasswordResetManager.INSTANCE;
        // A logged-in user goes straight to set-new-password for the stored user name; otherwise
        // the stack is reset to ResetPasswordFragment with the same mode.
        if (passwordResetManager.isLoggedIn(AccountActivity.this)) {
            showSetNewPasswordScreen(passwordResetManager.getUserName2(AccountActivity.this), true, null, null);
        } else {
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, ResetPasswordFragment.newInstance(mode, 1));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled per screen currently shown in android.R.id.content, not by the back
        // stack alone.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Leaving any of these four screens logs the session out instead of returning to the
        // previous screen.
        if (fragment instanceof ResetPasswordFragment || fragment instanceof AnswerSecurityQuestionFragment
                || fragment instanceof WorkerInformationValidationFragment || fragment instanceof SetNewPasswordFragment) {
            UserSession.Companion.getSession().logout(getApplication(), true);

        } else if (fragment instanceof SetSecurityQuestionsFragment) {
            LocalizedLabels labels = LocalizedLabels.INSTANCE;
            // Leaving security question setup asks first; only the exit button has a listener and
            // logs out, while the provide-answer button is given none.
            UiUtils.showDialogWithButtons(this, labels.getCancelSecurityQuestionsMessage(this), labels.getProvideAnswer(this),
                    null, labels.getExitWandLabel(this),
                    (dialog, which) -> UserSession.Companion.getSession().logout(getApplication(), true));
        } else if (fragment instanceof LoginFragment) {
            // Back from password login clears the auth state before the default back handling
            // runs.
            UserSession.Companion.getSession().setAuthState(getApplication(), false);
            super.onBackPressed();
        } else if (fragment instanceof SSOLoginFragment) {
            // goBack() returning true means the fragment handled Back itself; only false falls
            // through to the default.
            if (!((SSOLoginFragment) fragment).goBack()) {
                super.onBackPressed();
            }
        } else if (fragment instanceof SSOOTPVerificationFragment) {
            // Pops as many entries as the back stack holds, emptying it rather than going one step
            // back.
            FragmentNavigator.popBackStackTimes(getSupportFragmentManager(), getSupportFragmentManager().getBackStackEntryCount());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onFlowFinished() {
        UserSession.Companion.getSession().logout(getApplication(), true);
    }

    @Override
    public void onDone() {
        CallUtils.restartApp(this);
    }

    @Override
    public void onErrorDismissed() {
        UserSession.Companion.getSession().logout(getApplication(), true);
        // Besides logging out, the allocation response cached in the shared CustomFieldRepository
        // is dropped.
        CustomFieldRepository.getShared().allocResponse = null;
    }

    @Override
    public void handleDeepLink(Uri uri) {
        UserSession session = UserSession.Companion.getSession();
        // The lookup reports update results to a LinkLookupCallback bound to this activity and
        // URI, which can later resume the link through ForwardLinkClickListener; actionListener
        // receives the actions the session decides on.
        session.lookupDeepLink(getApplication(), uri, new LinkLookupCallback(this, uri), actionListener);
    }

    @Override
    public void openApprovalManager() {
        UserSession.Companion companion = UserSession.Companion;
        // With an approval link pending, the approval type is fetched for the stored arid;
        // otherwise the login screen is chosen from the current intent.
        if (companion.getSession().isApprovalPending()) {
            companion.getSession().fetchApprovalType(getApplication(), companion.getSession().getApprovalArid(), new ErrorMessages.ResultCallback2<ApprovalTypeResponse>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    // The pending flag is cleared before falling back to login, so a later call
                    // takes the else branch.
                    UserSession.Companion.getSession().setApprovalPending(false);
                    showLoginOrSso(getIntent(), false);
                }

                @Override
                public void onSuccess(ApprovalTypeResponse response) {
                    Bundle bundle = new Bundle();
                    bundle.putString("approval_type", response.data.type);
                    UserSession.Companion companion = UserSession.Companion;
                    bundle.putString("approval_arid", companion.getSession().getApprovalArid());
                    bundle.putString("approval_rid", companion.getSession().getApprovalRid());
                    bundle.putBoolean("approval", true);

                    // CLEAR_TOP with SINGLE_TOP makes an existing ManagerActivity in the task
                    // receive the intent, with the activities above it cleared, instead of a new
                    // one being stacked.
                    Intent intent = new Intent(AccountActivity.this, ManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes the sign-in screens, so Back from the manager does not
                    // return here.
                    finish();

                    // On success the pending flag is cleared after the launch.
                    companion.getSession().setApprovalPending(false);
                }
            }, getClass().getCanonicalName());
        } else {
            Intent accountIntent = getIntent();
            showLoginOrSso(accountIntent, false);
        }
    }

    @Override
    public void openBillingApproval() {
        UserSession.Companion companion = UserSession.Companion;
        // Unlike the approval path, no request is made and this activity is not finished; the
        // stored type, bid and show values go straight into the extras.
        if (companion.getSession().isBillingApprovalRequired()) {
            Bundle bundle = new Bundle();
            bundle.putString("approval_type", companion.getSession().getBillingType());
            bundle.putString("approval_bid", companion.getSession().getBillingBid());
            bundle.putString("approval_show", companion.getSession().getBillingShow());
            bundle.putBoolean("approval_billing", true);

            Intent intent = new Intent(this, ManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(bundle);
            startActivity(intent);
            // The pending billing flag is cleared only after the launch.
            companion.getSession().setBillingPending(false);
        } else {
            Intent accountIntent = getIntent();
            showLoginOrSso(accountIntent, false);
        }
    }

    public void openHomeContainer() {
        Intent intent = new Intent(this, HomeContainerActivity.class);
        NotificationState.Companion notificationState = NotificationState.Companion;
        // Notification state is copied into the intent and then reset (enabled false, notification
        // null), so a later read of NotificationState finds it empty.
        intent.putExtra("notification_center", notificationState.getEnabled());
        intent.putExtra("notification", notificationState.getNotification());
        notificationState.setEnabled(false);
        notificationState.setNotification(null);
        MenuViewModel.Companion.setGuest(true);
        startActivity(intent);
        // Finishing keeps Back from home from returning to sign-in.
        finish();
    }

    /**
     * Receives the outcomes of deep link lookup and processing from UserSession; held in one field
     * so getActionListener can give ForwardLinkClickListener the same instance.
     */
    private final UserSession.ActionListener actionListener = new UserSession.ActionListener() {
        @Override
        public void showHelpDeskError(String errMsg) {
            UiUtils.showDialogWithButtons(AccountActivity.this, errMsg, LocalizedLabels.INSTANCE.getContactHelpdeskCaps(AccountActivity.this),
                    (dialog, which) -> {
                        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
                    },
                    null, null);
        }

        @Override
        public void showMessage(String errMsg) {
            // TextUtils.isEmpty is true for null as well as "", so both fall back to the
            // password-reset-expired label.
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = LocalizedLabels.INSTANCE.getPasswordResetExpired(AccountActivity.this);
            }
            UiUtils.showMessageWithOk(AccountActivity.this, errMsg, null);
        }

        @Override
        public void showForgotPasswordDialog(String errMsg) {
            UiUtils.showDialogWithButtons(AccountActivity.this, errMsg, LocalizedLabels.INSTANCE.getResetPasswordLabel(AccountActivity.this),
                    (dialog, which) -> {
                        // The reset button opens the username-entry reset screen when
                        // PasswordResetManager reports logged in, otherwise
                        // ForgotPasswordFragment, in both cases on the back stack.
                        if (PasswordResetManager.INSTANCE.isLoggedIn(getApplicationContext())) {
                            FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new ForgotPasswordEnterUsernameFragment());
                        } else {
                            FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new ForgotPasswordFragment());
                        }
                    }, null, null);
        }

        @Override
        public void handleAction(String action, int mode) {
            // action must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (action) {
                case "setPass":
                    PasswordResetManager passwordResetManager = PasswordResetManager.INSTANCE;
                    // Logged-in users go to set-new-password; otherwise ResetPasswordFragment
                    // replaces the stack, but only while the fragment manager's state is not yet
                    // saved, so no change is attempted after onSaveInstanceState.
                    if (passwordResetManager.isLoggedIn(getApplicationContext())) {
                        showSetNewPasswordScreen(passwordResetManager.getUserName2(getApplicationContext()), true, null, null);
                    } else if (getFragmentManager() != null && !getSupportFragmentManager().isStateSaved()) {
                        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, ResetPasswordFragment.newInstance(mode, 1));
                    }
                    break;
                case "secQuestion":
                    // Same saved-state guard as setPass; the security answer screen replaces the
                    // whole stack with the given mode.
                    if (getFragmentManager() != null && !getSupportFragmentManager().isStateSaved()) {
                        FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, AnswerSecurityQuestionFragment.newInstance(mode));
                    }
                    break;
                // The manager and supplier login actions and every other action end the same way:
                // a logout only when an approval link is pending, and nothing otherwise.
                case "loginManager":
                case "loginSupplier":
                    UserSession.Companion companion = UserSession.Companion;
                    if (companion.getSession().isApprovalPending()) {
                        companion.getSession().logout(getApplication(), true);
                    }
                    break;
                default:
                    companion = UserSession.Companion;
                    if (companion.getSession().isApprovalPending()) {
                        companion.getSession().logout(getApplication(), true);
                    }
                    break;
            }
        }
    };

    // Gives the deep link dialog listeners access to the private action listener
    static UserSession.ActionListener getActionListener(AccountActivity activity) {
        return activity.actionListener;
    }

    private void handleIntentData(Intent intent) {
        // Error codes are loaded, if not yet loaded, before any routing below.
        ErrorCodeManager.getSharedInstance().loadIfNeeded(getApplication());

        // Only a VIEW intent with data counts as a link; its page query parameter picks approval
        // or billing, whose ids are stored on the session before the manager opens. For example,
        // page=billing with bid, type and show sets the billing pending flag and stores all three.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            if ("approval".equals(intent.getData().getQueryParameter("page"))) {
                UserSession.Companion companion = UserSession.Companion;
                companion.getSession().setApprovalPending(true);
                companion.getSession().setApprovalRid(intent.getData().getQueryParameter("rid"));
                companion.getSession().setApprovalArid(intent.getData().getQueryParameter("arid"));
                openApprovalManager();
            } else if ("billing".equals(intent.getData().getQueryParameter("page"))) {
                UserSession.Companion companion = UserSession.Companion;
                companion.getSession().setBillingPending(true);
                companion.getSession().setBillingBid(intent.getData().getQueryParameter("bid"));
                companion.getSession().setBillingType(intent.getData().getQueryParameter("type"));
                companion.getSession().setBillingShow(intent.getData().getQueryParameter("show"));
                openBillingApproval();
            } else if (intent.getBooleanExtra(IS_FROM_SUPPLIER_KEY, false)) {
                showLoginOrSso(intent, false);
            } else {
                showLoginOrSso(intent, true);
                handleDeepLink(intent.getData());
            }
        } else if (intent.getBooleanExtra("isFromNewPwdReset", false)) {
            showSetNewPasswordScreen(intent.getStringExtra("user_name"),
                    intent.getBooleanExtra("is_from_deep_link", false),
                    intent.getStringExtra("selected_verification_type"),
                    intent.getStringExtra("verification_code"));
        } else {
            showLoginOrSso(intent, false);
        }
    }

    private void handleLaunchIntent(Intent intent) {
        // On production or wandeu builds, routing happens only when three checks pass in this
        // order: a device lock is set, the device is not rooted, and ADB is off. A failure shows a
        // dialog and no screen is chosen; other builds skip the checks.
        if (isProductionOrWandEu()) {
            if (!DeviceUtils.isDeviceSecure(AccountActivity.this)) {
                showDeviceSecurityRequired();
            } else if (SecurityUtils.isDeviceRooted(AccountActivity.this)) {
                // Rooted device: the dialog's only button kills the process.
                UiUtils.showTitleAndButtonDialog(AccountActivity.this,
                        LocalizedLabels.INSTANCE.getJailbrokenDetectedMessage(AccountActivity.this),
                        null, getString(R.string.ok),
                        (dialog, which) -> android.os.Process.killProcess(android.os.Process.myPid()));
            } else if (SecurityUtils.isAdbEnabled(AccountActivity.this)) {
                LocalizedLabels labels = LocalizedLabels.INSTANCE;
                // ADB enabled: both buttons kill the process, and the confirm button opens
                // developer options first.
                UiUtils.showConfirmDialog(AccountActivity.this, null, labels.getUsbDebuggingErrorMessage(AccountActivity.this),
                        labels.getUsbDebuggingMessage(AccountActivity.this),
                        (dialog, which) -> {
                            UiUtils.openDeveloperOptions(AccountActivity.this);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        },
                        LocalizedLabels.INSTANCE.getCancel(AccountActivity.this),
                        (dialog, which) -> android.os.Process.killProcess(android.os.Process.myPid()), false);
            } else {
                handleIntentData(intent);
            }
        } else {
            handleIntentData(intent);
        }
    }

    private boolean isProductionOrWandEu() {
        return getResources().getBoolean(R.bool.production)
                || getResources().getBoolean(R.bool.wandeu);
    }

    private void showLoginOrSso(Intent accountIntent, Boolean isForgotPasswordHandled) {
        Bundle bundle = accountIntent.getExtras();
        // loginBundle is replaced only when the extras carry "key" equal to "pushNotification";
        // otherwise any earlier bundle stays. requireNonNull throws if "key" is present with a
        // null value.
        if (bundle != null && bundle.containsKey("key") && Objects.requireNonNull(bundle.get("key")).toString().equals("pushNotification")) {
            loginBundle = accountIntent.getExtras();
        }

        // A stored SSO login status sends the user to SSO login and leaves loginBundle unused;
        // otherwise LoginFragment gets loginBundle as its arguments.
        if (PreferenceStore.getInstance(AccountActivity.this).isSsoLoginStatus()) {
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, new SSOLoginFragment());
        } else {
            Fragment fragment = new LoginFragment();
            if (loginBundle == null) {
                loginBundle = new Bundle();
            }
            // The flag goes into the shared loginBundle object, so it is also present when that
            // bundle is later passed to navigateToHome or diversity tracking; handleIntentData
            // passes true only for plain deep links.
            loginBundle.putBoolean("IS_FORGOT_PASSWORD_HANDLED", isForgotPasswordHandled);
            fragment.setArguments(loginBundle);
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, fragment);
        }
    }

    private void showSetNewPasswordScreen(String userName, Boolean isFromDeepLink, String verificationType, String verificationCode) {
        // verificationType and verificationCode may be null, as in onAnswerSaved and the setPass
        // action.
        SetNewPasswordFragment fragment = new SetNewPasswordFragment().newInstance(userName, isFromDeepLink, verificationType, verificationCode);
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, fragment);
    }

    private void openWorkerDiversityTracking() {
        Intent intent = new Intent(this, WorkerDiversityTrackingActivity.class);
        intent.putExtra("com.obrano.wand.WORKER_IS_FROM_LOGIN", true);
        intent.putExtra("com.obrano.wand.WORKER_LOGIN_BUNDLE", loginBundle);
        // Unlike openHomeContainer, this activity is not finished after the launch.
        startActivity(intent);
    }

    private void showDeviceSecurityRequired() {
        String message = getString(R.string.device_security_required_detail_message);
        String title = getString(R.string.device_security_required_title);
        // The settings button tries the set-new-password screen, then the security settings
        // screen, and shows a toast only if neither could start; Cancel finishes the activity.
        UiUtils.showConfirmDialog(this, title, message, getString(R.string.go_to_settings),
                (d, which) -> {
                    boolean isStartSuccess = false;
                    try {
                        Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                        // Each start is guarded twice: resolveActivity must find a handler, and
                        // ActivityNotFoundException is caught, so a failure simply moves on to the
                        // next option.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                            isStartSuccess = true;
                        }
                    } catch (ActivityNotFoundException ignore) {
                    }
                    if (!isStartSuccess) {
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                                isStartSuccess = true;
                            }

                        } catch (ActivityNotFoundException ignore) {
                        }
                    }

                    if (!isStartSuccess) {
                        Toast.makeText(AccountActivity.this, getString(R.string.enable_device_security), Toast.LENGTH_LONG).show();
                    }
                }, LocalizedLabels.INSTANCE.getCancel(getApplicationContext()), (dialog, which) -> finish(), false);
    }

    private void registerSsoAccount(String ssoUrl, LoginBaseFragment.LoginCallback callback) {
        // onDecline runs before the request is made; onAccept is called only when the URL update
        // succeeds, followed by a reset of the stack to SSO login. On error the registration
        // options screen is pushed instead.
        callback.onDecline();
        UserSession.Companion.getSession().updateSsoUrl(getApplication(), AccountActivity.class.getSimpleName(), ssoUrl, new UserSession.SsoUpdateCallback() {
            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new SSORegistrationOptionFragment());
            }

            @Override
            public void onSuccess(SSOUpdateURLResponse sourceDataList) {
                callback.onAccept();
                FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, new SSOLoginFragment());
            }
        });
    }

    @Override
    public void registerCallback(LoginBaseFragment.LoginCallback callback) {
        // When the session's SSO file exists the SSO login path is tried; otherwise the
        // registration options screen opens on the back stack.
        File ssoFile = UserSession.Companion.getSession().getSsoFile(getApplication());
        if (ssoFile.exists()) {
            loginWithSso(callback);
        } else {
            FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new SSORegistrationOptionFragment());
        }
    }

    @Override
    public void onAction(String identifier) {
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, new ForgotPasswordGotoEmailFragment().newInstance(identifier));
    }

    @Override
    public void onDetails(String userName, String verificationCodeType, String identifier) {
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content,
                new ForgotPasswordSelectOptionFragment().newInstance(userName, verificationCodeType, identifier));
    }

    private void loginWithSso(LoginBaseFragment.LoginCallback callback) {
        // The access URL is fetched only when the preference asks for an SSO URL update; the chain
        // then runs fetchSsoAccessUrl, clearCookies and registerSsoAccount. A fetch error and the
        // no-update case both reset the stack to SSO login.
        boolean isUpdateSsoUrl = PreferenceStore.getInstance(getApplicationContext()).isShouldCallUpdateSsoUrl();
        if (isUpdateSsoUrl) {
            UserSession.Companion.getSession().fetchSsoAccessUrl(getApplication(), new ErrorMessages.ResultCallback2<SSOOTPVerificationResponse>() {
                @Override
                public void onError(com.obrano.wand.common.dto.Error error) {
                    FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, new SSOLoginFragment());
                }

                @Override
                public void onSuccess(SSOOTPVerificationResponse sourceDataList) {
                    // Cookies are cleared before the new access URL is registered.
                    NetworkUtils.clearCookies(getApplicationContext());
                    String accessUrl = sourceDataList.data.accessUrl;
                    registerSsoAccount(accessUrl, callback);
                }
            });
        } else {
            FragmentNavigator.popAllAndReplace(getSupportFragmentManager(), android.R.id.content, new SSOLoginFragment());
        }
    }
}
