package com.obrano.wand.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Component that receives connectivity changes and broadcasts an action to toggle the banner
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // broadcast a change action to toggle the banner
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(new Intent("com.obrano.wand.togglebanner"));
    }
}
