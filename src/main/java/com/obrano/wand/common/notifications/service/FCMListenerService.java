/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications or in-app
 * broadcasts. onMessageReceived branches on the userRole entry. For "global", the data map is
 * copied into a Bundle and given a title by applyTitle and resolveTitle; it is then broadcast
 * locally while the app is in the foreground, or posted through showNotification otherwise. For
 * any other role, the map becomes JSON, handleDataMessage maps its type id to a concrete
 * BaseNotification subclass, and the result is shown. Unknown types are logged through
 * reportInvalidPayload, and onNewToken stores the current registration token in PreferenceStore.
 */
package com.obrano.wand.common.notifications.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.Logger;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.obrano.wand.R;
import com.obrano.wand.common.io.PreferenceStore;
import com.obrano.wand.common.ui.WandApplication;
import com.obrano.wand.supplier.model.BaseNotification;
import com.obrano.wand.supplier.model.CancelInterviewNotification;
import com.obrano.wand.supplier.model.CandidateHireNotification;
import com.obrano.wand.supplier.model.CandidateRejectNotification;
import com.obrano.wand.supplier.model.ConfirmInterviewNotification;
import com.obrano.wand.supplier.model.MilestoneDueNotification;
import com.obrano.wand.supplier.model.NewExpenseNotification;
import com.obrano.wand.supplier.model.NewInterviewNotification;
import com.obrano.wand.supplier.model.NewRequestNotification;
import com.obrano.wand.supplier.model.RequestOptInNotification;
import com.obrano.wand.supplier.model.UpdateInterviewNotification;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import app.account.UserSession;
import app.labels.LocalizedLabels;
import app.labels.LogManager;
import app.notification.intent.PushNotificationIntentResolver;
import app.util3.CryptoUtils;

@Instrumented
public class FCMListenerService extends FirebaseMessagingService {

    /**
     * Static counter shared by every instance in the process. Each call to showNotification takes
     * the next value as its system notification id, so new notifications do not replace earlier
     * ones. It starts at 0 on each process start.
     */
    private static int notificationId;

    /**
     * Deserializes the message into the requested subclass, then overwrites its type id with the
     * current time in milliseconds. The int cast keeps only the low 32 bits of that time, so the
     * value may be negative.
     */
    private BaseNotification parseNotification(String message, Class<? extends BaseNotification> notificationClass) {
        BaseNotification notification = GsonInstrumentation.fromJson(new Gson(), message, notificationClass);
        notification.setTypeId((int) System.currentTimeMillis());
        return notification;
    }

    /**
     * Maps a payload type string to a localized title. An unknown type, including the empty string
     * passed when type is missing, is logged as invalid and yields "", which applyTitle treats as
     * having no title.
     */
    private String resolveTitle(String type, String message) {
        switch (type) {
            case "REJECT_EXPENSE":
                return LocalizedLabels.INSTANCE.getExpenseRejected(this);

            case "EXP_REJECTED":
                return LocalizedLabels.INSTANCE.getExpenseNotApproved(this);

            case "TIME_REJECTED":
                return LocalizedLabels.INSTANCE.getTimecardNotApproved(this);

            case "TIMECARDS":
                return LocalizedLabels.INSTANCE.getTimeCardsToApprove(this);

            case "OUTSTANDING_TIMECARDS":
                return LocalizedLabels.outstandingTimecard(this);

            case "REQ_INTERVIEW":
                return LocalizedLabels.interviewRequested(getApplicationContext());

            case "CAN_INTERVIEW":
                return LocalizedLabels.INSTANCE.getInterviewCanceled2(this);

            case "INTERVIEW":
                return LocalizedLabels.INSTANCE.getUpcomingInterview(this);

            case "ENG_START":
                return LocalizedLabels.INSTANCE.getEngagementStartTitle(this);

            case "ENG_END":
                return LocalizedLabels.engagementEndTitle(this);

            case "TIME_CARD_APPROVED":
                return LocalizedLabels.approvedTime(this);

            case "PROPOSE_TIME":
                return LocalizedLabels.reviewTimeProposed(this);

            default:
                reportInvalidPayload(message);
                return "";
        }
    }

    /**
     * The message is parsed twice: first as the base class only to read its type id, then again as
     * the chosen subclass so that subclass-specific fields are filled.
     */
    private void handleDataMessage(String message) {
        Logger.verbose("Message : ", message);
        Gson gson = new Gson();
        BaseNotification tmp = GsonInstrumentation.fromJson(gson, message, BaseNotification.class);

        // Each type id from 0 to 9 selects one subclass. Any other id is reported and the message
        // is dropped without a notification.
        int type = tmp.resolveTypeId();
        Class<? extends BaseNotification> notificationClass = null;

        // Map the notification type id to its concrete notification class
        switch (type) {
            case 0:
                notificationClass = NewInterviewNotification.class;
                break;

            case 1:
                notificationClass = ConfirmInterviewNotification.class;
                break;

            case 2:
                notificationClass = CancelInterviewNotification.class;
                break;

            case 3:
                notificationClass = UpdateInterviewNotification.class;
                break;

            case 4:
                notificationClass = CandidateRejectNotification.class;
                break;

            case 5:
                notificationClass = NewRequestNotification.class;
                break;

            case 6:
                notificationClass = CandidateHireNotification.class;
                break;

            case 7: //new expense request
                notificationClass = NewExpenseNotification.class;
                break;

            case 8:
                notificationClass = RequestOptInNotification.class;
                break;

            case 9:
                notificationClass = MilestoneDueNotification.class;
                break;

            default:
                reportInvalidPayload(message);
                return;
        }

        // Only the parsed object is passed on, so the type, title and message shown come from it
        // rather than from a Bundle.
        BaseNotification pushMessage = parseNotification(message, notificationClass);
        if (pushMessage != null) {
            showNotification(null, pushMessage);
        }
    }

    /**
     * A failed token fetch is logged and leaves any previously stored registration id unchanged.
     */
    private void handleTokenTask(Task<String> task) {
        if (!task.isSuccessful()) {
            Logger.error("WAND", "Fetching FCM registration token failed", task.getException());
            return;
        }

        // Get new FCM registration token
        String token = task.getResult();
        // Save new FCM registration token persistently
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this.getApplicationContext());
        // Overwrites any token stored earlier, so only the latest one is kept.
        preferenceStore.setGcmRegistrationId(token);
        Logger.verbose("WAND", "Refresh token received from Firebase");
    }

    /**
     * A "title" entry in the payload is used only when "type" is also present. Otherwise
     * resolveTitle chooses the title; for example, type "ENG_END" with no title gives the
     * engagement-end label.
     */
    private void applyTitle(Bundle data, String message) {
        String type = data.getString("type");
        String title;
        if ((type != null) && data.containsKey("title")) {
            title = data.getString("title");
        } else {
            title = this.resolveTitle(type == null ? "" : type, message);
        }
        // An alert log entry with the raw message is written only for a non-empty title. The title
        // is still stored under the alert_title key even when null or empty, and showNotification
        // reads it from there.
        if ((title != null) && !title.isEmpty()) {
            LogManager.getOrCreate().log(this.getApplication(), buildAlert(message));
        }
        data.putString("com.obrano.wand.notifications.ui.alert_title", title);
    }

    /**
     * Logs an item with code 5002. Its response wraps the payload with error code 8006, and its
     * md5 field is the hex MD5 of the comment text followed by "8006".
     */
    private void reportInvalidPayload(String message) {
        LogManager.getOrCreate().log(this.getApplication(), new LogManager.LogItem.Builder(
                        5002)
                        .setComment("Invalid push notification payload")
                        .setResponse(LogManager.formatErrorJson(8006, message))
                        .setMd5(CryptoUtils.shared.md5Hex(String.format("%s%s", "Invalid push notification payload", Integer.valueOf(8006))))
                        .build());
    }

    /**
     * Callers pass either a bundle or a parsed notification. If both were given, the parsed
     * object's type, title and message would override the bundle's values.
     */
    private void showNotification(Bundle bundle, BaseNotification baseNotification) {
        NotificationManager notificationManager = createNotificationManager();
        // The id is taken before any early return, so a notification that is skipped still
        // advances the counter.
        int notifyID = notificationId++;
        String notificationType = "";
        String notificationTitle = "";
        String notificationMessage = "";

        if (bundle != null) {
            notificationType = bundle.getString("type");
            notificationTitle = bundle.getString("com.obrano.wand.notifications.ui.alert_title");
            notificationMessage = bundle.getString("message");
        }
        if (baseNotification != null) {
            notificationType = baseNotification.getType();
            notificationTitle = baseNotification.getTitle();
            notificationMessage = baseNotification.getMessage();
        }

        PushNotificationIntentResolver resolver = new PushNotificationIntentResolver();
        // When the resolver returns null for this type, no notification is posted.
        Intent intent = resolver.createIntent(this, notificationType);

        if (intent == null) {
            return;
        }

        intent.putExtra("key", "pushNotification");
        intent.putExtra("com.obrano.wand.notifications.NOTIFICATION_ID", notifyID);
        if (baseNotification != null) {
            // In this case, baseNotification will contain the parsed data itself
            intent.putExtra("notification", baseNotification);
        } else if (bundle != null) {
            // In this case, the bundle will contain the parsed data
            intent.putExtras(bundle);
        }
        // The current time cast to int serves as the request code. The content PendingIntent is
        // created before the intent's action is changed below. Because a different action makes
        // the intents compare as different, the action buttons get their own PendingIntents
        // instead of replacing the content one.
        int requestCode = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        // The app name is the heading and the title is the collapsed text. The message appears as
        // expanded big text.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "channel_01")
                        .setContentText(notificationTitle)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                        .setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_stat_notify);

        // Only TIMECARDS and CAN_INTERVIEW add an action button; every other type gets only the
        // tap action.
        switch (notificationType) {
            case "TIMECARDS":
                // The count comes from the "pcnt" bundle entry and must be present and numeric.
                // For example, "3" gives the approve-all label and "1" gives the single approve
                // label.
                String pendingTimeCardCount = bundle.getString("pcnt");
                Objects.requireNonNull(pendingTimeCardCount);
                int count = Integer.parseInt(pendingTimeCardCount);
                intent.setAction("APPROVE_ALL");
                PendingIntent pendingIntentApproveAll = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
                builder.addAction(0, count > 1 ? LocalizedLabels.approveAll(this) : LocalizedLabels.billingApprove(this), pendingIntentApproveAll);
                break;

            case "CAN_INTERVIEW":
                // The button reopens the same intent with action REQ_INTERVIEW, so the target
                // activity can tell the button tap from a plain tap.
                intent.setAction("REQ_INTERVIEW");
                PendingIntent requestIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
                builder.addAction(0, LocalizedLabels.INSTANCE.getRequestInterview(this), requestIntent);
                break;
        }

        builder.setContentIntent(pendingIntent);
        // Posting with notifyID means only a later notify with the same id could replace this
        // notification. The id also travels in the intent extras under NOTIFICATION_ID.
        notificationManager.notify(notifyID, builder.build());
    }

    /**
     * Builds a log item with code 200 whose response is the raw message.
     */
    private LogManager.LogItem buildAlert(String message) {
        return new LogManager.LogItem.Builder(200)
                .setResponse(message)
                .build();
    }

    /**
     * Registers the high-importance channel "channel_01" on every call; registering an existing
     * channel id only updates its name and description. The builder posts to this same channel id.
     */
    private NotificationManager createNotificationManager() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel("channel_01", "Channel 01", NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription("Channel 01 for receiving messages");
        notificationManager.createNotificationChannel(channel);
        return notificationManager;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Both branches read the same data map; only the userRole value decides which path a
        // message takes.
        Map<String, String> _notification = message.getData();
        Logger.verbose("WAND", "From: " + message.getData());
        if ((_notification == null) || _notification.isEmpty()) {
            this.reportInvalidPayload(_notification.toString());
            return;
        }
        String role = message.getData().get("userRole");
        // Messages for the "global" role are used as raw key-value pairs and are never parsed into
        // notification classes.
        if ((role != null) && role.equals("global")) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : _notification.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            if (!bundle.isEmpty()) {
                applyTitle(bundle, _notification.toString());

                // While the app is in the foreground, the bundle is broadcast locally as
                // "notification_dialog_action" instead of being posted as a system notification.
                if (WandApplication.isForeground()) {
                    Intent intent = new Intent("notification_dialog_action");
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                } else {
                    showNotification(bundle, null);
                }
            }
            return;
        }
        Map<String, String> data = message.getData();
        if ((data != null) && !data.isEmpty()) {
            Logger.verbose("WAND", "Message data payload:" + data);
            // The string map becomes a flat JSON object of string values, which handleDataMessage
            // then hands to Gson.
            JSONObject jsonObject = new JSONObject(data);
            this.handleDataMessage(JSONObjectInstrumentation.toString(jsonObject));
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token argument is not stored directly. A fresh getToken call is made instead, and
        // handleTokenTask saves its result when it completes.
        super.onNewToken(token);
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(this::handleTokenTask);
    }
}
