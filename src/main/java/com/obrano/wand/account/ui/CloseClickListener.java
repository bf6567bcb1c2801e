/*
 * Dialog button listener that calls UiUtils.openPlayStore for the activity held by its
 * LinkLookupCallback; the forced-update dialog uses it for its only button.
 */
package com.obrano.wand.account.ui;

import android.content.DialogInterface;

import com.obrano.wand.common.ui.UiUtils;

class CloseClickListener implements DialogInterface.OnClickListener {

    final LinkLookupCallback callback;

    CloseClickListener(LinkLookupCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UiUtils.openPlayStore(callback.activity);
    }
}
