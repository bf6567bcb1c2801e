/*
 * Handles the cancel button of that dialog by only closing it, so the pager stays on its page and
 * the pending flag stays set.
 */
package com.obrano.wand.worker.time.ui;

import android.content.DialogInterface;

class DismissDialogListener implements
        DialogInterface.OnClickListener {
    private final PageScrollListener listener;
    DismissDialogListener(PageScrollListener listener) {
        this.listener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
