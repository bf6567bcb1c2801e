/*
 * Manager version of the push-notification alert dialog. In onCreate it reads the notification
 * type, title, message and pending count from its arguments, then fills the base dialog's views
 * once the dialog is created. Depending on the type, it reformats date text in the message,
 * relabels the buttons for timecards, or shows an add-to-calendar button. Clicks on that button or
 * on the approve-all button go to the hosting activity through DialogActionListener and close the
 * dialog.
 */
package com.obrano.wand.common.notifications.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dates.DateHelper;
import app.labels.LocalizedLabels;

import com.obrano.wand.R;

public class MgrPushNotificationDialogFragment extends PushNotificationDialogFragment {
    private String type;
    private String alertTitle;
    private String message;
    private String pendingCount;
    /**
     * The host activity, cast in onAttach. Attaching to a host that does not implement
     * DialogActionListener throws ClassCastException.
     */
    private DialogActionListener listener2;

    public interface DialogActionListener {
        void addToCalendar();
        void approveAll();
    }

    private void setNotificationText(String title, String message) {
        titleView.setText(title);
        subjectView.setText(message);
    }

    private void populateContent() {
        // Any type not listed sets no title or message text.
        switch (type) {
            case "PROPOSE_TIME":
                setNotificationText(alertTitle, message);
                break;
            case "INTERVIEW":
            case "CAN_INTERVIEW":
            case "REQ_INTERVIEW":
                message = DateHelper.reformatCtimeDate(message);
                setNotificationText(alertTitle, message);
                break;
            case "ENG_END":
            case "ENG_START":
                message = DateHelper.linkifySlashDates(message, getContext());
                setNotificationText(alertTitle, message);
                break;
            case "TIMECARDS":
                // Count is parsed from the pcnt string. "1" gives the singular label and no
                // approve-all button; "3" gives the plural label plus the approve-all action
                // button and its separator; "0" gives the plural label alone.
                viewEventButton.setText(Integer.valueOf(pendingCount) == 1
                        ? LocalizedLabels.INSTANCE.getViewTimecard(getContext())
                        : LocalizedLabels.INSTANCE.getViewTimecards(getContext()));
                if (Integer.valueOf(pendingCount) > 1) {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(LocalizedLabels.approveAll(getContext()));
                    actionButtonSeparator.setVisibility(View.VISIBLE);
                }
                closeButton.setText(LocalizedLabels.INSTANCE.getCancelButtonText(getContext()));
                setNotificationText(alertTitle, message);
                break;

        }
        // The calendar button is offered for INTERVIEW, REQ_INTERVIEW, ENG_START and ENG_END, but
        // not for CAN_INTERVIEW, PROPOSE_TIME or TIMECARDS. Its clicks come back to onClick.
        if (TextUtils.equals(type, "INTERVIEW") || TextUtils.equals(type, "ENG_END")
                || (TextUtils.equals(type, "ENG_START") || TextUtils.equals(type, "REQ_INTERVIEW"))) {
            addToCalendarButton.setVisibility(View.VISIBLE);
            addToCalendarButton.setOnClickListener(this);
            separator.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener2 = (DialogActionListener) context;
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. action_button_2 is acted on only for TIMECARDS, where it
        // requests approve-all and closes the dialog.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.action_button_2:
                if (type.equalsIgnoreCase("TIMECARDS")) {
                    listener2.approveAll();
                    dismiss();
                }
                break;
            case R.id.add_To_calendar_button:
                listener2.addToCalendar();
                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        type = args.getString("type");
        alertTitle = args.getString("com.obrano.wand.notifications.ui.alert_title");
        message = args.getString("message");
        if (type.equalsIgnoreCase("TIMECARDS")) {
            // pcnt is read only for TIMECARDS, the one type whose content uses it.
            pendingCount = args.getString("pcnt");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Runs after the base dialog is built, since it writes into that dialog's title, subject
        // and button views.
        populateContent();
        return dialog;
    }
}
