/*
 * Builds the switch from a data-bound layout: the switch and the text field start from
 * AppSettingsStore, and two BaseUrlAdapter lists show the registry's servers and its custom
 * addresses. Taps in either list change only BaseUrlRegistry. AppSettingsStore is written only by
 * the submit button, which then closes the dialog.
 */
package com.obrano.wand.account.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.account.BaseUrlRegistry;
import app.baseurl.BaseUrlAdapter;
import app.databinding.SettingsFormBinding;

import com.obrano.wand.R;
import com.obrano.wand.common.io.AppSettingsStore;

import java.util.ArrayList;

/**
 * The server switch of non-production builds (opened from the sign-in help screen's logo): pick
 * one of BaseUrlRegistry's servers, or turn on a custom address typed in (kept in the list of
 * custom addresses). The choice goes to AppSettingsStore, which the requests read.
 */
public class InAppUrlSwitchDialogFragment extends DialogFragment {

    private SettingsFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.in_app_url_switch_component_layout, container, false);
        final AppSettingsStore settings = AppSettingsStore.getInstance(requireContext());

        binding.enableSwitch.setChecked(settings.isCustomBaseUrlSwitchEnabled());
        binding.inputText.setText(settings.getCustomBaseUrl());

        // A one-element array lets the click lambda reach the adapter it is passed to, since a
        // lambda can only capture an effectively final local and the adapter does not exist yet
        // when the lambda is made.
        final BaseUrlAdapter[] servers = new BaseUrlAdapter[1];
        servers[0] = new BaseUrlAdapter(new ArrayList<>(BaseUrlRegistry.INSTANCE.loadBaseUrls(requireContext())), baseUrl -> {
            BaseUrlRegistry.INSTANCE.selectBaseUrl(baseUrl);
            // Rebinds all rows after the registry's selection has changed.
            servers[0].notifyDataSetChanged();
        });
        binding.itemList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.itemList.setAdapter(servers[0]);

        final BaseUrlAdapter[] custom = new BaseUrlAdapter[1];
        custom[0] = new BaseUrlAdapter(new ArrayList<>(BaseUrlRegistry.INSTANCE.loadCustomBaseUrls(requireContext())), baseUrl -> {
            BaseUrlRegistry.INSTANCE.setCustomBaseUrl(baseUrl.getUrl());
            // Fills the text field too, so pressing submit with the switch on saves this address.
            binding.inputText.setText(baseUrl.getUrl());
            custom[0].notifyDataSetChanged();
        });
        binding.secondList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.secondList.setAdapter(custom[0]);

        binding.submitButton.setOnClickListener(v -> {
            // Switch on: a blank field, after trimming, keeps the dialog open and saves nothing.
            // Switch off: with no server selected in the registry, the same happens.
            if (binding.enableSwitch.isChecked()) {
                String url = binding.inputText.getText().toString().trim();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                BaseUrlRegistry.INSTANCE.setCustomBaseUrl(url);
                // saveCustomBaseUrl gets only the context, so it runs after the address is put
                // into the registry.
                BaseUrlRegistry.INSTANCE.saveCustomBaseUrl(requireContext());
                settings.setCustomBaseUrl(url);
                settings.setCustomBaseUrlSwitchEnabled(true);
            } else {
                String url = BaseUrlRegistry.INSTANCE.getSelectedBaseUrl2();
                if (url == null) {
                    return;
                }
                settings.setBaseUrl(url);
                settings.setCustomBaseUrlSwitchEnabled(false);
            }
            dismiss();
        });
        return binding.getRoot();
    }
}
