/*
 * Builds the login "need help" screen, linking to password reset, the support-centre page and a
 * help-desk fragment, and showing app version details. onCreateView inflates and drawer-wraps the
 * layout, and initViews binds labels, listeners and two info views. onActivityCreated later fills
 * those views with the version string and, outside production and wandeu builds, the server URL.
 * onClick routes each button to a fragment swap or a dialog, while the inner MailLinkSpan opens
 * the support-centre URL from a link inside a TextView.
 */
package com.obrano.wand.account.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.account.passwordreset.ui.ForgotPasswordEnterUsernameFragment;
import com.obrano.wand.common.ui.FragmentNavigator;

import java.text.MessageFormat;

import app.labels.LocalizedLabels;

import app.config2.AppConfig;

import app.util.CallUtils;

import passwordreset.PasswordResetManager;

public class LoginHelpFragment extends AccountBaseFragment {
    /**
     * Both views are looked up in initViews during onCreateView and written in onActivityCreated,
     * which the fragment lifecycle calls afterwards.
     */
    private TextView buildNumberView;
    private TextView serverInfoView;

    /**
     * Supplies the server address for the server-info line shown in non-production builds.
     */
    private String getBaseUrl() {
            return AppConfig.getInstance(getContext()).getValue("base_url");
    }

    private void setupFirstTimeText(View view) {
        String firstHere = LocalizedLabels.INSTANCE.getFirstTimeHereMessage(view.getContext());
        // The link text starts with a newline so it sits on its own line below the message.
        String tapHereLink = "\n" + LocalizedLabels.INSTANCE.getTapToRequestLink(view.getContext());
        SpannableString ss = new SpannableString(firstHere + tapHereLink);
        MailLinkSpan span = new MailLinkSpan(tapHereLink);
        // The span covers the last tapHereLink.length() characters: with a 10-character message
        // and an 8-character link including the newline, the text has 18 characters and the span
        // runs from 10 to 18.
        ss.setSpan(span, ss.length() - tapHereLink.length(), ss.length(), 0);
        TextView tv = view.findViewById(R.id.txt_first_time_here_msg);
        tv.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    private void initViews(View v) {

        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getNeedHelpText(v.getContext()));
        pageHeaderView.setRightViewVisibility(false);
        pageHeaderView.setLeftImage(R.drawable.ic_toolbar_back);


        setupFirstTimeText(v);

        Button forgotPasswordBtn = v.findViewById(R.id.btn_forgot_password);
        forgotPasswordBtn.setText(LocalizedLabels.INSTANCE.getForgotPasswordTitle(v.getContext()));
        forgotPasswordBtn.setOnClickListener(this);

        Button contactHelpDeskBtn = v.findViewById(R.id.btn_contact_help_desk);
        contactHelpDeskBtn.setText(LocalizedLabels.INSTANCE.getContactSupportCentre(v.getContext()));
        contactHelpDeskBtn.setOnClickListener(this);

        // The logo gets a listener in every build, but onClick only acts on it outside production
        // and wandeu builds.
        ImageButton magnitLogo = v.findViewById(R.id.magnitLogoIv);
        magnitLogo.setOnClickListener(this);

        TextView forgetYourUsernameLabel = v.findViewById(R.id.tv_forgot_username_label);
        forgetYourUsernameLabel.setText(LocalizedLabels.INSTANCE.getForgotUsername(v.getContext()));

        TextView forgetYourUsernameText = v.findViewById(R.id.tv_forgot_username_msg);
        forgetYourUsernameText.setText(LocalizedLabels.INSTANCE.getForgotUsernameMessage(v.getContext()));

        TextView firstTimeHereLabel = v.findViewById(R.id.tv_first_time_label);
        firstTimeHereLabel.setText(LocalizedLabels.INSTANCE.getFirstTimeHere(v.getContext()));

        buildNumberView = v.findViewById(R.id.txt_build_number);
        serverInfoView = v.findViewById(R.id.txt_server_info);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Analytics Tracking

        logScreen("Need Help");

        // Show Build number and Android version

        try {
            // Any failure in this block, from a missing package entry or a runtime error, is only
            // printed, and the build line then stays unset.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            String iOSVersion = LocalizedLabels.INSTANCE.getAndroidVersionLabel(getContext());
            String version = pInfo.versionName;
            String buildLabel = LocalizedLabels.buildLabel(getContext());
            int build = getActivity().getResources().getInteger(R.integer.build_number);
            // {4} gets the build as a string, so MessageFormat prints it without grouping. A build
            // of 12345 prints as "12345" in any locale.
            String fullVersion = MessageFormat
                    .format("{0} {1} {2} {3} {4}", iOSVersion, version, ", ", buildLabel, String.valueOf(build));
            // With the arguments A, 3.1, ", ", B and 42 the result is "A 3.1 ,  B 42", since the
            // pattern puts a space on each side of every argument, including the comma.
            buildNumberView.setText(fullVersion);
            // Server info appears only when both the production and wandeu flags are false;
            // otherwise the view keeps the visibility set in the layout.
            if (!getResources().getBoolean(R.bool.production)&&!getResources().getBoolean(R.bool.wandeu))  {
                serverInfoView.setText(getString(R.string.server_info, getBaseUrl()));
                serverInfoView.setVisibility(View.VISIBLE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch(RuntimeException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_forgot_password:
                logEvent("Need Help", "Forgot Password Tapped", "");

                // PasswordResetManager's logged-in check picks the reset flow: true opens the
                // username-entry screen, false opens ForgotPasswordFragment. Each case replaces
                // android.R.id.content and adds to the back stack, so Back returns here.
                if (PasswordResetManager.INSTANCE.isLoggedIn(getActivity()))
                    FragmentNavigator.replaceFragmentWithBackStack(getFragmentManager(), android.R.id.content, new ForgotPasswordEnterUsernameFragment());
                else
                    FragmentNavigator.replaceFragmentWithBackStack(getFragmentManager(), android.R.id.content, new ForgotPasswordFragment());
                break;
            case R.id.btn_contact_help_desk:
                logEvent("Need Help", "Need_Help_Contact_Helpdesk_Tapped", "");
                FragmentNavigator.replaceFragmentWithBackStack(getFragmentManager(), android.R.id.content, new LoginHelpDeskFragment());
                break;
            case R.id.magnitLogoIv:
                // Same build check as the server-info line: the URL switch dialog is only offered
                // outside production and wandeu builds.
                if (!requireContext().getResources().getBoolean(R.bool.production) && !requireContext().getResources().getBoolean(R.bool.wandeu))
                    new InAppUrlSwitchDialogFragment().show(getActivity().getSupportFragmentManager(), InAppUrlSwitchDialogFragment.class.toString());

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // As in the help-desk screen, the base class's view is returned, and the inflated layout
        // is passed to wrapWithDrawer before initViews binds it.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.account_login_help_fragment, container, false);
        wrapWithDrawer(v);

        initViews(v);
        setDrawerLocked(true);
        return parent;

    }

    /**
     * A non-static inner class, so the click can use the fragment's logEvent and getActivity and
     * the drawing can use its resources.
     */
    class MailLinkSpan extends ClickableSpan {

        final String linkText;

        MailLinkSpan(String linkText) {
            this.linkText = linkText;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Logs a mail-composer event but opens the same support-centre URL that the help-desk
            // screen uses.
            logEvent("Need Help", "Mail Composer Tapped", "");

            CallUtils.openUrl(AppConfig.getInstance(getActivity()).getValue("visit_support_center_url"),
                    getActivity());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Colours and underlines the link text; getColor is called with a null theme.
            ds.setColor(getResources().getColor(R.color.color_293F96, null));
            ds.setUnderlineText(true);
        }
    }
}
