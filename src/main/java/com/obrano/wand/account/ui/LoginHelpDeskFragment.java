/*
 * Shows the support-centre screen of the account flow and sends the user to a support web page.
 * onCreateView inflates the layout, passes it to wrapWithDrawer, fills labels and click handlers
 * in initViews and then locks the drawer. onClick opens the URL stored under
 * "visit_support_center_url" for both the contact button and the email row, and the header's back
 * action finishes the host when it is a TimeListingActivity.
 */
package com.obrano.wand.account.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.R;
import com.obrano.wand.worker.time.ui.TimeListingActivity;

import app.labels.LocalizedLabels;

import app.config2.AppConfig;

import app.util.CallUtils;

public class LoginHelpDeskFragment extends AccountBaseFragment {

    /**
     * Titles the inherited header with the support-centre label and hides its right-hand view; the
     * contact button later reuses this same label.
     */
    private void setupHeader() {
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getSupportCenter(pageHeaderView.getContext()));
        pageHeaderView.setRightViewVisibility(false);

    }

    private void initViews(View v) {
        setupHeader();
        Button contactBtn = v.findViewById(R.id.btn_helpdesk_mail);
        // The fragment itself is the listener for both the button and the email row, so both taps
        // land in onClick.
        contactBtn.setOnClickListener(this);
        v.findViewById(R.id.email_holder).setOnClickListener(this);
        TextView helpDeskTitle = (v.findViewById(R.id.tv_help_desk_label));
        helpDeskTitle.setText(LocalizedLabels.INSTANCE.getHelpDeskMessage(v.getContext()));
        TextView helpTextView = v.findViewById(R.id.help_desk_content_tv);
        helpTextView.setText(LocalizedLabels.INSTANCE.getWandHelpDeskText(v.getContext()));
        contactBtn.setText(LocalizedLabels.INSTANCE.getSupportCenter(pageHeaderView.getContext()));



    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_helpdesk_mail:
            case R.id.email_holder:
                // The URL is read from app config on each tap, not once at setup.
                CallUtils.openUrl(AppConfig.getInstance(getActivity()).getValue("visit_support_center_url"),
                        getActivity());
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's view is what gets returned; v itself is not returned, and it is passed
        // to wrapWithDrawer before initViews binds its widgets.
        View parent = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.account_help_desk_fragment, container, false);
        wrapWithDrawer(v);

        initViews(v);
        setDrawerLocked(true);
        return parent;

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Analytics Tracking


        logScreen("HelpDesk");
    }
    @Override
    public void onLeftClick() {
        // Inside a TimeListingActivity the back action closes the whole activity; any other host
        // gets the base class's back handling.
        if (getActivity() != null && getActivity() instanceof TimeListingActivity) {
            getActivity().finish();
        } else
            super.onLeftClick();
    }

}
