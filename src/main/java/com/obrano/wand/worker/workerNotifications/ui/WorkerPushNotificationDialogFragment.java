/*
 * The worker's push-notification dialog. onCreate reads the type, alert title and message from the
 * arguments. Once the base dialog is built, the title and subject views are filled according to
 * the type. The arguments are required: without them getArguments() returns null and onCreate
 * throws.
 */
package com.obrano.wand.worker.workerNotifications.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrano.wand.common.notifications.ui.PushNotificationDialogFragment;

import app.dates.DateHelper;
import app.labels.LocalizedLabels;

public class WorkerPushNotificationDialogFragment extends PushNotificationDialogFragment{

    private String type;
    private String message;
    private String alertTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        alertTitle = getArguments().getString("com.obrano.wand.notifications.ui.alert_title");
        message = getArguments().getString("message");
        getArguments().getString("cat");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The type-specific text is applied only after the base dialog has been created.
        applyNotificationType();
        return dialog;
    }

    private void setNotificationText(String title, String subject) {
        titleView.setText(title);
        subjectView.setText(subject);
    }

    private void applyNotificationType() {
        // Dashed dates are linkified before any HTML stripping. A null type throws
        // NullPointerException at the switch below.
        message = DateHelper.linkifyDashedDates(message, getContext());
        // Cases fall through in sequence. NEW_TN_JOB and EXP_REJECTED strip HTML twice, so
        // "&amp;lt;" becomes "&lt;" and then "<". Types not listed leave the dialog text unset.
        switch (type) {
            case "NEW_TN_JOB":
                // Only a job invitation relabels the view button.
                viewEventButton.setText(LocalizedLabels.getViewJobInvite(getContext()));
                //falls through
            case "EXP_REJECTED":
                message = Html.fromHtml(message).toString();
                //falls through
            case "REJECT_EXPENSE":
                // REJECT_EXPENSE enters here, so its message is stripped only once.
                message = Html.fromHtml(message).toString();
                //falls through
            case "TIME_CARD_APPROVED":
            case "OUTSTANDING_TIMECARDS":
            case "TIME_REJECTED":
                setNotificationText(alertTitle, message);
                break;
        }
    }
}
