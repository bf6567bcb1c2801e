package notificationtypes;

/**
 * Type codes of the push notifications' "type" extra. A program notification ("PROG NOTIFY") is
 * code 3, the one PushNotificationActivity shows as a dialog; every other type is 0.
 */
public final class NotificationTypes {

    public static final int PROGRAM_NOTIFICATION = 3;

    private NotificationTypes() {
    }

    public static int typeOf(String type) {
        return "PROG NOTIFY".equals(type) ? PROGRAM_NOTIFICATION : 0;
    }
}
