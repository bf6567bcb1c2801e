/*
 * Builds the onboarding prompt as an AlertDialog with localized texts. The positive button stores
 * fingerprint sign-in as enabled in PreferenceStore and then calls finish. The negative button
 * calls finish alone, and finish passes the end to the listener if one is set.
 */
package com.obrano.wand.account.fingerprint;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.obrano.wand.common.io.PreferenceStore;

import app.labels.LocalizedLabels;

/**
 * Offered once after a login: "Yes" turns biometric sign-in on, "No" leaves it off. Either answer
 * closes the dialog and tells the event listener that onboarding has finished.
 */
public class BioMetricOnBoardingDialogFragment extends DialogFragment {

    /**
     * A plain field, so it is unset after the system recreates the fragment, until
     * setEventListener runs again.
     */
    private BioMetricOnBoardingEventListener eventListener;

    public void setEventListener(BioMetricOnBoardingEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setMessage(LocalizedLabels.INSTANCE.getEnableFingerprintSignInLabel(getActivity()))
                .setPositiveButton(LocalizedLabels.INSTANCE.getYes(getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before finish, so the listener already sees the setting on.
                        PreferenceStore.getInstance(getActivity()).setFingerPrintEnabled(true);
                        finish();
                    }
                })
                .setNegativeButton(LocalizedLabels.INSTANCE.getNo2(getActivity()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
    }

    private void finish() {
        // Without a listener nothing is reported; the dialog still closes, since AlertDialog
        // buttons dismiss it.
        if (eventListener != null) {
            eventListener.onOnboardingFinished();
        }
    }
}
