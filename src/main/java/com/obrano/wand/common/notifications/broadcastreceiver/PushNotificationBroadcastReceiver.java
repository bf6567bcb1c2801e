/*
 * Wakeful receiver that points each incoming intent at PushNotificationIntentService in this app's
 * package and starts it while holding a wake lock.
 */
package com.obrano.wand.common.notifications.broadcastreceiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.obrano.wand.common.notifications.service.PushNotificationIntentService;

public class PushNotificationBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), PushNotificationIntentService.class.getName());
        if (intent != null) {
            startWakefulService(context, (intent.setComponent(comp)));
        }
        // The result code is set to OK even when intent is null and no service was started.
        setResultCode(Activity.RESULT_OK);
    }
}
