/*
 * Shows a program office notification's subject and body on a page wrapped in a drawer.
 * onCreateView inflates the layout, wraps it, sets the toolbar and binds the two text views.
 * onActivityCreated runs later and fills those views from the "subject" and "body" arguments,
 * using empty text when they are missing. The drawer is locked whenever the session says the menu
 * is disabled.
 */
package com.obrano.wand.common.notifications.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountBaseFragment;

import app.account.UserSession;
import app.labels.LocalizedLabels;

public class PmoDetailsFragment extends AccountBaseFragment {

    private void setupToolbar(){
        pageHeaderView.setTitle(LocalizedLabels.INSTANCE.getProgramOfficeNotificationHeader(getContext()));
        // The right header control is both disabled and hidden, leaving only the title.
        pageHeaderView.setRightViewEnabled(false);
        pageHeaderView.setRightViewVisibility(View.GONE);
    }

    private TextView subjectView;
    private TextView bodyView;


    private void initViews(View contentView){
        subjectView = contentView.findViewById(R.id.notification_subject);
        bodyView = contentView.findViewById(R.id.notification_body);
    }

    @Override
    public int getContentTopOffset() {
        return 9;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String pmoSubject = "";
        String pmoBody = "";

        Bundle extras = getArguments();
        if (extras != null) {
            // Blank text is used as the default, so a missing key never reaches setText as null.
            pmoSubject = extras.getString("subject", "");
            pmoBody = extras.getString("body", "");
        }

        subjectView.setText(pmoSubject);
        bodyView.setText(pmoBody);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View createdView = super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.common_pmo_notification_details_layout, container, false);
        // The drawer wrapper takes the inflated layout, so the super view returned below carries
        // it.
        wrapWithDrawer(view);
        setupToolbar();
        initViews(view);
        // Locks the drawer when the session's menu is disabled and unlocks it otherwise.
        setDrawerLocked(!UserSession.ApiClient.getSession().isMenuEnabled());
        return createdView;
    }
}
