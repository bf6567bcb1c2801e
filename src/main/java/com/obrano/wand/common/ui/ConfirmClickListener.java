/*
 * Handler for the "yes" button of MenuSelectionTask's unsaved-data dialog. A click dispatches the
 * task's stored action to its menu view through AppMenuView.invokeAction.
 */
package com.obrano.wand.common.ui;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MenuSelectionTask menuTask;

    ConfirmClickListener(final MenuSelectionTask menuTask) {
        this.menuTask = menuTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AppMenuView.invokeAction(menuTask.menuView, menuTask.action);
    }
}
