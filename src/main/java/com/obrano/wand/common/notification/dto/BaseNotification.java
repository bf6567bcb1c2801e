/*
 * Abstract base for notification records that are both deserialized from JSON and stored as
 * database rows keyed by id. Subclasses report their item type and define how an item is deleted
 * from a list. The fields marked transient are skipped by Gson by default, so a payload cannot set
 * them. Equality and hashing depend only on id.
 */
package com.obrano.wand.common.notification.dto;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.obrano.wand.supplier.common.model.BaseResponse;

import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class BaseNotification extends BaseResponse {



    /**
     * This one constant is both the JSON key and the database column name for id, so the two names
     * cannot drift apart.
     */
    private static final String DATABASE_ID = "id";
    public static final String IS_THIS_NOTIFICATION_VIEWD_BEFORE = "isThisNotificationViewdBefore";
    public static final String IS_THIS_NOTIFICATION_DELETED = "isThisNotificationDeleted";

    /**
     * The primary key comes from the payload (generatedId is false), so each row must arrive with
     * its own id before it is stored.
     */
    @SerializedName(DATABASE_ID)
    @DatabaseField(columnName = DATABASE_ID, id = true, generatedId = false, unique = true)
    public String id;

    public transient String headerTitle;

    public boolean mIsSelected;

    public transient boolean isLastItem = false;

    /**
     * Defaults to ACTUAL_NOTIFICATION (99). The header codes in NotificationItemType are 0 and 100
     * upward, so this value does not collide with them.
     */
    public int notificationType = NotificationItemType.ACTUAL_NOTIFICATION;

    /**
     * Because the field is transient, Gson never reads it from a payload, so a freshly parsed
     * notification starts as not viewed and not deleted.
     */
    @DatabaseField(columnName = IS_THIS_NOTIFICATION_VIEWD_BEFORE)
    public transient boolean isThisNotificationViewdBefore = false;

    @DatabaseField(columnName = IS_THIS_NOTIFICATION_DELETED)
    public transient boolean isThisIsADeletedNotificationItem = false;
    /**
     * Codes 1–6 name item kinds and codes 100–108 name headers. NOTIFICATION_HEADER (0) and
     * ACTUAL_NOTIFICATION (99) sit outside both ranges.
     */
    public interface NotificationItemType {
        int NOTIFICATION_HEADER = 0;

        int REJECTED_EXPENSE = 1;
        int REJECTED_TIME_CARD = 2;
        int PROGRAM_OFFICE = 3;
        int PENDING_TIME_CARD_APPROVAL=4;
        int INTERVIEW = 5;
        int ENGAGEMENT = 6;

        int REJECTED_EXPENSE_HEADER = 100;
        int REJECTED_TIME_HEADER = 101;
        int PROGRAM_OFFICE_HEADER = 102;
        int PENDING_TIME_CARD_HEADER = 103;

        int UPCOMING_INTERVIEW_HEADER = 104;
        int REQUESTED_INTERVIEW_HEADER = 105;
        int CANCELLED_INTERVIEW_HEADER = 106;

        int START_ENGAGEMENT_HEADER = 107;
        int END_ENGAGEMENT_HEADER = 108;
        int ACTUAL_NOTIFICATION =99;

    }

    public abstract int getNotificationType();



    public abstract<E> void deleteNotificationItem(BaseNotification notificationItem, List<BaseNotification> mNotifications, ExecutorService executorService);


    @Override
    public boolean equals(Object obj) {
        // The identity check returns true even for a null id. Otherwise two objects are equal only
        // when both share the same non-null id.
        if(obj == this) return true;
        if(!(obj instanceof BaseNotification))return false;

        BaseNotification wandNotification = (BaseNotification)obj;
        return id != null && id.equals(wandNotification.id);
    }

    @Override
    public int hashCode() {
        // Requires id to be a decimal integer string, or Integer.parseInt throws. For example, id
        // "12" hashes to 372.
        return Integer.parseInt(id)*31;
    }

    @Override
    public String toString() {
        return "id: " + id + "\nisThisNotificationViewedBefore: " + isThisNotificationViewdBefore + "\nisThisIsADeletedNotificationItem: "+isThisIsADeletedNotificationItem + "\n";
    }
}
