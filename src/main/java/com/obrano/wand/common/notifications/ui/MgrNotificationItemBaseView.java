/*
 * Base row for manager notification items, holding the cancel button setup that each subclass
 * calls from setData.
 */
package com.obrano.wand.common.notifications.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrano.wand.R;
import notification.NotificationAdapter;

public class MgrNotificationItemBaseView extends RelativeLayout {

    public MgrNotificationItemBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The flag drives both enabled and clickable together. The icon is always ic_undo_cancel, and
     * the button is never focusable whatever the flag.
     */
    void setButtonState(boolean isAlreadyAppliedForThisRequisition, ImageView cancelButton, NotificationAdapter.Listener listener, int labelRes) {
        cancelButton.setEnabled(isAlreadyAppliedForThisRequisition);
        cancelButton.setImageResource(R.drawable.ic_undo_cancel);
        cancelButton.setClickable(isAlreadyAppliedForThisRequisition);
        cancelButton.setFocusable(false);
    }
}
