/*
 * Retries a link attempt: a click reruns re-authentication and the notice request with
 * ConnectCallback's original callback.
 */
package com.obrano.wand.common.ui;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ConnectCallback connectCallback;

    RetryClickListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onClick(View view) {
        connectCallback.fragment.connectWithCallback(connectCallback.callback);
    }
}
