package com.obrano.wand.common.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrano.wand.common.notifications.ui.PmoDetailsFragment;

import app.account.UserSession;

/**
 * Base of the app's activities: opens the signed-in user's home and shows plain message dialogs,
 * and, while shown, the "global" push messages that arrive in the foreground.
 */
public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    /** Analytics stand-in, as in BaseFragment.logScreen: the screen name goes to the log. */
    public void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    /** Analytics stand-in, as in BaseFragment.logEvent: the event goes to the log. */
    public void trackEvent(String screenName, String category, String action) {
        Bundle event = new Bundle();
        event.putString("screen", screenName);
        event.putString("category", category);
        event.putString("action", action);
        Log.i(TAG, "event " + event);
    }

    /** A dialog-only screen: no title bar. Call before the content is set. */
    protected void setupActivity() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Opens the worker home for a worker session and the manager home otherwise, handing on the
     * login extras, and finishes this activity so back does not return to it.
     */
    protected void navigateToHome(Bundle extras) {
        UserSession session = UserSession.getSession();
        String home = session != null && "Worker".equals(session.getRole())
                ? "com.obrano.wand.worker.common.ui.WorkerActivity" : "com.obrano.wand.manager.home.ui.ManagerActivity";
        Intent intent = new Intent().setClassName(this, home).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }

    /**
     * A tapped push notification that reached a home screen: its extras (key "pushNotification")
     * go on to the signed-in role's notification screen, the worker's for a worker session and the
     * manager's otherwise, as in navigateToHome; that screen handles the tap.
     */
    protected void handlePushNotification(Bundle extras) {
        UserSession session = UserSession.getSession();
        String screen = session != null && "Worker".equals(session.getRole())
                ? "com.obrano.wand.worker.workerNotifications.ui.WorkerPushNotificationActivity"
                : "com.obrano.wand.common.notifications.ui.MgrPushNotificationActivity";
        startActivity(new Intent().setClassName(this, screen).putExtras(extras));
    }

    /** Starts this screen again, with extras, in place of this one. */
    public void relaunch(Bundle extras) {
        Intent intent = new Intent(this, getClass());
        intent.putExtras(extras);
        finish();
        startActivity(intent);
    }

    /** Shows title and message with an OK button; finishOnClose ends the activity once it closes. */
    protected void showMessageDialog(String title, String message, final boolean finishOnClose) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnClose) {
                            finish();
                        }
                    }
                })
                .show();
    }

    /**
     * A program office message from the notification lists (WorkerNotificationListFragment's
     * ProgramOfficeListener): PmoDetailsFragment shows its subject and body under its header.
     */
    public void showProgramOffice(String title, String body, boolean isTitleMandatory) {
        Bundle args = new Bundle();
        args.putString("subject", title);
        args.putString("body", body);
        PmoDetailsFragment details = new PmoDetailsFragment();
        details.setArguments(args);
        FragmentNavigator.replaceFragmentWithBackStack(getSupportFragmentManager(), android.R.id.content, details);
    }

    /** A "global" push that FCMListenerService hands on while the app is in the foreground: its title and message. */
    private final BroadcastReceiver pushDialogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            showMessageDialog(intent.getStringExtra("com.obrano.wand.notifications.ui.alert_title"),
                    message != null ? message : intent.getStringExtra("body"), false);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(pushDialogReceiver, new IntentFilter("notification_dialog_action"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushDialogReceiver);
        super.onPause();
    }
}
