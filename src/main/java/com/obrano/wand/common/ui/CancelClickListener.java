/*
 * Handler for the "no" button of the unsaved-data dialog that MenuSelectionTask shows. A click
 * runs nothing, so the chosen action is dropped.
 */
package com.obrano.wand.common.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final MenuSelectionTask menuTask;

    CancelClickListener(final MenuSelectionTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
