/*
 * Notification wrapping a server response whose data holds a message, a status and the pending
 * time-card count as a string. It always reports type PENDING_TIME_CARD_APPROVAL (4).
 */
package com.obrano.wand.common.notification.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class PendingTimeCardCount extends BaseNotification {
    @SerializedName("data")
    public Data data;

    public PendingTimeCardCount() {

    }

    public static class Data {
        @SerializedName("mesg")
        public String mesg;

        @SerializedName("status")
        public int status;

        @SerializedName("pendingTimeCardCount")
        public String pendingTimeCardCount;
    }

    @Override
    public int getNotificationType() {
        return NotificationItemType.PENDING_TIME_CARD_APPROVAL;
    }

    /**
     * Deletion does nothing for this type: the list and the executor are left untouched.
     */
    @Override
    public <E> void deleteNotificationItem(BaseNotification notificationItem, List<BaseNotification> mNotifications, ExecutorService executorService) {
        return;
    }
}
