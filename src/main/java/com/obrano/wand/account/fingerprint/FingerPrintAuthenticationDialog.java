package com.obrano.wand.account.fingerprint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.obrano.wand.common.io.PreferenceStore;

import app.labels.LocalizedLabels;

/**
 * Asks for the fingerprint through the platform's biometric prompt. Mode 1 signs in: a recognised
 * finger reaches the FingerPrintLoginListener. Mode 2 is the offer after a login: a recognised
 * finger turns fingerprint sign-in on, as it does in mode 1 when no listener signs in. Either way
 * the dialog then closes, and the dismiss listener hears of it.
 */
public class FingerPrintAuthenticationDialog extends DialogFragment {

    private static final String ARG_MODE = "mode";

    private FingerPrintLoginListener loginListener;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean prompted;

    public interface FingerPrintLoginListener {
        void onAuthenticated();
    }

    public static FingerPrintAuthenticationDialog newInstance(int mode) {
        FingerPrintAuthenticationDialog dialog = new FingerPrintAuthenticationDialog();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        dialog.setArguments(args);
        return dialog;
    }

    public void setFingerPrintLoginListener(FingerPrintLoginListener listener) {
        this.loginListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    private int getMode() {
        return getArguments() != null ? getArguments().getInt(ARG_MODE, 1) : 1;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getMode() == 2 ? LocalizedLabels.INSTANCE.fingerprintScreenDetails(getActivity())
                : LocalizedLabels.INSTANCE.fingerprintLogin(getActivity());
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(LocalizedLabels.INSTANCE.fingerprintHint(getActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (prompted) {
            return;
        }
        prompted = true;
        BiometricPrompt prompt = new BiometricPrompt(this, ContextCompat.getMainExecutor(requireContext()),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // The supplier's prompts (its home's offer and its fingerprint setting) ask
                        // in mode 1 with nobody to sign in: there too the finger turns it on.
                        if (getMode() == 2 || loginListener == null) {
                            PreferenceStore.getInstance(getContext()).setFingerPrintEnabled(true);
                        }
                        if (loginListener != null) {
                            loginListener.onAuthenticated();
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        dismissAllowingStateLoss();
                    }
                });
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(LocalizedLabels.INSTANCE.fingerprintLogin(getActivity()))
                .setNegativeButtonText(getString(android.R.string.cancel))
                .build());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
