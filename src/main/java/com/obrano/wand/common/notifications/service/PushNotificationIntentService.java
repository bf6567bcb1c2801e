package com.obrano.wand.common.notifications.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Legacy GCM intent service; incoming intents are ignored.
 *
 * @deprecated   Use {@link FCMListenerService} instead
 * @see          FCMListenerService
 */
@Deprecated
public class PushNotificationIntentService extends IntentService {

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    public PushNotificationIntentService() {
        super("GcmIntentService");
    }
}
