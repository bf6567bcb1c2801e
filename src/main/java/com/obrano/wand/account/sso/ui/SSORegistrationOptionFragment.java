/*
 * Shows the SSO verification screen, where the user picks between requesting an identification
 * code and entering one they already have. The base fragment builds the root view, and this
 * screen's own layout is inflated separately and handed to wrapWithDrawer before initViews fills
 * in localized texts and wires both buttons. Each button click logs an analytics event and is
 * forwarded to the hosting activity through RegistrationOptionListener. The host must implement
 * that interface, because onAttach casts the context to it.
 */
package com.obrano.wand.account.sso.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.PageHeaderView;

import app.labels.LocalizedLabels;

public class SSORegistrationOptionFragment extends AccountBaseFragment {
    /**
     * Set in onAttach, which runs before the view exists, so it is already assigned by the time
     * either button can be clicked.
     */
    private RegistrationOptionListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logScreen("SSO Verification");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned is the base fragment's root; content is built with attachToRoot false
        // and reaches the screen only through wrapWithDrawer.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(R.layout.account_sso_reg_option_fragment, container, false);

        wrapWithDrawer(content);
        initViews(content);
        return root;
    }

    @Override
    public void onClick(View view) {
        // initViews registers this fragment as the click listener for both buttons; clicks from
        // any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.req_code_btn:

                logEvent("SSO Verification", "Request an identification code", "");
                listener.onRequestCodeClicked();
                break;

            case R.id.have_code_btn:

                logEvent("SSO Verification", "Already have a code", "");
                listener.onHaveCodeClicked();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement
        // RegistrationOptionListener.
        listener = (RegistrationOptionListener) context;

    }

    private void initViews(View content) {

        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getSsoVerificationTitle(content.getContext
                ()));

        pageHeaderView.setLeftImage(R.drawable.icn_select_done);

        TextView firstParagraphText = content.findViewById(R.id.tv_header_text_first_para);
        TextView secondParagraphText = content.findViewById(R.id.tv_header_text_second_para);

        firstParagraphText.setText(LocalizedLabels.INSTANCE.getAuthenticateAccountText(content.getContext()));
        secondParagraphText.setText(LocalizedLabels.INSTANCE.getFirstTimeSignInHeader(content.getContext()));


        TextView requestCodeButton = content.findViewById(R.id.req_code_btn);

        TextView haveCodeButton = content.findViewById(R.id.have_code_btn);

        requestCodeButton.setText(LocalizedLabels.INSTANCE.getIdentificationCodeRequestText(content.getContext()));
        haveCodeButton.setText(LocalizedLabels.INSTANCE.getCheckForCodeMessage(content.getContext()));

        requestCodeButton.setOnClickListener(this);
        haveCodeButton.setOnClickListener(this);
        // Only allow entering a code once an SSO e-mail has been stored
        haveCodeButton.setEnabled(!TextUtils.isEmpty(PreferenceStore.getInstance(getActivity()).getSsoEmail()));
        setDrawerLocked(true);
    }


    /**
     * Callbacks to the hosting activity, one for each option button.
     */
    public interface RegistrationOptionListener {
        void onRequestCodeClicked();

        void onHaveCodeClicked();
    }

}
