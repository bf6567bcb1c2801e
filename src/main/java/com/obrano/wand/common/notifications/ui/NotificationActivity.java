/*
 * Deprecated abstract entry screen for a tapped push notification. It shows a spinner layout,
 * reads the launching intent's extras and routes on them. A "pushNotification" key sends logged-in
 * users to handlePushNotification and everyone else to AccountActivity with the same extras.
 * Otherwise the type extra selects PROG NOTIFY handling or the subclass's loadNotificationContent;
 * with no extras nothing beyond the layout happens.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import app.labels.LocalizedLabels;
import app.account.UserSession;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.ui.BaseActivity;

/**
 * The Class that is loaded when the user clicks on a Push-Notification
 * generated alert on their phone.
 */
@Deprecated
@Instrumented
public abstract class NotificationActivity extends BaseActivity {

    private Bundle extras;
    private ProgressBar spinner;
    private String userId;
    private boolean addToCalendar;

    /**
     * Subclasses load and show the content for any type other than PROG NOTIFY.
     */
    public abstract void loadNotificationContent();

    private void readProgNotifyBundle(Bundle extras) {

        String body = extras.getString("body");
        String subject = extras.getString("subj");
    }

    private static boolean isPushNotificationKey(String key) {
        // Null-safe, so a missing key is not a push notification and falls to the type branch.
        return TextUtils.equals(key, "pushNotification");
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets layout
        setContentView(R.layout.common_notification_activity_layout);

        // Grab UI bits
        spinner = findViewById(R.id.pbSpinner);

        userId = LocalizedLabels.eventDetailsUnavailable(this);

        // Get back notification data from bundle
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }

        if (extras != null) {
            String type = (String) extras.get("key");

            if (isPushNotificationKey(type)) {
                if (UserSession.ApiClient.getInstance().isLoggedIn()) {
                    // User is logged in
                    handlePushNotification(extras);
                    // GONE removes the spinner from the layout, unlike hideSpinner's INVISIBLE,
                    // which keeps its space.
                    spinner.setVisibility(View.GONE);
                } else {
                    // Need to Log in
                    Intent i = new Intent(this, AccountActivity.class);
                    // The login screen gets every original extra plus the push-notification
                    // marker, and this screen finishes rather than staying underneath.
                    i.putExtras(extras);
                    i.putExtra("key", "pushNotification");
                    startActivity(i);
                    finish();
                }

            } else {
                type = (String) extras.get("type");
                // Read only on this branch, so it stays false for push-notification launches.
                addToCalendar = extras.getBoolean("com.obrano.wand.notifications.ui.add_to_calendar");
                if (TextUtils.equals(type, "PROG NOTIFY")) {
                    readProgNotifyBundle(extras);
                    hideSpinner();
                } else {
                    loadNotificationContent();
                }
            }
        }
    }


    private void hideSpinner() {
        spinner.setVisibility(View.INVISIBLE);
    }

}
