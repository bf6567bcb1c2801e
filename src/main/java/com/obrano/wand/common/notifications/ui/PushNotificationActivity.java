/*
 * Handles launches from a push notification and routes them by login state. onCreate copies the
 * intent extras and, when the intent has an action, stores that action as the action-button type.
 * Users who are not logged in go to AccountActivity with the extras and the "pushNotification"
 * key. Logged-in users with that key see the program message directly, and those without it see
 * PushNotificationDialogFragment. The activity serves as listener for both the dialog and
 * PushNotificationBaseFragment.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obrano.wand.R;
import com.obrano.wand.account.ui.AccountActivity;
import com.obrano.wand.common.ui.BaseActivity;

import app.account.UserSession;
import notificationtypes.NotificationTypes;

public class PushNotificationActivity extends BaseActivity implements
        PushNotificationDialogFragment.DialogActionListener,
        PushNotificationBaseFragment.FragmentActionListener {
    private String notificationType;
    /**
     * Held for the activity's lifetime because the dialog, the account redirect and onViewEvent
     * all reuse these same extras.
     */
    protected Bundle notificationExtras;

    @Override
    public void onCreate(Bundle arguments) {
        super.onCreate(arguments);
        setupActivity();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            this.notificationExtras = extras;
            if (intent.getAction() != null && notificationExtras != null) {
                notificationExtras.putString("com.obrano.wand.notifications.NOTIFICATION_ACTION_BUTTON_TYPE", intent.getAction());
            }
            Bundle bundle = this.notificationExtras;
            if (bundle != null) {
                this.notificationType = bundle.getString("type");
                if (UserSession.ApiClient.getSession().isLoggedIn()) {
                    // openAccountActivity sets this same key, so extras carrying it, compared
                    // case-insensitively, skip the dialog and show the message at once.
                    if (intent.getStringExtra("key") == null || !intent.getStringExtra("key").equalsIgnoreCase("pushNotification")) {
                        showNotificationDialog();
                        return;
                    }
                    getTheme().applyStyle(R.style.AppTheme, true);
                    handleNotificationTap();
                    return;
                }
                openAccountActivity();
            }
        }
    }

    private void showProgramNotification(Bundle bundle) {
        showMessageDialog(bundle.getString("subj"), bundle.getString("body"), true);
    }

    private void openAccountActivity() {
        Intent intent = new Intent(this, AccountActivity.class);
        // The extras are copied into the new intent, and finish removes this activity so Back does
        // not return to it.
        intent.putExtras(notificationExtras);
        intent.putExtra("key", "pushNotification");
        startActivity(intent);
        finish();
    }

    @Override
    public void onClose() {
        finish();
    }

    protected void showNotificationDialog() {
        // Only program notifications get a dialog; for other types the activity stays open with
        // nothing shown.
        if (NotificationTypes.typeOf(notificationType) == NotificationTypes.PROGRAM_NOTIFICATION) {
            PushNotificationDialogFragment pushNotificationDialogFragment = new PushNotificationDialogFragment();
            pushNotificationDialogFragment.setArguments(notificationExtras);
            pushNotificationDialogFragment.show(getSupportFragmentManager(), null);
        }
    }

    protected void handleNotificationTap() {
        onViewEvent();
    }

    @Override
    public void onViewEvent() {
        // The exact string "PROG NOTIFY" is required; a null or different type does nothing.
        if (TextUtils.equals(notificationType, "PROG NOTIFY")) {
            showProgramNotification(notificationExtras);
        }
    }

    @Override
    public void onLoginRequired() {
        openAccountActivity();
    }
}
