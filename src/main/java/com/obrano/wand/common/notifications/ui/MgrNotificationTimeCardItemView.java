/*
 * Renders a program office notice or a pending timecard count, with the count and its label in
 * separate views. The fixed "you have" text is set once in onFinishInflate because it never
 * depends on the model. setData branches on notification type 3. A program office notice shows its
 * subject and lets the flag drive the cancel button. Otherwise the count is converted to an int
 * and shown through the two_digits resource, the label is singular only for exactly one, and the
 * button is disabled.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.obrano.wand.R;
import com.obrano.wand.common.notification.dto.BaseNotification;
import com.obrano.wand.common.notification.dto.Notification;
import com.obrano.wand.common.notification.dto.PendingTimeCardCount;
import com.obrano.wand.common.ui.customview.CheckBoxTouchDelegate;

import app.labels.LocalizedLabels;

import notification.NotificationAdapter;

public class MgrNotificationTimeCardItemView extends MgrNotificationItemBaseView {

    private TextView detailView;
    private TextView toApproveView;
    private ImageButton cancelButton;

    public MgrNotificationTimeCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        detailView = findViewById(R.id.timecard_or_pmo_detail);
        toApproveView = findViewById(R.id.timecards_to_approve);
        cancelButton = findViewById(R.id.cancel_button);

        TextView youHaveView = findViewById(R.id.you_have);
        youHaveView.setText(LocalizedLabels.INSTANCE.getYouHaveText(getContext()));

        CheckBoxTouchDelegate layout = findViewById(R.id.select_change_click_area);
    }

    public void setData(BaseNotification model, int labelRes, NotificationAdapter.Listener listener, boolean isAlreadyAppliedForThisRequisition) {
        // Any type other than 3 is cast to PendingTimeCardCount and throws ClassCastException if
        // it is something else.
        if (model.getNotificationType() == 3) {
            setButtonState(isAlreadyAppliedForThisRequisition, cancelButton, listener, labelRes);
            detailView.setText(((Notification.ProgramOffice)model).subject);
        } else {
            String labelTemplate = LocalizedLabels.INSTANCE.getTimecardsToApprove2(getContext());
            // If the count is held as text, a value that isn't a whole number makes
            // Integer.valueOf throw NumberFormatException.
            int pendingCount = Integer.valueOf(((PendingTimeCardCount)model).data.pendingTimeCardCount);
            detailView.setText(getResources().getString(R.string.two_digits, pendingCount));
            // Only a count of exactly 1 takes the singular label; 0 and every other count take the
            // plural one.
            if (Integer.valueOf(((PendingTimeCardCount)model).data.pendingTimeCardCount) == 1) {
                toApproveView.setText(LocalizedLabels.timecardToApprove(getContext()));
            } else {
                toApproveView.setText(LocalizedLabels.INSTANCE.getTimecardsToApprove(getContext()));
            }
            // The count row never enables the cancel button, whatever flag was passed in.
            setButtonState(false, cancelButton, listener, labelRes);
        }
    }
}
