/*
 * Maps a role id to the matching push-notification activity class and builds an Intent that opens
 * it.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

import com.obrano.wand.common.notifications.ui.MgrPushNotificationActivity;
import com.obrano.wand.common.notifications.ui.PushNotificationActivity;
import com.obrano.wand.supplier.notifications.ui.utils.PushNotificationsActivity;
import com.obrano.wand.worker.workerNotifications.ui.WorkerPushNotificationActivity;

public class PushNotificationIntentResolver {
    public Intent createIntent(Context context, String roleId) {
        Class<?> pushNotificationActivityClass = null;

        // The role id is turned into a numeric code. Codes 1 to 4 each select one activity class,
        // and any other code leaves the class null.
        switch (app.role.RoleTypes.getRoleType(roleId)) {
            case 1:
                pushNotificationActivityClass = MgrPushNotificationActivity.class;
                break;
            case 2:
                pushNotificationActivityClass = WorkerPushNotificationActivity.class;
                break;
            case 3:
                pushNotificationActivityClass = PushNotificationActivity.class;
                break;
            case 4:
                pushNotificationActivityClass = PushNotificationsActivity.class;
                break;
            default:
                break;
        }

        // Returns null instead of an Intent when no class was chosen, so callers must check the
        // result before starting it.
        return pushNotificationActivityClass != null ? new Intent(context, pushNotificationActivityClass) : null;
    }
}
