package ui;

/**
 * Notification names dispatched through {@link NotificationCenter}.
 */
public enum NotificationType {

    /**
     * Enum values are Serializable, so they travel in a Bundle under "notification_name".
     */
    ON_INTERVIEWER_SEARCH_RESULT_TAP,
    ON_MANUALLY_ADDED,
    SEND_INTERVIEWER_DETAIL,
    CONFIRM_INTERVIEW
}
