/*
 * Settings screen whose single switch links or unlinks a Google account for sign-in. The switch
 * starts from the sign-in flag in PreferenceStore. Turning it on asks for GET_ACCOUNTS and then
 * links through connectWithCallback. Turning it off unlinks through the API client, but only while
 * the flag says sign-in is completed. Both successes show a banner and pop back. Failures restore
 * the switch and show the error. A denied permission resets the switch and leaves the screen, with
 * a dialog first when the system will not ask again. onDestroy hands SignInHelper a silent sign-in
 * and then disconnects it.
 */
package com.obrano.wand.account.google.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;

import app.util.PermissionUtils;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;
import app.account.UserSession;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.UiUtils;

import signin.SignInHelper;

import app.labels.ErrorMessages;
import app.labels.LocalizedLabels;

public class GoogleSignInFragment extends AccountBaseFragment implements CompoundButton.OnCheckedChangeListener {

    private SwitchCompat signInToggle;
    private TextView signInLabel;

    @Override
    public int getContentTopOffset() {
        return 10;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Request code 13 is shared with the request in handleToggleChanged and with the check in
        // onRequestPermissionsResult. All three must stay equal, and the result handler cannot
        // tell the two requests apart.
        PermissionUtils.requestPermission(getActivity(), Manifest.permission.GET_ACCOUNTS,
                13, this, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        SignInHelper.obtain().connect(GoogleSignInFragment.this);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is the base class's root, not mainLayout. mainLayout is inflated
        // without attaching and is handed to wrapWithDrawer.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View mainLayout = inflater.inflate(R.layout.act_google_sign_in_fragment, container, false);
        wrapWithDrawer(mainLayout);
        initViews(mainLayout);
        setDrawerLocked(!UserSession.ApiClient.getInstance().isMenuEnabled());
        logScreen("Manager Google SignIn");

        return root;
    }

    private void initViews(View root) {

        LocalizedLabels labels = LocalizedLabels.INSTANCE;

        pageHeaderView.setTitle(labels.getGoogleSignInTitle(getActivity()));
        pageHeaderView.setRightViewVisibility(false);
        pageHeaderView.setLeftImage(R.drawable.ic_back_arrow);

        TextView infoTV1 = root.findViewById(R.id.google_signin_info);
        TextView infoTV2 = root.findViewById(R.id.google_signin_info2);
        TextView infoTV3 = root.findViewById(R.id.google_signin_info3);

        bindInfoTexts(infoTV1, infoTV2, infoTV3);

        signInToggle = root.findViewById(R.id.google_signin_toggle);
        signInLabel = root.findViewById(R.id.tv_google_sign_in);

        signInLabel.setText(labels.getGoogleSignInTitle(getActivity()));

        // The saved state is applied before the listener is attached, so setting up the screen
        // does not fire handleToggleChanged.
        signInToggle.setChecked(PreferenceStore.getInstance(getActivity()).isGoogleSignInCompleted());
        signInToggle.setOnCheckedChangeListener(this);
    }

    private void bindInfoTexts(TextView infoTV1, TextView infoTV2, TextView infoTV3) {

        LocalizedLabels labels = LocalizedLabels.INSTANCE;

        String text1 = LocalizedLabels.INSTANCE.getGoogleSignInDisabledInfo(getActivity());
        // The three labels are joined with no separator, so any spacing between them must come
        // from the label texts themselves.
        String text2 = labels.getSharingDeviceInfo(getActivity()) + labels.getPasscodeWarningText(getActivity()) + labels.getGoogleSignInNotRecommendedText(getActivity());
        String text3 = labels.getGoogleSignInTurnedOffMessage(getActivity());

        infoTV1.setText(text1);
        infoTV2.setText(text2);
        infoTV3.setText(text3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 13) {

            // An empty grantResults array is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                SignInHelper.obtain().connect(this);

            } else {

                // If permissions is empty, the user counts as still askable. Otherwise a false
                // rationale result after a denial routes to the explanatory dialog.
                boolean canAskAgain = permissions.length == 0
                        || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                // The listener is attached here, so this call can re-enter handleToggleChanged.
                // With the switch off, that path unlinks only if PreferenceStore still reports
                // sign-in completed.
                signInToggle.setChecked(false);

                if (!canAskAgain) {
                    LocalizedLabels labels = LocalizedLabels.INSTANCE;
                    UiUtils.showCustomAlertDialog(getActivity(), labels.getContactsDeniedMessage(getActivity()),
                            labels.getContactsPermissionText(getActivity()), LocalizedLabels.okLabel(getActivity()), "",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goBackDelayed();
                                }
                            }, null, false);

                } else {
                    goBackDelayed();
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // This fragment registers as listener only on google_signin_toggle. Any other id is
        // ignored.
        switch (buttonView.getId()) {

            case R.id.google_signin_toggle:
                handleToggleChanged();
                break;
        }
    }

    private void handleToggleChanged() {

        // This is logged on every state change the listener sees, including programmatic
        // setChecked calls made while it is attached.
        logEvent("Manager Google SignIn", "GSignIn Tapped", "");
        // The revert below runs inside the listener call. CompoundButton does not notify listeners
        // of a setChecked made while it is already notifying, so the revert does not loop back
        // here.
        if (!isNetworkAvailable()) {

            // Revert the user's change when the action cannot proceed
            signInToggle.setChecked(!signInToggle.isChecked());
            return;
        }

        // Checked leads to the link path after the permission check. Unchecked calls the server
        // only when the stored flag says a link exists, so turning off an unfinished link does
        // nothing.
        if (signInToggle.isChecked()) {

            PermissionUtils.requestPermission(getActivity(), Manifest.permission.GET_ACCOUNTS,
                    13, this, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            requestGoogleLink();
                        }
                    });

        } else if (PreferenceStore.getInstance(getActivity()).isGoogleSignInCompleted()) {

            requestGoogleUnlink();
        }
    }

    private void requestGoogleLink() {

        showProgress(true, true);

        connectWithCallback(new UserSession.GoogleLinkCallback() {
            @Override
            public void onStatusMessage(String s) {

            }

            @Override
            public void onError(com.obrano.wand.common.dto.Error error) {
                hideProgress();
                // As at 417, resetting with the listener attached runs handleToggleChanged with
                // the switch off.
                signInToggle.setChecked(false);
                showError(error);
            }

            @Override
            public void onSuccess(String msg) {

                hideProgress();
                showMessageAndFinish(msg);
            }
        });
    }

    private void requestGoogleUnlink() {

        showProgress(true, true);

        UserSession.ApiClient.getInstance().unlinkGoogleAccount(getActivity().getApplication(), getClass().getName(),
                new ErrorMessages.ResultCallback2<String>() {
                    @Override
                    public void onError(com.obrano.wand.common.dto.Error error) {

                        hideProgress();
                        // The listener is detached so that restoring true does not start the
                        // permission and link path again. It is re-attached afterwards.
                        signInToggle.setOnCheckedChangeListener(null);
                        signInToggle.setChecked(true);
                        signInToggle.setOnCheckedChangeListener(GoogleSignInFragment.this);
                        showError(error);
                    }

                    @Override
                    public void onSuccess(String message) {

                        hideProgress();
                        showUnlinkResultAndFinish(message);
                    }
                });
    }

    private void showMessageAndFinish(String msg) {

        // TextUtils.isEmpty catches both null and "", so either falls back to the localized
        // success text.
        if (TextUtils.isEmpty(msg)) {

            msg = LocalizedLabels.INSTANCE.getGoogleSignInSuccessMessage(getActivity());
        }

        UiUtils.showConfirmationBanner(getActivity(), msg, R.drawable.check_success_banner, 0);

        getActivity().onBackPressed();
    }

    private void showUnlinkResultAndFinish(String msg) {

        // The stored flag is cleared before signOut, so any later start of this screen shows the
        // switch off.
        PreferenceStore.getInstance(getActivity()).setGoogleSignInCompleted(false);

        SignInHelper.obtain().signOut(null);

        if (TextUtils.isEmpty(msg)) {

            msg = LocalizedLabels.INSTANCE.getNotEnterPasswordMessage(getActivity());
        }

        UiUtils.showConfirmationBanner(getActivity(), msg, R.drawable.check_success_banner, 0);

        getActivity().onBackPressed();
    }

    private void goBackDelayed() {

        // The back navigation is posted to the switch's view with a 200 ms delay. getActivity() is
        // read only when the Runnable runs.
        signInToggle.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().onBackPressed();
            }
        }, 200);
    }

    @Override
    public void onDestroy() {

        // Both helper calls come before super.onDestroy, and silentSignInIfNeeded runs before
        // disconnect.
        SignInHelper.obtain().silentSignInIfNeeded(getContext());
        SignInHelper.obtain().disconnect();
        super.onDestroy();
    }
}
