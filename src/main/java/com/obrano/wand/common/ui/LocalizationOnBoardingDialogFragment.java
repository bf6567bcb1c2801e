package com.obrano.wand.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.databinding.TitleBarBindingBase;
import app.labels.LocalizedLabels;
import app.labels.LocalizedStrings;

/**
 * Shown once after sign-in (localization_onboarding_dialog): tells the user the app's language can
 * be chosen. Its button closes it and tells the screen behind, through its Resettable, that the
 * locale check is done.
 */
public class LocalizationOnBoardingDialogFragment extends DialogFragment {

    private Resettable resettable;

    public void setResettable(Resettable resettable) {
        this.resettable = resettable;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TitleBarBindingBase binding = TitleBarBindingBase.inflate(inflater, container, false);
        binding.view1.setText(LocalizedLabels.INSTANCE.getLanguage(requireContext()));
        binding.view2.setText(LocalizedLabels.INSTANCE.getSelectLanguageLabel(requireContext()));
        binding.view4.setText(LocalizedStrings.INSTANCE.getOkLabel(requireContext()));
        binding.view4.setOnClickListener(v -> {
            dismiss();
            if (resettable != null) {
                resettable.reset();
            }
        });
        return binding.getRoot();
    }
}
